/*
 * Holds the type code the server returns after an alarm message is confirmed.
 */
package com.belvador.mhsafe.paramatable;

import java.io.Serializable;

/**
 * 报警消息确认返回:AlMResp。type "01" 打开报警页面，"02" 只发通知，"03" 不处理
 */
public class AlMResp implements Serializable {

	private String type;

	public String getType() {
		return type;
	}
}
