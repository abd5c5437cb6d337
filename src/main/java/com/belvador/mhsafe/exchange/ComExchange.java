/*
 * Looks up patrol data for scanned tags, device standards and patrol-point standards, choosing
 * between the server and the local SQLite store. Each query method first reads the isofflinetype
 * setting and network state, then either calls jsonHttpExchange, which parses the reply into a
 * typed array, or builds SQL by string concatenation and runs it through sqliteHelper. Every path
 * wraps its outcome in a Resp carrying state, data and an error message, so callers check state
 * rather than catching exceptions. The constructor must have set mContext, sqliteHelper and
 * jsonHttpExchange before any query, because each method reads all three.
 */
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

public class ComExchange extends StatisticsHelpExchange {
	
	
	/**
	 * @param mContext
	 *            上下文
	 * @param mSqliteHelper
	 *            本地数据库
	 */
	public ComExchange(Context mContext,
			SqliteHelper mSqliteHelper) {
		
		// All three inherited fields are filled here: mContext feeds the settings reads,
		// sqliteHelper the offline branch and jsonHttpExchange the remote branch.
		this.mContext = mContext;
		this.sqliteHelper = mSqliteHelper;
		jsonHttpExchange=JsonHttpExchange.getInstance(mContext);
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
		// The remote paths replace this object, while the local path fills it in place and returns
		// it.
		Resp<ScanInfoResp[]> data=new Resp<ScanInfoResp[]>() ;
		// The local database is used only when isofflinetype is "1" and the network check fails;
		// with "1" and a network, or with any other value, the request goes to the server.
		if(SharedConfiger.getString(mContext, "isofflinetype").equals("1")){
			if(NetWorkIsAvaliable()){
				try{
					// Passing the array class lets the exchange parse the reply directly into
					// ScanInfoResp[].
					data=  jsonHttpExchange.exchangeGetorPost(taskno, postdata, cachetype, ScanInfoResp[].class) ;
				} catch (ApplicationException e) {
					// The ApplicationException is not rethrown: the caller receives a new Resp
					// with state false and a message asking to retry with a network.
					e.printStackTrace() ;
					data = new Resp<ScanInfoResp[]>() ;
					data.setState(false) ;
					data.setErrorMessage("网络不稳定，请在有网的环境下重试！") ;
				}
			}else{
				// Offline, postdata must be a ScanParam; the cast sits before the try, so a
				// ClassCastException here reaches the caller instead of becoming a database error.
				ScanParam mpostData= (ScanParam) postdata;
				try {
					
					StringBuffer sb = new StringBuffer();
					// Both scan types build a UNION of the device table, tagged type '01', and the
					// patrol-point table, tagged '02'; each side fills the columns it lacks with
					// empty strings so the two column lists line up.
					if (mpostData.getScan_type().equals("01"))// 芯片扫描
					{
						sb.append("select '01' as type ");
						sb.append(",a.fproject_uuid as fproject_uuid ");
						// The project name is taken from settings rather than from a table, so
						// every row carries the current project's name.
						sb.append(", '" + escapeSql(SharedConfiger.getString(mContext, "fproject_name")) + "' as fproject_name ");
						sb.append(",'' as fpatrol_uuid ");
						sb.append(",'' as fpatrol_code ");
						sb.append(",a.fdevice_uuid as fdevice_uuid ");
						sb.append(",a.fdevicecnname as fdevicecnname ");
						sb.append(",a.fis_limit as fis_limit ");
						sb.append(",a.flimit_time as flimit_time ");
						sb.append(",a.point_address as point_address ");
						sb.append("from g_bd_deviceinfo a ");
						// Only rows with isused='1' can match, on both sides of the union.
						sb.append("where a.fdevicerfid = '" + escapeSql(mpostData.getFrfid())+ "' "+" and a.isused='1' ");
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
						// A stored code matches if it equals the scanned code, the scanned code
						// with 'XF' in front, or the scanned code followed by twelve zeros;
						// scanning 123 matches 123, XF123 or 123000000000000.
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
						// Patrol points use the same three-way code match as devices.
						sb.append("WHERE ( a.fqr_code = 'XF'||'"+ escapeSql(mpostData.getFqr_code())+ "' OR a.fqr_code = '"+ escapeSql(mpostData.getFqr_code())+ "'||'000000000000'"+ " OR a.fqr_code = '"+ escapeSql(mpostData.getFqr_code())+ "' ) " +" and a.isused='1' ");
						
					}
					
					String sql = sb.toString();
					System.err.println("***************芯片扫描***************SQL:"+ sql);
					
					// queryFirtBySql maps each result row onto a ScanInfoResp by the column
					// aliases above, which is why every column carries an explicit alias.
					List<ScanInfoResp> dataresp = sqliteHelper.queryFirtBySql(sql,ScanInfoResp.class);
					// The list is copied into an array because Resp holds ScanInfoResp[] rather
					// than a List.
					if (dataresp != null && dataresp.size() > 0) {
						ScanInfoResp[] info = new ScanInfoResp[dataresp.size()];
						for (int i = 0; i < dataresp.size(); i++) {
							info[i] = dataresp.get(i);
						}
						data.setData(info);
						data.setState(true);
					} else {
						// When nothing matches, success is still reported, with a zero-length
						// array instead of null, so callers can tell no match from a failure by
						// state alone.
						ScanInfoResp[] info = new ScanInfoResp[0];
						data.setData(info);
						data.setState(true);
					}


				} catch (Exception e) {
					// Any exception while building or running the query becomes state false with
					// null data and a database error message, and its message is written to the
					// file log.
					data.setData(null);
					data.setState(false);
					data.setErrorMessage("数据库查询异常！");
					FileLog.flog("" + e.getMessage());
				}
			}
		}else{//正常执行
			// Outside offline mode the server is asked even when there is no network, and a
			// failure is wrapped the same way as above.
			try{
				data =  jsonHttpExchange.exchangeGetorPost(taskno, postdata, cachetype, ScanInfoResp[].class) ;
			} catch (ApplicationException e) {
				e.printStackTrace() ;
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
		// Same dispatch as the scan lookup: local SQL only in offline mode without a network.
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
				
				// postdata must be a PatrolParam here; as above, the cast is outside the try.
				PatrolParam mPatrolParam=(PatrolParam)postdata;
				try {
					
					
					String fdevice_uuid = mPatrolParam.getFdevice_uuid();
					
					// Two halves joined by UNION ALL, each matching standards to the device's
					// class: general standards (fis_general '1') for the configured province_id,
					// and specific ones (fis_general '0') for the configured depart_uuid.
					StringBuffer sqlsb = new StringBuffer();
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
					// Unlike the scan lookup, an empty result leaves data null while state is
					// still true.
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
				
				PatrolParam mPatrolParam=(PatrolParam)postdata;
				try {
					
					
					
					// fpatrolscheme_uuid is only used in the G2999 branch below.
					String fpatrol_uuid = mPatrolParam.getFpatrol_uuid();
					String fpatrolscheme_uuid = mPatrolParam.getFpatrolscheme_uuid();

					// The point's stored f_type is aliased to fpatrol_type so the row maps onto
					// PatrolParam and can be compared with the requested type.
					String qsql = "select f_type as fpatrol_type from f_bs_projectpatrol where fpatrol_uuid = '"+escapeSql(fpatrol_uuid)+"'";
					List<PatrolParam> dqresp = sqliteHelper.queryFirtBySql(qsql.toString(),PatrolParam.class);
							
					// The requested type comes from the caller; if it is null, the equals call
					// below throws and the outer catch reports a database error.
					String fpatrol_type = mPatrolParam.getFpatrol_type();

					StringBuffer sqlsb = new StringBuffer();
					// A requested type other than G2999 returns all active, non-fire standards of
					// the point, narrowed to that type only when the point itself is stored as
					// G2999. A requested G2999 returns only G2999 standards whose type is listed
					// for the given scheme.
					if(!fpatrol_type.equals("G2999")){
						String string = "";
						// If no row exists for the point, get(0) throws and the outer catch
						// reports a database error.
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
						// The left join keeps standards that have no dictionary entry; their
						// fdic_code is null, and they are grouped under a null key further down.
						sqlsb.append("left JOIN g_sy_sysdicinfo t ON t.fdic_code = a.standard_type ");
						sqlsb.append("where a.fpatrol_uuid = '"+escapeSql(fpatrol_uuid)+"' ");
						sqlsb.append("and a.fis_firestd = '0'  ");
						sqlsb.append("and a.fis_active = '1'  ");
						sqlsb.append(string+" and a.isused='1' ");
						// Orders by column 7 (fis_firestd) and then column 3 (fpatrolstandard);
						// since fis_firestd is fixed at '0', the rows are in effect sorted by
						// standard text.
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
				        // Inner joins here drop any standard whose type is not grouped under the
				        // scheme or has no dictionary entry.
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
					// Builds a readable address, for example building 3, floor 2, area A and
					// description east give 3幢2层A分区east; in SQLite a NULL part makes the whole
					// address NULL.
					sqlsb2.append(",(fbuild||'幢'||ffloor||'层'||farea||'分区'||faddressdesc ) as point_address ");
					sqlsb2.append("from f_bs_projectpatrol  ");
					sqlsb2.append("where fpatrol_uuid = '"+escapeSql(fpatrol_uuid)+"' ");

					System.err.println("***************标准查看**************SQL:"+ sqlsb.toString());
					System.err.println("***************标准查看**************SQL:"+ sqlsb2.toString());
					
					List<ProjectPatrolStandard> dataresp = sqliteHelper.queryFirtBySql(sqlsb.toString(),ProjectPatrolStandard.class);
					List<PatrolStandardListData> standardListData = sqliteHelper.queryFirtBySql(sqlsb2.toString(),PatrolStandardListData.class);
					List<PatrolStandardListData> patrolstandardlist = new ArrayList<PatrolStandardListData>();
					// Keys are dictionary codes, and each key becomes one output group.
					Map<String,List<ProjectPatrolStandard>> groubMap = new HashMap<String, List<ProjectPatrolStandard>>();//巡检标准的系统分组
					if (dataresp != null && dataresp.size() > 0) {
						
						//组装集合
			        	for(int i= 0 ; i < dataresp.size() ; i++){
			        		String fsystem_uuid = dataresp.get(i).getFdic_code();
			        		// This first pass only collects the distinct codes, and a repeated
			        		// code just replaces its entry; the lists placed in the map are not
			        		// read later.
			        		groubMap.put(fsystem_uuid, new ArrayList<ProjectPatrolStandard>());
			        	}
			        	// HashMap iteration order is unspecified, so groups come out in no
			        	// particular order, although the standards inside each group keep the SQL
			        	// order.
			        	for (String fsystemid : groubMap.keySet()) {
			        		PatrolStandardListData fstandard = new PatrolStandardListData();
			        		List<ProjectPatrolStandard> patrolstandard = new ArrayList<ProjectPatrolStandard>();
			        		for (ProjectPatrolStandard standard: dataresp) {
			        			// Null-safe comparison, so standards whose code is null gather
			        			// under the null key.
			        			if(fsystemid == null ? standard.getFdic_code() == null : fsystemid.equals(standard.getFdic_code())){
			        				patrolstandard.add(standard);
			        				// The group name is overwritten by each match and ends as the
			        				// last matching standard's name.
			        				fstandard.setFdic_name(standard.getFdic_name());
			        			}
			        			
							}
			        		fstandard.setStandardList(patrolstandard);
			        		// Every group receives the same point name and address, taken from the
			        		// first row of the second query; if that query returns nothing, these
			        		// fields stay unset.
			        		if(standardListData!=null&&standardListData.size()>0){
			        			fstandard.setPoint_address(standardListData.get(0).getPoint_address());
				        		fstandard.setPoint_name(standardListData.get(0).getPoint_name());
			        		}
			        		patrolstandardlist.add(fstandard);
			        	}
					}
					
					// If the point has no matching standards, data is null and state is still
					// true.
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
				// The online path returns the server's grouping as parsed, without the local
				// grouping above.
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
	
	

}
