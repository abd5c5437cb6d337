/*
 * Groups three option lists for a patrol filter response: projects, states and types, each list
 * with its own element type.
 */
package com.belvador.mhsafe.paramatable;

import java.io.Serializable;
import java.util.List;

public class PatrolFilterListResp implements Serializable {

	/**
	 * Setters store the given list reference and getters return that same reference, so a change
	 * made through either side shows in this object. A list that is never set stays null rather
	 * than empty.
	 */
	private List<ProjectJrResp> project_jr;// 项目
	private List<StateJrResp> state_jr;// 状态
	private List<TpeJrResp> type_jr;// 类型

	public List<ProjectJrResp> getProject_jr() {
		return project_jr;
	}

	public void setProject_jr(List<ProjectJrResp> project_jr) {
		this.project_jr = project_jr;
	}

	public List<StateJrResp> getState_jr() {
		return state_jr;
	}

	public void setState_jr(List<StateJrResp> state_jr) {
		this.state_jr = state_jr;
	}

	public List<TpeJrResp> getType_jr() {
		return type_jr;
	}

	public void setType_jr(List<TpeJrResp> type_jr) {
		this.type_jr = type_jr;
	}

}
