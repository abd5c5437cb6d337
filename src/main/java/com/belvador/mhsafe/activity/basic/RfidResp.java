/*
 * Holds one UHF card read result: when scanSuccess is true, result carries the card number;
 * otherwise error carries a message for the user.
 */
package com.belvador.mhsafe.activity.basic;

/**
 * 超高频读卡结果:RfidResp。读到卡时 scanSuccess 为 true，result 为卡号；否则 error 为提示信息
 */
public class RfidResp {

	private boolean scanSuccess;
	private String result;
	private String error;

	public RfidResp(boolean scanSuccess, String result, String error) {
		this.scanSuccess = scanSuccess;
		this.result = result;
		this.error = error;
	}

	public boolean getScanSuccess() {
		return scanSuccess;
	}

	public String getResult() {
		return result;
	}

	public String getError() {
		return error;
	}
}
