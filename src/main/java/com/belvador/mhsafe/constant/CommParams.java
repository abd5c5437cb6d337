/*
 * Stamps every outgoing request with the same identity fields: the device IMEI, the user, person,
 * province, department, system and role IDs from SharedConfiger, and the fixed app type code. One
 * method fills a RequestParams and the other a JSONObject, so a field added to one should be added
 * to the other. Values are read from storage on each call, so a request built after login or a
 * role change carries the current IDs.
 */
package com.belvador.mhsafe.constant;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.belvador.mhsafe.util.JSONNEW;
import com.belvador.mhsafe.util.PhoneInfo;
import com.belvador.mhsafe.util.SharedConfiger;

import org.json.JSONObject;

/**
 * 公共请求参数(添加至RequestParams中)
 */
public class CommParams {

	private  Context mContext;
	
	/**
	 * 公共方法，直接填入Activity.this即可
	 * @param context
	 */
	public CommParams(Context context){
		// The context is held for the object's whole life and is used both for the IMEI lookup and
		// for reading stored settings.
		this.mContext=context;
	}
	/**
	 * 公共方法，所有RequestParams格式的请求参数添加使用
	 * @param params
	 */
	public void setParams(RequestParams params){
		params.put("imei", PhoneInfo.getInstance(mContext).getPhoneIMEI());

		params.put("user_uuid", SharedConfiger.getString(mContext, "user_uuid"));
		params.put("person_uuid", SharedConfiger.getString(mContext, "person_uuid"));
		params.put("province_id",SharedConfiger.getString(mContext, "province_id"));
		params.put("depart_uuid",SharedConfiger.getString(mContext, "depart_uuid"));
		
		params.put("fapptype", ComConstants.APPTYPE);
		params.put("sys_code", SharedConfiger.getString(mContext, "sys_code"));
		params.put("role_uuid", SharedConfiger.getString(mContext, "role_uuid"));
		
	}
	/**
	 * 公共方法，所有JSONObject格式的请求参数添加使用
	 * @param bean
	 */
	public void setHttpRequestBaseInfo(JSONObject bean){
		// Writes the same eight keys as setParams, but in a different order; the order does not
		// affect the JSON object.
		JSONNEW.put(bean,"imei",PhoneInfo.getInstance(mContext).getPhoneIMEI());
		JSONNEW.put(bean,"user_uuid", SharedConfiger.getString(mContext, "user_uuid"));
		JSONNEW.put(bean,"person_uuid", SharedConfiger.getString(mContext, "person_uuid"));
		JSONNEW.put(bean,"province_id",SharedConfiger.getString(mContext, "province_id"));
		JSONNEW.put(bean,"depart_uuid",SharedConfiger.getString(mContext, "depart_uuid"));
		JSONNEW.put(bean,"sys_code", SharedConfiger.getString(mContext, "sys_code"));
		
		JSONNEW.put(bean,"fapptype", ComConstants.APPTYPE);
		JSONNEW.put(bean,"role_uuid", SharedConfiger.getString(mContext, "role_uuid"));
	}
}
