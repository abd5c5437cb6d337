/*
 * Holds one record describing a patrol task and the device it concerns: project, task code,
 * dictionary type, device class, building, floor, area, plan and device name. Unlike the request
 * beans, it implements Serializable instead of extending BaseParam. Its fields are all Strings
 * behind plain getters and setters with no logic.
 */
package com.belvador.mhsafe.paramatable;

import java.io.Serializable;

public class UploadExceptionResp implements Serializable{

    /**
     * Fixed at 1L, so serialized instances stay compatible while this value is unchanged; changing
     * it makes previously serialized forms fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private String fproject_uuid;//项目主键
    private String fproject_name;//项目名称
    private String fpatrol_uuid;//任务Id
    private String fpatrol_code;//任务编码
    private String fdic_name;//类型名称
    private String fdic_code;//类型Code
    private String fdeviceclass_uuid;//设备类型Id
    private String fdeviceclass_name;//设备类型名称
    /**
     * Building, floor and area are free text with no numeric conversion, so a floor reads back
     * exactly as it was set.
     */
    private String fbuildn; //楼栋
    private String ffloorn; //楼层
	private String farea; //区域
    public String getFarea() {
        return farea;
    }
    public void setFarea(String farea) {
        this.farea = farea;
    }
    /**
     * The field fpatrolscheme_uuid is declared further down but is still visible here, because
     * Java field scope covers the whole class body.
     */
    public String getFpatrolscheme_uuid() {
        return fpatrolscheme_uuid;
    }
    public void setFpatrolscheme_uuid(String fpatrolscheme_uuid) {
        this.fpatrolscheme_uuid = fpatrolscheme_uuid;
    }

    private String fdevice_uuid; //设备Id
    private String fpatrolscheme_uuid; //计划Id
    private String fdevicecnname;//设备中文名称
    
    public String getFdevicecnname() {
		return fdevicecnname;
	}
	public void setFdevicecnname(String fdevicecnname) {
		this.fdevicecnname = fdevicecnname;
	}
	public String getFdevice_uuid() {
		return fdevice_uuid;
	}
	public void setFdevice_uuid(String fdevice_uuid) {
		this.fdevice_uuid = fdevice_uuid;
	}
	public String getFdeviceclass_uuid() {
		return fdeviceclass_uuid;
	}
	public void setFdeviceclass_uuid(String fdeviceclass_uuid) {
		this.fdeviceclass_uuid = fdeviceclass_uuid;
	}
	public String getFdeviceclass_name() {
		return fdeviceclass_name;
	}
	public void setFdeviceclass_name(String fdeviceclass_name) {
		this.fdeviceclass_name = fdeviceclass_name;
	}
	public String getFproject_uuid() {
        return fproject_uuid;
    }
    public void setFproject_uuid(String fproject_uuid) {
        this.fproject_uuid = fproject_uuid;
    }
    public String getFproject_name() {
        return fproject_name;
    }
    public void setFproject_name(String fproject_name) {
        this.fproject_name = fproject_name;
    }
    public String getFpatrol_uuid() {
        return fpatrol_uuid;
    }
    public void setFpatrol_uuid(String fpatrol_uuid) {
        this.fpatrol_uuid = fpatrol_uuid;
    }
    public String getFpatrol_code() {
        return fpatrol_code;
    }
    public void setFpatrol_code(String fpatrol_code) {
        this.fpatrol_code = fpatrol_code;
    }
    public String getFdic_name() {
        return fdic_name;
    }
    public void setFdic_name(String fdic_name) {
        this.fdic_name = fdic_name;
    }
    public String getFdic_code() {
        return fdic_code;
    }
    public void setFdic_code(String fdic_code) {
        this.fdic_code = fdic_code;
    }
    /**
     * A static accessor for the serialization constant; it always returns 1, and because it is
     * static, bean introspection does not treat it as a property.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }
	public String getFbuildn() {
		return fbuildn;
	}
	public void setFbuildn(String fbuildn) {
		this.fbuildn = fbuildn;
	}
	public String getFfloorn() {
		return ffloorn;
	}
	public void setFfloorn(String ffloorn) {
		this.ffloorn = ffloorn;
	}
	
	
	
	


}
