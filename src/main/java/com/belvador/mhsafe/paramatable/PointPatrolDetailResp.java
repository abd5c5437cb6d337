/*
 * Serializable response for one patrol point: its name, four totals held as Strings, and two lists
 * of person rows and history rows. Both lists start as empty ArrayLists, so their getters return
 * an empty list rather than null unless a setter stores null. The setters replace the list
 * reference itself.
 */
package com.belvador.mhsafe.paramatable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 巡检单巡检点详情接口返回实体
 */
public class PointPatrolDetailResp implements Serializable{
	private String point_name;
	/**
	 * The need, has, non and exe totals are text; comparing or summing them needs parsing, and the
	 * class does not check that they agree.
	 */
	private String need_total;
	private String has_total;
	private String non_total;
	private String exe_total;
	/**
	 * The getter returns this live list, so adding to the returned list changes this object.
	 */
	private List<PointPatrolDetailPersonJrResp> person_jr = new ArrayList<PointPatrolDetailPersonJrResp>();
	private List<PointPatrolDetailHistoryJrResp> history_jr = new ArrayList<PointPatrolDetailHistoryJrResp>();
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
	public String getHas_total() {
		return has_total;
	}
	public void setHas_total(String has_total) {
		this.has_total = has_total;
	}
	public String getNon_total() {
		return non_total;
	}
	public void setNon_total(String non_total) {
		this.non_total = non_total;
	}
	public String getExe_total() {
		return exe_total;
	}
	public void setExe_total(String exe_total) {
		this.exe_total = exe_total;
	}
	public List<PointPatrolDetailPersonJrResp> getPerson_jr() {
		return person_jr;
	}
	public void setPerson_jr(List<PointPatrolDetailPersonJrResp> person_jr) {
		this.person_jr = person_jr;
	}
	public List<PointPatrolDetailHistoryJrResp> getHistory_jr() {
		return history_jr;
	}
	public void setHistory_jr(List<PointPatrolDetailHistoryJrResp> history_jr) {
		this.history_jr = history_jr;
	}
}
