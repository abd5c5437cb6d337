/*
 * Request holding one device id string; the getter returns whatever the setter stored, or null if
 * it was never set.
 */
package com.belvador.mhsafe.paramatable;

/**
  * @ClassName: DeviceStateInforParam
  * @Package: com.belvador.mhsafe.paramatable
  * @Description:根据设备id请求设备信息请求数据
  *
  */
public class DeviceStateInforParam extends BaseParam{
	
	private String dev_uuid;

	public String getDev_uuid() {
		return dev_uuid;
	}

	public void setDev_uuid(String dev_uuid) {
		this.dev_uuid = dev_uuid;
	}
}
