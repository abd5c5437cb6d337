/*
 * Carries a request type code and a project uuid on top of BaseParam, both as Strings.
 */
package com.belvador.mhsafe.paramatable;

public class MonitorParam extends BaseParam {

	/**
	 * 监测请求
	 */
	private static final long serialVersionUID = 1L;

	/** 节点巡检，巡检内容，巡检查询， */
	private String reqtype;
	// =00, =01, =02, =03

	public String getFproject_uuid() {
		return fproject_uuid;
	}

	public void setFproject_uuid(String fproject_uuid) {
		this.fproject_uuid = fproject_uuid;
	}

	/**
	 * Declared after its accessors; where a field sits in the class body has no effect in Java.
	 */
	private String fproject_uuid;

	public String getReqtype() {
		return reqtype;
	}

	public void setReqtype(String reqtype) {
		this.reqtype = reqtype;
	}

}
