/*
 * Connects screens to two data sources: the remote service, reached through the inherited
 * jsonHttpExchange, and the local SQLite store, reached through the inherited sqliteHelper. Each
 * remote method passes actionName, obj and examtype unchanged to exchangeGetorPost, together with
 * the class the response body is mapped to. It replaces any ApplicationException with a failed
 * Resp that carries a fixed retry message. The local methods build fixed SQL over T_SY_TaskQueue,
 * T_SY_TaskQueueJSON and G_BD_Img, run it through queryFirtBySql and map the columns by name onto
 * the class they name. The list and count queries keep only rows whose issucc is the text '0'. The
 * class holds no state of its own, so its methods can be called in any order.
 */
package com.belvador.mhsafe.exchange;

import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.exception.ApplicationException;
import java.util.List;
import com.belvador.mhsafe.entity.T_SY_TaskQueue;
import com.belvador.mhsafe.entity.T_SY_TaskQueueJSON;
import com.belvador.mhsafe.paramatable.RespondParam;
import com.belvador.mhsafe.paramatable.AlarmMessageResp;
import com.belvador.mhsafe.entity.G_BD_Img;
import com.belvador.mhsafe.paramatable.AlarmdetailResp;
import com.belvador.mhsafe.paramatable.CheckGroupPersonResp;
import com.belvador.mhsafe.paramatable.CheckGroupResp;
import com.belvador.mhsafe.paramatable.ControlRoomCameralListResp;
import com.belvador.mhsafe.paramatable.DataBaseCout;
import com.belvador.mhsafe.paramatable.DataBaseDetail;
import com.belvador.mhsafe.paramatable.DeviceMonitorInforOneResp;
import com.belvador.mhsafe.paramatable.DeviceMonitorInforResp;
import com.belvador.mhsafe.paramatable.DeviceStateInforResp;
import com.belvador.mhsafe.paramatable.FireControlConsole;
import com.belvador.mhsafe.paramatable.HelpDetailInfoResp;
import com.belvador.mhsafe.paramatable.HelpMainInfoResp;
import com.belvador.mhsafe.paramatable.HelpSecondInfoResp;
import com.belvador.mhsafe.paramatable.MaintainRecordDetailResp;
import com.belvador.mhsafe.paramatable.PatrolFilterListResp;
import com.belvador.mhsafe.paramatable.PatrolPointListResp;
import com.belvador.mhsafe.paramatable.PatrolStatisticsResp;
import com.belvador.mhsafe.paramatable.PerMaintInfoResp;
import com.belvador.mhsafe.paramatable.PointPatrolDetailResp;
import com.belvador.mhsafe.paramatable.PointStandardDetailData;
import com.belvador.mhsafe.paramatable.SysPatrolDayDetailfattachResp;
import com.belvador.mhsafe.paramatable.VideoCheckRecordResp;

/**
 * ComExchange's calls for alarm statistics, device states, help, offline database views, images, check
 * groups, patrol records.
 */
public class StatisticsHelpExchange extends DailyTaskVideoExchange {
	/**
	 * 获取报警统计信息
	 */
	public Resp<AlarmdetailResp[]> getAlarmStatisticList(String actionName, Object obj,int examtype)throws ApplicationException {
		// dataresp starts as null. On success the exchange result replaces it, and on failure a
		// new Resp does, so null comes back only if exchangeGetorPost itself returns null.
		Resp<AlarmdetailResp[]> dataresp = null;
		try {
			// The element type is passed as an array class, so the body is mapped to a list of
			// AlarmdetailResp records. Whatever exchangeGetorPost returns is passed back
			// unchanged, including null.
			dataresp = jsonHttpExchange.exchangeGetorPost(actionName, obj,examtype, AlarmdetailResp[].class);
		} catch (ApplicationException e) {
			// An ApplicationException from the exchange is not rethrown. The caller gets a Resp
			// with state false and the fixed network-retry message, so it must check the state
			// rather than wait for the declared exception. Every network method in this class
			// follows the same pattern.
			e.printStackTrace();
			// A new Resp is built because nothing usable came back. Only state and errorMessage
			// are set on it, so a caller must not read its data when state is false.
			dataresp = new Resp<AlarmdetailResp[]>();
			dataresp.setState(false);
			// The same text is used for every exception, whatever its cause. The real cause
			// appears only in the printed stack trace.
			dataresp.setErrorMessage("网络不稳定，请在有网的环境下重试！");
		}
		return dataresp;
	}
	/**
	 * 获取设备状态信息
	 */
	public Resp<DeviceStateInforResp[]> getDeviceStateInfor(String actionName, Object obj,int examtype)throws ApplicationException {
		// This uses the same request and fallback as getAlarmStatisticList. Only the element type
		// differs: here the body becomes an array of DeviceStateInforResp records.
		Resp<DeviceStateInforResp[]> dataresp = null;
		try {
			dataresp = jsonHttpExchange.exchangeGetorPost(actionName, obj,examtype, DeviceStateInforResp[].class);
		} catch (ApplicationException e) {
			e.printStackTrace();
			dataresp = new Resp<DeviceStateInforResp[]>();
			dataresp.setState(false);
			dataresp.setErrorMessage("网络不稳定，请在有网的环境下重试！");
		}
		return dataresp;
	}
	/**
	 * 获取安防监控值班信息
	 */
	public Resp<DeviceMonitorInforResp[]> getDeviceMonitorInfor(String actionName, Object obj,int examtype)throws ApplicationException {
		// This method and getMonitorStatistic below send the same kind of request, and actionName
		// decides which records arrive. They differ only in mapping to DeviceMonitorInforResp or
		// DeviceMonitorInforOneResp, so the action passed must match the element type of the
		// method that is called.
		Resp<DeviceMonitorInforResp[]> dataresp = null;
		try {
			dataresp = jsonHttpExchange.exchangeGetorPost(actionName, obj,examtype, DeviceMonitorInforResp[].class);
		} catch (ApplicationException e) {
			e.printStackTrace();
			dataresp = new Resp<DeviceMonitorInforResp[]>();
			dataresp.setState(false);
			dataresp.setErrorMessage("网络不稳定，请在有网的环境下重试！");
		}
		return dataresp;
	}
	
	/**
	 * 获取消防监控值班信息
	 */
	public Resp<DeviceMonitorInforOneResp[]> getMonitorStatistic(String actionName, Object obj,int examtype)throws ApplicationException {
		Resp<DeviceMonitorInforOneResp[]> dataresp = null;
		try {
			dataresp = jsonHttpExchange.exchangeGetorPost(actionName, obj,examtype, DeviceMonitorInforOneResp[].class);
		} catch (ApplicationException e) {
			e.printStackTrace();
			dataresp = new Resp<DeviceMonitorInforOneResp[]>();
			dataresp.setState(false);
			dataresp.setErrorMessage("网络不稳定，请在有网的环境下重试！");
		}
		return dataresp;
	} 
	
	/**
	 * 监控室维护人员查询消防主机列表
	 */
	public Resp<FireControlConsole[]> getFireControlConsole(String actionName, Object obj,int examtype)
			throws ApplicationException {
		// The body is mapped to FireControlConsole[]. A failed call gives the standard fallback
		// Resp, not an empty array.
		Resp<FireControlConsole[]> dataresp = null;
		try {
			dataresp = jsonHttpExchange.exchangeGetorPost(actionName, obj,examtype, FireControlConsole[].class);
		} catch (ApplicationException e) {
			e.printStackTrace();
			dataresp = new Resp<FireControlConsole[]>();
			dataresp.setState(false);
			dataresp.setErrorMessage("网络不稳定，请在有网的环境下重试！");
		}
		return dataresp;
	}
	
	/** 
	 * 获取巡检时候需要签到图片的数据
	 */
	public Resp<SysPatrolDayDetailfattachResp[]> getSysPatrolDayDetailfattachResp(
			String actionName, Object obj, int examtype)
			throws ApplicationException {
		// The call to exchangeGetorPost spans two lines but is the same single exchange. The
		// result type is SysPatrolDayDetailfattachResp[].
		Resp<SysPatrolDayDetailfattachResp[]> dataresp = null;
		try {
			dataresp = jsonHttpExchange.exchangeGetorPost(actionName, obj,
					examtype, SysPatrolDayDetailfattachResp[].class);
		} catch (ApplicationException e) {
			e.printStackTrace();
			dataresp = new Resp<SysPatrolDayDetailfattachResp[]>();
			dataresp.setState(false);
			dataresp.setErrorMessage("网络不稳定，请在有网的环境下重试！");
		}
		return dataresp;
	}
	
	/**
	 * 巡检：点位巡检详细获取当前巡检点标准信息
	 */
	public Resp<PointStandardDetailData[]> getPointStandardDetailData(String actionName, Object obj,int examtype)throws ApplicationException {
		// The body becomes PointStandardDetailData[]. A caller can tell an empty result from a
		// failure only through state, because the fallback Resp is built without data.
		Resp<PointStandardDetailData[]> dataresp = null;
		try {
			dataresp = jsonHttpExchange.exchangeGetorPost(actionName, obj,examtype, PointStandardDetailData[].class);
		} catch (ApplicationException e) {
			e.printStackTrace();
			dataresp = new Resp<PointStandardDetailData[]>();
			dataresp.setState(false);
			dataresp.setErrorMessage("网络不稳定，请在有网的环境下重试！");
		}
		return dataresp;
	}
	
	
	/**
	 * 获取报警信息列表内容
	 */
	public Resp<AlarmMessageResp[]> getAlarmStatisticsListData(String actionName, Object obj,int examtype)
			throws ApplicationException {
		// Both this method and getAlarmStatisticList serve alarm data, but this one maps to
		// AlarmMessageResp[] and that one to AlarmdetailResp[]. Swapping them would map the body
		// onto the wrong type.
		Resp<AlarmMessageResp[]> dataresp = null;
		try {
			dataresp = jsonHttpExchange.exchangeGetorPost(actionName, obj,
					examtype, AlarmMessageResp[].class);
		} catch (ApplicationException e) {
			e.printStackTrace();
			dataresp = new Resp<AlarmMessageResp[]>();
			dataresp.setState(false);
			dataresp.setErrorMessage("网络不稳定，请在有网的环境下重试！");
		}
		return dataresp;
	}
	
	/**
	 * 获取设备的相关信息
	 */
	public Resp<PerMaintInfoResp[]> getPerMaintInfo(String actionName, Object obj,int examtype)
			throws ApplicationException {
		// The body is mapped to PerMaintInfoResp[], with the usual fallback on
		// ApplicationException.
		Resp<PerMaintInfoResp[]> dataresp = null;
		try {
			dataresp = jsonHttpExchange.exchangeGetorPost(actionName, obj,examtype, PerMaintInfoResp[].class);
		} catch (ApplicationException e) {
			e.printStackTrace();
			dataresp = new Resp<PerMaintInfoResp[]>();
			dataresp.setState(false);
			dataresp.setErrorMessage("网络不稳定，请在有网的环境下重试！");
		}
		return dataresp;
	}
	
	/**
	 * 帮助信息：一级信息的查询
	 */
	public Resp<HelpMainInfoResp[]> getHelpInfoClass(String actionName, Object obj,int examtype)
			throws ApplicationException {
		// Each of the three help levels has its own method, and the methods differ only in element
		// type: HelpMainInfoResp here, then HelpSecondInfoResp and HelpDetailInfoResp. Any
		// narrowing to a parent entry has to travel inside obj.
		Resp<HelpMainInfoResp[]> dataresp = null;
		try {
			dataresp = jsonHttpExchange.exchangeGetorPost(actionName, obj,examtype, HelpMainInfoResp[].class);
		} catch (ApplicationException e) {
			e.printStackTrace();
			dataresp = new Resp<HelpMainInfoResp[]>();
			dataresp.setState(false);
			dataresp.setErrorMessage("网络不稳定，请在有网的环境下重试！");
		}
		return dataresp;
	}
	/**
	 * 帮助信息：二级信息的查询
	 */
	public Resp<HelpSecondInfoResp[]> getHelpInfoSecondClass(String actionName, Object obj,int examtype)
			throws ApplicationException {
		// This is the second help level. The body is mapped to HelpSecondInfoResp[].
		Resp<HelpSecondInfoResp[]> dataresp = null;
		try {
			dataresp = jsonHttpExchange.exchangeGetorPost(actionName, obj,examtype, HelpSecondInfoResp[].class);
		} catch (ApplicationException e) {
			e.printStackTrace();
			dataresp = new Resp<HelpSecondInfoResp[]>();
			dataresp.setState(false);
			dataresp.setErrorMessage("网络不稳定，请在有网的环境下重试！");
		}
		return dataresp;
	}
	/**
	 * 帮助信息：三级信息的查询
	 */
	public Resp<HelpDetailInfoResp[]> getHelpInfoDetailClass(String actionName, Object obj,int examtype)
			throws ApplicationException {
		// This is the third help level. The body is mapped to HelpDetailInfoResp[].
		Resp<HelpDetailInfoResp[]> dataresp = null;
		try {
			dataresp = jsonHttpExchange.exchangeGetorPost(actionName, obj,examtype, HelpDetailInfoResp[].class);
		} catch (ApplicationException e) {
			e.printStackTrace();
			dataresp = new Resp<HelpDetailInfoResp[]>();
			dataresp.setState(false);
			dataresp.setErrorMessage("网络不稳定，请在有网的环境下重试！");
		}
		return dataresp;
	}
	
	/**
	 * 获取未提交成功的数据数量和未上传完成的附件数量
	 */
	public DataBaseCout getDataBaseData(
			)throws ApplicationException{
		// info is created before either query and filled field by field, so the method never
		// returns null, even when both queries find nothing.
		DataBaseCout info = new DataBaseCout();

		// The SQL is a fixed string with no parameters, so building it in pieces only splits the
		// text.
		StringBuffer sqlsb = new StringBuffer();
		sqlsb.append("select  ");
		// The alias datecout has to match the DataBaseCout property read back through
		// getDatecout(). Otherwise the mapped row would not carry the count.
		sqlsb.append("COUNT(a.taskqueueid)  as datecout ");
		sqlsb.append("from  ");
		sqlsb.append("T_SY_TaskQueue a  ");
		sqlsb.append("where  ");
		// Only rows with issucc equal to '0' are counted. A row with any other issucc value is not
		// counted here.
		sqlsb.append("a.issucc =  '0'");
		// The full SQL text is printed to standard error before it runs.
		System.err.println("***************未成功提交数据**************SQL:"+sqlsb.toString());
		// queryFirtBySql returns a list mapped onto DataBaseCout, and only its first element is
		// read below.
		List<DataBaseCout> dataresp = sqliteHelper.queryFirtBySql(
				sqlsb.toString(), DataBaseCout.class);
		// COUNT always yields exactly one row, so the "0" branch only covers a null or empty list
		// from the helper. The counts are carried as strings, for example "3", not as numbers.
		if(dataresp!=null&&dataresp.size()>0){
			info.setDatecout(dataresp.get(0).getDatecout());
		}else{
			info.setDatecout("0");
		}
		
		
		// The second query does not depend on the first. Its result fills imgcout on the same info
		// object. For example, 3 pending tasks and 5 pending images give datecout "3" and imgcout
		// "5".
		StringBuffer sqlsb2 = new StringBuffer();
		sqlsb2.append("select  ");
		// The same rule applies to imgcout: the alias must match the property read through
		// getImgcout().
		sqlsb2.append("COUNT(a.uuid)  as imgcout ");
		sqlsb2.append("from  ");
		sqlsb2.append("G_BD_Img a  ");
		sqlsb2.append("where  ");
		sqlsb2.append("a.issucc =  '0'");
		System.err.println("***************未上传完成的附件数量**************SQL:"+sqlsb2.toString());
		List<DataBaseCout> dataresp2 = sqliteHelper.queryFirtBySql(
				sqlsb2.toString(), DataBaseCout.class);
		// This check mirrors the task count above: an empty or null list from the helper gives
		// imgcout "0".
		if(dataresp2!=null&&dataresp2.size()>0){
			info.setImgcout(dataresp2.get(0).getImgcout());
		}else{
			info.setImgcout("0");
		}
		
		return info;
	}
	
	/**
	 * 获取未提交的数据
	 */
	public List<T_SY_TaskQueue> getDataBaseDataList(
			)throws ApplicationException{
		new DataBaseCout();

		// SELECT * returns every column of T_SY_TaskQueue, and each column is mapped by name onto
		// a T_SY_TaskQueue object.
		StringBuffer sqlsb = new StringBuffer();
		sqlsb.append("select  ");
		sqlsb.append("* ");
		sqlsb.append("from  ");
		sqlsb.append("T_SY_TaskQueue a  ");
		sqlsb.append("where  ");
		sqlsb.append("a.issucc =  '0'");
		System.err.println("***************获取离线未提交数据列表**************SQL:"+sqlsb.toString());
		// The helper's list is returned as is. Unlike getDataBaseData, no default is applied when
		// nothing is found.
		List<T_SY_TaskQueue> dataresp = sqliteHelper.queryFirtBySql(
				sqlsb.toString(), T_SY_TaskQueue.class);
		
		return dataresp;
	}
	
	
	/**
	 * 通过唯一标识获取数据的详情
	 */
	public DataBaseDetail getDataBaseDetail(String uuid)throws ApplicationException{
		// This starts as an empty DataBaseDetail, so a missing row gives an empty object rather
		// than null.
		DataBaseDetail info = new DataBaseDetail();
		// SELECT * here spans both joined tables. Columns from T_SY_TaskQueue and
		// T_SY_TaskQueueJSON are both mapped by name onto DataBaseDetail.
		StringBuffer sqlsb = new StringBuffer();
		sqlsb.append("select  ");
		sqlsb.append("* ");
		sqlsb.append("from  ");
		sqlsb.append("T_SY_TaskQueue a  ");
		// Because this is an INNER JOIN, a queued task with no matching T_SY_TaskQueueJSON row is
		// not found. In that case the empty detail is returned.
		sqlsb.append("INNER JOIN T_SY_TaskQueueJSON B ON a.taskqueueid = B.taskqueueid ");
		// The id is written into the SQL as a quoted text literal. For example, uuid ab'c becomes
		// a.taskqueueid = 'ab''c'. A null uuid becomes the text null through String.valueOf.
		sqlsb.append("where  ");
		// 转义单引号，防止拼接的标识破坏SQL语句
		sqlsb.append("a.taskqueueid =  '"+String.valueOf(uuid).replace("'", "''")+"'");
		System.err.println("***************获取离线未提交数据详情**************SQL:"+sqlsb.toString());
		List<DataBaseDetail> dataresp = sqliteHelper.queryFirtBySql(
				sqlsb.toString(), DataBaseDetail.class);
		if(dataresp!=null&&dataresp.size()>0){
			// Only the first row is used. If several JSON rows join to one task, the rest are
			// ignored.
			info = dataresp.get(0);
		}
		
		return info;
	}
	
	/**
	 * 获取未上传完成的附件列表
	 */
	public List<G_BD_Img> getImgDataList(
			)throws ApplicationException{
		
		// This is the same fixed filter as the image count, but it selects whole rows instead of a
		// count.
		StringBuffer sqlsb2 = new StringBuffer();
		sqlsb2.append("select  ");
		sqlsb2.append("* ");
		sqlsb2.append("from  ");
		sqlsb2.append("G_BD_Img a  ");
		sqlsb2.append("where  ");
		// Only attachments with issucc equal to the text '0' are listed. This is the same filter
		// used for imgcout in getDataBaseData, so at query time the list length and that count
		// cover the same rows.
		sqlsb2.append("a.issucc =  '0'");
		System.err.println("***************未上传完成的附件列表**************SQL:"+sqlsb2.toString());
		// Each G_BD_Img row is mapped by column name, and the list is handed back without any
		// default for an empty result.
		List<G_BD_Img> dataresp2 = sqliteHelper.queryFirtBySql(
				sqlsb2.toString(), G_BD_Img.class);
		return dataresp2;
	}
	
	/**
	 * 读取消息
	 */
	public Resp<RespondParam> readMessage(String actionName, Object obj,int examtype)
			throws ApplicationException {
		// readMessage and setFireShowMode share the request path and the single-object result
		// type. Only the actionName and obj the caller supplies tell them apart.
		Resp<RespondParam> dataresp = null;
		try {
			// Here the body is mapped to a single RespondParam rather than an array. The same
			// holds for setFireShowMode.
			dataresp = jsonHttpExchange.exchangeGetorPost(actionName, obj,examtype, RespondParam.class);
		} catch (ApplicationException e) {
			e.printStackTrace();
			dataresp = new Resp<RespondParam>();
			dataresp.setState(false);
			dataresp.setErrorMessage("网络不稳定，请在有网的环境下重试！");
		}
		return dataresp;
	}
	/**
	 * 设置消防主机在消控室中展示的模式
	 */
	public Resp<RespondParam> setFireShowMode(String actionName, Object obj,int examtype)
			throws ApplicationException {
		// The outcome arrives as one RespondParam. On failure, the fallback Resp carries state
		// false and no RespondParam.
		Resp<RespondParam> dataresp = null;
		try {
			dataresp = jsonHttpExchange.exchangeGetorPost(actionName, obj,examtype, RespondParam.class);
		} catch (ApplicationException e) {
			e.printStackTrace();
			dataresp = new Resp<RespondParam>();
			dataresp.setState(false);
			dataresp.setErrorMessage("网络不稳定，请在有网的环境下重试！");
		}
		return dataresp;
	}
	/**
	 * 获取当前监控室下的摄像头列表
	 */
	public Resp<ControlRoomCameralListResp[]> getControlRoomCameralList(String actionName, Object obj,int examtype)
			throws ApplicationException {
		// The body is mapped to ControlRoomCameralListResp[], with the usual fallback.
		Resp<ControlRoomCameralListResp[]> dataresp = null;
		try {
			dataresp = jsonHttpExchange.exchangeGetorPost(actionName, obj,examtype, ControlRoomCameralListResp[].class);
		} catch (ApplicationException e) {
			e.printStackTrace();
			dataresp = new Resp<ControlRoomCameralListResp[]>();
			dataresp.setState(false);
			dataresp.setErrorMessage("网络不稳定，请在有网的环境下重试！");
		}
		return dataresp;
	}
	/**
	 * 获取视频检测记录
	 */
	public Resp<VideoCheckRecordResp[]> getVideoCheckRecord(String actionName, Object obj,int examtype)
			throws ApplicationException {
		// The body is mapped to VideoCheckRecordResp[], with the usual fallback.
		Resp<VideoCheckRecordResp[]> dataresp = null;
		try {
			dataresp = jsonHttpExchange.exchangeGetorPost(actionName, obj,examtype, VideoCheckRecordResp[].class);
		} catch (ApplicationException e) {
			e.printStackTrace();
			dataresp = new Resp<VideoCheckRecordResp[]>();
			dataresp.setState(false);
			dataresp.setErrorMessage("网络不稳定，请在有网的环境下重试！");
		}
		return dataresp;
	}
	
	/**
	 * 获取巡检组信息
	 */
	public Resp<CheckGroupResp[]> getCheckGroup(String actionName, Object obj,int examtype)
			throws ApplicationException {
		// The body is mapped to CheckGroupResp[]. getCheckGroupPerson below differs only in its
		// element type.
		Resp<CheckGroupResp[]> dataresp = null;
		try {
			dataresp = jsonHttpExchange.exchangeGetorPost(actionName, obj,examtype, CheckGroupResp[].class);
		} catch (ApplicationException e) {
			e.printStackTrace();
			dataresp = new Resp<CheckGroupResp[]>();
			dataresp.setState(false);
			dataresp.setErrorMessage("网络不稳定，请在有网的环境下重试！");
		}
		return dataresp;
	}
	
	/**
	 * 获取巡检人员关联的巡检组 
	 */
	public Resp<CheckGroupPersonResp[]> getCheckGroupPerson(String actionName, Object obj,int examtype)
			throws ApplicationException {
		// The body is mapped to CheckGroupPersonResp[]. Any choice of person has to be carried in
		// obj.
		Resp<CheckGroupPersonResp[]> dataresp = null;
		try {
			dataresp = jsonHttpExchange.exchangeGetorPost(actionName, obj,examtype, CheckGroupPersonResp[].class);
		} catch (ApplicationException e) {
			e.printStackTrace();
			dataresp = new Resp<CheckGroupPersonResp[]>();
			dataresp.setState(false);
			dataresp.setErrorMessage("网络不稳定，请在有网的环境下重试！");
		}
		return dataresp;
	}
	/**
	 * 获取巡检统计
	 */
	public Resp<PatrolStatisticsResp[]> getPatrolStatistics(String actionName, Object obj,int examtype)
			throws ApplicationException {
		// The body is mapped to PatrolStatisticsResp[], with the usual fallback.
		Resp<PatrolStatisticsResp[]> dataresp = null;
		try {
			dataresp = jsonHttpExchange.exchangeGetorPost(actionName, obj,examtype, PatrolStatisticsResp[].class);
		} catch (ApplicationException e) {
			e.printStackTrace();
			dataresp = new Resp<PatrolStatisticsResp[]>();
			dataresp.setState(false);
			dataresp.setErrorMessage("网络不稳定，请在有网的环境下重试！");
		}
		return dataresp;
	}

	/**
	 * 保养信息，获取保养记录的详情 
	 */
	public Resp<MaintainRecordDetailResp[]> getMainTainRecordDetail(String actionName, Object obj,int examtype)
			throws ApplicationException {
		// The body is mapped to MaintainRecordDetailResp[], even though the result is described as
		// a record detail.
		Resp<MaintainRecordDetailResp[]> dataresp = null;
		try {
			dataresp = jsonHttpExchange.exchangeGetorPost(actionName, obj,examtype, MaintainRecordDetailResp[].class);
		} catch (ApplicationException e) {
			e.printStackTrace();
			dataresp = new Resp<MaintainRecordDetailResp[]>();
			dataresp.setState(false);
			dataresp.setErrorMessage("网络不稳定，请在有网的环境下重试！");
		}
		return dataresp;
	}
	
	/**
	 * 获取点巡检列表的筛选条件 
	 */
	public Resp<PatrolFilterListResp[]> getPatrolFilterList(String actionName, Object obj,int examtype)
			throws ApplicationException {
		// The body is mapped to PatrolFilterListResp[]. These are the filter options for the point
		// list fetched by getPatrolPointList.
		Resp<PatrolFilterListResp[]> dataresp = null;
		try {
			dataresp = jsonHttpExchange.exchangeGetorPost(actionName, obj,examtype, PatrolFilterListResp[].class);
		} catch (ApplicationException e) {
			e.printStackTrace();
			dataresp = new Resp<PatrolFilterListResp[]>();
			dataresp.setState(false);
			dataresp.setErrorMessage("网络不稳定，请在有网的环境下重试！");
		}
		return dataresp;
	}
	
	/**
	 * 获取点巡检列表
	 */
	public Resp<PatrolPointListResp[]> getPatrolPointList(String actionName, Object obj,int examtype)
			throws ApplicationException {
		// The body is mapped to PatrolPointListResp[]. Filter values chosen from
		// getPatrolFilterList can only reach the server through obj.
		Resp<PatrolPointListResp[]> dataresp = null;
		try {
			dataresp = jsonHttpExchange.exchangeGetorPost(actionName, obj,examtype, PatrolPointListResp[].class);
		} catch (ApplicationException e) {
			e.printStackTrace();
			dataresp = new Resp<PatrolPointListResp[]>();
			dataresp.setState(false);
			dataresp.setErrorMessage("网络不稳定，请在有网的环境下重试！");
		}
		return dataresp;
	}
	
	/**
	 * 获取点巡检详情
	 */
	public Resp<PointPatrolDetailResp[]> getPointPatrolDetail(String actionName, Object obj,int examtype)
			throws ApplicationException {
		// The body is mapped to PointPatrolDetailResp[], an array even for a single point's
		// detail.
		Resp<PointPatrolDetailResp[]> dataresp = null;
		try {
			dataresp = jsonHttpExchange.exchangeGetorPost(actionName, obj,examtype, PointPatrolDetailResp[].class);
		} catch (ApplicationException e) {
			e.printStackTrace();
			dataresp = new Resp<PointPatrolDetailResp[]>();
			dataresp.setState(false);
			dataresp.setErrorMessage("网络不稳定，请在有网的环境下重试！");
		}
		return dataresp;
	}
	
}
