/*
 * Serializable response row for one drill confirmation, holding the record id, the confirmation
 * time and a person's name.
 */
package com.belvador.mhsafe.paramatable;

import java.io.Serializable;

public class PersonnelNotarizeResp implements Serializable {
	private String femergency_rec_uuid; // 应急演练记录uuid
	/**
	 * The time is kept as text, so no format or time zone is applied here.
	 */
	private String fcfm_time;// 确认时间
	private String fperson_name;

	public String getFperson_name() {
		return fperson_name;
	}

	public void setFperson_name(String fperson_name) {
		this.fperson_name = fperson_name;
	}

	public String getFcfm_time() {
		return fcfm_time;
	}

	public void setFcfm_time(String fcfm_time) {
		this.fcfm_time = fcfm_time;
	}

	public String getFemergency_rec_uuid() {
		return femergency_rec_uuid;
	}

	public void setFemergency_rec_uuid(String femergency_rec_uuid) {
		this.femergency_rec_uuid = femergency_rec_uuid;
	}

}
