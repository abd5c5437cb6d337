/*
 * Base activity that logs the user into one of three video streaming platforms and then opens the
 * matching live-view screen. Subclasses pick a login entry. HKLogin calls VMSNetSDK on a worker
 * thread, DHLogin runs a LoginTask against the DPSDK core, and LoginHKNew logs into HCNetSDK on a
 * worker thread. Each path posts a result code to MsgHandler, which dismisses the loading dialog
 * and then shows a failure toast or starts a live activity, picking the Work variant when
 * videoWork is true. The chosen camera waits in infoparam between the login call and the handler,
 * and video_this must be set before a result arrives because the handler uses it as the launch
 * context.
 */
package com.belvador.mhsafe.activity.monitor.video;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dh.DpsdkCore.IDpsdkCore;
import com.dh.DpsdkCore.Login_Info_t;
import com.dh.DpsdkCore.Return_Value_Info_t;
import com.hikvision.netsdk.ExceptionCallBack;
import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_DEVICEINFO_V30;
import com.hikvision.vmsnetsdk.ServInfo;
import com.hikvision.vmsnetsdk.VMSNetSDK;
import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.activity.monitor.video.dh.activity.RealPlayActivity;
import com.belvador.mhsafe.activity.monitor.video.dh.activity.WorkRealPlayActivity;
import com.belvador.mhsafe.activity.monitor.video.hk.HKNewLiveActivity;
import com.belvador.mhsafe.activity.monitor.video.hk.WorkHKNewLiveActivity;
import com.belvador.mhsafe.activity.monitor.video.live.LiveActivity;
import com.belvador.mhsafe.activity.monitor.video.live.WorkLiveActivity;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.paramatable.FireVideoParam;
import com.belvador.mhsafe.paramatable.GetVideoLoginParam;
import com.belvador.mhsafe.util.SharedConfiger;
import com.belvador.mhsafe.util.ToastHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 视频流媒体组件基础类，各视频需要继承该类，提供基础功能
 */
@SuppressLint("WifiManagerLeak")
public class VideoBaseActivity extends BaseActivity{
	
	/**
	 * MsgHandler uses this as the context for starting activities and showing toasts. It stays
	 * null until a subclass assigns it.
	 */
	public Activity video_this;
	/**
	 * Holds the camera chosen by the most recent login call. MsgHandler reads its device id, name
	 * and number when it builds the live-view intent.
	 */
	private FireVideoParam infoparam = new FireVideoParam();
	/**
	 * When true, MsgHandler launches WorkLiveActivity, WorkRealPlayActivity or
	 * WorkHKNewLiveActivity instead of the plain screens.
	 */
	public boolean videoWork = false;
	
	/**
	 * Set from Config in initData, then replaced by initUI before login runs. login refuses to
	 * continue while this is empty.
	 */
	private String servAddr = "";
	private ServInfo servInfo;
	private MsgHandler msg_handler_base;
	
	/**
	 * Result codes for the DPSDK and HCNetSDK paths. They differ from the 2, 4 and 5 codes of the
	 * VMSNetSDK path, so one handler switch can serve all three.
	 */
	public final int DH_LOGIN_SUCCESS = 1001;
	public final int DH_LOGIN_FAILED =  1002;
	public final int HK_LOGIN_SUCCESS =  1003;
	public final int HK_LOGIN_FAILED =  1004;
	
	public FisApp fisApp;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fisApp = (FisApp) getApplication();
		initData();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both sessions are closed on exit whichever one was used. DPSDK logout uses a 30000 ms
		// timeout. LogoutHKNew clears fisApp.m_iLogID only when the SDK accepts the logout.
		IDpsdkCore.DPSDK_Logout(FisApp.getAppInstance().getDpsdkHandle(), 30000);
		LogoutHKNew();
	}
	
	/**
	 * 海康接口
	 * @param info
	 */
	public void HKLogin(FireVideoParam info){
		showRunDialog();
		dialog.setTitle("数据加载中");
		// Stored before the asynchronous login so the handler can read the camera details when the
		// result arrives.
		infoparam = info;
		GetVideoLoginParam param = new GetVideoLoginParam();
		param.setFusername(info.getFusername());
		param.setFpassword(info.getFpassword());
		param.setFstreamingmediaurl(info.getFstreamingmediaurl());
		param.setFstreamingmediaport(info.getFstreamingmediaport());
		
		// Only the url, user name and password reach the VMSNetSDK login. The port is copied into
		// param but unused on this path.
		initUI(param);
	}
	
	/**
	 * 大华接口
	 * @param info
	 */
	public void DHLogin(FireVideoParam info){
		showRunDialog();
		dialog.setTitle("数据加载中");
		infoparam = info;
		GetVideoLoginParam param = new GetVideoLoginParam();
		param.setFusername(info.getFusername());
		param.setFpassword(info.getFpassword());
		param.setFstreamingmediaurl(info.getFstreamingmediaurl());
		param.setFstreamingmediaport(info.getFstreamingmediaport());
		// The DPSDK login runs off the UI thread, and its result is handled in
		// LoginTask.onPostExecute.
		new LoginTask(param).execute();
	}
	
	private void initUI(GetVideoLoginParam getVideoLoginParam) {
		servAddr = "https://" + getVideoLoginParam.getFstreamingmediaurl();
		login(getVideoLoginParam.getFusername(), getVideoLoginParam.getFpassword());
	}
	
	private void initData() {
		msg_handler_base = new MsgHandler();
		servInfo = new ServInfo();
		// Default address from Config. HKLogin overwrites it through initUI before login is
		// called.
		servAddr = Config.getIns().getServerAddr();
	    // Ensures a per-user MonitorPic folder exists under external storage, with the folder
	    // named by the saved login_name preference.
	    String IMAGE_PATH = Environment.getExternalStorageDirectory().getPath()+"/belvador/"+SharedConfiger.getString(this, "login_name")+"/MonitorPic/";
		File f = new File(IMAGE_PATH);
		if(!f.exists()){
			f.mkdirs();
		}
	}

	/**
	 * 登录
	 * 
	 * @param userName
	 * @param password
	 */
	protected void login(final String userName, final String password) {
		// This early return posts nothing to msg_handler_base, so none of the handler's dialog
		// dismissals run on this path.
		if (servAddr.length() <= 0) {
			UIUtil.showToast(VideoBaseActivity.this,
					R.string.serveraddr_empty_tip);
			return;
		}
		// Writes the address back to Config so later readers of Config see the address used for
		// this login.
		Config.getIns().setServerAddr(servAddr);

		// Empty credentials, and an empty MAC address below, are reported as code 5, which shows
		// the same toast as a rejected login.
		if (userName.length() <= 0 || password.length() <= 0) {
			msg_handler_base.sendEmptyMessage(5);
			return;
		}
		final String macAddress = getMacAddr();
		if (macAddress.length() == 0) {
			msg_handler_base.sendEmptyMessage(5);
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				// MsgHandler has no case for code 2, so the switch's default case ignores it.
				msg_handler_base.sendEmptyMessage(2);
				boolean ret = VMSNetSDK.getInstance().login(servAddr, userName,
						password, macAddress, servInfo);
				if (ret) {
					// On success the filled servInfo is cached in TempData before code 4 makes the
					// handler open LiveActivity or WorkLiveActivity.
					TempData.getInstance().setLoginData(servInfo);
					msg_handler_base.sendEmptyMessage(4);
				} else {
					msg_handler_base.sendEmptyMessage(5);
				}
			}
		}).start();
	}

	/**
	 * 获取设备 Mac 地址
	 * 
	 * @return macAddress
	 */
	protected String getMacAddr() {
		// Returns an empty string when the connection info has no MAC address, which login treats
		// as a failure.
		WifiManager wm = (WifiManager) this.getSystemService(WIFI_SERVICE);
		String mac = wm.getConnectionInfo().getMacAddress();
		if (mac == null)
			mac = "";
		return mac;
	}

	// ================================消息Handler================================

	/**
	 * 消息处理类
	 * 
	 */
	public final class MsgHandler extends Handler {
		/**
		 * The handler is created in onCreate, so messages are handled on the UI thread. This lets
		 * worker threads and AsyncTasks touch the dialog and start activities by posting a code.
		 */
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Intent intent = new Intent();
			switch (msg.what) {
			case 4:
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				if (videoWork) {
					intent.setClass(video_this, WorkLiveActivity.class);
				} else {
					intent.setClass(video_this, LiveActivity.class);
				}
				// The VMSNetSDK path passes the camera device id as camera_id, along with the
				// whole parameter object.
				intent.putExtra("camera_id", infoparam.getFcameradeviceid());
				intent.putExtra("FireVideoParam", infoparam);
				video_this.startActivity(intent);
				break;
			case 5:
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				ToastHelper.showTaost(video_this, "海康视频流媒体平台登录失败！");
				break;
			case DH_LOGIN_SUCCESS:
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				// The DPSDK channel id joins the device id and the camera number around a fixed
				// middle. For example, device id D1 and camera number 3 give D1$1$0$3.
				String channelId = infoparam.getFcameradeviceid()
				+ "$1$0$" + infoparam.getFcamera_number();
				intent.putExtra("channelName", infoparam.getFcameraname());
				intent.putExtra("channelId", channelId);
				intent.putExtra("FireVideoParam", infoparam);
				if (videoWork) {
					intent.setClass(video_this, WorkRealPlayActivity.class);
				} else {
					intent.setClass(video_this, RealPlayActivity.class);
				}
				video_this.startActivity(intent);
				break;
			case DH_LOGIN_FAILED:
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				ToastHelper.showTaost(video_this, "大华视频流媒体平台登录失败！");
				break;
			case HK_LOGIN_SUCCESS:
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				intent.putExtra("channelName", infoparam.getFcameraname());
				// The HCNetSDK path passes the camera number alone as channelId.
				intent.putExtra("channelId", infoparam.getFcamera_number());
				intent.putExtra("FireVideoParam", infoparam);
				if(videoWork){
					intent.setClass(video_this, WorkHKNewLiveActivity.class);
				}else{
					intent.setClass(video_this, HKNewLiveActivity.class);
				}
				video_this.startActivity(intent);
				break;
			case HK_LOGIN_FAILED:
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				ToastHelper.showTaost(video_this, "海康新视频流媒体平台登录失败！");
				break;
			default:
				break;
			}
		}
	}
	
	
	/**
     * 用于登录Dpsdk平台
     */
	class LoginTask extends AsyncTask<Void, Integer, Integer> {

        /**
         * Connection values are copied from the parameter object in the constructor and read on
         * the background thread.
         */
        private String szIp;
        private String strPort;
        private String szUsername;
        private String szPassword;
        
        public LoginTask(GetVideoLoginParam getVideoLoginParam){
			szIp = getVideoLoginParam.getFstreamingmediaurl();
			strPort = getVideoLoginParam.getFstreamingmediaport();
			szUsername = getVideoLoginParam.getFusername();
			szPassword = getVideoLoginParam.getFpassword();
		}
        
        @Override
        protected Integer doInBackground(Void... params) {

            Login_Info_t loginInfo = new Login_Info_t();
            Integer result = 0;
            loginInfo.szIp = szIp.getBytes();
            // A port that is not a decimal integer makes parseInt throw here, before the login
            // call.
            loginInfo.nPort = Integer.parseInt(strPort);
            loginInfo.szUsername = szUsername.getBytes();
            loginInfo.szPassword = szPassword.getBytes();
            loginInfo.nProtocol = 2;

            // Connection settings are saved to the LOGININFO preferences before the login attempt,
            // so they are written even when login fails.
            saveLoginInfo();
            
            // Blocks for up to 30000 ms. onPostExecute treats a return of 0 as success.
            int nRet = IDpsdkCore.DPSDK_Login(FisApp.getAppInstance().getDpsdkCreatHandle(), loginInfo, 30000);
            return nRet;
        }

        private void saveLoginInfo() {
        	SharedPreferences sp = getSharedPreferences("LOGININFO",
    				Context.MODE_PRIVATE);
    		SharedPreferences.Editor ed = sp.edit();
    		StringBuilder sb = new StringBuilder();
    		// Values are joined by commas. For example, host, 9000, u and p are stored as
    		// host,9000,u,p.
    		sb.append(szIp).append(",").append(strPort).append(",")
    				.append(szUsername).append(",").append(szPassword);
    		ed.putString("INFO", sb.toString());
    		ed.putString("ISFIRSTLOGIN", "false");
    		ed.commit();
    		Log.i("TestDpsdkCoreActivity", "saveLoginInfo" + szIp + "," + strPort + "," + szUsername);
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            
            // On success, the GPS fetch starts in its own task and runs alongside the handler
            // opening the player. The compress type is set to 0, and the application's login
            // handler flag is set to 1.
            if( result == 0 ) // 登录大华平台成功
            {
            	new GetGPSXMLTask().execute();
            	
                Log.d( "DpsdkLogin success:", ""+result );
                IDpsdkCore.DPSDK_SetCompressType( FisApp.getAppInstance().getDpsdkCreatHandle(), 0 );
                // 将这个参数保存到全局变量
                FisApp.getAppInstance().setLoginHandler( 1 );
                
                // 跳转到大华视频播放界面
                msg_handler_base.sendEmptyMessage(DH_LOGIN_SUCCESS);
            }
            else
            {
                Log.d( "DpsdkLogin failed:", ""+result );
                // On failure, DH_LOGIN_FAILED is posted and the application's login handler flag
                // is reset to 0.
                msg_handler_base.sendEmptyMessage(DH_LOGIN_FAILED);
                
                // 将这个参数保存到全局变量
                FisApp.getAppInstance().setLoginHandler( 0 );
                
            }
        }
    }
	
	
	  /**
	   * Runs GetGPSXML off the UI thread. The result is not used afterwards.
	   */
	  class GetGPSXMLTask extends AsyncTask<Void, Integer, Integer> {

	        @Override
	        protected Integer doInBackground(Void... params) {
	        	int nRet = GetGPSXML();
	            return nRet;
	        }

	        @Override
	        protected void onPostExecute(Integer result) {
	            super.onPostExecute(result);
	            
	        }
	  }
	  
	  /**
	   * Works in two steps: it first asks DPSDK for the length of the last GPS status XML, then
	   * fetches the string into a buffer and writes it to FisApp.LAST_GPS_PATH. It returns the
	   * last SDK result code.
	   */
	  public int GetGPSXML()
	    {
	        int nRet = -1;
	        Return_Value_Info_t nGpsXMLLen = new Return_Value_Info_t();
	        nRet = IDpsdkCore.DPSDK_AskForLastGpsStatusXMLStrCount(FisApp.getAppInstance().getDpsdkCreatHandle(),nGpsXMLLen, 10000);
	        // The buffer is one byte shorter than the reported count. For example, a count of 101
	        // allocates 100 bytes, and those bytes are written to the file as they are.
	        if( 0 == nRet && nGpsXMLLen.nReturnValue>1 )
	        {
	            // 开辟存储空间
	            byte[] LastGpsIStatus = new byte[nGpsXMLLen.nReturnValue-1];
	            nRet = IDpsdkCore.DPSDK_AskForLastGpsStatusXMLStr( FisApp.getAppInstance().getDpsdkCreatHandle(),LastGpsIStatus,nGpsXMLLen.nReturnValue);
	            if(0 == nRet)
	            {
	                Log.d("GetGPSXML", String.format("获取GPS XML成功，nRet = %d， LastGpsIStatus = [%s]",nRet,new String(LastGpsIStatus)));
	            	try{  
	                    // Each successful fetch overwrites the file at LAST_GPS_PATH.
	                    File file = new File(FisApp.LAST_GPS_PATH);  
	                    FileOutputStream out = new FileOutputStream(file);    
	                    out.write(LastGpsIStatus);    
	                    out.close();    
	                } catch (IOException e) {    
	                    e.printStackTrace();    
	                } 
	            }
	            else
	            {
	                Log.d( "GetGPSXML", String.format("获取GPS XML失败，nRet = %d",nRet) );
	            }
	        }
	        else if( 0 == nRet && nGpsXMLLen.nReturnValue == 0 )
	        {
	            // A zero length returns 0 and writes no file.
	            Log.d( "GetGPSXML", "获取GPS XML  XMLlength = 0" );
	            return nRet;
	        }
	        else
	        {
	            // A length of 1 with a zero result code also ends here. It is logged as a failure
	            // but still returns 0.
	            Log.d( "GetGPSXML", String.format("获取GPS XML失败，nRet = %d",nRet) );
	        }
	        return nRet;
	    }
	  
	  
	  /**
	     * 用于登录海康平台
	     */
	    public void LoginHKNew(final FireVideoParam info)
	    {	
	    	showRunDialog();
			dialog.setTitle("数据加载中");
			new Thread(new Runnable() {
			@Override
			public void run() {
			// Login only proceeds when the application-wide m_iLogID is negative. If a session ID
			// is already recorded, HK_LOGIN_FAILED is posted, infoparam is left unchanged and the
			// existing session stays open.
			if (fisApp.m_iLogID < 0) {
				infoparam = info;
				// A port that is not a decimal integer makes parseInt throw on this worker thread.
				fisApp.m_iLogID = loginDevice(info.getFstreamingmediaurl(),Integer.parseInt(info.getFstreamingmediaport()),
						info.getFusername(), info.getFpassword());
				if (fisApp.m_iLogID < 0) {
					msg_handler_base.sendEmptyMessage(HK_LOGIN_FAILED);
					return;
				}

				System.out.println("m_iLogID=" + fisApp.m_iLogID);

				// 设置异常回调
				ExceptionCallBack oexceptionCbf = getExceptiongCbf();
				if (oexceptionCbf == null) {
					msg_handler_base.sendEmptyMessage(HK_LOGIN_FAILED);
					return;
				}

				// If registration fails, the ID already stored in m_iLogID stays set. A later
				// LoginHKNew then takes the failure branch until LogoutHKNew clears it.
				if (!HCNetSDK.getInstance().NET_DVR_SetExceptionCallBack(
						oexceptionCbf)) {
					msg_handler_base.sendEmptyMessage(HK_LOGIN_FAILED);
					return;
				}
				msg_handler_base.sendEmptyMessage(HK_LOGIN_SUCCESS);
				return;
			}
			msg_handler_base.sendEmptyMessage(HK_LOGIN_FAILED);
			}
			}).start();
	    }
	    
	    /**
	     * 登录接口
	     *
	     * @param strIP   - 设备IP or Ddns域名
	     * @param nPort   - 设备端口号
	     * @param strUser - 用户名
	     * @param strPsd  - 密码
	     * @return 登录ID，失败时为 -1
	     */
	    private int loginDevice(String strIP, int nPort, String strUser,
				String strPsd) {
			// 普通登录
			return loginNormalDevice(strIP, nPort, strUser, strPsd);
		}
	    
	    /**
	     * 普通登录模式
	     * 
	     * @return
	     */
	    private int loginNormalDevice(String strIP, int nPort, String strUser,
				String strPsd) {
			// 注册
			// 将信息保存到设备参数
			NET_DVR_DEVICEINFO_V30 m_oNetDvrDeviceInfoV30 = new NET_DVR_DEVICEINFO_V30();
			int iLogID = -1;
			if (m_oNetDvrDeviceInfoV30 == null) {
				return -1;
			}

			// 登录
			iLogID = HCNetSDK.getInstance().NET_DVR_Login_V30(strIP, nPort,
					strUser, strPsd, m_oNetDvrDeviceInfoV30);
			// Any negative login ID from the SDK is returned as -1, so callers only need to test
			// for a value below zero.
			if (iLogID < 0) {
				return -1;
			}
			return iLogID;
		}
	    
	    /**
	     * 异常回调函数
	     *
	     * @return
	     */
	    private ExceptionCallBack getExceptiongCbf() {
	        // The callback only prints the exception type. It does not change m_iLogID or notify
	        // the handler.
	        ExceptionCallBack oExceptionCbf = new ExceptionCallBack() {
	            @Override
	            public void fExceptionCallBack(int iType, int iUserID, int iHandle) {
	                System.out.println("recv exception, type:" + iType);
	            }
	        };
	        return oExceptionCbf;
	    }
	    
	    /**
	     * 登出设备
	     *
	     * @return
	     */
	    private boolean LogoutHKNew() {
			// When the SDK rejects the logout, this returns false and m_iLogID keeps its old
			// value.
			if (!HCNetSDK.getInstance().NET_DVR_Logout_V30(fisApp.m_iLogID)) {
				return false;
			}
			fisApp.m_iLogID = -1;
			return true;
		}
}
