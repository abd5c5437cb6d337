/*
 * Holds one task-queue record as a serializable bean: a string id marked as the primary column, a
 * business code and description, a key string, a task time kept as text, a success flag, a send
 * count and an error message. Every field is private, with a plain getter and setter and no
 * checks, so any value, null included, is stored and returned exactly as given.
 */
package com.belvador.mhsafe.entity;

import com.belvador.mhsafe.domain.AnnotationColumns;
import com.belvador.mhsafe.domain.AnnotationTables;

import java.io.Serializable;

/**
 * 本地任务队列.
 */
@AnnotationTables
public class T_SY_TaskQueue implements Serializable {
	
	 /**
	   * 任务队列id
	   */
	 @AnnotationColumns(isPrimary=true)
	 private String taskqueueid;
	 /**
	   * 业务编号
	   */
	 @AnnotationColumns
	 private String bussclasscode;
	 /**
	   * 业务描述
	   */
	 @AnnotationColumns
	 private String bussdesc;
	/**
	 * 关键主键数据
	 */
	 @AnnotationColumns
	private String keysid;
	/**
	 * 任务日期.时间
	 */
	@AnnotationColumns
	private String taskdatetime;
	/**
	 * 执行是否成功
	 */
	@AnnotationColumns
	private Boolean issucc;
	
	/**
	 * 执行次数
	 */
	@AnnotationColumns
	private Long sendcount;
	/**
	 * 错误信息
	 */
	@AnnotationColumns
	private String errormsg;
	/**
	 * Fixed serialization version; Java compares it when reading a serialized instance, so
	 * changing it makes earlier serialized copies fail to load.
	 */
	private static final long serialVersionUID = 1L;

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
	/**
	 * Returns the stored text; no date or time format is parsed or checked here.
	 */
	public String getTaskdatetime() {
		return taskdatetime;
	}
	public void setTaskdatetime(String taskdatetime) {
		this.taskdatetime = taskdatetime;
	}
	/**
	 * Boxed Boolean, null until setIssucc is called, so unboxing it straight into a boolean throws
	 * NullPointerException.
	 */
	public Boolean getIssucc() {
		return issucc;
	}
	public void setIssucc(Boolean issucc) {
		this.issucc = issucc;
	}
	/**
	 * Boxed Long, null until setSendcount is called, so arithmetic on it needs a null check first.
	 */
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

}
