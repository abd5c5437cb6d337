/*
 * Mutable menu entry with a getter and a setter for each field. One object carries the menu code
 * and name together with the procedure config and the three counts.
 */
package com.belvador.mhsafe.paramatable;

import java.io.Serializable;

/**
 * 动态菜单:MenuPermissionsResp。菜单编码与名称来自服务器，流程配置和角标数由首页拼装
 */
public class MenuPermissionsResp implements Serializable {

	/**
	 * The class is Serializable but declares no serialVersionUID, so the JVM computes one. Adding
	 * or removing a field changes that id, and copies serialized under the old shape then fail to
	 * deserialize.
	 */
	private String menucode;// 菜单编码
	private String menuname;// 菜单名称
	private String fprocedure_config_uuid;// 流程配置id
	private String fprocedure_code;// 流程编码
	private String fprocedure_name;// 流程名称
	/**
	 * The three counts are strings, so showing one as a number needs parsing that copes with null
	 * or non-numeric text.
	 */
	private String mynum;// 我发起的数量
	private String untreatednum;// 待处理数量
	private String copynum;// 抄送数量

	public String getMenucode() {
		return menucode;
	}

	public void setMenucode(String menucode) {
		this.menucode = menucode;
	}

	public String getMenuname() {
		return menuname;
	}

	public void setMenuname(String menuname) {
		this.menuname = menuname;
	}

	public String getFprocedure_config_uuid() {
		return fprocedure_config_uuid;
	}

	public void setFprocedure_config_uuid(String fprocedure_config_uuid) {
		this.fprocedure_config_uuid = fprocedure_config_uuid;
	}

	public String getFprocedure_code() {
		return fprocedure_code;
	}

	public void setFprocedure_code(String fprocedure_code) {
		this.fprocedure_code = fprocedure_code;
	}

	public String getFprocedure_name() {
		return fprocedure_name;
	}

	public void setFprocedure_name(String fprocedure_name) {
		this.fprocedure_name = fprocedure_name;
	}

	public String getMynum() {
		return mynum;
	}

	public void setMynum(String mynum) {
		this.mynum = mynum;
	}

	public String getUntreatednum() {
		return untreatednum;
	}

	public void setUntreatednum(String untreatednum) {
		this.untreatednum = untreatednum;
	}

	public String getCopynum() {
		return copynum;
	}

	public void setCopynum(String copynum) {
		this.copynum = copynum;
	}
}
