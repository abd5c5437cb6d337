/*
 * Single project id string, stored by the setter and returned by the getter unchanged, null until
 * set.
 */
package com.belvador.mhsafe.paramatable;

/**
  * @ClassName: ElectricPowerSystemPostParam
  * @Package: com.belvador.mhsafe.paramatable
  * @Description:电力系统数据请求体
  *
  */
public class ElectricPowerSystemPostParam extends BaseParam{
	
	private String fproject_uuid;

	public String getFproject_uuid() {
		return fproject_uuid;
	}

	public void setFproject_uuid(String fproject_uuid) {
		this.fproject_uuid = fproject_uuid;
	}
}
