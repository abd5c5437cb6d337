package com.belvador.mhsafe.activity.exception.dailymanagement;

/**
 * 商户故障上报（流程 G6605）：与故障上报同一界面，按所带的流程配置提交
 */
public class ManageShopFaultReportActivity extends ManageFaultReportActivity {
}
