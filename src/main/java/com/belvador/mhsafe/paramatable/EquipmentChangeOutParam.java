/*
 * Holds the server's reply to an equipment-fault update, which is used to update a local table. It
 * carries a success flag, a key, the device maintenance identifier and an operation description,
 * all as Strings on top of BaseParam.
 */
package com.belvador.mhsafe.paramatable;

//设备故障库更新异常信息,服务端返回表，用来更新本地表
public class EquipmentChangeOutParam extends BaseParam {
    private static final long serialVersionUID = 1L;

    public String getIssuccess() {
        return issuccess;
    }

    public void setIssuccess(String issuccess) {
        this.issuccess = issuccess;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Kept as a String, so callers test its text rather than a boolean or a number.
     */
    private String issuccess;//"issuccess":1,true 是成功，false是失败
    private String key;//"key":"string",
    private String fdevice_maint_uuid;
    private String fopt_desc;

    public String getFdevice_maint_uuid() {
        return fdevice_maint_uuid;
    }

    public void setFdevice_maint_uuid(String fdevice_maint_uuid) {
        this.fdevice_maint_uuid = fdevice_maint_uuid;
    }

    public String getFopt_desc() {
        return fopt_desc;
    }

    public void setFopt_desc(String fopt_desc) {
        this.fopt_desc = fopt_desc;
    }
}
