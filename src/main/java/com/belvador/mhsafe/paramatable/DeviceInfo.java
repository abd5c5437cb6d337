/*
 * Serializable bean describing one device: identity and code, model and class, project and patrol
 * links, place by building, floor, area and coordinates, purchase and service details, tag id,
 * linked plan, and creation and edit stamps. Every field is a String whose getter returns it as
 * set and whose setter overwrites it, so a new instance has all fields null. No field is derived
 * from another, and no dictionary code is turned into a label here. Dates, prices and coordinates
 * need parsing by callers before arithmetic or comparison.
 */
package com.belvador.mhsafe.paramatable;

import java.io.Serializable;

public  class  DeviceInfo implements Serializable{

    /**
     * 设备ID
     */
    private String fdevice_uuid;

    public String getFdevice_uuid() {
        // Returns the device id as set; nothing here generates one, so it is null until assigned.
        return fdevice_uuid;
    }

    public void setFdevice_uuid(String fdevice_uuid) {
        this.fdevice_uuid = fdevice_uuid;
    }
    /**
     设备编号
     */
    private String fdevicecode;
    /**
     设备编号
     */
    public String getFdevicecode() {
        // Device code as a String, so leading zeros and letters survive unchanged.
        return fdevicecode;
    }
    /**
     设备编号
     */
    public void setFdevicecode(String fdevicecode) {
        this.fdevicecode = fdevicecode;
    }
    /**
     设备名称
     */
    private String fdeviceenname;
    /**
     设备名称
     */
    public String getFdeviceenname() {
        // Name field returned exactly as stored.
        return fdeviceenname;
    }
    /**
     设备名称
     */
    public void setFdeviceenname(String fdeviceenname) {
        this.fdeviceenname = fdeviceenname;
    }
    /**
     设备型号
     */
    private String fdevicemodel;
    /**
     设备型号
     */
    public String getFdevicemodel() {
        return fdevicemodel;
    }
    /**
     设备型号
     */
    public void setFdevicemodel(String fdevicemodel) {
        this.fdevicemodel = fdevicemodel;
    }
    /**
     设备类型（字典：device_class）
     system_module
     */
    private String fdeviceclass;
    /**
     设备类型（字典：device_class）
     system_module
     */
    public String getFdeviceclass() {
        // Device class dictionary code held as text, with no label lookup here.
        return fdeviceclass;
    }
    /**
     设备类型（字典：device_class）
     system_module
     */
    public void setFdeviceclass(String fdeviceclass) {
        this.fdeviceclass = fdeviceclass;
    }
    /**
     工程编号
     */
    private String fproject_uuid;
    /**
     工程编号
     */
    public String getFproject_uuid() {
        // Project id linking the device to a project; its existence is not checked here.
        return fproject_uuid;
    }
    /**
     工程编号
     */
    public void setFproject_uuid(String fproject_uuid) {
        this.fproject_uuid = fproject_uuid;
    }
    /**
     传输号
     */
    private String ftransmission_id;
    /**
     传输号
     */
    public String getFtransmission_id() {
        return ftransmission_id;
    }
    /**
     传输号
     */
    public void setFtransmission_id(String ftransmission_id) {
        this.ftransmission_id = ftransmission_id;
    }
    /**
     设备地址
     */
    private String fdeviceaddress;
    /**
     设备地址
     */
    public String getFdeviceaddress() {
        // Address text is kept separate from xpoint and ypoint; nothing keeps them in agreement.
        return fdeviceaddress;
    }
    /**
     设备地址
     */
    public void setFdeviceaddress(String fdeviceaddress) {
        this.fdeviceaddress = fdeviceaddress;
    }
    /**
     设备管理段编号
     */
    private String fpatrol_uuid;
    /**
     设备管理段编号
     */
    public String getFpatrol_uuid() {
        // Patrol id stored as given, not checked against fproject_uuid.
        return fpatrol_uuid;
    }
    /**
     设备管理段编号
     */
    public void setFpatrol_uuid(String fpatrol_uuid) {
        this.fpatrol_uuid = fpatrol_uuid;
    }
    /**
     楼层
     */
    private String ffloor;
    /**
     楼层
     */
    public String getFfloor() {
        // Floor is a String, so values such as "B1" fit, but text sorting puts "10" before "9"
        // because "10".compareTo("9") is negative.
        return ffloor;
    }
    /**
     楼层
     */
    public void setFfloor(String ffloor) {
        this.ffloor = ffloor;
    }
    /**
     楼幢
     */
    private String fbuild;
    /**
     楼幢
     */
    public String getFbuild() {
        return fbuild;
    }
    /**
     楼幢
     */
    public void setFbuild(String fbuild) {
        this.fbuild = fbuild;
    }
    /**
     区域
     */
    private String farea;
    /**
     区域
     */
    public String getFarea() {
        return farea;
    }
    /**
     区域
     */
    public void setFarea(String farea) {
        this.farea = farea;
    }
    /**
     安装位置
     */
    private String fusepositon;
    /**
     安装位置
     */
    public String getFusepositon() {
        // Install position is free text apart from building, floor and area.
        return fusepositon;
    }
    /**
     安装位置
     */
    public void setFusepositon(String fusepositon) {
        this.fusepositon = fusepositon;
    }
    /**
     设备来源（字典：devicesource）
     */
    private String fdevicesource;
    /**
     设备来源（字典：devicesource）
     */
    public String getFdevicesource() {
        return fdevicesource;
    }
    /**
     设备来源（字典：devicesource）
     */
    public void setFdevicesource(String fdevicesource) {
        this.fdevicesource = fdevicesource;
    }
    /**
     采购日期
     */
    private String fbuydate;
    /**
     采购日期
     */
    public String getFbuydate() {
        // Purchase date is a raw string with no parsing or format check.
        return fbuydate;
    }
    /**
     采购日期
     */
    public void setFbuydate(String fbuydate) {
        this.fbuydate = fbuydate;
    }
    /**
     启用日期
     */
    private String fstartdate;
    /**
     启用日期
     */
    public String getFstartdate() {
        return fstartdate;
    }
    /**
     启用日期
     */
    public void setFstartdate(String fstartdate) {
        this.fstartdate = fstartdate;
    }
    /**
     采购价格
     */
    private String fbuyprice;
    /**
     采购价格
     */
    public String getFbuyprice() {
        // Price is text; arithmetic needs a parse such as new BigDecimal(getFbuyprice()), which
        // throws on null or non-numeric text.
        return fbuyprice;
    }
    /**
     采购价格
     */
    public void setFbuyprice(String fbuyprice) {
        this.fbuyprice = fbuyprice;
    }
    /**
     生产厂家
     */
    private String fproducefactory;
    /**
     生产厂家
     */
    public String getFproducefactory() {
        return fproducefactory;
    }
    /**
     生产厂家
     */
    public void setFproducefactory(String fproducefactory) {
        this.fproducefactory = fproducefactory;
    }
    /**
     备注
     */
    private String fremark;
    /**
     备注
     */
    public String getFremark() {
        return fremark;
    }
    /**
     备注
     */
    public void setFremark(String fremark) {
        this.fremark = fremark;
    }
    /**
     设备状态
     (字典：device_status)
     */
    private String fstatus;
    /**
     设备状态
     */
    public String getFstatus() {
        // Status dictionary code as text; any change is just this setter, with no enforced order.
        return fstatus;
    }
    /**
     设备状态
     (字典：device_status)
     */
    public void setFstatus(String fstatus) {
        this.fstatus = fstatus;
    }
    /**
     生产日期
     */
    private String fproductiondate;
    /**
     生产日期
     */
    public String getFproductiondate() {
        return fproductiondate;
    }
    /**
     生产日期
     */
    public void setFproductiondate(String fproductiondate) {
        this.fproductiondate = fproductiondate;
    }
    /**
     使用年限（字典：useful_years）
     */
    private String fusefulyear;
    /**
     使用年限（字典：useful_years）
     */
    public String getFusefulyear() {
        // Service life is a dictionary code as text; adding it to fstartdate needs both to be
        // resolved and parsed first.
        return fusefulyear;
    }
    /**
     使用年限（字典：useful_years）
     */
    public void setFusefulyear(String fusefulyear) {
        this.fusefulyear = fusefulyear;
    }
    /**
     归属类型（字典：devbelngtype）
     */
    private String fwhobacktype;
    /**
     归属类型（字典：devbelngtype）
     */
    public String getFwhobacktype() {
        // Ownership type code returned as stored.
        return fwhobacktype;
    }
    /**
     归属类型（字典：devbelngtype）
     */
    public void setFwhobacktype(String fwhobacktype) {
        this.fwhobacktype = fwhobacktype;
    }
    /**
     设备标签ID
     */
    private String fdevicerfid;
    /**
     设备标签ID
     */
    public String getFdevicerfid() {
        // Tag id returned as set, with no uniqueness check here.
        return fdevicerfid;
    }
    /**
     设备标签ID
     */
    public void setFdevicerfid(String fdevicerfid) {
        this.fdevicerfid = fdevicerfid;
    }
    /**
     设备经度
     */
    private String xpoint;
    /**
     设备经度
     */
    public String getXpoint() {
        // Longitude is a String here, unlike the Double in DevReplacePostParam;
        // Double.parseDouble(getXpoint()) throws NullPointerException on null and
        // NumberFormatException on non-numeric text.
        return xpoint;
    }
    /**
     设备经度
     */
    public void setXpoint(String xpoint) {
        this.xpoint = xpoint;
    }
    /**
     纬度
     */
    private String ypoint;
    /**
     纬度
     */
    public String getYpoint() {
        // Latitude pairs with xpoint, so both should be set together for a usable position.
        return ypoint;
    }
    /**
     纬度
     */
    public void setYpoint(String ypoint) {
        this.ypoint = ypoint;
    }

    /**
     * The picpath string has no checks and is returned exactly as set.
     */
    private String picpath;

    public String getPicpath() {
        return picpath;
    }

    public void setPicpath(String picpath) {
        this.picpath = picpath;
    }

    /**
     关联的平面图ID
     */
    private String fcrtdraw_uuid;
    /**
     关联的平面图ID
     */
    public String getFcrtdraw_uuid() {
        // Linked plan id stored as given, without checks.
        return fcrtdraw_uuid;
    }
    /**
     关联的平面图ID
     */
    public void setFcrtdraw_uuid(String fcrtdraw_uuid) {
        this.fcrtdraw_uuid = fcrtdraw_uuid;
    }
    /**
     省分公司ID
     */
    private String fprovince_id;
    /**
     省分公司ID
     */
    public String getFprovince_id() {
        return fprovince_id;
    }
    /**
     省分公司ID
     */
    public void setFprovince_id(String fprovince_id) {
        this.fprovince_id = fprovince_id;
    }
    /**
     创建人ID
     */
    private String fcreator_id;
    /**
     创建人ID
     */
    public String getFcreator_id() {
        // Creator id is not filled automatically; callers set it on insert.
        return fcreator_id;
    }
    /**
     创建人ID
     */
    public void setFcreator_id(String fcreator_id) {
        this.fcreator_id = fcreator_id;
    }
    /**
     创建人
     */
    private String fcreator_name;
    /**
     创建人
     */
    public String getFcreator_name() {
        return fcreator_name;
    }
    /**
     创建人
     */
    public void setFcreator_name(String fcreator_name) {
        this.fcreator_name = fcreator_name;
    }
    /**
     创建时间
     */
    private String fcreat_time;
    /**
     创建时间
     */
    public String getFcreat_time() {
        // Creation time stays null until setFcreat_time is called.
        return fcreat_time;
    }
    /**
     创建时间
     */
    public void setFcreat_time(String fcreat_time) {
        this.fcreat_time = fcreat_time;
    }
    /**
     最后修改人ID
     */
    private String flast_editor_id;
    /**
     最后修改人ID
     */
    public String getFlast_editor_id() {
        // Last editor fields are not updated when other setters run, so callers set id, name and
        // time together on each edit.
        return flast_editor_id;
    }
    /**
     最后修改人ID
     */
    public void setFlast_editor_id(String flast_editor_id) {
        this.flast_editor_id = flast_editor_id;
    }
    /**
     最后修改人
     */
    private String flast_editor_name;
    /**
     最后修改人
     */
    public String getFlast_editor_name() {
        return flast_editor_name;
    }
    /**
     最后修改人
     */
    public void setFlast_editor_name(String flast_editor_name) {
        this.flast_editor_name = flast_editor_name;
    }
    /**
     最后修改时间
     */
    private String flast_edit_time;
    /**
     最后修改时间
     */
    public String getFlast_edit_time() {
        return flast_edit_time;
    }
    /**
     最后修改时间
     */
    public void setFlast_edit_time(String flast_edit_time) {
        this.flast_edit_time = flast_edit_time;
    }
    /**
     是否有效
     */
    private String fis_active;
    /**
     是否有效
     */
    public String getFis_active() {
        // Validity flag as text rather than Boolean, so callers compare strings and treat null as
        // unset.
        return fis_active;
    }
    /**
     是否有效
     */
    public void setFis_active(String fis_active) {
        this.fis_active = fis_active;
    }
}
