package com.belvador.mhsafe.paramatable;

/**
 * One queued business task, identified by the A-code list on bussclasscode; every field has a
 * plain accessor and no checks.
 */
public class DataBaseDetail {

    /**
     * 业务类  待处理事务 TaskQueueBean           　	A000
     * 业务类  人员考勤记录 AttendanceBean         A001
     * 业务类   人员巡更记录　    　     　　　　　　　　	A002

     * 业务类   人员走动轨迹 WalkingTrackBean	A003
     * 业务类   出入记录	PersonAccessBean       A004
     * 业务类   坐标记录　 　         　　　　　　  A005

     * 业务类   离岗记录	LeavePostBean         A006
     * 业务类   操作记录 OperationRecordingBean    A007
     * 业务类   考勤打卡记录 CheckGobackRecordBean A008

     * 业务类   排查上传	MaintainRecordBean	    A009
     * 业务类   上传指挥调度 ControlRecordBean             A010
     * 业务类   连续查岗记录 ContinuityPoliceBean          A011

     * 业务类   联络对讲	RealTalkWalkie	A012
     * 业务类   单呼 MonitorCallBean      A013
     * 业务类   组呼 RealTalkWalkieTalkie  A014

     * 业务类   属性上报 TaskToStartWithBean 	    	 A015
     * 业务类   任务上报 WorkBean    　　　　　　　　A016
     * 业务类   安全事故上报 SecuritytoreportBean 	A017

     * 业务类   隐患整改上报 SecurityTroubleBean  A020
     * 业务类  绩效考核上报 MonitorSetBean          A021
     * 业务修改密码              A999

     * 业务类   app版本校验              A444
     * 业务类   在线人员列表　              A333
     * 业务类   20分钟同步               A222
     * 业务类   FCM                 A777
     *

     */
    private String bussclasscode;

    private String bussdesc;
    /**
     * 本次业务此id如果存在 ，即更新，根据id 去更新
     */
    private String keysid;

    private String taskdatetime;

    /**
     * This is a boxed Boolean, so it can be null as well as true or false; testing it directly in
     * an if throws NullPointerException while it is unset.
     */
    private Boolean issucc;


    /**
     * This is a boxed Long; a fresh object reads null, not 0, so getSendcount() + 1 throws until a
     * value is set.
     */
    private Long sendcount;

    private String errormsg;

    private String id;

    /**
     * The payload and header are raw text; nothing here checks their format.
     */
    private String inputstring;//mqtt 传输数据

    private String headstring;//请求头

    /**
     * className is a plain String; nothing here ties it to bussclasscode.
     */
    private String className;

    /**
     * taskqueueid and id are separate fields; nothing here makes them equal.
     */
    private String taskqueueid;

    public String getTaskqueueid() {
        return taskqueueid;
    }

    public void setTaskqueueid(String taskqueueid) {
        this.taskqueueid = taskqueueid;
    }

    public String getBussclasscode() {
        return bussclasscode;
    }

    public void setBussclasscode(String bussclasscode) {
        this.bussclasscode = bussclasscode;
    }

    public String getBussdesc() {
        return bussdesc;
    }

    public void setBussdesc(String bussdesc) {
        this.bussdesc = bussdesc;
    }

    public String getKeysid() {
        return keysid;
    }

    public void setKeysid(String keysid) {
        this.keysid = keysid;
    }

    public String getTaskdatetime() {
        return taskdatetime;
    }

    public void setTaskdatetime(String taskdatetime) {
        this.taskdatetime = taskdatetime;
    }

    public Boolean getIssucc() {
        return issucc;
    }

    public void setIssucc(Boolean issucc) {
        this.issucc = issucc;
    }

    public Long getSendcount() {
        return sendcount;
    }

    public void setSendcount(Long sendcount) {
        this.sendcount = sendcount;
    }

    public String getErrormsg() {
        return errormsg;
    }

    public void setErrormsg(String errormsg) {
        this.errormsg = errormsg;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInputstring() {
        return inputstring;
    }

    public void setInputstring(String inputstring) {
        this.inputstring = inputstring;
    }

    public String getHeadstring() {
        return headstring;
    }

    public void setHeadstring(String headstring) {
        this.headstring = headstring;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }
}
