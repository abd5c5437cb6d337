/*
 * Serializable response bean summarizing a patrol scheme. It holds the scheme name, a point total,
 * an unfinished total and an update time, all as Strings, plus two lists of nested response
 * objects. The counts are not computed from the lists; each is set independently by the caller.
 */
package com.belvador.mhsafe.paramatable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SchemePatrolDetailResp implements Serializable {
	private String scheme_name;
	private String point_total;
	private String unfinished_total;
	private String update_time;
	/**
	 * Both lists start as empty ArrayLists, so their getters return a non-null list until a setter
	 * replaces it. The getters hand back the live list, so a caller that adds to it changes this
	 * object.
	 */
	private List<PointPatrolDetailPersonJrResp> person_jr = new ArrayList<PointPatrolDetailPersonJrResp>();
	private List<SysPatrolDetailResp> history_jr = new ArrayList<SysPatrolDetailResp>();

	public String getScheme_name() {
		return scheme_name;
	}

	public void setScheme_name(String scheme_name) {
		this.scheme_name = scheme_name;
	}

	public String getPoint_total() {
		return point_total;
	}

	public void setPoint_total(String point_total) {
		this.point_total = point_total;
	}

	public String getUnfinished_total() {
		return unfinished_total;
	}

	public void setUnfinished_total(String unfinished_total) {
		this.unfinished_total = unfinished_total;
	}

	public String getUpdate_time() {
		return update_time;
	}

	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}

	public List<PointPatrolDetailPersonJrResp> getPerson_jr() {
		return person_jr;
	}

	/**
	 * This assigns the given reference itself, not a copy, and accepts null, after which
	 * getPerson_jr returns null. setHistory_jr behaves the same way.
	 */
	public void setPerson_jr(List<PointPatrolDetailPersonJrResp> person_jr) {
		this.person_jr = person_jr;
	}

	public List<SysPatrolDetailResp> getHistory_jr() {
		return history_jr;
	}

	public void setHistory_jr(List<SysPatrolDetailResp> history_jr) {
		this.history_jr = history_jr;
	}

}
