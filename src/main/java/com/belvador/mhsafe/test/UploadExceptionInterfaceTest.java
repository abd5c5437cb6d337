/*
 * Drives the fault-reporting and repair-task endpoints: most methods build an RFIDProPrama,
 * UploadExceptionParam or DevBuildingParam with hard-coded values, send it through a method of
 * fisApp.qxtExchange with a TransConf path and the argument 1, and log either the returned data or
 * the response's error message, catching and logging any exception. makePatrolScheme,
 * auditPatrolScheme and verifyPatrolScheme all name the same fault record UUID, so they act on one
 * record. newLogin differs: it logs in on a background thread and reads the fisApp field without
 * setting it, so one of the other methods must have run first.
 */
package com.belvador.mhsafe.test;

import android.test.AndroidTestCase;
import android.util.Log;

import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.BusinessType;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.entity.patrol.G_BD_ProjectInfo;
import com.belvador.mhsafe.file.FileLog;
import com.belvador.mhsafe.paramatable.DevBuildingParam;
import com.belvador.mhsafe.paramatable.DevFaultRec;
import com.belvador.mhsafe.paramatable.GetBuildingResp;
import com.belvador.mhsafe.paramatable.LoginParam;
import com.belvador.mhsafe.paramatable.RFIDProPrama;
import com.belvador.mhsafe.paramatable.RespondParam;
import com.belvador.mhsafe.paramatable.ScanInfoResp;
import com.belvador.mhsafe.paramatable.UploadExceptionParam;
import com.belvador.mhsafe.paramatable.UploadExceptionResp;
import com.belvador.mhsafe.paramatable.UserInfoResp;
import com.belvador.mhsafe.util.DateUtils;

public class UploadExceptionInterfaceTest extends AndroidTestCase {

	FisApp fisApp;

	/**
	 * 移动端获取项目信息 
	 */
	public void getUploadProjectData() {
		fisApp = (FisApp) this.getContext().getApplicationContext();
		try {
			RFIDProPrama param = new RFIDProPrama();
			// Only the RFID business type code is sent, so the project list is not narrowed by any
			// UUID.
			param.setBusiness_type(BusinessType.RFID.getCode());
			
			Resp<G_BD_ProjectInfo[]> rdata = fisApp.qxtExchange
					.getRFIDProjectListData(
							TransConf.TRANS_GET_UPLOAD_PROJECT_DATA.path,
							param, 1);
			if (rdata.getState()) {
				// 正常返回
				G_BD_ProjectInfo[] ResultList = rdata.getData();
				Log.e("正常返回--", ResultList.toString());
			} else {
				// 异常情况
				// 显示错误信息
				Log.e("异常返回--", rdata.getErrorMessage());
			}
		} catch (Exception e) {
			// Catching Exception rather than ApplicationException also covers a null data array
			// whose toString call throws.
			Log.e("异常返回", "" + e.getMessage());
		}
	}

	/**
	 * 根据项目UUID去检索位置信息 
	 */
	public void getProjectLoctionForMobile() {
		fisApp = (FisApp) this.getContext().getApplicationContext();
		try {
			RFIDProPrama param = new RFIDProPrama();
			param.setBusiness_type(BusinessType.RFID.getCode());
			// Location lookup adds this project UUID to the RFID business type, narrowing the
			// result to one project.
			param.setFproject_uuid("BEBE612C47E84F5FAC1FBB726D204CF7");
			Resp<UploadExceptionResp[]> rdata = fisApp.qxtExchange
					.getProjectLoctionForMobile(
							TransConf.TRANS_GET_UPLOAD_PROJECT_LOCATION_DATA.path,
							param, 1);
			if (rdata.getState()) {
				// 正常返回
				UploadExceptionResp[] ResultList = rdata.getData();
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
	 * 根据巡查的设备检索它的类型信息列表
	 */
	public void getUploadProjectDeviceTypeForMobile() {
		fisApp = (FisApp) this.getContext().getApplicationContext();
		try {
			RFIDProPrama param = new RFIDProPrama();
			param.setBusiness_type(BusinessType.RFID.getCode());
			// Device types are looked up by patrol UUID, not by project UUID.
			param.setFpatrol_uuid("BD669F8E2D7E410DADF3BB4B9E509217");
			Resp<UploadExceptionResp[]> rdata = fisApp.qxtExchange
					.getUploadProjectDeviceTypeForMobile(
							TransConf.TRANS_GET_UPLOAD_PROJECT_DEVICE_TYPE_DATA.path,
							param, 1);
			if (rdata.getState()) {
				// 正常返回
				UploadExceptionResp[] ResultList = rdata.getData();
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
	 * 检索出设备信息
	 */
	public void getUploadProjectDevicesForMobile() {
		fisApp = (FisApp) this.getContext().getApplicationContext();
		try {
			RFIDProPrama param = new RFIDProPrama();
			param.setBusiness_type(BusinessType.RFID.getCode());
			param.setFpatrol_uuid("BEBE612C47E84F5FAC1FBB726D204CF7");
			Resp<UploadExceptionResp[]> rdata = fisApp.qxtExchange
					.getUploadProjectDevicesForMobile(
							TransConf.TRANS_GET_UPLOAD_PROJECT_DEVICE_DATA
									.path, param, 1);
			if (rdata.getState()) {
				// 正常返回
				UploadExceptionResp[] ResultList = rdata.getData();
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
	 * 二维码，条形码扫描获取设备信息
	 */
	public void getDevinfoByScanForMobile() {
		fisApp = (FisApp) this.getContext().getApplicationContext();
		try {
			RFIDProPrama param = new RFIDProPrama();
			// No business type is set for scan lookups; the scan type and the code string alone
			// identify the device.
			param.setScan_type("02");
			param.setFqr_code("C6D6312B4AE000016ECA173039901A44");
			Resp<ScanInfoResp[]> rdata = fisApp.qxtExchange
					.getDevinfoByScanForMobile(
							TransConf.TRANS_GET_DEVINFO_BY_SCAN
									.path, param, 1);
			if (rdata.getState()) {
				// 正常返回
				ScanInfoResp[] ResultList = rdata.getData();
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
	 * 故障状态查询
	 */
	public void getmyFaultHistoryListQuerys() {
		fisApp = (FisApp) this.getContext().getApplicationContext();
		try {
			RFIDProPrama param = new RFIDProPrama();
			// Business type is the literal 01 here instead of a BusinessType code, and the page
			// size is 20 rather than the 10 used elsewhere.
			param.setBusiness_type("01");
			param.setPagesize(20);
			param.setPagenow(0);
			Resp<DevFaultRec[]> rdata = fisApp.qxtExchange
					.myFaultHistoryListQuerys(
							TransConf.TRANS_FAULT_HISTORY_LIST_QUERYS
									.path, param, 1);
			if (rdata.getState()) {
				// 正常返回
				DevFaultRec[] ResultList = rdata.getData();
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
	 * 上传故障信息
	 */
	public void uploadException() {
		fisApp = (FisApp) this.getContext().getApplicationContext();
		try {
			UploadExceptionParam param = new UploadExceptionParam();

			param.setFapplicant_name("张三");
			param.setFapplicant_uuid("d9bf35fd2afe11e582d7d89d672b59d4");
			// The apply time comes from DateUtils.getNowDate, so each run sends the current time
			// in whatever form that helper returns.
			param.setFapply_datetime(DateUtils.getNowDate());
			param.setFcreate_type("01");
			param.setFfault_desc("这真的是一个故障！你的把他当回事！");
			param.setFfault_type("01");

			param.setFobject_type("01");
			param.setFobject_uuid("xxxxxx");
			param.setFproject_uuid("xxxxxxx");
			param.setFscheme_make_uuid("333333");
			param.setFscheme_make_name("李四");

			// Upload, make, audit and verify each return a single RespondParam rather than an
			// array; its toString decides what gets logged.
			Resp<RespondParam> rdata = fisApp.qxtExchange.uploadException(
					TransConf.TRANS_UPLOAD_EXCEPTION.path, param, 1);
			if (rdata.getState()) {
				// 正常返回
				RespondParam ResultList = rdata.getData();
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
	 * 生成巡查维修任务
	 */
	public void makePatrolScheme() {
		fisApp = (FisApp) this.getContext().getApplicationContext();
		try {
			UploadExceptionParam param = new UploadExceptionParam();

			// This fault record UUID is the same one audited and verified below, tying the three
			// calls to one record.
			param.setFdevfault_rec_uuid("5807BC708C3F11E58BAE02004C4F4F50");
			param.setFbudget(10000);
			param.setFscheme_desc("找维修单位进行维修");
			// The make time comes from DateUtils.getDateforint, a different helper from the
			// getNowDate used for the apply time in uploadException.
			param.setFscheme_make_datetime(DateUtils.getDateforint());
			param.setFaudit_uuid("8888888");
			param.setFaudit_name("XXXXXX");

			Resp<RespondParam> rdata = fisApp.qxtExchange.makePatrolScheme(
					TransConf.TRANS_MAKE_PATROLSCHEME.path, param, 1);
			if (rdata.getState()) {
				// 正常返回
				RespondParam ResultList = rdata.getData();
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
	 * 审核巡查维修任务
	 */
	public void auditPatrolScheme() {
		fisApp = (FisApp) this.getContext().getApplicationContext();
		try {
			UploadExceptionParam param = new UploadExceptionParam();
			
			// Audit sends only the audit description and the fault record UUID; the auditor fields
			// set in makePatrolScheme are not sent again.
			param.setFaudit_desc("********同意********");
			param.setFdevfault_rec_uuid("5807BC708C3F11E58BAE02004C4F4F50");

			Resp<RespondParam> rdata = fisApp.qxtExchange.auditPatrolScheme(
					TransConf.TRANS_AUDIT_PATROLSCHEME
							.path, param, 1);
			if (rdata.getState()) {
				// 正常返回
				RespondParam ResultList = rdata.getData();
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
	 * 验证巡查维修任务
	 */
	public void verifyPatrolScheme() {
		fisApp = (FisApp) this.getContext().getApplicationContext();
		try {
			UploadExceptionParam param = new UploadExceptionParam();
			
			// Verify sends only the result description and the fault record UUID, the same record
			// used by make and audit.
			param.setFfaultex_desc("----已修好----");
			param.setFdevfault_rec_uuid("5807BC708C3F11E58BAE02004C4F4F50");

			Resp<RespondParam> rdata = fisApp.qxtExchange.verifyPatrolScheme(
					TransConf.TRANS_VERIFY_PATROLSCHEME.path, param, 1);
			if (rdata.getState()) {
				// 正常返回
				RespondParam ResultList = rdata.getData();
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
	 * 建筑物楼层信息
	 */
	public void verifyPatrolScheme2() {
		fisApp = (FisApp) this.getContext().getApplicationContext();
		try {
			DevBuildingParam param = new DevBuildingParam();
			param.setFbuild_name("测试建筑物");
			param.setFproject_uuid("BD669F8E2D7E410DADF3BB4B9E509217");

			Resp<GetBuildingResp[]> rdata = fisApp.qxtExchange.getBuilding(
					TransConf.TRANS_GET_BUILDING_FROOL_DATE.path, param, 1);
			if (rdata.getState()) {
				// 正常返回
				GetBuildingResp[] ResultList = rdata.getData();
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
	 * Logs in with the given name and password on a new thread and returns at once, without
	 * waiting for or reporting the result.
	 */
	protected void newLogin(final String logName, final String logPwd,
			final String province) {

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					LoginParam lParam = new LoginParam();

					lParam.setLogin_name(logName);
					lParam.setFapptype("G9004");
					// The password goes through setLogin_password and the path is TRANS_DOLOGIN,
					// unlike the setLogin_pwd and TRANS_LOGIN pair in NetWorkTest.
					lParam.setLogin_password(logPwd);
					lParam.setLogin_type("2");

					// fisApp is read from the field here; if no other method has assigned it, the
					// resulting NullPointerException is caught below and written to FileLog.
					Resp<UserInfoResp[]> data = fisApp.qxtExchange.Logins(
							TransConf.TRANS_DOLOGIN.path, lParam, 1);

					data.getState();
				} catch (Exception e) {
					// Errors on this thread go to FileLog rather than Log, and only their message
					// is written.
					FileLog.flog(e.getMessage());
				}
			}
		}).start();
	}
}
