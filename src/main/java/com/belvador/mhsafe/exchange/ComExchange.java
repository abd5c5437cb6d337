package com.belvador.mhsafe.exchange;

import android.content.Context;
import com.belvador.mhsafe.db.SqliteHelper;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.exception.ApplicationException;
import com.belvador.mhsafe.file.FileLog;
import com.belvador.mhsafe.paramatable.G_PatrolStandard;
import com.belvador.mhsafe.paramatable.PatrolParam;
import com.belvador.mhsafe.paramatable.PatrolStandardListData;
import com.belvador.mhsafe.paramatable.ProjectPatrolStandard;
import com.belvador.mhsafe.paramatable.ScanInfoResp;
import com.belvador.mhsafe.paramatable.ScanParam;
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
import com.belvador.mhsafe.entity.F_BS_MessagePush;
import com.belvador.mhsafe.entity.base.MisdicInFo;
import com.belvador.mhsafe.paramatable.AuthorityResp;
import com.belvador.mhsafe.paramatable.FireHydrantSystemParam;
import com.belvador.mhsafe.paramatable.FloorParam;
import com.belvador.mhsafe.paramatable.GetBuildingResp;
import com.belvador.mhsafe.paramatable.HydraulicPressureParam;
import com.belvador.mhsafe.paramatable.LivingBuildingParam;
import com.belvador.mhsafe.paramatable.MainframedResp;
import com.belvador.mhsafe.paramatable.MaintenanceHistoryParam;
import com.belvador.mhsafe.paramatable.MonitorListParam;
import com.belvador.mhsafe.paramatable.MonitorMainDetailResp;
import com.belvador.mhsafe.paramatable.MonitoringParam;
import com.belvador.mhsafe.paramatable.NotCompletedMaintenanceParam;
import com.belvador.mhsafe.paramatable.OperatingDetailsParam;
import com.belvador.mhsafe.paramatable.PartitionInfoResp;
import com.belvador.mhsafe.paramatable.PatrolStandard;
import com.belvador.mhsafe.paramatable.PersonnelNotarizeResp;
import com.belvador.mhsafe.paramatable.ProjectDateParam;
import com.belvador.mhsafe.paramatable.QueryPersonnelNotarizeResp;
import com.belvador.mhsafe.paramatable.RunDrawingInfoResp;
import com.belvador.mhsafe.paramatable.ShopGetMerchantParam;
import com.belvador.mhsafe.paramatable.ShopMessageStatisticalParam;
import com.belvador.mhsafe.paramatable.TodayYCheckParam;
import com.belvador.mhsafe.paramatable.AlarmTypeParam;
import com.belvador.mhsafe.paramatable.DMonitorNumberParam;
import com.belvador.mhsafe.paramatable.DMonitorRecordParam;
import com.belvador.mhsafe.paramatable.DailyManageMentParam;
import com.belvador.mhsafe.paramatable.DevAlarmParam;
import com.belvador.mhsafe.paramatable.DeviceMonitorRecordParam;
import com.belvador.mhsafe.paramatable.ElectricPowerSystemParam;
import com.belvador.mhsafe.paramatable.ElectricalListDetailBackParam;
import com.belvador.mhsafe.paramatable.ElectricalListDetailParam;
import com.belvador.mhsafe.paramatable.ElectricalListParam;
import com.belvador.mhsafe.paramatable.EmergencyInformation;
import com.belvador.mhsafe.paramatable.EquipmentChangeOutParam;
import com.belvador.mhsafe.paramatable.ExtinguisherDetailResp;
import com.belvador.mhsafe.paramatable.FalarmTimeParam;
import com.belvador.mhsafe.paramatable.ProjectInFo;
import com.belvador.mhsafe.paramatable.SysPatrolDetailResp;
import com.belvador.mhsafe.paramatable.UnfinishedEmergencyParam;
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
 * Wraps JsonHttpExchange calls so every outcome comes back as a Resp; when "isofflinetype" is "1"
 * and there is no network, it reads from or queues into the local SQLite store instead.
 */
public class ComExchange {
	public static final int CACHE_TIME = 10;
	public JsonHttpExchange jsonHttpExchange=null;
	public Context mContext;
	public SqliteHelper sqliteHelper;
	
	
	/**
	 * @param mContext
	 *            上下文
	 * @param mSqliteHelper
	 *            本地数据库
	 */
	public ComExchange(Context mContext,
			SqliteHelper mSqliteHelper) {
		
		this.mContext = mContext;
		this.sqliteHelper = mSqliteHelper;
		jsonHttpExchange=JsonHttpExchange.getInstance(mContext);
	}
	
	/**
	 * 网络是否可用，当前始终视为不可用
	 * 
	 * @return false
	 */
	public final static boolean NetWorkIsAvaliable() {
		// Because this returns false, the network branch inside offline mode never runs. With
		// isofflinetype "1", every query below is answered from the local database.
		return false;
   		
	}

	/**
	 * 转义单引号，用于拼接到单引号包围的 SQL 字面量中
	 */
	private static String escapeSql(String value) {
		// Doubles each single quote so a value can sit inside a '...' SQL literal. For example,
		// O'Neil becomes O''Neil.
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * 扫描二维码信息 查询
	 * 
	 * @param taskno
	 * @param cachetype
	 * @param postdata
	 * @throws ApplicationException
	 */
	public Resp<ScanInfoResp[]> getDevinfoByScanForMobile(String taskno,
			Object postdata, int cachetype) throws ApplicationException {
		Resp<ScanInfoResp[]> data=new Resp<ScanInfoResp[]>() ;
		// Any isofflinetype other than "1" goes straight to the HTTP exchange.
		if(SharedConfiger.getString(mContext, "isofflinetype").equals("1")){
			if(NetWorkIsAvaliable()){
				try{
					data=  jsonHttpExchange.exchangeGetorPost(taskno, postdata, cachetype, ScanInfoResp[].class) ;
				} catch (ApplicationException e) {
					e.printStackTrace() ;
					data = new Resp<ScanInfoResp[]>() ;
					data.setState(false) ;
					data.setErrorMessage("网络不稳定，请在有网的环境下重试！") ;
				}
			}else{
				// In offline mode postdata must be a ScanParam. The cast sits outside the try, so
				// a wrong type throws ClassCastException to the caller instead of producing a
				// failed Resp.
				ScanParam mpostData= (ScanParam) postdata;
				try {
					
					StringBuffer sb = new StringBuffer();
					if (mpostData.getScan_type().equals("01"))// 芯片扫描
					{
						// Both halves of the UNION must list the same columns in the same order.
						// Columns a table lacks are filled with '' so devices (type '01') and
						// patrol points (type '02') fit one ScanInfoResp shape.
						sb.append("select '01' as type ");
						sb.append(",a.fproject_uuid as fproject_uuid ");
						sb.append(", '" + escapeSql(SharedConfiger.getString(mContext, "fproject_name")) + "' as fproject_name ");
						sb.append(",'' as fpatrol_uuid ");
						sb.append(",'' as fpatrol_code ");
						sb.append(",a.fdevice_uuid as fdevice_uuid ");
						sb.append(",a.fdevicecnname as fdevicecnname ");
						sb.append(",a.fis_limit as fis_limit ");
						sb.append(",a.flimit_time as flimit_time ");
						sb.append(",a.point_address as point_address ");
						sb.append("from g_bd_deviceinfo a ");
						sb.append("where a.fdevicerfid = '" + escapeSql(mpostData.getFrfid())+ "' "+" and a.isused='1' ");
						// Plain UNION also drops rows that are identical in both halves.
						sb.append("union ");
						sb.append("select '02' as type ");
						sb.append(",a.fproject_uuid as fproject_uuid ");
						sb.append(", '" + escapeSql(SharedConfiger.getString(mContext,"fproject_name"))+ "' as fproject_name ");
						sb.append(",a.fpatrol_uuid as fpatrol_uuid ");
						sb.append(",a.fpatrol_code as fpatrol_code ");
						sb.append(",'' as fdevice_uuid ");
						sb.append(",'' as fdevicecnname ");
						sb.append(",a.fis_limit as fis_limit ");
						sb.append(",a.flimit_time as flimit_time ");
						sb.append(",'' as point_address ");
						sb.append("from f_bs_projectpatrol	a ");
						sb.append("WHERE a.frfid = '" + escapeSql(mpostData.getFrfid()) + "'"+" and a.isused='1' ");

					} else if (mpostData.getScan_type().equals("02"))// 二维码扫描
					{
						sb.append("select '01' as type ");
						sb.append(",a.fproject_uuid as fproject_uuid ");
						sb.append(", '" + escapeSql(SharedConfiger.getString(mContext,"fproject_name"))+ "' as fproject_name ");
						sb.append(",'' as fpatrol_uuid ");
						sb.append(",'' as fpatrol_code ");
						sb.append(",A.fdevice_uuid as fdevice_uuid ");
						sb.append(",A.fdevicecnname as fdevicecnname ");
						sb.append(",a.fis_limit as fis_limit ");
						sb.append(",a.flimit_time as flimit_time ");
						sb.append(",a.point_address as point_address ");
						sb.append("from g_bd_deviceinfo a ");
						// A QR code matches a stored code in three forms. For a scanned "123"
						// these are "XF123", "123000000000000" and "123" itself.
						sb.append("WHERE ( a.fqr_code = 'XF'||'"+ escapeSql(mpostData.getFqr_code())+ "' OR a.fqr_code = '"+ escapeSql(mpostData.getFqr_code())+ "'||'000000000000'"+ " OR a.fqr_code = '"+ escapeSql(mpostData.getFqr_code()) +"' ) " +" and a.isused='1' ");
						sb.append("UNION ");
						sb.append("SELECT '02' AS type ");
						sb.append(",a.fproject_uuid as fproject_uuid ");
						sb.append(", '"+ escapeSql(SharedConfiger.getString(mContext,"fproject_name"))+ "' as fproject_name ");
						sb.append(",a.fpatrol_uuid as fpatrol_uuid ");
						sb.append(",a.fpatrol_code as fpatrol_code ");
						sb.append(",'' as fdevice_uuid ");
						sb.append(",'' as fdevicecnname ");
						sb.append(",a.fis_limit as fis_limit ");
						sb.append(",a.flimit_time as flimit_time ");
						sb.append(",'' as point_address ");
						sb.append("from f_bs_projectpatrol	a ");
						sb.append("WHERE ( a.fqr_code = 'XF'||'"+ escapeSql(mpostData.getFqr_code())+ "' OR a.fqr_code = '"+ escapeSql(mpostData.getFqr_code())+ "'||'000000000000'"+ " OR a.fqr_code = '"+ escapeSql(mpostData.getFqr_code())+ "' ) " +" and a.isused='1' ");
						
					}
					
					String sql = sb.toString();
					System.err.println("***************芯片扫描***************SQL:"+ sql);
					
					List<ScanInfoResp> dataresp = sqliteHelper.queryFirtBySql(sql,ScanInfoResp.class);
					if (dataresp != null && dataresp.size() > 0) {
						ScanInfoResp[] info = new ScanInfoResp[dataresp.size()];
						for (int i = 0; i < dataresp.size(); i++) {
							info[i] = dataresp.get(i);
						}
						data.setData(info);
						data.setState(true);
					} else {
						// When nothing matches, the caller gets state true and an empty array,
						// never null data.
						ScanInfoResp[] info = new ScanInfoResp[0];
						data.setData(info);
						data.setState(true);
					}


				} catch (Exception e) {
					// Any local query failure clears the data and sets state false with a database
					// error message. Only network failures carry the "retry with network" message.
					data.setData(null);
					data.setState(false);
					data.setErrorMessage("数据库查询异常！");
					FileLog.flog("" + e.getMessage());
				}
			}
		}else{//正常执行
			try{
				data =  jsonHttpExchange.exchangeGetorPost(taskno, postdata, cachetype, ScanInfoResp[].class) ;
			} catch (ApplicationException e) {
				e.printStackTrace() ;
				// The exception is not rethrown. The caller sees state false and the message
				// instead.
				data = new Resp<ScanInfoResp[]>() ;
				data.setState(false) ;
				data.setErrorMessage("网络不稳定，请在有网的环境下重试！") ;
			}
		}
		
		return data;
    }
	
	/**
	 * 获取标准信息
	 * 
	 * @param taskno
	 * @param cachetype
	 * @param postdata
	 * @throws ApplicationException
	 */
	public Resp<G_PatrolStandard[]> getDeviceStandardListData(String taskno,Object postdata, int cachetype) throws ApplicationException {
		Resp<G_PatrolStandard[]> data=new Resp<G_PatrolStandard[]>() ;
		if(SharedConfiger.getString(mContext, "isofflinetype").equals("1")){
			if(NetWorkIsAvaliable()){
				try{
					data =  jsonHttpExchange.exchangeGetorPost(taskno, postdata, cachetype, G_PatrolStandard[].class) ;
				} catch (ApplicationException e) {
					e.printStackTrace() ;
					data = new Resp<G_PatrolStandard[]>() ;
					data.setState(false) ;
					data.setErrorMessage("网络不稳定，请在有网的环境下重试！") ;
				}
			}else{
				
				// postdata must be a PatrolParam. The cast sits outside the try, like the scan
				// query.
				PatrolParam mPatrolParam=(PatrolParam)postdata;
				try {
					
					
					String fdevice_uuid = mPatrolParam.getFdevice_uuid();
					
					StringBuffer sqlsb = new StringBuffer();
					// General standards (fis_general '1') are selected by the stored province_id,
					// and unit-specific ones ('0') by the stored depart_uuid. UNION ALL keeps both
					// sets as they are.
					sqlsb.append("select  ") ;
					sqlsb.append("c.fpatrolstandard_uuid,  ") ;
					sqlsb.append("c.fdeviceclass_uuid,  ") ;
					sqlsb.append("c.fpatrol_comment,  ") ;
					sqlsb.append("c.fsocial_uuid,  ") ;
					sqlsb.append("c.fprovince_id,  ") ;
					sqlsb.append("c.fis_active  ") ;
					sqlsb.append("from  ") ;
					sqlsb.append("g_bd_deviceinfo a  ") ;
					sqlsb.append("inner join g_bd_patrolstandard c on c.fdeviceclass_uuid = a.fdeviceclass  ") ;
					sqlsb.append("where  ") ;
					sqlsb.append("a.fdevice_uuid =  '"+escapeSql(fdevice_uuid)+"' ") ;
					sqlsb.append("and c.fis_general = '1'  ") ;
					sqlsb.append("and c.fprovince_id =   '"+escapeSql(SharedConfiger.getString(mContext, "province_id"))+"' ")	;
					sqlsb.append(" and a.isused='1' ");
					sqlsb.append(" and c.isused='1' ");
					sqlsb.append("union all  ") ;
					sqlsb.append("select  ") ;
					sqlsb.append("c.fpatrolstandard_uuid,  ") ;
					sqlsb.append("c.fdeviceclass_uuid,  ") ;
					sqlsb.append("c.fpatrol_comment,  ") ;
					sqlsb.append("c.fsocial_uuid,  ") ;
					sqlsb.append("c.fprovince_id,  ") ;
					sqlsb.append("c.fis_active  ") ;
					sqlsb.append("from  ") ;
					sqlsb.append("g_bd_deviceinfo a  ") ;
					sqlsb.append("inner join g_bd_patrolstandard c on c.fdeviceclass_uuid = a.fdeviceclass  ") ;
					sqlsb.append("where  ") ;
					sqlsb.append("a.fdevice_uuid = '"+escapeSql(fdevice_uuid)+"' ") ;
					sqlsb.append("and c.fis_general = '0'  ") ;
					sqlsb.append("and c.fsocial_uuid = '"+escapeSql(SharedConfiger.getString(mContext, "depart_uuid"))+"' ")	;
					sqlsb.append(" and a.isused='1' ");
					sqlsb.append(" and c.isused='1' ");
					
					System.err.println("***************设施标准查看**************SQL:"+ sqlsb.toString());
					
					List<G_PatrolStandard> dataresp = sqliteHelper.queryFirtBySql(sqlsb.toString(),G_PatrolStandard.class);
					// Unlike the scan query, an empty result leaves data null with state true.
					G_PatrolStandard[] info = null;
					if (dataresp != null && dataresp.size() > 0) {
						info = new G_PatrolStandard[dataresp.size()];
						for (int i = 0; i < dataresp.size(); i++) {
							info[i] = dataresp.get(i);
						}
					}
					data.setData(info);
					data.setState(true);

				} catch (Exception e) {
					data.setData(null);
					data.setState(false);
					data.setErrorMessage("数据库查询异常！");
					FileLog.flog("" + e.getMessage());
				}
			}
		}else{
			try{
				data =  jsonHttpExchange.exchangeGetorPost(taskno, postdata, cachetype, G_PatrolStandard[].class) ;
			} catch (ApplicationException e) {
				e.printStackTrace() ;
				data = new Resp<G_PatrolStandard[]>() ;
				data.setState(false) ;
				data.setErrorMessage("网络不稳定，请在有网的环境下重试！") ;
			}
		}
		
		return data;
	}
	
	/**
	 * 获取某个点位的标准信息
	 * 
	 * @param taskno
	 * @param cachetype
	 * @param postdata
	 * @throws ApplicationException
	 */
	public Resp<PatrolStandardListData[]> getPatrolStandardListData(String taskno,Object postdata, int cachetype) throws ApplicationException {

		Resp<PatrolStandardListData[]> data=new Resp<PatrolStandardListData[]>() ;
		if(SharedConfiger.getString(mContext, "isofflinetype").equals("1")){
			if(NetWorkIsAvaliable()){
				try{
					data =  jsonHttpExchange.exchangeGetorPost(taskno, postdata, cachetype, PatrolStandardListData[].class) ;
				} catch (ApplicationException e) {
					e.printStackTrace() ;
					data = new Resp<PatrolStandardListData[]>() ;
					data.setState(false) ;
					data.setErrorMessage("网络不稳定，请在有网的环境下重试！") ;
				}
			}else{
				
				// postdata must be a PatrolParam. The cast sits outside the try.
				PatrolParam mPatrolParam=(PatrolParam)postdata;
				try {
					
					
					
					String fpatrol_uuid = mPatrolParam.getFpatrol_uuid();
					String fpatrolscheme_uuid = mPatrolParam.getFpatrolscheme_uuid();

					// Reads the point's own stored type. If the point has no local row, get(0)
					// below throws and the catch reports a database error.
					String qsql = "select f_type as fpatrol_type from f_bs_projectpatrol where fpatrol_uuid = '"+escapeSql(fpatrol_uuid)+"'";
					List<PatrolParam> dqresp = sqliteHelper.queryFirtBySql(qsql.toString(),PatrolParam.class);
							
					String fpatrol_type = mPatrolParam.getFpatrol_type();

					StringBuffer sqlsb = new StringBuffer();
					// For a requested type other than G2999, the list is narrowed to that type
					// only when the point's stored type is G2999. Otherwise all active standards
					// of the point are returned.
					if(!fpatrol_type.equals("G2999")){
						String string = "";
						if("G2999".equals(dqresp.get(0).getFpatrol_type())){
							string = "AND a.standard_type = '"+escapeSql(fpatrol_type)+"'";
						}
						sqlsb.append("SELECT ");
						sqlsb.append("a.fpatrolstandard_uuid as fpatrolstandard_uuid ");
						sqlsb.append(",a.fpatrol_uuid as fpatrol_uuid ");
						sqlsb.append(",a.fpatrolstandard as fpatrolstandard ");
						sqlsb.append(",a.fjudgingtype as fjudgingtype ");
						sqlsb.append(",a.fprovince_id as fprovince_id ");
						sqlsb.append(",a.fis_active as fis_active ");
						sqlsb.append(",a.fis_firestd as fis_firestd ");
						sqlsb.append(",a.finpit_type as finpit_type ");
						sqlsb.append(",a.fcontent_type as fcontent_type ");
						sqlsb.append(",t.fdic_code as fdic_code ");
						sqlsb.append(",t.fdic_name as fdic_name ");
						sqlsb.append("from f_bs_projectpatrolstandard a ");
						// The left join keeps standards that have no dictionary entry.
						sqlsb.append("left JOIN g_sy_sysdicinfo t ON t.fdic_code = a.standard_type ");
						sqlsb.append("where a.fpatrol_uuid = '"+escapeSql(fpatrol_uuid)+"' ");
						sqlsb.append("and a.fis_firestd = '0'  ");
						sqlsb.append("and a.fis_active = '1'  ");
						sqlsb.append(string+" and a.isused='1' ");
						// Ordinals refer to the select list: 7 is fis_firestd and 3 is
						// fpatrolstandard. fis_firestd is fixed to '0' by the filter, so rows
						// effectively sort by standard text. Inserting columns before them changes
						// the sort.
						sqlsb.append("order by 7 ,3  ");
					}else{
					    sqlsb.append("select ");
				        sqlsb.append("a.fpatrolstandard_uuid as fpatrolstandard_uuid ");
				        sqlsb.append(",a.fpatrol_uuid as fpatrol_uuid ");
				        sqlsb.append(",a.fpatrolstandard as fpatrolstandard ");
				        sqlsb.append(",a.fjudgingtype as fjudgingtype ");
				        sqlsb.append(",a.fprovince_id as fprovince_id ");
				        sqlsb.append(",a.fis_active as fis_active ");
				        sqlsb.append(",a.fis_firestd as fis_firestd ");
				        sqlsb.append(",a.finpit_type as finpit_type ");
				        sqlsb.append(",a.fcontent_type as fcontent_type ");
				        sqlsb.append(",t.fdic_code as fdic_code ");
				        sqlsb.append(",t.fdic_name as fdic_name ");
				        sqlsb.append("from f_bs_projectpatrolstandard a ");
				        // For a G2999 request, the inner joins keep only standards whose type
				        // belongs to the given scheme's type group and has a dictionary entry.
				        sqlsb.append("INNER JOIN F_BS_SchemeTypeGroup c ON c.fpatrol_type = a.standard_type AND c.fpatrolscheme_uuid = '" + escapeSql(fpatrolscheme_uuid) + "' ");
				        sqlsb.append("INNER JOIN g_sy_sysdicinfo t ON t.fdic_code = c.fpatrol_type ");
				        sqlsb.append("where a.fpatrol_uuid = '"+escapeSql(fpatrol_uuid)+"' ");
				        sqlsb.append("and a.fis_firestd = '0'  ");
				        sqlsb.append("and a.fis_active = '1'  ");
				        sqlsb.append("and a.standard_type = '"+escapeSql(fpatrol_type)+"' "+" and a.isused='1' ");
				        sqlsb.append("order by 7 ,3  ");
					}
					
					
					StringBuffer sqlsb2 = new StringBuffer();
					sqlsb2.append("SELECT ");
					sqlsb2.append("fpatrol_code as point_name ");
					// In SQLite, || yields NULL if any part is NULL, so one missing field blanks
					// the whole address. Build 3, floor 2, area A and description "east" give
					// "3幢2层A分区east".
					sqlsb2.append(",(fbuild||'幢'||ffloor||'层'||farea||'分区'||faddressdesc ) as point_address ");
					sqlsb2.append("from f_bs_projectpatrol  ");
					sqlsb2.append("where fpatrol_uuid = '"+escapeSql(fpatrol_uuid)+"' ");

					System.err.println("***************标准查看**************SQL:"+ sqlsb.toString());
					System.err.println("***************标准查看**************SQL:"+ sqlsb2.toString());
					
					List<ProjectPatrolStandard> dataresp = sqliteHelper.queryFirtBySql(sqlsb.toString(),ProjectPatrolStandard.class);
					List<PatrolStandardListData> standardListData = sqliteHelper.queryFirtBySql(sqlsb2.toString(),PatrolStandardListData.class);
					List<PatrolStandardListData> patrolstandardlist = new ArrayList<PatrolStandardListData>();
					Map<String,List<ProjectPatrolStandard>> groubMap = new HashMap<String, List<ProjectPatrolStandard>>();//巡检标准的系统分组
					if (dataresp != null && dataresp.size() > 0) {
						
						//组装集合
			        	for(int i= 0 ; i < dataresp.size() ; i++){
			        		String fsystem_uuid = dataresp.get(i).getFdic_code();
			        		groubMap.put(fsystem_uuid, new ArrayList<ProjectPatrolStandard>());
			        	}
			        	// One result entry per dictionary code. HashMap iteration order is
			        	// unspecified, so group order need not follow the SQL sort. Within a
			        	// group, the SQL order is kept.
			        	for (String fsystemid : groubMap.keySet()) {
			        		PatrolStandardListData fstandard = new PatrolStandardListData();
			        		List<ProjectPatrolStandard> patrolstandard = new ArrayList<ProjectPatrolStandard>();
			        		for (ProjectPatrolStandard standard: dataresp) {
			        			if(fsystemid == null ? standard.getFdic_code() == null : fsystemid.equals(standard.getFdic_code())){
			        				patrolstandard.add(standard);
			        				// Rows with the same code are expected to share a name, so the
			        				// last matching row's name is kept.
			        				fstandard.setFdic_name(standard.getFdic_name());
			        			}
			        			
							}
			        		fstandard.setStandardList(patrolstandard);
			        		// Every group carries the same point name and address, taken from the
			        		// first row of the point query.
			        		if(standardListData!=null&&standardListData.size()>0){
			        			fstandard.setPoint_address(standardListData.get(0).getPoint_address());
				        		fstandard.setPoint_name(standardListData.get(0).getPoint_name());
			        		}
			        		patrolstandardlist.add(fstandard);
			        	}
					}
					
					// No standards gives data null with state true.
					PatrolStandardListData[] info = null;
					if (patrolstandardlist != null && patrolstandardlist.size() > 0) {
						info = new PatrolStandardListData[patrolstandardlist.size()];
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
					FileLog.flog("" + e.getMessage());
				}
			}
		}else{
			try{
				data =  jsonHttpExchange.exchangeGetorPost(taskno, postdata, cachetype, PatrolStandardListData[].class) ;
			} catch (ApplicationException e) {
				e.printStackTrace() ;
				data = new Resp<PatrolStandardListData[]>() ;
				data.setState(false) ;
				data.setErrorMessage("网络不稳定，请在有网的环境下重试！") ;
			}
		}
		
		return data;
		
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
		// Only the exact value "1" selects offline handling; any other value always goes straight
		// to the network.
		if (!SharedConfiger.getString(mContext, "isofflinetype").equals("1")) {
			try {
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

				// This cast sits outside the try, so an object of another type propagates to the
				// caller instead of becoming a failed Resp.
				PatrolParam param=(PatrolParam)object;
				try {
					// 根据项目id 获取 他的消防系统
					String qsyssql="SELECT  Ffire_system FROM G_BD_ProjectInfo WHERE FProject_UUID = "+DatabaseUtils.sqlEscapeString(SharedConfiger.getString(mContext, "fproject_uuid"));
					List<G_BD_ProjectInfo> qsysresp=(List<G_BD_ProjectInfo>) sqliteHelper.queryFirtBySql(qsyssql.toString(),G_BD_ProjectInfo.class);

					// Only the first row is used, and an empty result throws inside the try and
					// ends as "数据库查询异常". The field is comma-separated, e.g. "a,b" gives ["a","b"].
					String ffire_system=qsysresp.get(0).getFfire_system();
					String[] ffire_system_ary =ffire_system.split(",");

					// 获取巡检类型
					String fpatrol_uuid=param.getFpatrol_uuid();
					String qsql="select f_type as fpatrol_type from f_bs_projectpatrol where fpatrol_uuid = "+DatabaseUtils.sqlEscapeString(fpatrol_uuid);
					List<PatrolParam> dqresp=(List<PatrolParam>) sqliteHelper.queryFirtBySql(qsql.toString(), PatrolParam.class);
					String fpatrol_type=dqresp.get(0).getFpatrol_type();


					StringBuffer sqlsb = new StringBuffer();	
					if (fpatrol_type.equals("G2906")) {
						sqlsb.append("select ");
						sqlsb.append(" fsystem_uuid ");
						sqlsb.append("from g_bd_firedevicemaintstandardreq where fsystem_uuid ='fsystem_uuid' ");
					}
					if (fpatrol_type.equals("G2909")) {
						sqlsb.append("select ");
						sqlsb.append(" b.fsystem_uuid ");// 设备分类id
						sqlsb.append(",b.fsystem_name as classname ");// 设备分类名称
						sqlsb.append(",a.fmaint_standard_uuid as fpatrolstandard_uuid ");// 标准id
						// The patrol id is selected as a constant column, so every returned row
						// carries it.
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
						// Builds an escaped IN list with commas only between items, e.g. ["a","b"]
						// gives 'a','b'.
						for (int i = 0; i < ffire_system_ary.length; i++) {
							if(i == ffire_system_ary.length-1){
								sqlsb.append(DatabaseUtils.sqlEscapeString(ffire_system_ary[i]));
							}else {
								sqlsb.append(DatabaseUtils.sqlEscapeString(ffire_system_ary[i])+",");
							}
						}
						sqlsb.append(") ");
						// Sorts by column 1, fsystem_uuid. Row order inside each group survives
						// the grouping below, but the order of the groups does not.
						sqlsb.append("order by 1 ");
					}

					// Builds the same query as G2909; both read standards whose type is G2906.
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
						sqlsb.append("order by 3  ");
					}

					System.err.println("***************标准查看**************SQL:"+sqlsb.toString());
					List<ProjectPatrolStandard> dataresp=(List<ProjectPatrolStandard>
					) sqliteHelper.queryFirtBySql(sqlsb.toString(),ProjectPatrolStandard.class);


					// 按消防系统分组
					List<FirefightingStandard> patrolstandardlist = new ArrayList<FirefightingStandard>();
					// Keys are the distinct system ids. The empty lists put here are only
					// placeholders for the keys, and iteration follows HashMap order.
					Map<String, List<ProjectPatrolStandard>> groubMap = new HashMap<String, List<ProjectPatrolStandard>>();
					if (dataresp != null && dataresp.size() > 0) {
						for (int i = 0; i < dataresp.size(); i++) {
							String fsystem_uuid = dataresp.get(i).getFsystem_uuid();
							groubMap.put(fsystem_uuid, new ArrayList<ProjectPatrolStandard>());
						}
						// Rescans every row for each system, so the cost is systems × rows. The
						// class name comes from the last matching row.
						for (String fsystemid : groubMap.keySet()) {
							FirefightingStandard fstandard=new FirefightingStandard();
							List<ProjectPatrolStandard> patrolstandard = new ArrayList<ProjectPatrolStandard>();
							for (ProjectPatrolStandard standard : dataresp) {
								if (fsystemid == null ? standard.getFsystem_uuid() == null : fsystemid.equals(standard.getFsystem_uuid())) {
									patrolstandard.add(standard);
									fstandard.setClassname(standard.getClassname());
								}
							}
							fstandard.setPatrolstandard(patrolstandard);
							patrolstandardlist.add(fstandard);
						}
					}
					// With no rows, info stays null, so success is reported with null data rather
					// than an empty array.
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
					// This cast is inside the try, so a wrong type comes back as issuccess "0"
					// rather than an exception.
					DeviceStandardParam param=(DeviceStandardParam)object;
					// Set before serializing, so both the stored JSON and the background send
					// carry the offline flag.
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
					// Stores the payload type beside its JSON so the string can be read back as
					// the right class.
					queue.setClassName(DeviceStandardParam.class.getName());
					sqliteHelper.insert(queue);

					// 返回
					RespondParam rps=new RespondParam();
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
					// A failure while queuing still returns state true. The failure shows only as
					// issuccess "0" with the message in key, so callers must check issuccess and
					// not just state.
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
					// The same key is written into the report and returned in rps, so the caller
					// can refer to the record before the server has it.
					String key=PrimaryKeyUtil.getUUID();
					UploadExceptionPostParam param=(UploadExceptionPostParam)object;
					param.setFdevice_maint_uuid(key);
					param.setIsoffline("1");
					String json=ComExchange.toJson(param);
					// 本地保存 队列
					T_SY_TaskQueue task=new T_SY_TaskQueue();
					String taskid=PrimaryKeyUtil.getUUID(); // 待办id
					task.setBussdesc("离线上报交易");// 事务描述
					task.setTaskdatetime(DateUtils.getDateforint());
					task.setKeysid(TransConf.TRANS_NEW_UPLOAD_EXCEPTION.getPath());
					task.setIssucc(false);
					// The send count starts at zero for this task.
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
		Resp<UserInfoResp[]> data;
		try {
			// Uses the login variant of the exchange, not exchangeGetorPost, and has no offline
			// path.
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
		Resp<UserInfoResp[]> data;
		try {
			// Goes through the same login exchange as Logins.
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
		Resp<G_BD_ProjectInfo[]> data;
		try {
			// Network only; offline mode is ignored here and in the methods below.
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

	// 获取重点监护设备人员参数
	public Resp<PersonManagementMessageParam[]> getPersonManagementInfor(String funcName,
			Object queryParams, int method) throws ApplicationException {
		// Every wrapper below has this shape: one exchange call, and on ApplicationException a
		// failed Resp is returned instead of the exception. The only call that can raise
		// ApplicationException is inside the try, so callers should test the state flag rather
		// than rely on the declared throws clause.
		Resp<PersonManagementMessageParam[]> data = null;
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
		return data;
	}

	// 根据项目获取设备类型
	public Resp<UploadExceptionResp[]> getUploadProjectDeviceTypeForMobile(
			String funcName, Object queryParams, int method)
			throws ApplicationException {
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
		return data;
	}

	// 获取巡检类型
	public Resp<UploadExceptionResp[]> getUploadProjectPatrolTypeForMobile(
			String funcName, Object queryParams, int method)
			throws ApplicationException {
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
		return data;
	}

	// 根据项目获取设备
	public Resp<UploadExceptionResp[]> getUploadProjectDevicesForMobile(
			String funcName, Object queryParams, int method)
			throws ApplicationException {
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

	// 审核巡检方案
	public Resp<RespondParam> auditPatrolScheme(String funcName,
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

	// 验证巡检方案
	public Resp<RespondParam> verifyPatrolScheme(String funcName,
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
	// 巡检列表
	public Resp<ProjectPatrol[]> getProjectPatrolListData(String funcName,
			Object queryParams, int method) throws ApplicationException {
		Resp<ProjectPatrol[]> data = null;
		try {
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

	// 判断当前所选巡检日期内，是否已进行自检检查
	public Resp<RespondParam> getTodayCheckSupervise(String funcName,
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
	 * A default Gson is built on each call, so no custom adapters or naming policy apply and null
	 * fields are left out of the output.
	 */
	public static String toJson(Object obj) {
		Gson gson = new Gson();
		return gson.toJson(obj);
	}

	/**
	 * Class<T> carries no type arguments, so a generic target such as a List comes back with
	 * untyped elements, while array classes like those used above decode fully. Gson returns null
	 * for a null string and throws JsonSyntaxException on malformed text, which is not caught
	 * here.
	 */
	public static <T> T fromJson(String json, Class<T> classOfT) {
		Gson gson = new Gson();
		return gson.fromJson(json, classOfT);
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
		return data;
	}
	
	public Resp<RespondParam> rfidDeviceRelUpdateForMobile(String funcName,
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
		return data;
	}

	public Resp<AttachmentParam[]> getAttachmentPhoto(String funcName,
			Object queryParams, int method) throws ApplicationException {
		Resp<AttachmentParam[]> data = null;
		try {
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
			data = jsonHttpExchange.exchangeGetorPost(funcName, queryParams,
					method, NewsMessageResp[].class);
		} catch (ApplicationException e) {
			e.printStackTrace();
			data = new Resp<NewsMessageResp[]>();
			data.setState(false);
			data.setErrorMessage("网络不稳定，请在有网的环境下重试！");

		}
		return data;
	}
	/**
	 * Every method below follows this pattern. url, request and timeOut go to the exchange
	 * unchanged, and the class literal tells it which type to decode the payload into. The throws
	 * clause stays even though the one ApplicationException source in the body is caught.
	 */
	public Resp<DutySystemResp[]> getSchemeDataForMobile(String url, Object request,int timeOut) throws ApplicationException {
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
			resp.setState(false);
			resp.setErrorMessage("网络不稳定，请在有网的环境下重试！");
		}
		
		// A response from the exchange is returned as it is, with its own state and message;
		// nothing here inspects or rewrites it.
		return resp;
	}
	
	
	public Resp<ProjectMonitor[]> getProMonitorForMobile(String url, Object request,int timeOut) throws ApplicationException {
		Resp<ProjectMonitor[]> resp = null;
		try {
			resp = (Resp<ProjectMonitor[]>) jsonHttpExchange.exchangeGetorPost(url, request,timeOut,ProjectMonitor[].class);
		} catch (ApplicationException ae) {
			ae.printStackTrace();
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
			resp = new Resp<HydraulicTopStatisticResp[]>();
			resp.setState(false);
			resp.setErrorMessage("网络不稳定，请在有网的环境下重试！");
		}
		return resp;
	}
	public Resp<ShopCheckChartParam[]> getShopCheckStatistic(String url, Object request, int timeOut) throws ApplicationException {
		Resp<ShopCheckChartParam[]> resp = null;
		try {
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
			resp = (Resp<SchemePatrolDetailResp[]>) jsonHttpExchange.exchangeGetorPost(url, request,timeOut,SchemePatrolDetailResp[].class);
		} catch (ApplicationException ae) {
			ae.printStackTrace();
			resp = new Resp<SchemePatrolDetailResp[]>();
			resp.setState(false);
			resp.setErrorMessage("网络不稳定，请在有网的环境下重试！");
		}
		return resp;
	}
	
    /**
     * Reads the payload as an array of GetBuildingResp. On failure the returned Resp has only its
     * state and message set by this class.
     */
    public Resp<GetBuildingResp[]> getBuilding(String action, Object params, int method) throws ApplicationException {
        Resp<GetBuildingResp[]> data = null;
        try {
            // Whatever the exchange returns, including null, reaches the caller as is. Only the
            // catch path guarantees a non-null Resp.
            data = this.jsonHttpExchange.exchangeGetorPost(action, params, method, GetBuildingResp[].class);
        } catch (ApplicationException e) {
            // The stack trace goes only to standard error. The exception itself is not attached to
            // the returned Resp, so its cause is lost to the caller.
            e.printStackTrace();
            // Every ApplicationException ends here, whatever its cause. It gets state false and
            // the same fixed message asking the user to retry with a network connection, so
            // callers cannot tell causes apart from the Resp.
            data = new Resp<GetBuildingResp[]>();
            data.setState(false);
            data.setErrorMessage("网络不稳定，请在有网的环境下重试！");
        }
        return data;
    }


    /**
     * Reads a single RespondParam, not an array. switchPersonProject, getFireDepartment and
     * AddMaintenanceTaskRun share this shape.
     */
    public Resp<RespondParam> switchPersonProject(String action, Object params, int method) throws ApplicationException {
        Resp<RespondParam> data = null;
        try {
            data = this.jsonHttpExchange.exchangeGetorPost(action, params, method, RespondParam.class);
        } catch (ApplicationException e) {
            e.printStackTrace();
            data = new Resp<RespondParam>();
            data.setState(false);
            data.setErrorMessage("网络不稳定，请在有网的环境下重试！");
        }
        return data;
    }

    /**
     * QueryMessage and getPushMsgForIOS both read F_BS_MessagePush arrays. They differ only in the
     * action and request object the caller supplies.
     */
    public Resp<F_BS_MessagePush[]> QueryMessage(String action, Object params, int method) throws ApplicationException {
        Resp<F_BS_MessagePush[]> data = null;
        try {
            data = this.jsonHttpExchange.exchangeGetorPost(action, params, method, F_BS_MessagePush[].class);
        } catch (ApplicationException e) {
            e.printStackTrace();
            data = new Resp<F_BS_MessagePush[]>();
            data.setState(false);
            data.setErrorMessage("网络不稳定，请在有网的环境下重试！");
        }
        return data;
    }

    /**
     * jpushIdUserName is sent as the request params object exactly as given, with no checks here.
     */
    public Resp<F_BS_MessagePush[]> getPushMsgForIOS(String action, Object jpushIdUserName,
                                                     int method) throws ApplicationException {
        Resp<F_BS_MessagePush[]> data = null;
        try {
            data = this.jsonHttpExchange.exchangeGetorPost(action, jpushIdUserName, method, F_BS_MessagePush[].class);
        } catch (ApplicationException e) {
            e.printStackTrace();
            data = new Resp<F_BS_MessagePush[]>();
            data.setState(false);
            data.setErrorMessage("网络不稳定，请在有网的环境下重试！");
        }
        return data;
    }

    /**
     * Reads an array of PatrolStandard; failures get the same fixed network message as every other
     * method here.
     */
    public Resp<PatrolStandard[]> getPatrolStandard(String action, Object params, int method) throws ApplicationException {
        Resp<PatrolStandard[]> data = null;
        try {
            data = this.jsonHttpExchange.exchangeGetorPost(action, params, method, PatrolStandard[].class);
        } catch (ApplicationException e) {
            e.printStackTrace();
            data = new Resp<PatrolStandard[]>();
            data.setState(false);
            data.setErrorMessage("网络不稳定，请在有网的环境下重试！");
        }
        return data;
    }


    /**
     * Reads an array of AuthorityResp; the error path matches the other methods.
     */
    public Resp<AuthorityResp[]> getAuthority(String action, Object params, int method) throws ApplicationException {
        Resp<AuthorityResp[]> data = null;
        try {
            data = this.jsonHttpExchange.exchangeGetorPost(action, params, method, AuthorityResp[].class);
        } catch (ApplicationException e) {
            e.printStackTrace();
            data = new Resp<AuthorityResp[]>();
            data.setState(false);
            data.setErrorMessage("网络不稳定，请在有网的环境下重试！");
        }
        return data;
    }


    /**
     * Reads MainframedResp[]. The detail call getMainframedDetilData uses a different class,
     * MonitorMainDetailResp[].
     */
    public Resp<MainframedResp[]> getMainframedData(String action, Object params, int method) throws ApplicationException {
        Resp<MainframedResp[]> data = null;
        try {
            data = this.jsonHttpExchange.exchangeGetorPost(action, params, method, MainframedResp[].class);
        } catch (ApplicationException e) {
            e.printStackTrace();
            data = new Resp<MainframedResp[]>();
            data.setState(false);
            data.setErrorMessage("网络不稳定，请在有网的环境下重试！");
        }
        return data;
    }

    /**
     * Same single RespondParam shape as switchPersonProject; only the action decides which
     * endpoint answers.
     */
    public Resp<RespondParam> getFireDepartment(String action, Object params, int method) throws ApplicationException {
        Resp<RespondParam> data = null;
        try {
            data = this.jsonHttpExchange.exchangeGetorPost(action, params, method, RespondParam.class);
        } catch (ApplicationException e) {
            e.printStackTrace();
            data = new Resp<RespondParam>();
            data.setState(false);
            data.setErrorMessage("网络不稳定，请在有网的环境下重试！");
        }
        return data;
    }

    /**
     * Reads QueryPersonnelNotarizeResp[], whereas getNotarizePersonnel reads
     * PersonnelNotarizeResp[]. The two are separate payload classes.
     */
    public Resp<QueryPersonnelNotarizeResp[]> queryPersonnelNotarize(String action, Object params, int method) throws ApplicationException {
        Resp<QueryPersonnelNotarizeResp[]> data = null;
        try {
            data = this.jsonHttpExchange.exchangeGetorPost(action, params, method, QueryPersonnelNotarizeResp[].class);
        } catch (ApplicationException e) {
            e.printStackTrace();
            data = new Resp<QueryPersonnelNotarizeResp[]>();
            data.setState(false);
            data.setErrorMessage("网络不稳定，请在有网的环境下重试！");
        }
        return data;
    }



    /**
     * Reads PersonnelNotarizeResp[]; see queryPersonnelNotarize for the other notarize payload.
     */
    public Resp<PersonnelNotarizeResp[]> getNotarizePersonnel(String action, Object params, int method) throws ApplicationException {
        Resp<PersonnelNotarizeResp[]> data = null;
        try {
            data = this.jsonHttpExchange.exchangeGetorPost(action, params, method, PersonnelNotarizeResp[].class);
        } catch (ApplicationException e) {
            e.printStackTrace();
            data = new Resp<PersonnelNotarizeResp[]>();
            data.setState(false);
            data.setErrorMessage("网络不稳定，请在有网的环境下重试！");
        }
        return data;
    }


    /**
     * Reads an array of PartitionInfoResp; the error path is the shared fixed message.
     */
    public Resp<PartitionInfoResp[]> getPartitionInfo(String action, Object params, int method) throws ApplicationException {
        Resp<PartitionInfoResp[]> data = null;
        try {
            data = this.jsonHttpExchange.exchangeGetorPost(action, params, method, PartitionInfoResp[].class);
        } catch (ApplicationException e) {
            e.printStackTrace();
            data = new Resp<PartitionInfoResp[]>();
            data.setState(false);
            data.setErrorMessage("网络不稳定，请在有网的环境下重试！");
        }
        return data;
    }


    /**
     * Reads an array of RunDrawingInfoResp; the error path is the shared fixed message.
     */
    public Resp<RunDrawingInfoResp[]> getRunDrawingInfo(String action, Object params, int method) throws ApplicationException {
        Resp<RunDrawingInfoResp[]> data = null;
        try {
            data = this.jsonHttpExchange.exchangeGetorPost(action, params, method, RunDrawingInfoResp[].class);
        } catch (ApplicationException e) {
            e.printStackTrace();
            data = new Resp<RunDrawingInfoResp[]>();
            data.setState(false);
            data.setErrorMessage("网络不稳定，请在有网的环境下重试！");
        }
        return data;
    }


    /**
     * Reads MonitorMainDetailResp[], not the MainframedResp[] used by getMainframedData.
     */
    public Resp<MonitorMainDetailResp[]> getMainframedDetilData(String action, Object params, int method) throws ApplicationException {
        Resp<MonitorMainDetailResp[]> data = null;
        try {
            data = this.jsonHttpExchange.exchangeGetorPost(action, params, method, MonitorMainDetailResp[].class);
        } catch (ApplicationException e) {
            e.printStackTrace();
            data = new Resp<MonitorMainDetailResp[]>();
            data.setState(false);
            data.setErrorMessage("网络不稳定，请在有网的环境下重试！");
        }
        return data;
    }


    /**
     * Reads an array of MonitoringParam; the error path is the shared fixed message.
     */
    public Resp<MonitoringParam[]> getMonitoringData(String action, Object params, int method) throws ApplicationException {
        Resp<MonitoringParam[]> data = null;
        try {
            data = this.jsonHttpExchange.exchangeGetorPost(action, params, method, MonitoringParam[].class);
        } catch (ApplicationException e) {
            e.printStackTrace();
            data = new Resp<MonitoringParam[]>();
            data.setState(false);
            data.setErrorMessage("网络不稳定，请在有网的环境下重试！");
        }
        return data;
    }

    /**
     * The name mentions a spray system while the payload class is FireHydrantSystemParam. The
     * class literal, not the method name, decides the parsed type.
     */
    public Resp<FireHydrantSystemParam[]> getMonitorForSpraySystem(String action, Object params, int method) throws ApplicationException {
        Resp<FireHydrantSystemParam[]> data = null;
        try {
            data = this.jsonHttpExchange.exchangeGetorPost(action, params, method, FireHydrantSystemParam[].class);
        } catch (ApplicationException e) {
            e.printStackTrace();
            data = new Resp<FireHydrantSystemParam[]>();
            data.setState(false);
            data.setErrorMessage("网络不稳定，请在有网的环境下重试！");
        }
        return data;
    }




    /**
     * Shares HydraulicPressureParam[] with getMonitorForLiquid. Only the action passed in
     * distinguishes the two calls.
     */
    public Resp<HydraulicPressureParam[]> getMonitorSecondStatistics(String action, Object params, int method) throws ApplicationException {
        Resp<HydraulicPressureParam[]> data = null;
        try {
            data = this.jsonHttpExchange.exchangeGetorPost(action, params, method, HydraulicPressureParam[].class);
        } catch (ApplicationException e) {
            e.printStackTrace();
            data = new Resp<HydraulicPressureParam[]>();
            data.setState(false);
            data.setErrorMessage("网络不稳定，请在有网的环境下重试！");
        }
        return data;
    }

    /**
     * Reads an array of LivingBuildingParam; the error path is the shared fixed message.
     */
    public Resp<LivingBuildingParam[]> getLivingBuildingInfo(String action, Object params, int method) throws ApplicationException {
        Resp<LivingBuildingParam[]> data = null;
        try {
            data = this.jsonHttpExchange.exchangeGetorPost(action, params, method, LivingBuildingParam[].class);
        } catch (ApplicationException e) {
            e.printStackTrace();
            data = new Resp<LivingBuildingParam[]>();
            data.setState(false);
            data.setErrorMessage("网络不稳定，请在有网的环境下重试！");
        }
        return data;
    }

    /**
     * Same payload class as getMonitorSecondStatistics. Changing one method's class does not
     * change the other's.
     */
    public Resp<HydraulicPressureParam[]> getMonitorForLiquid(String action, Object params, int method) throws ApplicationException {
        Resp<HydraulicPressureParam[]> data = null;
        try {
            data = this.jsonHttpExchange.exchangeGetorPost(action, params, method, HydraulicPressureParam[].class);
        } catch (ApplicationException e) {
            e.printStackTrace();
            data = new Resp<HydraulicPressureParam[]>();
            data.setState(false);
            data.setErrorMessage("网络不稳定，请在有网的环境下重试！");
        }
        return data;
    }

    /**
     * Reads an array of FloorParam; the error path is the shared fixed message.
     */
    public Resp<FloorParam[]> getFloorSystem(String action, Object params, int method) throws ApplicationException {
        Resp<FloorParam[]> data = null;
        try {
            data = this.jsonHttpExchange.exchangeGetorPost(action, params, method, FloorParam[].class);
        } catch (ApplicationException e) {
            e.printStackTrace();
            data = new Resp<FloorParam[]>();
            data.setState(false);
            data.setErrorMessage("网络不稳定，请在有网的环境下重试！");
        }
        return data;
    }


    /**
     * Reads an array of ShopMessageStatisticalParam; the error path is the shared fixed message.
     */
    public Resp<ShopMessageStatisticalParam[]> getShopStatistics(String action, Object params, int method) throws ApplicationException {
        Resp<ShopMessageStatisticalParam[]> data = null;
        try {
            data = this.jsonHttpExchange.exchangeGetorPost(action, params, method,
                    ShopMessageStatisticalParam[].class);
        } catch (ApplicationException e) {
            e.printStackTrace();
            data = new Resp<ShopMessageStatisticalParam[]>();
            data.setState(false);
            data.setErrorMessage("网络不稳定，请在有网的环境下重试！");
        }
        return data;
    }


    /**
     * Reads an array of OperatingDetailsParam; the error path is the shared fixed message.
     */
    public Resp<OperatingDetailsParam[]> getShopRunningInfo(String action, Object params, int method) throws ApplicationException {
        Resp<OperatingDetailsParam[]> data = null;
        try {
            data = this.jsonHttpExchange.exchangeGetorPost(action, params, method,
                    OperatingDetailsParam[].class);
        } catch (ApplicationException e) {
            e.printStackTrace();
            data = new Resp<OperatingDetailsParam[]>();
            data.setState(false);
            data.setErrorMessage("网络不稳定，请在有网的环境下重试！");
        }
        return data;
    }

    /**
     * Reads an array of TodayYCheckParam; the error path is the shared fixed message.
     */
    public Resp<TodayYCheckParam[]> getTodayCheckRunInfo(String action, Object params, int method)
            throws ApplicationException {
        Resp<TodayYCheckParam[]> data = null;
        try {
            data = this.jsonHttpExchange.exchangeGetorPost(action, params, method,
                    TodayYCheckParam[].class);
        } catch (ApplicationException e) {
            e.printStackTrace();
            data = new Resp<TodayYCheckParam[]>();
            data.setState(false);
            data.setErrorMessage("网络不稳定，请在有网的环境下重试！");
        }
        return data;
    }

    /**
     * Reads an array of ShopZoneUploadExceptionParam. Callers must use the capitalized name
     * exactly as declared.
     */
    public Resp<ShopZoneUploadExceptionParam[]> ShopZoneFaultHistoryListQuerys(String action, Object params, int method)
            throws ApplicationException {

        Resp<ShopZoneUploadExceptionParam[]> data = null;
        try {
            data = this.jsonHttpExchange.exchangeGetorPost(action, params, method,
                    ShopZoneUploadExceptionParam[].class);
        } catch (ApplicationException e) {
            e.printStackTrace();
            data = new Resp<ShopZoneUploadExceptionParam[]>();
            data.setState(false);
            data.setErrorMessage("网络不稳定，请在有网的环境下重试！");
        }
        return data;
    }

    /**
     * Reads an array of ShopGetMerchantParam. Callers must use the capitalized name exactly as
     * declared.
     */
    public Resp<ShopGetMerchantParam[]> GetShopMerchantParam(String action, Object params, int method) throws ApplicationException {
        Resp<ShopGetMerchantParam[]> data = null;
        try {
            data = this.jsonHttpExchange.exchangeGetorPost(action, params, method,
                    ShopGetMerchantParam[].class);
        } catch (ApplicationException e) {
            e.printStackTrace();
            data = new Resp<ShopGetMerchantParam[]>();
            data.setState(false);
            data.setErrorMessage("网络不稳定，请在有网的环境下重试！");
        }
        return data;
    }

    /**
     * Reads an array of MisdicInFo from the base entity package, unlike the paramatable classes
     * used elsewhere.
     */
    public Resp<MisdicInFo[]> getMisdecData(String action, Object params, int method) throws ApplicationException {
        Resp<MisdicInFo[]> data = null;
        try {
            data = this.jsonHttpExchange.exchangeGetorPost(action, params, method, MisdicInFo[].class);
        } catch (ApplicationException e) {
            e.printStackTrace();
            data = new Resp<MisdicInFo[]>();
            data.setState(false);
            data.setErrorMessage("网络不稳定，请在有网的环境下重试！");
        }
        return data;
    }


    /**
     * Reads MaintenanceHistoryParam[]. Unfinished tasks come from getUnfinishedMaintenanceTaskRun
     * with a separate class.
     */
    public Resp<MaintenanceHistoryParam[]> getMaintenanceTaskHistory(String action, Object params, int method)
            throws ApplicationException {
        Resp<MaintenanceHistoryParam[]> data = null;
        try {
            data = this.jsonHttpExchange.exchangeGetorPost(action, params, method, MaintenanceHistoryParam[].class);
        } catch (ApplicationException e) {
            e.printStackTrace();
            data = new Resp<MaintenanceHistoryParam[]>();
            data.setState(false);
            data.setErrorMessage("网络不稳定，请在有网的环境下重试！");
        }
        return data;
    }

    /**
     * Reads NotCompletedMaintenanceParam[], a separate class from the history payload.
     */
    public Resp<NotCompletedMaintenanceParam[]> getUnfinishedMaintenanceTaskRun(String action, Object params, int method)
            throws ApplicationException {
        Resp<NotCompletedMaintenanceParam[]> data = null;
        try {
            data = this.jsonHttpExchange.exchangeGetorPost(action, params, method, NotCompletedMaintenanceParam[].class);
        } catch (ApplicationException e) {
            e.printStackTrace();
            data = new Resp<NotCompletedMaintenanceParam[]>();
            data.setState(false);
            data.setErrorMessage("网络不稳定，请在有网的环境下重试！");
        }
        return data;
    }

    /**
     * Reads an array of MonitorListParam; the error path is the shared fixed message.
     */
    public Resp<MonitorListParam[]> getMonitorListRun(String action, Object params, int method)
            throws ApplicationException {
        Resp<MonitorListParam[]> data = null;
        try {
            data = this.jsonHttpExchange.exchangeGetorPost(action, params, method, MonitorListParam[].class);
        } catch (ApplicationException e) {
            e.printStackTrace();
            data = new Resp<MonitorListParam[]>();
            data.setState(false);
            data.setErrorMessage("网络不稳定，请在有网的环境下重试！");
        }
        return data;
    }

    /**
     * Reads an array of ProjectDateParam; the error path is the shared fixed message.
     */
    public Resp<ProjectDateParam[]> getProjectDateRun(String action, Object params, int method)
            throws ApplicationException {
        Resp<ProjectDateParam[]> data = null;
        try {
            data = this.jsonHttpExchange.exchangeGetorPost(action, params, method, ProjectDateParam[].class);
        } catch (ApplicationException e) {
            e.printStackTrace();
            data = new Resp<ProjectDateParam[]>();
            data.setState(false);
            data.setErrorMessage("网络不稳定，请在有网的环境下重试！");
        }
        return data;
    }

    /**
     * Reads a single RespondParam, like switchPersonProject. A failure shows up only as state
     * false with the fixed network message.
     */
    public Resp<RespondParam> AddMaintenanceTaskRun(String action, Object params, int method)
            throws ApplicationException {

        Resp<RespondParam> data = null;
        try {
            data = this.jsonHttpExchange.exchangeGetorPost(action, params, method, RespondParam.class);
        } catch (ApplicationException e) {
            e.printStackTrace();
            data = new Resp<RespondParam>();
            data.setState(false);
            data.setErrorMessage("网络不稳定，请在有网的环境下重试！");
        }
        return data;
    }



	/**
	 * 任务办完(维修)。
	 * 
	 */
	public Resp<RespondParam> finishMaintenanceTaskRun(String url,Object object,int type) throws ApplicationException{
		// Every method in this class follows this pattern. url, object and type go to
		// exchangeGetorPost unchanged, and the class token passed last sets the payload type of
		// the returned Resp. Keep the token and the declared Resp type in step; here both are a
		// single RespondParam.
		Resp<RespondParam> data;
		try {
			// Only ApplicationException is turned into a failed response. Any other runtime
			// exception from the exchange passes straight to the caller, while an
			// ApplicationException from the exchange does not leave this method.
			data = jsonHttpExchange.exchangeGetorPost(
					url, object, type, RespondParam.class);
		} catch (ApplicationException e) {
			// The printed stack trace is the only record of the real cause, because the returned
			// message is the same fixed text for every failure.
			e.printStackTrace();
			// On failure a fresh Resp is built with only its state and error message filled, so
			// callers must check the state before reading the payload.
			data=new Resp<RespondParam>();
			data.setState(false);
			// The same user-facing text is used for every ApplicationException, whatever its real
			// cause, so the screen cannot tell a network failure from any other one.
			data.setErrorMessage("网络不稳定，请在有网的环境下重试！");
		}
		// On success the exchange's own Resp is returned as is, with whatever state and message it
		// carries.
		return data;
	}
	/**
	 * 新增紧急指派任务。
	 * 
	 */
	public Resp<RespondParam> AddEmergencyTask(String url,Object object,int type) throws ApplicationException{
		Resp<RespondParam> data;
		try {
			data = jsonHttpExchange.exchangeGetorPost(
					url, object, type, RespondParam.class);
		} catch (ApplicationException e) {
			e.printStackTrace();
			data=new Resp<RespondParam>();
			data.setState(false);
			data.setErrorMessage("网络不稳定，请在有网的环境下重试！");
		}
		return data;
	}
	/**
	 * 开始维修任务办理。
	 * 
	 */
	public Resp<RespondParam> StartMaintenanceTaskRun(String url,Object object,int type) throws ApplicationException{
		Resp<RespondParam> data;
		try {
			data = jsonHttpExchange.exchangeGetorPost(
					url, object, type, RespondParam.class);
		} catch (ApplicationException e) {
			e.printStackTrace();
			data=new Resp<RespondParam>();
			data.setState(false);
			data.setErrorMessage("网络不稳定，请在有网的环境下重试！");
		}
		return data;
	}
	/**
	 * 开始紧急任务办理。
	 * 
	 */
	public Resp<RespondParam> StartEmergencyTaskRun(String url,Object object,int type) throws ApplicationException{
		Resp<RespondParam> data;
		try {
			data = jsonHttpExchange.exchangeGetorPost(
					url, object, type, RespondParam.class);
		} catch (ApplicationException e) {
			e.printStackTrace();
			data=new Resp<RespondParam>();
			data.setState(false);
			data.setErrorMessage("网络不稳定，请在有网的环境下重试！");
		}
		return data;
	}
	/**
	 * 未完成紧急任务办理列表。
	 * 
	 */
	public Resp<UnfinishedEmergencyParam[]> getUnfinishedEmergencyTaskRun(String url,Object object,int type) throws ApplicationException{
		// The array class token makes the payload an UnfinishedEmergencyParam array, matching the
		// declared Resp<UnfinishedEmergencyParam[]>. A single-object token would not fit that
		// type.
		Resp<UnfinishedEmergencyParam[]> data;
		try {
			data = jsonHttpExchange.exchangeGetorPost(
					url, object, type, UnfinishedEmergencyParam[].class);
		} catch (ApplicationException e) {
			e.printStackTrace();
			data=new Resp<UnfinishedEmergencyParam[]>();
			data.setState(false);
			data.setErrorMessage("网络不稳定，请在有网的环境下重试！");
		}
		return data;

	}
	
	/**
	 * 新增维护记录。
	 * 
	 */
	public Resp<RespondParam> addMaintenanceRecord(String url,Object object,int type) throws ApplicationException{
		Resp<RespondParam> data;
		try {
			data = jsonHttpExchange.exchangeGetorPost(
					url, object, type, RespondParam.class);
		} catch (ApplicationException e) {
			e.printStackTrace();
			data=new Resp<RespondParam>();
			data.setState(false);
			data.setErrorMessage("网络不稳定，请在有网的环境下重试！");
		}
		return data;

	}
	/**
	 * 新增紧急检查记录。
	 * 
	 */
	public Resp<RespondParam> addEmergencyRecord(String url,Object object,int type) throws ApplicationException{
		Resp<RespondParam> data;
		try {
			data = jsonHttpExchange.exchangeGetorPost(
					url, object, type, RespondParam.class);
		} catch (ApplicationException e) {
			e.printStackTrace();
			data=new Resp<RespondParam>();
			data.setState(false);
			data.setErrorMessage("网络不稳定，请在有网的环境下重试！");
		}
		return data;

	}
	/**
	 * 获取设备监测记录
	 * 
	 */
	public Resp<DeviceMonitorRecordParam[]> getDeviceMonitorRecordRun(String url,Object object,int type) throws ApplicationException{
        Resp<DeviceMonitorRecordParam[]> data ;
		try {
			data = jsonHttpExchange.exchangeGetorPost(
					url, object, type, DeviceMonitorRecordParam[].class);
		} catch (ApplicationException e) {
			e.printStackTrace();
			data=new Resp<DeviceMonitorRecordParam[]>();
			data.setState(false);
			data.setErrorMessage("网络不稳定，请在有网的环境下重试！");
		}
		return data;
		
	}
	/**
	 * 完成紧急办理任务
	 * 
	 */
	public Resp<RespondParam> finishEmergencyTask(String url,Object object,int type) throws ApplicationException{
		Resp<RespondParam> data;
		try {
			data = jsonHttpExchange.exchangeGetorPost(
					url, object, type, RespondParam.class);
		} catch (ApplicationException e) {
			e.printStackTrace();
			data=new Resp<RespondParam>();
			data.setState(false);
			data.setErrorMessage("网络不稳定，请在有网的环境下重试！");
		}
		return data;
		
	}
	/**
	 * 获取附件---已完成紧急办理任务
	 * 
	 */
	public Resp<EmergencyInformation[]> getEmergencyTaskAttacRec(String url,Object object,int type) throws ApplicationException{
        // Completed emergency tasks and completed maintenance tasks both read their attachments as
        // EmergencyInformation arrays, so a change to that type affects both methods.
        Resp<EmergencyInformation[]> data;
		try {
			data = jsonHttpExchange.exchangeGetorPost(
					url, object, type, EmergencyInformation[].class);
		} catch (ApplicationException e) {
			e.printStackTrace();
			data=new Resp<EmergencyInformation[]>();
			data.setState(false);
			data.setErrorMessage("网络不稳定，请在有网的环境下重试！");
		}
		return data;
		
	}
	/**
	 * 获取附件---已完成维修任务
	 *
	 */
	public Resp<EmergencyInformation[]> getMaintenanceTaskAttacRec(String url,Object object,int type) throws ApplicationException{
        // Uses the same EmergencyInformation array as getEmergencyTaskAttacRec, so the two must
        // stay in step.
        Resp<EmergencyInformation[]> data;
		try {
			data = jsonHttpExchange.exchangeGetorPost(
					url, object, type, EmergencyInformation[].class);
		} catch (ApplicationException e) {
			e.printStackTrace();
			data=new Resp<EmergencyInformation[]>();
			data.setState(false);
			data.setErrorMessage("网络不稳定，请在有网的环境下重试！");
		}
		return data;
		
	}
	
	/**
	 * 维修-紧急管理页面。
	 * 
	 */
	public Resp<DMonitorNumberParam[]> getMaintenanceTaskStatistics(String url,Object object,int type) throws ApplicationException{
		// The statistics come back as a DMonitorNumberParam array, not a single object, even
		// though the page is one screen.
		Resp<DMonitorNumberParam[]> data;
		try {
			data = jsonHttpExchange.exchangeGetorPost(
					url, object, type, DMonitorNumberParam[].class);
		} catch (ApplicationException e) {
			e.printStackTrace();
			data=new Resp<DMonitorNumberParam[]>();
			data.setState(false);
			data.setErrorMessage("网络不稳定，请在有网的环境下重试！");
		}
		return data;
		
	}
	/**
	 * 获取项目列表
	 * 
	 */
	public Resp<ProjectInFo[]> getProjectList(String url,Object object,int type) throws ApplicationException{
		Resp<ProjectInFo[]> data;
		try {
			data = jsonHttpExchange.exchangeGetorPost(
					url, object, type, ProjectInFo[].class);
		} catch (ApplicationException e) {
			e.printStackTrace();
			data=new Resp<ProjectInFo[]>();
			data.setState(false);
			data.setErrorMessage("网络不稳定，请在有网的环境下重试！");
		}
		return data;
		
	}
	/**
	 * 获取更多，设备监测记录
	 * 
	 */
	public Resp<DMonitorRecordParam[]> getMoreDeviceMonitorRecordRun(String url,Object object,int type) throws ApplicationException{
		// The first fetch in getDeviceMonitorRecordRun reads DeviceMonitorRecordParam items, while
		// this one reads DMonitorRecordParam items. They are separate types, so a change to one
		// does not carry over to the other.
		Resp<DMonitorRecordParam[]> data;
		try {
			data = jsonHttpExchange.exchangeGetorPost(
					url, object, type, DMonitorRecordParam[].class);
		} catch (ApplicationException e) {
			e.printStackTrace();
			data=new Resp<DMonitorRecordParam[]>();
			data.setState(false);
			data.setErrorMessage("网络不稳定，请在有网的环境下重试！");
		}
		return data;
		
	}
	/**
	 * 轨迹(巡查)
	 * 
	 */
	public Resp<SysPatrolDetailResp[]> getFpersonTrack(String url,Object object,int type) throws ApplicationException{
		Resp<SysPatrolDetailResp[]> data;
		try {
			data = jsonHttpExchange.exchangeGetorPost(
					url, object, type, SysPatrolDetailResp[].class);
		} catch (ApplicationException e) {
			e.printStackTrace();
			data=new Resp<SysPatrolDetailResp[]>();
			data.setState(false);
			data.setErrorMessage("网络不稳定，请在有网的环境下重试！");
		}
		return data;
		
	}
	/**
	 * 紧急检查删除记录
	 * 
	 */
	public Resp<RespondParam> DeleteEmergencyRecord(String url,Object object,int type) throws ApplicationException{
		Resp<RespondParam> data;
		try {
			data = jsonHttpExchange.exchangeGetorPost(
					url, object, type, RespondParam.class);
		} catch (ApplicationException e) {
			e.printStackTrace();
			data=new Resp<RespondParam>();
			data.setState(false);
			data.setErrorMessage("网络不稳定，请在有网的环境下重试！");
		}
		return data;
		
	}
	/**
	 * 获取供电系统数据
	 * 
	 */
	public Resp<ElectricPowerSystemParam[]> getPowerSystemData(String url,Object object,int type) throws ApplicationException{
		Resp<ElectricPowerSystemParam[]> data;
		try {
			data = jsonHttpExchange.exchangeGetorPost(
					url, object, type, ElectricPowerSystemParam[].class);
		} catch (ApplicationException e) {
			e.printStackTrace();
			data=new Resp<ElectricPowerSystemParam[]>();
			data.setState(false);
			data.setErrorMessage("网络不稳定，请在有网的环境下重试！");
		}
		return data;
		
	}
	/**
	 * 供电列表
	 * 
	 */
	public Resp<ElectricalListParam[]> getElectricalList(String url,Object object,int type) throws ApplicationException{
		Resp<ElectricalListParam[]> data;
		try {
			data = jsonHttpExchange.exchangeGetorPost(
					url, object, type, ElectricalListParam[].class);
		} catch (ApplicationException e) {
			e.printStackTrace();
			data=new Resp<ElectricalListParam[]>();
			data.setState(false);
			data.setErrorMessage("网络不稳定，请在有网的环境下重试！");
		}
		return data;
			
	}
	/**
	 * 供电详情图接口
	 * 
	 */
	public Resp<ElectricalListDetailParam[]> getElectricalListDetail(String url,Object object,int type) throws ApplicationException{
		Resp<ElectricalListDetailParam[]> data;
		try {
			data = jsonHttpExchange.exchangeGetorPost(
					url, object, type, ElectricalListDetailParam[].class);
		} catch (ApplicationException e) {
			e.printStackTrace();
			data=new Resp<ElectricalListDetailParam[]>();
			data.setState(false);
			data.setErrorMessage("网络不稳定，请在有网的环境下重试！");
		}
		return data;
			
	}
	/**
	 * 供电详情图数据
	 * 
	 */
	public Resp<ElectricalListDetailBackParam[]> getElectricalListDetailTu (String url,Object object,int type) throws ApplicationException{
		// Shares the URL-passing pattern with getElectricalListDetail but reads
		// ElectricalListDetailBackParam items. Swapping the two tokens would decode the wrong
		// shape.
		Resp<ElectricalListDetailBackParam[]> data;
		try {
			data = jsonHttpExchange.exchangeGetorPost(
					url, object, type, ElectricalListDetailBackParam[].class);
		} catch (ApplicationException e) {
			e.printStackTrace();
			data=new Resp<ElectricalListDetailBackParam[]>();
			data.setState(false);
			data.setErrorMessage("网络不稳定，请在有网的环境下重试！");
		}
		return data;
			
	}
	
	/**
	 * 报警类型数据
	 *
	 */
	public Resp<AlarmTypeParam[]> getAlarmTypeDataRun(String url,Object object,int type) throws ApplicationException{
		Resp<AlarmTypeParam[]> data;
		try {
			 data = jsonHttpExchange.exchangeGetorPost(

			url, object, type, AlarmTypeParam[].class);
		} catch (ApplicationException e) {
			e.printStackTrace();
			data=new Resp<AlarmTypeParam[]>();
			data.setState(false);
			data.setErrorMessage("网络不稳定，请在有网的环境下重试！");
		}
		return data;
			
	}
	/**
	 * 设备报警记录列表
	 * 
	 */
	public Resp<DevAlarmParam[]> getDevAlarmDataRun(String url,Object object,int type) throws ApplicationException{
		Resp<DevAlarmParam[]> data;
		try {
			data = jsonHttpExchange.exchangeGetorPost(
					url, object, type, DevAlarmParam[].class);
		} catch (ApplicationException e) {
			e.printStackTrace();
			data=new Resp<DevAlarmParam[]>();
			data.setState(false);
			data.setErrorMessage("网络不稳定，请在有网的环境下重试！");
		}
		return data;
			
	}
	/**
	 * 设备列表/主机列表报警记录
	 * 
	 */
	public Resp<FalarmTimeParam[]> getDevAlarmChartRun(String url,Object object,int type) throws ApplicationException{
		Resp<FalarmTimeParam[]> data;
		try {
			data = jsonHttpExchange.exchangeGetorPost(
					url, object, type, FalarmTimeParam[].class);
		} catch (ApplicationException e) {
			e.printStackTrace();
			data=new Resp<FalarmTimeParam[]>();
			data.setState(false);
			data.setErrorMessage("网络不稳定，请在有网的环境下重试！");
		}
		return data;
			
	}
	/**
	 * 上报设备状态
	 * 
	 */
	public Resp<RespondParam> sendDevSata(String url,Object object,int type) throws ApplicationException{
		Resp<RespondParam> data;
		try {
			// Device state is sent once per call. On failure nothing is kept for a later send.
			data = jsonHttpExchange.exchangeGetorPost(
					url, object, type, RespondParam.class);
		} catch (ApplicationException e) {
			e.printStackTrace();
			data=new Resp<RespondParam>();
			data.setState(false);
			data.setErrorMessage("网络不稳定，请在有网的环境下重试！");
		}
		return data;
			
	}
	/**
	 * 一键报警
	 * 
	 */
	public Resp<RespondParam> oneKeyAlarmRun(String url,Object object,int type) throws ApplicationException{
		// A failed one-key alarm is neither retried nor queued here. The caller only gets state
		// false and the fixed text, so any resend must happen on the calling side.
		Resp<RespondParam> data;
		try {
			data = jsonHttpExchange.exchangeGetorPost(
					url, object, type, RespondParam.class);
		} catch (ApplicationException e) {
			e.printStackTrace();
			data=new Resp<RespondParam>();
			data.setState(false);
			data.setErrorMessage("网络不稳定，请在有网的环境下重试！");
		}
		return data;
			
	}
	/**
	 * 查询灭火器巡检详情列表
	 * 
	 */
	public Resp<ExtinguisherDetailResp[]> queryExtinguisher(String url,Object object,int type) throws ApplicationException{
		Resp<ExtinguisherDetailResp[]> data;
		try {
			data = jsonHttpExchange.exchangeGetorPost(
					url, object, type, ExtinguisherDetailResp[].class);
		} catch (ApplicationException e) {
			e.printStackTrace();
			data=new Resp<ExtinguisherDetailResp[]>();
			data.setState(false);
			data.setErrorMessage("网络不稳定，请在有网的环境下重试！");
		}
		return data;
			
	}
	/**
	 * 添加灭火器巡检详情列表
	 * 
	 */
	public Resp<RespondParam> addExtinguisherItem(String url,Object object,int type) throws ApplicationException{
		Resp<RespondParam> data;
		try {
			data = jsonHttpExchange.exchangeGetorPost(
					url, object, type, RespondParam.class);
		} catch (ApplicationException e) {
			e.printStackTrace();
			data=new Resp<RespondParam>();
			data.setState(false);
			data.setErrorMessage("网络不稳定，请在有网的环境下重试！");
		}
		return data;
			
	}
	/**
	 * 删除灭火器详情列表
	 * 
	 */
	public Resp<RespondParam> delExtinguisherList(String url,Object object,int type) throws ApplicationException{
		Resp<RespondParam> data;
		try {
			data = jsonHttpExchange.exchangeGetorPost(
					url, object, type, RespondParam.class);
		} catch (ApplicationException e) {
			e.printStackTrace();
			data=new Resp<RespondParam>();
			data.setState(false);
			data.setErrorMessage("网络不稳定，请在有网的环境下重试！");
		}
		return data;
			
	}
	/**
	 *工序配置内容Body
	 * 
	 */
	
	public Resp<DailyManageMentParam[]> getProcedureConfigure(String url,Object object,int type) throws ApplicationException{
		Resp<DailyManageMentParam[]> data;
		try {
			data = jsonHttpExchange.exchangeGetorPost(
					url, object, type, DailyManageMentParam[].class);

		} catch (ApplicationException e) {
			
			e.printStackTrace();
			data=new Resp<DailyManageMentParam[]>();
			data.setState(false);
			data.setErrorMessage("网络不稳定，请在有网的环境下重试！");
		}
		return data;
	
	}
	/**
	 * 获取审核人
	 * 
	 */
	public Resp<AuditorInFo[]> getAuditPerson(String url,Object object,int type) throws ApplicationException{
		Resp<AuditorInFo[]> data;
		try {
			data = jsonHttpExchange.exchangeGetorPost(
					url, object, type, AuditorInFo[].class);

		} catch (ApplicationException e) {
			
			e.printStackTrace();
			data=new Resp<AuditorInFo[]>();
			data.setState(false);
			data.setErrorMessage("网络不稳定，请在有网的环境下重试！");
		}
		return data;
	
	}
	/**
	 * 异常上报
	 * 
	 */
	public Resp<RespondParam> uploadExceptionNew(String url,Object object,int type) throws ApplicationException{
		Resp<RespondParam> data;
		try {
			data = jsonHttpExchange.exchangeGetorPost(
					url, object, type, RespondParam.class);

		} catch (ApplicationException e) {
			
			e.printStackTrace();
			data=new Resp<RespondParam>();
			data.setState(false);
			data.setErrorMessage("网络不稳定，请在有网的环境下重试！");
		}
		return data;
	
	}
	/**
	 * 设备更换(换下)
	 * 
	 */
	public Resp<EquipmentChangeOutParam> devReplaceOut(String url,Object object,int type) throws ApplicationException{
		// Unlike the other write actions here, which answer with RespondParam, this one returns a
		// single EquipmentChangeOutParam payload.
		Resp<EquipmentChangeOutParam> data;
		try {
			data = jsonHttpExchange.exchangeGetorPost(
					url, object, type, EquipmentChangeOutParam.class);

		} catch (ApplicationException e) {
			
			e.printStackTrace();
			data=new Resp<EquipmentChangeOutParam>();
			data.setState(false);
			data.setErrorMessage("网络不稳定，请在有网的环境下重试！");
		}
		return data;
	
	}

	
	/**
	 * Same pattern as every single-call method below: the body never lets ApplicationException
	 * escape despite the throws clause.
	 */
	public Resp<RespondParam> devReplaceEnter(final String action, final Object object,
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
					String json = toJson(param);

					// The task row is inserted first and its taskqueueid is copied into the JSON
					// row, which links the two. issucc false marks the task as not yet sent. The
					// key is always the failed-patrol-reason path, whatever action was passed in.
					T_SY_TaskQueue task = new T_SY_TaskQueue();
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
					queue.setInputstring(json.toString());
					// The class name is stored next to the JSON so the row records which type the
					// payload was serialized from.
					queue.setClassName(DeviceStandardParam.class.getName());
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
								Resp<RespondParam> netdata = jsonHttpExchange.exchangeGetorPost(action, object,
										method, RespondParam.class);

								// Only a response with state true, non-null data and issuccess "1"
								// marks the task as done. Any other result leaves issucc false in
								// the queue.
								if (netdata.getState()) {
									RespondParam rp = netdata.getData();
									if (rp != null) {
										if (rp.getIssuccess().equals("1")) {
											sqliteHelper.execSql("update T_SY_TaskQueue set issucc = '1' where taskqueueid='" + taskid + "'");
										}
									}
								}
							} catch (ApplicationException e) {
								// A failed background send is only logged to the file log; the
								// task row keeps issucc false.
								e.printStackTrace();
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
					rps.setKey("异常：" + e.getMessage());
					data.setState(true);
					data.setData(rps);
				}
			}
		}
		return data;
	}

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
	/**
	 * 获取报警统计信息
	 */
	public Resp<AlarmdetailResp[]> getAlarmStatisticList(String actionName, Object obj,int examtype)throws ApplicationException {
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
			dataresp = new Resp<AlarmdetailResp[]>();
			dataresp.setState(false);
			dataresp.setErrorMessage("网络不稳定，请在有网的环境下重试！");
		}
		return dataresp;
	}
	/**
	 * 获取设备状态信息
	 */
	public Resp<DeviceStateInforResp[]> getDeviceStateInfor(String actionName, Object obj,int examtype)throws ApplicationException {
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
		DataBaseCout info = new DataBaseCout();

		StringBuffer sqlsb = new StringBuffer();
		sqlsb.append("select  ");
		// The alias datecout has to match the DataBaseCout property read back through
		// getDatecout(). Otherwise the mapped row would not carry the count.
		sqlsb.append("COUNT(a.taskqueueid)  as datecout ");
		sqlsb.append("from  ");
		sqlsb.append("T_SY_TaskQueue a  ");
		sqlsb.append("where  ");
		sqlsb.append("a.issucc =  '0'");
		System.err.println("***************未成功提交数据**************SQL:"+sqlsb.toString());
		List<DataBaseCout> dataresp = sqliteHelper.queryFirtBySql(
				sqlsb.toString(), DataBaseCout.class);
		// COUNT always yields exactly one row, so the "0" branch only covers a null or empty list
		// from the helper. The counts are carried as strings, for example "3", not as numbers.
		if(dataresp!=null&&dataresp.size()>0){
			info.setDatecout(dataresp.get(0).getDatecout());
		}else{
			info.setDatecout("0");
		}
		
		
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
		StringBuffer sqlsb = new StringBuffer();
		sqlsb.append("select  ");
		sqlsb.append("* ");
		sqlsb.append("from  ");
		sqlsb.append("T_SY_TaskQueue a  ");
		// Because this is an INNER JOIN, a queued task with no matching T_SY_TaskQueueJSON row is
		// not found. In that case the empty detail is returned.
		sqlsb.append("INNER JOIN T_SY_TaskQueueJSON B ON a.taskqueueid = B.taskqueueid ");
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
		List<G_BD_Img> dataresp2 = sqliteHelper.queryFirtBySql(
				sqlsb2.toString(), G_BD_Img.class);
		return dataresp2;
	}
	
	/**
	 * 读取消息
	 */
	public Resp<RespondParam> readMessage(String actionName, Object obj,int examtype)
			throws ApplicationException {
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
