/*
 * A local device entry that implements Serializable directly, with four string fields for state,
 * name, id and type, each stored and returned unchanged.
 */
package com.belvador.mhsafe.paramatable;

import java.io.Serializable;

/**
  * @ClassName: DeviceStateResp
  * @Package: com.belvador.mhsafe.paramatable
  * @Description:本地设备信息
  *
  */
public class DeviceStateResp implements Serializable{
	
	/**状态**/
	private String fstate;
	
	
	/**
	 * The state accessors sit above the remaining field declarations; this order has no effect,
	 * and all four fields start as null.
	 */
	public String getFstate() {
		return fstate;
	}
	public void setFstate(String fstate) {
		this.fstate = fstate;
	}
	/**设备名称**/
	private String fdevice_name;
	/**设备id**/
	private String fdevice_uuid;
	/**设备类型**/
	private String ftype;
	
	public String getFdevice_name() {
		return fdevice_name;
	}
	public void setFdevice_name(String fdevice_name) {
		this.fdevice_name = fdevice_name;
	}
	public String getFdevice_uuid() {
		return fdevice_uuid;
	}
	public void setFdevice_uuid(String fdevice_uuid) {
		this.fdevice_uuid = fdevice_uuid;
	}
	public String getFtype() {
		return ftype;
	}
	public void setFtype(String ftype) {
		this.ftype = ftype;
	}

}
