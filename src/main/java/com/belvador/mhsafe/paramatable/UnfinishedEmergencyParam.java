/*
 * Read-only unfinished emergency task with its uuid, its project's uuid and name, its creation
 * time and its state. It is Serializable with serialVersionUID fixed at 1.
 */
package com.belvador.mhsafe.paramatable;

import java.io.Serializable;

/**
 * 未完成应急任务
 */
public class UnfinishedEmergencyParam implements Serializable {

	private static final long serialVersionUID = 1L;

	private String femergency_uuid;
	private String fproject_uuid;
	private String fproject_name;
	/**
	 * The creation time and the state are plain text; this class checks neither their format nor
	 * their values.
	 */
	private String fcreat_time;
	private String fstate;

	public String getFemergency_uuid() {
		return femergency_uuid;
	}

	public String getFproject_uuid() {
		return fproject_uuid;
	}

	public String getFproject_name() {
		return fproject_name;
	}

	public String getFcreat_time() {
		return fcreat_time;
	}

	public String getFstate() {
		return fstate;
	}

}
