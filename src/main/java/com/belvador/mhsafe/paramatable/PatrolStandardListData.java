/*
 * Bundles a dictionary code and name, a point name and address, and a list of
 * ProjectPatrolStandard entries into one serializable response object.
 */
package com.belvador.mhsafe.paramatable;

import java.io.Serializable;
import java.util.List;

public class PatrolStandardListData  implements Serializable{
	/**
	 * A fixed serialVersionUID keeps serialized forms compatible while it stays unchanged.
	 * Changing it makes previously serialized instances fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = -1027698420303325863L;
	private String fdic_code;
	private String fdic_name;
	private String point_name;
	private String point_address;
	/**
	 * The list is stored and returned by reference without copying, and it stays null until set,
	 * so callers should not assume it is empty.
	 */
	private List<ProjectPatrolStandard> standardList;
	public String getFdic_code() {
		return fdic_code;
	}
	public void setFdic_code(String fdic_code) {
		this.fdic_code = fdic_code;
	}
	public String getFdic_name() {
		return fdic_name;
	}
	public void setFdic_name(String fdic_name) {
		this.fdic_name = fdic_name;
	}
	public List<ProjectPatrolStandard> getStandardList() {
		return standardList;
	}
	public void setStandardList(List<ProjectPatrolStandard> standardList) {
		this.standardList = standardList;
	}
	public String getPoint_name() {
		return point_name;
	}
	public void setPoint_name(String point_name) {
		this.point_name = point_name;
	}
	public String getPoint_address() {
		return point_address;
	}
	public void setPoint_address(String point_address) {
		this.point_address = point_address;
	}
	
}
