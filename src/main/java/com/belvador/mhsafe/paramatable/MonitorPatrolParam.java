/*
 * Collects the filters for a monitoring patrol query on top of BaseParam. These are request type,
 * project, monitor, subsystem and point, a state code, a patrol type, a filter type and a general
 * type, a start time, an end time and a filter time, and paging by page size and page number.
 * Every filter is a String except the two paging ints. None of them is validated, so combinations
 * are interpreted entirely by the code that reads them.
 */
package com.belvador.mhsafe.paramatable;

/**
 * 监测参数
 * 
 */
public class MonitorPatrolParam extends BaseParam{

	/** 节点巡检，巡检内容，巡检查询， */
	private String reqtype;
	  //=00,  =01,  =02,  =03
	  
	/** 项目uuid  */
	private String fproject_uuid;//项目uuid！
	
	/** 每页大小 */
	private int pagesize;//10
	
	/** 第几页 */
	private int pagenow;//1
	
	/** 巡检状态【全部，正常，报警，失效】	 */
	private String state_code;	
	
	/**
	 * Monitor uuid narrows the query independently of fsystem_uuid and point_name; nothing here
	 * checks that they agree.
	 */
	private String monitor_uuid;
	
	/**
	 * Start and end times are raw Strings; no format is imposed and the start is not checked to be
	 * earlier than the end.
	 */
	private String start_time;
	private String end_time;
	
	/**
	 * Filter time and filter type are separate from start_time and end_time, and both sets may be
	 * supplied together.
	 */
	private String filter_time;
	
	private String patrol_type;//1. 全部  2.测试  3.生产 
	
	private String filter_type;
    

	private String point_name;
	
    private String type;	
    
    /** 子系统的uuid，如果是0的话，代表是全部*/
	private String fsystem_uuid;

	public String getPoint_name() {
		return point_name;
	}

	public void setPoint_name(String point_name) {
		this.point_name = point_name;
	}

	public String getFilter_type() {
		return filter_type;
	}

	public void setFilter_type(String filter_type) {
		this.filter_type = filter_type;
	}

	public String getPatrol_type() {
		return patrol_type;
	}

	public void setPatrol_type(String patrol_type) {
		this.patrol_type = patrol_type;
	}

	public String getState_code() {
		return state_code;
	}

	public void setState_code(String state_code) {
		this.state_code = state_code;
	}

	public String getMonitor_uuid() {
		return monitor_uuid;
	}

	public void setMonitor_uuid(String monitor_uuid) {
		this.monitor_uuid = monitor_uuid;
	}

	public String getStart_time() {
		return start_time;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public String getFilter_time() {
		return filter_time;
	}

	public void setFilter_time(String filter_time) {
		this.filter_time = filter_time;
	}

	public String getReqtype() {
		return reqtype;
	}

	public void setReqtype(String reqtype) {
		this.reqtype = reqtype;
	}

	public String getFproject_uuid() {
		return fproject_uuid;
	}

	public void setFproject_uuid(String fproject_uuid) {
		this.fproject_uuid = fproject_uuid;
	}

	/**
	 * An int field that is never set reads as 0, not the 10 noted at its declaration.
	 */
	public int getPagesize() {
		return pagesize;
	}

	/**
	 * No range check: zero or negative sizes are stored as given.
	 */
	public void setPagesize(int pagesize) {
		this.pagesize = pagesize;
	}

	/**
	 * Likewise reads as 0 when never set, not 1.
	 */
	public int getPagenow() {
		return pagenow;
	}

	public void setPagenow(int pagenow) {
		this.pagenow = pagenow;
	}

	public String getFsystem_uuid() {
		return fsystem_uuid;
	}

	public void setFsystem_uuid(String fsystem_uuid) {
		this.fsystem_uuid = fsystem_uuid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
