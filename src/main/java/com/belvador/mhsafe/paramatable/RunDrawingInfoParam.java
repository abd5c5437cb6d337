/*
 * Parameter bean extending BaseParam holding seven String identifiers: project, partition, fire,
 * file, device list, drawing and monitor record. Accessors only store and return each value, so
 * every field stays null until set. No field is validated or derived from another.
 */
package com.belvador.mhsafe.paramatable;

public class RunDrawingInfoParam extends BaseParam {
	private String fcrtdraw_uuid;
	/**
	 * The name is plural, but the value is held as one String. Splitting it into separate uuids is
	 * not done here.
	 */
	private String fdevice_uuids;
	private String fileid;
	private String fire_uuid;
	private String fmonitor_rec_uuid;
	private String fpartition_uuid;
	private String fproject_uuid;
	
	
	public String getFproject_uuid() {
		return fproject_uuid;
	}

	public void setFproject_uuid(String fproject_uuid) {
		this.fproject_uuid = fproject_uuid;
	}

	public String getFpartition_uuid() {
		return fpartition_uuid;
	}

	public void setFpartition_uuid(String fpartition_uuid) {
		this.fpartition_uuid = fpartition_uuid;
	}

	public String getFire_uuid() {
		return fire_uuid;
	}

	public void setFire_uuid(String fire_uuid) {
		this.fire_uuid = fire_uuid;
	}

	public String getFileid() {
		return fileid;
	}

	public void setFileid(String fileid) {
		this.fileid = fileid;
	}

	public String getFdevice_uuids() {
		return fdevice_uuids;
	}

	public void setFdevice_uuids(String fdevice_uuids) {
		this.fdevice_uuids = fdevice_uuids;
	}

	public String getFcrtdraw_uuid() {
		return fcrtdraw_uuid;
	}

	public void setFcrtdraw_uuid(String fcrtdraw_uuid) {
		this.fcrtdraw_uuid = fcrtdraw_uuid;
	}

	public String getFmonitor_rec_uuid() {
		return fmonitor_rec_uuid;
	}

	public void setFmonitor_rec_uuid(String fmonitor_rec_uuid) {
		this.fmonitor_rec_uuid = fmonitor_rec_uuid;
	}
}
