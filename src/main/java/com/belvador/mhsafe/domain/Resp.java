/*
 * Holds one call's outcome: a success flag, a typed payload, and an error code and message.
 */
package com.belvador.mhsafe.domain;

/**
 * 交易返回结果
 */
public class Resp<T> {

	/**
	 * Primitive, so it reads false until setState is called.
	 */
	private boolean state;

	private T data;

	private Integer errorCode;

	private String errorMessage;

	public boolean getState() {
		return state;
	}

	public void setState(boolean state) {
		this.state = state;
	}

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}

	public void setErrorCode(Integer errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

}
