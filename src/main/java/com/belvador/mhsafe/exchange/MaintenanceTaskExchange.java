/*
 * Each method sends one request through the inherited jsonHttpExchange and returns a typed Resp.
 * The requests cover maintenance and emergency task steps, task attachments, device monitoring
 * records, power supply data, alarm types and records, device status reports, one-key alarms,
 * extinguisher checks, procedure configuration, auditors, exception reports and device
 * replacement. Every method passes url, object and type unchanged to exchangeGetorPost, along with
 * the decode class. If ApplicationException is thrown, the method returns a failed Resp with a
 * fixed network message instead. Nothing is stored here between calls.
 */
package com.belvador.mhsafe.exchange;

import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.exception.ApplicationException;
import com.belvador.mhsafe.entity.base.AuditorInFo;
import com.belvador.mhsafe.paramatable.RespondParam;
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

/**
 * ComExchange's calls for maintenance and emergency tasks, electrical monitoring, device alarms, one-key
 * alarm, extinguishers, procedures.
 */
public class MaintenanceTaskExchange extends BuildingShopExchange {
	/**
	 * 任务办完(维修)。
	 * 
	 */
	public Resp<RespondParam> finishMaintenanceTaskRun(String url,Object object,int type) throws ApplicationException{
		// No initializer is needed here. The try and the catch both assign data, which satisfies
		// Java's definite-assignment rule.
		Resp<RespondParam> data;
		try {
			// A single RespondParam is enough for a finish command. Callers read its state to
			// learn whether the task was closed.
			data = jsonHttpExchange.exchangeGetorPost(
					url, object, type, RespondParam.class);
		} catch (ApplicationException e) {
			// After this catch, the ApplicationException never reaches the caller. The declared
			// throws clause is kept only in the signature.
			e.printStackTrace();
			data=new Resp<RespondParam>();
			data.setState(false);
			// For example, if the network drops while finishing a task, the result is state false
			// with this fixed message.
			data.setErrorMessage("网络不稳定，请在有网的环境下重试！");
		}
		return data;
	}
	/**
	 * 新增紧急指派任务。
	 * 
	 */
	public Resp<RespondParam> AddEmergencyTask(String url,Object object,int type) throws ApplicationException{
		Resp<RespondParam> data;
		try {
			// Creating an emergency task uses the same RespondParam reply as the start and finish
			// calls below.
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
			// Starting a maintenance task and starting an emergency task have identical bodies.
			// Only the url the caller passes selects the endpoint.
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
			// The reply type matches StartMaintenanceTaskRun, so both start calls can share the
			// same result handling.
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
		Resp<UnfinishedEmergencyParam[]> data;
		try {
			// Open emergency tasks decode as UnfinishedEmergencyParam[]. An empty array means none
			// are open, while state false means the request failed.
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
			// A maintenance record and an emergency record both come back as RespondParam. Only
			// url and object differ.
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
			// The emergency record upload uses the same failure path as every other call here.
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
			// Device monitoring records decode as DeviceMonitorRecordParam[]. The "more" variant
			// further down decodes DMonitorRecordParam[] instead.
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
			// Finishing an emergency task mirrors finishMaintenanceTaskRun; the url picks the
			// endpoint.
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
        Resp<EmergencyInformation[]> data;
		try {
			// Emergency and maintenance attachments both decode as EmergencyInformation[], so one
			// display path can handle either.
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
        Resp<EmergencyInformation[]> data;
		try {
			// This body is identical to getEmergencyTaskAttacRec apart from the url the caller
			// supplies.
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
		Resp<DMonitorNumberParam[]> data;
		try {
			// Counts for the maintenance and emergency page decode as DMonitorNumberParam[].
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
			// ProjectInFo[] holds the project list. On failure the Resp carries the network
			// message rather than an empty list.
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
		Resp<DMonitorRecordParam[]> data;
		try {
			// Later pages of monitoring records decode as DMonitorRecordParam[], not the
			// DeviceMonitorRecordParam[] used for the first request.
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
			// Track points decode as SysPatrolDetailResp[].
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
			// A delete reply is a single RespondParam. A failed request leaves the record
			// untouched from the caller's view, with state false.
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
			// Power-supply data decodes as ElectricPowerSystemParam[].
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
			// The power-supply list decodes as ElectricalListParam[]. The two detail calls below
			// each use their own type.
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
			// The detail chart endpoint decodes as ElectricalListDetailParam[].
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
		Resp<ElectricalListDetailBackParam[]> data;
		try {
			// The chart data decodes as ElectricalListDetailBackParam[], which is separate from
			// the detail type above.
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
			 // The blank line inside the argument list has no effect; the call takes the same four
			 // arguments as the others.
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
			// Alarm records for devices decode as DevAlarmParam[].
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
			// Alarm history for device or host lists decodes as FalarmTimeParam[].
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
			// Reporting a device status is a command, answered with one RespondParam.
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
		Resp<RespondParam> data;
		try {
			// A one-key alarm that fails on the network returns state false with the fixed
			// message, so the caller has to show that message to the user.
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
			// Extinguisher check details decode as ExtinguisherDetailResp[].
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
			// Adding and deleting extinguisher entries both return RespondParam.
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
			// The delete reply is handled exactly like the add reply above.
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
			// Procedure configuration decodes as DailyManageMentParam[].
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
			// Auditors decode as AuditorInFo[].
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
			// The exception report is answered with RespondParam. The caller checks state before
			// treating the report as sent.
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
		Resp<EquipmentChangeOutParam> data;
		try {
			// Device replacement returns one EquipmentChangeOutParam, not an array and not
			// RespondParam.
			data = jsonHttpExchange.exchangeGetorPost(
					url, object, type, EquipmentChangeOutParam.class);

		} catch (ApplicationException e) {
			
			e.printStackTrace();
			data=new Resp<EquipmentChangeOutParam>();
			data.setState(false);
			// Even for this typed single result, a failure yields a Resp with state false and no
			// EquipmentChangeOutParam set by this method.
			data.setErrorMessage("网络不稳定，请在有网的环境下重试！");
		}
		return data;
	
	}

	
}
