/*
 * Response record describing one tall building: identifiers, name, region codes and coordinates,
 * related department and squadron records, contact, construction and usage details, image
 * references, and several descriptive text fields. Every field is a String, including dates,
 * coordinates, measurements and the order index, so no conversion happens here and callers parse
 * as needed. The no-argument constructor leaves everything null so the object can be filled
 * through setters. The five-argument constructor fills only the identifier, name, coordinates and
 * order index. The accessors are plain pass-throughs.
 */
package com.belvador.mhsafe.paramatable;

import java.io.Serializable;

public class G_BD_TallBuildInfoResp implements Serializable {

	/**
	 * Starts null and is set only through setFsocial_uuid, since neither constructor takes it.
	 */
	private String fsocial_uuid;
	private String ftallbuild_uuid;
	private String ftallbuild_name;
	private String fsp_name;//所属场所
	private String faddress;
	private String fprovince_code;   //省代码
	private String fcity_code;    //市代码
	private String fcounty_code;  //县代码
	/**
	 * Name fields that sit next to an id, such as ffiredepart_name and fsquadron_name, are stored
	 * independently; nothing here checks that a name matches its id.
	 */
	private String ffiredepart_uuid;
	private String ffiredepart_name;
	/**
	 * Separate from fprovince_code; the two are stored independently and nothing keeps them in
	 * step.
	 */
	private String fprovince_id; //省份代码
	private String flink_man;
	private String ftel_no;
	/**
	 * Measurements such as fvolume and fproject_area are text, so arithmetic on them needs parsing
	 * first.
	 */
	private String fvolume;
	private String fproject_fh_up;
	private String fproject_area;
	private String fuse_type;
	private String fcivil_type;
	private String fbuild_uuid;
	/**
	 * Held as text with no enforced format, so any date parsing must cope with whatever string was
	 * set.
	 */
	private String fcomplete_date;
	private String ffiresafetycheckisnomal;
	/**
	 * Longitude and latitude are strings here, unlike the Double pair in FireSubmitParam, so they
	 * must be parsed before any map or distance calculation; Double.parseDouble throws on null or
	 * empty input.
	 */
	private String flongitude;
	/**
	 * Order index held as text: sorted as strings, "10" comes before "9", so numeric ordering
	 * requires parsing first.
	 */
	private String forder_index;
	private String flatitude;
	private String flimit_year;
	private String fdescription;
	private String fcreator_id;
	private String fcreator_name;
	/**
	 * Creation time, also plain text with no format checked here.
	 */
	private String fcreat_time;
	/**
	 * Active flag kept as a string rather than a boolean; comparisons must match the exact text,
	 * including its case.
	 */
	private String fis_active;
	private String fmanagertype;
	private String fbuildtype_name;
	private String fis_social;
	private String fproject_uuid;
	
	private String fsquadron_name;
	private String fsquadron_uuid;
	private String departimg;
	
	private String flogo;// 专题图片
	/**
	 * logoimg, flogo and departimg are independent fields; setting one never changes another.
	 */
	private String logoimg;
	
	/**
	 * These strings are carried as given; nothing in this class interprets them.
	 */
	private String fdepartinfo;
	private String denggaoche;
	private String xiaofangshenpi;
	private String xiaofangyanshou;
	private String shuixitong;
	private String huoxitong;
	private String ftallbuild_code;

	
		
	/**
	 * Fills only the id, name, coordinates and order index and leaves the rest null. The parameter
	 * order is longitude then latitude, with the order index last, so swapping the two coordinate
	 * arguments silently stores each value in the other field. super() only reaches Object's
	 * constructor, since the class extends nothing else.
	 */
	public G_BD_TallBuildInfoResp(String ftallbuild_uuid, String ftallbuild_name,
			String flongitude, String flatitude,String forder_index) {
		super();
		this.ftallbuild_uuid = ftallbuild_uuid;
		this.ftallbuild_name = ftallbuild_name;
		this.flongitude = flongitude;
		this.flatitude = flatitude;
		this.forder_index = forder_index;
	}

	/**
	 * Leaves every field null; it must be declared explicitly because declaring the five-argument
	 * constructor removes the implicit no-argument one.
	 */
	public G_BD_TallBuildInfoResp() {
		
	}

	/**
	 * JavaBean property names come from these accessor names, for example getFtallbuild_uuid gives
	 * property ftallbuild_uuid, so renaming a field together with its accessors changes the
	 * property name that bean-based tools see.
	 */
	public String getFtallbuild_uuid() {
		return ftallbuild_uuid;
	}

	public void setFtallbuild_uuid(String ftallbuild_uuid) {
		this.ftallbuild_uuid = ftallbuild_uuid;
	}

	public String getFsocial_uuid() {
		return fsocial_uuid;
	}

	public void setFsocial_uuid(String fsocial_uuid) {
		this.fsocial_uuid = fsocial_uuid;
	}
	
	public String getFtallbuild_name() {
		return ftallbuild_name;
	}

	public void setFtallbuild_name(String ftallbuild_name) {
		this.ftallbuild_name = ftallbuild_name;
	}

	public String getFsp_name() {
		return fsp_name;
	}

	public void setFsp_name(String fsp_name) {
		this.fsp_name = fsp_name;
	}

	public String getFaddress() {
		return faddress;
	}

	public void setFaddress(String faddress) {
		this.faddress = faddress;
	}

	public String getFprovince_code() {
		return fprovince_code;
	}

	public void setFprovince_code(String fprovince_code) {
		this.fprovince_code = fprovince_code;
	}

	public String getFcity_code() {
		return fcity_code;
	}

	public void setFcity_code(String fcity_code) {
		this.fcity_code = fcity_code;
	}

	public String getFcounty_code() {
		return fcounty_code;
	}

	public void setFcounty_code(String fcounty_code) {
		this.fcounty_code = fcounty_code;
	}

	public String getFfiredepart_uuid() {
		return ffiredepart_uuid;
	}

	public void setFfiredepart_uuid(String ffiredepart_uuid) {
		this.ffiredepart_uuid = ffiredepart_uuid;
	}

	public String getFfiredepart_name() {
		return ffiredepart_name;
	}

	public void setFfiredepart_name(String ffiredepart_name) {
		this.ffiredepart_name = ffiredepart_name;
	}

	public String getFlink_man() {
		return flink_man;
	}

	public void setFlink_man(String flink_man) {
		this.flink_man = flink_man;
	}

	public String getFtel_no() {
		return ftel_no;
	}

	public void setFtel_no(String ftel_no) {
		this.ftel_no = ftel_no;
	}

	public String getFvolume() {
		return fvolume;
	}

	public void setFvolume(String fvolume) {
		this.fvolume = fvolume;
	}

	public String getFproject_fh_up() {
		return fproject_fh_up;
	}

	public void setFproject_fh_up(String fproject_fh_up) {
		this.fproject_fh_up = fproject_fh_up;
	}

	public String getFproject_area() {
		return fproject_area;
	}

	public void setFproject_area(String fproject_area) {
		this.fproject_area = fproject_area;
	}

	public String getFuse_type() {
		return fuse_type;
	}

	public void setFuse_type(String fuse_type) {
		this.fuse_type = fuse_type;
	}

	public String getFcivil_type() {
		return fcivil_type;
	}

	public void setFcivil_type(String fcivil_type) {
		this.fcivil_type = fcivil_type;
	}

	public String getFbuild_uuid() {
		return fbuild_uuid;
	}

	public void setFbuild_uuid(String fbuild_uuid) {
		this.fbuild_uuid = fbuild_uuid;
	}

	public String getFcomplete_date() {
		return fcomplete_date;
	}

	public void setFcomplete_date(String fcomplete_date) {
		this.fcomplete_date = fcomplete_date;
	}

	public String getFfiresafetycheckisnomal() {
		return ffiresafetycheckisnomal;
	}

	public void setFfiresafetycheckisnomal(String ffiresafetycheckisnomal) {
		this.ffiresafetycheckisnomal = ffiresafetycheckisnomal;
	}

	public String getFlongitude() {
		return flongitude;
	}

	public void setFlongitude(String flongitude) {
		this.flongitude = flongitude;
	}

	public String getFlatitude() {
		return flatitude;
	}

	public void setFlatitude(String flatitude) {
		this.flatitude = flatitude;
	}

	public String getFlimit_year() {
		return flimit_year;
	}

	public void setFlimit_year(String flimit_year) {
		this.flimit_year = flimit_year;
	}

	public String getFprovince_id() {
		return fprovince_id;
	}

	public void setFprovince_id(String fprovince_id) {
		this.fprovince_id = fprovince_id;
	}

	public String getFdescription() {
		return fdescription;
	}

	public void setFdescription(String fdescription) {
		this.fdescription = fdescription;
	}

	public String getFcreator_id() {
		return fcreator_id;
	}

	public void setFcreator_id(String fcreator_id) {
		this.fcreator_id = fcreator_id;
	}

	public String getFcreator_name() {
		return fcreator_name;
	}

	public void setFcreator_name(String fcreator_name) {
		this.fcreator_name = fcreator_name;
	}

	public String getFcreat_time() {
		return fcreat_time;
	}

	public void setFcreat_time(String fcreat_time) {
		this.fcreat_time = fcreat_time;
	}

	public String getFis_active() {
		return fis_active;
	}

	public void setFis_active(String fis_active) {
		this.fis_active = fis_active;
	}

	public String getFmanagertype() {
		return fmanagertype;
	}

	public void setFmanagertype(String fmanagertype) {
		this.fmanagertype = fmanagertype;
	}

	public String getFlogo() {
		return flogo;
	}

	public void setFlogo(String flogo) {
		this.flogo = flogo;
	}

	public String getFdepartinfo() {
		return fdepartinfo;
	}

	public void setFdepartinfo(String fdepartinfo) {
		this.fdepartinfo = fdepartinfo;
	}

	public String getDenggaoche() {
		return denggaoche;
	}

	public void setDenggaoche(String denggaoche) {
		this.denggaoche = denggaoche;
	}

	public String getXiaofangshenpi() {
		return xiaofangshenpi;
	}

	public void setXiaofangshenpi(String xiaofangshenpi) {
		this.xiaofangshenpi = xiaofangshenpi;
	}

	public String getXiaofangyanshou() {
		return xiaofangyanshou;
	}

	public void setXiaofangyanshou(String xiaofangyanshou) {
		this.xiaofangyanshou = xiaofangyanshou;
	}

	public String getShuixitong() {
		return shuixitong;
	}

	public void setShuixitong(String shuixitong) {
		this.shuixitong = shuixitong;
	}

	public String getHuoxitong() {
		return huoxitong;
	}

	public void setHuoxitong(String huoxitong) {
		this.huoxitong = huoxitong;
	}

	public String getForder_index() {
		return forder_index;
	}

	public void setForder_index(String forder_index) {
		this.forder_index = forder_index;
	}

	
	
	/**
	 * Stored next to fuse_type and fcivil_type; no link between these three values is kept here.
	 */
	public String getFbuildtype_name() {
		return fbuildtype_name;
	}

	public void setFbuildtype_name(String fbuildtype_name) {
		this.fbuildtype_name = fbuildtype_name;
	}

	public String getFproject_uuid() {
		return fproject_uuid;
	}

	public void setFproject_uuid(String fproject_uuid) {
		this.fproject_uuid = fproject_uuid;
	}

	public String getDepartimg() {
		return departimg;
	}

	public void setDepartimg(String departimg) {
		this.departimg = departimg;
	}

	public String getLogoimg() {
		return logoimg;
	}

	public void setLogoimg(String logoimg) {
		this.logoimg = logoimg;
	}

	
	
	public String getFsquadron_name() {
		return fsquadron_name;
	}

	public void setFsquadron_name(String fsquadron_name) {
		this.fsquadron_name = fsquadron_name;
	}
	
	

	public String getFsquadron_uuid() {
		return fsquadron_uuid;
	}

	public void setFsquadron_uuid(String fsquadron_uuid) {
		this.fsquadron_uuid = fsquadron_uuid;
	}

	/**
	 * Distinct from ftallbuild_uuid; the five-argument constructor sets the uuid but leaves this
	 * code null.
	 */
	public String getFtallbuild_code() {
		return ftallbuild_code;
	}

	public void setFtallbuild_code(String ftallbuild_code) {
		this.ftallbuild_code = ftallbuild_code;
	}

	/**
	 * @return the fis_social
	 */
	public String getFis_social() {
		return fis_social;
	}

	/**
	 * @param fis_social the fis_social to set
	 */
	public void setFis_social(String fis_social) {
		this.fis_social = fis_social;
	}



}
