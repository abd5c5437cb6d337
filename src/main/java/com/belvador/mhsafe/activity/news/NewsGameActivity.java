/*
 * Hosts a web page in a ProgressWebView and connects it to native features: QR scanning, photos,
 * file picking and audio recording with upload. onCreate records the screen size, then initView
 * sets up the WebView and POSTs a URL-encoded JSON form field to a start URL built from
 * SharedConfiger values. Page requests arrive through the "jsObj" JavaScript interface or the
 * "belvador" bridge handler, which stores its response callback in _callback so later activity
 * results can answer the page. A worker thread uploads recordings and posts the outcome to
 * handler, which calls back into the page on the main thread. File chooser requests are held in
 * mUploadMsg or mUploadMsg5Plus until a picker result or a dialog cancel answers them.
 */
package com.belvador.mhsafe.activity.news;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.util.ImageItem;
import com.belvador.mhsafe.util.ProgressOutHttpEntity;
import com.belvador.mhsafe.util.SharedConfiger;
import com.belvador.mhsafe.util.StringUtil;
import com.belvador.mhsafe.widget.ProgressWebView;
import com.zbar.lib.CaptureActivity;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Vector;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ReWebChomeClient.OpenFileChooserCallBack so the chrome client created in initView can
 * pass the page's file chooser requests to this activity.
 */
public class NewsGameActivity extends BaseActivity implements ReWebChomeClient.OpenFileChooserCallBack {
	/**
	 * Lets anonymous and inner classes pass the activity where a Context or Activity is needed,
	 * because inside them `this` means the inner object.
	 */
	private Activity _this;
	private Button bt_off;
	private TextView title_str_tv;
	private WebSettings ws;
	private WVJBWebViewClient webViewClient;
	private ProgressWebView webview;
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	private ImageView back_btn;
	/**
	 * Response callback of the most recent "belvador" bridge request. Each request overwrites it,
	 * so a scan, photo or recording result answers only the latest request.
	 */
	WVJBWebViewClient.WVJBResponseCallback _callback;
	/**
	 * Used as one of the home URLs where back closes the activity, and as a prefix of links kept
	 * inside the WebView.
	 */
	private String weburl = "";
	String path = "";
	/**
	 * With the initial single space, TextUtils.isEmpty is false and neither "30" nor "31" matches,
	 * so initView posts to the plain WebviewUrl.
	 */
	private String new_type = " ";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this._this = this;

		// Set before initView because the back handlers and shouldOverrideUrlLoading compare
		// against it.
		weburl=  "http://web.example/fireMng/index.jspf";
		setContentView(R.layout.activity_news_game);
		WindowManager windowManager = getWindowManager();
		// The display height is reduced by 80 before it is sent as containerWH in "width;height"
		// form; a 1080x1920 display gives "1080;1840". These values must be set before initView
		// builds jsonParam.
		width = windowManager.getDefaultDisplay().getWidth();
		height = windowManager.getDefaultDisplay().getHeight()-80;

		initView();
	}
	private void initView(){
		back_btn=(ImageView) findViewById(R.id.back_btn);
		bt_off = (Button) findViewById(R.id.bt_off);
		bt_off.setVisibility(View.VISIBLE);

		bt_off.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		title_str_tv = (TextView) findViewById(R.id.title_str_tv);
		title_str_tv.setText(getIntent().getStringExtra("TileName"));
		// Navigates back, then finishes when the current URL is one of the fixed home URLs or
		// contains the stored WebviewUrl.
		back_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				webview.goBack();
				if(webview!=null&&webview.getUrl()!=null&&
						(webview.getUrl().equals(getResources().getString(R.string.GAME_URL))||
								webview.getUrl().equals("http://203.0.113.10:8176/xmenh/")||
								webview.getUrl().equals(weburl)||
								webview==null||
								webview.getUrl().contains(SharedConfiger.getString(_this,"WebviewUrl")))){
					finish();
				}

			}
		});
		webview = (ProgressWebView) findViewById(R.id.act_webview);
		ViewTreeObserver vto = webview.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				int widthTemp = webview.getMeasuredWidth();
				int heightTemp = webview.getMeasuredHeight();
			}
		});
		// No cache, cleared session cookies, cleared cache and cleared history make every opening
		// start without the previous session's cookies or cached pages.
		webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		CookieSyncManager.createInstance(this);
		CookieSyncManager.getInstance().startSync();
		CookieManager.getInstance().removeSessionCookie();
		webview.clearCache(true);
		webview.clearHistory();
		ws = webview.getSettings();
		ws.setJavaScriptEnabled(true);
		ws.setDatabaseEnabled(true);
		// Creates the ImageUtil directory before any picker or camera flow can write into it.
		fixDirPath();
		String dir = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
		ws.setGeolocationEnabled(true);
		// Geolocation permission data goes into the app-private "database" directory obtained just
		// above.
		ws.setGeolocationDatabasePath(dir);
		ws.setDomStorageEnabled(true);
		// Exposes the @JavascriptInterface methods of getHtmlObject to page script as
		// window.jsObj.
		webview.addJavascriptInterface(this.getHtmlObject(), "jsObj");
		// The POST body is "jsonParam=" followed by the URL-encoded JSON of the user uuid, token
		// and container size, all read from SharedConfiger.
		JSONObject jsonParam = new JSONObject();
		try {
			jsonParam.put("fuser_uuid", SharedConfiger.getString(_this,"user_uuid"));
			jsonParam.put("ftoken", SharedConfiger.getString(_this,"ftoken"));
			jsonParam.put("containerWH",width+";"+height);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		try {
			postData = URLEncoder.encode(jsonParam.toString(),"utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// When sys_code equals "G0702" the news list page is loaded. Otherwise new_type selects
		// the drill confirm page ("30"), the task center ("31") or the base WebviewUrl.
		if(SharedConfiger.getString(_this,"sys_code").equals("G0702")){
			webview.postUrl(SharedConfiger.getString(_this,"WebviewUrl")+"news/list.jspf?finfo_type=GA102", ("jsonParam=" + postData).getBytes());
		}else{
			if(!TextUtils.isEmpty(new_type)){
				if(new_type.equals("30")){
					webview.postUrl(SharedConfiger.getString(_this,"WebviewUrl")+"drill/confirm.jspf", ("jsonParam=" + postData).getBytes());
				}else if(new_type.equals("31")){
					webview.postUrl(SharedConfiger.getString(_this,"WebviewUrl")+"task/taskCenter.jspf", ("jsonParam=" + postData).getBytes());
				}else{
					webview.postUrl(SharedConfiger.getString(_this,"WebviewUrl"), ("jsonParam=" + postData).getBytes());
				}
			}else{
				webview.postUrl(SharedConfiger.getString(_this,"WebviewUrl"), ("jsonParam=" + postData).getBytes());
			}

		}

		// The chrome client receives this activity, so its file chooser calls reach
		// openFileChooserCallBack and showFileChooserCallBack.
		webview.setWebChromeClient(new ReWebChomeClient(this));
		webViewClient = new MyWebViewClient(webview);
		webViewClient.enableLogging();
		webview.setWebViewClient(webViewClient);
		webview.requestFocusFromTouch();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Handles the back key the same way as back_btn. It returns false for every key and does
		// not call super.onKeyDown.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			webview.goBack();
			if(webview.getUrl()!=null&&(webview.getUrl().equals("http://203.0.113.10:8176/xmenh/")
					||webview.getUrl().equals(getResources().getString(R.string.GAME_URL))
					||webview.getUrl().equals(weburl)
					||webview==null||
					webview.getUrl().contains(SharedConfiger.getString(_this,"WebviewUrl")))){
				finish();
			}
			return false;
		}
		return false;
	}//END onKeyDown

	/**
	 * Request code for getImageFromCamera. The codes 0, 1, 30 and 100 must stay distinct because
	 * onActivityResult switches on them.
	 */
	private final int REQUEST_CODE_CAPTURE_CAMEIA = 100;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String sourcePath;
		File souceFile;
		switch (requestCode) {
			case REQUEST_CODE_IMAGE_CAPTURE:
			case REQUEST_CODE_PICK_IMAGE:
				try {
					if (mUploadMsg == null && mUploadMsg5Plus == null) {
						mUploadMsg5Plus.onReceiveValue(new Uri[]{Uri.parse("")});
						mUploadMsg.onReceiveValue(Uri.parse(""));
						return;
					}
					// Finds the file path from the intent that launched the picker or camera
					// (mSourceIntent) together with the returned data.
					sourcePath = ImageUtil.retrievePath(this, mSourceIntent, data);
					// If no file was found, every pending chooser callback is answered with an
					// empty Uri so the page is not left waiting.
					if (TextUtils.isEmpty(sourcePath) || !new File(sourcePath).exists()) {
						// answer whichever chooser callback is pending
						if (mUploadMsg5Plus != null) {
							mUploadMsg5Plus.onReceiveValue(new Uri[]{Uri.parse("")});
						}
						if (mUploadMsg != null) {
							mUploadMsg.onReceiveValue(Uri.parse(""));
						}
						return;
					}
					// The single-Uri callback is answered first when it is set. Each callback is
					// cleared after it is answered so it cannot receive a second value.
					Uri uri = Uri.fromFile(new File(sourcePath));
					if (mUploadMsg != null) {
						mUploadMsg.onReceiveValue(uri);
						mUploadMsg = null;
						return;
					}
					mUploadMsg5Plus.onReceiveValue(new Uri[]{uri});
					mUploadMsg5Plus = null;

				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// The scanner's SCAN_RESULT text is sent as
			// {"ret_code":"1","ret_msg":...,"data":[{"content":text}]} through the saved bridge
			// callback. A cancelled scan shows a dialog and sends nothing.
			case 30:
				if (resultCode == RESULT_OK) {
					String contents = data.getStringExtra("SCAN_RESULT");// 显示内容
					JSONObject json = new JSONObject();
					try {
						json.put("ret_code", "1");
						json.put("ret_msg", "扫描成功");
						JSONArray jsa = new JSONArray();
						JSONObject contentjson = new JSONObject();
						contentjson.put("content",contents);
						jsa.put(contentjson);
						json.put("data", jsa);
						_callback.callback(json.toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else if (resultCode == RESULT_CANCELED) {
					showNotifyDialog("扫描失败");
				}
				break;
			// When the camera result has no Uri, the thumbnail Bitmap in extras "data" is saved as
			// a PNG and its path is returned as content. For example, Math.random()*1000 = 523.77
			// names the file "523.77_photo.png" in the external storage root.
			case REQUEST_CODE_CAPTURE_CAMEIA:
				if (data != null) {
					Uri uri = data.getData();
					if (uri == null) {
						//use bundle to get data
						Bundle bundle = data.getExtras();
						if (bundle != null) {
							Bitmap photo = (Bitmap) bundle.get("data"); //get bitmap
							path = Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+Math.random()*1000+"_photo.png";

							saveImage(photo,path);
							JSONObject json = new JSONObject();
							try {
								json.put("ret_code", "1");
								json.put("ret_msg", "扫描成功");
								JSONArray jsa = new JSONArray();
								JSONObject contentjson = new JSONObject();
								contentjson.put("content",path);
								jsa.put(contentjson);
								json.put("data", jsa);
								_callback.callback(json.toString());
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}else{
							showNotifyDialog("err****");

						}
					}
				}
				break;
			default:
				break;
		}
	}


	/**
	 * Uses REQUEST_CODE_PICK_IMAGE, so its result goes through the chooser branch of
	 * onActivityResult.
	 */
	protected void getImageFromAlbum() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);

	}

	protected void getImageFromCamera() {
		// Launches the camera only when external storage is mounted. Otherwise nothing is started
		// and the page gets no reply.
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			Intent getImageByCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			startActivityForResult(getImageByCamera, REQUEST_CODE_CAPTURE_CAMEIA);
		}
	}//END getImageFromCamera

	//保存到SD
	public static boolean saveImage(Bitmap photo, String spath) {
		// Opens the file with append set to false, so an existing file is overwritten. PNG is
		// lossless, so quality 100 has no effect. Returns false after logging any exception.
		try {
			BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(spath, false));
			photo.compress(Bitmap.CompressFormat.PNG, 100, bos);
			bos.flush();
			bos.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Holds the recorder between startRecordOperate and endRecordOperate. audioFile is the file of
	 * the latest recording.
	 */
	private MediaRecorder recorder;
	private MediaPlayer player;
	private File audioFile;
	/**
	 * Any previous recorder is released first so a second start does not keep holding the
	 * microphone. The MediaRecorder calls must run in this order (source, format, encoder, output
	 * file, prepare, start); otherwise they throw IllegalStateException.
	 */
	public void startRecordOperate() {
		try {
			if (recorder != null) {
				recorder.release();
			}
			recorder = new MediaRecorder();
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			// mkdir creates only the last directory level. createTempFile adds a random number
			// between "recording" and ".mp3".
			File path = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/belvador/files/");
			path.mkdir();
			audioFile = File.createTempFile("recording", ".mp3", path);
			recorder.setOutputFile(audioFile.getAbsolutePath());
			recorder.prepare();
			recorder.start();
			JSONObject json = new JSONObject();
			json.put("ret_code", "1");
			json.put("ret_msg", "录制开始");
			JSONArray jsa = new JSONArray();
			JSONObject contentjson = new JSONObject();
			contentjson.put("content","");
			jsa.put(contentjson);
			json.put("data", jsa);
			// The start reply is sent only if a bridge callback exists. A start through jsObj
			// before any bridge message sends no reply.
			if (_callback != null) {
				_callback.callback(json.toString());
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
			recorder.release();
			recorder = null;
		} catch (IOException e) {
			e.printStackTrace();
			recorder.release();
			recorder = null;
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
	/**
	 * Stops and releases the active recorder, then uploads the file on a new thread because
	 * Android forbids network access on the main thread. Without an active recorder it posts
	 * NO_SUBMIT, which shows a dialog.
	 */
	public void endRecordOperate() {
		if (recorder != null && audioFile != null && audioFile.getAbsolutePath()!=null) {

			recorder.stop();
			recorder.release();
			recorder = null;
			JSONObject json = new JSONObject();
			try {
				json.put("ret_code", "1");
				json.put("ret_msg", "录制成功");

				Vector<Thread> thrads = new Vector<Thread>();

				if (audioFile.getAbsolutePath()!=null){
					Thread thread = new Thread(new newUploadRunnable(audioFile.getAbsolutePath()));
					thrads.add(thread);
				}
				for(Thread thread:thrads){
					thread.start();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else{
			handler.sendEmptyMessage(NO_SUBMIT);
		}
	}
	String requestUrl;
	/**
	 * Maps transaction codes to server paths by linear search. Both lookups return "" when nothing
	 * matches; getPathBYCode("0028") gives the upload path and any other code gives "".
	 */
	public enum TransConf {
		TRANS_UPLOAD_VIDEO("0028", "/wdk?action=wdk.public&method=attachment_upload2");
		public final String transCode;
		public final String path;
		TransConf(String transCode, String path) {
			this.transCode = transCode;
			this.path = path;
		}

		public String getTransCode() {
			return transCode;
		}

		public String getPath() {
			return path;
		}

		public static String getPathBYCode(String transCode) {
			for (TransConf tc : TransConf.values()) {
				if (tc.transCode.equals(transCode)) {
					return tc.path;
				}
			}
			return "";
		}

		public static String getCodeBYPath(String path) {
			for (TransConf tc : TransConf.values()) {
				if (tc.path.equals(path)) {
					return tc.transCode;
				}
			}
			return "";
		}

		public static boolean isTransCode(String transCode) {
			return !"".equals(getPathBYCode(transCode));
		}
	}

	/**
	 * Runs on a worker thread. It POSTs the recording as multipart part "file", plus text part
	 * "ismovie"="0", to HostUrl plus the upload path. The result goes to handler, with the URL
	 * stored in msgstring.
	 */
	public class newUploadRunnable implements Runnable {
		private String filestring;

		public newUploadRunnable(String filestring) {
			this.filestring = filestring;
		}

		@Override
		public void run() {
			requestUrl = SharedConfiger.getString(_this, "HostUrl") + NewsGameActivity.TransConf.TRANS_UPLOAD_VIDEO.path;
			String path = filestring;
			System.out.println("-----:" + path);
			MultipartEntityBuilder builder = MultipartEntityBuilder.create();
			builder.setCharset(Charset.forName("UTF-8"));
			builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
			File file = new File(path);
			// A missing file ends the run without posting any message, so the page gets no
			// callback.
			if (!file.exists()) {
				System.out.println("^^^^^^^^^^文件丢失^^^^^^^^^^^^^^");
				return;
			}
			builder.addBinaryBody("file", file);
			builder.addTextBody("ismovie", "0");
			HttpEntity entity = builder.build();

			// The progress wrapper's listener ignores byte counts. totalSize only records the
			// entity length.
			totalSize = entity.getContentLength();
			ProgressOutHttpEntity progressHttpEntity = new ProgressOutHttpEntity(entity,
					new ProgressOutHttpEntity.ProgressListenerInterface() {
						@Override
						public void transferred(long transferedBytes) {
						}
					});

			HttpClient httpClient = new DefaultHttpClient();
			httpClient.getParams().setParameter("http.protocol.version",
					HttpVersion.HTTP_1_1);
			// Sets only the connection timeout, 5000 ms. No read timeout is set here.
			httpClient.getParams().setParameter("http.connection.timeout",
					5000);
			HttpPost httpPost = new HttpPost(requestUrl);
			httpPost.setEntity(progressHttpEntity);
			try {
				HttpResponse httpResponse = httpClient.execute(httpPost);

				int status = httpResponse.getStatusLine().getStatusCode();
				/*分析响应*/
				if (status == 200) {
					HttpEntity entitys = httpResponse.getEntity();
					String imgid = StringUtil.convertStreamToString(entitys.getContent());
					ImageItem imgItem = new ImageItem();
					imgItem.setImageId(imgid.substring(0, imgid.indexOf("|"))+".mp3");
					imgItem.setImagePath(path);
					Log.e("语音上传",imgid.substring(0, imgid.indexOf("|")));
					// msgstring is written before the message is sent, so handler reads the new
					// value on the main thread.
					msgstring = ImgUrlHead+imgItem.getImageId();
					handler.sendEmptyMessage(SUBMIT);
				} else {
				/*服务器异常*/
					handler.sendEmptyMessage(SUBMIT_FAIL);
					return;
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				handler.sendEmptyMessage(SUBMIT_FAIL);
				return;
			} catch (ConnectTimeoutException e) {
				e.printStackTrace();
				handler.sendEmptyMessage(SUBMIT_FAIL);
				return;
			} catch (Exception e) {
				e.printStackTrace();
				handler.sendEmptyMessage(SUBMIT_FAIL);
				return;
			} finally {
				// A new client is created for each upload, so its connection manager is shut down
				// here to release its connections on every path.
				if (httpClient != null && httpClient.getConnectionManager() != null) {
					httpClient.getConnectionManager().shutdown();
				}
			}

		}
	}
	long totalSize = 0;
	public String msgstring="";
	private final String ImgUrlHead ="http://media.example/video/original/";
	/**
	 * Message codes for handler. Upload results use SUBMIT and SUBMIT_FAIL, and endRecordOperate
	 * uses NO_SUBMIT when nothing was recording.
	 */
	private final int SUBMIT = 1;
	private final int NO_SUBMIT = 2;
	private final int SUBMIT_FAIL = 3;
	/**
	 * Created during construction on the main thread, so messages from the upload thread are
	 * handled there. SUBMIT shows the media URL and passes it, in single quotes, to the page
	 * function NativeCallbackRecordUrl.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case SUBMIT:
					Toast.makeText(_this, msgstring, Toast.LENGTH_SHORT).show();
					webview.loadUrl("javascript:NativeCallbackRecordUrl('"+msgstring+"')");
					break;
				case NO_SUBMIT:
					showNotifyDialog("没有开始录音");
					break;
				case SUBMIT_FAIL:
					Toast.makeText(_this, "录音上传失败", Toast.LENGTH_SHORT).show();
					break;
			}
		}
	};
	private Object getHtmlObject() {
		Object JsObj = new Object() {
			@JavascriptInterface
			public void HtmlcallJava(String path, String title) {
			}

			/**
			 * 应用关闭回调接口
			 *
			 */
			@JavascriptInterface
			public void HtmlCallCloseApp() {
				finish();
			}

			@JavascriptInterface
			public void ShareApp(String content, String url) {
			}
			@JavascriptInterface
			public void startRecord() {
				startRecordOperate();
			}
			@JavascriptInterface
			public void endRecord() {
				endRecordOperate();
			}
		};
		return JsObj;
	}

	/**
	 * The default handler only shows incoming messages. The "belvador" handler saves the callback,
	 * parses data as JSON and dispatches on its "action" field.
	 */
	class MyWebViewClient extends WVJBWebViewClient {
		public MyWebViewClient(WebView webView) {
			super(webView, new WVJBHandler() {
				@Override
				public void request(Object data, WVJBResponseCallback callback) {
					showNotifyDialog("ObjC Received message from JS:" + data);
				}
			});
			enableLogging();

			registerHandler("belvador", new WVJBHandler() {
				@Override
				public void request(Object data, WVJBResponseCallback callback) {
					showNotifyDialog("ObjC Received message from JS:" + data);
					_callback = callback;
					try {
						// Unknown actions are ignored. Data that is not JSON or has no "action"
						// throws JSONException, which is only logged.
						JSONObject json = new JSONObject(data.toString());
						String action = json.getString("action");
						if (action.equals("callQrscan")) {
							Intent intent = new Intent(_this, CaptureActivity.class);
							intent.putExtra("erweima", "04");
							// Request code 30 routes the scanner result to the matching case in
							// onActivityResult.
							startActivityForResult(intent, 30);
							System.out.println("二維碼掃描");
						} else if (action.equals("callTakePhoto")) {
							getImageFromCamera();
						} else if (action.equals("startRecord")) {
							startRecordOperate();
						} else if (action.equals("endRecord")) {
							endRecordOperate();
						}
						else if (action.equals("backToApp")) {
							finish();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);

		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (url.startsWith("tel:")) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(intent);
			} else if (url.startsWith("http:") || url.startsWith("https:")) {
				String appUrl = SharedConfiger.getString(_this,"WebviewUrl");
				// The empty check matters because every URL starts with "", which would keep every
				// link in the WebView. URLs on other hosts open in an external app via
				// ACTION_VIEW.
				if ((!TextUtils.isEmpty(appUrl) && url.startsWith(appUrl))
						|| url.startsWith(weburl)
						|| url.startsWith(getResources().getString(R.string.GAME_URL))
						|| url.startsWith("http://203.0.113.10:8176/xmenh/")) {
					view.loadUrl(url);
				} else {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				}
			}
			return true;
		}
	}


	int height = 0;
	int width = 0;
	/**
	 * Request codes for the chooser picker and camera. Both are handled in the first branch of
	 * onActivityResult.
	 */
	private static final int REQUEST_CODE_PICK_IMAGE = 0;
	private static final int REQUEST_CODE_IMAGE_CAPTURE = 1;
	/**
	 * Pending chooser callbacks: a single Uri for the older openFileChooser path, and an array of
	 * Uris for onShowFileChooser.
	 */
	private ValueCallback<Uri> mUploadMsg;
	private ValueCallback<Uri[]> mUploadMsg5Plus;
	/**
	 * Kept so retrievePath can find the file written by the camera intent, whose result data may
	 * not carry it.
	 */
	private Intent mSourceIntent;
	String postData = null;


	@Override
	public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg,
										String acceptType) {
		mUploadMsg = uploadMsg;
		showOptions();
	}

	@Override
	public void showFileChooserCallBack(ValueCallback<Uri[]> filePathCallback) {
		mUploadMsg5Plus = filePathCallback;
		showOptions();
	}

	public void showOptions() {
		// Item 0 opens the picture picker; any other item starts a full-size capture. Both are
		// launched from the activity so the result comes back to onActivityResult.
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setOnCancelListener(new ReOnCancelListener());
		alertDialog.setTitle(R.string.options);
		alertDialog.setItems(R.array.options,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (which == 0) {
							mSourceIntent = ImageUtil.choosePicture();
							NewsGameActivity.this.startActivityForResult(mSourceIntent, REQUEST_CODE_PICK_IMAGE);
						} else {
							mSourceIntent = ImageUtil.takeBigPicture();
							NewsGameActivity.this.startActivityForResult(mSourceIntent, REQUEST_CODE_IMAGE_CAPTURE);
						}
					}
				});
		// Set after the first cancel listener, so this one is used. It answers the array callback
		// when set, otherwise the single-Uri one, with an empty Uri, then clears it.
		alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialogInterface) {
				if (mUploadMsg5Plus != null) {
					Uri[] uris = new Uri[]{Uri.parse("")};
					mUploadMsg5Plus.onReceiveValue(uris);
					mUploadMsg5Plus = null;
				} else {
					mUploadMsg.onReceiveValue(Uri.parse(""));
					mUploadMsg = null;
				}

			}
		});
		alertDialog.show();
	}//END showOptions

	private void fixDirPath() {
		// mkdirs also creates any missing parent directories of ImageUtil's directory.
		String path = ImageUtil.getDirPath();
		File file = new File(path);
		if (!file.exists()) {
			file.mkdirs();
		}
	}

	private class ReOnCancelListener implements DialogInterface.OnCancelListener {
		@Override
		public void onCancel(DialogInterface dialogInterface) {
			if (mUploadMsg != null) {

				mUploadMsg.onReceiveValue(null);
				mUploadMsg = null;
			}
			if (mUploadMsg5Plus != null) {
				mUploadMsg5Plus.onReceiveValue(null);
				mUploadMsg5Plus = null;
			}
		}
	}//END ReOnCancelListener

}
