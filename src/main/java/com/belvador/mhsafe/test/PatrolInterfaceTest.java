/*
 * Exercises the patrol and news endpoints one request at a time: each method builds a PatrolParam
 * or MessageParam with fixed UUIDs and paging, passes it with a TransConf path and the argument 1
 * to a method of fisApp.qxtExchange, then logs the returned data on success or the response's
 * error message otherwise. Every method first re-reads the application context into fisApp, so
 * none depends on another having run. Any exception is caught and logged by its message. No method
 * name begins with test, so the JUnit 3 runner behind AndroidTestCase does not run them on its
 * own.
 */
package com.belvador.mhsafe.test;

import android.test.AndroidTestCase;
import android.util.Log;

import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.BusinessType;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.paramatable.DevFaultRec;
import com.belvador.mhsafe.paramatable.DeviceInfo;
import com.belvador.mhsafe.paramatable.G_PatrolStandard;
import com.belvador.mhsafe.paramatable.Information;
import com.belvador.mhsafe.paramatable.MessageParam;
import com.belvador.mhsafe.paramatable.PatrolParam;
import com.belvador.mhsafe.paramatable.PatrolSchemeResp;
import com.belvador.mhsafe.paramatable.ProjectPatrol;

public class PatrolInterfaceTest extends AndroidTestCase {

	private FisApp fisApp;
	
	/**
	 * 巡检计划列表获取
	 */
	public void getPatrolListData() {
		fisApp = (FisApp) this.getContext().getApplicationContext();
		try {
			PatrolParam param = new PatrolParam();
			// Tags the request with the code of BusinessType.RFID; the page size 10 and page index
			// 0 set next recur in the other list queries here.
			param.setBusiness_type(BusinessType.RFID.getCode());
			param.setPagesize(10);
			param.setPagenow(0);
			
			Resp<PatrolSchemeResp[]> rdata = fisApp.qxtExchange
					.getPatrolListData(
							TransConf.TRANS_PATROL_LIST_DATA.path, param,
							1);
			if (rdata.getState()) {
				// 正常返回
				PatrolSchemeResp[] ResultList = rdata.getData();
				// Calling toString on an array logs its type and identity hash, not the elements;
				// a null data array throws NullPointerException here, which the catch below logs.
				Log.e("正常返回--", ResultList.toString());
			} else {
				// 异常情况
				// 显示错误信息
				Log.e("异常返回--", rdata.getErrorMessage());
			}
		} catch (Exception e) {
			// Concatenation turns a null exception message into the text null, because Android's
			// Log rejects a null message.
			Log.e("异常返回", "" + e.getMessage());
		}
	}
	
	/**
	 * 获取巡检项目巡检具体计划信息
	 */
	public void getProjectPatrolListData() {
		fisApp = (FisApp) this.getContext().getApplicationContext();
		try {
			PatrolParam param = new PatrolParam();
			param.setBusiness_type(BusinessType.RFID.getCode());
			// Both UUIDs are hard-coded, so the reply depends on those records existing on the
			// server being called.
			param.setFproject_uuid("BEBE612C47E84F5FAC1FBB726D204CF7");
			param.setFpatrolscheme_uuid("070E6B408CAE45B2BBD27B2ED2E1F197");
			param.setPagesize(10);
			param.setPagenow(0);
			
			Resp<ProjectPatrol[]> rdata = fisApp.qxtExchange
					.getProjectPatrolListData(
							TransConf.TRANS_GET_PROJECT_PATROL_LIST_DATA.path, param,
							1);
			if (rdata.getState()) {
				// 正常返回
				ProjectPatrol[] ResultList = rdata.getData();
				Log.e("正常返回--", ResultList.toString());
			} else {
				// 异常情况
				// 显示错误信息
				Log.e("异常返回--", rdata.getErrorMessage());
			}
		} catch (Exception e) {
			Log.e("异常返回", "" + e.getMessage());
		}
	}
	
	/**
	 * 获取一个巡检方案统计
	 */
	public void getSchemeStatistics() {
		fisApp = (FisApp) this.getContext().getApplicationContext();
		try {
			PatrolParam param = new PatrolParam();
			param.setFproject_uuid("BEBE612C47E84F5FAC1FBB726D204CF7");
			param.setFpatrolscheme_uuid("070E6B408CAE45B2BBD27B2ED2E1F197");
			
			// Reuses getProjectPatrolListData with the statistics path, so the response is still
			// typed as ProjectPatrol[]; only the path differs, and no business type or paging is
			// set.
			Resp<ProjectPatrol[]> rdata = fisApp.qxtExchange
					.getProjectPatrolListData(
							TransConf.TRANS_GET_GET_SCHEME_STATISTICS.path, param,
							1);
			if (rdata.getState()) {
				// 正常返回
				ProjectPatrol[] ResultList = rdata.getData();
				Log.e("正常返回--", ResultList.toString());
			} else {
				// 异常情况
				// 显示错误信息
				Log.e("异常返回--", rdata.getErrorMessage());
			}
		} catch (Exception e) {
			Log.e("异常返回", "" + e.getMessage());
		}
	}
	
	/**
	 * 某个巡检项目下的设备列表
	 */
	public void getProjectPatrolDeviceListData() {
		fisApp = (FisApp) this.getContext().getApplicationContext();
		try {
			PatrolParam param = new PatrolParam();
			param.setFproject_uuid("BEBE612C47E84F5FAC1FBB726D204CF7");
			// Narrows the device list by project and patrol UUID rather than by scheme UUID.
			param.setFpatrol_uuid("78BC0AF2F65C44E3BD7D8FCFC11BE51C");
			param.setPagesize(10);
			param.setPagenow(0);
			
			Resp<DeviceInfo[]> rdata = fisApp.qxtExchange
					.getProjectPatrolDeviceListData(
							TransConf.TRANS_GET_PROJECT_PATROL_DEVICE_LIST_DATA.path, param,
							1);
			if (rdata.getState()) {
				// 正常返回
				DeviceInfo[] ResultList = rdata.getData();
				Log.e("正常返回--", ResultList.toString());
			} else {
				// 异常情况
				// 显示错误信息
				Log.e("异常返回--", rdata.getErrorMessage());
			}
		} catch (Exception e) {
			Log.e("异常返回", "" + e.getMessage());
		}
	}
	
	/**
	 * 获取设备巡检标准信息
	 */
	public void getDeviceStandardListData() {
		
		fisApp = (FisApp) this.getContext().getApplicationContext();
		try {
			PatrolParam param = new PatrolParam();
			// Only the device UUID and paging are sent; no business type is set for this query.
			param.setFdevice_uuid("09AD2B4E8EB111E58BAE02004C4F4F50");
			param.setPagesize(10);
			param.setPagenow(0);
			
			Resp<G_PatrolStandard[]> rdata = fisApp.qxtExchange
					.getDeviceStandardListData(
							TransConf.TRANS_GET_DEVICE_STANDARD_LIST_DATA.path, param,
							1);
			if (rdata.getState()) {
				// 正常返回
				G_PatrolStandard[] ResultList = rdata.getData();
				Log.e("正常返回--", ResultList.toString());
			} else {
				// 异常情况
				// 显示错误信息
				Log.e("异常返回--", rdata.getErrorMessage());
			}
		} catch (Exception e) {
			Log.e("异常返回", "" + e.getMessage());
		}
	}
	
	/**
	 * 获取首页新闻列表
	 */
	public void getNewsListData() {
		fisApp = (FisApp) this.getContext().getApplicationContext();
		try {
			MessageParam param = new MessageParam();
			param.setFinfo_type("2");
			param.setPagesize(10);
			param.setPagenow(0);
			// News list and news content both go through getMessageListForMobile; the TransConf
			// path alone picks which operation the server runs.
			Resp<Information[]> rdata = fisApp.qxtExchange
					.getMessageListForMobile(
							TransConf.DEVLOCA_GET_NEWS_LIST_DATA.path, param,
							1);
			if (rdata.getState()) {
				// 正常返回
				Information[] ResultList = rdata.getData();
				Log.e("正常返回--", ResultList.toString());
			} else {
				// 异常情况
				// 显示错误信息
				Log.e("异常返回--", rdata.getErrorMessage());
			}
		} catch (Exception e) {
			Log.e("异常返回", "" + e.getMessage());
		}
	}
	
	/**
	 * 获取首页新闻内容
	 */
	public void getNewsContentData() {
		fisApp = (FisApp) this.getContext().getApplicationContext();
		try {
			MessageParam param = new MessageParam();
			// Content is requested by a single info UUID with no paging, yet the reply is still
			// typed as an Information array.
			param.setFinfo_uuid("059D9D3E185B466283548B2B3BF2B655");
			Resp<Information[]> rdata = fisApp.qxtExchange
					.getMessageListForMobile(
							TransConf.DEVLOCA_GET_NEWS_CONTENT_DATA.path, param,
							1);
			if (rdata.getState()) {
				// 正常返回
				Information[] ResultList = rdata.getData();
				Log.e("正常返回--", ResultList.toString());
			} else {
				// 异常情况
				// 显示错误信息
				Log.e("异常返回--", rdata.getErrorMessage());
			}
		} catch (Exception e) {
			Log.e("异常返回", "" + e.getMessage());
		}
	}
	
	public void querFaultHistoryByUuidForMobile() {
		fisApp = (FisApp) this.getContext().getApplicationContext();
		try {
			PatrolParam param = new PatrolParam();
			// The fault history is looked up by this one fixed fault record UUID.
			param.setFdevfault_rec_uuid("0C623AC73896449C90981BAF03E036AB");
			
			Resp<DevFaultRec[]> rdata = fisApp.qxtExchange
					.querFaultHistoryByUuidForMobile(
							TransConf.TRANS_QUER_FAULTHISTORY_BY_UUID.path,
							param, 1);
			// Only failure is logged; on success the returned DevFaultRec array is left as it is
			// and nothing is written.
			if (!rdata.getState()) {
				// 显示错误信息
				Log.e("异常返回--", rdata.getErrorMessage());
			}
		} catch (Exception e) {
			Log.e("异常返回", "" + e.getMessage());
		}
	}
}
