/*
 * Turns each server call into one method that hands funcName, queryParams and an int to the
 * inherited jsonHttpExchange.exchangeGetorPost, together with the class to decode the payload
 * into, and returns the resulting Resp. Its methods keep no state and never call one another, so
 * nothing here fixes the order of related calls such as starting and ending a patrol or making and
 * auditing a scheme. MonitorAlarmExchange extends this class and uses the same inherited exchange
 * field the same way, so a change to that exchange reaches both sets of wrappers. A failure from
 * the exchange comes back as a failed Resp, not as a thrown exception.
 */
package com.belvador.mhsafe.exchange;

import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.exception.ApplicationException;
import com.belvador.mhsafe.paramatable.RespondParam;
import com.belvador.mhsafe.entity.base.UploadTypeInfo;
import com.belvador.mhsafe.entity.patrol.F_BS_ProjectPatrol;
import com.belvador.mhsafe.paramatable.AttachmentParam;
import com.belvador.mhsafe.paramatable.CheckItselfResp;
import com.belvador.mhsafe.paramatable.CheckNumResp;
import com.belvador.mhsafe.paramatable.CheckNumResp2;
import com.belvador.mhsafe.paramatable.DevFaultRec;
import com.belvador.mhsafe.paramatable.DeviceInfo;
import com.belvador.mhsafe.paramatable.Information;
import com.belvador.mhsafe.paramatable.MonitroPatrolResp;
import com.belvador.mhsafe.paramatable.NewsMessageResp;
import com.belvador.mhsafe.paramatable.PatrolSchemeResp;
import com.belvador.mhsafe.paramatable.PersonManagementMessageParam;
import com.belvador.mhsafe.paramatable.ProjectPatrol;
import com.belvador.mhsafe.paramatable.ShopZoneUploadExceptionParam;
import com.belvador.mhsafe.paramatable.UploadExceptionResp;

/**
 * ComExchange's calls for staff, self-check standards, fault reports and history, patrol schemes and their
 * run, messages.
 */
public class PatrolSchemeExchange extends StandardLoginExchange {
	// 获取重点监护设备人员参数
	public Resp<PersonManagementMessageParam[]> getPersonManagementInfor(String funcName,
			Object queryParams, int method) throws ApplicationException {
		// Every wrapper below has this shape: one exchange call, and on ApplicationException a
		// failed Resp is returned instead of the exception. The only call that can raise
		// ApplicationException is inside the try, so callers should test the state flag rather
		// than rely on the declared throws clause.
		Resp<PersonManagementMessageParam[]> data = null;
		// Nothing here checks funcName, queryParams or method for null, zero or negative values;
		// each reaches the exchange exactly as passed, and the int named method occupies the slot
		// MonitorAlarmExchange calls timeOut.
		try {
			// The class argument fixes the payload type of the returned Resp, and the array form
			// matches the Resp<...[]> declared above.
			data = jsonHttpExchange.exchangeGetorPost(funcName, queryParams,
					method, PersonManagementMessageParam[].class);
		} catch (ApplicationException e) {
			// The stack trace only goes to standard error. The cause is not stored in the returned
			// Resp, so the caller cannot tell one failure from another.
			e.printStackTrace();
			// data is still null here because the assignment in the try never completed, so a new
			// Resp has to be built.
			data = new Resp<PersonManagementMessageParam[]>();
			data.setState(false);
			// Every ApplicationException gets this same network-retry message, whatever its actual
			// cause.
			data.setErrorMessage("网络不稳定，请在有网的环境下重试！");

		}
		// On the failure path data is always set, so a null here can only come from
		// exchangeGetorPost itself.
		return data;
	}
	
	// 获取自检标准
	public Resp<CheckItselfResp[]> getCheckItselfStandard(String funcName,
			Object queryParams, int method) throws ApplicationException {
		Resp<CheckItselfResp[]> data = null;
		try {
			// The standards are read here as CheckItselfResp[], while uploadCheckStandard further
			// down decodes only a RespondParam outcome, so reading and uploading standards share
			// no payload class.
			data = jsonHttpExchange.exchangeGetorPost(funcName, queryParams,
					method, CheckItselfResp[].class);
		} catch (ApplicationException e) {
			e.printStackTrace();
			data = new Resp<CheckItselfResp[]>();
			data.setState(false);
			data.setErrorMessage("网络不稳定，请在有网的环境下重试！");

		}
		return data;
	}
	
	/**
	 * This differs from getCheckNum2 only in the response class, CheckNumResp versus
	 * CheckNumResp2.
	 */
	public Resp<CheckNumResp[]> getCheckNum(String funcName,
			Object queryParams, int method) throws ApplicationException {
		Resp<CheckNumResp[]> data = null;
		try {
			data = jsonHttpExchange.exchangeGetorPost(funcName, queryParams,
					method, CheckNumResp[].class);
		} catch (ApplicationException e) {
			e.printStackTrace();
			data = new Resp<CheckNumResp[]>();
			data.setState(false);
			data.setErrorMessage("网络不稳定，请在有网的环境下重试！");

		}
		return data;
	}
	
	public Resp<CheckNumResp2[]> getCheckNum2(String funcName,
			Object queryParams, int method) throws ApplicationException {
		Resp<CheckNumResp2[]> data = null;
		try {
			// funcName and queryParams pass through here exactly as in getCheckNum, so the server
			// call and its reply shape must agree with CheckNumResp2 rather than CheckNumResp.
			data = jsonHttpExchange.exchangeGetorPost(funcName, queryParams,
					method, CheckNumResp2[].class);
		} catch (ApplicationException e) {
			e.printStackTrace();
			data = new Resp<CheckNumResp2[]>();
			data.setState(false);
			data.setErrorMessage("网络不稳定，请在有网的环境下重试！");

		}
		return data;
	}
	
	// 获取上报类型数据
	public Resp<UploadTypeInfo[]> getUploadTypeData(String funcName,
			Object queryParams, int method) throws ApplicationException {
		Resp<UploadTypeInfo[]> data = null;
		try {
			// UploadTypeInfo comes from the entity.base package rather than paramatable; it is one
			// of two entity classes these wrappers decode, the other being F_BS_ProjectPatrol.
			data = jsonHttpExchange.exchangeGetorPost(funcName, queryParams,
					method, UploadTypeInfo[].class);
		} catch (ApplicationException e) {
			e.printStackTrace();
			data = new Resp<UploadTypeInfo[]>();
			data.setState(false);
			data.setErrorMessage("网络不稳定，请在有网的环境下重试！");

		}
		return data;
	}
	// 获取地理位置信息
	public Resp<UploadExceptionResp[]> getProjectLoctionForMobile(
			String funcName, Object queryParams, int method)
			throws ApplicationException {
		// This method and the three project lookups after it all use UploadExceptionResp[] as the
		// response type, so changing that class affects all four.
		Resp<UploadExceptionResp[]> data = null;
		try {
			data = jsonHttpExchange.exchangeGetorPost(funcName, queryParams,
					method, UploadExceptionResp[].class);
		} catch (ApplicationException e) {
			e.printStackTrace();
			data = new Resp<UploadExceptionResp[]>();
			data.setState(false);
			data.setErrorMessage("网络不稳定，请在有网的环境下重试！");

		}
		// The location lookup returns its payload as given, and the records' contents are not
		// parsed or checked here.
		return data;
	}

	// 根据项目获取设备类型
	public Resp<UploadExceptionResp[]> getUploadProjectDeviceTypeForMobile(
			String funcName, Object queryParams, int method)
			throws ApplicationException {
		Resp<UploadExceptionResp[]> data = null;
		try {
			// Only the funcName and queryParams the caller passes tell this call apart from
			// getProjectLoctionForMobile; the decode type and the fallback are identical.
			data = jsonHttpExchange.exchangeGetorPost(funcName, queryParams,
					method, UploadExceptionResp[].class);
		} catch (ApplicationException e) {
			e.printStackTrace();
			data = new Resp<UploadExceptionResp[]>();
			data.setState(false);
			data.setErrorMessage("网络不稳定，请在有网的环境下重试！");

		}
		return data;
	}

	// 获取巡检类型
	public Resp<UploadExceptionResp[]> getUploadProjectPatrolTypeForMobile(
			String funcName, Object queryParams, int method)
			throws ApplicationException {
		Resp<UploadExceptionResp[]> data = null;
		try {
			// Since this lookup decodes the same UploadExceptionResp[] as its neighbours, one
			// piece of caller code can read the location, device-type, patrol-type and device
			// lists alike.
			data = jsonHttpExchange.exchangeGetorPost(funcName, queryParams,
					method, UploadExceptionResp[].class);
		} catch (ApplicationException e) {
			e.printStackTrace();
			data = new Resp<UploadExceptionResp[]>();
			data.setState(false);
			data.setErrorMessage("网络不稳定，请在有网的环境下重试！");

		}
		return data;
	}

	// 根据项目获取设备
	public Resp<UploadExceptionResp[]> getUploadProjectDevicesForMobile(
			String funcName, Object queryParams, int method)
			throws ApplicationException {
		Resp<UploadExceptionResp[]> data = null;
		try {
			// Each of the four lookups builds its own fallback, so a failure in one leaves the
			// results of the others untouched.
			data = jsonHttpExchange.exchangeGetorPost(funcName, queryParams,
					method, UploadExceptionResp[].class);
		} catch (ApplicationException e) {
			e.printStackTrace();
			data = new Resp<UploadExceptionResp[]>();
			data.setState(false);
			data.setErrorMessage("网络不稳定，请在有网的环境下重试！");

		}
		return data;
	}

	// 获上传异常信息
	public Resp<RespondParam> uploadException(String funcName,
			Object queryParams, int method) throws ApplicationException {
		// RespondParam is the response type for this call and for the scheme, start/end, upload,
		// check, RFID and bind calls below. They differ only in method name, and funcName from the
		// caller selects the server call.
		Resp<RespondParam> data = null;
		try {
			data = jsonHttpExchange.exchangeGetorPost(funcName, queryParams,
					method, RespondParam.class);
		} catch (ApplicationException e) {
			e.printStackTrace();
			data = new Resp<RespondParam>();
			data.setState(false);
			data.setErrorMessage("网络不稳定，请在有网的环境下重试！");

		}
		return data;
	}

	// 获取历史故障列表
	public Resp<DevFaultRec[]> myFaultHistoryListQuerys(String funcName,
			Object queryParams, int method) throws ApplicationException {
		Resp<DevFaultRec[]> data = null;
		try {
			// The fault records come back in the order the exchange decoded them; nothing here
			// sorts, filters or limits the DevFaultRec array.
			data = jsonHttpExchange.exchangeGetorPost(funcName, queryParams,
					method, DevFaultRec[].class);
		} catch (ApplicationException e) {
			e.printStackTrace();
			data = new Resp<DevFaultRec[]>();
			data.setState(false);
			data.setErrorMessage("网络不稳定，请在有网的环境下重试！");
		}
		return data;
	}

	// 获取巡检列表
	public Resp<PatrolSchemeResp[]> getPatrolListData(String funcName,
			Object queryParams, int method) throws ApplicationException {
		Resp<PatrolSchemeResp[]> data = null;
		try {
			// Patrol schemes decode as PatrolSchemeResp[], while getProjectPatrolListData below
			// decodes ProjectPatrol[], so the two patrol lists are separate shapes and cannot be
			// swapped at the caller.
			data = jsonHttpExchange.exchangeGetorPost(funcName, queryParams,
					method, PatrolSchemeResp[].class);
		} catch (ApplicationException e) {
			e.printStackTrace();
			data = new Resp<PatrolSchemeResp[]>();
			data.setState(false);
			data.setErrorMessage("网络不稳定，请在有网的环境下重试！");

		}
		return data;
	}

	// 制定巡检方案
	public Resp<RespondParam> makePatrolScheme(String funcName,
			Object queryParams, int method) throws ApplicationException {
		Resp<RespondParam> data = null;
		try {
			// Making, auditing and verifying a scheme are three wrappers with identical bodies;
			// nothing here records which step has run, so any required order between them is left
			// to the caller and the server.
			data = jsonHttpExchange.exchangeGetorPost(funcName, queryParams,
					method, RespondParam.class);
		} catch (ApplicationException e) {
			e.printStackTrace();
			data = new Resp<RespondParam>();
			data.setState(false);
			data.setErrorMessage("网络不稳定，请在有网的环境下重试！");

		}
		// A successful make returns whatever RespondParam came back, and this method does not
		// check its contents before returning it.
		return data;
	}

	// 审核巡检方案
	public Resp<RespondParam> auditPatrolScheme(String funcName,
			Object queryParams, int method) throws ApplicationException {
		Resp<RespondParam> data = null;
		try {
			// An audit sends only what queryParams holds; no field is added to it or checked in
			// this method.
			data = jsonHttpExchange.exchangeGetorPost(funcName, queryParams,
					method, RespondParam.class);
		} catch (ApplicationException e) {
			e.printStackTrace();
			data = new Resp<RespondParam>();
			data.setState(false);
			data.setErrorMessage("网络不稳定，请在有网的环境下重试！");

		}
		return data;
	}

	// 验证巡检方案
	public Resp<RespondParam> verifyPatrolScheme(String funcName,
			Object queryParams, int method) throws ApplicationException {
		Resp<RespondParam> data = null;
		try {
			// The verify outcome comes back in the same RespondParam shape as make and audit, so
			// the caller tells the three apart only by which method it called.
			data = jsonHttpExchange.exchangeGetorPost(funcName, queryParams,
					method, RespondParam.class);
		} catch (ApplicationException e) {
			e.printStackTrace();
			data = new Resp<RespondParam>();
			data.setState(false);
			data.setErrorMessage("网络不稳定，请在有网的环境下重试！");

		}
		return data;
	}
	// 巡检列表
	public Resp<ProjectPatrol[]> getProjectPatrolListData(String funcName,
			Object queryParams, int method) throws ApplicationException {
		Resp<ProjectPatrol[]> data = null;
		try {
			// ProjectPatrol is a paramatable class, unlike the F_BS_ProjectPatrol entity that
			// getSchemeStatistics decodes; the names are close but the types differ.
			data = jsonHttpExchange.exchangeGetorPost(funcName, queryParams,
					method, ProjectPatrol[].class);
		} catch (ApplicationException e) {
			e.printStackTrace();
			data = new Resp<ProjectPatrol[]>();
			data.setState(false);
			data.setErrorMessage("网络不稳定，请在有网的环境下重试！");

		}
		return data;
	}

	/**
	 * This decodes into the entity type F_BS_ProjectPatrol[] rather than a class from the
	 * paramatable package.
	 */
	public Resp<F_BS_ProjectPatrol[]> getSchemeStatistics(String funcName,
			Object queryParams, int method) throws ApplicationException {
		Resp<F_BS_ProjectPatrol[]> data = null;
		try {
			data = jsonHttpExchange.exchangeGetorPost(funcName, queryParams,
					method, F_BS_ProjectPatrol[].class);
		} catch (ApplicationException e) {
			e.printStackTrace();
			data = new Resp<F_BS_ProjectPatrol[]>();
			data.setState(false);
			data.setErrorMessage("网络不稳定，请在有网的环境下重试！");

		}
		return data;
	}
	// 获取巡检设备列表
	public Resp<DeviceInfo[]> getProjectPatrolDeviceListData(String funcName,
			Object queryParams, int method) throws ApplicationException {
		Resp<DeviceInfo[]> data = null;
		try {
			// Patrol devices are decoded as DeviceInfo[], a class no other wrapper in these two
			// files uses.
			data = jsonHttpExchange.exchangeGetorPost(funcName, queryParams,
					method, DeviceInfo[].class);
		} catch (ApplicationException e) {
			e.printStackTrace();
			data = new Resp<DeviceInfo[]>();
			data.setState(false);
			data.setErrorMessage("网络不稳定，请在有网的环境下重试！");

		}
		return data;
	}

	// 开启巡检操作
	public Resp<RespondParam> StartPatrolOperate(String funcName,
			Object queryParams, int method) throws ApplicationException {
		Resp<RespondParam> data = null;
		try {
			// Start and end keep no record here of an open patrol, so calling EndPatrolOperate
			// without an earlier StartPatrolOperate is not stopped by this class.
			data = jsonHttpExchange.exchangeGetorPost(funcName, queryParams,
					method, RespondParam.class);
		} catch (ApplicationException e) {
			e.printStackTrace();
			data = new Resp<RespondParam>();
			data.setState(false);
			data.setErrorMessage("网络不稳定，请在有网的环境下重试！");

		}
		return data;
	}

	// 关闭巡检操作
	public Resp<RespondParam> EndPatrolOperate(String funcName,
			Object queryParams, int method) throws ApplicationException {
		Resp<RespondParam> data = null;
		try {
			// Both ends of a patrol fail the same way; a caller that retries after a failed end
			// gets the same fixed message again if the exchange keeps raising
			// ApplicationException.
			data = jsonHttpExchange.exchangeGetorPost(funcName, queryParams,
					method, RespondParam.class);
		} catch (ApplicationException e) {
			e.printStackTrace();
			data = new Resp<RespondParam>();
			data.setState(false);
			data.setErrorMessage("网络不稳定，请在有网的环境下重试！");

		}
		return data;
	}

	// 上传自检标准
	public Resp<RespondParam> uploadCheckStandard(String funcName,
			Object queryParams, int method) throws ApplicationException {
		Resp<RespondParam> data = null;
		try {
			// uploadCheckStandard and uploadSchemeStandard below have identical bodies, so which
			// standard is uploaded depends only on funcName and queryParams.
			data = jsonHttpExchange.exchangeGetorPost(funcName, queryParams,
					method, RespondParam.class);
		} catch (ApplicationException e) {
			e.printStackTrace();
			data = new Resp<RespondParam>();
			data.setState(false);
			data.setErrorMessage("网络不稳定，请在有网的环境下重试！");

		}
		// The upload outcome is the only thing returned; the standards sent in queryParams are not
		// echoed back by this method.
		return data;
	}

	// 判断当前所选巡检日期内，是否已进行自检检查
	public Resp<RespondParam> getTodayCheckSupervise(String funcName,
			Object queryParams, int method) throws ApplicationException {
		Resp<RespondParam> data = null;
		try {
			// Despite its get prefix this decodes one RespondParam, not an array, so whether the
			// check has been done must be read from that single object.
			data = jsonHttpExchange.exchangeGetorPost(funcName, queryParams,
					method, RespondParam.class);
		} catch (ApplicationException e) {
			e.printStackTrace();
			data = new Resp<RespondParam>();
			data.setState(false);
			data.setErrorMessage("网络不稳定，请在有网的环境下重试！");

		}
		return data;
	}

	public Resp<RespondParam> uploadSchemeStandard(String funcName,
			Object queryParams, int method) throws ApplicationException {
		Resp<RespondParam> data = null;
		try {
			data = jsonHttpExchange.exchangeGetorPost(funcName, queryParams,
					method, RespondParam.class);
		} catch (ApplicationException e) {
			e.printStackTrace();
			data = new Resp<RespondParam>();
			data.setState(false);
			data.setErrorMessage("网络不稳定，请在有网的环境下重试！");

		}
		return data;
	}


	
	/**
	 * Which server call this makes depends entirely on the funcName passed in, and the result is
	 * decoded as RespondParam.
	 */
	public Resp<RespondParam> getData2(String funcName,
			Object queryParams, int method) throws ApplicationException {
		Resp<RespondParam> data = null;
		try {
			data = jsonHttpExchange.exchangeGetorPost(funcName, queryParams,
					method, RespondParam.class);
		} catch (ApplicationException e) {
			e.printStackTrace();
			data = new Resp<RespondParam>();
			data.setState(false);
			data.setErrorMessage("网络不稳定，请在有网的环境下重试！");

		}
		// Because getData2 takes any funcName, it can reach any server call whose reply fits
		// RespondParam; a reply of another shape needs a wrapper with a different class literal.
		return data;
	}
	
	public Resp<RespondParam> rfidDeviceRelUpdateForMobile(String funcName,
			Object queryParams, int method) throws ApplicationException {
		Resp<RespondParam> data = null;
		try {
			// Updating the RFID-device relation and binding a person to a card both decode
			// RespondParam, and neither inspects queryParams before sending it.
			data = jsonHttpExchange.exchangeGetorPost(funcName, queryParams,
					method, RespondParam.class);
		} catch (ApplicationException e) {
			e.printStackTrace();
			data = new Resp<RespondParam>();
			data.setState(false);
			data.setErrorMessage("网络不稳定，请在有网的环境下重试！");

		}
		// No step here links this update to bindPersonToRfidCard; calling one neither calls nor
		// requires the other.
		return data;
	}
	
	public Resp<RespondParam> bindPersonToRfidCard(String funcName,
			Object queryParams, int method) throws ApplicationException {
		Resp<RespondParam> data = null;
		try {
			data = jsonHttpExchange.exchangeGetorPost(funcName, queryParams,
					method, RespondParam.class);
		} catch (ApplicationException e) {
			e.printStackTrace();
			data = new Resp<RespondParam>();
			data.setState(false);
			data.setErrorMessage("网络不稳定，请在有网的环境下重试！");

		}
		return data;
	}
	
	/**
	 * This is the same wrapper as myFaultHistoryListQuerys, and both decode into DevFaultRec[].
	 */
	public Resp<DevFaultRec[]> querFaultHistoryByUuidForMobile(String funcName,
			Object queryParams, int method) throws ApplicationException {
		Resp<DevFaultRec[]> data = null;
		try {
			data = jsonHttpExchange.exchangeGetorPost(funcName, queryParams,
					method, DevFaultRec[].class);
		} catch (ApplicationException e) {
			e.printStackTrace();
			data = new Resp<DevFaultRec[]>();
			data.setState(false);
			data.setErrorMessage("网络不稳定，请在有网的环境下重试！");

		}
		return data;
	}
	
	/**
	 * Despite the shared name, this decodes into ShopZoneUploadExceptionParam[] rather than the
	 * DevFaultRec[] used by querFaultHistoryByUuidForMobile.
	 */
	public Resp<ShopZoneUploadExceptionParam[]> querFaultHistoryByUuidForMobile2(String funcName,
			Object queryParams, int method) throws ApplicationException {
		Resp<ShopZoneUploadExceptionParam[]> data = null;
		try {
			data = jsonHttpExchange.exchangeGetorPost(funcName, queryParams,
					method, ShopZoneUploadExceptionParam[].class);
		} catch (ApplicationException e) {
			e.printStackTrace();
			data = new Resp<ShopZoneUploadExceptionParam[]>();
			data.setState(false);
			data.setErrorMessage("网络不稳定，请在有网的环境下重试！");

		}
		// The catch builds a Resp<ShopZoneUploadExceptionParam[]> to match this method's return
		// type; copying the body from the first querFaultHistoryByUuidForMobile without changing
		// that type would not compile.
		return data;
	}

	public Resp<AttachmentParam[]> getAttachmentPhoto(String funcName,
			Object queryParams, int method) throws ApplicationException {
		Resp<AttachmentParam[]> data = null;
		try {
			// The attachments arrive as AttachmentParam records; this method makes only the one
			// exchange call and fetches nothing further for them.
			data = jsonHttpExchange.exchangeGetorPost(funcName, queryParams,
					method, AttachmentParam[].class);
		} catch (ApplicationException e) {
			e.printStackTrace();
			data = new Resp<AttachmentParam[]>();
			data.setState(false);
			data.setErrorMessage("网络不稳定，请在有网的环境下重试！");

		}
		return data;
	}

	public Resp<MonitroPatrolResp[]> getPatrolMonitorData(String funcName,
			Object queryParams, int method) throws ApplicationException {
		Resp<MonitroPatrolResp[]> data = null;
		try {
			// MonitroPatrolResp is a different class from the MonitiPatrolRec that
			// MonitorAlarmExchange's patrol and system calls decode, despite the similar names.
			data = jsonHttpExchange.exchangeGetorPost(funcName, queryParams,
					method, MonitroPatrolResp[].class);
		} catch (ApplicationException e) {
			e.printStackTrace();
			data = new Resp<MonitroPatrolResp[]>();
			data.setState(false);
			data.setErrorMessage("网络不稳定，请在有网的环境下重试！");

		}
		return data;
	}

	/**
	 * This decodes Information[], while getnewMessageListForMobile below decodes
	 * NewsMessageResp[], so keep the two apart when editing either.
	 */
	public Resp<Information[]> getMessageListForMobile(String funcName,
			Object queryParams, int method) throws ApplicationException {
		Resp<Information[]> data = null;
		try {
			data = jsonHttpExchange.exchangeGetorPost(funcName, queryParams,
					method, Information[].class);
		} catch (ApplicationException e) {
			e.printStackTrace();
			data = new Resp<Information[]>();
			data.setState(false);
			data.setErrorMessage("网络不稳定，请在有网的环境下重试！");

		}
		return data;
	}
	
	// 获取新消息列表
	public Resp<NewsMessageResp[]> getnewMessageListForMobile(String funcName,
			Object queryParams, int method) throws ApplicationException {
		Resp<NewsMessageResp[]> data = null;
		try {
			// NewsMessageResp is decoded by no other wrapper in these two classes, so its fields
			// serve this new-message list alone.
			data = jsonHttpExchange.exchangeGetorPost(funcName, queryParams,
					method, NewsMessageResp[].class);
		} catch (ApplicationException e) {
			e.printStackTrace();
			data = new Resp<NewsMessageResp[]>();
			data.setState(false);
			data.setErrorMessage("网络不稳定，请在有网的环境下重试！");

		}
		// As elsewhere, the value returned is either the exchange's own Resp or this method's
		// fallback; apart from a runtime exception escaping, there is no third path.
		return data;
	}
}
