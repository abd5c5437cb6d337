/*
 * Operation record for one power device. It extends BaseParam and also declares Serializable
 * itself. It holds two parallel sets of eleven string readings, one named f_* and one named
 * f_*_exe, plus device name, address, an exe code and message, and a monitor type. It also carries
 * record, system, device, monitoring point, unit and project ids and names, a request time, a
 * status, a message type, and alarm, online and active flags. Every field is an independent string
 * with plain accessors and a null default.
 */
package com.belvador.mhsafe.paramatable;

import java.io.Serializable;

/**
  * @ClassName: ElectricalListDetailParam
  * @Package: com.belvador.mhsafe.paramatable
  * @Description:操作记录参数
  *
  */
public class ElectricalListDetailParam extends BaseParam implements Serializable{
	
	/**
	 * The _exe readings pair one-to-one with the plain readings declared later (f_ld_exe with f_ld
	 * and so on). Nothing in the class copies or compares them, so each set must be filled on its
	 * own.
	 */
	private String f_ld_exe;
	private String f_ua_exe;
	private String f_ub_exe;
	private String f_uc_exe;
	private String f_ia_exe;
	private String f_ib_exe;
	private String f_ic_exe;
	private String f_ta_exe;
	private String f_tb_exe;
	private String f_tc_exe;
	private String f_tn_exe;
	
	
	
	/**
	 * exe_code and exe_msg are a code and message pair kept as separate strings; nothing links
	 * them, so setting one leaves the other as it was.
	 */
	private String devname;
	private String address;
	private String exe_code;
	private String exe_msg;
	
	/**
	 * These accessors come before the fmonitor_type declaration, which Java permits; moving the
	 * field changes no behaviour.
	 */
	public String getFmonitor_type() {
		return fmonitor_type;
	}
	public void setFmonitor_type(String fmonitor_type) {
		this.fmonitor_type = fmonitor_type;
	}
	private String fmonitor_type;
	
	public String getDevname() {
		return devname;
	}
	public void setDevname(String devname) {
		this.devname = devname;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	
	public String getExe_code() {
		return exe_code;
	}
	public void setExe_code(String exe_code) {
		this.exe_code = exe_code;
	}
	public String getExe_msg() {
		return exe_msg;
	}
	public void setExe_msg(String exe_msg) {
		this.exe_msg = exe_msg;
	}
	public String getF_ld_exe() {
		return f_ld_exe;
	}
	public void setF_ld_exe(String f_ld_exe) {
		this.f_ld_exe = f_ld_exe;
	}
	public String getF_ua_exe() {
		return f_ua_exe;
	}
	public void setF_ua_exe(String f_ua_exe) {
		this.f_ua_exe = f_ua_exe;
	}
	public String getF_ub_exe() {
		return f_ub_exe;
	}
	public void setF_ub_exe(String f_ub_exe) {
		this.f_ub_exe = f_ub_exe;
	}
	public String getF_uc_exe() {
		return f_uc_exe;
	}
	public void setF_uc_exe(String f_uc_exe) {
		this.f_uc_exe = f_uc_exe;
	}
	public String getF_ia_exe() {
		return f_ia_exe;
	}
	public void setF_ia_exe(String f_ia_exe) {
		this.f_ia_exe = f_ia_exe;
	}
	public String getF_ib_exe() {
		return f_ib_exe;
	}
	public void setF_ib_exe(String f_ib_exe) {
		this.f_ib_exe = f_ib_exe;
	}
	public String getF_ic_exe() {
		return f_ic_exe;
	}
	public void setF_ic_exe(String f_ic_exe) {
		this.f_ic_exe = f_ic_exe;
	}
	public String getF_ta_exe() {
		return f_ta_exe;
	}
	public void setF_ta_exe(String f_ta_exe) {
		this.f_ta_exe = f_ta_exe;
	}
	public String getF_tb_exe() {
		return f_tb_exe;
	}
	public void setF_tb_exe(String f_tb_exe) {
		this.f_tb_exe = f_tb_exe;
	}
	public String getF_tc_exe() {
		return f_tc_exe;
	}
	public void setF_tc_exe(String f_tc_exe) {
		this.f_tc_exe = f_tc_exe;
	}
	public String getF_tn_exe() {
		return f_tn_exe;
	}
	public void setF_tn_exe(String f_tn_exe) {
		this.f_tn_exe = f_tn_exe;
	}
	/**主键**/
	private String fpowerontime_uuid;
	/**电力系统id**/
	private String fpowera_uuid;
	/**电力设备id**/
	private String fpowerdev_uuid;
	/**监测点id**/
	private String fmonitor_id;
	/**电力设备名**/
	private String fpowerdev_name;
	/**单位id**/
	private String fsocial_uuid;
	/**单位名**/
	private String fsocial_name;
	/**项目id**/
	private String fproject_uuid;
	/**项目名**/
	private String fproject_name;
	/**请求设备时间**/
	private String fon_time;
	/**设备状态**/
	private String fstatus;
	/**消息类型**/
	private String fmsg_type;
	
	/**
	 * Plain counterparts of the _exe readings. Each pair, e.g. f_ua and f_ua_exe, is two unrelated
	 * fields, so they can hold different values or one can be null.
	 */
	private String f_ld;
	private String f_ua;
	private String f_ub;
	private String f_uc;
	private String f_ia;
	private String f_ib;
	private String f_ic;
	private String f_ta;
	private String f_tb;
	private String f_tc;
	private String f_tn;
	
	
	/**
	 * The alarm, online and active flags are strings. Test them with string equality, since a
	 * value such as "1" is text, and null means the flag was never set.
	 */
	private String  fis_alarm;
	
	private String  fon_line;
	
	private String fis_active;
	
	
	
	/**
	 * The accessors below are direct field reads and writes with no copying, trimming or
	 * conversion, so an empty string stays empty and remains distinct from null.
	 */
	public String getF_ld() {
		return f_ld;
	}
	public void setF_ld(String f_ld) {
		this.f_ld = f_ld;
	}
	public String getF_ua() {
		return f_ua;
	}
	public void setF_ua(String f_ua) {
		this.f_ua = f_ua;
	}
	public String getF_ub() {
		return f_ub;
	}
	public void setF_ub(String f_ub) {
		this.f_ub = f_ub;
	}
	public String getF_uc() {
		return f_uc;
	}
	public void setF_uc(String f_uc) {
		this.f_uc = f_uc;
	}
	public String getF_ia() {
		return f_ia;
	}
	public void setF_ia(String f_ia) {
		this.f_ia = f_ia;
	}
	public String getF_ib() {
		return f_ib;
	}
	public void setF_ib(String f_ib) {
		this.f_ib = f_ib;
	}
	public String getF_ic() {
		return f_ic;
	}
	public void setF_ic(String f_ic) {
		this.f_ic = f_ic;
	}
	public String getF_ta() {
		return f_ta;
	}
	public void setF_ta(String f_ta) {
		this.f_ta = f_ta;
	}
	public String getF_tb() {
		return f_tb;
	}
	public void setF_tb(String f_tb) {
		this.f_tb = f_tb;
	}
	public String getF_tc() {
		return f_tc;
	}
	public void setF_tc(String f_tc) {
		this.f_tc = f_tc;
	}
	public String getF_tn() {
		return f_tn;
	}
	public void setF_tn(String f_tn) {
		this.f_tn = f_tn;
	}
	/**
	 * Nothing here enforces that fpowerontime_uuid is present or unique; identity depends entirely
	 * on whoever assigns it.
	 */
	public String getFpowerontime_uuid() {
		return fpowerontime_uuid;
	}
	public void setFpowerontime_uuid(String fpowerontime_uuid) {
		this.fpowerontime_uuid = fpowerontime_uuid;
	}
	public String getFpowera_uuid() {
		return fpowera_uuid;
	}
	public void setFpowera_uuid(String fpowera_uuid) {
		this.fpowera_uuid = fpowera_uuid;
	}
	public String getFpowerdev_uuid() {
		return fpowerdev_uuid;
	}
	public void setFpowerdev_uuid(String fpowerdev_uuid) {
		this.fpowerdev_uuid = fpowerdev_uuid;
	}
	/**
	 * fmonitor_id and fpowerdev_uuid are held side by side with no link between them, so the class
	 * does not tie a monitoring point to a particular device.
	 */
	public String getFmonitor_id() {
		return fmonitor_id;
	}
	public void setFmonitor_id(String fmonitor_id) {
		this.fmonitor_id = fmonitor_id;
	}
	/**
	 * Names are stored beside their ids for device, unit and project without any lookup, so an
	 * object already built keeps whatever name it was given.
	 */
	public String getFpowerdev_name() {
		return fpowerdev_name;
	}
	public void setFpowerdev_name(String fpowerdev_name) {
		this.fpowerdev_name = fpowerdev_name;
	}
	public String getFsocial_uuid() {
		return fsocial_uuid;
	}
	public void setFsocial_uuid(String fsocial_uuid) {
		this.fsocial_uuid = fsocial_uuid;
	}
	public String getFsocial_name() {
		return fsocial_name;
	}
	public void setFsocial_name(String fsocial_name) {
		this.fsocial_name = fsocial_name;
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
	/**
	 * fon_time is a string timestamp; no format or time zone is applied here.
	 */
	public String getFon_time() {
		return fon_time;
	}
	public void setFon_time(String fon_time) {
		this.fon_time = fon_time;
	}
	/**
	 * fstatus and fmsg_type are free strings whose allowed values are not defined in this class.
	 */
	public String getFstatus() {
		return fstatus;
	}
	public void setFstatus(String fstatus) {
		this.fstatus = fstatus;
	}
	public String getFmsg_type() {
		return fmsg_type;
	}
	public void setFmsg_type(String fmsg_type) {
		this.fmsg_type = fmsg_type;
	}
	public String getFis_alarm() {
		return fis_alarm;
	}
	public void setFis_alarm(String fis_alarm) {
		this.fis_alarm = fis_alarm;
	}
	public String getFon_line() {
		return fon_line;
	}
	public void setFon_line(String fon_line) {
		this.fon_line = fon_line;
	}
	public String getFis_active() {
		return fis_active;
	}
	public void setFis_active(String fis_active) {
		this.fis_active = fis_active;
	}
	
}
