/*
 * Extends BaseParam with one string, fpatrolbus_uuid, stored and returned unchanged by its getter
 * and setter.
 */
package com.belvador.mhsafe.paramatable;

/** 
 *@描述: 日期点详情请求参数:SysPatrolDayDetailParam
*/
public class SysPatrolDayDetailParam extends BaseParam{

	private String fpatrolbus_uuid;

	public String getFpatrolbus_uuid() {
		return fpatrolbus_uuid;
	}

	public void setFpatrolbus_uuid(String fpatrolbus_uuid) {
		this.fpatrolbus_uuid = fpatrolbus_uuid;
	}
}
