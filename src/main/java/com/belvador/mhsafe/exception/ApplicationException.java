/*
 * Carries a message or a cause plus an int code. Only the two-argument constructor sets code; the
 * others leave it at 0, and getCode returns that 0.
 */
package com.belvador.mhsafe.exception;

/**
 * 应用异常：网络交互失败时抛出，可带HTTP状态码或错误码
 */
public class ApplicationException extends Exception {

	private static final long serialVersionUID = 1L;

	private int code;

	public ApplicationException(String message) {
		super(message);
	}

	public ApplicationException(String message, int code) {
		super(message);
		this.code = code;
	}

	public ApplicationException(Throwable cause) {
		super(cause);
	}

	public int getCode() {
		return code;
	}

}
