/*
 * Groups one emergency entry: its creation time, its description, the group identifier that ties
 * its attachments together, and two attachment lists kept apart by media kind. Both list setters
 * keep the caller's list reference and both getters hand it back, so edits made through either
 * side are shared.
 */
package com.belvador.mhsafe.paramatable;

import java.io.Serializable;
import java.util.List;

public class EmergencyInformation implements Serializable {
	private String fcreat_time; //创建时间
	private String fdescription;//描述（需要向服务器传该标识）
	public String getFgroup_uuid() {
		return fgroup_uuid;
	}

	public void setFgroup_uuid(String fgroup_uuid) {
		this.fgroup_uuid = fgroup_uuid;
	}

	private String fgroup_uuid;//附件的attachment的组的标识
	/**
	 * Null until set. Audio items go here and photo or video items go in imagearr, so a caller
	 * building a full attachment set must read both lists.
	 */
	private List<AttachmentParam> audioarr;//存放音频的集合
	private List<AttachmentParam> imagearr;//照片视频集合
	
	
	
	public String getFcreat_time() {
		return fcreat_time;
	}
	public void setFcreat_time(String fcreat_time) {
		this.fcreat_time = fcreat_time;
	}
	public String getFdescription() {
		return fdescription;
	}
	public void setFdescription(String fdescription) {
		this.fdescription = fdescription;
	}
	public List<AttachmentParam> getAudioarr() {
		return audioarr;
	}
	public void setAudioarr(List<AttachmentParam> audioarr) {
		this.audioarr = audioarr;
	}
	public List<AttachmentParam> getImagearr() {
		return imagearr;
	}
	public void setImagearr(List<AttachmentParam> imagearr) {
		this.imagearr = imagearr;
	}
	
}
