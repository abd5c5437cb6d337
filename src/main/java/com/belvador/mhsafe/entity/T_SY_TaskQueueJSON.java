/*
 * Holds one serializable record tied to a task-queue entry: id is the primary column, and
 * taskqueueid shares its name with the primary key field of T_SY_TaskQueue. The remaining fields
 * keep input text, a class name and header text as plain strings.
 */
package com.belvador.mhsafe.entity;

import com.belvador.mhsafe.domain.AnnotationColumns;
import com.belvador.mhsafe.domain.AnnotationTables;

import java.io.Serializable;

@AnnotationTables
public class T_SY_TaskQueueJSON implements Serializable {
	
	 /**
	   * 任务编号ID
	   */
	 @AnnotationColumns(isPrimary=true)
	 private String id;
	 /**
	   * 业务队列主键ID
	   */
	 @AnnotationColumns
	 private String taskqueueid;
	 /**
	   * 输入流数据
	   */
	 @AnnotationColumns
	 private String inputstring;
	 /**
	   * 业务class文件
	   */
	 @AnnotationColumns
	 private String className;
	 /**
	   * 头部信息
	   */
	 @AnnotationColumns
	 private String headstring;
	private static final long serialVersionUID = 1L;

	public String getHeadstring() {
		return headstring;
	}
	public void setHeadstring(String headstring) {
		this.headstring = headstring;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTaskqueueid() {
		return taskqueueid;
	}
	public void setTaskqueueid(String taskqueueid) {
		this.taskqueueid = taskqueueid;
	}
	public String getInputstring() {
		return inputstring;
	}
	public void setInputstring(String inputstring) {
		this.inputstring = inputstring;
	}
	/**
	 * Returns the stored name only as text; nothing in this class loads or checks a class by it.
	 */
	public String getClassName() {
		return className;
	}
	public void setClassName(String className) {
		this.className = className;
	}
	
}
