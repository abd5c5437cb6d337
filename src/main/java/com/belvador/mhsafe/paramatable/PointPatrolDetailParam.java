/*
 * Query for the patrol detail of one point between a start date and an end date. The dates are
 * plain strings, and this class does not check their order.
 */
package com.belvador.mhsafe.paramatable;

/**
 * 点位巡查详情请求参数:PointPatrolDetailParam
 */
public class PointPatrolDetailParam extends BaseParam {

	private String patrol_uuid;// 点位id
	private String start_date;// 开始日期
	private String end_date;// 结束日期

	public void setPatrol_uuid(String patrol_uuid) {
		this.patrol_uuid = patrol_uuid;
	}

	public void setStart_date(String start_date) {
		this.start_date = start_date;
	}

	public void setEnd_date(String end_date) {
		this.end_date = end_date;
	}
}
