package com.belvador.mhsafe.activity.patrol.report;

import com.belvador.mhsafe.activity.patrol.PatrolReportActivity;

/**
 * 巡查标准异常上报：设备标准、巡查点标准选“异常”时打开（extras standard、ScanInfoResp），
 * 上报成功后以结果码 123 返回带故障记录 key 的 standard。即 PatrolReportActivity 的巡查上报。
 */
public class PatrolManageFaultReportActivity extends PatrolReportActivity {
}
