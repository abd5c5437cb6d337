/*
 * Top-level reply to the offline base-data sync. The LoganSquare annotation maps non-private
 * fields, so ret_code and data must stay non-private to be parsed.
 */
package com.belvador.mhsafe.paramatable;

import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * 离线基础数据同步的返回（LoganSquare 解析）
 */
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class Response {
	public String ret_code;
	public TableList data;
}
