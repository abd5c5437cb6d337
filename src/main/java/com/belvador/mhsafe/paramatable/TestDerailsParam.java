/*
 * Device self-check report. Each field holds one check's result as text, and each has a getter and
 * a setter, except rfid, which has only a getter.
 */
package com.belvador.mhsafe.paramatable;

/**
 * 设备自检结果
 */
public class TestDerailsParam {

	/**
	 * The flow value and its unit are kept apart, so a display joins network_flow with
	 * network_flow_unit.
	 */
	private String network_flow;// 网络流量
	private String network_flow_unit;// 网络流量单位
	private String wifi_flow;// WIFI流量
	private String mobile_flow;// 移动数据流量
	private String network_state;// 网络状态
	/**
	 * Status codes are strings such as "1" or "0", so compare them as text, not as numbers.
	 */
	private String network_connections;// 网络连接：1正常 0异常
	private String server_connection;// 服务器连接
	private String phone_model;// 手机型号
	private String system_version;// 系统版本
	private String internal_storage;// 运行内存
	private String storage;// 存储容量
	private String android_system;// 安卓版本
	private String cpu_info;// CPU信息
	private String cpu_digit;// CPU位数
	/**
	 * This class has no setter for rfid, so it can read null.
	 */
	private String rfid;// 读写模块：1初始化成功
	/**
	 * Besides 1 and -1, every other value counts as an error, and that includes null.
	 */
	private String jpush;// 推送：1正常 -1不显示 其他异常
	/**
	 * The two upload counts are text, so any sum or check against zero needs parsing first.
	 */
	private String not_uploaded;// 未上传数据条数
	private String no_pictures_uploaded;// 未上传图片条数
	/**
	 * A primitive boolean, so it stays false until setIs_server_connection(true) is called. It is
	 * separate from the server_connection text.
	 */
	private boolean is_server_connection;// 服务器是否连通

	public String getNetwork_flow() {
		return network_flow;
	}

	public void setNetwork_flow(String network_flow) {
		this.network_flow = network_flow;
	}

	public String getNetwork_flow_unit() {
		return network_flow_unit;
	}

	public void setNetwork_flow_unit(String network_flow_unit) {
		this.network_flow_unit = network_flow_unit;
	}

	public String getWifi_flow() {
		return wifi_flow;
	}

	public void setWifi_flow(String wifi_flow) {
		this.wifi_flow = wifi_flow;
	}

	public String getMobile_flow() {
		return mobile_flow;
	}

	public void setMobile_flow(String mobile_flow) {
		this.mobile_flow = mobile_flow;
	}

	public String getNetwork_state() {
		return network_state;
	}

	public void setNetwork_state(String network_state) {
		this.network_state = network_state;
	}

	public String getNetwork_connections() {
		return network_connections;
	}

	public void setNetwork_connections(String network_connections) {
		this.network_connections = network_connections;
	}

	public String getServer_connection() {
		return server_connection;
	}

	public void setServer_connection(String server_connection) {
		this.server_connection = server_connection;
	}

	public String getPhone_model() {
		return phone_model;
	}

	public void setPhone_model(String phone_model) {
		this.phone_model = phone_model;
	}

	public String getSystem_version() {
		return system_version;
	}

	public void setSystem_version(String system_version) {
		this.system_version = system_version;
	}

	public String getInternal_storage() {
		return internal_storage;
	}

	public void setInternal_storage(String internal_storage) {
		this.internal_storage = internal_storage;
	}

	public String getStorage() {
		return storage;
	}

	public void setStorage(String storage) {
		this.storage = storage;
	}

	public String getAndroid_system() {
		return android_system;
	}

	public void setAndroid_system(String android_system) {
		this.android_system = android_system;
	}

	public String getCpu_info() {
		return cpu_info;
	}

	public void setCpu_info(String cpu_info) {
		this.cpu_info = cpu_info;
	}

	public String getCpu_digit() {
		return cpu_digit;
	}

	public void setCpu_digit(String cpu_digit) {
		this.cpu_digit = cpu_digit;
	}

	public String getRfid() {
		return rfid;
	}

	public String getJpush() {
		return jpush;
	}

	public void setJpush(String jpush) {
		this.jpush = jpush;
	}

	public String getNot_uploaded() {
		return not_uploaded;
	}

	public void setNot_uploaded(String not_uploaded) {
		this.not_uploaded = not_uploaded;
	}

	public String getNo_pictures_uploaded() {
		return no_pictures_uploaded;
	}

	public void setNo_pictures_uploaded(String no_pictures_uploaded) {
		this.no_pictures_uploaded = no_pictures_uploaded;
	}

	/**
	 * The getter takes the field's own name, not a getX or isX form, so tools that expect those
	 * forms will not pick it up.
	 */
	public boolean is_server_connection() {
		return is_server_connection;
	}

	public void setIs_server_connection(boolean is_server_connection) {
		this.is_server_connection = is_server_connection;
	}
}
