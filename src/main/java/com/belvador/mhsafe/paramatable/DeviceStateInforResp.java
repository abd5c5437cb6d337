/*
 * Response for one device's status lookup. It holds five independent strings covering run,
 * power-on and communication states, the linked workstation name and the device name. Values are
 * stored and returned unchanged.
 */
package com.belvador.mhsafe.paramatable;

/**
  * @ClassName: DeviceStateInforResp
  * @Package: com.belvador.mhsafe.paramatable
  * @Description:根据id请求设备信息返回数据
  *
  */
public class DeviceStateInforResp extends BaseParam{
	
	/**运行状态**/
	private String work_state;
	/**开机状态**/
	private String open_state;
	/**关联的工作站名**/
	private String ws_name;
	/**通讯状态**/
	private String dev_state;
	/**设备名称**/
	private String dev_name;
	
	
	
	public String getWs_name() {
		return ws_name;
	}
	public void setWs_name(String ws_name) {
		this.ws_name = ws_name;
	}
	public String getOpen_state() {
		return open_state;
	}
	public void setOpen_state(String open_state) {
		this.open_state = open_state;
	}
	public String getWork_state() {
		return work_state;
	}
	public void setWork_state(String work_state) {
		this.work_state = work_state;
	}
	public String getDev_name() {
		return dev_name;
	}
	public void setDev_name(String dev_name) {
		this.dev_name = dev_name;
	}
	/**
	 * dev_state is kept apart from work_state and open_state, and nothing keeps the three states
	 * consistent with one another.
	 */
	public String getDev_state() {
		return dev_state;
	}
	public void setDev_state(String dev_state) {
		this.dev_state = dev_state;
	}


}
