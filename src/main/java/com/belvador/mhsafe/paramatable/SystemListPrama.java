/*
 * Extends BaseParam with a project identifier, a type string and a list of SystemParam entries,
 * each carrying one system identifier.
 */
package com.belvador.mhsafe.paramatable;

import java.util.List;

public class SystemListPrama extends BaseParam{

	private String fproject_uuid;
	private String stype;
	/**
	 * The list reference is stored and returned as given, not copied, so changes made through
	 * either reference show in both. It is null until set.
	 */
	private List<SystemParam> syslist;

	public String getFproject_uuid() {
		return fproject_uuid;
	}

	public void setFproject_uuid(String fproject_uuid) {
		this.fproject_uuid = fproject_uuid;
	}

	public List<SystemParam> getSyslist() {
		return syslist;
	}

	public void setSyslist(List<SystemParam> syslist) {
		this.syslist = syslist;
	}

	public String getStype() {
		return stype;
	}

	public void setStype(String stype) {
		this.stype = stype;
	}
}
