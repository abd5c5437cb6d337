/*
 * Reports patrol statistics as eight text counters. Tasks are given as a total plus
 * up-to-standard, not-up-to-standard, overdue and abnormal counts; points are given as a total
 * plus normal and abnormal counts. Setters take each value as given, and nothing here computes or
 * cross-checks the counters.
 */
package com.belvador.mhsafe.paramatable;

import java.io.Serializable;

public class PatrolStatisticsResp implements Serializable {
	/**
	 * Because the counts are strings, no sum rule holds by construction. With task_total "10",
	 * up_to_standard "7" and no_up_to_standard "3", the parts add up only because the producer
	 * filled them that way. Overdue and task_abnormal are not tied to either of those counts.
	 */
	private String task_total;
	private String up_to_standard;
	private String no_up_to_standard;
	private String overdue;
	private String task_abnormal;
	/**
	 * point_total is likewise independent of point_normal and point_abnormal. A caller deriving a
	 * rate, such as 8 normal of 10 points giving 80 percent, must parse all three values and guard
	 * against a zero or missing total.
	 */
	private String point_total;
	private String point_normal;
	private String point_abnormal;

	public String getTask_total() {
		return task_total;
	}

	public void setTask_total(String task_total) {
		this.task_total = task_total;
	}

	public String getUp_to_standard() {
		return up_to_standard;
	}

	public void setUp_to_standard(String up_to_standard) {
		this.up_to_standard = up_to_standard;
	}

	public String getNo_up_to_standard() {
		return no_up_to_standard;
	}

	public void setNo_up_to_standard(String no_up_to_standard) {
		this.no_up_to_standard = no_up_to_standard;
	}

	public String getOverdue() {
		return overdue;
	}

	public void setOverdue(String overdue) {
		this.overdue = overdue;
	}

	public String getTask_abnormal() {
		return task_abnormal;
	}

	public void setTask_abnormal(String task_abnormal) {
		this.task_abnormal = task_abnormal;
	}

	public String getPoint_total() {
		return point_total;
	}

	public void setPoint_total(String point_total) {
		this.point_total = point_total;
	}

	public String getPoint_normal() {
		return point_normal;
	}

	public void setPoint_normal(String point_normal) {
		this.point_normal = point_normal;
	}

	public String getPoint_abnormal() {
		return point_abnormal;
	}

	public void setPoint_abnormal(String point_abnormal) {
		this.point_abnormal = point_abnormal;
	}

}
