/*
 * Gathers an rfid_code with the details of an object: its name, type, description and category,
 * project and person UUIDs, building, floor, area and location text, factory, device type and
 * code, the scan type, and a longitude and latitude pair. Every field is a plain property with a
 * getter and setter and no checks, so unset values stay null.
 */
package com.belvador.mhsafe.paramatable;

public class AddRFIDParam extends BaseParam {

    private String rfid_code;

    private String FDescription;

    private String fobject_name;

    private String fobject_type;

    /**
     * The location comes as separate strings, fbuild, ffloor, falare and uselocation, and nothing
     * here enforces any link between them.
     */
    private String fproject_uuid;
    private String fbuild;
    private String ffloor;
    private String falare;
    private String uselocation;

    private String factory;

    private String devtype;

    private String fdevicecode;

    /**
     * scantype is a free string, and the class does not limit it to any set of values.
     */
    private String scantype;


    /**
     * These are boxed Double, so a missing coordinate stays null rather than 0.0; setLatitude is
     * declared further down, after the fields added near the end.
     */
    private Double longitude;

    private Double latitude;

    /**
     * f_type and f_category_id are separate strings, and nothing here ties a category id to its
     * type.
     */
    private String f_type; // 获取分类的类型


    //设备的分类id
    private String f_category_id;


    public String getScantype() {
        return scantype;
    }

    public void setScantype(String scantype) {
        this.scantype = scantype;
    }

    public String getFbuild() {
        return fbuild;
    }

    public void setFbuild(String fbuild) {
        this.fbuild = fbuild;
    }

    public String getFfloor() {
        return ffloor;
    }

    public void setFfloor(String ffloor) {
        this.ffloor = ffloor;
    }

    public String getFalare() {
        return falare;
    }

    public void setFalare(String falare) {
        this.falare = falare;
    }

    public String getUselocation() {
        return uselocation;
    }

    public void setUselocation(String uselocation) {
        this.uselocation = uselocation;
    }

    public String getFactory() {
        return factory;
    }

    public void setFactory(String factory) {
        this.factory = factory;
    }

    public String getDevtype() {
        return devtype;
    }

    public void setDevtype(String devtype) {
        this.devtype = devtype;
    }

    public String getFproject_uuid() {
        return fproject_uuid;
    }

    public void setFproject_uuid(String fproject_uuid) {
        this.fproject_uuid = fproject_uuid;
    }

    public String getFobject_type() {
        return fobject_type;
    }

    public void setFobject_type(String fobject_type) {
        this.fobject_type = fobject_type;
    }

    public String getFobject_name() {
        return fobject_name;
    }

    public void setFobject_name(String fobject_name) {
        this.fobject_name = fobject_name;
    }

    public String getFDescription() {
        return FDescription;
    }

    public void setFDescription(String FDescription) {
        this.FDescription = FDescription;
    }

    public String getRfid_code() {
        return rfid_code;
    }

    public void setRfid_code(String rfid_code) {
        this.rfid_code = rfid_code;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Double getLatitude() {
        return latitude;
    }

    public String getF_category_id() {
        return f_category_id;
    }

    public void setF_category_id(String f_category_id) {
        this.f_category_id = f_category_id;
    }

    /**
     * These three fields are declared after several methods. Java allows that, and they start as
     * null like the rest.
     */
    private String fobject_uuid;

    /**
     * fis_keyarea is a String, not a boolean, so whatever text the caller sets is kept as is.
     */
    private String fis_keyarea;

    private String fperson_uuid;

    public String getFobject_uuid() {
        return fobject_uuid;
    }

    public void setFobject_uuid(String fobject_uuid) {
        this.fobject_uuid = fobject_uuid;
    }

    public String getFis_keyarea() {
        return fis_keyarea;
    }

    public void setFis_keyarea(String fis_keyarea) {
        this.fis_keyarea = fis_keyarea;
    }

    public String getFperson_uuid() {
        return fperson_uuid;
    }

    public void setFperson_uuid(String fperson_uuid) {
        this.fperson_uuid = fperson_uuid;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public String getFdevicecode() {
        return fdevicecode;
    }

    public void setFdevicecode(String fdevicecode) {
        this.fdevicecode = fdevicecode;
    }

    public String getF_type() {
        return f_type;
    }

    public void setF_type(String f_type) {
        this.f_type = f_type;
    }
}
