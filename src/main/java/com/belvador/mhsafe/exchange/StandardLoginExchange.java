/*
 * Serves the app's requests for firefighting standards, check and report uploads, login and user
 * data, project, device, auditor and card lists, and returns each as a Resp. The standards call
 * and both upload calls first read the "isofflinetype" setting: any value other than "1" goes
 * straight to the server through jsonHttpExchange, while "1" queries the local SQLite database or
 * queues the upload there. Queued uploads write a task row and a linked JSON row, return success
 * at once, and then retry the send on a background thread. The remaining calls always go to the
 * server and turn an ApplicationException into a failed Resp carrying a retry message.
 * jsonHttpExchange, mContext and sqliteHelper are public fields that must be assigned before any
 * call.
 */
package com.belvador.mhsafe.exchange;

import android.content.Context;
import com.belvador.mhsafe.db.SqliteHelper;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.exception.ApplicationException;
import com.belvador.mhsafe.file.FileLog;
import com.belvador.mhsafe.paramatable.PatrolParam;
import com.belvador.mhsafe.paramatable.ProjectPatrolStandard;
import com.belvador.mhsafe.util.SharedConfiger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import android.database.DatabaseUtils;
import com.belvador.mhsafe.activity.rfid.RFIDDeviceInfoBean;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.entity.T_SY_TaskQueue;
import com.belvador.mhsafe.entity.T_SY_TaskQueueJSON;
import com.belvador.mhsafe.entity.base.AuditorInFo;
import com.belvador.mhsafe.entity.patrol.G_BD_ProjectInfo;
import com.belvador.mhsafe.paramatable.DeviceStandardParam;
import com.belvador.mhsafe.paramatable.FirefightingStandard;
import com.belvador.mhsafe.paramatable.RespondParam;
import com.belvador.mhsafe.paramatable.UploadExceptionPostParam;
import com.belvador.mhsafe.paramatable.UserInfoResp;
import com.belvador.mhsafe.util.DateUtils;
import com.belvador.mhsafe.util.PrimaryKeyUtil;
import com.google.gson.Gson;

/**
 * ComExchange's calls for firefighting standards, check and report uploads, login, user data, project and
 * device lists, auditors, cards. It also holds the state and helpers that the parts share; each part
 * extends the one before, and ComExchange extends the last.
 */
public class StandardLoginExchange {
	public static final int CACHE_TIME = 10;
	/**
	 * Starts as null, so it has to be set before the first online call or background send, or that
	 * call throws NullPointerException.
	 */
	public JsonHttpExchange jsonHttpExchange=null;
	/**
	 * Source for the SharedConfiger reads of "isofflinetype", "fproject_uuid" and "province_id".
	 */
	public Context mContext;
	/**
	 * Runs the offline standards queries and stores the offline upload queue; it is needed only on
	 * the offline path.
	 */
	public SqliteHelper sqliteHelper;

	/**
	 * 网络是否可用，当前始终视为不可用
	 * 
	 * @return false
	 */
	public final static boolean NetWorkIsAvaliable() {
		// Because this returns false, the network branch inside offline mode never runs. With
		// isofflinetype "1", every query of ComExchange is answered from the local database.
		return false;
   		
	}

	/**
	 * 转义单引号，用于拼接到单引号包围的 SQL 字面量中
	 */
	static String escapeSql(String value) {
		// Doubles each quote so the text can sit inside a quoted SQL literal, e.g. it's becomes
		// it''s; null passes through as null.
		return value == null ? null : value.replace("'", "''");
	}

	public static String toJson(Object obj) {
		// A fresh Gson is built for each call; uploadStandard and uploadReport use this to
		// serialize the queued payload.
		Gson gson = new Gson();
		return gson.toJson(obj);
	}

	/**
	 * Class<T> carries no type arguments, so a generic target such as a List comes back with
	 * untyped elements, while array classes like those the calls use decode fully. Gson returns null
	 * for a null string and throws JsonSyntaxException on malformed text, which is not caught
	 * here.
	 */
	public static <T> T fromJson(String json, Class<T> classOfT) {
		Gson gson = new Gson();
		return gson.fromJson(json, classOfT);
	}

	/**
	 * 获取所有消防系统标准
	 * @param action
	 * @param object
	 * @param method
	 * @return
	 * @throws ApplicationException
	 */
	public Resp<FirefightingStandard[]> getFirefightingStandardListData(String action, Object object, int method) throws ApplicationException
	{
		Resp<FirefightingStandard[]> data = new Resp<FirefightingStandard[]>();		
		// Only the exact string "1" selects the offline branch; every other value uses the server.
		if (!SharedConfiger.getString(mContext, "isofflinetype").equals("1")) {
			try {
				// A thrown ApplicationException becomes a failed Resp with the retry message, so
				// this path never rethrows it despite the throws clause.
				data = jsonHttpExchange.exchangeGetorPost(action,object,method,FirefightingStandard[].class);
			} catch (ApplicationException e) {
				e.printStackTrace();
				data = new Resp<FirefightingStandard[]>();
				data.setState(false);
				data.setErrorMessage("网络不稳定，请在有网的环境下重试！");// 友情提示
			}
		}else {
			//先判断连接 连接成功网络任务下载离线 反之 走本地
			if (NetWorkIsAvaliable()) {
				try {
					data = jsonHttpExchange.exchangeGetorPost(action,object, method, FirefightingStandard[].class);
				} catch (ApplicationException e) {
					e.printStackTrace();
					data = new Resp<FirefightingStandard[]>();
					data.setState(false);
					data.setErrorMessage("网络不稳定，请在有网的环境下重试！");// 友情提示
				}
			}else {

				// This cast runs before the try, so an argument that is not a PatrolParam throws
				// ClassCastException out of the method instead of producing a failed Resp.
				PatrolParam param=(PatrolParam)object;
				try {
					// 根据项目id 获取 他的消防系统
					String qsyssql="SELECT  Ffire_system FROM G_BD_ProjectInfo WHERE FProject_UUID = "+DatabaseUtils.sqlEscapeString(SharedConfiger.getString(mContext, "fproject_uuid"));
					// get(0) below needs at least one matching project row; when there is none,
					// the exception lands in the catch at the end and yields the database error
					// response.
					List<G_BD_ProjectInfo> qsysresp=(List<G_BD_ProjectInfo>) sqliteHelper.queryFirtBySql(qsyssql.toString(),G_BD_ProjectInfo.class);

					String ffire_system=qsysresp.get(0).getFfire_system();
					// The project stores its fire systems as one comma-separated string, e.g.
					// "s1,s2" splits into ["s1","s2"] and later becomes the IN list 's1','s2'.
					String[] ffire_system_ary =ffire_system.split(",");

					// 获取巡检类型
					String fpatrol_uuid=param.getFpatrol_uuid();
					String qsql="select f_type as fpatrol_type from f_bs_projectpatrol where fpatrol_uuid = "+DatabaseUtils.sqlEscapeString(fpatrol_uuid);
					List<PatrolParam> dqresp=(List<PatrolParam>) sqliteHelper.queryFirtBySql(qsql.toString(), PatrolParam.class);
					// The patrol's type code decides which of the query shapes below gets built.
					String fpatrol_type=dqresp.get(0).getFpatrol_type();


					StringBuffer sqlsb = new StringBuffer();	
					if (fpatrol_type.equals("G2906")) {
						sqlsb.append("select ");
						sqlsb.append(" fsystem_uuid ");
						sqlsb.append("from g_bd_firedevicemaintstandardreq where fsystem_uuid ='fsystem_uuid' ");
					}
					// Joins each active maintenance standard to its active fire system, limited to
					// the current province, standard type G2906 and the project's systems; the
					// patrol id is selected as a constant column so every row carries it.
					if (fpatrol_type.equals("G2909")) {
						sqlsb.append("select ");
						sqlsb.append(" b.fsystem_uuid ");// 设备分类id
						sqlsb.append(",b.fsystem_name as classname ");// 设备分类名称
						sqlsb.append(",a.fmaint_standard_uuid as fpatrolstandard_uuid ");// 标准id
						sqlsb.append(","+DatabaseUtils.sqlEscapeString(fpatrol_uuid)+" as fpatrol_uuid "); // 巡检项id
						sqlsb.append(", a.fcheck_items||'-->'||a.fmaint_content  as fpatrolstandard ");//标准名称
						sqlsb.append(",'' as fjudgingtype ");// 操作类型
						sqlsb.append(",a.fprovince_id ");
						sqlsb.append(",'1' as fis_active ");// 是否有效
						sqlsb.append(",'1' as fis_firestd ");// 是否消防标准
						sqlsb.append("from g_bd_firedevicemaintstandardreq a ");
						sqlsb.append("inner join g_bd_firesysteminfo b on a.fsystem_uuid = b.fsystem_uuid ");
						sqlsb.append("where a.fprovince_id =  "+ DatabaseUtils.sqlEscapeString(SharedConfiger.getString(mContext, "province_id"))+ " ");
						sqlsb.append("and a.fmaint_standard_type = 'G2906' ").append(" and a.isused='1' ").append(" and b.isused='1' ");
						sqlsb.append("and a.fsystem_uuid in(");
						// A comma is written after every element except the last, and
						// sqlEscapeString wraps each in quotes, so ["s1","s2"] gives 's1','s2'.
						for (int i = 0; i < ffire_system_ary.length; i++) {
							if(i == ffire_system_ary.length-1){
								sqlsb.append(DatabaseUtils.sqlEscapeString(ffire_system_ary[i]));
							}else {
								sqlsb.append(DatabaseUtils.sqlEscapeString(ffire_system_ary[i])+",");
							}
						}
						sqlsb.append(") ");
						// Orders by the first column, fsystem_uuid, so rows of one system come
						// back together.
						sqlsb.append("order by 1 ");
					}

					// Builds the same query as the G2909 branch.
					if (fpatrol_type.equals("G2911")) {
						sqlsb.append("select ");
						sqlsb.append(" b.fsystem_uuid ");// 设备分类id
						sqlsb.append(",b.fsystem_name as classname ");// 设备分类名称
						sqlsb.append(",a.fmaint_standard_uuid as fpatrolstandard_uuid ");// 标准id
						sqlsb.append(","+DatabaseUtils.sqlEscapeString(fpatrol_uuid)+"  as fpatrol_uuid "); // 巡检项id
						sqlsb.append(", a.fcheck_items||'-->'||a.fmaint_content  as fpatrolstandard ");//标准名称
						sqlsb.append(",'' as fjudgingtype ");// 操作类型
						sqlsb.append(",a.fprovince_id ");
						sqlsb.append(",'1' as fis_active ");// 是否有效
						sqlsb.append(",'1' as fis_firestd ");// 是否消防标准
						sqlsb.append("from g_bd_firedevicemaintstandardreq a ");
						sqlsb.append("inner join g_bd_firesysteminfo b on a.fsystem_uuid = b.fsystem_uuid ");
						sqlsb.append("where a.fprovince_id =  "+ DatabaseUtils.sqlEscapeString(SharedConfiger.getString(mContext, "province_id"))+ " ");
						sqlsb.append("and a.fmaint_standard_type = 'G2906' ").append(" and a.isused='1' ").append(" and b.isused='1' ");
						sqlsb.append("and a.fsystem_uuid in(");

						for (int i = 0; i < ffire_system_ary.length; i++) {
							if(i == ffire_system_ary.length-1){
								sqlsb.append(DatabaseUtils.sqlEscapeString(ffire_system_ary[i]));
							}else {
								sqlsb.append(DatabaseUtils.sqlEscapeString(ffire_system_ary[i])+",");
							}
						}
						sqlsb.append(") ");
						sqlsb.append("order by 1 ");
					}
					// This shape selects neither fsystem_uuid nor classname, so every row has a
					// null system id and the grouping below puts all rows into one group with no
					// class name.
					if (fpatrol_type.equals("G2907")) {
						sqlsb.append("select ");
						sqlsb.append(" a.fmaint_standard_uuid as fpatrolstandard_uuid ");// 标准id
						sqlsb.append(","+DatabaseUtils.sqlEscapeString(fpatrol_uuid)+"  as fpatrol_uuid "); // 巡检项id
						sqlsb.append(", a.fcheck_items||'-->'||a.fmaint_content  as fpatrolstandard ");//标准名称
						sqlsb.append(",'' as fjudgingtype ");// 操作类型
						sqlsb.append(",a.fprovince_id ");
						sqlsb.append(",'1' as fis_active ");// 是否有效
						sqlsb.append("from g_bd_firedevicemaintstandardreq a ");
						sqlsb.append("where a.fprovince_id =  "+ DatabaseUtils.sqlEscapeString(SharedConfiger.getString(mContext, "province_id"))+ " ");
						sqlsb.append("and a.fmaint_standard_type = 'G2907' ").append(" and a.isused='1' ");
						sqlsb.append( "and a.fsystem_uuid in(");
						for (int i = 0; i < ffire_system_ary.length; i++) {
							if(i == ffire_system_ary.length-1){
								sqlsb.append(DatabaseUtils.sqlEscapeString(ffire_system_ary[i]));
							}else {
								sqlsb.append(DatabaseUtils.sqlEscapeString(ffire_system_ary[i])+",");
							}
						}
						sqlsb.append(") ");
						// Column 3 is the combined check-item text, so rows come back sorted by
						// that text.
						sqlsb.append("order by 3  ");
					}

					System.err.println("***************标准查看**************SQL:"+sqlsb.toString());
					List<ProjectPatrolStandard> dataresp=(List<ProjectPatrolStandard>
					) sqliteHelper.queryFirtBySql(sqlsb.toString(),ProjectPatrolStandard.class);


					// 按消防系统分组
					List<FirefightingStandard> patrolstandardlist = new ArrayList<FirefightingStandard>();
					// The first loop only collects distinct system ids as keys; the empty lists
					// put in are never read. Being a HashMap, the group order in the result need
					// not follow the SQL order.
					Map<String, List<ProjectPatrolStandard>> groubMap = new HashMap<String, List<ProjectPatrolStandard>>();
					if (dataresp != null && dataresp.size() > 0) {
						for (int i = 0; i < dataresp.size(); i++) {
							String fsystem_uuid = dataresp.get(i).getFsystem_uuid();
							groubMap.put(fsystem_uuid, new ArrayList<ProjectPatrolStandard>());
						}
						for (String fsystemid : groubMap.keySet()) {
							FirefightingStandard fstandard=new FirefightingStandard();
							List<ProjectPatrolStandard> patrolstandard = new ArrayList<ProjectPatrolStandard>();
							for (ProjectPatrolStandard standard : dataresp) {
								// The null-safe comparison lets the G2907 rows, whose system id is
								// null, match the null key; the class name ends up as that of the
								// last matching row.
								if (fsystemid == null ? standard.getFsystem_uuid() == null : fsystemid.equals(standard.getFsystem_uuid())) {
									patrolstandard.add(standard);
									fstandard.setClassname(standard.getClassname());
								}
							}
							fstandard.setPatrolstandard(patrolstandard);
							patrolstandardlist.add(fstandard);
						}
					}
					// With no rows, info stays null, so an empty result comes back as state true
					// with null data.
					FirefightingStandard[] info = null;
					if (patrolstandardlist != null && patrolstandardlist.size() > 0) {
						info = new FirefightingStandard[patrolstandardlist.size()];
						for (int i = 0; i < patrolstandardlist.size(); i++) {
							info[i] = patrolstandardlist.get(i);
						}
					}
					data.setData(info);
					data.setState(true);
				} catch (Exception e) {
					data.setData(null);
					data.setState(false);
					data.setErrorMessage("数据库查询异常！");
					FileLog.flog(""+e.getMessage());
				}
			}
		}
		return data;
	}

	/**
	 * 上传巡检标准
	 * @param action
	 * @param object
	 * @param method
	 * @return
	 * @throws ApplicationException
	 */
	public Resp<RespondParam> uploadStandard(String action,Object object,int method) throws ApplicationException
	{
		Resp<RespondParam> data = new Resp<RespondParam>();
		if (!SharedConfiger.getString(mContext, "isofflinetype").equals("1")) {
			try {
				data = jsonHttpExchange.exchangeGetorPost(action,object,method,RespondParam.class);
			} catch (ApplicationException e) {
				e.printStackTrace();
				data = new Resp<RespondParam>();
				data.setState(false);
				data.setErrorMessage("网络不稳定，请在有网的环境下重试！");// 友情提示
			}
		}else {
			//先判断连接 连接成功网络提交  反之 走本地
			if (NetWorkIsAvaliable()) {
				try {
					data = jsonHttpExchange.exchangeGetorPost(action, object, method, RespondParam.class);
				} catch (ApplicationException e) {
					e.printStackTrace();
					data = new Resp<RespondParam>();
					data.setState(false);
					data.setErrorMessage("网络不稳定，请在有网的环境下重试！");// 友情提示
				}
			}else {
				// 本地保存 同时 新增一个线程 尝试发送
				try {
					// The cast sits inside the try, so a wrong argument type is reported through
					// the catch below as issuccess "0".
					DeviceStandardParam param=(DeviceStandardParam)object;
					// Set before serializing, so both the queued JSON and the object the
					// background thread sends carry the offline flag, since they are the same
					// object.
					param.setIsoffline("1");
					String json=toJson(param);
					// 本地保存 队列
					T_SY_TaskQueue task=new T_SY_TaskQueue();
					String taskid=PrimaryKeyUtil.getUUID(); // 待办id
					task.setBussdesc("巡查标准提交交易");// 事务描述
					task.setTaskdatetime(DateUtils.getDateforint());
					task.setKeysid(TransConf.TRANS_UPLOAD_PATROL_STANDARD.getPath());
					task.setIssucc(false);
					task.setSendcount(0L);
					task.setTaskqueueid(taskid);
					sqliteHelper.insert(task);


					// 持久化队列
					T_SY_TaskQueueJSON queue=new T_SY_TaskQueueJSON();
					String queueid=PrimaryKeyUtil.getUUID(); // 队列id
					queue.setId(queueid);
					queue.setTaskqueueid(taskid);
					queue.setInputstring(json.toString());
					// The payload's class name is stored next to its JSON.
					queue.setClassName(DeviceStandardParam.class.getName());
					sqliteHelper.insert(queue);

					// 返回
					RespondParam rps=new RespondParam();
					// Success is reported as soon as both rows are saved, before the network send
					// has been tried.
					rps.setIssuccess("1");
					data.setState(true);
					data.setData(rps);


					//提交网络
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								Resp<RespondParam> netdata = jsonHttpExchange.exchangeGetorPost(action,object, method, RespondParam.class);
								if(netdata.getState()){
									RespondParam rp=netdata.getData();
									if (rp != null && rp.getIssuccess().equals("1")){
										sqliteHelper.execSql("update T_SY_TaskQueue set issucc = '1' where taskqueueid='"+taskid+"'");
									}
								}
							} catch (ApplicationException e) {
								e.printStackTrace();
								FileLog.flog("*****提交巡检情况*******"+e.getMessage());
							}
						}
					}).start();
				} catch (Exception e) {
					// A local save failure still returns state true, so callers must check
					// issuccess "0", with the exception message in key.
					RespondParam rps=new RespondParam();
					rps.setIssuccess("0");
					rps.setKey("异常："+e.getMessage());
					data.setState(true);
					data.setData(rps);
				}
			}
		}
		return data;
	}

	/**
	 * 上传巡检报告
	 * @param action
	 * @param object
	 * @param method
	 * @return
	 * @throws ApplicationException
	 */
	public Resp<RespondParam> uploadReport(String action,Object object,int method) throws ApplicationException
	{
		Resp<RespondParam> data = new Resp<RespondParam>();
		if (!SharedConfiger.getString(mContext, "isofflinetype").equals("1")) {
			try {
				data = jsonHttpExchange.exchangeGetorPost(action,object,method,RespondParam.class);
			} catch (ApplicationException e) {
				e.printStackTrace();
				data = new Resp<RespondParam>();
				data.setState(false);
				data.setErrorMessage("网络不稳定，请在有网的环境下重试！");// 友情提示
			}
		}else {
			//先判断连接 连接成功网络提交  反之 走本地
			if (NetWorkIsAvaliable()) {
				try {
					data = jsonHttpExchange.exchangeGetorPost(action, object, method, RespondParam.class);
				} catch (ApplicationException e) {
					e.printStackTrace();
					data = new Resp<RespondParam>();
					data.setState(false);
					data.setErrorMessage("网络不稳定，请在有网的环境下重试！");// 友情提示
				}
			}else {
				// 本地保存 同时 新增一个线程 尝试发送
				try {
					// This id becomes the record's fdevice_maint_uuid and is also returned in key,
					// so the caller knows the id the queued report carries.
					String key=PrimaryKeyUtil.getUUID();
					UploadExceptionPostParam param=(UploadExceptionPostParam)object;
					param.setFdevice_maint_uuid(key);
					param.setIsoffline("1");
					// The same static toJson defined above, reached through the subclass name.
					String json=ComExchange.toJson(param);
					// 本地保存 队列
					T_SY_TaskQueue task=new T_SY_TaskQueue();
					String taskid=PrimaryKeyUtil.getUUID(); // 待办id
					task.setBussdesc("离线上报交易");// 事务描述
					task.setTaskdatetime(DateUtils.getDateforint());
					task.setKeysid(TransConf.TRANS_NEW_UPLOAD_EXCEPTION.getPath());
					task.setIssucc(false);
					task.setSendcount(0L);
					task.setTaskqueueid(taskid);
					sqliteHelper.insert(task);


					// 持久化队列
					T_SY_TaskQueueJSON queue=new T_SY_TaskQueueJSON();
					String queueid=PrimaryKeyUtil.getUUID(); // 队列id
					queue.setId(queueid);
					queue.setTaskqueueid(taskid);
					queue.setInputstring(json.toString());
					queue.setClassName(UploadExceptionPostParam.class.getName());
					sqliteHelper.insert(queue);

					// 返回
					RespondParam rps=new RespondParam();
					rps.setIssuccess("1");
					rps.setKey(key);
					data.setState(true);
					data.setData(rps);


					//提交网络
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								Resp<RespondParam> netdata = jsonHttpExchange.exchangeGetorPost(action,object, method, RespondParam.class);
								if(netdata.getState()){
									RespondParam rp=netdata.getData();
									if (rp != null && rp.getIssuccess().equals("1")){
										sqliteHelper.execSql("update T_SY_TaskQueue set issucc = '1' where taskqueueid='"+taskid+"'");
									}
								}
							} catch (ApplicationException e) {
								e.printStackTrace();
								FileLog.flog("*****提交巡检情况*******"+e.getMessage());
							}
						}
					}).start();
				} catch (Exception e) {
					RespondParam rps=new RespondParam();
					rps.setIssuccess("0");
					rps.setKey("异常："+e.getMessage());
					data.setState(true);
					data.setData(rps);
				}
			}
		}
		return data;
	}

	/**
	 * 获取当前帐号用户信息
	 * 
	 * @param action
	 * @param object
	 * @return
	 * @throws ApplicationException
	 */
	public Resp<UserInfoResp[]> Logins(String action, Object object, int method)
			throws ApplicationException {
		// Login always goes to the server through the login-specific exchange; there is no offline
		// branch.
		Resp<UserInfoResp[]> data;
		try {
			data = jsonHttpExchange.exchangeGetorPostLogin(action, object,
					method, UserInfoResp[].class);
		} catch (ApplicationException e) {
			e.printStackTrace();
			data = new Resp<UserInfoResp[]>();
			data.setState(false);
			data.setErrorMessage("网络不稳定，请在有网的环境下重试！");// 友情提示
		}
		return data;
	}

	/**
	 * 获取当前帐号用户信息
	 * 
	 * @param action
	 * @param object
	 * @return
	 * @throws ApplicationException
	 */
	public Resp<UserInfoResp[]> queryUserInfo(String action, Object object, int method)
			throws ApplicationException {
		// Makes the same login-exchange call as Logins, decoded into the same UserInfoResp array.
		Resp<UserInfoResp[]> data;
		try {
			data = jsonHttpExchange.exchangeGetorPostLogin(action, object,
					method, UserInfoResp[].class);
		} catch (ApplicationException e) {
			e.printStackTrace();
			data = new Resp<UserInfoResp[]>();
			data.setState(false);
			data.setErrorMessage("网络不稳定，请在有网的环境下重试！");// 友情提示
		}
		return data;
	}

	/**
	 * 获取工程项目列表
	 * 
	 * @param action
	 * @param object
	 * @return
	 * @throws ApplicationException
	 */
	public Resp<G_BD_ProjectInfo[]> getRFIDProjectListData(String action, Object object, int method)
			throws ApplicationException {
		// Network only; on ApplicationException the Resp has state false and the retry message,
		// with no data.
		Resp<G_BD_ProjectInfo[]> data;
		try {
			data = jsonHttpExchange.exchangeGetorPost(action, object, method,
					G_BD_ProjectInfo[].class);
		} catch (ApplicationException e) {
			e.printStackTrace();
			data = new Resp<G_BD_ProjectInfo[]>();
			data.setState(false);
			data.setErrorMessage("网络不稳定，请在有网的环境下重试！");// 友情提示
		}
		return data;
	}

	/**
	 * 获取标签设备列表
	 * 
	 * @param action
	 * @param object
	 * @return
	 * @throws ApplicationException
	 */
	public Resp<RFIDDeviceInfoBean[]> myProjectDevListQuerys(String action, Object object, int method)
			throws ApplicationException {
		// Network only, decoded into an RFIDDeviceInfoBean array, with the same failure handling
		// as the project list.
		Resp<RFIDDeviceInfoBean[]> data;
		try {
			data = jsonHttpExchange.exchangeGetorPost(action, object, method,
					RFIDDeviceInfoBean[].class);
		} catch (ApplicationException e) {
			e.printStackTrace();
			data = new Resp<RFIDDeviceInfoBean[]>();
			data.setState(false);
			data.setErrorMessage("网络不稳定，请在有网的环境下重试！");// 友情提示
		}
		return data;
	}

	/**
	 * 获取审核人员信息
	 *
	 * @param action
	 * @param object
	 * @return
	 * @throws ApplicationException
	 */
	public Resp<AuditorInFo[]> getAuditorData(String action, Object object, int method)
			throws ApplicationException {
		// Network only, decoded into an AuditorInFo array.
		Resp<AuditorInFo[]> data;
		try {
			data = jsonHttpExchange.exchangeGetorPost(action, object, method,
					AuditorInFo[].class);
		} catch (ApplicationException e) {
			e.printStackTrace();
			data = new Resp<AuditorInFo[]>();
			data.setState(false);
			data.setErrorMessage("网络不稳定，请在有网的环境下重试！");// 友情提示
		}
		return data;
	}

	/**
	 * 获取人员卡片信息
	 *
	 * @param action
	 * @param object
	 * @return
	 * @throws ApplicationException
	 */
	public Resp<AuditorInFo[]> getPersonCardInfor(String action, Object object, int method)
			throws ApplicationException {
		// Makes the same kind of call as getAuditorData and decodes into the same AuditorInFo
		// array type.
		Resp<AuditorInFo[]> data;
		try {
			data = jsonHttpExchange.exchangeGetorPost(action, object, method,
					AuditorInFo[].class);
		} catch (ApplicationException e) {
			e.printStackTrace();
			data = new Resp<AuditorInFo[]>();
			data.setState(false);
			data.setErrorMessage("网络不稳定，请在有网的环境下重试！");// 友情提示
		}
		return data;
	}

}
