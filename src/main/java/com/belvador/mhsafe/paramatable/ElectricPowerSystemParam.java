/*
 * Response summarising a power system: total, online and offline device counts, totals with normal
 * and error splits for two device kinds, and a function-type count. Every count is a string, so
 * arithmetic needs parsing first. Nothing here checks that the parts add up to their totals.
 */
package com.belvador.mhsafe.paramatable;

/**
  * @ClassName: ElectricPowerSystemParam
  * @Package: com.belvador.mhsafe.paramatable
  * @Description:电力系统数据返回体
  *
  */
public class ElectricPowerSystemParam extends BaseParam{
	/**设备数量*/
	private String devicenum;
	
	/**设备在线数目*/
	private String device_online_num;
	
	/**设备离线数目*/
	private String device_offline_num;
	
	/**灭弧装置数目*/
	private String miehu_num;
	
	/**灭弧装置正常数量*/
	private String miehu_normal_num;
	
	/**灭弧装置异常数量*/
	private String miehu_err_num;
	
	/**检测装置数量*/
	private String detection_num;
	
	/**检测装置正常数量*/
	private String detection_normal_num;
	
	/**检测装置异常数量*/
	private String detection_err_num;
	
	/**功能类型数量*/
	private String function_num;

	public String getDevicenum() {
		return devicenum;
	}

	public void setDevicenum(String devicenum) {
		this.devicenum = devicenum;
	}

	/**
	 * Online and offline counts are independent fields. For example, devicenum "10" with online
	 * "7" does not force offline to "3", because the class derives nothing.
	 */
	public String getDevice_online_num() {
		return device_online_num;
	}

	public void setDevice_online_num(String device_online_num) {
		this.device_online_num = device_online_num;
	}

	public String getDevice_offline_num() {
		return device_offline_num;
	}

	public void setDevice_offline_num(String device_offline_num) {
		this.device_offline_num = device_offline_num;
	}

	public String getMiehu_num() {
		return miehu_num;
	}

	public void setMiehu_num(String miehu_num) {
		this.miehu_num = miehu_num;
	}

	/**
	 * miehu_normal_num and miehu_err_num are likewise stored independently of miehu_num, with no
	 * check that they sum to it.
	 */
	public String getMiehu_normal_num() {
		return miehu_normal_num;
	}

	public void setMiehu_normal_num(String miehu_normal_num) {
		this.miehu_normal_num = miehu_normal_num;
	}

	public String getMiehu_err_num() {
		return miehu_err_num;
	}

	public void setMiehu_err_num(String miehu_err_num) {
		this.miehu_err_num = miehu_err_num;
	}

	public String getDetection_num() {
		return detection_num;
	}

	public void setDetection_num(String detection_num) {
		this.detection_num = detection_num;
	}

	public String getDetection_normal_num() {
		return detection_normal_num;
	}

	public void setDetection_normal_num(String detection_normal_num) {
		this.detection_normal_num = detection_normal_num;
	}

	public String getDetection_err_num() {
		return detection_err_num;
	}

	public void setDetection_err_num(String detection_err_num) {
		this.detection_err_num = detection_err_num;
	}

	/**
	 * function_num counts function types rather than devices, so it need not match devicenum or
	 * any other count.
	 */
	public String getFunction_num() {
		return function_num;
	}

	public void setFunction_num(String function_num) {
		this.function_num = function_num;
	}
}
