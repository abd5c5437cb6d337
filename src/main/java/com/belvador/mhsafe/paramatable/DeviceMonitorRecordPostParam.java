/*
 * Carries filter values for a monitoring-device record request as plain strings: a project id, a
 * monitor position id, a page size, a maintenance-plan id and a transmission id. Each getter
 * returns what its setter stored, or null until set. Nothing here parses or checks the values.
 */
package com.belvador.mhsafe.paramatable;

/**
 * @类名: DeviceMonitorRecordPostParam
 * @包名: com.belvador.mhsafe.paramatable
 * @功能描述:监测设备记录请求的参数
 *
 */
public class DeviceMonitorRecordPostParam extends BaseParam
{
	//项目id
	private String fproject_uuid;
	
	private String monitor_positon_uuid;
	
	//每页的大小
	private String pagesize;
	
	private String fmaint_plan_uuid;
	
	private String ftransmission_id;

	public String getFproject_uuid()
	{
		return fproject_uuid;
	}

	public void setFproject_uuid(String fproject_uuid)
	{
		this.fproject_uuid = fproject_uuid;
	}

	public String getMonitor_positon_uuid()
	{
		return monitor_positon_uuid;
	}

	public void setMonitor_positon_uuid(String monitor_positon_uuid)
	{
		this.monitor_positon_uuid = monitor_positon_uuid;
	}

	/**
	 * No numeric conversion happens here: a value such as "20" stays text, and an empty or
	 * non-numeric value is stored as given.
	 */
	public String getPagesize()
	{
		return pagesize;
	}

	public void setPagesize(String pagesize)
	{
		this.pagesize = pagesize;
	}

	public String getFmaint_plan_uuid()
	{
		return fmaint_plan_uuid;
	}

	public void setFmaint_plan_uuid(String fmaint_plan_uuid)
	{
		this.fmaint_plan_uuid = fmaint_plan_uuid;
	}

	public String getFtransmission_id()
	{
		return ftransmission_id;
	}

	public void setFtransmission_id(String ftransmission_id)
	{
		this.ftransmission_id = ftransmission_id;
	}
	
}
