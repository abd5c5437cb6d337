/*
 * Request parameters, on top of BaseParam, that identify a record by femergency_rec_uuid and carry
 * a description and a list of AttachmentParam entries.
 */
package com.belvador.mhsafe.paramatable;

import java.util.List;

public class PerMaintInfoDetailParam extends BaseParam{

	private String femergency_rec_uuid;
	private String fdescription;
	/**
	 * The attachment list is stored by reference and may be null or empty. Nothing here limits its
	 * size or checks its entries.
	 */
	private List<AttachmentParam> attachmentlist;
	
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
	
}
