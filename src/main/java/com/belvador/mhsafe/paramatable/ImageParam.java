/*
 * Query holder naming a fault node and the uuids of an emergency, a device fault record and an
 * fmfault record, added to the BaseParam members.
 */
package com.belvador.mhsafe.paramatable;

public class ImageParam extends BaseParam {

	/**
	 * Fixed serialization identifier; changing it makes instances serialized under the old value
	 * fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	private String ffault_node;
	private String femergency_uuid;
	private String fdevfault_rec_uuid;
	private String fmfault_rec_uuid;

	public String getFmfault_rec_uuid() {
		return fmfault_rec_uuid;
	}

	public void setFmfault_rec_uuid(String fmfault_rec_uuid) {
		this.fmfault_rec_uuid = fmfault_rec_uuid;
	}

	public String getFdevfault_rec_uuid() {
		return fdevfault_rec_uuid;
	}

	public void setFdevfault_rec_uuid(String fdevfault_rec_uuid) {
		this.fdevfault_rec_uuid = fdevfault_rec_uuid;
	}

	public String getFfault_node() {
		return ffault_node;
	}

	public void setFfault_node(String ffault_node) {
		this.ffault_node = ffault_node;
	}

	public String getFemergency_uuid() {
		return femergency_uuid;
	}

	public void setFemergency_uuid(String femergency_uuid) {
		this.femergency_uuid = femergency_uuid;
	}

}
