/*
 * Read-only patrol type option in the patrol filter: a display name paired with a type code.
 */
package com.belvador.mhsafe.paramatable;

import java.io.Serializable;

/**
 * 巡查筛选条件中的巡查类型:TpeJrResp
 */
public class TpeJrResp implements Serializable {

	private String patrol_name;// 类型名称
	private String patrol_type;// 类型编码

	public String getPatrol_name() {
		return patrol_name;
	}

	public String getPatrol_type() {
		return patrol_type;
	}
}
