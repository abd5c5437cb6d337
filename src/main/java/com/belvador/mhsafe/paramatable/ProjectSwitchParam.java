package com.belvador.mhsafe.paramatable;

/**
 * 切换项目
 */
public class ProjectSwitchParam extends BaseParam{

	/**
	 * Target project uuid for a switch. It is the only field added to BaseParam.
	 */
	private String fproject_uuid;

	public String getFproject_uuid() {
		return fproject_uuid;
	}

	public void setFproject_uuid(String fproject_uuid) {
		this.fproject_uuid = fproject_uuid;
	}
	
}
