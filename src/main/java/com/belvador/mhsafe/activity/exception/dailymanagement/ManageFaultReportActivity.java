package com.belvador.mhsafe.activity.exception.dailymanagement;

/**
 * 故障上报（流程 G6601）：日常管理、首页菜单和消火栓报警打开，带 fprocedure_config_uuid、
 * fobject_uuid、myMonitor 等参数，即 ManageAlarmFaultReportActivity 的上报界面
 */
public class ManageFaultReportActivity extends ManageAlarmFaultReportActivity {
}
