/*
 * Holds the details of one person tied to a project and partition: uuid, mobile number, login
 * name, display name, card number, birth date and login password. All are Strings stored and
 * returned exactly as given, with no format checks. The project and partition ids are not checked
 * against each other.
 */
package com.belvador.mhsafe.paramatable;

public class MerchantPersonParam extends BaseParam{


	/**
	 * Identifier of the person; the project and partition uuids below place that person.
	 */
	private	String fmperson_uuid;

	private String  fproject_uuid;

	private String  fpartition_uuid;

	private String  fmobile_tel;

	private String flogin_name;

	private String fmperson_name;

	private String fcard;

	/**
	 * Birth date is a plain String; no date parsing happens here.
	 */
	private String fbirth_date;

	/**
	 * The login password is held as a plain String and returned unchanged by its getter.
	 */
	private String flogin_pwd;

	public String getFmperson_uuid() {
		return fmperson_uuid;
	}

	public void setFmperson_uuid(String fmperson_uuid) {
		this.fmperson_uuid = fmperson_uuid;
	}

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

	public String getFmobile_tel() {
		return fmobile_tel;
	}

	public void setFmobile_tel(String fmobile_tel) {
		this.fmobile_tel = fmobile_tel;
	}

	public String getFmperson_name() {
		return fmperson_name;
	}

	public void setFmperson_name(String fmperson_name) {
		this.fmperson_name = fmperson_name;
	}

	public String getFcard() {
		return fcard;
	}

	public void setFcard(String fcard) {
		this.fcard = fcard;
	}

	public String getFbirth_date() {
		return fbirth_date;
	}

	public void setFbirth_date(String fbirth_date) {
		this.fbirth_date = fbirth_date;
	}

	public String getFlogin_pwd() {
		return flogin_pwd;
	}

	public void setFlogin_pwd(String flogin_pwd) {
		this.flogin_pwd = flogin_pwd;
	}

	/**
	 * These accessors serve flogin_name, which is declared next to the mobile number.
	 */
	public String getFlogin_name() {
		return flogin_name;
	}

	public void setFlogin_name(String flogin_name) {
		this.flogin_name = flogin_name;
	}

}
