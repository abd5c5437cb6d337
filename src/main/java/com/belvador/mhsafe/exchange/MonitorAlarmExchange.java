/*
 * Turns each server call into one method that hands url, request and an int to the inherited
 * jsonHttpExchange.exchangeGetorPost, together with the class the payload should be decoded into,
 * and then returns the resulting Resp. No method here keeps state, reads any field other than that
 * exchange object, or calls another method of the class. Nothing in the class therefore requires
 * the methods to be called in a particular order. Control comes back one of two ways: the
 * exchange's own Resp, untouched, or a new Resp marked failed with a fixed message when the
 * exchange raises ApplicationException. Callers learn of failure from the Resp rather than from a
 * thrown exception.
 */
package com.belvador.mhsafe.exchange;

import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.exception.ApplicationException;
import com.belvador.mhsafe.paramatable.RespondParam;
import com.belvador.mhsafe.paramatable.AlMResp;
import com.belvador.mhsafe.paramatable.AlarmMesgResp;
import com.belvador.mhsafe.paramatable.AlarmMessageResp;
import com.belvador.mhsafe.paramatable.CallSignRec;
import com.belvador.mhsafe.paramatable.DevSysInfo;
import com.belvador.mhsafe.paramatable.DutySystemResp;
import com.belvador.mhsafe.paramatable.FireMessageParam;
import com.belvador.mhsafe.paramatable.HydraulicDevInfoResp;
import com.belvador.mhsafe.paramatable.HydraulicStatisticResp;
import com.belvador.mhsafe.paramatable.HydraulicTopStatisticResp;
import com.belvador.mhsafe.paramatable.MessageSettingResp;
import com.belvador.mhsafe.paramatable.MonitiPatrolRec;
import com.belvador.mhsafe.paramatable.MonitorSystemMainRec;
import com.belvador.mhsafe.paramatable.ProjectMonitor;
import com.belvador.mhsafe.paramatable.RFIDDetailResp;
import com.belvador.mhsafe.paramatable.SchemePatrolDetailResp;
import com.belvador.mhsafe.paramatable.ShopCheckChartParam;
import com.belvador.mhsafe.paramatable.SocialPersonAttachRec;
import com.belvador.mhsafe.paramatable.SysPatrolListResp;
import com.belvador.mhsafe.paramatable.SystemInfoResp;
import com.belvador.mhsafe.paramatable.WorkChecRec;

/**
 * ComExchange's calls for duty checks, sign-in, location, monitoring statistics, fire alarms, system choice,
 * alarm messages, settings.
 */
public class MonitorAlarmExchange extends PatrolSchemeExchange {
	/**
	 * Every method below follows this pattern. url, request and timeOut go to the exchange
	 * unchanged, and the class literal tells it which type to decode the payload into. The throws
	 * clause stays even though the one ApplicationException source in the body is caught.
	 */
	public Resp<DutySystemResp[]> getSchemeDataForMobile(String url, Object request,int timeOut) throws ApplicationException {
		// The int named timeOut fills the same argument slot that PatrolSchemeExchange's wrappers
		// fill with a value named method, so what it actually controls is decided by
		// exchangeGetorPost, not by either parameter name.
		Resp<DutySystemResp[]> resp = null;
		try {
			// This cast is unchecked because of erasure. If the class literal and the generic type
			// ever disagree, nothing fails here; the ClassCastException shows up later, where a
			// caller reads the payload. Keep both in step when editing or copying a method.
			resp = (Resp<DutySystemResp[]>) jsonHttpExchange.exchangeGetorPost(url, request,timeOut,DutySystemResp[].class);
		} catch (ApplicationException ae) {
			// Only ApplicationException is caught, so runtime exceptions from the exchange still
			// propagate to the caller.
			ae.printStackTrace();
			// The fallback gets only state false and the fixed network-retry message; no payload
			// is set on it. Callers must not read the payload before checking the state.
			resp = new Resp<DutySystemResp[]>();
			// The caller gets the same false state for any ApplicationException, because the
			// exception itself is printed and then dropped rather than attached to the Resp.
			resp.setState(false);
			// This literal is repeated in each catch block of this class and of
			// PatrolSchemeExchange; no shared constant holds it, so changing the wording means
			// editing every copy.
			resp.setErrorMessage("网络不稳定，请在有网的环境下重试！");
		}
		
		// A response from the exchange is returned as it is, with its own state and message;
		// nothing here inspects or rewrites it.
		return resp;
	}
	
	
	public Resp<ProjectMonitor[]> getProMonitorForMobile(String url, Object request,int timeOut) throws ApplicationException {
		Resp<ProjectMonitor[]> resp = null;
		try {
			// Nothing in this method sorts, filters or counts the ProjectMonitor array; the caller
			// receives the payload exactly as the exchange decoded it.
			resp = (Resp<ProjectMonitor[]>) jsonHttpExchange.exchangeGetorPost(url, request,timeOut,ProjectMonitor[].class);
		} catch (ApplicationException ae) {
			ae.printStackTrace();
			// A new fallback Resp is built on each failure, so a caller that changes its fields
			// cannot affect the result of any later call.
			resp = new Resp<ProjectMonitor[]>();
			resp.setState(false);
			resp.setErrorMessage("网络不稳定，请在有网的环境下重试！");
		}
		
		return resp;
	}
	/**
	 * RespondParam.class is a single class, not an array, so the response payload is decoded as
	 * one object.
	 */
	public Resp<RespondParam> CheckWorking(String url, Object request,int timeOut) throws ApplicationException {
		Resp<RespondParam> resp = null;
		try {
			// This single-object RespondParam decode is shared with the sign-in, location, photo,
			// fire-report, system-choice, add, disturb and line-type calls, so code that reads
			// RespondParam can handle the outcome of any of them.
			resp = (Resp<RespondParam>) jsonHttpExchange.exchangeGetorPost(url, request,timeOut,RespondParam.class);
		} catch (ApplicationException ae) {
			ae.printStackTrace();
			resp = new Resp<RespondParam>();
			resp.setState(false);
			resp.setErrorMessage("网络不稳定，请在有网的环境下重试！");
		}
		return resp;
	}
	public Resp<RespondParam> personSignForMobile(String url, Object request,int timeOut) throws ApplicationException {
		Resp<RespondParam> resp = null;
		try {
			// The body matches CheckWorking word for word and only the method name differs, so
			// which server operation runs is chosen entirely by the url the caller passes.
			resp = (Resp<RespondParam>) jsonHttpExchange.exchangeGetorPost(url, request,timeOut,RespondParam.class);
		} catch (ApplicationException ae) {
			ae.printStackTrace();
			resp = new Resp<RespondParam>();
			resp.setState(false);
			resp.setErrorMessage("网络不稳定，请在有网的环境下重试！");
		}
		return resp;
	}
	
	/**
	 * The payload is decoded as an array, one CallSignRec per element.
	 */
	public Resp<CallSignRec[]>quertSignHistory(String url, Object request, int timeOut) throws ApplicationException {
		Resp<CallSignRec[]> resp = null;
		try {
			// Sign history comes back as an array, unlike the sign-in call just above, which
			// decodes one RespondParam, so the two cannot share payload handling.
			resp = (Resp<CallSignRec[]>) jsonHttpExchange.exchangeGetorPost(url, request,timeOut,CallSignRec[].class);
		} catch (ApplicationException ae) {
			ae.printStackTrace();
			resp = new Resp<CallSignRec[]>();
			resp.setState(false);
			resp.setErrorMessage("网络不稳定，请在有网的环境下重试！");
		}
		return resp;
	}
	
	public Resp<WorkChecRec[]> getWorkCheckData(String url, Object request, int timeOut) throws ApplicationException {
		Resp<WorkChecRec[]> resp = null;
		try {
			// WorkChecRec[] is decoded only here in this class, so a change to that record's
			// fields touches no other wrapper in this file.
			resp = (Resp<WorkChecRec[]>) jsonHttpExchange.exchangeGetorPost(url, request,timeOut,WorkChecRec[].class);
		} catch (ApplicationException ae) {
			ae.printStackTrace();
			resp = new Resp<WorkChecRec[]>();
			resp.setState(false);
			resp.setErrorMessage("网络不稳定，请在有网的环境下重试！");
		}
		return resp;
	}
	
	public Resp<RespondParam> uploadPersonLocation(String url, Object request, int timeOut) throws ApplicationException {
		Resp<RespondParam> resp = null;
		try {
			// A null url or request is not rejected here; either goes straight to the exchange,
			// and how it is treated is decided there.
			resp = (Resp<RespondParam>) jsonHttpExchange.exchangeGetorPost(url, request,timeOut,RespondParam.class);
		} catch (ApplicationException ae) {
			ae.printStackTrace();
			resp = new Resp<RespondParam>();
			resp.setState(false);
			resp.setErrorMessage("网络不稳定，请在有网的环境下重试！");
		}
		return resp;
	}
	
	public Resp<RespondParam> updatePersonPhoto(String url, Object request, int timeOut) throws ApplicationException {
		// There is no null initializer here. The definite-assignment check still passes because
		// both the try and the catch assign resp before the return.
		Resp<RespondParam> resp;
		try {
			 resp = (Resp<RespondParam>) jsonHttpExchange.exchangeGetorPost(url, request,timeOut,RespondParam.class);
		} catch (ApplicationException ae) {
			ae.printStackTrace();
			resp = new Resp<RespondParam>();
			resp.setState(false);
			resp.setErrorMessage("网络不稳定，请在有网的环境下重试！");
		}
		return resp;
	}
	public Resp<HydraulicDevInfoResp[]> getHydraulicDeviceList(String url, Object request, int timeOut) throws ApplicationException {
		Resp<HydraulicDevInfoResp[]> resp = null;
		try {
			// No range check is made on timeOut, so zero or a negative value reaches the exchange
			// unchanged and its effect is decided there.
			resp = (Resp<HydraulicDevInfoResp[]>) jsonHttpExchange.exchangeGetorPost(url, request,timeOut,HydraulicDevInfoResp[].class);
		} catch (ApplicationException ae) {
			ae.printStackTrace();
			resp = new Resp<HydraulicDevInfoResp[]>();
			resp.setState(false);
			resp.setErrorMessage("网络不稳定，请在有网的环境下重试！");
		}
		return resp;
	}
	public Resp<HydraulicStatisticResp[]> getDevStatistic(String url, Object request, int timeOut) throws ApplicationException {
		Resp<HydraulicStatisticResp[]> resp = null;
		try {
			// HydraulicStatisticResp and the HydraulicTopStatisticResp used by getDevTopStatistic
			// are separate classes, so the two statistics calls return different record shapes
			// even though their bodies match.
			resp = (Resp<HydraulicStatisticResp[]>) jsonHttpExchange.exchangeGetorPost(url, request,timeOut,HydraulicStatisticResp[].class);
		} catch (ApplicationException ae) {
			ae.printStackTrace();
			resp = new Resp<HydraulicStatisticResp[]>();
			resp.setState(false);
			resp.setErrorMessage("网络不稳定，请在有网的环境下重试！");
		}
		return resp;
	}
	public Resp<HydraulicTopStatisticResp[]> getDevTopStatistic(String url, Object request, int timeOut) throws ApplicationException {
		Resp<HydraulicTopStatisticResp[]> resp = null;
		try {
			resp = (Resp<HydraulicTopStatisticResp[]>) jsonHttpExchange.exchangeGetorPost(url, request,timeOut,HydraulicTopStatisticResp[].class);
		} catch (ApplicationException ae) {
			ae.printStackTrace();
			// The fallback's type argument is written out to match the declaration; if it differed
			// from Resp<HydraulicTopStatisticResp[]>, this assignment would not compile.
			resp = new Resp<HydraulicTopStatisticResp[]>();
			resp.setState(false);
			resp.setErrorMessage("网络不稳定，请在有网的环境下重试！");
		}
		return resp;
	}
	public Resp<ShopCheckChartParam[]> getShopCheckStatistic(String url, Object request, int timeOut) throws ApplicationException {
		Resp<ShopCheckChartParam[]> resp = null;
		try {
			// ShopCheckChartParam serves here as a decoded response element, so its fields must
			// match the reply of the server call named by url rather than any request shape.
			resp = (Resp<ShopCheckChartParam[]>) jsonHttpExchange.exchangeGetorPost(url, request,timeOut,ShopCheckChartParam[].class);
		} catch (ApplicationException ae) {
			ae.printStackTrace();
			resp = new Resp<ShopCheckChartParam[]>();
			resp.setState(false);
			resp.setErrorMessage("网络不稳定，请在有网的环境下重试！");
		}
		return resp;
	}
	public Resp<MonitiPatrolRec[]> getMonitiPatrolDate(String url, Object request, int timeOut) throws ApplicationException {
		Resp<MonitiPatrolRec[]> resp = null;
		try {
			resp = (Resp<MonitiPatrolRec[]>) jsonHttpExchange.exchangeGetorPost(url, request,timeOut,MonitiPatrolRec[].class);
		} catch (ApplicationException ae) {
			ae.printStackTrace();
			resp = new Resp<MonitiPatrolRec[]>();
			resp.setState(false);
			resp.setErrorMessage("网络不稳定，请在有网的环境下重试！");
		}
		// On success this returns the exchange's Resp object itself, not a copy, so changes a
		// caller makes to it are made to that object.
		return resp;
	}
	
	
	
	/**
	 * This decodes into MonitiPatrolRec[], the same payload type getMonitiPatrolDate uses, so
	 * callers of both read the same record shape.
	 */
	public Resp<MonitiPatrolRec[]> getMonitorSystemDate(String url, Object request, int timeOut) throws ApplicationException {
		Resp<MonitiPatrolRec[]> resp = null;
		try {
			resp = (Resp<MonitiPatrolRec[]>) jsonHttpExchange.exchangeGetorPost(url, request,timeOut,MonitiPatrolRec[].class);
		} catch (ApplicationException ae) {
			ae.printStackTrace();
			resp = new Resp<MonitiPatrolRec[]>();
			resp.setState(false);
			resp.setErrorMessage("网络不稳定，请在有网的环境下重试！");
		}
		return resp;
	}
	
	public Resp<MonitorSystemMainRec[]> getMonitorSysData(String url, Object request,int timeOut) throws ApplicationException {
		Resp<MonitorSystemMainRec[]> resp = null;
		try {
			// MonitorSystemMainRec[] here differs from the MonitiPatrolRec[] decoded by
			// getMonitorSystemDate, despite the near-identical method names, so check which one a
			// caller uses before changing either record.
			resp = (Resp<MonitorSystemMainRec[]>) jsonHttpExchange.exchangeGetorPost(url, request,timeOut,MonitorSystemMainRec[].class);
		} catch (ApplicationException ae) {
			ae.printStackTrace();
			resp = new Resp<MonitorSystemMainRec[]>();
			resp.setState(false);
			resp.setErrorMessage("网络不稳定，请在有网的环境下重试！");
		}
		return resp;
	}
	
	public Resp<SocialPersonAttachRec[]> getPersonPhotoUrl(String url, Object request,int timeOut) throws ApplicationException {
		Resp<SocialPersonAttachRec[]> resp = null;
		try {
			// Despite the name, the payload is decoded as an array of SocialPersonAttachRec
			// records rather than as one string.
			resp = (Resp<SocialPersonAttachRec[]>) jsonHttpExchange.exchangeGetorPost(url, request,timeOut,SocialPersonAttachRec[].class);
		} catch (ApplicationException ae) {
			ae.printStackTrace();
			resp = new Resp<SocialPersonAttachRec[]>();
			resp.setState(false);
			resp.setErrorMessage("网络不稳定，请在有网的环境下重试！");
		}
		return resp;
	}
	
	public Resp<RespondParam> SubFireInfo(String url, Object request,int timeOut) throws ApplicationException {
		Resp<RespondParam> resp = null;
		try {
			// Submitting a fire report and listing fire messages use different payloads: this call
			// decodes one RespondParam outcome, while FireMessage below decodes
			// FireMessageParam[].
			resp = (Resp<RespondParam>) jsonHttpExchange.exchangeGetorPost(url, request,timeOut,RespondParam.class);
		} catch (ApplicationException ae) {
			ae.printStackTrace();
			resp = new Resp<RespondParam>();
			resp.setState(false);
			resp.setErrorMessage("网络不稳定，请在有网的环境下重试！");
		}
		return resp;
	}
	
	public Resp<FireMessageParam[]> FireMessage(String url, Object request,int timeOut) throws ApplicationException {
		Resp<FireMessageParam[]> resp = null;
		try {
			// FireMessageParam[] is the array form, so each element of the reply's payload becomes
			// one FireMessageParam.
			resp = (Resp<FireMessageParam[]>) jsonHttpExchange.exchangeGetorPost(url, request,timeOut,FireMessageParam[].class);
		} catch (ApplicationException ae) {
			ae.printStackTrace();
			resp = new Resp<FireMessageParam[]>();
			resp.setState(false);
			resp.setErrorMessage("网络不稳定，请在有网的环境下重试！");
		}
		return resp;
	}
	
	public Resp<SystemInfoResp[]> getSystemDetail(String url, Object request,int timeOut) throws ApplicationException {
		Resp<SystemInfoResp[]> resp = null;
		try {
			// SystemInfoResp[] is decoded only by this method; the system-selector pair below uses
			// DevSysInfo[] for reading and RespondParam for writing.
			resp = (Resp<SystemInfoResp[]>) jsonHttpExchange.exchangeGetorPost(url, request,timeOut,SystemInfoResp[].class);
		} catch (ApplicationException ae) {
			ae.printStackTrace();
			resp = new Resp<SystemInfoResp[]>();
			resp.setState(false);
			resp.setErrorMessage("网络不稳定，请在有网的环境下重试！");
		}
		return resp;
	}
	
	public Resp<DevSysInfo[]> getSystemSelector(String url, Object request,int timeOut) throws ApplicationException {
		Resp<DevSysInfo[]> resp = null;
		try {
			resp = (Resp<DevSysInfo[]>) jsonHttpExchange.exchangeGetorPost(url, request,timeOut,DevSysInfo[].class);
		} catch (ApplicationException ae) {
			ae.printStackTrace();
			resp = new Resp<DevSysInfo[]>();
			resp.setState(false);
			resp.setErrorMessage("网络不稳定，请在有网的环境下重试！");
		}
		return resp;
	}
	
	public Resp<RespondParam> updateSystemSelector(String url, Object request,int timeOut) throws ApplicationException {
		Resp<RespondParam> resp = null;
		try {
			// This update decodes only a RespondParam outcome, not the DevSysInfo list, and
			// nothing in this class caches that list between calls.
			resp = (Resp<RespondParam>) jsonHttpExchange.exchangeGetorPost(url, request,timeOut,RespondParam.class);
		} catch (ApplicationException ae) {
			ae.printStackTrace();
			resp = new Resp<RespondParam>();
			resp.setState(false);
			resp.setErrorMessage("网络不稳定，请在有网的环境下重试！");
		}
		return resp;
	}
	
	/**
	 * The other calls that send a request and get an outcome back decode RespondParam, but this
	 * one decodes an array of AlMResp.
	 */
	public Resp<AlMResp[]> alarmMessageConfirm(String url, Object request,int timeOut) throws ApplicationException {
		Resp<AlMResp[]> resp = null;
		try {
			resp = (Resp<AlMResp[]>) jsonHttpExchange.exchangeGetorPost(url, request,timeOut,AlMResp[].class);
		} catch (ApplicationException ae) {
			ae.printStackTrace();
			resp = new Resp<AlMResp[]>();
			resp.setState(false);
			resp.setErrorMessage("网络不稳定，请在有网的环境下重试！");
		}
		return resp;
	}
	
	public Resp<AlarmMessageResp[]> getAlarmMessageListData(String url, Object request,int timeOut) throws ApplicationException {
		Resp<AlarmMessageResp[]> resp = null;
		try {
			// AlarmMessageResp here, AlarmMesgResp in alarmMessageHasConfirmd and AlMResp in
			// alarmMessageConfirm are three separate imported classes with similar names, so
			// confirm which one a caller reads before editing any of them.
			resp = (Resp<AlarmMessageResp[]>) jsonHttpExchange.exchangeGetorPost(url, request,timeOut,AlarmMessageResp[].class);
		} catch (ApplicationException ae) {
			ae.printStackTrace();
			resp = new Resp<AlarmMessageResp[]>();
			resp.setState(false);
			resp.setErrorMessage("网络不稳定，请在有网的环境下重试！");
		}
		return resp;
	}
	
	public Resp<AlarmMesgResp[]> alarmMessageHasConfirmd(String url, Object request,int timeOut) throws ApplicationException {
		Resp<AlarmMesgResp[]> resp = null;
		try {
			resp = (Resp<AlarmMesgResp[]>) jsonHttpExchange.exchangeGetorPost(url, request,timeOut,AlarmMesgResp[].class);
		} catch (ApplicationException ae) {
			ae.printStackTrace();
			resp = new Resp<AlarmMesgResp[]>();
			resp.setState(false);
			resp.setErrorMessage("网络不稳定，请在有网的环境下重试！");
		}
		return resp;
	}
	
	public Resp<RespondParam> add(String url, Object request,int timeOut) throws ApplicationException {
		Resp<RespondParam> resp = null;
		try {
			// The generic name add still only forwards to the exchange; what gets added is decided
			// by url and request.
			resp = (Resp<RespondParam>) jsonHttpExchange.exchangeGetorPost(url, request,timeOut,RespondParam.class);
		} catch (ApplicationException ae) {
			ae.printStackTrace();
			resp = new Resp<RespondParam>();
			resp.setState(false);
			resp.setErrorMessage("网络不稳定，请在有网的环境下重试！");
		}
		return resp;
	}
	
	public Resp<RFIDDetailResp[]> query(String url, Object request,int timeOut) throws ApplicationException {
		Resp<RFIDDetailResp[]> resp = null;
		try {
			// The generic name query decodes RFIDDetailResp[], so the payload type is fixed
			// whatever url the caller passes.
			resp = (Resp<RFIDDetailResp[]>) jsonHttpExchange.exchangeGetorPost(url, request,timeOut,RFIDDetailResp[].class);
		} catch (ApplicationException ae) {
			ae.printStackTrace();
			resp = new Resp<RFIDDetailResp[]>();
			resp.setState(false);
			resp.setErrorMessage("网络不稳定，请在有网的环境下重试！");
		}
		return resp;
	}
	
	public Resp<RespondParam> setDisturb(String url, Object request,int timeOut) throws ApplicationException {
		Resp<RespondParam> resp = null;
		try {
			// setDisturb and setLinetype below share this RespondParam decode, so their outcomes
			// are read the same way.
			resp = (Resp<RespondParam>) jsonHttpExchange.exchangeGetorPost(url, request,timeOut,RespondParam.class);
		} catch (ApplicationException ae) {
			ae.printStackTrace();
			resp = new Resp<RespondParam>();
			resp.setState(false);
			resp.setErrorMessage("网络不稳定，请在有网的环境下重试！");
		}
		return resp;
	}
	
	public Resp<RespondParam> setLinetype(String url, Object request,int timeOut) throws ApplicationException {
		Resp<RespondParam> resp = null;
		try {
			// Nothing here validates the value being set; request goes to the exchange as given,
			// and only the returned Resp's state shows whether the call succeeded.
			resp = (Resp<RespondParam>) jsonHttpExchange.exchangeGetorPost(url, request,timeOut,RespondParam.class);
		} catch (ApplicationException ae) {
			ae.printStackTrace();
			resp = new Resp<RespondParam>();
			resp.setState(false);
			resp.setErrorMessage("网络不稳定，请在有网的环境下重试！");
		}
		return resp;
	}
	
	/**
	 * Although named as a setter, this decodes a MessageSettingResp array rather than a single
	 * RespondParam.
	 */
	public Resp<MessageSettingResp[]> setMessageSetting(String url, Object request,int timeOut) throws ApplicationException {
		Resp<MessageSettingResp[]> resp = null;
		try {
			resp = (Resp<MessageSettingResp[]>) jsonHttpExchange.exchangeGetorPost(url, request,timeOut,MessageSettingResp[].class);
		} catch (ApplicationException ae) {
			ae.printStackTrace();
			resp = new Resp<MessageSettingResp[]>();
			resp.setState(false);
			resp.setErrorMessage("网络不稳定，请在有网的环境下重试！");
		}
		return resp;
	}
	
	public Resp<SysPatrolListResp[]> getSyspatroDayDate(String url, Object request,int timeOut) throws ApplicationException {
		Resp<SysPatrolListResp[]> resp = null;
		try {
			// The day-level list decodes SysPatrolListResp[] and its detail call below decodes
			// SchemePatrolDetailResp[]; nothing here passes data from the list call into the
			// detail call, so the caller builds each request.
			resp = (Resp<SysPatrolListResp[]>) jsonHttpExchange.exchangeGetorPost(url, request,timeOut,SysPatrolListResp[].class);
		} catch (ApplicationException ae) {
			ae.printStackTrace();
			resp = new Resp<SysPatrolListResp[]>();
			resp.setState(false);
			resp.setErrorMessage("网络不稳定，请在有网的环境下重试！");
		}
		return resp;
	}
	
	public Resp<SchemePatrolDetailResp[]> getSyspatroDayDetailDate(String url, Object request,int timeOut) throws ApplicationException {
		Resp<SchemePatrolDetailResp[]> resp = null;
		try {
			// SchemePatrolDetailResp[] is decoded only by this method, so that record's fields
			// serve this detail call alone within this class.
			resp = (Resp<SchemePatrolDetailResp[]>) jsonHttpExchange.exchangeGetorPost(url, request,timeOut,SchemePatrolDetailResp[].class);
		} catch (ApplicationException ae) {
			ae.printStackTrace();
			resp = new Resp<SchemePatrolDetailResp[]>();
			resp.setState(false);
			resp.setErrorMessage("网络不稳定，请在有网的环境下重试！");
		}
		return resp;
	}
	
}
