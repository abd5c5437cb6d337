/*
 * Uploads queued offline data on a repeating timer while the "isofflinetype" setting is "1". Each
 * tick reads at most 10 unsent task rows and at most 10 unsent image rows from the local database.
 * It resets the application's shared UploadController, adds one UploadItem per row, and starts the
 * offline upload service through an explicit intent. If that service is already reported as
 * working, the tick counts instead, and the fourth such tick stops the service and cancels a
 * notification. The service listens for network changes: losing the network cancels the timer, and
 * regaining it checks the setting again.
 */
package com.belvador.mhsafe.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.entity.G_BD_Img;
import com.belvador.mhsafe.entity.T_SY_TaskQueue;
import com.belvador.mhsafe.entity.T_SY_TaskQueueJSON;
import com.belvador.mhsafe.exchange.JsonHttpExchange;
import com.belvador.mhsafe.file.FileLog;
import com.belvador.mhsafe.paramatable.TaskQueueBean;
import com.belvador.mhsafe.paramatable.TaskQueueImgBean;
import com.belvador.mhsafe.receiver.NetBroadcastReceiver;
import com.belvador.mhsafe.service.model.UploadController;
import com.belvador.mhsafe.service.model.UploadItem;
import com.belvador.mhsafe.util.NetUtil;
import com.belvador.mhsafe.util.SharedConfiger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class FisService extends Service implements
        NetBroadcastReceiver.netEventHandler{


    private final static String TAG = "FisService";

    public FisApp fisApp;
    public Context mContext;
    Timer timer;

    /**
     * Period between ticks: 1 × 60 × 1000 = 60,000 ms. The first tick runs at once, because the
     * timer is scheduled with a delay of 0.
     */
    private long delayTime = 1 * 60 * 1000;

    /**
     * Counts ticks that found the upload service already working. It is only reset after reaching
     * 4, so the ticks it counts need not be consecutive.
     */
    private int errNum = 0;

    public JsonHttpExchange jsonHttpExchange = null;

    @Override
    public void onCreate() {
        super.onCreate();
        fisApp = (FisApp) getApplication();
        mContext = getApplicationContext();
        jsonHttpExchange = JsonHttpExchange.getInstance(mContext);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {

        /**
         * 设置定时器每隔1分钟执行一次任务
         */
        if (!TextUtils.isEmpty( SharedConfiger.getString(mContext, "isofflinetype") ) ) {

            // Three outcomes. A missing or empty setting leaves any current timer untouched. "1"
            // restarts the timer. Any other value, for example "0", cancels it.
            if ( ((SharedConfiger.getString(mContext, "isofflinetype")).equals("1")) ) {

                startUpload();

            }else{
                if (timer != null) timer.cancel();
                Log.e(TAG, "================上传任务数据定时器终止=============");
            }

        }

        // mListeners is static and shared. The contains check stops repeated start commands from
        // adding this service twice, which would make each network event run onNetChange twice.
        if (!NetBroadcastReceiver.mListeners.contains(this)) {
            NetBroadcastReceiver.mListeners.add(this);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void startUpload() {
        // A cancelled Timer cannot be scheduled again, so a fresh one is made. Cancelling the old
        // one first keeps repeated starts from leaving several timers ticking in parallel.
        if (timer != null) timer.cancel();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    /**
                     * 处理执行过程
                     */

                    System.err.println("!---" + fisApp);
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss");
                    Log.e(TAG, "================上传任务数据定时器开始=============" + "时间：" + simpleDateFormat.format(new Date()));

                    boolean isServiceworked;
                    // The service is looked up by a literal class-name string, so the string must
                    // match that class exactly.
                    isServiceworked = fisApp.isServiceWorked(FisService.this, "com.belvador.mhsafe.service.model.OLineUploadService");
                    if(!isServiceworked){

                        List<TaskQueueBean> ResultList = uploadReport();//TaskQueueBean

                        List<TaskQueueImgBean> ResultListImg = uploadReportImg();//附件

                            UploadController con = ((FisApp) getApplication()).getPhotoUploadController();
                            // The reset runs before this tick's rows are added.
                            con.reset();

                        if (ResultList != null) {
                            for (int i = 0; i < ResultList.size(); i++) {
                                TaskQueueBean item = ResultList.get(i);

                                UploadItem selection = new UploadItem();
                                // Item names are numbered from 1, so the third row becomes
                                // "离线上传3".
                                selection.setName("离线上传" + (i + 1));
                                selection.setItem(item);
                                con.addUpload(selection);
                                //记录错误日志
                                if (item.getSendcount() >= 10) {
                                    // The threshold is 10 sends. A row whose sendcount is already
                                    // 10 or more is logged again on every tick while it stays
                                    // unsent.
                                    writeFileLog("------离线上传基本数据------", item.toString());
                                }
                            }

                        }


                        if (ResultListImg != null) {
                            for (int i = 0; i < ResultListImg.size(); i++) {
                                TaskQueueImgBean item = ResultListImg.get(i);

                                UploadItem selection = new UploadItem();
                                selection.setName("离线上传附件" + (i + 1));
                                selection.setItemImg(item);
                                con.addUpload(selection);
                                //记录错误日志
                                if (item.getSendcount() >= 10) {
                                    writeFileLog("------离线上传附件------", item.toString());
                                }
                            }

                        }

                        // A non-null but empty list also satisfies this condition. The upload
                        // service is therefore started whenever either query returns a list, even
                        // one with no rows.
                        if ((con != null) && (ResultList != null || ResultListImg != null)) {
                            // 启动离线上传服务

                                startService(FisApp.createExplicitFromImplicitIntent(mContext ,new Intent("INTENT_SERVICE_UPLOAD_OFFLINE")));

                            FileLog.flog("开启上传服务:" + "数据条数" + con.getUploadsCount());

                        }
                    }else{
                        // This branch runs when isServiceWorked reports the upload service as
                        // already running, so no new batch is queued on this tick.
                        errNum++;
                        // On the fourth such tick (errNum 4) the upload service is stopped,
                        // notification 12 is cancelled, and the count starts again from 0.
                        if((errNum>=4)){
                            //结束服务
                            stopService(FisApp.createExplicitFromImplicitIntent(mContext ,new Intent("INTENT_SERVICE_UPLOAD_OFFLINE")));
                            //取消通知栏
                            NotificationManager notificationManager = (NotificationManager) mContext
                                    .getSystemService(NOTIFICATION_SERVICE);
                            notificationManager.cancel(12);

                            errNum = 0;
                        }

                    }


                } catch (Exception e) {
                    // An exception that escaped run() would end the Timer's thread and silently
                    // stop every later tick. Catching everything here keeps the schedule alive and
                    // records the message in the file log.
                    e.printStackTrace();
                    FileLog.flog("---上传服务：：：http----" + e.getMessage());
                }

            }
        }, 0, delayTime);
    }

    /**
     * 离线上报基本数据
     */
    private List<TaskQueueBean> uploadReport() {

        // Joins T_SY_TaskQueue to T_SY_TaskQueueJSON on taskqueueid, keeping rows with issucc='0',
        // limited to 10 per tick. Table names come from the entity classes' simple names, so
        // renaming those classes changes the SQL.
        StringBuffer sqlSb = new StringBuffer();

        sqlSb.append("select a.taskqueueid,a.keysid as keysid,a.sendcount as sendcount, b.inputstring as inputstring ,b.className  as classname from ");
        sqlSb.append(T_SY_TaskQueue.class.getSimpleName());
        sqlSb.append(" a , ");
        sqlSb.append(T_SY_TaskQueueJSON.class.getSimpleName());
        sqlSb.append("  b ");
        sqlSb.append(" where a.taskqueueid= b.taskqueueid and a.issucc='0'  limit 10 ");
        Log.e(TAG, "================SQL=============：" + sqlSb.toString());
        // The result is returned as is. The caller checks it for null before use.
        List<TaskQueueBean> ResultList = fisApp.dbHelper.queryFirtBySql(sqlSb.toString(), TaskQueueBean.class);

        return ResultList;
    }

    /**
     * 离线上传附件
     *
     * @return
     */
    private List<TaskQueueImgBean> uploadReportImg() {

        // Selects unsent rows (issucc='0') from the G_BD_Img table, at most 10 per tick, with the
        // table name taken from the entity's simple name.
        StringBuffer sqlSbImg = new StringBuffer();
        sqlSbImg.append("select uuid,path as path,time as time,type as type,sendcount as sendcount ");
        sqlSbImg.append(" from ");
        sqlSbImg.append(G_BD_Img.class.getSimpleName());
        sqlSbImg.append(" where  issucc='0' ");
        sqlSbImg.append(" limit 10 ");
        Log.e(TAG, "===========离线上报附件=====SQL=============：" + sqlSbImg.toString());
        List<TaskQueueImgBean> ResultListImg = fisApp.dbHelper.queryFirtBySql(sqlSbImg.toString(), TaskQueueImgBean.class);
        return ResultListImg;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the service from the static list stops it being called after it is destroyed.
        NetBroadcastReceiver.mListeners.remove(this);
        if(timer!=null) timer.cancel();
        Log.e(TAG, "================上传任务数据定时器服务终止=============");
    }

    @Override
    public void onNetChange() {
        // A network state of 0 takes the no-network branch.
        if (NetUtil.getNetworkState(this) == 0) {
            System.out.println("*******************************网络异常****************************");
            // The timer is only cancelled here. The else branch restarts it once the network is
            // back and the setting is still "1".
            if (timer != null) {
                timer.cancel();
            }
        } else {

            System.out.println("*******************************网络可以使用****************************");
            // Same setting logic as onStartCommand: empty leaves the timer alone, "1" restarts it,
            // anything else cancels it.
            if (!TextUtils.isEmpty( SharedConfiger.getString(mContext, "isofflinetype") ) ) {

                if ( ((SharedConfiger.getString(mContext, "isofflinetype")).equals("1")) ) {

                    startUpload();

                }else{
                    if (timer != null) timer.cancel();
                    Log.e(TAG, "================上传任务数据定时器终止=============");
                }

            }

        }
    }

    private void writeFileLog(String str_flag,String stringBean){

        String msg = str_flag;
        // The flag and the bean text are joined with no separator.
        msg += stringBean;

        FileLog.flog(msg);

    }

}
