/*
 * Each server call for device replacement and scrapping, patrol reasons, task lists, menus,
 * adverts, cameras and infrared alarms follows one pattern. It passes action, request object and
 * method to the inherited jsonHttpExchange together with the payload class. Any
 * ApplicationException becomes a Resp with state false and a fixed network message. submitdatarun
 * alone departs from this: in offline mode with no network it stores the request as a task row and
 * a JSON row through the inherited sqliteHelper and answers success at once. It then resends the
 * request on a background thread, which flags the task done only when the server confirms.
 */
package com.belvador.mhsafe.exchange;

import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.exception.ApplicationException;
import com.belvador.mhsafe.file.FileLog;
import com.belvador.mhsafe.util.SharedConfiger;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.entity.T_SY_TaskQueue;
import com.belvador.mhsafe.entity.T_SY_TaskQueueJSON;
import com.belvador.mhsafe.paramatable.DeviceStandardParam;
import com.belvador.mhsafe.paramatable.RespondParam;
import com.belvador.mhsafe.util.DateUtils;
import com.belvador.mhsafe.util.PrimaryKeyUtil;
import com.belvador.mhsafe.entity.patrol.NoPatrolReason;
import com.belvador.mhsafe.paramatable.AdvertisingParam;
import com.belvador.mhsafe.paramatable.AlarmStatisticParam;
import com.belvador.mhsafe.paramatable.CameraMessageParam;
import com.belvador.mhsafe.paramatable.DetailsListParam;
import com.belvador.mhsafe.paramatable.FManagerModule;
import com.belvador.mhsafe.paramatable.FireVideoParam;
import com.belvador.mhsafe.paramatable.GetDetailsParam;
import com.belvador.mhsafe.paramatable.GetVideoLoginParam;
import com.belvador.mhsafe.paramatable.InfraredMessageResp;
import com.belvador.mhsafe.paramatable.JpushLabelRec;
import com.belvador.mhsafe.paramatable.MachineInfo;
import com.belvador.mhsafe.paramatable.MyDevSysInfo;
import com.belvador.mhsafe.paramatable.MyStartedParam;
import com.belvador.mhsafe.paramatable.PersonCameraListResp;
import com.belvador.mhsafe.paramatable.PersonalInfoRec;
import com.belvador.mhsafe.paramatable.ReqInfraredAlarm;
import com.belvador.mhsafe.paramatable.TableHomeResp;
import com.belvador.mhsafe.paramatable.WaterMessageParam;

/**
 * ComExchange's calls for device replacement, offline patrol reasons, daily-management tasks, menus,
 * adverts, cameras, infrared alarms.
 */
public class DailyTaskVideoExchange extends MaintenanceTaskExchange {
	/**
	 * Same pattern as every single-call method below: the body never lets ApplicationException
	 * escape despite the throws clause.
	 */
	public Resp<RespondParam> devReplaceEnter(final String action, final Object object,
			final int method) throws ApplicationException {
		// data starts null and is replaced by whatever exchangeGetorPost returns; if that is null,
		// null reaches the caller, and only the catch path guarantees a non-null Resp.
		Resp<RespondParam> data = null;
		try {
			data = jsonHttpExchange.exchangeGetorPost(action, object, method,
					RespondParam.class);
		} catch (ApplicationException e) {
			// The stack trace goes only to standard error, and the exception is not copied into
			// the returned Resp, including any code from ApplicationException's two-argument
			// constructor.
			e.printStackTrace();
			data = new Resp<RespondParam>();
			data.setState(false);
			// Every ApplicationException gets the same state false and the same fixed
			// retry-with-network message, so a caller cannot tell causes apart from the Resp
			// alone.
			data.setErrorMessage("网络不稳定，请在有网的环境下重试！");
		}
		return data;
	}

	/**
	 * Parses the response into NoPatrolReason[], the entity class whose annotated primary column
	 * is fdic_code, rather than into a paramatable payload class.
	 */
	public Resp<NoPatrolReason[]> getNoPatrolReason(final String action, final Object object,
			final int method) throws ApplicationException {
		Resp<NoPatrolReason[]> data = null;
		try {
			data = jsonHttpExchange.exchangeGetorPost(action, object, method,NoPatrolReason[].class);
		} catch (ApplicationException e) {
			e.printStackTrace();
			data = new Resp<NoPatrolReason[]>();
			data.setState(false);
			data.setErrorMessage("网络不稳定，请在有网的环境下重试！");
		}
		return data;
	}
	/**
	 * Submits a DeviceStandardParam. With offline mode off, or on but with the network available,
	 * it makes the same plain call as the other methods. Only offline mode with no network queues
	 * the request in SQLite and reports success at once, before anything reaches the server.
	 */
	public Resp<RespondParam> submitdatarun(final String action, final Object object,
			final int method) throws ApplicationException {
		// Unlike the other methods, data starts as an empty non-null Resp, and the queued path
		// fills this same instance instead of replacing it.
		Resp<RespondParam> data = new Resp<RespondParam>();
		// Only the exact string "1" for "isofflinetype" selects offline handling; any other value
		// goes straight to the network.
		if (!SharedConfiger.getString(mContext, "isofflinetype").equals("1")) { // 不是离线模式
			try {
				data = jsonHttpExchange.exchangeGetorPost(action, object,
						method, RespondParam.class);
			} catch (ApplicationException e) {
				e.printStackTrace();
				data = new Resp<RespondParam>();
				data.setState(false);
				data.setErrorMessage("网络不稳定，请在有网的环境下重试！");
			}
		} else {
			// When NetWorkIsAvaliable() returns true, offline mode makes exactly the same call,
			// with the same error handling, as the online branch.
			if (NetWorkIsAvaliable()) {
				try {
					data = jsonHttpExchange.exchangeGetorPost(action, object,
							method, RespondParam.class);
				} catch (ApplicationException e) {
					e.printStackTrace();
					data = new Resp<RespondParam>();
					data.setState(false);
					data.setErrorMessage("网络不稳定，请在有网的环境下重试！");
				}
			} else {
				// 离线 处理 ....  传递 isoffline=1
				try {
					
					// In the queued path the object must be a DeviceStandardParam. Any other type
					// throws ClassCastException, which the outer catch turns into issuccess "0".
					final DeviceStandardParam param = (DeviceStandardParam) object;
					// This changes the caller's own object, and the background thread sends that
					// same instance, so the server also receives isoffline "1".
					param.setIsoffline("1");
					// The object is serialized after setIsoffline, so the stored JSON already
					// carries isoffline "1".
					String json = toJson(param);

					// The task row is inserted first and its taskqueueid is copied into the JSON
					// row, which links the two. issucc false marks the task as not yet sent. The
					// key is always the failed-patrol-reason path, whatever action was passed in.
					T_SY_TaskQueue task = new T_SY_TaskQueue();
					// taskid is final so the background thread below can capture it for its update
					// statement.
					final String taskid = PrimaryKeyUtil.getUUID();
					task.setBussdesc("未成功巡查原因提交交易");
					task.setTaskdatetime(DateUtils.getDateforint());
					task.setKeysid(TransConf.TRANS_SET_FAIL_PATROL_PEASON.getPath());
					task.setIssucc(false);
					task.setTaskqueueid(taskid);
					sqliteHelper.insert(task);

					T_SY_TaskQueueJSON queue = new T_SY_TaskQueueJSON();
					String queueid = PrimaryKeyUtil.getUUID();
					queue.setId(queueid);
					queue.setTaskqueueid(taskid);
					// json is already a String, so toString() returns the same text.
					queue.setInputstring(json.toString());
					// The class name is stored next to the JSON so the row records which type the
					// payload was serialized from.
					queue.setClassName(DeviceStandardParam.class.getName());
					// If either insert throws, the outer catch answers with issuccess "0" and no
					// background send starts, because the thread is created only after both
					// inserts.
					sqliteHelper.insert(queue);
					
					// The caller gets state true and issuccess "1" as soon as both rows are
					// stored. The outcome of the background send is never reported back to it.
					RespondParam rps = new RespondParam();
					rps.setIssuccess("1");
					data.setState(true);
					data.setData(rps);
					
					// Try sending in the background; on success mark the queued task as done
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								// action, object and method are captured from the enclosing call,
								// which is why they are declared final; the thread resends the
								// very object that now has isoffline set.
								Resp<RespondParam> netdata = jsonHttpExchange.exchangeGetorPost(action, object,
										method, RespondParam.class);

								// Only a response with state true, non-null data and issuccess "1"
								// marks the task as done. Any other result leaves issucc false in
								// the queue.
								if (netdata.getState()) {
									// getData() can be null even when state is true, so it is
									// checked before issuccess is read.
									RespondParam rp = netdata.getData();
									if (rp != null) {
										if (rp.getIssuccess().equals("1")) {
											// taskid is the UUID generated in this call, so the
											// update targets the task row inserted earlier with
											// that id and sets its issucc to '1'.
											sqliteHelper.execSql("update T_SY_TaskQueue set issucc = '1' where taskqueueid='" + taskid + "'");
										}
									}
								}
							} catch (ApplicationException e) {
								// A failed background send is only logged to the file log; the
								// task row keeps issucc false.
								e.printStackTrace();
								// The log line joins a fixed marker with e.getMessage(); nothing
								// reaches the caller, who has already received success.
								FileLog.flog("*****提交未巡查成功*******"+e.getMessage());
							}
						}
					}).start();
				} catch (Exception e) {
					// Any failure while queueing still returns state true, but with issuccess "0"
					// and the exception message in key. Callers must therefore check issuccess,
					// not just getState().
					RespondParam rps = new RespondParam();
					rps.setIssuccess("0");
					// String concatenation turns a null exception message into the text null
					// rather than failing.
					rps.setKey("异常：" + e.getMessage());
					data.setState(true);
					data.setData(rps);
				}
			}
		}
		// In the online and network-available branches this is the exchange result or the failure
		// Resp built in the catch; in the queued branch it is the instance created at the start of
		// the method.
		return data;
	}

	/**
	 * deviceScrap, addExceptionNew, TaskRevoked and makeHuanXin read a single RespondParam like
	 * devReplaceEnter; only the action decides which endpoint answers.
	 */
	public Resp<RespondParam> deviceScrap(final String action, final Object object,
			final int method) throws ApplicationException {
		Resp<RespondParam> data = null;
		try {
			data = jsonHttpExchange.exchangeGetorPost(action, object, method,
					RespondParam.class);
		} catch (ApplicationException e) {
			e.printStackTrace();
			data = new Resp<RespondParam>();
			data.setState(false);
			data.setErrorMessage("网络不稳定，请在有网的环境下重试！");
		}
		return data;
	}

	/**
	 * Same single RespondParam shape as deviceScrap; the request object is passed on without
	 * checks.
	 */
	public Resp<RespondParam> addExceptionNew(final String action, final Object object,
			final int method) throws ApplicationException {
		Resp<RespondParam> data = null;
		try {
			data = jsonHttpExchange.exchangeGetorPost(action, object, method,
					RespondParam.class);
		} catch (ApplicationException e) {
			e.printStackTrace();
			data = new Resp<RespondParam>();
			data.setState(false);
			data.setErrorMessage("网络不稳定，请在有网的环境下重试！");
		}
		return data;
	}

	/**
	 * getIStartedTaskRun and getUntreatedTaskRun both read MyStartedParam[], and only the action
	 * tells the two calls apart.
	 */
	public Resp<MyStartedParam[]> getIStartedTaskRun(final String action, final Object object,
			final int method) throws ApplicationException {
		Resp<MyStartedParam[]> data = null;
		try {
			data = jsonHttpExchange.exchangeGetorPost(action, object, method,
					MyStartedParam[].class);
		} catch (ApplicationException e) {
			e.printStackTrace();
			data = new Resp<MyStartedParam[]>();
			data.setState(false);
			data.setErrorMessage("网络不稳定，请在有网的环境下重试！");
		}
		return data;
	}

	/**
	 * Shares MyStartedParam[] with getIStartedTaskRun; changing one method's class does not change
	 * the other's.
	 */
	public Resp<MyStartedParam[]> getUntreatedTaskRun(final String action, final Object object,
			final int method) throws ApplicationException {
		Resp<MyStartedParam[]> data = null;
		try {
			data = jsonHttpExchange.exchangeGetorPost(action, object, method,
					MyStartedParam[].class);
		} catch (ApplicationException e) {
			e.printStackTrace();
			data = new Resp<MyStartedParam[]>();
			data.setState(false);
			data.setErrorMessage("网络不稳定，请在有网的环境下重试！");
		}
		return data;
	}

	/**
	 * Reads GetDetailsParam[], whereas getDetailsAuditPerson reads DetailsListParam[]; they are
	 * separate payload classes.
	 */
	public Resp<GetDetailsParam[]> getDetails(final String action, final Object object,
			final int method) throws ApplicationException {
		Resp<GetDetailsParam[]> data = null;
		try {
			data = jsonHttpExchange.exchangeGetorPost(action, object, method,
					GetDetailsParam[].class);
		} catch (ApplicationException e) {
			e.printStackTrace();
			data = new Resp<GetDetailsParam[]>();
			data.setState(false);
			data.setErrorMessage("网络不稳定，请在有网的环境下重试！");
		}
		return data;
	}

	/**
	 * Reads DetailsListParam[]; see getDetails for the other details payload.
	 */
	public Resp<DetailsListParam[]> getDetailsAuditPerson(final String action,
			final Object object, final int method) throws ApplicationException {
		Resp<DetailsListParam[]> data = null;
		try {
			data = jsonHttpExchange.exchangeGetorPost(action, object, method,
					DetailsListParam[].class);
		} catch (ApplicationException e) {
			e.printStackTrace();
			data = new Resp<DetailsListParam[]>();
			data.setState(false);
			data.setErrorMessage("网络不稳定，请在有网的环境下重试！");
		}
		return data;
	}

	/**
	 * Reads an array of MyDevSysInfo; a failure gets the shared fixed network message.
	 */
	public Resp<MyDevSysInfo[]> getMySystemSelector(final String action, final Object object,
			final int method) throws ApplicationException {
		Resp<MyDevSysInfo[]> data = null;
		try {
			data = jsonHttpExchange.exchangeGetorPost(action, object, method,
					MyDevSysInfo[].class);
		} catch (ApplicationException e) {
			e.printStackTrace();
			data = new Resp<MyDevSysInfo[]>();
			data.setState(false);
			data.setErrorMessage("网络不稳定，请在有网的环境下重试！");
		}
		return data;
	}

	/**
	 * Reads an array of JpushLabelRec; the error path is the shared fixed message.
	 */
	public Resp<JpushLabelRec[]> getjpushlabel(final String action, final Object object,
			final int method) throws ApplicationException {
		Resp<JpushLabelRec[]> data = null;
		try {
			data = jsonHttpExchange.exchangeGetorPost(action, object, method,
					JpushLabelRec[].class);
		} catch (ApplicationException e) {
			e.printStackTrace();
			data = new Resp<JpushLabelRec[]>();
			data.setState(false);
			data.setErrorMessage("网络不稳定，请在有网的环境下重试！");
		}
		return data;
	}

	/**
	 * Reads WaterMessageParam[]; callers must use the capitalized name WaterMessage exactly as
	 * declared.
	 */
	public Resp<WaterMessageParam[]> WaterMessage(final String action, final Object object,
			final int method) throws ApplicationException {
		Resp<WaterMessageParam[]> data = null;
		try {
			data = jsonHttpExchange.exchangeGetorPost(action, object, method,
					WaterMessageParam[].class);
		} catch (ApplicationException e) {
			e.printStackTrace();
			data = new Resp<WaterMessageParam[]>();
			data.setState(false);
			data.setErrorMessage("网络不稳定，请在有网的环境下重试！");
		}
		return data;
	}

	/**
	 * Reads an array of FManagerModule; the error path is the shared fixed message.
	 */
	public Resp<FManagerModule[]> getFManagerModule(final String action, final Object object,
			final int method) throws ApplicationException {
		Resp<FManagerModule[]> data = null;
		try {
			data = jsonHttpExchange.exchangeGetorPost(action, object, method,
					FManagerModule[].class);
		} catch (ApplicationException e) {
			e.printStackTrace();
			data = new Resp<FManagerModule[]>();
			data.setState(false);
			data.setErrorMessage("网络不稳定，请在有网的环境下重试！");
		}
		return data;
	}

	/**
	 * Reads a single RespondParam, the same shape as deviceScrap; callers must use the capitalized
	 * name TaskRevoked.
	 */
	public Resp<RespondParam> TaskRevoked(final String action, final Object object,
			final int method) throws ApplicationException {
		Resp<RespondParam> data = null;
		try {
			data = jsonHttpExchange.exchangeGetorPost(action, object, method,RespondParam.class);
		} catch (ApplicationException e) {
			e.printStackTrace();
			data = new Resp<RespondParam>();
			data.setState(false);
			data.setErrorMessage("网络不稳定，请在有网的环境下重试！");
		}
		return data;
	}

	/**
	 * Reads a single TableHomeResp, not an array, so the parsed payload is one object.
	 */
	public Resp<TableHomeResp> getMenuPermissions(final String action, final Object object,
			final int method) throws ApplicationException {
		Resp<TableHomeResp> data = null;
		try {
			data = jsonHttpExchange.exchangeGetorPost(action, object, method,TableHomeResp.class);
		} catch (ApplicationException e) {
			e.printStackTrace();
			data = new Resp<TableHomeResp>();
			data.setState(false);
			data.setErrorMessage("网络不稳定，请在有网的环境下重试！");
		}
		return data;
	}

	/**
	 * Reads an array of PersonalInfoRec; the error path is the shared fixed message.
	 */
	public Resp<PersonalInfoRec[]> getPersonalInfo(final String action, final Object object,
			final int method) throws ApplicationException {
		Resp<PersonalInfoRec[]> data = null;
		try {
			data = jsonHttpExchange.exchangeGetorPost(action, object, method,PersonalInfoRec[].class);
		} catch (ApplicationException e) {
			e.printStackTrace();
			data = new Resp<PersonalInfoRec[]>();
			data.setState(false);
			data.setErrorMessage("网络不稳定，请在有网的环境下重试！");
		}
		return data;
	}

	/**
	 * Reads an array of AdvertisingParam; the error path is the shared fixed message.
	 */
	public Resp<AdvertisingParam[]> getAdvertisingListdate(final String action, final Object object,
			final int method) throws ApplicationException {
		Resp<AdvertisingParam[]> data = null;
		try {
			data = jsonHttpExchange.exchangeGetorPost(action, object, method,AdvertisingParam[].class);
		} catch (ApplicationException e) {
			e.printStackTrace();
			data = new Resp<AdvertisingParam[]>();
			data.setState(false);
			data.setErrorMessage("网络不稳定，请在有网的环境下重试！");
		}
		return data;
	}

	/**
	 * Reads a single RespondParam; a failure shows up only as state false with the fixed network
	 * message.
	 */
	public Resp<RespondParam> makeHuanXin(final String action, final Object object,
			final int method) throws ApplicationException {
		Resp<RespondParam> data = null;
		try {
			data = jsonHttpExchange.exchangeGetorPost(action, object, method,RespondParam.class);
		} catch (ApplicationException e) {
			e.printStackTrace();
			data = new Resp<RespondParam>();
			data.setState(false);
			data.setErrorMessage("网络不稳定，请在有网的环境下重试！");
		}
		return data;
	}

	/**
	 * Reads GetVideoLoginParam[], whereas getPersonCameraList reads PersonCameraListResp[]; the
	 * class literal alone sets the parsed type.
	 */
	public Resp<GetVideoLoginParam[]> getPersonCamera(final String action, final Object object,
			final int method) throws ApplicationException {
		Resp<GetVideoLoginParam[]> data = null;
		try {
			data = jsonHttpExchange.exchangeGetorPost(action, object, method,GetVideoLoginParam[].class);
		} catch (ApplicationException e) {
			e.printStackTrace();
			data = new Resp<GetVideoLoginParam[]>();
			data.setState(false);
			data.setErrorMessage("网络不稳定，请在有网的环境下重试！");
		}
		return data;
	}

	/**
	 * Reads PersonCameraListResp[]; see getPersonCamera for the other camera payload.
	 */
	public Resp<PersonCameraListResp[]> getPersonCameraList(final String action, final Object object,
			final int method) throws ApplicationException {
		Resp<PersonCameraListResp[]> data = null;
		try {
			data = jsonHttpExchange.exchangeGetorPost(action, object, method,PersonCameraListResp[].class);
		} catch (ApplicationException e) {
			e.printStackTrace();
			data = new Resp<PersonCameraListResp[]>();
			data.setState(false);
			data.setErrorMessage("网络不稳定，请在有网的环境下重试！");
		}
		return data;
	}

	/**
	 * Reads FireVideoParam[], whereas getFireCameraDate reads CameraMessageParam[].
	 */
	public Resp<FireVideoParam[]> getFireVideos(final String action, final Object object,
			final int method) throws ApplicationException {
		Resp<FireVideoParam[]> data = null;
		try {
			data = jsonHttpExchange.exchangeGetorPost(action, object, method,FireVideoParam[].class);
		} catch (ApplicationException e) {
			e.printStackTrace();
			data = new Resp<FireVideoParam[]>();
			data.setState(false);
			data.setErrorMessage("网络不稳定，请在有网的环境下重试！");
		}
		return data;
	}

	/**
	 * Reads an array of CameraMessageParam; the error path is the shared fixed message.
	 */
	public Resp<CameraMessageParam[]> getFireCameraDate(final String action, final Object object,
			final int method) throws ApplicationException {
		Resp<CameraMessageParam[]> data = null;
		try {
			data = jsonHttpExchange.exchangeGetorPost(action, object, method,CameraMessageParam[].class);
		} catch (ApplicationException e) {
			e.printStackTrace();
			data = new Resp<CameraMessageParam[]>();
			data.setState(false);
			data.setErrorMessage("网络不稳定，请在有网的环境下重试！");
		}
		return data;
	}

	/**
	 * Reads InfraredMessageResp[]; callers must use the capitalized name InfraredMessage exactly
	 * as declared.
	 */
	public Resp<InfraredMessageResp[]> InfraredMessage(final String action, final Object object,
			final int method) throws ApplicationException {
		Resp<InfraredMessageResp[]> data = null;
		try {
			data = jsonHttpExchange.exchangeGetorPost(action, object, method,InfraredMessageResp[].class);
		} catch (ApplicationException e) {
			e.printStackTrace();
			data = new Resp<InfraredMessageResp[]>();
			data.setState(false);
			data.setErrorMessage("网络不稳定，请在有网的环境下重试！");
		}
		return data;
	}

	/**
	 * The two reqInfraredAlarm calls use different classes: MachineInfo[] here and
	 * ReqInfraredAlarm[] in reqInfraredAlarmMsg.
	 */
	public Resp<MachineInfo[]> reqInfraredAlarmMachineInfo(final String action, final Object object,
			final int method) throws ApplicationException {
		Resp<MachineInfo[]> data = null;
		try {
			data = jsonHttpExchange.exchangeGetorPost(action, object, method,MachineInfo[].class);
		} catch (ApplicationException e) {
			e.printStackTrace();
			data = new Resp<MachineInfo[]>();
			data.setState(false);
			data.setErrorMessage("网络不稳定，请在有网的环境下重试！");
		}
		return data;
	}

	/**
	 * Reads ReqInfraredAlarm[]; see reqInfraredAlarmMachineInfo for the machine payload.
	 */
	public Resp<ReqInfraredAlarm[]> reqInfraredAlarmMsg(final String action, final Object object,
			final int method) throws ApplicationException {
		Resp<ReqInfraredAlarm[]> data = null;
		try {
			data = jsonHttpExchange.exchangeGetorPost(action, object, method,ReqInfraredAlarm[].class);
		} catch (ApplicationException e) {
			e.printStackTrace();
			data = new Resp<ReqInfraredAlarm[]>();
			data.setState(false);
			data.setErrorMessage("网络不稳定，请在有网的环境下重试！");
		}
		return data;
	}

	/**
	 * Reads an array of AlarmStatisticParam; the error path is the shared fixed message, as in
	 * every method here except the queued branch of submitdatarun.
	 */
	public Resp<AlarmStatisticParam[]> getAlarmStatistic(final String action, final Object object,
			final int method) throws ApplicationException {
		Resp<AlarmStatisticParam[]> data = null;
		try {
			data = jsonHttpExchange.exchangeGetorPost(action, object, method,AlarmStatisticParam[].class);
		} catch (ApplicationException e) {
			e.printStackTrace();
			data = new Resp<AlarmStatisticParam[]>();
			data.setState(false);
			data.setErrorMessage("网络不稳定，请在有网的环境下重试！");
		}
		return data;
	}
}
