/*
 * Holds the submission that completes an emergency record. It carries the record identifier, the
 * attachment list, the position and its accuracy, a description, the project, and the person's
 * name. The position values are Double objects, unlike the String coordinates used by the fire
 * message and fire department classes, so a caller moving data between these types must convert
 * the values.
 */
package com.belvador.mhsafe.paramatable;

import java.util.List;

public class FinishEmergencyParam  extends BaseParam {
	private String femergency_rec_uuid;
	/**
	 * Stored by reference and null until set. A submission with no attachments should pass an
	 * empty list if the receiving side expects a list to iterate.
	 */
	private List<AttachmentParam> attachmentlist;
	/**
	 * These Double wrappers are null when no fix was taken. Unboxing any of them into a double
	 * while unset throws a NullPointerException.
	 */
	private Double longitude;
	private Double latitude;
	private Double fsealevel;//海拔高度
	private Double fprecision;//精度
	private String fdescription;
	private String fproject_uuid;
	private String person_name;

	public String getFdescription() {
		return fdescription;
	}

	public void setFdescription(String fdescription) {
		this.fdescription = fdescription;
	}

	public String getFemergency_rec_uuid() {
		return femergency_rec_uuid;
	}
	public void setFemergency_rec_uuid(String femergency_rec_uuid) {
		this.femergency_rec_uuid = femergency_rec_uuid;
	}
	public List<AttachmentParam> getAttachmentlist() {
		return attachmentlist;
	}
	public void setAttachmentlist(List<AttachmentParam> attachmentlist) {
		this.attachmentlist = attachmentlist;
	}
	public Double getLongitude() {
		return longitude;
	}
	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}
	public Double getLatitude() {
		return latitude;
	}
	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}
	public Double getFsealevel() {
		return fsealevel;
	}
	public void setFsealevel(Double fsealevel) {
		this.fsealevel = fsealevel;
	}
	public Double getFprecision() {
		return fprecision;
	}
	public void setFprecision(Double fprecision) {
		this.fprecision = fprecision;
	}

	public String getFproject_uuid() {
		return fproject_uuid;
	}

	public void setFproject_uuid(String fproject_uuid) {
		this.fproject_uuid = fproject_uuid;
	}



	public String getPerson_name() {
		return person_name;
	}

	public void setPerson_name(String person_name) {
		this.person_name = person_name;
	}
}
