/*
 * Each method sends one request through the inherited jsonHttpExchange and returns a typed Resp
 * for buildings, project switching, pushed messages, authority, mainframes, monitoring readings,
 * shops and maintenance task lists. Every method has the same shape. It passes action, params and
 * method unchanged to exchangeGetorPost, along with the class the reply is decoded into. If that
 * call throws ApplicationException, the method prints the trace and builds a failed Resp instead.
 * List endpoints decode into an array class, and command endpoints decode into a single
 * RespondParam. Nothing is stored in this class between calls, and MaintenanceTaskExchange extends
 * it with more calls of the same shape.
 */
package com.belvador.mhsafe.exchange;

import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.exception.ApplicationException;
import com.belvador.mhsafe.paramatable.RespondParam;
import com.belvador.mhsafe.paramatable.ShopZoneUploadExceptionParam;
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

/**
 * ComExchange's calls for buildings, project switch, messages, authority, mainframes, shops and zones,
 * maintenance task lists.
 */
public class BuildingShopExchange extends MonitorAlarmExchange {
    /**
     * The class literal given to exchangeGetorPost must match the Resp type argument:
     * GetBuildingResp[].class makes the reply a building array.
     */
    public Resp<GetBuildingResp[]> getBuilding(String action, Object params, int method) throws ApplicationException {
        // The null start value never survives. The try assigns the exchange result, and the catch
        // assigns a failed Resp.
        Resp<GetBuildingResp[]> data = null;
        try {
            data = this.jsonHttpExchange.exchangeGetorPost(action, params, method, GetBuildingResp[].class);
        } catch (ApplicationException e) {
            // The stack trace goes only to the log output. The caller learns of the failure only
            // through the Resp returned below.
            e.printStackTrace();
            // A fresh Resp is built, so a failure never returns a half-filled result from the
            // exchange.
            data = new Resp<GetBuildingResp[]>();
            data.setState(false);
            // For example, with no network the caller gets state false and this fixed message
            // rather than an exception, even though the signature still declares
            // ApplicationException.
            data.setErrorMessage("网络不稳定，请在有网的环境下重试！");
        }
        return data;
    }


    /**
     * A project switch is a command, so the reply is one RespondParam rather than an array.
     * getFireDepartment and AddMaintenanceTaskRun use the same shape.
     */
    public Resp<RespondParam> switchPersonProject(String action, Object params, int method) throws ApplicationException {
        Resp<RespondParam> data = null;
        try {
            // Only the action string separates this call from the other RespondParam calls in this
            // class; the decode type alone does not identify the endpoint.
            data = this.jsonHttpExchange.exchangeGetorPost(action, params, method, RespondParam.class);
        } catch (ApplicationException e) {
            e.printStackTrace();
            data = new Resp<RespondParam>();
            data.setState(false);
            // The failure message is the same for every endpoint, so callers cannot tell from it
            // which request failed.
            data.setErrorMessage("网络不稳定，请在有网的环境下重试！");
        }
        return data;
    }

    /**
     * Pushed messages are decoded as F_BS_MessagePush[]. getPushMsgForIOS decodes the same type,
     * so one adapter can show either result.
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
     * jpushIdUserName fills the same params slot the other methods use and is passed on untouched.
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
     * PatrolStandard[] holds the list of standards. An empty array and a failed call are different
     * cases, and only state marks the failure.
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
     * AuthorityResp[] carries the authority entries. On failure the Resp holds the network message
     * in place of any entries.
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
     * Mainframe summaries are decoded as MainframedResp[]. The per-mainframe detail comes from
     * getMainframedDetilData, which decodes a different type.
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
     * The reply is a single RespondParam, like switchPersonProject, and not an array.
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
     * Querying confirmations decodes QueryPersonnelNotarizeResp[]. getNotarizePersonnel decodes
     * PersonnelNotarizeResp[], so the two results are not interchangeable.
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
     * The personnel list is decoded as PersonnelNotarizeResp[] from whatever action the caller
     * passes.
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
     * Partition data is decoded as PartitionInfoResp[]. The method adds no filtering or sorting;
     * the array comes back in the order the exchange builds it.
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
     * RunDrawingInfoResp[] is returned as the exchange decodes it.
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
     * The detail reply uses MonitorMainDetailResp[], not MainframedResp[]. Callers must keep the
     * two mainframe calls apart by type.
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
     * Monitoring readings are decoded as MonitoringParam[] with the same failure handling as the
     * other calls.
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
     * Despite the spray-system name, the reply is decoded as FireHydrantSystemParam[].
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
     * This method and getMonitorForLiquid both decode HydraulicPressureParam[]. They differ only
     * in the action the caller supplies.
     */
    public Resp<HydraulicPressureParam[]> getMonitorSecondStatistics(String action, Object params, int method) throws ApplicationException {
        Resp<HydraulicPressureParam[]> data = null;
        try {
            // The type alone gives no hint of which statistic arrived. The caller's action string
            // decides that.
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
     * Living-building data is decoded as LivingBuildingParam[].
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
     * The reply has the same type as getMonitorSecondStatistics, so either call's result can feed
     * the same handling code.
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
     * Floor data is decoded as FloorParam[].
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
     * Shop statistics decode as ShopMessageStatisticalParam[]. The call is split over two lines
     * only for width.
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
     * Running details for shops decode as OperatingDetailsParam[].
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
     * TodayYCheckParam[] carries the day's check data. On failure, state false takes the place of
     * that list.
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
     * The zone fault history decodes as ShopZoneUploadExceptionParam[]. The method name starts
     * with a capital letter, unlike most methods here, and callers must use it as written.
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
     * Merchant data decodes as ShopGetMerchantParam[].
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
     * MisdicInFo[] is returned as the exchange builds it.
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
     * Past maintenance tasks decode as MaintenanceHistoryParam[]. getUnfinishedMaintenanceTaskRun
     * returns the open tasks in a separate type.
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
     * Open tasks decode as NotCompletedMaintenanceParam[], which is separate from the history type
     * above.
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
     * The monitor list decodes as MonitorListParam[].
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
     * Project dates decode as ProjectDateParam[].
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
     * Adding a task is a command, so the reply is one RespondParam. A failed call still returns a
     * Resp, so callers must check state before treating the task as added.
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



}
