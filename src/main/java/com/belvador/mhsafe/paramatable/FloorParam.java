/*
 * Groups a building name, two counts and a list of HydraulicPressureSprayParam devices. The fields
 * are public, so they can be read and written directly as well as through the accessors. It does
 * not extend BaseParam.
 */
package com.belvador.mhsafe.paramatable;

import java.util.List;

public class FloorParam   {
	public String buildname;
	/**
	 * Both counts are held as strings, so arithmetic needs parsing first, and a null or
	 * non-numeric value must be handled by the caller.
	 */
	public String alarm_devnum;//报警设备数量
	public String tail_devnum;//消音部件数量
	public List<HydraulicPressureSprayParam> devlist;//设备列表
	public String getBuildname()
	{
	    return buildname;
	}
	public void setBuildname(String buildname)
	{
	    this.buildname = buildname;
	}
	public String getAlarm_devnum()
	{
	    return alarm_devnum;
	}
	public void setAlarm_devnum(String alarm_devnum)
	{
	    this.alarm_devnum = alarm_devnum;
	}
	public String getTail_devnum()
	{
	    return tail_devnum;
	}
	public void setTail_devnum(String tail_devnum)
	{
	    this.tail_devnum = tail_devnum;
	}
	public List<HydraulicPressureSprayParam> getDevlist()
	{
	    return devlist;
	}
	public void setDevlist(List<HydraulicPressureSprayParam> devlist)
	{
	    this.devlist = devlist;
	}
}
