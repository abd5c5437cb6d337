/*
 * Runs an offline sync screen that downloads base and business tables from the server and merges
 * them into the local database. onCreate fills the two table lists, then queues one base-data
 * request and five per-table business requests on a five-thread pool. Meanwhile a progress bar
 * creeps toward 90 and looping animations play. Each request sends the stored per-table version;
 * returned rows are upserted by _fid inside a transaction, and the table's row in
 * g_sy_tablesversion is then reset from its highest local fversion. Six isfinish flags, shared
 * under the activity's lock, mark finished steps; whichever step sets the last one posts
 * END_ASY_DATA, which fills the bar and opens a checkpoint list screen.
 */
package com.belvador.mhsafe.activity.patrol;

import android.content.Context;
import android.content.Intent;
import android.database.SQLException;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bluelinelabs.logansquare.LoganSquare;
import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.entity.patrol.F_BS_ProjectPatrol;
import com.belvador.mhsafe.entity.patrol.F_BS_ProjectPatrolStandard;
import com.belvador.mhsafe.entity.patrol.F_BS_SchemeTypeGroup;
import com.belvador.mhsafe.entity.patrol.G_BD_DeviceInfo;
import com.belvador.mhsafe.entity.patrol.G_BD_FireDeviceMaintStandardReq;
import com.belvador.mhsafe.entity.patrol.G_BD_FireSystemInfo;
import com.belvador.mhsafe.entity.patrol.G_BD_PatrolStandard;
import com.belvador.mhsafe.entity.patrol.G_BD_ProjectInfo;
import com.belvador.mhsafe.entity.patrol.G_SY_SysDicinfo;
import com.belvador.mhsafe.entity.patrol.G_SY_TablesVersion;
import com.belvador.mhsafe.exchange.ExecuteHttpPost;
import com.belvador.mhsafe.file.FileLog;
import com.belvador.mhsafe.image.MyProgress;
import com.belvador.mhsafe.paramatable.Response;
import com.belvador.mhsafe.paramatable.ResponseF_BS_ProjectPatrol;
import com.belvador.mhsafe.paramatable.ResponseF_BS_ProjectPatrolStandard;
import com.belvador.mhsafe.paramatable.ResponseF_BS_SchemeTypeGroup;
import com.belvador.mhsafe.paramatable.ResponseG_BD_DeviceInfo;
import com.belvador.mhsafe.paramatable.ResponseG_BD_PatrolStandard;
import com.belvador.mhsafe.paramatable.TableList;
import com.belvador.mhsafe.paramatable.TableListF_BS_ProjectPatrol;
import com.belvador.mhsafe.paramatable.TableListF_BS_ProjectPatrolStandard;
import com.belvador.mhsafe.paramatable.TableListF_BS_SchemeTypeGroup;
import com.belvador.mhsafe.paramatable.TableListG_BD_DeviceInfo;
import com.belvador.mhsafe.paramatable.TableListG_BD_PatrolStandard;
import com.belvador.mhsafe.util.JSONNEW;
import com.belvador.mhsafe.util.PhoneInfo;
import com.belvador.mhsafe.util.ScreenInfo;
import com.belvador.mhsafe.util.SharedConfiger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 离线巡查数据同步界面
 */
public class AsyPatrolDataActivity extends BaseActivity {

	/**
	 * Title text that initView puts into the title bar.
	 */
	private final String TITLENAME = "离线数据同步";

	/**
	 * The activity itself as a Context, assigned in onCreate before any worker is queued;
	 * background threads read SharedConfiger through it.
	 */
	private Context _this;

	private ImageView mImageView;

	private ImageView mImageView2;

	private FisApp fisApp;// application

	/**
	 * Order matters: startAsyBaseData updates versions by index 0 to 3 and analyticalParams parses
	 * element j with the j-th class, so the list must stay in the order initTableData builds it.
	 */
	public ArrayList<Class<?>> synBaseTables = new ArrayList<Class<?>>();
	/**
	 * Read by updateAllTableVersion so that onDestroy refreshes the version of each business
	 * table.
	 */
	public ArrayList<Class<?>> synBusinessTables = new ArrayList<Class<?>>();
	private RelativeLayout rl;

	private View view;

	private ImageView mImageView3;

	/**
	 * True until onDestroy; each worker entry and each per-row loop checks it, so work stops once
	 * the screen closes, while rows already written stay in the database.
	 */
	private Boolean isexcute = true;

	/**
	 * Message codes for asyHandler; they only need to differ from each other and from the other
	 * codes.
	 */
	private final int START_ASY_DATA = 0x9001;
	private final int END_ASY_DATA = 0x9002;

	/**
	 * Each of these codes reruns one business step on a fresh thread, in the order of the ASY_ ids
	 * below.
	 */
	private final int START_ASY_BUSINESS_DATA1 = 0x9003;
	private final int START_ASY_BUSINESS_DATA2 = 0x9004;
	private final int START_ASY_BUSINESS_DATA3 = 0x9005;
	private final int START_ASY_BUSINESS_DATA4 = 0x9006;
	private final int START_ASY_BUSINESS_DATA5 = 0x9007;
	/**
	 * Created during construction on the main thread, so handleMessage runs there; that is why
	 * each sync case moves its network and database work to a new thread.
	 */
	Handler asyHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {// 获取消息
			case START_ASY_DATA:
				// Reruns the base-table step off the main thread, guarded by isexcute like the
				// pool tasks in onCreate.
				new Thread(new Runnable() {
					@Override
					public void run() {
						if (isexcute)
							startAsyBaseData();
					}

				}).start();
				break;
			case END_ASY_DATA:
				// Skipped when the activity was already destroyed, so a late completion does not
				// open another screen.
				if (isexcute) {
					myProgress.setProgress(100);
					// The 500 ms delay lets the full bar show before leaving; the task runs on the
					// Timer's own thread, not on the main thread.
					TimerTask task = new TimerTask() {
						public void run() {
							AsyPatrolDataActivity.this.finish();
							// A stored value of "3" selects CheckingPointListNActivity and any
							// other value selects CheckingPointListActivity; the incoming Intent
							// is reused, so its extras carry over.
							String fmanagermodule = SharedConfiger.getString(_this, "fmanagermodule");
							Intent intent = AsyPatrolDataActivity.this.getIntent();
							if ("3".equals(fmanagermodule))
								intent.setClass(_this, CheckingPointListNActivity.class);
							else
								intent.setClass(_this, CheckingPointListActivity.class);
							startActivity(intent);
						}
					};
					Timer timer = new Timer();
					timer.schedule(task, 500);
				}
				break;

			// Same pattern as START_ASY_DATA, one case per business table.
			case START_ASY_BUSINESS_DATA1: {
				new Thread(new Runnable() {
					@Override
					public void run() {
						if (isexcute)
							asy_bussiness_data1();
					}
				}).start();

			}
				break;
			case START_ASY_BUSINESS_DATA2: {
				new Thread(new Runnable() {
					@Override
					public void run() {
						if (isexcute)
							asy_bussiness_data2();
					}
				}).start();

			}
				break;
			case START_ASY_BUSINESS_DATA3: {
				new Thread(new Runnable() {
					@Override
					public void run() {
						if (isexcute)
							asy_bussiness_data3();
					}
				}).start();
			}
				break;
			case START_ASY_BUSINESS_DATA4: {
				new Thread(new Runnable() {
					@Override
					public void run() {
						if (isexcute)
							asy_bussiness_data4();
					}
				}).start();
			}
				break;
			case START_ASY_BUSINESS_DATA5: {
				new Thread(new Runnable() {
					@Override
					public void run() {
						if (isexcute)
							asy_bussiness_data5();
					}
				}).start();
			}
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		_this = this;
		fisApp = (FisApp) getApplicationContext();
		setContentView(R.layout.asy_patrol_data_activity);
		// Must run before the tasks are queued, because the base step reads synBaseTables by index
		// as soon as a pool thread picks it up.
		initTableData();
		// 创建5个线程的线程池
		ExecutorService pool = Executors.newFixedThreadPool(5);

		// These Thread objects serve only as Runnables: the pool calls their run on its own
		// threads and never starts them. Six tasks on five threads means the last one waits for a
		// free thread.
		Thread t1 = new Thread(new Runnable() {
			@Override
			public void run() {
				if (isexcute)
					startAsyBaseData();
			}
		});
		Thread t2 = new Thread(new Runnable() {
			@Override
			public void run() {
				if (isexcute)
					asy_bussiness_data1();
			}
		});
		Thread t3 = new Thread(new Runnable() {
			@Override
			public void run() {
				if (isexcute)
					asy_bussiness_data2();
			}
		});
		Thread t4 = new Thread(new Runnable() {
			@Override
			public void run() {
				if (isexcute)
					asy_bussiness_data3();
			}
		});
		Thread t5 = new Thread(new Runnable() {
			@Override
			public void run() {
				if (isexcute)
					asy_bussiness_data4();
			}
		});
		Thread t6 = new Thread(new Runnable() {
			@Override
			public void run() {
				if (isexcute)
					asy_bussiness_data5();
			}
		});

		pool.execute(t1);
		pool.execute(t2);
		pool.execute(t3);
		pool.execute(t4);
		pool.execute(t5);
		pool.execute(t6);
		// Queued tasks still run to the end; the pool just accepts no new ones and its threads
		// exit afterwards.
		pool.shutdown();
		// Also assigns myProgress, which the END_ASY_DATA case later sets to 100.
		initView();
		inflateContentView();
	}

	/**
	 * Base tables go in the first list and per-project business tables in the second; see the
	 * index notes on the fields above.
	 */
	private void initTableData() {
		synBaseTables.add(G_SY_SysDicinfo.class);
		synBaseTables.add(G_BD_FireDeviceMaintStandardReq.class);
		synBaseTables.add(G_BD_FireSystemInfo.class);
		synBaseTables.add(G_BD_ProjectInfo.class);

		synBusinessTables.add(G_BD_DeviceInfo.class);
		synBusinessTables.add(G_BD_PatrolStandard.class);
		synBusinessTables.add(F_BS_ProjectPatrol.class);
		synBusinessTables.add(F_BS_ProjectPatrolStandard.class);
		synBusinessTables.add(F_BS_SchemeTypeGroup.class);

	}

	/**
	 * isfinish_0 to isfinish_5 are written and read only inside synchronized(this) blocks, so
	 * exactly one step sees all six true and posts END_ASY_DATA.
	 */
	private boolean isfinish_0 = false;

	// 第一层
	public void startAsyBaseData() {
		// One request fetches all four base tables; each table's section is written and versioned
		// independently.
		try {
			String requestUrl = SharedConfiger.getString(_this, "HostUrl") + TransConf.TRANS_ASY_BASE_DATA.path;
			List<NameValuePair> parameters = new ArrayList<NameValuePair>();
			// Flag 11 selects the base request; fversion0 to fversion3 follow the order of
			// synBaseTables.
			parameters.add(new BasicNameValuePair("flag", "11"));
			parameters.add(new BasicNameValuePair("fproject_uuid", SharedConfiger.getString(this, "fproject_uuid")));
			// With isbase true this may first insert a version-0 row for the table, so the first
			// sync sends 0.
			parameters.add(new BasicNameValuePair("fversion0", "" + this.getTableMaxVersion((true), G_SY_SysDicinfo.class)));
			parameters.add(new BasicNameValuePair("fversion1", "" + this.getTableMaxVersion((true), G_BD_FireDeviceMaintStandardReq.class)));
			parameters.add(new BasicNameValuePair("fversion2", "" + this.getTableMaxVersion((true), G_BD_FireSystemInfo.class)));
			parameters.add(new BasicNameValuePair("fversion3", "" + this.getTableMaxVersion((true), G_BD_ProjectInfo.class)));

			// The shared identity fields are appended after the step-specific ones.
			setHttpRequestParams(parameters);
			FileLog.flog("-------requestUrl:" + requestUrl);
			InputStream reqStr = ExecuteHttpPost.httpPostIn(requestUrl, parameters);
			// A failed request or unparsable body throws here; the outer catch drops it silently
			// and the finally block still marks this step done.
			Response response = LoganSquare.parse(reqStr, Response.class);
			// Only ret_code "1" leads to any database write.
			if ("1".equals(response.ret_code)){
				if (isexcute) {
					try {
						// A single transaction covers all four sections.
						fisApp.dbHelper.beginTransaction();
						// 解析分发
						TableList tableList = response.data;
						// (1) 系统字典
						if (tableList.G_SY_SysDicinfo != null && tableList.G_SY_SysDicinfo.size() > 0) {
							List<G_SY_SysDicinfo> infos = tableList.G_SY_SysDicinfo;
							for (int k = 0; k < infos.size(); k++) {
								if (isexcute) {
									// deletAll replaces any existing row with the same _fid, so
									// resent rows overwrite rather than duplicate.
									deletAll("G_SY_SysDicinfo", k, infos.get(k).get_fid(), infos.get(k));
								}
							}
							// The version is refreshed only when this section returned rows; index
							// 0 is G_SY_SysDicinfo in initTableData.
							updateTableVersion(synBaseTables.get(0));
						}
						// (2) 设施注册
						if (tableList.G_BD_FireDeviceMaintStandardReq != null && tableList.G_BD_FireDeviceMaintStandardReq.size() > 0) {
							List<G_BD_FireDeviceMaintStandardReq> infos = tableList.G_BD_FireDeviceMaintStandardReq;
							for (int k = 0; k < infos.size(); k++) {
								if (isexcute) {
									deletAll("G_BD_FireDeviceMaintStandardReq", k, infos.get(k).get_fid(), infos.get(k));
								}
							}
							updateTableVersion(synBaseTables.get(1));
						}
						// (3) 系统信息维护
						if (tableList.G_BD_FireSystemInfo != null && tableList.G_BD_FireSystemInfo.size() > 0) {
							List<G_BD_FireSystemInfo> infos = tableList.G_BD_FireSystemInfo;
							for (int k = 0; k < infos.size(); k++) {
								if (isexcute) {
									deletAll("G_BD_FireSystemInfo", k, infos.get(k).get_fid(), infos.get(k));
								}
							}
							updateTableVersion(synBaseTables.get(2));
						}

						// (4) 项目信息维护
						if (tableList.G_BD_ProjectInfo != null && tableList.G_BD_ProjectInfo.size() > 0) {
							List<G_BD_ProjectInfo> infos = tableList.G_BD_ProjectInfo;
							for (int k = 0; k < infos.size(); k++) {
								if (isexcute) {
									deletAll("G_BD_ProjectInfo", k, infos.get(k).get_fid(), infos.get(k));
								}
							}
							updateTableVersion(synBaseTables.get(3));
						}
						System.err.println("****插入表:**");
					} catch (Exception e) {
						FileLog.flog("###########同步数据解析异常#############" + e.getMessage());
					} finally {
						// The finally block always marks success, so rows written before an
						// exception are still committed.
						fisApp.dbHelper.setTransactionSuccessful();
						fisApp.dbHelper.endTransaction();
					}
				}
			}
		} catch (Exception e) {
		} finally {
			// 请求失败也算这一步结束，否则同步停在 90%
			synchronized (this) {
			// Example: if this step ends third, only flags 0 and two others are true and nothing
			// is sent; the step that finishes last sends END_ASY_DATA.
			isfinish_0 = true;
			if (isfinish_0 && isfinish_1 && isfinish_2 && isfinish_3 && isfinish_4 && isfinish_5) {
				asyHandler.sendEmptyMessage(END_ASY_DATA);
			}
			}
		}

	}

	/**
	 * Flags 1 to 5 belong to the five business steps and are set in startAsyBusinessData's finally
	 * block, chosen by switch_msg.
	 */
	private boolean isfinish_1 = false;

	public void asy_bussiness_data1() {
		// Pairs the entity class with its ASY_ id; the id picks the request flag, the response
		// type and the finish flag.
		startAsyBusinessData(G_BD_DeviceInfo.class, ASY_G_BD_DeviceInfo);
	}

	private boolean isfinish_2 = false;

	public void asy_bussiness_data2() {
		startAsyBusinessData(G_BD_PatrolStandard.class, ASY_G_BD_PatrolStandard);
	}

	private boolean isfinish_3 = false;

	public void asy_bussiness_data3() {
		startAsyBusinessData(F_BS_ProjectPatrol.class, ASY_F_BS_ProjectPatrol);
	}

	private boolean isfinish_4 = false;

	public void asy_bussiness_data4() {
		startAsyBusinessData(F_BS_ProjectPatrolStandard.class, ASY_F_BS_ProjectPatrolStandard);
	}

	private boolean isfinish_5 = false;

	public void asy_bussiness_data5() {
		startAsyBusinessData(F_BS_SchemeTypeGroup.class, ASY_F_BS_SchemeTypeGroup);
	}

	// 第二层
	public void startAsyBusinessData(Class<?> synBBusinessTable, int switch_msg) {
		// One request per business table, scoped to the current project through fproject_uuid.
		try {

			String requestUrl = SharedConfiger.getString(_this, "HostUrl") + TransConf.TRANS_ASY_BUSINESS_DATA.path;
			List<NameValuePair> parameters = new ArrayList<NameValuePair>();
			// Example: ASY_F_BS_ProjectPatrol is 3, which sends flag 23. An id outside 1 to 5
			// sends no flag and sets no finish flag.
			switch (switch_msg) {
			case ASY_G_BD_DeviceInfo:
				parameters.add(new BasicNameValuePair("flag", "21"));
				break;
			case ASY_G_BD_PatrolStandard:
				parameters.add(new BasicNameValuePair("flag", "22"));
				break;
			case ASY_F_BS_ProjectPatrol:
				parameters.add(new BasicNameValuePair("flag", "23"));
				break;
			case ASY_F_BS_ProjectPatrolStandard:
				parameters.add(new BasicNameValuePair("flag", "24"));
				break;
			case ASY_F_BS_SchemeTypeGroup:
				parameters.add(new BasicNameValuePair("flag", "25"));
				break;
			}
			parameters.add(new BasicNameValuePair("fproject_uuid", SharedConfiger.getString(this, "fproject_uuid")));
			// isbase false makes the version lookup match both the table and the current project.
			parameters.add(new BasicNameValuePair("fversion", "" + this.getTableMaxVersion((false), synBBusinessTable)));

			setHttpRequestParams(parameters);
			FileLog.flog("-------requestUrl:" + requestUrl);
			InputStream reqStr = ExecuteHttpPost.httpPostIn(requestUrl, parameters);

			try {
				// The transaction opens before parsing, so a parse error in any case lands in the
				// inner catch and is only logged.
				fisApp.dbHelper.beginTransaction();
				switch (switch_msg) {
				case ASY_G_BD_DeviceInfo:
					ResponseG_BD_DeviceInfo responseG_BD_DeviceInfo = LoganSquare.parse(reqStr, ResponseG_BD_DeviceInfo.class);
					if ("1".equals(responseG_BD_DeviceInfo.ret_code)) {
						// data is a list of table blocks; only a block whose tablename equals the
						// expected table and whose tabledata is not null is written, and any other
						// block is skipped.
						for (int i = 0; i < responseG_BD_DeviceInfo.data.size(); i++) {
							if (isexcute) {
								TableListG_BD_DeviceInfo tableList = responseG_BD_DeviceInfo.data.get(i);
								if (tableList.tabledata != null && "G_BD_DeviceInfo".equals(tableList.tablename)) {
									List<G_BD_DeviceInfo> infos = tableList.tabledata;
									for (int k = 0; k < infos.size(); k++) {
										if (isexcute) {
											G_BD_DeviceInfo info = infos.get(k);
											// deletAll deletes from the server-sent tablename and
											// inserts into the item's class name; here both are
											// the same string because of the equality check above.
											deletAll(tableList.tablename, k, info.get_fid(), infos.get(k));
										}
									}

								}
							}

						}
					}
					break;
				case ASY_G_BD_PatrolStandard:
					ResponseG_BD_PatrolStandard responseG_BD_PatrolStandard = LoganSquare.parse(reqStr, ResponseG_BD_PatrolStandard.class);
					if ("1".equals(responseG_BD_PatrolStandard.ret_code)) {
						for (int i = 0; i < responseG_BD_PatrolStandard.data.size(); i++) {
							if (isexcute) {
								TableListG_BD_PatrolStandard tableList = responseG_BD_PatrolStandard.data.get(i);
								if (tableList.tabledata != null && "G_BD_PatrolStandard".equals(tableList.tablename)) {
									List<G_BD_PatrolStandard> infos = tableList.tabledata;
									for (int k = 0; k < infos.size(); k++) {
										if (isexcute) {
											G_BD_PatrolStandard info = infos.get(k);
											deletAll(tableList.tablename, k, info.get_fid(), infos.get(k));
										}
									}
								}
							}

						}
					}
					break;
				case ASY_F_BS_ProjectPatrol:
					ResponseF_BS_ProjectPatrol responseF_BS_ProjectPatrol = LoganSquare.parse(reqStr, ResponseF_BS_ProjectPatrol.class);
					if ("1".equals(responseF_BS_ProjectPatrol.ret_code)) {
						for (int i = 0; i < responseF_BS_ProjectPatrol.data.size(); i++) {
							if (isexcute) {
								TableListF_BS_ProjectPatrol tableList = responseF_BS_ProjectPatrol.data.get(i);
								if (tableList.tabledata != null && "F_BS_ProjectPatrol".equals(tableList.tablename)) {
									List<F_BS_ProjectPatrol> infos = tableList.tabledata;
									for (int k = 0; k < infos.size(); k++) {
										if (isexcute) {
											F_BS_ProjectPatrol info = infos.get(k);
											deletAll(tableList.tablename, k, info.get_fid(), infos.get(k));
										}
									}
								}
							}

						}
					}
					break;
				case ASY_F_BS_ProjectPatrolStandard:
					ResponseF_BS_ProjectPatrolStandard responseF_BS_ProjectPatrolStandard = LoganSquare.parse(reqStr, ResponseF_BS_ProjectPatrolStandard.class);
					if ("1".equals(responseF_BS_ProjectPatrolStandard.ret_code)) {
						for (int i = 0; i < responseF_BS_ProjectPatrolStandard.data.size(); i++) {
							if (isexcute) {
								TableListF_BS_ProjectPatrolStandard tableList = responseF_BS_ProjectPatrolStandard.data.get(i);
								if (tableList.tabledata != null && "F_BS_ProjectPatrolStandard".equals(tableList.tablename)) {
									List<F_BS_ProjectPatrolStandard> infos = tableList.tabledata;
									for (int k = 0; k < infos.size(); k++) {
										if (isexcute) {
											F_BS_ProjectPatrolStandard info = infos.get(k);
											deletAll(tableList.tablename, k, info.get_fid(), infos.get(k));
										}
									}
								}
							}

						}
					}
					break;
				case ASY_F_BS_SchemeTypeGroup:
					ResponseF_BS_SchemeTypeGroup responseF_BS_SchemeTypeGroup = LoganSquare.parse(reqStr, ResponseF_BS_SchemeTypeGroup.class);
					if ("1".equals(responseF_BS_SchemeTypeGroup.ret_code)) {
						for (int i = 0; i < responseF_BS_SchemeTypeGroup.data.size(); i++) {
							if (isexcute) {
								TableListF_BS_SchemeTypeGroup tableList = responseF_BS_SchemeTypeGroup.data.get(i);
								if (tableList.tabledata != null && "F_BS_SchemeTypeGroup".equals(tableList.tablename)) {
									List<F_BS_SchemeTypeGroup> infos = tableList.tabledata;
									for (int k = 0; k < infos.size(); k++) {
										if (isexcute) {
											F_BS_SchemeTypeGroup info = infos.get(k);
											deletAll(tableList.tablename, k, info.get_fid(), infos.get(k));
										}
									}
								}
							}

						}
					}
					break;
				}
				// Runs whenever parsing did not throw, even when ret_code was not "1"; it
				// recomputes the version from the rows stored locally.
				updateTableVersion(synBBusinessTable);
			} catch (Exception e) {
				FileLog.flog("###########同步数据解析异常#############" + e.getMessage());
			} finally {
				fisApp.dbHelper.setTransactionSuccessful();
				fisApp.dbHelper.endTransaction();
			}
			// Logged even when the inner catch swallowed a parse error.
			FileLog.flog("==============================****数据同步完成****====================");
		} catch (Exception e) {
			FileLog.flog("" + e.getMessage());
		} finally {
			// 请求失败也算这一步结束，否则同步停在 90%
			synchronized (this) {
			// Only the flag that matches this step's id is set.
			switch (switch_msg) {
			case ASY_G_BD_DeviceInfo:
				isfinish_1 = true;
				break;
			case ASY_G_BD_PatrolStandard:
				isfinish_2 = true;
				break;
			case ASY_F_BS_ProjectPatrol:
				isfinish_3 = true;
				break;
			case ASY_F_BS_ProjectPatrolStandard:
				isfinish_4 = true;
				break;
			case ASY_F_BS_SchemeTypeGroup:
				isfinish_5 = true;
				break;
			}
			// Same six-flag completion check as in the base step.
			if (isfinish_0 && isfinish_1 && isfinish_2 && isfinish_3 && isfinish_4 && isfinish_5) {
				asyHandler.sendEmptyMessage(END_ASY_DATA);
			}
			}
		}

	}

	// 解析参数
	public void analyticalParams(JSONObject resultBean, ArrayList<Class<?>> synBaseTables) {
		// Works on an org.json object instead of a LoganSquare model. Each pass of the outer loop
		// reads the same data array, and element j is parsed with synBaseTables.get(j), so the
		// server's array order must match the list order. The version of table i is refreshed at
		// the end of each pass, even when data was empty.
		try {
			fisApp.dbHelper.beginTransaction();
			for (int i = 0; i < synBaseTables.size(); i++) {
				String tableName = synBaseTables.get(i).getSimpleName();
				String JsonStr = JSONNEW.get(resultBean, "data");
				if (!TextUtils.isEmpty(JsonStr)) {
					JSONArray arr = new JSONArray(JsonStr);
					if (arr != null && arr.length() > 0) {
						for (int j = 0; j < arr.length(); j++) {
							// getJSONArray throws when "tabledata" is missing, which aborts the
							// remaining tables; the finally block still commits what was written.
							JSONArray tabarry = ((JSONObject) arr.get(j)).getJSONArray("tabledata");
							System.err.println("***表记录总数:" + tabarry.length());
							if (tabarry != null && tabarry.length() > 0) {
								for (int k = 0; k < tabarry.length(); k++) {
									if (isexcute) {
										JSONObject tabjson = tabarry.getJSONObject(k);
										// fastjson maps the row's JSON onto the entity class,
										// while the delete key comes from the raw JSON's _fid.
										Object item = JSON.parseObject(tabjson.toString(), synBaseTables.get(j));
										fisApp.dbHelper.delete(item.getClass().getSimpleName(), "_fid", "= ", tabjson.getString("_fid"));
										System.err.println("****删除表:" + item.getClass().getSimpleName() + "-----------执行到第：" + k + "*****_fid:" + tabjson.getString("_fid"));
										fisApp.dbHelper.insert(item.getClass().getSimpleName(), item);
										System.err.println("****插入表:" + item.getClass().getSimpleName() + "-----------执行到第：" + k + "**");
									}
								}
							}
						}
					}
				} else {

					FileLog.flog("*****tableName:" + tableName + "******后台没有返回任何参数****");
				}
				updateTableVersion(synBaseTables.get(i));
			}
		} catch (Exception e) {
			FileLog.flog("###########同步数据解析异常#############" + e.getMessage());
		} finally {
			fisApp.dbHelper.setTransactionSuccessful();
			fisApp.dbHelper.endTransaction();
		}
	}

	/**
	 * Single-table version of analyticalParams: every row of every data element is parsed as
	 * synBBusinessTable and upserted by _fid.
	 */
	public void analyticalBusinessParams(JSONObject resultBean, Class<?> synBBusinessTable) {
		try {
			fisApp.dbHelper.beginTransaction();
			String tableName = synBBusinessTable.getSimpleName();
			String JsonStr = JSONNEW.get(resultBean, "data");
			if (!TextUtils.isEmpty(JsonStr)) {
				JSONArray arr = new JSONArray(JsonStr);
				if (arr != null && arr.length() > 0) {
					for (int j = 0; j < arr.length(); j++) {
						JSONArray tabarry = ((JSONObject) arr.get(j)).getJSONArray("tabledata");
						System.err.println("***表记录总数:" + tabarry.length());
						if (tabarry != null && tabarry.length() > 0) {
							for (int k = 0; k < tabarry.length(); k++) {
								if (isexcute) {
									JSONObject tabjson = tabarry.getJSONObject(k);
									Object item = JSON.parseObject(tabjson.toString(), synBBusinessTable);
									fisApp.dbHelper.delete(item.getClass().getSimpleName(), "_fid", "= ", tabjson.getString("_fid"));
									System.err.println("****删除表:" + item.getClass().getSimpleName() + "-----------执行到第：" + k + "*****_fid:" + tabjson.getString("_fid"));
									fisApp.dbHelper.insert(item.getClass().getSimpleName(), item);
									System.err.println("****插入表:" + item.getClass().getSimpleName() + "-----------执行到第：" + k + "**");
								}
							}
						}
					}
				}
			} else {
				FileLog.flog("*****tableName:" + tableName + "******后台没有返回任何参数****");
			}
			updateTableVersion(synBBusinessTable);
		} catch (Exception e) {
			FileLog.flog("###########同步数据解析异常#############" + e.getMessage());
		} finally {
			fisApp.dbHelper.setTransactionSuccessful();
			fisApp.dbHelper.endTransaction();
		}
	}

	/**
	 * Appends the device and session identity fields, taken from SharedConfiger, that every sync
	 * request carries; fapptype is a fixed value.
	 */
	public void setHttpRequestParams(List<NameValuePair> parameters) {
		parameters.add(new BasicNameValuePair("imei", PhoneInfo.getInstance(_this).getPhoneIMEI()));
		parameters.add(new BasicNameValuePair("user_uuid", SharedConfiger.getString(_this, "user_uuid")));
		parameters.add(new BasicNameValuePair("person_uuid", SharedConfiger.getString(_this, "person_uuid")));
		parameters.add(new BasicNameValuePair("province_id", SharedConfiger.getString(_this, "province_id")));
		parameters.add(new BasicNameValuePair("depart_uuid", SharedConfiger.getString(_this, "depart_uuid")));
		parameters.add(new BasicNameValuePair("fapptype", "G9004"));
		parameters.add(new BasicNameValuePair("sys_code", SharedConfiger.getString(_this, "sys_code")));
		parameters.add(new BasicNameValuePair("role_uuid", SharedConfiger.getString(_this, "role_uuid")));
		parameters.add(new BasicNameValuePair("ftoken", SharedConfiger.getString(_this, "ftoken")));
	}

	/**
	 * 获取该表的版本号,不存在时先插入版本记录
	 * 
	 * @param tabclassname :表
	 * @return long: 版本号,查不到时为0
	 */
	public long getTableMaxVersion(Boolean isbase, Class<?> tabclassname) {
		// Makes sure a version row exists, then reads its Fversion; any exception is logged and
		// yields 0.
		try {
			List<G_SY_TablesVersion> mlist = new ArrayList<G_SY_TablesVersion>();
			// For a business table, the new row records the current fproject_uuid, which the
			// project-scoped query below needs to find it.
			if (!this.hasTableVersion((isbase), tabclassname)) {
				this.insertTableVersion(tabclassname);
			}
			StringBuilder sb = new StringBuilder();
			String[] args = null;
			if (isbase) {
				// Base tables match on _fid only; business tables also match the current
				// fproject_uuid. For example, G_BD_DeviceInfo is looked up as 'g_bd_deviceinfo'.
				sb.append("select  Fversion from g_sy_tablesversion where _fid='" + tabclassname.getSimpleName().toLowerCase() + "'");
			} else {
				sb.append("select  Fversion from g_sy_tablesversion where _fid='" + tabclassname.getSimpleName().toLowerCase() + "' and fproject_uuid = ?");
				args = new String[] { SharedConfiger.getString(_this, "fproject_uuid") };
			}
			// The business query binds the project uuid as an argument; the base query has no
			// arguments.
			mlist = fisApp.dbHelper.queryForListBySql(sb.toString(), args, G_SY_TablesVersion.class);
			// 如果存在
			if (mlist != null && mlist.size() > 0) {
				// 返回第一个的版本号码
				G_SY_TablesVersion ver = mlist.get(0);
				if (!TextUtils.isEmpty("" + ver.getFversion())) {
					return ver.getFversion();
				}
			}
		} catch (Exception e) {
			FileLog.flog("" + e.getMessage());
		}
		// 0 is also the version that insertTableVersion stores for a new table.
		return 0;
	}

	/**
	 * isbase false为业务表
	 */
	public boolean hasTableVersion(boolean isbase, Class<?> tabclassname) {
		// True only when a matching row has a non-empty ftables_ver_no; base tables match on _fid
		// alone, business tables also on the current project, inlined into the SQL text.
		boolean has = false;
		try {
			List<G_SY_TablesVersion> mlist = new ArrayList<G_SY_TablesVersion>();
			StringBuilder sb = new StringBuilder();
			if (isbase) {
				sb.append("select ftables_ver_no from g_sy_tablesversion where _fid='" + tabclassname.getSimpleName().toLowerCase() + "'");
			} else {
				sb.append("select ftables_ver_no from g_sy_tablesversion where _fid='" + tabclassname.getSimpleName().toLowerCase() + "' and fproject_uuid ='" + SharedConfiger.getString(_this, "fproject_uuid") + "'");
			}
			mlist = fisApp.dbHelper.queryFirtBySql(sb.toString(), G_SY_TablesVersion.class);
			// 如果存在
			if (mlist != null && mlist.size() > 0) {
				G_SY_TablesVersion ver = mlist.get(0);
				if (!TextUtils.isEmpty(ver.getFtables_ver_no())) {
					has = true;
				}
			}
		} catch (Exception e) {
			FileLog.flog("" + e.getMessage());
		}
		return has;

	}

	/**
	 * 插入并且设置版本号为0
	 * 
	 * @param tabclassname
	 */
	public void insertTableVersion(Class<?> tabclassname) {
		try {
			// Example: G_BD_ProjectInfo gives _fid, ftables_ver_no and ftables_name all equal to
			// 'g_bd_projectinfo', with version 0 and isused "1".
			G_SY_TablesVersion item = new G_SY_TablesVersion();
			item.set_fid(tabclassname.getSimpleName().toLowerCase());
			item.setFproject_uuid(SharedConfiger.getString(_this, "fproject_uuid"));
			item.setIsused("1");
			item.setFversion(0L);
			item.setFtables_ver_no(tabclassname.getSimpleName().toLowerCase());
			item.setFtables_name(tabclassname.getSimpleName().toLowerCase());
			fisApp.dbHelper.insert(item);
		} catch (Exception e) {
			FileLog.flog("" + e.getMessage());
		}
	}

	/**
	 * 更新所有基础表和业务表的版本号
	 */
	public void updateAllTableVersion() {
		// Refreshes every listed table's version from its local rows; updateTableVersion catches
		// its own errors, so one failing table does not stop the rest.
		try {
			for (Class<?> tabclassname : synBaseTables) { //基础表
				updateTableVersion(tabclassname);
			}
			for (Class<?> tabclassname : synBusinessTables) { //业务表
				updateTableVersion(tabclassname);
			}
		} catch (Exception e) {
			FileLog.flog("更新所有表版本号有误：" + e.getMessage());
		}
	}

	/**
	 * 更新指定表的版本号
	 */
	public void updateTableVersion(Class<?> tabclassname) {
		try {
			// Example: if G_BD_DeviceInfo holds rows with fversion 5, 9 and 12, the result is 12,
			// written to the version row whose _fid is 'g_bd_deviceinfo'.
			String qsql = "select Max(fversion) as fversion from " + tabclassname.getSimpleName();
			List<G_SY_TablesVersion> tabversionlist = fisApp.dbHelper.queryFirtBySql(qsql, G_SY_TablesVersion.class);
			long fversion = 0L;
			if (tabversionlist != null && tabversionlist.size() > 0) {
				fversion = tabversionlist.get(0).getFversion();
			}
			if (TextUtils.isEmpty("" + fversion)) {
				fversion = 0;
			}
			// The update filters only on _fid, so every project's row for this table gets the same
			// value.
			String sql = "update G_SY_TablesVersion set fversion =" + fversion + " where _fid ='" + tabclassname.getSimpleName().toLowerCase() + "'";
			fisApp.dbHelper.execSql(sql);
		} catch (Exception e) {
			FileLog.flog("更新指定表版本号有误：" + e.getMessage());
		}
	}

	protected void inflateContentView() {
		ScreenInfo info = new ScreenInfo(this);
		final int screenWidth = info.getWidth();

		mImageView = (ImageView) findViewById(R.id.imageView);
		mImageView2 = (ImageView) findViewById(R.id.imageView2);
		rl = (RelativeLayout) findViewById(R.id.rl);
		mImageView3 = (ImageView) findViewById(R.id.imageView3);

		// Starts the two looping image animations, then the sliding one.
		mImageView.measure(50, 50);
		startLoginAnimation();
		// This thread only posts to mHandler, which is bound to the main thread, so the animation
		// itself is created and started on the main thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						// screenWidth * 0.8f / screenWidth reduces to 0.8, so toY is about 0.2 of
						// the parent's height: the image slides down a fifth of its parent and
						// back.
						TranslateAnimation ta1 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 1f - screenWidth * 0.8f / screenWidth);

						ta1.setDuration(1000);// 设置动画持续时间

						ta1.setStartTime(0);
						// The repeat count is effectively endless, and REVERSE makes each repeat
						// run back the other way.
						ta1.setRepeatCount(Integer.MAX_VALUE);
						ta1.setRepeatMode(Animation.REVERSE);

						mImageView.startAnimation(ta1);
					}

				});

			}
		}).start();
	}

	/**
	 * 开始登录动画
	 */
	public void startLoginAnimation() {
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.animation);
		Animation anim2 = AnimationUtils.loadAnimation(this, R.anim.animation2);
		// A linear interpolator keeps each looping animation at constant speed instead of easing
		// at its ends.
		anim.setInterpolator(new LinearInterpolator());
		anim2.setInterpolator(new LinearInterpolator());
		mImageView2.startAnimation(anim);
		mImageView3.startAnimation(anim2);
	}

	private void initView() {
		((TextView) findViewById(R.id.title_str_tv)).setText(TITLENAME);
		findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AsyPatrolDataActivity.this.finish();
			}
		});
		myProgress = (MyProgress) findViewById(R.id.pgsBar);
		// Created on the main thread, so the callback can touch the view; msg.what is used
		// directly as the progress value.
		mHandler2 = new Handler(new android.os.Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				myProgress.setProgress(msg.what);
				return false;
			}
		});
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Simulated progress: one step every 1.5 s reaches 90 after about 135 s and then
				// stops; only END_ASY_DATA moves the bar to 100.
				for (int i = 0; i <= 90; i++) {
					mHandler2.sendEmptyMessage(i * 1);
					try {
						Thread.sleep(1500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleared before the version refresh so that running loops stop inserting rows.
		isexcute = false;
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Runs on its own thread because it queries and updates every table; it aligns
				// stored versions with whatever rows were written before the screen closed.
				updateAllTableVersion();
			}

		}).start();
	}

	public void excuteSqlLine() {
		// Runs update_cities.sql from assets one line at a time, so each non-empty line must be
		// one complete statement; SQL and IO errors are dropped, and only the start and end times
		// are printed.
		try {
			System.err.println("*******************开始时间:" + System.currentTimeMillis());
			String sqlUpdate = "";
			InputStream in = _this.getAssets().open("update_cities.sql");
			@SuppressWarnings("resource")
			BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(in));
			while ((sqlUpdate = bufferedReader.readLine()) != null) {
				if (!TextUtils.isEmpty(sqlUpdate))
					fisApp.dbHelper.execSql(sqlUpdate);
			}
			bufferedReader.close();
			in.close();
		} catch (SQLException e) {

		} catch (IOException e) {

		} finally {
			System.err.println("*******************结束时间:" + System.currentTimeMillis());
		}
	}

	/**
	 * Upserts one row: it deletes by _fid from SimpleName, then inserts item into the table named
	 * after its class; it runs inside the caller's transaction.
	 */
	private void deletAll(String SimpleName, int k, String _fid, Object item) {
		fisApp.dbHelper.delete(SimpleName, "_fid", "= ", _fid);
		System.err.println("****删除表:" + SimpleName + "-----------执行到第：" + k + "*****_fid:" + _fid);
		fisApp.dbHelper.insert(item.getClass().getSimpleName(), item);
		System.err.println("****插入表:" + SimpleName + "-----------执行到第：" + k + "**");
	}

	/**
	 * Step ids 1 to 5, mapped to request flags 21 to 25 and to isfinish_1 to isfinish_5.
	 */
	private final int ASY_G_BD_DeviceInfo = 1;
	private final int ASY_G_BD_PatrolStandard = 2;
	private final int ASY_F_BS_ProjectPatrol = 3;
	private final int ASY_F_BS_ProjectPatrolStandard = 4;
	private final int ASY_F_BS_SchemeTypeGroup = 5;
	/**
	 * Assigned in initView; the worker threads reach it only through handler messages.
	 */
	private MyProgress myProgress = null;
	/**
	 * Created in initView; receives the simulated progress steps.
	 */
	private Handler mHandler2;
	/**
	 * Created during construction on the main thread; inflateContentView posts the slide animation
	 * to it.
	 */
	private Handler mHandler = new Handler();
}
