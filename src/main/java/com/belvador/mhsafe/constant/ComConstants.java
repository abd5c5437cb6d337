/*
 * Gathers shared constants: request and scan type codes, workflow node codes, paging sizes, key
 * codes, message and notification IDs, database settings and service address strings. Every field
 * in an interface is implicitly public static final, including the ones declared without
 * modifiers. Many string codes such as "01" repeat across groups, so a value means something only
 * within its own group. A few URL fields are computed by FisApp.serverUrl from a string resource
 * when the interface is first initialized.
 */
package com.belvador.mhsafe.constant;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.application.FisApp;

public interface ComConstants {
	/**
	 * Request type codes, sent under the parameter name held in REQTYPE.
	 */
	public static final String REQTYPE_D = "01";
	public static final String REQTYPE_M = "02";
	public static final String REQTYPE_Q = "03";
	
	public static final String SCAN_TYPE_RFID = "01"; // 扫描类型rfid
	public static final String SCAN_TYPE_FQR_CODE = "02";// 扫描类型二维码
	
	// 拍照文件类型
	public static final String FATTACH_TYPE_VERIFY = "1";// 现场检查验证
	public static final String FATTACH_TYPE_PHOTO = "2";// 现场检查照片
	public static final String FATTACH_TYPE_VOICE = "3";// 现场检查语音
	
	public static final String FFAULT_NODE_UPLOAD_EXCEPTION = "01";//01--客户上报故障/隐患，
	public static final String FFAULT_NODE_MAKE_SCHEME = "02";//02--员工制定方案，
	public static final String FFAULT_NODE_ADUIT_REJECT = "03";//03--故障/隐患工程方案审批未通过，
	public static final String FFAULT_NODE_ADUIT_CONSENT = "04";//故障/隐患工程方案审批通过

	public static final String FFAULT_NODE_COMPLETE = "09";//09--已完成工程，
	
	/**
	 * Object type codes that tell a facility from a point; they reuse the "01"/"02" values of
	 * other groups.
	 */
	public static final String FOBJECT_TYPE_FACILITIES = "01";
	public static final String FOBJECT_TYPE_POINT = "02";
	
	public static final String FAULT_TYPE_REPORT = "01";//01--故障/隐患申请，
	public static final String FAULT_TYPE_MAINTAIN = "02";//02--故障/隐患维保，
	public static final String FAULT_TYPE_REPLACE = "03";//03--故障/隐患更换，
	public static final String FAULT_TYPE_RECORD = "04";//04--故障/隐患记录，
	/**
	 * Tags that report which fragment a result came back from.
	 */
	public static final int PAGE_CALLBACK_MONITOR = 0;// 监控Fragmen返回
	public static final int PAGE_CALLBACK_MESSAGE = 1;// 消息Fragment返回
	public static final int PAGE_CALLBACK_SETTING = 2;// 设置Fragment返回
	public static final int PAGE_SIZE = 20;// 页大小
	/**
	 * Paging starts at page 0, with PAGE_SIZE rows on each page.
	 */
	public static final int PAGE_NO = 0;// 第x页
	public static final int SIZI = 14;
	public static final String REQTYPE = "reqtype";

	/**
	 * These match Android's KeyEvent codes for BACK (4) and MENU (82); RFID_KEY is a device key
	 * code compared the same way.
	 */
	public static final int BACK_KEY = 4;
	public static final int MENU_KEY = 82;
	public static final int RFID_KEY = 139;

	public static final long RFID_READ_TIME = 500;

	/**
	 * What codes for handler messages. GET_NEXT_FINGER shares the value 777 with PLAY_ALARM, so
	 * the two cannot be separate case labels in one switch.
	 */
	public static final int SUCCESS_GET_FINGERPRINT = 444;// 获取指纹成功
	public static final int FAILED_GET_FINGERPRINT = 555;// 获取指纹失败
	public static final int PLAY_DIDI = 666;
	public static final int PLAY_ALARM = 777;
	public static final int GET_FIRST_FINGER = 888;
	public static final int GET_SECOND_FINGER = 999;
	public static final int GET_NEXT_FINGER = 777;

	public static final int SHOW_RUN_DIALOG = 152;// 显示操作动画对话框
	public static final int DISMISS_RUN_DIALOG = 153;// 隐藏操作动画对话框

	public static final String DBNAME = "mhsafe.db";

	/**
	 * Despite having no modifiers, this is a compile-time constant like the other fields.
	 */
	public int dbversion = 13;

	int DataBaseVersion = 1;

	public static final int SUCC_INSERT_DB = 9048;// 成功插入数据库

	public static final String ER_WEI_MA = "erweima";

	public static final String EMPHASIS_TYPE_NO = "0";
	public static final String EMPHASIS_TYPE_YES = "1";

	// 设备关联类型
	public static final String RELATION_TYPE_DEVICE = "01";
	public static final String RELATION_TYPE_LOCATION = "02";

	public static final String DISTURB_STATE_ON = "1";
	public static final String DISTURB_STATE_OFF = "0";
	 public static final String DAHUA_MID="$1$0$";

	/**
	 * 设备的状态
	 * */
	public static final String STANDARD_NORMAL = "G5501"; // 正常设备
	public static final String STANDARD_EXCEPTION = "G5502"; // 异常

	/** 安消的网络请求参数 */
	public static final String COMMONLOGINURL = "http://203.0.113.254"; // 生产环境host

	public static final String APPTYPE = "G9004"; // 应用类型

	/**
	 * 维保巡检 上报信息类型
	 */
	public static final String UPLOAD_TYPE = "上报类型";

	/**
	 * 巡检计划、任务日常巡检、月检、季检、联检类型
	 */
	public static final String FPATROL_TYPE_DAY = "G2906";// 日常

	public static final String FPATROL_TYPE_MONTH = "G2907"; // 月检
	public static final String FPATROL_TYPE_JOIN = "G2908"; // 联检

	public static final String SERVERURL = "http://server.example";
	public static final String HANGZHOU_SERVERURL = "http://203.0.113.255";
	public static final String GUIZHOU_SERVERURL = "http://192.168.1.112:8546/sfspp";
    // 公共服务前缀
	public static final String NEW_IMG_URL_COMM = FisApp.serverUrl(R.string.FILE_URL);

	/**
	 * All four image URL fields come from the same FILE_URL resource, so they always hold equal
	 * values.
	 */
	public static final String NEW_IMG_URL = FisApp.serverUrl(R.string.FILE_URL);
	public static final String IMG_URL_HEAD = FisApp.serverUrl(R.string.FILE_URL);
	public static final String NEW_IMG_URL_HEAD = FisApp.serverUrl(R.string.FILE_URL);

    /**
     * Notification and request IDs run from 99 to 120, with NFC_ISCHOOSE and NFC_GETUID continuing
     * the series; a new ID should not reuse a value in that range.
     */
    public static final int FIRE_ALARM_NOTIFY = 100;  //火警报警
    public static final int FIRE_ALARM_CONFIRMED_NOTIFY = 101;  //火警报警 接警处理
    //制订方案 通知
    public final static int RECEIVER_SCHEME_MAKE_NOTIFY = 102;
    //待审批 方案审批 通知
	public final static int RECEIVER_SCHEME_ADUIT_NOTIFY = 103;
	 //通知待确认通知
	public final static int RECEIVER_SCHEME_CONFIRM_NOTIFY = 104;
    //审批未通过 通知
	public final static int RECEIVER_SCHEME_ADUIT_FAILED_NOTIFY = 105;
	//火警已处理信息故障上报通知
	public static final int FIRE_ALARM_CONFIRMED_FAULT_NOTIFY=106;
	//信息处理预警 提示 通知
    public static final int MESSAGE_ALERT_NOTIFY =107;
     //待巡查任务提示 通知
	public final static int PATROL_TASK_NOTIFY = 108;
	//信息处理预警 提示 通知
	public final static int MESSAGE_TASK_NOTIFY = 109;
	//待检验提示 通知
	public final static int VALIDATION_DETAIL_NOTIFY= 110;
	public final static int MAINMONITOR_TASK_NOTIFY= 111;
	public final static int HYDRAULICPRESSURE_TASK_NOTIFY= 112;
	public final static int LIQUIDLEVEL_TASK_NOTIFY= 113;

	public final static int SCHEME_TASK_NOTIFY= 114;

	// 水压水位 reuest
	public final static int MESG_NEW = 115;
	public final static int WATER_HYDRAULIC = 116;
	public final static int VIEWDETAILS = 117;
	public final static int NOTIFICATION = 118;


    public static final int RECEIVER_UPLOAD_HISTORY_NOTIFY = 99;

    // 关联指令
	public static final String PATROL = "02";
	public static final String SCAN = "03";
	public static final String ADD = "04";
	public static final String EXCEPTION = "01";
	public static final String LOGIN = "05";
	public static final String ADDMHQ = "06";
	public static final String REALATION = "07";
	public static final String RESCAN = "08";
	
	public static final String FAULT_TYPE = "01";

	/**
	 * Queue identifiers for the monitoring feeds; their values run 1 to 4, though they are not
	 * listed in numeric order.
	 */
	public static final int HYDRAULICPRESSURE = 1; // 流压水压 的队列部标识
	public static final int LIQUIDLEVEL = 2; // 液位 的队列部标识
	public static final int MAINCONTROL = 4; // 主控 的队列部标识
	public static final int MONITORSYSTEM = 3; // 亿景图 的队列部标识

	/**
	 * Boxed Integers, so compare them with equals rather than == against another boxed value.
	 */
	public static final Integer GET_REQUEST_METHOD = 0;
	public static final Integer POST_REQUEST_METHOD = 1;
	public static final String pathUri = "rtsp://192.168.42.1/live";

	public static final String RFID_SCAN_URL=FisApp.serverUrl(R.string.RFID_SCAN_URL);
	public static final int NFC_ISCHOOSE=119;//nfc选择
	public static final int NFC_GETUID=120;//获取nfcid;
	public static final int DAYBEFORE=15;//历史上报显示时间
	int CACHE_TIME = 300;
	/**
	 * 300000 milliseconds is five minutes.
	 */
	int delayMillis = 300000;
}
