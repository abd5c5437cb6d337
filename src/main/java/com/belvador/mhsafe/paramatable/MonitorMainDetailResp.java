/*
 * Holds one exception message's content and time as Strings. It extends BaseParam, so it also
 * carries whatever fields that class defines.
 */
package com.belvador.mhsafe.paramatable;

/**
 * 接口response
 *
 */
//异常消息
public class MonitorMainDetailResp extends BaseParam {
	private String exception_content;
	private String exception_time;

	public String getException_content() {
		return exception_content;
	}

	public void setException_content(String exception_content) {
		this.exception_content = exception_content;
	}

	public String getException_time() {
		return exception_time;
	}

	public void setException_time(String exception_time) {
		this.exception_time = exception_time;
	}
}
