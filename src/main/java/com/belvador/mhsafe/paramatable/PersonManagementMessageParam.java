/*
 * Serializable record of one managed person: birth date, card number, responsible flag, logo,
 * company, mobile phone, name, identifier and fsoLetters. The class carries AnnotationTables, and
 * only fmperson_uuid carries AnnotationColumns, with isPrimary set to true. Every field is a
 * String with a plain getter and setter and no validation.
 */
package com.belvador.mhsafe.paramatable;

import com.belvador.mhsafe.domain.AnnotationColumns;
import com.belvador.mhsafe.domain.AnnotationTables;

import java.io.Serializable;

@AnnotationTables
public class PersonManagementMessageParam implements Serializable {
	/**
	 * The birth date is held as a String, so no date format is enforced here.
	 */
	private String fbirth_date;
	private String fcard;// 识卡号码
	private String fis_responsible;// 作为安全负责人、项目负责人是否调取当前作业面单位的人员信息
	private String flogo;// head_xxxx
	private String fmerchant_uuid;// 所在公司
	private String fmobile_tel;// 手机号码
	private String fmperson_name;// 姓名
	/**
	 * This is the only field with a column annotation; the other fields in this class have none.
	 */
	@AnnotationColumns(isPrimary = true)
	private String fmperson_uuid;// 人员ID需要下载
	/**
	 * This field is camel-cased, unlike the underscore-named fields, so its accessors are
	 * getFsoLetters and setFsoLetters.
	 */
	private String fsoLetters ;
	public String getFlogo() {
		return flogo;
	}

	public void setFlogo(String flogo) {
		this.flogo = flogo;
	}

	public String getFsoLetters() {
		return fsoLetters;
	}

	public void setFsoLetters(String fsoLetters) {
		this.fsoLetters = fsoLetters;
	}

	public String getFmperson_uuid() {
		return fmperson_uuid;
	}

	public void setFmperson_uuid(String fmperson_uuid) {
		this.fmperson_uuid = fmperson_uuid;
	}

	public String getFmerchant_uuid() {
		return fmerchant_uuid;
	}

	public void setFmerchant_uuid(String fmerchant_uuid) {
		this.fmerchant_uuid = fmerchant_uuid;
	}

	public String getFmperson_name() {
		return fmperson_name;
	}

	public void setFmperson_name(String fmperson_name) {
		this.fmperson_name = fmperson_name;
	}

	public String getFbirth_date() {
		return fbirth_date;
	}

	public void setFbirth_date(String fbirth_date) {
		this.fbirth_date = fbirth_date;
	}

	public String getFmobile_tel() {
		return fmobile_tel;
	}

	public void setFmobile_tel(String fmobile_tel) {
		this.fmobile_tel = fmobile_tel;
	}

	public String getFcard() {
		return fcard;
	}

	public void setFcard(String fcard) {
		this.fcard = fcard;
	}

	public String getFis_responsible() {
		return fis_responsible;
	}

	public void setFis_responsible(String fis_responsible) {
		this.fis_responsible = fis_responsible;
	}
}
