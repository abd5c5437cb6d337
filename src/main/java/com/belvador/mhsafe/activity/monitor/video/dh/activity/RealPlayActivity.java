/*
 * Plays a live stream from the Dahua platform for the channelId extra. onCreate takes the shared
 * SDK handle from FisApp, reserves a free play-library port and binds it to the SurfaceView. The
 * media callback pushes each received packet into that port. onResume shows a spinner, and 1.5 s
 * later startVideo runs on the main thread: it opens the play-library stream, then requests the
 * real stream and keeps its sequence number in m_nSeq. onPause stops playback and closes the
 * stream by that sequence, and onDestroy releases the port. The bottom button toggles between
 * stopping and restarting, tracked by its tag.
 */
package com.belvador.mhsafe.activity.monitor.video.dh.activity;

import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.company.PlaySDK.IPlaySDK;
import com.dh.DpsdkCore.Enc_Channel_Info_Ex_t;
import com.dh.DpsdkCore.Get_RealStream_Info_t;
import com.dh.DpsdkCore.IDpsdkCore;
import com.dh.DpsdkCore.Return_Value_Info_t;
import com.dh.DpsdkCore.fMediaDataCallback;
import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.monitor.video.VideoBaseActivity;
import com.belvador.mhsafe.application.FisApp;

/**
 * 大华视频实时播放（与 WorkRealPlayActivity 相同的取流方式，没有在岗检查）
 */
public class RealPlayActivity extends VideoBaseActivity {
	private static final String TITLENAME = "视频监控系统 ";
	// 媒体类型
	private int mMediaType = 1;
	// 视频主辅码流属性
	private int mStreamType = 1;
	// 摄像头ID
	private byte[] m_szCameraId = null;
	/**
	 * SDK session handle taken from FisApp in onCreate; this class does not release it.
	 */
	private int m_pDLLHandle = 0;
	SurfaceView mSurfaceView = null;
	/**
	 * Play-library port reserved in onCreate and released in onDestroy; every IPlaySDK call here
	 * uses it.
	 */
	private int m_nPort = 0;
	private fMediaDataCallback fm;
	/**
	 * Sequence number returned by DPSDK_GetRealStream, needed to close that stream; it stays 0
	 * until a stream is opened.
	 */
	private int m_nSeq = 0;
	/**
	 * Timeout in milliseconds passed to the SDK calls: 30 * 1000 = 30000.
	 */
	private int mTimeOut = 30 * 1000;
	private ProgressBar mProgressBar;
	private Button btCloseVideo;
	private final int SET_CONTENT = 1;
	/**
	 * True between onResume and onPause; the delayed message starts video only while it is set, so
	 * pausing during the 1.5 s wait skips the start.
	 */
	private boolean mResumed = false;
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SET_CONTENT:
				if (mResumed) {
					startVideo();
				}
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_real_play);
		video_this = this;
		m_pDLLHandle = FisApp.getAppInstance().getDpsdkHandle();
		findViews();
		String channelId = getIntent().getStringExtra("channelId");
		// channelId must be present, since a missing extra makes getBytes throw; the bytes use the
		// platform default charset.
		m_szCameraId = channelId.getBytes();
		m_nPort = IPlaySDK.PLAYGetFreePort();
		mSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
			public void surfaceCreated(SurfaceHolder holder) {
				// The port is attached here because the surface exists only after this callback.
				IPlaySDK.InitSurface(m_nPort, mSurfaceView);
			}

			public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			}

			public void surfaceDestroyed(SurfaceHolder holder) {
			}
		});
		fm = new fMediaDataCallback() {
			// Runs for each packet the SDK delivers; if PLAYInputData does not return 1, the
			// failure is only logged and the packet is lost.
			public void invoke(int nPDLLHandle, int nSeq, int nMediaType, byte[] szNodeId, int nParamVal, byte[] szData, int nDataLen) {
				// 将码流数据送入播放库
				if (IPlaySDK.PLAYInputData(m_nPort, szData, nDataLen) != 1) {
					Log.e("xss", "playing failed=" + nSeq + " package size=" + nDataLen);
				}
			}
		};
	}

	@Override
	protected void onResume() {
		super.onResume();
		mResumed = true;
		startLater();
	}

	/** 1.5秒后在主线程打开视频 */
	private void startLater() {
		mProgressBar.setVisibility(View.VISIBLE);
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// The message is sent after 1.5 s; an interrupt skips it and leaves the
					// spinner visible.
					Thread.sleep(1500);
					handler.sendEmptyMessage(SET_CONTENT);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	private void findViews() {
		TextView title_str_tv = (TextView) findViewById(R.id.title_str_tv);
		String channelName = getIntent().getStringExtra("channelName");
		title_str_tv.setText(channelName != null ? channelName : TITLENAME);
		ImageView back_btn = (ImageView) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mSurfaceView = (SurfaceView) findViewById(R.id.sv_player);
		mProgressBar = (ProgressBar) findViewById(R.id.liveProgressBar);
		btCloseVideo = (Button) findViewById(R.id.bt_close_video);
		setPlayButton(false);
		btCloseVideo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 标签"0"：已停止，点击重新打开；否则关闭视频
				if ("0".equals(v.getTag())) {
					startLater();
				} else {
					StopRealPlay();
					// The play port is stopped before the stream is closed by its sequence; a
					// return of 0 means the close succeeded.
					int ret = IDpsdkCore.DPSDK_CloseRealStreamBySeq(m_pDLLHandle, m_nSeq, mTimeOut);
					setPlayButton(false);
					if (ret == 0) {
						Toast.makeText(getApplicationContext(), "关闭视频成功！", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(getApplicationContext(), "关闭视频失败！", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
	}

	private void setPlayButton(boolean playing) {
		Drawable drawabletop = getResources().getDrawable(
				playing ? R.drawable.selector_btn_click_video_j_icon_stop : R.drawable.selector_btn_click_video_j_icon_play);
		drawabletop.setBounds(0, 0, drawabletop.getMinimumWidth(), drawabletop.getMinimumHeight());
		btCloseVideo.setCompoundDrawables(null, drawabletop, null, null);
		// The click handler reads this tag to choose between restarting and stopping.
		btCloseVideo.setTag(playing ? "1" : "0");
		btCloseVideo.setText(playing ? "停止" : "播放");
	}

	/**
	 * 关闭视频
	 */
	public void StopRealPlay() {
		try {
			IPlaySDK.PLAYStopSoundShare(m_nPort);
			IPlaySDK.PLAYStop(m_nPort);
			IPlaySDK.PLAYCloseStream(m_nPort);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 打开视频
	 * 
	 * @return 是否打开成功
	 */
	public boolean StartRealPlay() {
		boolean bSuccess = false;
		if (mSurfaceView != null) {
			// Opens the port in stream mode with no file header and a pool size of 1536 * 1000; a
			// return of 0 means failure.
			boolean bOpenRet = (IPlaySDK.PLAYOpenStream(m_nPort, null, 0, 1536 * 1000) == 0) ? false : true;
			if (bOpenRet) {
				boolean bPlayRet = (IPlaySDK.PLAYPlay(m_nPort, mSurfaceView) == 0) ? false : true;
				if (bPlayRet) {
					// Each later failure undoes the steps already done, so the port is closed
					// again whenever false is returned.
					bSuccess = (IPlaySDK.PLAYPlaySoundShare(m_nPort) == 0) ? false : true;
					if (!bSuccess) {
						IPlaySDK.PLAYStop(m_nPort);
						IPlaySDK.PLAYCloseStream(m_nPort);
					}
				} else {
					IPlaySDK.PLAYCloseStream(m_nPort);
				}
			}
		}
		return bSuccess;
	}

	@Override
	protected void onPause() {
		super.onPause();
		mResumed = false;
		// Drops a pending start so video is not opened after the activity has paused.
		handler.removeMessages(SET_CONTENT);
		StopRealPlay();
		// The result is ignored; m_nSeq may name a stream the stop button has already closed.
		IDpsdkCore.DPSDK_CloseRealStreamBySeq(m_pDLLHandle, m_nSeq, mTimeOut);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		IPlaySDK.PLAYReleasePort(m_nPort);
	}

	private void startVideo() {
		// The spinner hides before the attempt, whether it succeeds or fails.
		mProgressBar.setVisibility(View.GONE);
		boolean start = StartRealPlay();
		if (!start) {
			Toast.makeText(getApplicationContext(), "获取视频失败！", Toast.LENGTH_SHORT).show();
			return;
		}
		try {
			Return_Value_Info_t retVal = new Return_Value_Info_t();
			Get_RealStream_Info_t getRealStreamInfo = new Get_RealStream_Info_t();
			// Copies the id into the SDK's fixed-size buffer; an id longer than szCameraId throws,
			// and the catch below only logs it.
			System.arraycopy(m_szCameraId, 0, getRealStreamInfo.szCameraId, 0, m_szCameraId.length);
			getRealStreamInfo.nMediaType = mMediaType;
			getRealStreamInfo.nRight = 0;
			getRealStreamInfo.nStreamType = mStreamType;
			getRealStreamInfo.nTransType = 1;

			Enc_Channel_Info_Ex_t ChannelInfo = new Enc_Channel_Info_Ex_t();
			IDpsdkCore.DPSDK_GetChannelInfoById(m_pDLLHandle, m_szCameraId, ChannelInfo);

			int ret = IDpsdkCore.DPSDK_GetRealStream(m_pDLLHandle, retVal, getRealStreamInfo, fm, mTimeOut);
			if (ret == 0) {
				// onPause and the stop button pass this sequence to DPSDK_CloseRealStreamBySeq.
				m_nSeq = retVal.nReturnValue;
				setPlayButton(true);
				Toast.makeText(getApplicationContext(), "打开视频成功！", Toast.LENGTH_SHORT).show();
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
			} else {
				// The stream request failed, so the play port that was already started is stopped
				// too.
				StopRealPlay();
				Toast.makeText(getApplicationContext(), "获取视频失败！", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			Log.e("xss", e.toString());
		}
	}
}
