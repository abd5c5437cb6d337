/*
 * Read-only patroller entry in a patrol detail. It holds only the person's name.
 */
package com.belvador.mhsafe.paramatable;

import java.io.Serializable;

/**
 * 巡查详情中的巡查人员:PointPatrolDetailPersonJrResp
 */
public class PointPatrolDetailPersonJrResp implements Serializable {

	private String fpatrolperson_name;// 巡查人姓名

	public String getFpatrolperson_name() {
		return fpatrolperson_name;
	}
}
