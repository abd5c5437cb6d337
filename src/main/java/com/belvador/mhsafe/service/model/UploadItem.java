/*
 * Holder for one pending item: a display name plus a queued transaction or an attachment record;
 * OLineUploadService checks item first, then itemImg.
 */
package com.belvador.mhsafe.service.model;

import com.belvador.mhsafe.paramatable.TaskQueueBean;
import com.belvador.mhsafe.paramatable.TaskQueueImgBean;

/**
 * 一条待补传的数据：离线交易或附件
 */
public class UploadItem {

	/**
	 * Shown as the notification text and in the error log line during the upload pass.
	 */
	private String name;
	private TaskQueueBean item;
	private TaskQueueImgBean itemImg;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public TaskQueueBean getItem() {
		return item;
	}

	public void setItem(TaskQueueBean item) {
		this.item = item;
	}

	public TaskQueueImgBean getItemImg() {
		return itemImg;
	}

	public void setItemImg(TaskQueueImgBean itemImg) {
		this.itemImg = itemImg;
	}

}
