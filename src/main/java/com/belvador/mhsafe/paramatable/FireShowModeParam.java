/*
 * Adds two strings to BaseParam: isopen, a flag held as text rather than a boolean, and exe_uuid;
 * the accessors pass both through unchanged.
 */
package com.belvador.mhsafe.paramatable;

public class FireShowModeParam extends BaseParam {
	private String isopen;// 是否打开或设置布防：true是布防，false是撤防
	public String getIsopen() {
		return isopen;
	}

	public void setIsopen(String isopen) {
		this.isopen = isopen;
	}

	private String exe_uuid;// 是联动的uuid

	public String getExe_uuid() {
		return exe_uuid;
	}

	public void setExe_uuid(String exe_uuid) {
		this.exe_uuid = exe_uuid;
	}
}
