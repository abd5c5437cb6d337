/*
 * Parameter bean extending BaseParam that carries a control value, a device uuid, a project uuid,
 * a password and a u_id, all Strings. The serialization id is fixed at 1L. Accessors store and
 * return each value unchanged.
 */
package com.belvador.mhsafe.paramatable;

public class SendDevSataPrama extends BaseParam {

	private static final long serialVersionUID = 1L;
	private String control;
	private String fpowerdev_uuid;
	private String fproject_uuid;
	/**
	 * password and u_id are plain Strings. This class neither checks nor transforms them.
	 */
	private String password;
	private String u_id;

	public String getU_id() {
		return u_id;
	}

	public void setU_id(String u_id) {
		this.u_id = u_id;
	}

	public String getControl() {
		return control;
	}

	public void setControl(String control) {
		this.control = control;
	}

	public String getFpowerdev_uuid() {
		return fpowerdev_uuid;
	}

	public void setFpowerdev_uuid(String fpowerdev_uuid) {
		this.fpowerdev_uuid = fpowerdev_uuid;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getFproject_uuid() {
		return fproject_uuid;
	}

	public void setFproject_uuid(String fproject_uuid) {
		this.fproject_uuid = fproject_uuid;
	}

}
