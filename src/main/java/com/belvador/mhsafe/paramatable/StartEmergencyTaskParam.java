/*
 * Extends BaseParam with one string, an emergency record identifier, kept exactly as given by its
 * getter and setter.
 */
package com.belvador.mhsafe.paramatable;

/**
 *@描述: 开始应急处置请求参数
 */
public class StartEmergencyTaskParam extends BaseParam{

	private String femergency_rec_uuid;

	public String getFemergency_rec_uuid() {
		return femergency_rec_uuid;
	}

	public void setFemergency_rec_uuid(String femergency_rec_uuid) {
		this.femergency_rec_uuid = femergency_rec_uuid;
	}
}
