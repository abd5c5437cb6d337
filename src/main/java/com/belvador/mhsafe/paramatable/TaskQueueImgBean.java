/*
 * One queued offline attachment with its uuid, local file path, time, type and send count. This
 * class exposes getters for only the uuid, the path and the count.
 */
package com.belvador.mhsafe.paramatable;

import java.io.Serializable;

/**
 * 离线附件行（G_BD_Img）
 */
public class TaskQueueImgBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String uuid;
	private String path;// 本地文件
	private String time;
	private String type;
	private long sendcount;// 已发送次数，空为0

	public String getUuid() {
		return uuid;
	}

	public String getPath() {
		return path;
	}

	public long getSendcount() {
		return sendcount;
	}

}
