/*
 * Read-only state option in the patrol filter: a display name paired with a code.
 */
package com.belvador.mhsafe.paramatable;

import java.io.Serializable;

/**
 * 巡查筛选条件中的状态:StateJrResp
 */
public class StateJrResp implements Serializable {

	private String state_name;// 状态名称
	private String state_code;// 状态编码

	public String getState_name() {
		return state_name;
	}

	public String getState_code() {
		return state_code;
	}
}
