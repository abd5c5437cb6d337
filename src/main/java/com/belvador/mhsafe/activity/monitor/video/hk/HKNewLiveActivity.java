/*
 * Shows a live stream from one channel of a networked camera through the HCNetSDK, lets the user
 * start and stop it, save a JPEG snapshot, and send PTZ control commands by holding buttons or
 * pressing a direction wheel. startSinglePreview is called only from the handler: onResume and the
 * play click start a background thread that sleeps 1500 ms and posts SET_CONTENT, and the handler
 * starts the preview only if the activity is still resumed. m_iPlayID holds the preview handle,
 * with -1 meaning none. The tag of btCloseVideo ("0" idle, "1" playing) tells its click which way
 * to go. Every SDK call uses the login handle in FisApp.m_iLogID and the channel taken from the
 * intent.
 */
package com.belvador.mhsafe.activity.monitor.video.hk;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_JPEGPARA;
import com.hikvision.netsdk.NET_DVR_PREVIEWINFO;
import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.monitor.video.CircleView;
import com.belvador.mhsafe.activity.monitor.video.CircleView.Dir;
import com.belvador.mhsafe.activity.monitor.video.UIUtil;
import com.belvador.mhsafe.activity.monitor.video.UtilAudioPlay;
import com.belvador.mhsafe.activity.monitor.video.VideoBaseActivity;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.util.SharedConfiger;

import java.io.File;

public class HKNewLiveActivity extends VideoBaseActivity {
	private static final String TITLENAME = "视频监控系统 ";
	private HKNewLiveActivity mContext;
	private boolean L_P;
	private Button btCloseVideo;
	private Button btnCaptureImg;
	private ProgressBar mProgressBar;
	private Button mAudioBtn;
	private CircleView cv;
	private Button btAddZoom;
	private Button btReduceZoom;

	private Button v_top, v_bottom, v_left, v_right;
	private static final int PicFormat_JPEG = 1;
	/**
	 * Rebuilt on each capture from the external storage root and the saved login name, and ends
	 * with a slash so a file name can be appended directly.
	 */
	public static String IMAGE_PATH;

	private int mMediaType = 1;
	private int mStreamType = 1;
	private boolean mIsAudioOpen = false;
	/**
	 * Camera channel passed to every preview, PTZ and capture call; it stays 0 unless the intent
	 * carries a non-empty channelId.
	 */
	private int m_iStartChan = 0;

	private FisApp fisApp;
	SurfaceView mSurfaceView = null;
	SurfaceView mSurfaceView_min = null;
	SurfaceView mSurfaceView_max = null;
	private SurfaceHolder holder;
	private View SurfaceViewLayout_all;

	private int m_nSeq = 0;

	private int mTimeOut = 30000;

	private int m_iPlayID = -1; // return by NET_DVR_RealPlay_V40
	private int m_iPlaybackID = -1;
	/**
	 * True between onResume and onPause; the delayed SET_CONTENT message checks it so that a
	 * preview is not started after the activity has paused.
	 */
	private boolean mResumed = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.fragment_real_play);
		mContext = this;
		fisApp = (FisApp) getApplication();

		findViews();
		setListener();

		// A channelId of "3" gives m_iStartChan 3, while a null or empty extra keeps 0; a
		// non-numeric value makes parseInt throw NumberFormatException.
		String channelId = getIntent().getStringExtra("channelId");
		if (!TextUtils.isEmpty(channelId)) {
			m_iStartChan = Integer.parseInt(channelId);
		}
		// Must run after findViews, which points mSurfaceView at the small player view;
		// startSinglePreview hands this holder to the SDK as the drawing target.
		holder = mSurfaceView.getHolder();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mResumed = true;
		// The preview is started again after each resume because onPause stops it; the 1500 ms
		// wait runs off the main thread and only the message reaches the handler.
		new Thread(new Runnable() {
			public void run() {
				try {
					Thread.sleep(1500);
					Message msg = new Message();
					msg.what = SET_CONTENT;
					handler.sendMessage(msg);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}).start();

	}

	private void findViews() {
		TextView vTitleTV = (TextView) this.findViewById(R.id.title_str_tv);
		vTitleTV.setText(TITLENAME);
		ImageView back_btn = (ImageView) this.findViewById(R.id.back_btn);
		back_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				HKNewLiveActivity.this.finish();
			}
		});

		btCloseVideo = (Button) findViewById(R.id.bt_close_video);
		Drawable drawabletop = getResources().getDrawable(R.drawable.selector_btn_click_video_j_icon_play);
		/// 这一步必须要做,否则不会显示.
		drawabletop.setBounds(0, 0, drawabletop.getMinimumWidth(), drawabletop.getMinimumHeight());
		btCloseVideo.setCompoundDrawables(null, drawabletop, null, null);
		// The tag is the play state read by the btCloseVideo click; "0" means no preview is
		// running.
		btCloseVideo.setTag("0");
		btCloseVideo.setText("播放");

		mSurfaceView_min = (SurfaceView) findViewById(R.id.sv_player);
		SurfaceViewLayout_all = (View) findViewById(R.id.SurfaceViewLayout_all);
		mSurfaceView_max = (SurfaceView) findViewById(R.id.surfaceView_all);
		// mSurfaceView starts as the small view, and onCreate takes its holder from it, so the
		// preview draws there.
		mSurfaceView = mSurfaceView_min;
		btnCaptureImg = (Button) findViewById(R.id.capture_img);
		mProgressBar = (ProgressBar) findViewById(R.id.liveProgressBar);
		mAudioBtn = (Button) findViewById(R.id.liveAudioBtn);
		cv = new CircleView(mContext);
		cv = (CircleView) findViewById(R.id.cv);

		btAddZoom = (Button) findViewById(R.id.button_add_zoom);
		btReduceZoom = (Button) findViewById(R.id.button_reduce_zoom);
		v_top = (Button) findViewById(R.id.v_top);
		v_bottom = (Button) findViewById(R.id.v_bottom);
		v_left = (Button) findViewById(R.id.v_left);
		v_right = (Button) findViewById(R.id.v_right);
	}

	private final int SET_CONTENT = 1;

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SET_CONTENT:
				if (mResumed) {
					startSinglePreview();
				}
				break;
			default:
				break;
			}
		}
	};

	private void setListener() {

		btnCaptureImg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				UtilAudioPlay.playAudioFile(HKNewLiveActivity.this, R.raw.paizhao);
				captureBitmap();
			}
		});

		btCloseVideo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// On "0" the progress bar is shown at once, and the start follows the same delayed
				// SET_CONTENT path as onResume; startSinglePreview hides the bar when it succeeds.
				if ("0".equals(v.getTag())) {
					mProgressBar.setVisibility(View.VISIBLE);
					new Thread(new Runnable() {
						public void run() {
							try {
								Thread.sleep(1500);
								Message msg = new Message();
								msg.what = SET_CONTENT;
								handler.sendMessage(msg);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}).start();
				} else {
					try {
						// The stop happens only with a login handle of 0 or more and a negative
						// m_iPlaybackID; any exception thrown here is swallowed.
						if (fisApp.m_iLogID >= 0) {
							if (m_iPlaybackID < 0) {
								stopSinglePreview();
							}
						}

					} catch (Exception e) {

					}
				}

			}
		});

		cv.setOnTouchListener(new OnTouchListener() {
			// The direction found at ACTION_DOWN is kept here so that ACTION_UP can send the
			// matching release, even if the finger has moved.
			private Dir mDownDir = Dir.UNDEFINE;

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				Dir tmp = Dir.UNDEFINE;
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					tmp = checkDir(event.getX(), event.getY());
					mDownDir = tmp;
					if (tmp != Dir.UNDEFINE) {
						// CENTER and UNDEFINE have no case, so a press inside the inner circle or
						// exactly on a diagonal sends nothing. Each direction sends its code with
						// 0 as the last argument on press.
						switch (tmp) {
						case UP:
							if (!HCNetSDK.getInstance().NET_DVR_PTZControl_Other(fisApp.m_iLogID, m_iStartChan, 21, 0)) {
							}
							break;
						case DOWN:
							if (!HCNetSDK.getInstance().NET_DVR_PTZControl_Other(fisApp.m_iLogID, m_iStartChan, 22, 0)) {
							}
							break;
						case LEFT:
							if (!HCNetSDK.getInstance().NET_DVR_PTZControl_Other(fisApp.m_iLogID, m_iStartChan, 23, 0)) {
							}
							break;
						case RIGHT:
							if (!HCNetSDK.getInstance().NET_DVR_PTZControl_Other(fisApp.m_iLogID, m_iStartChan, 24, 0)) {
							}
							break;

						}
					}
				}
				if (event.getAction() == MotionEvent.ACTION_UP) {
					// The stop code comes from the press position, so it matches the start code
					// wherever the finger is released.
					tmp = mDownDir;
					if (tmp != Dir.UNDEFINE) {
						switch (tmp) {
						case UP:
							if (!HCNetSDK.getInstance().NET_DVR_PTZControl_Other(fisApp.m_iLogID, m_iStartChan, 21, 1)) {
							}
							break;
						case DOWN:
							if (!HCNetSDK.getInstance().NET_DVR_PTZControl_Other(fisApp.m_iLogID, m_iStartChan, 22, 1)) {
							}
							break;
						case LEFT:
							if (!HCNetSDK.getInstance().NET_DVR_PTZControl_Other(fisApp.m_iLogID, m_iStartChan, 23, 1)) {
							}
							break;
						case RIGHT:
							if (!HCNetSDK.getInstance().NET_DVR_PTZControl_Other(fisApp.m_iLogID, m_iStartChan, 24, 1)) {
							}
							break;

						}
					}
				}
				// Returning false leaves the event to the view's own touch handling as well.
				return false;
			}

			// Splits the wheel by its two diagonals through (center, center). With center 100, a
			// touch at (150, 40) outside the inner circle gives y < x and y + x = 190 < 200, so
			// the result is UP; at (40, 150) y > x and 190 < 200, so it is LEFT. A point inside
			// innerCircleRadius is CENTER, and a point exactly on y == x or on y + x == 2*center
			// stays UNDEFINE.
			private Dir checkDir(float x, float y) {
				Dir dir = Dir.UNDEFINE;
				if (Math.sqrt(Math.pow(y - CircleView.center, 2) + Math.pow(x - CircleView.center, 2)) < CircleView.innerCircleRadius) {
					dir = Dir.CENTER;
				} else if (y < x && y + x < (CircleView.center * 2)) {
					dir = Dir.UP;
				} else if (y < x && y + x > (CircleView.center * 2)) {
					dir = Dir.RIGHT;
				} else if (y > x && y + x < (CircleView.center * 2)) {
					dir = Dir.LEFT;
				} else if (y > x && y + x > (CircleView.center * 2)) {
					dir = Dir.DOWN;
				}
				return dir;
			}
		});

		// Each hold button sends its code with 0 as the last argument on ACTION_DOWN and the same
		// code with 1 on ACTION_UP. The codes match those the wheel sends for the same direction.
		v_top.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
					if (!HCNetSDK.getInstance().NET_DVR_PTZControl_Other(fisApp.m_iLogID, m_iStartChan, 21, 0)) {
					}
				} else if (arg1.getAction() == MotionEvent.ACTION_UP) {
					if (!HCNetSDK.getInstance().NET_DVR_PTZControl_Other(fisApp.m_iLogID, m_iStartChan, 21, 1)) {
					}
				}
				return false;
			}
		});

		v_bottom.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
					if (!HCNetSDK.getInstance().NET_DVR_PTZControl_Other(fisApp.m_iLogID, m_iStartChan, 22, 0)) {
					}
				} else if (arg1.getAction() == MotionEvent.ACTION_UP) {
					if (!HCNetSDK.getInstance().NET_DVR_PTZControl_Other(fisApp.m_iLogID, m_iStartChan, 22, 1)) {
					}
				}
				return false;
			}
		});

		v_left.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
					if (!HCNetSDK.getInstance().NET_DVR_PTZControl_Other(fisApp.m_iLogID, m_iStartChan, 23, 0)) {
					}
				} else if (arg1.getAction() == MotionEvent.ACTION_UP) {
					if (!HCNetSDK.getInstance().NET_DVR_PTZControl_Other(fisApp.m_iLogID, m_iStartChan, 23, 1)) {
					}
				}
				return false;
			}
		});

		v_right.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
					if (!HCNetSDK.getInstance().NET_DVR_PTZControl_Other(fisApp.m_iLogID, m_iStartChan, 24, 0)) {
					}
				} else if (arg1.getAction() == MotionEvent.ACTION_UP) {
					if (!HCNetSDK.getInstance().NET_DVR_PTZControl_Other(fisApp.m_iLogID, m_iStartChan, 24, 1)) {
					}
				}
				return false;
			}
		});

		// The zoom buttons follow the same press and release pattern with codes 11 and 12.
		btAddZoom.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
					if (!HCNetSDK.getInstance().NET_DVR_PTZControl_Other(fisApp.m_iLogID, m_iStartChan, 11, 0)) {
					}
				} else if (arg1.getAction() == MotionEvent.ACTION_UP) {
					if (!HCNetSDK.getInstance().NET_DVR_PTZControl_Other(fisApp.m_iLogID, m_iStartChan, 11, 1)) {
					}
				}
				return false;
			}
		});

		btReduceZoom.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
					if (!HCNetSDK.getInstance().NET_DVR_PTZControl_Other(fisApp.m_iLogID, m_iStartChan, 12, 0)) {
					}
				} else if (arg1.getAction() == MotionEvent.ACTION_UP) {
					if (!HCNetSDK.getInstance().NET_DVR_PTZControl_Other(fisApp.m_iLogID, m_iStartChan, 12, 1)) {
					}
				}
				return false;
			}

		});
	}

	/**
	 * 拍照，自动拍照，无需设置名字.
	 */
	private void captureBitmap() {
		// The folder depends on the saved login name, so captures are kept apart for each login.
		IMAGE_PATH = Environment.getExternalStorageDirectory().getPath() + "/belvador/"
				+ SharedConfiger.getString(mContext, "login_name") + "/MonitorPic/";
		File dir = new File(IMAGE_PATH);
		if (!dir.exists()) {
			// mkdirs creates every missing folder in the path.
			dir.mkdirs();
		}

		// The file name is the current time in milliseconds, so a value of 12345 gives
		// .../MonitorPic/12345.jpg; the boolean the SDK returns decides which toast appears.
		if (HCNetSDK.getInstance().NET_DVR_CaptureJPEGPicture(fisApp.m_iLogID, m_iStartChan, new NET_DVR_JPEGPARA(),
				IMAGE_PATH + System.currentTimeMillis() + ".jpg")) {
			UIUtil.showToast(HKNewLiveActivity.this, "抓拍成功");
		} else {
			UIUtil.showToast(HKNewLiveActivity.this, "抓拍失败");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// mResumed is cleared before the stop so that a pending SET_CONTENT cannot start a new
		// preview afterwards.
		mResumed = false;
		stopSinglePreview();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Returns early while m_iPlayID is 0 or more. On success it switches the button to the
	 * stop state with tag "1".
	 */
	private void startSinglePreview() {
		if (m_iPlayID >= 0) {
			return;
		}
		// Stream type 0 and blocked mode 1 are passed to the SDK unchanged; the channel comes from
		// the intent and the holder is the small player's surface.
		NET_DVR_PREVIEWINFO previewInfo = new NET_DVR_PREVIEWINFO();
		previewInfo.lChannel = m_iStartChan;
		previewInfo.dwStreamType = 0;
		previewInfo.bBlocked = 1;

		previewInfo.hHwnd = holder;

		// A negative return means failure; m_iPlayID then stays negative, so a later SET_CONTENT
		// can try again.
		m_iPlayID = HCNetSDK.getInstance().NET_DVR_RealPlay_V40(fisApp.m_iLogID, previewInfo, null);
		if (m_iPlayID < 0) {
			Toast.makeText(getApplicationContext(), "获取视频失败！", Toast.LENGTH_SHORT).show();
		} else {
			Drawable drawabletop = getResources().getDrawable(R.drawable.selector_btn_click_video_j_icon_stop);
			/// 这一步必须要做,否则不会显示.
			drawabletop.setBounds(0, 0, drawabletop.getMinimumWidth(), drawabletop.getMinimumHeight());
			btCloseVideo.setCompoundDrawables(null, drawabletop, null, null);
			btCloseVideo.setTag("1");
			btCloseVideo.setText("停止");
			mProgressBar.setVisibility(View.GONE);
			Toast.makeText(getApplicationContext(), "打开视频成功！", Toast.LENGTH_SHORT).show();
			// After a successful start the activity drops any fixed orientation and follows the
			// system's choice.
			mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		}
	}

	private void stopSinglePreview() {
		// With no handle held there is nothing to stop, so onPause on an idle screen changes
		// nothing.
		if (m_iPlayID < 0) {
			return;
		}

		// If the SDK refuses the stop, m_iPlayID and the button keep their playing state, so
		// another stop can be tried.
		if (!HCNetSDK.getInstance().NET_DVR_StopRealPlay(m_iPlayID)) {
			Toast.makeText(getApplicationContext(), "关闭视频失败！", Toast.LENGTH_SHORT).show();
			return;
		}
		// Resetting the handle lets the guard in startSinglePreview allow the next start.
		m_iPlayID = -1;
		Drawable drawabletop = getResources().getDrawable(R.drawable.selector_btn_click_video_j_icon_play);
		/// 这一步必须要做,否则不会显示.
		drawabletop.setBounds(0, 0, drawabletop.getMinimumWidth(), drawabletop.getMinimumHeight());
		btCloseVideo.setCompoundDrawables(null, drawabletop, null, null);
		btCloseVideo.setTag("0");
		btCloseVideo.setText("播放");
		Log.e("xss", "DPSDK_CloseRealStreamByCameraId success!");
		Toast.makeText(getApplicationContext(), "关闭视频成功！", Toast.LENGTH_SHORT).show();
	}

}
