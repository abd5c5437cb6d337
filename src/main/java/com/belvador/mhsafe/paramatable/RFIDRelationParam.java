/*
 * Mutable parameter holder, extending BaseParam, pairing an rfid value with a uuid, a relation
 * type and a flag, all Strings. Each getter returns what its setter last stored, or null if it was
 * never set. The serialization id is fixed at 1L.
 */
package com.belvador.mhsafe.paramatable;

public class RFIDRelationParam extends BaseParam {
	private static final long serialVersionUID = 1L;
	private String flag;
	private String relation_type;
	private String rfid;
	private String uuid;

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getRfid() {
		return rfid;
	}

	public void setRfid(String rfid) {
		this.rfid = rfid;
	}

	public String getRelation_type() {
		return relation_type;
	}

	public void setRelation_type(String relation_type) {
		this.relation_type = relation_type;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

}
