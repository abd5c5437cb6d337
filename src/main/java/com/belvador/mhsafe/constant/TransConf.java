/*
 * Maps each named server call to a transaction code and a relative request path, and every path is
 * a query string on /wdk that names an action and a method. Callers either read a constant's
 * fields directly or convert between the two halves with the static lookups: getPathBYCode goes
 * from code to path, getCodeBYPath goes back, and isTransCode asks whether a code resolves to a
 * non-empty path. Both lookups walk values() in declaration order and return at the earliest
 * match, so when several constants share a code, the one declared earliest decides the result. No
 * state changes after class initialisation: each constant holds two final strings set once by the
 * constructor.
 */
package com.belvador.mhsafe.constant;

/**
 * 交易码定义类
 * 0000-登陆
 * 0001-指纹识别
 *
 */
public enum TransConf {
	/**
	 * Code 0000 resolves to this isaappaction doLogins path; TRANS_DOLOGIN further down calls a
	 * method of the same name through dologinsaction under code 2001, so the two entries differ in
	 * both code and path.
	 */
	TRANS_LOGIN("0000", "/wdk?action=obj.isaappaction&method=doLogins"),// 登录
	TRANS_REG_FINGER(
			"0001",
			"/wdk?action=obj.isaappaction&method=fingerPrintUpdateForMobile"),// 指纹注册或认证

	/**
	 * This is the earliest constant with code 0002, so getPathBYCode("0002") returns this
	 * getJpushLabel path. TRANS_GET_PROJECT_DATA, declared next, reuses that code.
	 */
	TRANS_GET_JPUSHLABEL("0002",
				"/wdk?action=obj.dologinsaction&method=getJpushLabel"),
	/**
	 * Reuses 0002 after TRANS_GET_JPUSHLABEL, so a code lookup for 0002 never yields this path.
	 * getCodeBYPath on this path still gives "0002", and passing that back to getPathBYCode
	 * returns the getJpushLabel path. Code that needs this call should read the constant's path
	 * field directly.
	 */
	TRANS_GET_PROJECT_DATA(
			"0002",
			"/wdk?action=obj.isaappaction&method=myProjectListQuerys"), // 获取项目列表

	/**
	 * From here the codes step by one up to 0025 and then jump to 0027. The lookups do not use
	 * numeric order or notice gaps. They compare strings for exact equality only.
	 */
	TRANS_GET_PROJECT_DEVICE_DATA(
			"0003",
			"/wdk?action=obj.isaappaction&method=myProjectDevListQueryForMobile"), // 获取项目设备列表
	TRANS_GET_SCHEME_DATA(
			"0004",
			"/wdk?action=obj.isaappaction&method=mySchemeListQuerys"), // 查询巡查记录
	TRANS_GET_AUDITOR_DATA(
			"0005",
			"/wdk?action=obj.isaappaction&method=getAuditorsForMobile"), // 查询审核人
	TRANS_GET_UPLOAD_TYPE_DATA(
			"0006",
			"/wdk?action=obj.isaappaction&method=getUploadTypeForMobile"), // 获取待巡查分类
	TRANS_GET_UPLOAD_PROJECT_DATA(
			"0007",
			"/wdk?action=obj.isaappaction&method=getUploadProjectForMobile"), // 获取巡查分类下项目
	TRANS_GET_UPLOAD_PROJECT_LOCATION_DATA(
			"0008",
			"/wdk?action=obj.isaappaction&method=getProjectLoctionForMobile"), // 获取巡查项目下位置
	TRANS_GET_UPLOAD_PROJECT_DEVICE_TYPE_DATA(
			"0009",
			"/wdk?action=obj.isaappaction&method=getUploadProjectDeviceTypeForMobile"), // 获取巡查项目下位置下设备分类
	TRANS_GET_UPLOAD_PROJECT_DEVICE_DATA(
			"0010",
			"/wdk?action=obj.isaappaction&method=getUploadProjectDevicesForMobile"), // 获取巡查设备
	TRANS_GET_DEVINFO_BY_SCAN(
			"0011",
			"/wdk?action=obj.isaappaction&method=getDevinfoByScanForMobile"), // 二维码交易码
	TRANS_UPLOAD_EXCEPTION(
			"0012",
			"/wdk?action=obj.isaappaction&method=uploadException"), // 上传故障单交易码
	TRANS_FAULT_HISTORY_LIST_QUERYS(
			"0013",
			"/wdk?action=obj.isaappaction&method=myFaultHistoryListQuerys"), // 获取维修记录
	TRANS_PATROL_LIST_DATA(
			"0014",//获取巡检计划
			"/wdk?action=obj.isaappaction&method=getPatrolListData"), // 待执行巡查
	//以下为安防新增内容
	TRANS_MAKE_PATROLSCHEME(
			"0015",//编制计划保存
			"/wdk?action=obj.isaappaction&method=makePatrolScheme"), // 编制计划保存
	TRANS_AUDIT_PATROLSCHEME(
			"0016",//审核巡检任务
			"/wdk?action=obj.isaappaction&method=auditPatrolScheme"), // 审核计划
	TRANS_VERIFY_PATROLSCHEME("0017",//验证巡检任务
			"/wdk?action=obj.isaappaction&method=verifyPatrolScheme"), // 验证计划
	TRANS_GET_PROJECT_PATROL_LIST_DATA(
			"0018",//获取项目巡检任务
			"/wdk?action=obj.isaappaction&method=getProjectPatrolListData"),//获取项目巡检任务
	TRANS_GET_GET_SCHEME_STATISTICS("0019",//同上，统计计划状态，将过滤条件放在此处了
			"/wdk?action=obj.isaappaction&method=getSchemeStatistics"),
	TRANS_GET_PROJECT_PATROL_DEVICE_LIST_DATA("0020",//获取巡检设备
			"/wdk?action=obj.isaappaction&method=getProjectPatrolDeviceListData"),
	TRANS_GET_DEVICE_STANDARD_LIST_DATA(
			"0021",//获取扫描到的二维码对应设备标准项
			"/wdk?action=obj.isaappaction&method=getDeviceStandardListData"),//获取扫描到的二维码对应设备标准项
	TRANS_GET_PATROL_STANDARD_LIST_DATA("0022",//获取扫描到设备标准项对应的历史巡检记录 
			"/wdk?action=obj.newpatrolaction&method=getPatrolStandardListData"),
	TRANS_START_PATROL_OPERA("0023",//开始巡检 
			"/wdk?action=obj.isaappaction&method=startPatrolOpera"),
	TRANS_END_PATROL_OPERA("0024",//结束巡检
			"/wdk?action=obj.isaappaction&method=endPatrolOpera"),
	TRANS_UPLOAD_PATROL_STANDARD("0025",//上传结果
			"/wdk?action=obj.newpatrolaction&method=uploadPatrolStandard"),
	/**
	 * No constant declares 0026, so isTransCode("0026") is false and getPathBYCode("0026") returns
	 * the empty string.
	 */
	TRANS_BIND_RFID("0027",
			"/wdk?action=obj.isaappaction&method=rfidRelationUpdateForMobile"), // 绑定RFID
	
	/**
	 * This is the only path whose action is wdk.public rather than an obj.* action. The lookups
	 * handle it like any other entry because they compare whole strings.
	 */
	TRANS_UPLOAD_VIDEO(//安防视频 上传
			"0028",
			"/wdk?action=wdk.public&method=multiattachmentupload"),
	
	TRANS_GET_ATTACHMENT_PHOTO("0029",//用设备UUID获取设备的图片
			"/wdk?action=obj.isaappaction&method=getAttachmentPhoto"),
	
	DEVLOCA_TION_UPDATE_FORM_OBILE("0030",//修改编辑过的设备位置
			"/wdk?action=obj.isaappaction&method=devLocationUpdateForMobile"),
	
	DEVLOCA_GET_PATROL_MONITOR_DATA("0031",//首页获取巡检监控数据
			"/wdk?action=obj.isaappaction&method=getHomeMonitorData"),
	
	DEVLOCA_GET_DEVICE_LIST_DATA_BYSCHEME("0032",//首页获取巡检监控数据详情列表
			"/wdk?action=obj.isaappaction&method=getDeviceListDataByScheme"),
	
	DEVLOCA_GET_NEWS_LIST_DATA("0033",//首页获取消息列表
			"/wdk?action=obj.isaappaction&method=getMessageListForMobile"),
	
	DEVLOCA_GET_NEWS_CONTENT_DATA("0034",//首页获取消息内容
			"/wdk?action=obj.isaappaction&method=getMessageInfoForMobile"),
	
	TRANS_GET_PRO_MONITOR_FORMOBILE("0035",//查看系统列表
			"/wdk?action=obj.isaappaction&method=getProMonitorForMobile"),
	
	TRANS_QUER_FAULTHISTORY_BY_UUID("0036",//查看故障报修详情
			"/wdk?action=obj.isaappaction&method=querFaultHistoryByUuidForMobile"),
	
	TRANS_CHECK_ORKING_FORMOBILE("0037",//人员签到
			"/wdk?action=obj.isaappaction&method=checkWorkingForMobile"),
	
	TRANS_PERSON_SIGN_FORMOBILE("0038",//人员签退
			"/wdk?action=obj.isaappaction&method=personSignForMobile"),
	
	TRANS_QUERT_SIGN_HISTORY("0039",//获取签到列表及签到历史记录
			"/wdk?action=obj.isaappaction&method=quertSignHistory"),
	
	TRANS_GET_FIREFIGHTING_STANDARD_LIST_DATA("0040",//获取扫描到的消防设备信息
			"/wdk?action=obj.isaappaction&method=getFirefightingStandardListData"),
	
	TRANS_UPLOAD_PERSON_LOCATION("0041",//上传地理位置
			"/wdk?action=obj.isaappaction&method=uploadPersonLocation"),
	
	TRANS_GET_HYDRAULIC_DEVICE_LIST("0042",//获取管网设备信息
			"/wdk?action=obj.isaappaction&method=getHydraulicDeviceData"),
	
	TRANS_GET_WORK_CHECK_DATA("0043",//获取巡查记录
			"/wdk?action=obj.isaappaction&method=getWorkCheckData"),
	
	TRANS_SUB_CONFIRM_FIRE_ALARM("0044",//确认火警
			"/wdk?action=obj.isaappaction&method=confirmFireAlarm"),
	
	TRANS_GET_SCHEME_CONTENT("0045",//获取计划标准项内容
			"/wdk?action=obj.isaappaction&method=getSchemeInfoForMobile"),
	
	TRANS_UPDATE_PERSON_PHOTO("0046",//更新人员头像
			"/wdk?action=obj.isaappaction&method=updatePersonPhoto"),
	
	TRANS_GET_PERSON_PHOTO_URL("0047",//查询人员头像地址
			"/wdk?action=obj.isaappaction&method=getPersonPhotoUrl"),
	/**
	 * Earliest of the two constants coded 0048, so getPathBYCode("0048") returns this
	 * getHydraulicStatistic path.
	 */
	TRANS_GET_HYDRAULIC_STATISTIC("0048",//管网设备单个分区详情
			"/wdk?action=obj.isaappaction&method=getHydraulicStatistic"),
	/**
	 * Shares 0048 with the entry above and is declared after it, so a code lookup never reaches
	 * this path. For example, getCodeBYPath on this path gives "0048", and getPathBYCode("0048")
	 * then gives the getHydraulicStatistic path.
	 */
	TRANS_GET_MONITOR_SYS_DATA("0048",
			"/wdk?action=obj.isaappaction&method=getMonitorSysData"),//获取监控系统
	TRANS_GET_SYS_INFO_DATA("0049",
			"/wdk?action=obj.isaappaction&method=getSystemDetail"),//获取监控系统分类
	TRANS_GET_SYSTEM_SELECTOR_DATA("0050",
			"/wdk?action=obj.isaappaction&method=getSystemSelector"),//消息限制
	TRANS_UPDATE_SYSTEM_SELECTOR_DATA("0051",
			"/wdk?action=obj.isaappaction&method=updateSystemSelector"),//更新消息限制
	TRANS_ALARM_MESSAGE_CONFIRM("0052",
			"/wdk?action=obj.isaappaction&method=alarmMessageConfirm"),//确认告警消息
	TRANS_GET_ALARMMESSAGE_LISTDATA("0053",
			"/wdk?action=obj.isaappaction&method=alarmMessageQuery"),//查询告警消息列表
	TRANS_ALARM_MESSAGE_HAS_CONFIRMED("0054",
			"/wdk?action=obj.isaappaction&method=alarmMessageHasConfirmd"),//已确认的告警消息
	TRANS_ADD_RFID("0055",
			"/wdk?action=obj.isaappaction&method=addRFIDRelationDev"),//新增RFID关联设备
	TRANS_QUERY_RFID("0056",
			"/wdk?action=obj.isaappaction&method=getDetailInfoByScanForMobile"),//扫描查询RFID详情
	TRANS_SET_DISTURB("0057",
			"/wdk?action=obj.isaappaction&method=setDisturbPattern"),//设置免打扰
	TRANS_SET_MESSAGE_SWITCH("0058",
			"/wdk?action=obj.isaappaction&method=setMessageSwitch"),//设置消息开关
	TRANS_GET_MESSAGE_SETTING("0059",
			"/wdk?action=obj.isaappaction&method=getDisturbState"),//获取消息设置
	TRANS_SET_SWITCH_PROJECT("0060",
			"/wdk?action=obj.isaappaction&method=switchPersonProject"),//切换项目
	/**
	 * Earliest constant with 0061, so that code resolves to the getSysPatrolDaylist path and not
	 * to TRANS_GET_SYS_PATROL_DAY_DETAIL below.
	 */
	TRANS_GET_SYS_PATROL_DAY_LIST("0061",
			"/wdk?action=obj.isaappaction&method=getSysPatrolDaylist"),
	/**
	 * Code 0062 resolves here, because TRANS_GET_PERSONNEL_DATA reuses it later in the list.
	 */
	TRANS_GET_BUILDING_DATE("0062",
			"/wdk?action=obj.isaappaction&method=getRelationBuild"),//获取楼宇
	/**
	 * Code 0063 resolves here, ahead of TRANS_BIND_PERSON_TO_RFID_CARD, which is declared later
	 * with the same code.
	 */
	TRANS_GET_BUILDING_FROOL_DATE("0063",
			"/wdk?action=obj.isaappaction&method=getRelationBuildFrool"),//获取楼层
	/**
	 * Reuses 0061 and so is reachable only through the constant itself; a code lookup for 0061
	 * stops at TRANS_GET_SYS_PATROL_DAY_LIST.
	 */
	TRANS_GET_SYS_PATROL_DAY_DETAIL("0061",
			"/wdk?action=obj.isaappaction&method=getSysPatrolDayDetail"),
	/**
	 * Reuses 0062 after TRANS_GET_BUILDING_DATE, so getPathBYCode("0062") never returns
	 * getPersonCardInfor.
	 */
	TRANS_GET_PERSONNEL_DATA("0062",
			"/wdk?action=obj.isaappaction&method=getPersonCardInfor"),//获取人员卡信息
	/**
	 * Reuses 0063 after TRANS_GET_BUILDING_FROOL_DATE, so the code lookup returns that
	 * building-floor path instead of this one.
	 */
	TRANS_BIND_PERSON_TO_RFID_CARD("0063",
			"/wdk?action=obj.isaappaction&method=bindPersonToRfidCard"),//人员绑定RFID卡
	TRANS_GET_CHECK_ITSELF_STANDARD("0064",
			"/wdk?action=obj.isaappaction&method=getCheckItselfStandard"),
	TRANS_UPLOAD_CHECK_STANDARD("0065",
			"/wdk?action=obj.isaappaction&method=uploadCheckStandard"),
	TRANS_GET_CHECK_NUM("0066",
			"/wdk?action=obj.isaappaction&method=getCheckNum"),

	TRANS__QUERY_USER_INFO(
			"0067", 
			"/wdk?action=obj.mhshaction&method=queryUserInfo"),
	
	TRANS_QUERY_MSG(//消息推送
			"0068",  
			"/wdk?action=obj.isaappaction&method=QueryMsg"),
	/**
	 * Earliest of the two 0069 entries, so getPathBYCode("0069") returns the QueryReportInfor
	 * path.
	 */
	TRANS_QUERY_REPORT_EATIL(//查看报表
			"0069", 
			"/wdk?action=obj.isaappaction&method=QueryReportInfor"),
	/**
	 * Reuses 0069 and is declared after TRANS_QUERY_REPORT_EATIL, so only the constant itself
	 * gives this getPushMsgForIOS path.
	 */
	TRANS_QUERY_PUSH_MSG(//查看推送消息
			"0069", 
			"/wdk?action=obj.isaappaction&method=getPushMsgForIOS"),
	TRANS_GET_PATROL_STANDARD(//获取巡检标准项
			"0070", 
			"/wdk?action=obj.isaappaction&method=getPatrolStandard"),
	
	TRANS_UPLOAD_SCHEME_STANDARD(//上传巡检标准项
			"0071", 
			"/wdk?action=obj.isaappaction&method=uploadSchemeStandard"),
	/**
	 * Earliest of five constants coded 0073; the others are TRANS_GET_FIREDEPARTMENT, the two
	 * MAINFRAMED entries and TRANS_GET_FIRE_MESSAGE. Therefore getPathBYCode("0073") always
	 * returns the getAuthority path, and moving any of the others above this line would change
	 * that result.
	 */
	TRANS_GET_AUTHORITY_STANDARD(
			"0073", 
			"/wdk?action=obj.isaappaction&method=getAuthority"),
	TRANS_GET_FIREDEPARTMENT(
			"0073", 
			"/wdk?action=obj.isaappaction&method=submitInfoToFireDepartment"),
	TRANS_GET_MAINFRAMED_DATA(
			"0073", 
			"/wdk?action=obj.isaappaction&method=getMainframedData"),
	TRANS_GET_MAINFRAMED_DETI_DATA(
			"0073", 
			"/wdk?action=obj.isaappaction&method=getMainframedDetilData"),
	
	/**
	 * Earliest of three 0076 entries; TRANS_GET_MONITORFORLIQUID and
	 * TRANS_SHOPZONE_FAULT_HISTORY_LIST_QUERYS come later. So 0076 resolves to
	 * uploadPersonnelNotarize.
	 */
	TRANS_UPLOAD_PERSONNEL_NOTARIZE(
			"0076",//上传人员公证信息
			"/wdk?action=obj.isaappaction&method=uploadPersonnelNotarize"),
	
	/**
	 * Code 0077 resolves here. TRANS_SHOPZONE_FAULT_HISTORY_QUERYS reuses it further down.
	 */
	TRANS_GET_EMERGENCY_ATTACH(
			"0077",//获取应急附件
			"/wdk?action=obj.isaappaction&method=getEmergencyAttach"),
	
	/**
	 * Code 0078 resolves here, ahead of TRANS_SHOPZONE_SET_FAULT_HISTORY_QUERYS.
	 */
	TRANS_QUERY_PERSONNEL_NOTARIZE(
			"0078",//查询人员公证状态
			"/wdk?action=obj.isaappaction&method=queryPersonnelNotarize"),
	
	/**
	 * Code 0079 resolves here, ahead of TRANS_GET_ATTACH.
	 */
	TRANS_QUERY_PERSONNEL_NOTARIZE_LIST(
			"0079",//查询人员公证附件
			"/wdk?action=obj.isaappaction&method=getNotarizePersonnel"),
	/**
	 * Declared after 0079 but still the earliest of three 0074 entries, ahead of both password
	 * constants. This shows that list position, not numeric value, decides which constant a shared
	 * code returns.
	 */
	TRANS_GET_HYDRANTSYSTEM(
				"0074",//获取消火栓系统信息
				"/wdk?action=obj.isaappaction&method=getMonitorForSpraySystem"),
		/**
		 * Earliest 0075 entry, so the code lookup returns getMonitorSecondStatistics rather than
		 * the shop-zone uploadException path declared later.
		 */
		TRANS_GET_HYDRANTMESSAGE(
				"0075",//获取端子信息
				"/wdk?action=obj.isaappaction&method=getMonitorSecondStatistics"),
		TRANS_GET_MONITORFORLIQUID(
				"0076",//水池水位次系统信息
				"/wdk?action=obj.isaappaction&method=getMonitorForLiquid"),
		/**
		 * The only constant with 0072, so this code round-trips: getCodeBYPath on this path gives
		 * "0072", and getPathBYCode("0072") gives this path back.
		 */
		TRANS_GET_PATROLTYPE_STANDARD(
				"0072", 
				"/wdk?action=obj.isaappaction&method=getUploadProjectPatrolTypeForMobile"),
		TRANS_GET_FIRE_MESSAGE(
				"0073", 
				"/wdk?action=obj.isaappaction&method=getFireMessage"),
		
		/**
		 * Reuses 0074 after TRANS_GET_HYDRANTSYSTEM, so getPathBYCode("0074") returns
		 * getMonitorForSpraySystem and not changePassword.
		 */
		TRANS_CHANGE_PASSWORD(
				"0074", 
				"/wdk?action=obj.mhaction&method=changePassword"),
		
		TRANS_CHANGE_NEW_PASSWORD(
				"0074", 
				"/wdk?action=obj.mhaction&method=changeNewPassword"),
		
		/**
		 * Code 0080 resolves to getShopStatistics because this is declared before
		 * TRANS_GET_MERCHANTINFO.
		 */
		TRANS_GET_MESSAGE_STATISTICAL(//商户经营用
				"0080", 
				"/wdk?action=obj.shopmangeraction&method=getShopStatistics"),
		/**
		 * Code 0081 resolves here, ahead of TRANS_GET_MERCHANTATTACH.
		 */
		TRANS_GET_OPERATING_DETAIL(
				"0081", 
				"/wdk?action=obj.shopmangeraction&method=getShopRunningInfo"),
		
		TRANS_SHOPZONE_UPLOAD_EXCEPTION(//商户安全
				"0075", 
				"/wdk?action=obj.shopnormalaction&method=uploadException"),
		TRANS_SHOPZONE_FAULT_HISTORY_LIST_QUERYS(//商户安全
				"0076", 
				"/wdk?action=obj.shopnormalaction&method=getUploadException"),
		TRANS_SHOPZONE_FAULT_HISTORY_QUERYS(//商户安全
				"0077", 
				"/wdk?action=obj.shopnormalaction&method=querFaultHistoryByUuidForMobile"),
		TRANS_SHOPZONE_SET_FAULT_HISTORY_QUERYS(//商户安全上报故障
				"0078", 
				"/wdk?action=obj.shopnormalaction&method=auditPatrolScheme"),
		
		TRANS_GET_ATTACH(//查询巡检记录
				"0079", 
				"/wdk?action=obj.shopnormalaction&method=getAttach"),
		
		TRANS_GET_MERCHANTINFO(//查询商户主信息
				"0080", 
				"/wdk?action=obj.shopnormalaction&method=getMerchantInfo"),
		
		TRANS_GET_MERCHANTATTACH(//获取主页图片
				"0081", 
				"/wdk?action=obj.shopnormalaction&method=getMerchantAttach"),
		TRANS_GET_TODAT_CHECK_STATISTICAL(//今日巡检情况
				"0082", 
				"/wdk?action=obj.shopmangeraction&method=getTodayCheckStatistical"),
		TRANS_GET_TODAY_CHECK_SUPERVISE(//今日巡检
				"0083", 
				"/wdk?action=obj.shopmangeraction&method=getTodayCheckSupervise"),
		TRANS_GET_SHOP_CHECK_CHART(//巡检一览表
				"0084", 
				"/wdk?action=obj.shopmangeraction&method=getShopCheckChart"),
		
		/**
		 * Earliest of three 0085 entries, ahead of TRANS_GET_RUN_DRAWING_INFO and
		 * TRANS_SET_MERCHANTINFO, so 0085 resolves to getPartitionInfo.
		 */
		TRANS_GET_PARTITIONI_NFO(//分区信息
				"0085", 
				"/wdk?action=obj.shopnormalaction&method=getPartitionInfo"),
		
		/**
		 * Code 0086 resolves here, ahead of TRANS_GET_MERCHANTHISTORY.
		 */
		TRANS_GET_MERCHANT_PERSONLIST(//商户人员信息
				"0086", 
				"/wdk?action=obj.shopnormalaction&method=getMerchantPersonList"),
		
		TRANS_GET_RUN_DRAWING_INFO(//图纸信息
				"0085", 
				"/wdk?action=obj.shopnormalaction&method=getRunDrawingInfo"),
		
		/**
		 * Earliest of four 0087 entries; the three isaappaction entries further down with that
		 * code are never returned by a code lookup.
		 */
		TRANS_ADD_MERCHANT_PERSON(//新增商户人员
				"0087", 
				"/wdk?action=obj.shopnormalaction&method=addMerchantPerson"),
		
		/**
		 * Code 0088 resolves to detMerchantPerson, ahead of TRANS_GET_WUBAO_DATA.
		 */
		TRANS_DET_MERCHANT_PERSON(//注销
				"0088", 
				"/wdk?action=obj.shopnormalaction&method=detMerchantPerson"),
		
		/**
		 * Code 0089 resolves to upMerchantPerson, ahead of TRANS_SET_LINE_TYPE.
		 */
		TRANS_SET_MERCHANT_PERSON(//编辑
				"0089", 
				"/wdk?action=obj.shopnormalaction&method=upMerchantPerson"),
		
		TRANS_SET_MERCHANTINFO(//修改商户信息
				"0085", 
				"/wdk?action=obj.shopnormalaction&method=modificationMerchantInfo"),
		TRANS_GET_MERCHANTHISTORY(//商户档案
				"0086", 
				"/wdk?action=obj.shopnormalaction&method=getMerchantHistory"),
		TRANS_GETFIRE_FATTACH(
				"0087", 
				"/wdk?action=obj.isaappaction&method=getFireFattach"),
		TRANS_GETFDES_UUID(
				"0087", 
				"/wdk?action=obj.isaappaction&method=getFdes_uuid"),
		TRANS_PICMAKE_VIEW(
				"0087", 
				"/wdk?action=obj.isaappaction&method=picmakeview"),
		TRANS_GET_WUBAO_DATA(
				"0088", 
				"/wdk?action=obj.isaappaction&method=getMisdeclarationType"),
		TRANS_SET_LINE_TYPE(
				"0089", 
				"/wdk?action=obj.isaappaction&method=setLinetype"),
		TRANS_SET_APP_EXCEPTION(
				"0090", 
				"/wdk?action=obj.isaappaction&method=setAppException"),
		//维保管理
		GET_MAINENANCETASK_HISTORY(
				"0091", 
				"/wdk?action=obj.organizationaction&method=getMaintenanceTaskHistory"),
		//一键报警
		TRANS_YI_JIAN_BAO_JING(
				"0092", 
				"/wdk?action=obj.isaappaction&method=yiJianBaoJing"),
		
		/**
		 * Codes jump from 0092 to 0110 here. Nothing in between is declared, so isTransCode is
		 * false for a code such as "0100".
		 */
		TRANS_GET_UNFINISHEDMAINTENANCE_TASK(//待执行维保任务
				"0110", 
				"/wdk?action=obj.organizationaction&method=getUnfinishedMaintenanceTask"),
		
		TRANS_ADD_MAINTENANCE_TASK(//录入维保记录
				"0111", 
				"/wdk?action=obj.organizationaction&method=addMaintenanceTask"),
		
		TRANS_GET_PROJECT_DETAIL(//该项目下某一类系统和设备的总数
				"0112", 
				"/wdk?action=obj.organizationaction&method=getProjectDetail"),
		
		TRANS_GET_MONITOR_LIST(//参数传过来 返回主机info
				"0113", 
				"/wdk?action=obj.isaappaction&method=getParamForFireMainHostTest"),
		TRANS_START_MAINTENANCE_TASK(//开始维保
				"0114", 
				"/wdk?action=obj.organizationaction&method=startMaintenanceTask"),
	
		TRANS_GET_UNFINISHED_EMERGENCY_TASK(//待执行应急任务
				"0115", 
				"/wdk?action=obj.organizationaction&method=getUnfinishedEmergencyTask"),
		TRANS_ADD_EMERGENCY_TASK(//录入应急记录
				"0116", 
				"/wdk?action=obj.organizationaction&method=addEmergencyTask"),
		TRANS_FINISH_MAINTENANCE_TASK(//完成维保
				"0117", 
				"/wdk?action=obj.organizationaction&method=finishMaintenanceTask "),
		TRANS_ADD_EMERGENCY_TASK_ATTACH(//提交录入应急记录附件
				"0118", 
				"/wdk?action=obj.organizationaction&method=addEmergencyTaskAttach"),
		
		TRANS_FINISH_EMERGENCY_TASK(//完成应急任务
				"0119", 
				"/wdk?action=obj.organizationaction&method=finishEmergencyTask"),
		
		TRANS_GET_MAINENANCETASK_ATTAC(//获取模板
				"0120", 
				"/wdk?action=obj.organizationaction&method=getMaintenanceTaskAttac"),
		
		TRANS_ADD_MAINTENANCE_ATTACH(//更新模板
				"0121", 
				"/wdk?action=obj.organizationaction&method=addMaintenanceAttach"),
		
		TRANS_GET_DEVICE_MONITOR_RECORD(//根据二维码内容得知是哪一台设备
				"0122", 
				"/wdk?action=obj.organizationaction&method=getDeviceMonitorRecord"),
		
		

		TRANS_GET_EMERGENCY_TASK_ATTACREC(//应急上一次录入的数据
				"0123", 
				"/wdk?action=obj.organizationaction&method=getEmergencyTaskAttacRec"),
		
		TRANS_GET_EMERGENCY_TASK_ATTAC(//获取应急附件文档
				"0124", 
				"/wdk?action=obj.organizationaction&method=getEmergencyTaskAttac"),
		
		TRANS_GET_MAINENANCETASK_ATTACREC(//获取上次录入的维保任务的数据
				"0125", 
				"/wdk?action=obj.organizationaction&method=getMaintenanceTaskAttacRec"),
		TRANS_GET_MAINENANCETASK_STATISTICS(//获取近12个月的统计数据 包括维保次数和故障次数
				"0126", 
				"/wdk?action=obj.organizationaction&method=getMaintenanceTaskStatistics"),
		TRANS_GET_PROJECTLIST(//获取用户项目列表
				"0127", 
				"/wdk?action=obj.organizationaction&method=getProjectList"),
		TRANS_GET_MORE_DEVICE_MONITOR_RECORD(//获取更详细的设备信息
				"0128", 
				"/wdk?action=obj.organizationaction&method=getMoreDeviceMonitorRecord"),
		//获取某人轨迹
		TRANS_GET_FPERSONTRACK(
				"0129", 
				"/wdk?action=obj.organizationaction&method=getFpersonTrack"),
		//删除附件
		TRANS_DELETE_ATTACH(
				"0130", 
				"/wdk?action=obj.organizationaction&method=deleteAttach"),
		//开始应急
		TRANS_START_EMERGENCY_TASK(
				"0131", 
				"/wdk?action=obj.organizationaction&method=startEmergencyTask"),
		/**
		 * Six consecutive powersystemaction calls take codes 0132 through 0137, each used once.
		 */
		TRANS_GET_POWER_SYSTEM_DATA(	// 我的配电系统
				"0132", 
				"/wdk?action=obj.powersystemaction&method=getPowerSystemData"),
		TRANS_GET_ALARM_TYPE_DATA(	// 告警类型：故障报警或预警
				"0133", 
				"/wdk?action=obj.powersystemaction&method=getAlarmTypeData"),
		TRANS_GET_POWER_DEVLIST(	// 具体配电系统列表
				"0134", 
				"/wdk?action=obj.powersystemaction&method=getPowerDevList"),
		TRANS_GET_DEV_ALARM_DATA(	// 获取设备告警信息
				"0135", 
				"/wdk?action=obj.powersystemaction&method=getDevAlarmData"),
		
		TRANS_GET_DEV_DERAIL(	//获取设备详细信息
				"0136", 
				"/wdk?action=obj.powersystemaction&method=getDevDetail"),
		TRANS_SEND_DEV_SATA(	//配电箱8路5A喷水头启动/停止/复位
				"0137", 
				"/wdk?action=obj.powersystemaction&method=sendDevSata"),
		// 获取所有后台资料所有资料信息
		TRANS_ASY_BASE_DATA(
				"1001", 
				"/wdk?action=obj.asydateaction&method=AsyOfflineBaseData"),
		// 获取所有后台业务数据所有资料信息
		TRANS_ASY_BUSINESS_DATA(
				"1002", 
				"/wdk?action=obj.asydateaction&method=AsyOfflineBusData"),

		/**
		 * Numbering resumes at 0151 after the two 100x entries above. Codes 0138 to 0150 are not
		 * declared.
		 */
		TRANS_DEVICE_DETAIL(
				"0151",
				"/wdk?action=obj.deviceaction&method=getDeviceDetail"),// 获取设备详情
		TRANS_ADD_DEVICE(
				"0152", 
				"/wdk?action=obj.deviceaction&method=addDevice"),// 新增设备
		TRANS_DET_DEVICE(
				"0153",
				"/wdk?action=obj.deviceaction&method=detDevice"),// 删除设备
		TRANS_GET_NOPATROLREASON(
				"0154",
				"/wdk?action=obj.patroaction&method=getNoPatrolReason"),// 获取未巡查原因
		TRANS_SET_FAIL_PATROL_PEASON(
				"0155", 
				"/wdk?action=obj.patroaction&method=setFailPatrolReason"),// 提交巡检审核无法通过的原因
		TRANS_MY_MONITOR(
				"0156", 
				"/wdk?action=obj.deviceaction&method=getMyMonitor"),// 首页地图上查询 我的监控 获取分区数量及系统数量
		// 人员管理接口
		TRANS_GET_PROCEDURE_CONFIGURE(
				"0161",
				"/wdk?action=obj.dailymanagement&method=getProcedureConfigure"),// 获取审核人员工序接口
		TRANS_GET_AUDIT_PERSON(
				"0162", 
				"/wdk?action=obj.dailymanagement&method=getAuditPerson"),// 获取审核人接口
		TRANS_NEW_UPLOAD_EXCEPTION(
				"0163", 
				"/wdk?action=obj.dailymanagement&method=uploadException"),// 故障接口
		TRANS_NEW_DEVICE_REPLACE(
				"0164", 
				"/wdk?action=obj.dailymanagement&method=devReplace"),// 替换接口
		TRANS_NEW_DEVICE_ACRAP(
				"0165", 
				"/wdk?action=obj.dailymanagement&method=deviceScrap"),// 报废接口
		TRANS_ADD_DEVICE_EXCEPTION(
				"0166", 
				"/wdk?action=obj.dailymanagement&method=addDevice"),// 新增接口
		TRANS_GET_STARTED_TASK(
				"0167",
				"/wdk?action=obj.dailymanagement&method=getIStartedTask"),// 已开始的任务列表接口
		TRANS_GET_UNTREATED_TASK(
				"0168", 
				"/wdk?action=obj.dailymanagement&method=getUntreatedTask"),// 待处理的任务列表接口
		TRANS_GET_DERAILS(
				"0169", 
				"/wdk?action=obj.dailymanagement&method=getDetails"),// 获取详情接口
		TRANS_GET_DERAILS_AUDITPERSON(
				"0170",
				"/wdk?action=obj.dailymanagement&method=getDetailsAuditPerson"),// 获取审核详情接口
		TRANS_UP_DATEPASS(
				"0171", 
				"/wdk?action=obj.dailymanagement&method=updatePass "),// 巡检审核 通过  不通过接口
		TRANS_AUDIT_PERSON_MARKER(
				"0172",
				"/wdk?action=obj.dailymanagement&method=AuditPersonMarker"),// 巡检审核 标记通过、未通过接口
		TRANS_GET_DETAILS_AUDIT_PERSON_ATTACH(
				"0173",
				"/wdk?action=obj.dailymanagement&method=getDetailsAuditPersonAttach"),// 获取巡检任务的附件接口
		TRANS_GET_PATROL_TYPE_REQUEST(
				"0174",
				"/wdk?action=obj.isaappaction&method=getPatrolType"),//巡检计划分类
    /**
     * Earliest 2014 entry, so getPathBYCode("2014") returns this zhuanfa path rather than the
     * getAlarmStatisticList path declared later.
     */
    TRANS_UP_ZHUANFA("2014",
			"/wdk?action=obj.dailymanagement&method=zhuanfa "),// 转发任务接口
	//安防巡检
	TRANS_GET_RATROLRELATION_BUILDING_FROOL(
			"0175",
			"/wdk?action=obj.isaappaction&method=getPatrolRelationBuildFrool"),//巡检楼层
	TRANS_GET_MONITOR_ALARMDETAIL(
			"0176",
			"/wdk?action=obj.deviceaction&method=getMonitorAlarmDetail"),//系统告警详情
	TRANS_GET_FMANAGERMODULE(
			"0177",
			"/wdk?action=obj.dologinsaction&method=getFManagerModule"),//预留接口
	TRANS_TASKREVOKED(
			"0178",
			"/wdk?action=obj.dailymanagement&method=TaskRevoked"),//已开始任务撤销接口
	TRANS_GET_PERSON_CAMERA(
			"0180",
			"/wdk?action=obj.dologinsaction&method=getPersonCamera"),//单个摄像头获取数据接口
	TRANS_GET_PERSON_CAMERALIST(
			"0181",
			"/wdk?action=obj.dologinsaction&method=getPersonCameraLlist"),//多个摄像头获取数据接口
	
	/**
	 * Code 2001 belongs to this dologinsaction login only; code 0000 still maps to the
	 * isaappaction login at the top.
	 */
	TRANS_DOLOGIN(
			"2001",
			"/wdk?action=obj.dologinsaction&method=doLogins"),//登录
	
	TRANS_GETMENUPERMISSIONS(
			"2002",
			"/wdk?action=obj.dologinsaction&method=getMenuPermissions"),//获取登陆用户功能菜单权限
	/**
	 * Code 2003 resolves to getPersonalInfo, because the advertising entry that reuses it is
	 * declared next.
	 */
	TRANS_GETPERSONALINFO(
			"2003",
			"/wdk?action=obj.dologinsaction&method=getPersonalInfo"),//获取登陆用户个人信息
	
	/**
	 * Reuses 2003, so getPathBYCode("2003") never returns this getAdvertisingListdate path.
	 */
	TRANS_GETADVERTISINGLISTDATE(
			"2003",
			"/wdk?action=obj.advertisingaction&method=getAdvertisingListdate"),//获取广告
	TRANS_UPDATEFIMUUID(//注册推送id
			"2004",
			"/wdk?action=obj.dologinsaction&method=updateFimUuid"),
	TRANS_GETFIRECAMERALIST(
			"2005",
			"/wdk?action=obj.dologinsaction&method=getFireCameraLlist"),//消防摄像头列表
	TRANS_GETFIRECAMERALDATE(
			"2006",
			"/wdk?action=obj.dologinsaction&method=getFireCameraDate"),//消防获取单个摄像头
	/**
	 * Code 2007 resolves to pushMsg; TRANS_GET_APPANNOUNCE on the next line shares it and is never
	 * returned by a code lookup.
	 */
	TRANS_PUSH_MSG("2007", "/wdk?action=obj.dologinsaction&method=pushMsg"),// 推送公告
	TRANS_GET_APPANNOUNCE("2007", "/wdk?action=obj.dologinsaction&method=getAppAnnounce"),// 获取公告
	TRANS_RESTART_PATROL_OPERA(//重新开始巡检 
			"2008", 
			"/wdk?action=obj.dologinsaction&method=restartPatrolOperate"),
	/**
	 * Code 2015 resolves here, ahead of TRANS_GET_SHOP_AUDIT_PERSON.
	 */
	TRANS_GETDEVICESTATE_INFOR(//通过标准项uuid或者状态来获取设备信息列表
			"2015", 
			"/wdk?action=obj.dologinsaction&method=getDeviceStateInfor"),
	
	/**
	 * Code 2016 resolves here, ahead of TRANS_UPLOAD_SHOP_EXCEPTION.
	 */
	TRANS_GETDEVICEMONITOR_INFOR(//监控列表
			"2016", 
			"/wdk?action=obj.dologinsaction&method=getDeviceMonitorInfor"),
	
	/**
	 * Code 2017 resolves here, ahead of the fire-control console entry declared after the shop
	 * entries.
	 */
	TRANS_GETMONITORSTATISTIC(//监控统计信息
			"2017", 
			"/wdk?action=obj.dologinsaction&method=getMonitorStatistic"),
	
	/**
	 * Codes 2010 to 2013 are declared after 2017 and each is used once. Only the relative order of
	 * equal strings affects the lookups.
	 */
	TRANS_GETANTITHEGTALARMDETAIL(//防盗报警详情
			"2010", 
			"/wdk?action=obj.deviceaction&method=getAntiTheftAlarmDetail"),
	
	TRANS_REQINFRAREDALARMMACHINEINFO(//红外报警主机信息
			"2011", 
			"/wdk?action=obj.dologinsaction&method=reqInfraredAlarmMachineInfo"),
	TRANS_REQINFRAREDALARMMSG(//获取入侵报警记录
			"2012", 
			"/wdk?action=obj.dologinsaction&method=reqInfraredAlarmMsg"),
	TRANS_GETALARMSTATISTIC(//报警统计
			"2013", 
			"/wdk?action=obj.deviceaction&method=getAlarmStatistic"),
	/**
	 * Reuses 2014 after TRANS_UP_ZHUANFA, so only the constant itself gives this path.
	 */
	TRANS_GET_ALARM_STATISTICLIST(
			"2014", 
			"/wdk?action=obj.deviceaction&method=getAlarmStatisticList"),//报警设备列表
	/**
	 * Reuses 2015 and so loses the code lookup to TRANS_GETDEVICESTATE_INFOR.
	 */
	TRANS_GET_SHOP_AUDIT_PERSON(
			"2015", 
			"/wdk?action=obj.dailymanagement&method=getShopAduitor"),//获取商户经营  巡检审核人接口
	/**
	 * Reuses 2016 and so loses the code lookup to TRANS_GETDEVICEMONITOR_INFOR.
	 */
	TRANS_UPLOAD_SHOP_EXCEPTION(
			"2016", 
			"/wdk?action=obj.dailymanagement&method=uploadShopException"),//上报商户经营  故障上传接口
	//消防统计
	TRANS_GET_FIRE_CONTROL_CONSOLE_LIST(//消防统计
			"2017", 
			"/wdk?action=obj.isaappaction&method=getFireControlConsoleList"),
	//巡检审核新增
	TRANS_GET_GROUP_AUDITOR_DATA(
			"2018",
			"/wdk?action=obj.isaappaction&method=getAuditorsGroupForMobile"), // 查询审核角色
	TRANS_GET_SYSPATROLDAYDETAILFATTACH(//查看概况
			"2019", 
			"/wdk?action=obj.isaappaction&method=getSysPatrolDayDetailfattach"),
	
	/**
	 * Code 2022 is declared before 2020 and 2021. That does not matter because no other entry uses
	 * these codes.
	 */
	TRANS_GET_POINT_STANDARD_DETAIL(//设备标准项详情
			"2022",
			"/wdk?action=obj.deviceaction&method=getPointStandardDetail"),
	
	TRANS_GET_ALARM_STATISTICLIST_DETAIL(//报警记录详情
			"2020", 
			"/wdk?action=obj.deviceaction&method=getAlarmStatisticListDetail"),
	
	TRANS_GET_PERMAINTINFO_DETAIL(//获取维保信息详情
			"2021", 
			"/wdk?action=obj.dologinsaction&method=getPerMaintInfoDetail"),
	
	TRANS_GET_PERMAINTINFO(//获取维保信息
			"2023", 
			"/wdk?action=obj.dologinsaction&method=getPerMaintInfo"),
	
	TRANS_GET_HELPINFOCLASS(//帮助 
			"2024", 
			"/wdk?action=obj.dologinsaction&method=getHelpInfoClass"),
	
	TRANS_INSPECTIONSERVICE(//人员轨迹统计
			"2025", 
			"/wdk?action=obj.dologinsaction&method=InspectionService"),
	
	TRANS_COMMONLOGIN(//工服登录
			"2026", 
			"/wdk?action=obj.mhshaction&method=CommomLogin"),
	TRANS_READ_FMESSAGE(//消息已读
			"2027", 
			"/wdk?action=obj.dologinsaction&method=redFmessage"),
	
	TRANS_SET_FIRE_SHOW_MODE(//消防主机监控配置
			"2028", 
			"/wdk?action=obj.mhshaction&method=setFireShowMode"),
	
	TRANS_GET_CONTROL_ROOMCAMERAL_LIST(//消防主机监控获取监控中心
			"2029", 
			"/wdk?action=obj.mhshaction&method=getControlRoomCameralList"),
	
	TRANS_GET_VIDEO_CHECK_RECORD(//查看用户的录像记录
			"2030", 
			"/wdk?action=obj.mhshaction&method=getVideoCheckRecord"),
	
	TRANS_SUBMIT_VIDEO_CHECK_RECORD(//提交录像记录
			"2031", 
			"/wdk?action=obj.mhshaction&method=submitVideoCheckRecord"),
	
	TRANS_GET_CHECK_GROUP(//查询巡检组
			"2032", 
			"/wdk?action=obj.mhshaction&method=getCheckGroup"),
	TRANS_GET_CHECK_GROUP_PERSON(//巡检组人员
			"2033", 
			"/wdk?action=obj.mhshaction&method=getCheckGroupPerson"),
	
	TRANS_GET_PATROL_STATISTICS(//查询巡检统计
			"2034", 
			"/wdk?action=obj.mhshaction&method=getPatrolStatistics"),
	
	TRANS_GET_PATROL_FILTER_LIST(//巡检筛选列表
			"2035", 
			"/wdk?action=obj.mhshaction&method=getPatrolFilterList"),
	
	TRANS_GET_PATROL_POINT_LIST(//巡检点列表
			"2036", 
			"/wdk?action=obj.mhshaction&method=getPatrolPointList"),
	
	TRANS_GET_PATROL_POINT_BY_NAME(//巡检点列表(根据名字)
			"2037", 
			"/wdk?action=obj.mhshaction&method=getPatrolPointByName"),
	
	TRANS_GET_POINT_PATROL_DETAIL(//巡检点查看执行记录
			"2038", 
			"/wdk?action=obj.mhshaction&method=getPointPatrolDetail"),
	
	TRANS_GET_PATROL_SCHEME_RECORD(//我的巡查列表记录查询
			"2039", 
			"/wdk?action=obj.mhshaction&method=getPatrolSchemeRecord"),
	
	TRANS_GET_SCHEME_PATROL_DETAIL(//我的巡查路线详情
			"2040", 
			"/wdk?action=obj.mhshaction&method=getSchemePatrolDetail"),
	
	TRANS_QUERY_MAINTAIN_RECORD_DETAIL(//维保记录详情
			"2041", 
			"/wdk?action=obj.maintainaction&method=queryMainTainRecordDetail"),
	TRANS_UPDATE_MYMAINTAIN(//更新维保记录
			"2042", 
			"/wdk?action=obj.maintainaction&method=updateMyMainTain"),
	
	TRANS_GET_POINT_STANDARDDETAIL_PIC(//设备标准项详情列表
			"2043", 
			"/wdk?action=obj.deviceaction&method=getPointStandardDetailPic"),
	/**
	 * The semicolon after this constant ends the constant list. New entries go before it, and an
	 * entry that reuses an existing code must be placed before the current holder to be returned
	 * by getPathBYCode.
	 */
	TRANS_GET_WORK_CHECK_RECORD(//巡查计划记录接口
			"2044", 
			"/wdk?action=obj.mhshaction&method=getWorkCheckRecord");

	/**
	 * Public and final, so callers may read it directly or through getTransCode. The lookups
	 * compare this value with equals, so it must be non-null for getPathBYCode not to throw.
	 */
	public final String transCode;
	/**
	 * Relative request path, never empty for any declared constant. isTransCode depends on that,
	 * because it treats an empty path as "code not found".
	 */
	public final String path;

	/**
	 * Runs once per constant during class initialisation. Arguments are stored unchecked; every
	 * constant above passes two non-null literals.
	 */
	private TransConf(String transCode, String path) {
		this.transCode = transCode;
		this.path = path;
	}

	public String getTransCode() {
		return transCode;
	}

	public String getPath() {
		return path;
	}

	/**
	 * 根据transCode查找对应的path
	 * 
	 * @param transCode
	 * @return
	 */
	public static String getPathBYCode(String transCode) {
		// values() returns a new array in declaration order on every call, so each lookup is a
		// linear scan over all constants.
		for (TransConf tc : TransConf.values()) {
			// The call is made on the stored code, so a null argument is simply unequal to every
			// constant. The loop then runs out and returns the empty string rather than throwing.
			if (tc.getTransCode().equals(transCode)) {
				// Returns at the earliest match. For example, "0073" returns the getAuthority path
				// even though four later constants share that code.
				return tc.getPath();
			}
		}
		// The empty string means no constant has this code. Callers, including isTransCode, test
		// for it instead of null.
		return "";
	}
	/**
	 * 根据path查找对应的transCode
	 * 
	 * @param path
	 * @return
	 */
	public static String getCodeBYPath(String path) {
		// Same scan as getPathBYCode but keyed on the path. Because codes are shared, the result
		// need not round-trip: the getMonitorSysData path gives "0048", which maps back to
		// getHydraulicStatistic.
		for (TransConf tc : TransConf.values()) {
			// Exact, case-sensitive comparison against the stored path; a null argument matches
			// nothing and leads to the empty result.
			if (tc.getPath().equals(path)) {
				return tc.getTransCode();
			}
		}
		// The empty string means the path belongs to no constant.
		return "";
	}

	/**
	 * Returns true for any code that at least one constant declares, whichever constant the lookup
	 * lands on. Both null and "" give false, because no constant matches them.
	 */
	public static boolean isTransCode(String transCode) {
		// getPathBYCode returns either a declared path or the empty literal and never null, so
		// comparing against "" is enough to detect a miss.
		if ("".equals(getPathBYCode(transCode))) {
			return false;
		}
		return true;
	}
}
