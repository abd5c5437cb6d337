/*
 * Body of a one-key alarm. It carries the project, the alarm type, a description, the reporter
 * name, coordinates and voice attachments. Every field is write-only, and any field left unset
 * stays null.
 */
package com.belvador.mhsafe.paramatable;

import java.util.List;

/**
 * 一键报警请求参数:OneKeyAlarmPostParam
 */
public class OneKeyAlarmPostParam extends BaseParam {

	/**
	 * The setter stores the list reference it is given, so later changes to that list show up here
	 * too.
	 */
	private List<AttachmentParam> attachmentlist;// 语音附件
	private String fdescription;// 报警描述
	private String fproject_uuid;// 项目id
	private String fmonitor_type;// 报警类型 G4403火警 G4499求救
	private String fproject_name;// 项目名称
	private String user_name;// 报警人
	/**
	 * Boxed Doubles, so longitude and latitude stay null when no position was set, not 0.0.
	 */
	private Double longitude;// 经度
	private Double latitude;// 纬度

	public void setAttachmentlist(List<AttachmentParam> attachmentlist) {
		this.attachmentlist = attachmentlist;
	}

	public void setFdescription(String fdescription) {
		this.fdescription = fdescription;
	}

	public void setFproject_uuid(String fproject_uuid) {
		this.fproject_uuid = fproject_uuid;
	}

	public void setFmonitor_type(String fmonitor_type) {
		this.fmonitor_type = fmonitor_type;
	}

	public void setFproject_name(String fproject_name) {
		this.fproject_name = fproject_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}
}
