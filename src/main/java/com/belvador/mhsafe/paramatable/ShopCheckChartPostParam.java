/*
 * Parameter bean extending BaseParam carrying a partition uuid, a project uuid and a type_chart
 * selector as Strings. Accessors only store and return them, and none is validated.
 */
package com.belvador.mhsafe.paramatable;

public class ShopCheckChartPostParam extends BaseParam {

	private String fpartition_uuid;
	private String fproject_uuid;
	private String type_chart;

	public String getFpartition_uuid() {
		return fpartition_uuid;
	}

	public void setFpartition_uuid(String fpartition_uuid) {
		this.fpartition_uuid = fpartition_uuid;
	}

	public String getFproject_uuid() {
		return fproject_uuid;
	}

	public void setFproject_uuid(String fproject_uuid) {
		this.fproject_uuid = fproject_uuid;
	}

	public String getType_chart() {
		return type_chart;
	}

	public void setType_chart(String type_chart) {
		this.type_chart = type_chart;
	}

}
