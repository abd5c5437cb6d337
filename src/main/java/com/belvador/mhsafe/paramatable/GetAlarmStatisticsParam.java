/*
 * One request body carries the date, flag, alarm type, state, type and device filters for the
 * alarm statistics queries; any string filter left unset stays null.
 */
package com.belvador.mhsafe.paramatable;

/**
 * 报警统计 请求参数（按日统计、报警设备列表、单个设备的报警记录）
 */
public class GetAlarmStatisticsParam extends BaseParam {

	private String fdateymd;
	private String flag;
	private String falarm_type;
	private String fstate;
	private String type;
	private String fdevice_uuid;
	/**
	 * These are primitive ints rather than boxed Integers, so an unset page size or page number
	 * reads 0, not null.
	 */
	private int pagesize;
	private int pagenow;

	public void setFdateymd(String fdateymd) {
		this.fdateymd = fdateymd;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public void setFalarm_type(String falarm_type) {
		this.falarm_type = falarm_type;
	}

	public void setFstate(String fstate) {
		this.fstate = fstate;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setFdevice_uuid(String fdevice_uuid) {
		this.fdevice_uuid = fdevice_uuid;
	}

	public void setPagesize(int pagesize) {
		this.pagesize = pagesize;
	}

	public void setPagenow(int pagenow) {
		this.pagenow = pagenow;
	}
}
