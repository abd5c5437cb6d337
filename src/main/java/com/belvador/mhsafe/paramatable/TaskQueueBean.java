/*
 * One queued offline request, read-only here. It holds the queue id, the path to resend to, the
 * request JSON, the request class name and the send count.
 */
package com.belvador.mhsafe.paramatable;

import java.io.Serializable;

/**
 * 离线任务队列行（T_SY_TaskQueue 关联 T_SY_TaskQueueJSON）
 */
public class TaskQueueBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String taskqueueid;
	private String keysid;// 重发的交易路径
	/**
	 * A primitive long, so it reads 0 when unset; that matches the rule that an empty count means
	 * 0.
	 */
	private long sendcount;// 已发送次数，空为0
	private String inputstring;// 请求JSON
	private String classname;// 请求类名

	public String getTaskqueueid() {
		return taskqueueid;
	}

	public String getKeysid() {
		return keysid;
	}

	public long getSendcount() {
		return sendcount;
	}

	public String getInputstring() {
		return inputstring;
	}

	public String getClassname() {
		return classname;
	}

}
