/*
 * Describes one patrol point row: the patrol it belongs to, the point's name, and three totals
 * kept as strings.
 */
package com.belvador.mhsafe.paramatable;

import java.io.Serializable;

public class PatrolPointListResp implements Serializable {
	private String patrol_uuid;
	private String point_name;
	/**
	 * All three totals are text rather than numbers. Nothing here checks that had_total or
	 * exe_total stays within need_total.
	 */
	private String need_total;// 应巡更点
	private String had_total;
	private String exe_total;

	public String getPatrol_uuid() {
		return patrol_uuid;
	}

	public void setPatrol_uuid(String patrol_uuid) {
		this.patrol_uuid = patrol_uuid;
	}

	public String getPoint_name() {
		return point_name;
	}

	public void setPoint_name(String point_name) {
		this.point_name = point_name;
	}

	public String getNeed_total() {
		return need_total;
	}

	public void setNeed_total(String need_total) {
		this.need_total = need_total;
	}

	public String getHad_total() {
		return had_total;
	}

	public void setHad_total(String had_total) {
		this.had_total = had_total;
	}

	public String getExe_total() {
		return exe_total;
	}

	public void setExe_total(String exe_total) {
		this.exe_total = exe_total;
	}

}
