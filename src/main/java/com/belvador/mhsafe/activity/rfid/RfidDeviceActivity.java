/*
 * Lists a project's facility points page by page and links a tag number to the point the user
 * selects, with the tag coming from a hardware key read, a broadcast with action "120", or a QR
 * scan. onCreate restores the saved filters and fetches projects on a worker thread; that fetch
 * posts SHOW_PROJECT_NAME, which starts the point-list, device-type and building fetches. Worker
 * threads return their results through the main-thread handler, which redraws the list, opens
 * pickers and shows toasts. The project, building, floor, area, device-type, page and selected-row
 * fields are shared by all these paths. Binding runs on its own thread and, on success, reloads
 * from page 0; onDestroy saves the filter fields that onCreate reads back.
 */
package com.belvador.mhsafe.activity.rfid;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.RFIDCommActivity;
import com.belvador.mhsafe.activity.basic.RfidResp;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.BusinessType;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.entity.patrol.G_BD_ProjectInfo;
import com.belvador.mhsafe.exception.ApplicationException;
import com.belvador.mhsafe.file.FileLog;
import com.belvador.mhsafe.paramatable.DevBuildingParam;
import com.belvador.mhsafe.paramatable.GetBuildingResp;
import com.belvador.mhsafe.paramatable.RFIDProPrama;
import com.belvador.mhsafe.paramatable.RFIDRelationParam;
import com.belvador.mhsafe.paramatable.RespondParam;
import com.belvador.mhsafe.paramatable.UploadExceptionResp;
import com.belvador.mhsafe.util.ClickUtil;
import com.belvador.mhsafe.util.CopyOfInterfaceTwoCallBack;
import com.belvador.mhsafe.util.InterfaceCallBack;
import com.belvador.mhsafe.util.SharedConfiger;
import com.belvador.mhsafe.util.ToastHelper;
import com.belvador.mhsafe.widget.JWheelView;
import com.zbar.lib.CaptureActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The loading dialog, iuhfService, StartRFID, UHFREeaderResult and showProjectDevPop are not
 * declared here and come from RFIDCommActivity.
 */
public class RfidDeviceActivity extends RFIDCommActivity{

	/**
	 * Request code for the QR scan started from the scan button; onActivityResult only binds when
	 * this code comes back with RESULT_OK. It has the same value as SET_LISTVIEW_REFRESH, but one
	 * is a request code and the other a handler code, so they do not meet.
	 */
	public static final int REQUSET = 0x01;

	public FisApp fisApp;
	private ImageView back_btn;
	public Activity _this;
	private TextView title_str_tv;
	private final String TITLENAME = "设施标签关联";
	private TextView tv_right_btn; // 筛选
	private ToggleButton tglSound;
	private RelativeLayout rl_scan;
	private PopupWindow mPop;  //筛选
	private ProgressBar mark_progressbar;
	private ImageView img_bg;
	/**
	 * Empty means no project is chosen; getRFIDinfoData then skips the request and only closes the
	 * loading dialog.
	 */
	private String fproject_uuid = ""; //项目uuid
	/**
	 * When false, RFIDdataRun sends isfilter 0 with empty building, floor, area and device type,
	 * whatever the stored values are. Filter submit sets it to true, and so does onCreate when it
	 * finds any saved filter.
	 */
	private boolean isFilter = false;      //是否组合查询
	/**
	 * Index into mData of the row chosen for binding, or -1 when none; every reload path resets it
	 * to -1 so an index from an old page is dropped.
	 */
	private int chooseItem = -1;
	/**
	 * One of the key codes onKeyDown treats as a read trigger.
	 */
	private static final int RFIDREADER_INPUT_CODE = 139;
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	/** rfid数据集合  */
	private List<RFIDDeviceInfoBean> mData = new ArrayList<RFIDDeviceInfoBean>();
	private RFIDListAdapter mAdapter;// 适配器
	private MaterialRefreshLayout mPullListView;   //下拉刷新
	private ListView mListView;            //列表控件
	private int pageSize = 20;            // 每页显示20条数据
	/**
	 * Zero-based page index sent to the server; pull-to-refresh resets it to 0 and load-more
	 * increments it before fetching.
	 */
	private int pageNow = 0;
	/**
	 * Set back to true on each refresh and cleared only by RFIDdataRun; SET_LISTVIEW_REFRESH
	 * passes it to setLoadMore.
	 */
	private Boolean HasMoreData = true;// 是否还有下页数据
	private String project_name = "";  //项目名称
	/**
	 * After submit, the building, floor and area filters are stored without their 幢, 层 and 区
	 * suffixes, so "3幢" is stored as "3".
	 */
	private String buildNum = ""; //已选区域栋数
	private String floorNum = ""; //已选区域层数
	private String areaNum = ""; //已选区域区数
	private String devUuid = ""; //设备类型 UUID
    private String devName  = null; //设备类型
	/**
	 * Handler what-codes posted by the worker threads, the tag receiver and onKeyDown, and handled
	 * on the main thread.
	 */
	private final int SET_LISTVIEW_REFRESH = 0x01;   //刷新系统设施数据
	private final int REFRESH_RFID_SUCCESS = 0x02;   //关联RFID成功
	private final int SET_RELATION_NUM_TAG = 0x03;   //设置关联数量
	private final int REFRESH_RFID_FAILE = 0x04;   //关联RFID失败
	private final int TOAST_ERROR_MESSAGE = 0x05;   //错误提示
	private final int SHOW_DIALOG_MESSAGE = 0x06;   //提示
	/**
	 * Mirrors the tglSound toggle and is sent as isrelation "1" or "0".
	 */
	private Boolean isrelation = false;//默认false未关联的
	/**
	 * Server results kept in parallel with the string lists below: position i in a picker maps to
	 * element i here, which is how the project and device-type callbacks turn a picked index into
	 * a uuid.
	 */
	private ArrayList<G_BD_ProjectInfo> project_list = new ArrayList<G_BD_ProjectInfo>(); //项目集合
	private ArrayList<UploadExceptionResp> DeviceType_data_list= new ArrayList<UploadExceptionResp>(); //设备类型集合
	private ArrayList<GetBuildingResp> building_list = new ArrayList<GetBuildingResp>();//建筑物名字
	private ArrayList<GetBuildingResp> floor_list = new ArrayList<GetBuildingResp>();
	private ArrayList<GetBuildingResp> farea_list = new ArrayList<GetBuildingResp>();

	/**
	 * Display strings fed to the JWheelView pickers; each list is cleared and refilled by its own
	 * fetch thread.
	 */
	ArrayList<String> project_data = new ArrayList<String>(); //筛选项目数据集合
	ArrayList<String> dev_type_data = new ArrayList<String>(); //筛选设备类型数据集合
	ArrayList<String> builds_data = new ArrayList<String>();//建筑物
	ArrayList<String> floor_data = new ArrayList<String>();
	ArrayList<String> farea_data = new ArrayList<String>();

	/**
	 * Handler codes for the cascading building, floor and area pickers and for the start-up
	 * project result.
	 */
	private final int SHOW_FLOOR_POP_FLAG = 0x10010;
	private final int SHOW_FLOOR_ERROR = 0x10011;
	private final int SHOW_FAREA_POP_FLAG = 0x10012;
	private final int SHOW_FAREA_ERROR = 0x10013;
	private final int SHOW_PROJECT_NAME = 0x10014;
	/**
	 * Sent whenever onActivityResult gets anything other than REQUSET with RESULT_OK, which
	 * includes a cancelled scan.
	 */
	private final int SCAN_FILE = 1048901;
	/**
	 * Each picker popup is kept in a field so that a second call while it is showing closes it
	 * instead of opening another.
	 */
	private PopupWindow mSelectedBuildingPop;
	private PopupWindow mSelectedFloorPop;
	private PopupWindow mSelectedFareaPop;
	private PopupWindow mSelectedProjectPop;
	/**
	 * Labels inside the filter popup, reassigned each time showFilterPop inflates it; the floor
	 * and area handler callbacks write into whichever popup was inflated last.
	 */
	TextView tv_filter_selected_project;
	TextView tv_filter_selected_build;
	TextView tv_filter_selected_floor;
	TextView tv_filter_selected_farea;

	/**
	 * Starts one page fetch on a worker thread. The filter arguments are fixed in RFIDdataRun when
	 * it is built, while project, page, relation flag and device type are read from the fields
	 * when the thread runs.
	 */
	private void getRFIDinfoData(Boolean isRefresh,String buildNum,String floorNum,String fareaNum){
		if (!TextUtils.isEmpty(fproject_uuid)) {
			new Thread(new RFIDdataRun(isRefresh,buildNum,floorNum,fareaNum)).start();
		} else {
			handler.sendEmptyMessage(153);
		}
	}

	/**
	 * Created as a field while the activity is constructed, so it is bound to the main looper and
	 * every case below runs on the UI thread; worker threads reach views only through it.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				// 152 replaces any open loading dialog with a fresh one from showRunDialog; 153 or
				// SET_LISTVIEW_REFRESH closes it.
				case 152: //显示加载框
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
					showRunDialog();
					dialog.setTitle("数据加载中");
					break;
				case 153: //关闭加载框
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
					break;
				// Posted by RFIDdataRun after mData has been updated. It shows the empty-state
				// image when no rows remain, redraws the list, and enables load-more only while
				// more pages are expected.
				case SET_LISTVIEW_REFRESH:
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
					if(mData.size() > 0){
						img_bg.setVisibility(View.GONE);
					}else{
						img_bg.setVisibility(View.VISIBLE);
					}
					setAdapter();
					mPullListView.setLoadMore(HasMoreData);
					setLastUpdateTime();
					break;
                // Reached after getBuildingFloorData has filled floor_data; picking a floor clears
                // the area, because the areas depend on the floor.
                case SHOW_FLOOR_POP_FLAG:
					showSelectFloorPop(tv_right_btn, new InterfaceCallBack() {
						@Override
						public void CallBack(Object obj) {
							String text = (String) obj;
							tv_filter_selected_floor.setText(text);
							tv_filter_selected_farea.setText("请选择");
							areaNum = "";
						}
					});
                    break;
				// Start-up continuation once the project is known: it loads the first page of
				// points, the device types and the buildings for fproject_uuid. These three run on
				// separate threads and finish in no fixed order.
				case SHOW_PROJECT_NAME: //界面初始化请求
					getRFIDinfoData(true, buildNum, floorNum, areaNum);
					getListData(true);
					getBuildingData();
					break;
                case SHOW_FLOOR_ERROR:
                    ToastHelper.showTaost(_this,"网络异常");
                    break;
				case SHOW_FAREA_POP_FLAG:
					showSelectFareaPop(tv_right_btn, new InterfaceCallBack() {
						@Override
						public void CallBack(Object obj) {
							String text = (String) obj;
							tv_filter_selected_farea.setText(text);
						}
					});
					break;
                case SHOW_FAREA_ERROR:
                    ToastHelper.showTaost(_this,"网络异常");
                    break;
				case SCAN_FILE: //二维码扫描失败
					ToastHelper.showTaost(_this,"二维码扫描失败");
					break;
				// After a successful bind the list is reloaded from page 0 so the row shows its
				// new tag; the selection is dropped because row positions may change.
				case REFRESH_RFID_SUCCESS: //绑定成功
					ToastHelper.showTaost(_this,"关联成功！");
					pageNow = 0;
					HasMoreData = true;
					chooseItem = -1;
					getRFIDinfoData(true,buildNum,floorNum,areaNum);
					break;
				// Redraws the list with no row highlighted and shows the failure text sent by
				// bindRFID: the server's key, "关联失败" or "网络异常".
				case REFRESH_RFID_FAILE: //绑定失败
					setAdapter();
					mAdapter.changeSelected(-1);
					chooseItem = -1;
					String freeError=(String) msg.obj;
					ToastHelper.showTaost(_this,""+freeError);
					break;
				case TOAST_ERROR_MESSAGE: //错误提示
					String freeMsg=(String) msg.obj;
					ToastHelper.showTaost(_this,""+freeMsg);
					break;
				// arg1 is the total and arg2 the linked count; for example arg1 = 40 and arg2 = 10
				// draws the bar a quarter full.
				case SET_RELATION_NUM_TAG: //设置关联进度
					int total = msg.arg1;
					int relation_num = msg.arg2;
					mark_progressbar.setMax(total);
					mark_progressbar.setProgress(relation_num);
					break;
				// Entry point for tags from the hardware read and the "120" broadcast. The range
				// check covers a selection cleared by a reload between the read and this message.
				// A row that already has a tag gets a confirmation dialog before rebinding;
				// otherwise it is bound at once with an empty flag.
				case SHOW_DIALOG_MESSAGE: //提示标签已关联，是否重新关联
						if (chooseItem < 0 || chooseItem >= mData.size()) {
							break;
						}
						String strEPC = (String) msg.obj;
						if(!TextUtils.isEmpty(mData.get(chooseItem).getFrid_no())){
							showNotifyDialog("该点位已关联，确定需要重新关联吗?","",strEPC,mData.get(chooseItem).getFprojectdevdtl_uuid());
						}else{
							bindRFID("",strEPC,mData.get(chooseItem).getFprojectdevdtl_uuid());
						}
					break;
			}
		}
	};
	/**
	 * 显示筛选
	 * @param v
	 */
	protected void showFilterPop(View v) {
		// Tapping the filter button while the popup is open closes it, so the button toggles the
		// popup.
		if (mPop != null && mPop.isShowing()) {
			mPop.dismiss();
			mPop = null;
			return;
		}	
		View sortView = View.inflate(this,
				R.layout.rfid_filter_popwindow, null);
		mPop = new PopupWindow(sortView,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mPop.setBackgroundDrawable(new BitmapDrawable());
		mPop.setAnimationStyle(android.R.style.Animation_Dialog);
		mPop.setOutsideTouchable(true);
		mPop.setTouchable(true);
		mPop.showAsDropDown(v);
		RelativeLayout rl_select_project = (RelativeLayout) sortView.findViewById(R.id.rl_select_project);
		RelativeLayout rl_select_dev = (RelativeLayout) sortView.findViewById(R.id.rl_select_dev);
		RelativeLayout rl_select_build = (RelativeLayout) sortView.findViewById(R.id.rl_select_build);
		RelativeLayout rl_select_floor = (RelativeLayout) sortView.findViewById(R.id.rl_select_floor);
		RelativeLayout rl_select_farea = (RelativeLayout) sortView.findViewById(R.id.rl_select_farea);
		final TextView tv_num_selected_dev = (TextView) sortView.findViewById(R.id.tv_num_selected_dev);
		if (!TextUtils.isEmpty(devName)){
			tv_num_selected_dev.setText(devName);
		}

		// Labels are pre-filled from the current filter. Values saved after submit carry no
		// suffix, so a building shows as "3" rather than "3幢".
		tv_filter_selected_project = (TextView) sortView.findViewById(R.id.tv_num_selected_project);
		if (!TextUtils.isEmpty(project_name)) {
			tv_filter_selected_project.setText(project_name);
		}
		tv_filter_selected_floor = (TextView) sortView.findViewById(R.id.tv_num_selected_foor);
		if (!TextUtils.isEmpty(floorNum)) {
			tv_filter_selected_floor.setText(floorNum);
		}
		tv_filter_selected_build = (TextView) sortView.findViewById(R.id.tv_num_selected_build);
		if (!TextUtils.isEmpty(buildNum)) {
			tv_filter_selected_build.setText(buildNum);
		}
		tv_filter_selected_farea = (TextView) sortView.findViewById(R.id.tv_num_selected_farea);
		if (!TextUtils.isEmpty(areaNum)) {
			tv_filter_selected_farea.setText(areaNum);
		}
		Button filter_submit = (Button) sortView.findViewById(R.id.filter_submit);
		View hide_view = sortView.findViewById(R.id.hide_view);
		hide_view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mPop != null && mPop.isShowing()) {
					mPop.dismiss();
					mPop = null;
				}
			}
		});

		rl_select_project.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
					// obj is the project name and obj1 its picker index into project_list.
					// Changing the project clears building, floor and area and refetches the
					// buildings at once, but the point list is only reloaded on submit.
					showProjectDevPop(tv_right_btn, new CopyOfInterfaceTwoCallBack() {
						@Override
						public void CallBack(Object obj, Object obj1) {
							tv_filter_selected_project.setText((String) obj);
							tv_filter_selected_build.setText("请选择");
							tv_filter_selected_floor.setText("请选择");
							tv_filter_selected_farea.setText("请选择");
							floorNum = "";
							areaNum = "";
							buildNum = "";
							project_name = (String) obj;
							fproject_uuid = project_list.get((Integer) obj1).getFproject_uuid();
							getBuildingData();
						}
					});
			}
		});
		rl_select_dev.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// devUuid changes as soon as a type is picked, so the next reload uses it even
				// without submit, as long as isFilter is already true.
				showSelectDevPop(tv_right_btn, new CopyOfInterfaceTwoCallBack() {
					@Override
					public void CallBack(Object obj, Object obj1) {
						tv_num_selected_dev.setText((String)obj);
						devName = (String)obj;
						devUuid = DeviceType_data_list.get((Integer) obj1).getFdeviceclass_uuid();
					}
				});
			}
		});

		rl_select_build.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showSelectBuildingPop(tv_right_btn, new CopyOfInterfaceTwoCallBack() {
					@Override
					public void CallBack(Object obj, Object obj1) {
						// A building is accepted only while the project label holds a real project
						// rather than a placeholder such as "请选择" or "全部项目". obj arrives with "幢"
						// appended by the picker.
						if (!TextUtils.isEmpty(tv_filter_selected_project.getText().toString()) && !tv_filter_selected_project.getText().toString().equals("请选择")
								&& !tv_filter_selected_project.getText().toString().equals("全部项目")
								&& !tv_filter_selected_project.getText().toString().equals("全部")
								&& !tv_filter_selected_project.getText().toString().equals("所有项目")) {
							tv_filter_selected_build.setText((String) obj);
							tv_filter_selected_floor.setText("请选择");
							tv_filter_selected_farea.setText("请选择");
							floorNum = "";
							areaNum = "";
							buildNum = (String) obj;
						} else {
							ToastHelper.showTaost(_this,"请先选择建筑物幢数");
						}
					}
				});
			}
		});
		rl_select_floor.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The floor picker is not opened here. getBuildingFloorData fetches the floors for
				// the shown building and posts SHOW_FLOOR_POP_FLAG to open the picker only when
				// some come back.
				if (!TextUtils.isEmpty(tv_filter_selected_build.getText().toString()) && !tv_filter_selected_build.getText().toString().equals("请选择")
						&& !tv_filter_selected_build.getText().toString().equals("全部幢") && !tv_filter_selected_build.getText().toString().equals("全部")) {
					getBuildingFloorData(tv_filter_selected_build.getText().toString());
				} else {
					ToastHelper.showTaost(_this,"请先选择建筑物幢数");
				}
			}
		});
		rl_select_farea.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Areas depend on both building and floor; both labels are sent as shown, and
				// getBuildingFareaData strips their suffixes.
				if (!TextUtils.isEmpty(tv_filter_selected_floor.getText().toString()) && !tv_filter_selected_floor.getText().toString().equals("请选择")) {
					getBuildingFareaData(tv_filter_selected_build.getText().toString(), tv_filter_selected_floor.getText().toString());
				} else {
					ToastHelper.showTaost(_this,"请先选择建筑物层数");
				}
			}
		});
		filter_submit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The placeholder "请选择" means no filter and becomes "". The replaces below turn
				// values such as "3幢", "2层" and "A区" into "3", "2" and "A", the form sent to the
				// server.
				if ((tv_filter_selected_build.getText().toString().equals("请选择"))) {
					buildNum = "";
				} else {
					buildNum = tv_filter_selected_build.getText().toString();
					}
				if (tv_filter_selected_floor.getText().toString().equals("请选择")) {
					floorNum = "";
				} else {
					floorNum = tv_filter_selected_floor.getText().toString();
					}
				if (tv_filter_selected_farea.getText().toString().equals("请选择")) {
					areaNum = "";
				} else {
					areaNum = tv_filter_selected_farea.getText().toString();
					}
				areaNum = areaNum.replace("区","");
				floorNum = floorNum.replace("层","");
				buildNum = buildNum.replace("幢","");
				// Submitting switches to filtered queries and restarts paging from page 0 with no
				// row selected.
				isFilter = true;
				chooseItem = -1;
				pageNow = 0;
				HasMoreData = true;
				getRFIDinfoData(true, buildNum, floorNum, areaNum);
				if (mPop != null && mPop.isShowing()) {
					mPop.dismiss();
					mPop = null;
				}
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.rfid_relation_dev_activity);
		fisApp = (FisApp) this.getApplication();
		_this = this;
		prepareView();
		// 恢复上次保存的筛选条件
		fproject_uuid = SharedConfiger.getString(_this, "RfidDeviceActivityfproject_uuid");
		project_name = SharedConfiger.getString(_this, "RfidDeviceActivityproject_name");
		buildNum = SharedConfiger.getString(_this, "RfidDeviceActivitybuildNum");
		floorNum = SharedConfiger.getString(_this, "RfidDeviceActivityfloorNum");
		areaNum = SharedConfiger.getString(_this, "RfidDeviceActivityfareaNum");
		devName = SharedConfiger.getString(_this, "RfidDeviceActivitydevName");
		devUuid = SharedConfiger.getString(_this, "RfidDeviceActivitydevUuid");
		if (!TextUtils.isEmpty(buildNum) || !TextUtils.isEmpty(floorNum) || !TextUtils.isEmpty(areaNum)
				|| !TextUtils.isEmpty(devName) || !TextUtils.isEmpty(devUuid) || !TextUtils.isEmpty(fproject_uuid)
				|| !TextUtils.isEmpty(project_name)) {
			isFilter = true;
			chooseItem = -1;
		}
		// The list is set up before getProjectListData starts, because the project thread leads,
		// through SHOW_PROJECT_NAME, to a page fetch that is drawn into mListView.
		InitPullToRefreshListView();
		getProjectListData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The tag receiver is registered only while the activity is resumed and removed in
		// onPause, so tags broadcast while it is in the background are not handled here.
		registerRecevier();
	}

	private OnClickListener listener = new OnClickListener() { //事件监听
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.rl_scan:   //扫描
					// The scan needs a selected row because onActivityResult binds its result to
					// mData.get(chooseItem). The toast text tells an empty list apart from a list
					// with no selection.
					if(chooseItem != -1){
						Intent intent = new Intent();
						intent.putExtra("erweima", "07");
						intent.setClass(_this, CaptureActivity.class);
						startActivityForResult(intent, REQUSET);

					}else{
						if(mData != null && mData.size() > 0){
							ToastHelper.showTaost(_this,"请选择关联项！");
						}else{
							ToastHelper.showTaost(_this,"没有关联项！");
						}
					}
					break;
				case R.id.back_btn:// 返回
					finish();
					break;
				case R.id.tv_right_btn: // 筛选
					// The filter popup is offered only once projects have loaded, since its
					// project picker indexes project_list.
					if (project_list.size() > 0) {
						showFilterPop(v);
					} else {
						Message msg = new Message();
						msg.what = TOAST_ERROR_MESSAGE;
						msg.obj = "没有获取到项目信息！";
						handler.sendMessage(msg);
					}
					break;
			}
		}
	};

	private void setListener() { //给事件监听器
		tv_right_btn.setOnClickListener(listener);
	}

	/**
	 * Reuses one adapter: the first call creates and attaches it, and later calls give it mData
	 * and restore the highlighted row. The title is rebuilt each time so that a project change
	 * shows up.
	 */
	private void setAdapter() {
		title_str_tv.setText(project_name + TITLENAME); //设置标题
		if (mAdapter != null) {
			mAdapter.devList = mData;
			mAdapter.setmSelect(chooseItem);
			mAdapter.setListView(mListView);
			mAdapter.notifyDataSetChanged();
		} else {
			mAdapter = new RFIDListAdapter(_this, mData);
			mAdapter.setListView(mListView);
			mListView.setAdapter(mAdapter);
		}
	}

	/** 准备控件 **/
	private void prepareView() {
		title_str_tv = (TextView) findViewById(R.id.title_str_tv);
		title_str_tv.setText("设施标签关联");
		tglSound = (ToggleButton) findViewById(R.id.tglSound);
		img_bg = (ImageView) findViewById(R.id.img_bg);
		// Switching between linked and unlinked points reloads from page 0 with no selection.
		tglSound.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				  isrelation = isChecked;
				  pageNow = 0;
				  HasMoreData = true;
				  chooseItem = -1;
				  getRFIDinfoData(true,buildNum,floorNum,areaNum);
			}
		});
		mark_progressbar = (ProgressBar) findViewById(R.id.mark_progressbar);
		tv_right_btn = (TextView) findViewById(R.id.tv_right_btn);
		tv_right_btn.setText("筛选");
		tv_right_btn.setVisibility(View.VISIBLE);
		tv_right_btn.setOnClickListener(listener);
		back_btn = (ImageView) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(listener);

		rl_scan = (RelativeLayout) findViewById(R.id.rl_scan);
		rl_scan.setOnClickListener(listener);
		
	}

	/**
	 * 筛选项目建筑物界面
	 * @param v
	 * @param interfaceCallBack
     */
	protected void showSelectBuildingPop(TextView v,final CopyOfInterfaceTwoCallBack interfaceCallBack) {
		// Same toggle pattern as the filter popup. The wheel lists builds_data as last filled by
		// getBuildingData and starts at its first item.
		if (mSelectedBuildingPop != null && mSelectedBuildingPop.isShowing()) {
			mSelectedBuildingPop.dismiss();
			mSelectedBuildingPop = null;
			return;
		}
		View sortView = View.inflate(this,
				R.layout.selected_filter_pop_window, null);
		mSelectedBuildingPop = new PopupWindow(sortView,LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mSelectedBuildingPop.setBackgroundDrawable(new BitmapDrawable());
		mSelectedBuildingPop.setAnimationStyle(android.R.style.Animation_Dialog);
		mSelectedBuildingPop.setOutsideTouchable(true);
		mSelectedBuildingPop.setTouchable(true);
		mSelectedBuildingPop.setFocusable(true);
		mSelectedBuildingPop.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		final TextView text_choose_floor = (TextView) sortView.findViewById(R.id.text_choose);
		text_choose_floor.setText("请选择");
		Button select_num_submit = (Button) sortView.findViewById(R.id.build_select_num_submit);
		final JWheelView filter_wheelview = (JWheelView) sortView.findViewById(R.id.filter_item_wheelview);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) filter_wheelview.getLayoutParams();
		params.width = LayoutParams.WRAP_CONTENT;
		params.height = LayoutParams.WRAP_CONTENT;
		filter_wheelview.setLayoutParams(params);
		filter_wheelview.setOffset(2);
		filter_wheelview.setItems(builds_data);
		filter_wheelview.setSeletion(0);
		filter_wheelview.setOnWheelViewListener(new JWheelView.OnWheelViewListener() {

			@Override
			public void onSelected(int selectedIndex, String item) {
				super.onSelected(selectedIndex, item);
				StringBuffer sb = new StringBuffer();
				sb.append("您选择的是:");
				sb.append(filter_wheelview.getSeletedItem());
				sb.append("幢");
				text_choose_floor.setText(sb.toString());
			}
		});


		// Passes the building with "幢" appended, together with its wheel index; the filter popup's
		// callback uses only the text.
		select_num_submit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				StringBuffer sb = new StringBuffer();
				sb.append(filter_wheelview.getSeletedItem());
				sb.append("幢");
				interfaceCallBack.CallBack(sb.toString(),filter_wheelview.getSeletedIndex());
				if (mSelectedBuildingPop != null && mSelectedBuildingPop.isShowing()) {
					mSelectedBuildingPop.dismiss();
					mSelectedBuildingPop = null;
				}
			}
		});
	}

	/**
	 * 筛选项目层数
	 * @param v
	 * @param callback
     */
	protected void showSelectFloorPop(View v,final InterfaceCallBack callback) {
		// Lists floor_data, so it is opened only from SHOW_FLOOR_POP_FLAG after
		// getBuildingFloorData has filled it. The callback gets the floor with "层" appended.
		if (mSelectedFloorPop != null && mSelectedFloorPop.isShowing()) {
			mSelectedFloorPop.dismiss();
			mSelectedFloorPop = null;
			return;
		}
		View sortView = View.inflate(this,R.layout.selected_filter_pop_window, null);
		mSelectedFloorPop = new PopupWindow(sortView,LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mSelectedFloorPop.setBackgroundDrawable(new BitmapDrawable());
		mSelectedFloorPop.setAnimationStyle(android.R.style.Animation_Dialog);
		mSelectedFloorPop.setOutsideTouchable(true);
		mSelectedFloorPop.setTouchable(true);
		mSelectedFloorPop.setFocusable(true);
		mSelectedFloorPop.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		final TextView text_choose_floor = (TextView) sortView.findViewById(R.id.text_choose);
		text_choose_floor.setText("请选择");
		Button select_num_submit = (Button) sortView.findViewById(R.id.build_select_num_submit);
		final JWheelView filter_wheelview = (JWheelView) sortView.findViewById(R.id.filter_item_wheelview);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) filter_wheelview.getLayoutParams();
		params.width = LayoutParams.WRAP_CONTENT;
		params.height = LayoutParams.WRAP_CONTENT;
		filter_wheelview.setLayoutParams(params);
		filter_wheelview.setOffset(2);
		filter_wheelview.setItems(floor_data);
		filter_wheelview.setSeletion(0);
		filter_wheelview.setOnWheelViewListener(new JWheelView.OnWheelViewListener() {

			@Override
			public void onSelected(int selectedIndex, String item) {
				super.onSelected(selectedIndex, item);
				StringBuffer sb = new StringBuffer();
				sb.append("您选择的是:");
				sb.append(filter_wheelview.getSeletedItem());
				sb.append("层");
				text_choose_floor.setText(sb.toString());
			}
		});

		select_num_submit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				StringBuffer sb = new StringBuffer();
				sb.append(filter_wheelview.getSeletedItem());
				sb.append("层");
				callback.CallBack(sb.toString());
				if (mSelectedFloorPop != null && mSelectedFloorPop.isShowing()) {
					mSelectedFloorPop.dismiss();
					mSelectedFloorPop = null;
				}
			}
		});
	}

	/**
	 * 筛选项目区数
	 * @param v
	 * @param callback
     */
	protected void showSelectFareaPop(View v,final InterfaceCallBack callback) {
		// Lists farea_data, filled by getBuildingFareaData before SHOW_FAREA_POP_FLAG opens this
		// picker. The callback gets the area with "区" appended.
		if (mSelectedFareaPop != null && mSelectedFareaPop.isShowing()) {
			mSelectedFareaPop.dismiss();
			mSelectedFareaPop = null;
			return;
		}
		View sortView = View.inflate(this,R.layout.selected_filter_pop_window, null);
		mSelectedFareaPop = new PopupWindow(sortView,LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mSelectedFareaPop.setBackgroundDrawable(new BitmapDrawable());
		mSelectedFareaPop.setAnimationStyle(android.R.style.Animation_Dialog);
		mSelectedFareaPop.setOutsideTouchable(true);
		mSelectedFareaPop.setTouchable(true);
		mSelectedFareaPop.setFocusable(true);
		mSelectedFareaPop.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		final TextView text_choose_farea = (TextView) sortView.findViewById(R.id.text_choose);
		text_choose_farea.setText("请选择");
		Button select_num_submit = (Button) sortView.findViewById(R.id.build_select_num_submit);
		final JWheelView filter_wheelview = (JWheelView) sortView.findViewById(R.id.filter_item_wheelview);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) filter_wheelview.getLayoutParams();
		params.width = LayoutParams.WRAP_CONTENT;
		params.height = LayoutParams.WRAP_CONTENT;
		filter_wheelview.setLayoutParams(params);
		filter_wheelview.setOffset(2);
		filter_wheelview.setItems(farea_data);
		filter_wheelview.setSeletion(0);
		filter_wheelview.setOnWheelViewListener(new JWheelView.OnWheelViewListener() {

			@Override
			public void onSelected(int selectedIndex, String item) {
				super.onSelected(selectedIndex, item);
				StringBuffer sb = new StringBuffer();
				sb.append("您选择的是:");
				sb.append(filter_wheelview.getSeletedItem());
				sb.append("区");
				text_choose_farea.setText(sb.toString());
			}
		});

		select_num_submit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				StringBuffer sb = new StringBuffer();
				sb.append(filter_wheelview.getSeletedItem());
				sb.append("区");
				callback.CallBack(sb.toString());
				if (mSelectedFareaPop != null && mSelectedFareaPop.isShowing()) {
					mSelectedFareaPop.dismiss();
					mSelectedFareaPop = null;
				}
			}
		});
	}

	/**
	 * Pull-down reloads page 0 and replaces mData; pull-up requests the next page and appends it.
	 * For example, after pages 0 and 1 of 20 rows each, a load-more requests page 2.
	 */
	private MaterialRefreshListener mListListener = new MaterialRefreshListener() {
		@Override
		public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
			pageNow = 0;
			HasMoreData = true;
			chooseItem = -1;
			getRFIDinfoData(true,buildNum,floorNum,areaNum);
		}

		/**
		 * 加载更多
		 * @param materialRefreshLayout
         */
		@Override
		public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
			pageNow++;
			getRFIDinfoData(false,buildNum,floorNum,areaNum);
		}
	};

	/**
	 * 初始化
	 */
	private void InitPullToRefreshListView() {
		mPullListView = new MaterialRefreshLayout(this);
		mPullListView = (MaterialRefreshLayout) findViewById(R.id.lv_rfid_info_list);
		mListView = (ListView) findViewById(R.id.ref_lv);
		mListView.setDivider(getResources().getDrawable(R.color.item_second_text_color));
		mListView.setDividerHeight(0);
		mListView.setVerticalScrollBarEnabled(false);
		// Load-more starts disabled; SET_LISTVIEW_REFRESH turns it on once a page arrives and
		// HasMoreData is still true.
		mPullListView.setLoadMore(false);
		mPullListView.setWaveColor(getResources().getColor(R.color.setting_bg));
		mPullListView.finishRefreshLoadMore();
		mPullListView.setMaterialRefreshListener(mListListener);
		setLastUpdateTime();

		mListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			 public void onItemClick(AdapterView<?> parent, View v, int position, long arg3) {
				 // A tap only records and highlights the row; binding happens later, when a tag
				 // arrives by key, broadcast or scan.
				 chooseItem = position;
				 mAdapter.changeSelected(chooseItem);
			}
		});
	}

	private void setLastUpdateTime() {
		formatDateTime(System.currentTimeMillis());
	}

	/**
	 * Returns "" for 0; otherwise it formats the time with the MM-dd HH:mm pattern.
	 */
	private String formatDateTime(long time) {
		if (0 == time) {
			return "";
		}
		return mDateFormat.format(new Date(time));
	}

	@Override
	public boolean onKeyDown(int keycode, KeyEvent event) {
		boolean intercept = false;
		if (keycode == 134 || keycode == RFIDREADER_INPUT_CODE
				|| keycode == 220 || keycode == 221 || keycode == 135) {
			//正常使用
			if (mPop == null || !mPop.isShowing()) { //隐藏PopupWindow
				if(ClickUtil.isFastestClick()){
					System.err.println("!-----超时----");
					return true;
				}else{
					fisApp.ring.play(666, 0);
					if(chooseItem != -1){
						// The reader is started only when iuhfService exists, but the result
						// thread runs in either case and reports any error text through
						// TOAST_ERROR_MESSAGE.
						if(iuhfService != null){
							StartRFID();
						}
						// UHFREeaderResult runs off the main thread. A successful read goes to
						// SHOW_DIALOG_MESSAGE with the tag number, and a failure's error string
						// goes to a toast.
						new Thread() { //处理扫描UHFREeader
							@Override
							public void run() {
								RfidResp resp = UHFREeaderResult();
								if(resp.getScanSuccess()){
									Message msg = new Message();
									msg.obj = resp.getResult();
									msg.what = SHOW_DIALOG_MESSAGE;
									handler.sendMessage(msg);
								}else{
									Message msg = new Message();
									msg.obj = resp.getError();
									msg.what = TOAST_ERROR_MESSAGE;
									handler.sendMessage(msg);
								}
							};
						}.start();
					}else{
						if(mData != null && mData.size() > 0){
							ToastHelper.showTaost(_this,"请选择关联项！");
						}else{
							ToastHelper.showTaost(_this,"没有关联项！");
						}
					}
					return true;
				}

			}

			intercept = true;
		} else {
			intercept = super.onKeyDown(keycode, event);
		}

		return intercept;
	}

	/**
	 * 提示标签已关联，是否重新关联
	 * @param content
     */
	private AlertDialog dlg;
	/**
	 * Keeps at most one confirmation dialog: an open one is dismissed before the new one is built.
	 * The layout is set on the window after show(), replacing the AlertDialog's own content.
	 * Confirming binds with the arguments captured here; cancelling only closes the dialog.
	 */
	private void showNotifyDialog(String content,final String flag, final String fridno, final String fproject_devdtl_uuid) {
		if (dlg != null && dlg.isShowing()) {
			dlg.dismiss();
		}
		Builder builder = new Builder(_this);
		builder.setCancelable(true);
		dlg = builder.create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.notify_two_dialog);
		TextView sure_notify = (TextView) window.findViewById(R.id.sure_notify);
		TextView cancel_notify = (TextView) window.findViewById(R.id.cancel_notify);   //取消
		TextView tv_dialog_notify_content = (TextView) window.findViewById(R.id.tv_dialog_notify_content);
		tv_dialog_notify_content.setText(""+content);
		sure_notify.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				bindRFID(flag,fridno,fproject_devdtl_uuid);
				if (dlg != null && dlg.isShowing()) {
					dlg.dismiss();
				}
			}
		});
		cancel_notify.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dlg != null && dlg.isShowing()) {
					dlg.dismiss();
				}
			}
		});
	}

	/**
	 *
	 * @param flag : 关联方式
	 * @param frid_no : 标签号
	 * @param fproject_devdtl_uuid : 设施uuid
	 */
	private void bindRFID(final String flag,final String frid_no,final String fproject_devdtl_uuid) {
		// Sends the tag, point uuid, flag and relation type "01" on a worker thread. Success needs
		// a true response state and issuccess equal to "1" ignoring case: "1" posts
		// REFRESH_RFID_SUCCESS, and "0" posts REFRESH_RFID_FAILE with the server's key text. Any
		// exception becomes "网络异常".
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					RFIDRelationParam param = new RFIDRelationParam();
					param.setFlag(flag);
					param.setRfid(frid_no);
					param.setUuid(fproject_devdtl_uuid);
					param.setRelation_type("01");
					Resp<RespondParam> rdata = fisApp.qxtExchange.rfidDeviceRelUpdateForMobile(TransConf.TRANS_BIND_RFID.path,param,1);
					boolean state = rdata.getState();
					if (state) {
						RespondParam item = rdata.getData();
						if(item.getIssuccess().equalsIgnoreCase("1")){
							handler.sendEmptyMessage(REFRESH_RFID_SUCCESS);
						}else {
							String dataStr=item.getKey();
							Message msg = new Message();
							msg.obj = dataStr;
							msg.what = REFRESH_RFID_FAILE;
							handler.sendMessage(msg);
						}
					}else{
						Message msg = new Message();
						msg.obj = "关联失败";
						msg.what = REFRESH_RFID_FAILE;
						handler.sendMessage(msg);
					}
				} catch (Exception e) {
					FileLog.flog("---RFID:绑定---" + e.getMessage());
					Message msg = new Message();
					msg.obj = "网络异常";
					msg.what = REFRESH_RFID_FAILE;
					handler.sendMessage(msg);
				}
			}
		}).start();
	}

	/**
	 * 注册广播
	 */
	private void registerRecevier() {
		// Paired with unregisterReceiver in onPause. The pair must stay in these two lifecycle
		// callbacks, because unregistering a receiver that is not registered throws
		// IllegalArgumentException.
		IntentFilter filter = new IntentFilter();
		filter.addAction("120");
		// From API 33, RECEIVER_NOT_EXPORTED limits this receiver to broadcasts from this app.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(NFC_ISCHOOSE_Receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(NFC_ISCHOOSE_Receiver, filter);
		}
	}

	/**
	 * 广播（动态注册）
	 */
	private BroadcastReceiver NFC_ISCHOOSE_Receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// The tag number comes in the "UID" extra and takes the same SHOW_DIALOG_MESSAGE path
			// as a hardware key read.
			if (!TextUtils.isEmpty(action)) if (action.equals("120")) {
				if(chooseItem < 0){
					if(mData != null && mData.size() > 0){
						ToastHelper.showTaost(_this,"请选择关联项！");
					}else{
						ToastHelper.showTaost(_this,"没有关联项！");
					}
				}else{
					String str = intent.getStringExtra("UID");
					Message msg = new Message();
					msg.obj = str;
					msg.what = SHOW_DIALOG_MESSAGE;
					handler.sendMessage(msg);
				}
			}
		}
	};

	/** 注销广播 */
	private void unregisterReceiver() {
		unregisterReceiver(NFC_ISCHOOSE_Receiver);
	}

	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver();
	}

	/**
	 * rfid处理返回数据获取
	 */
	class RFIDdataRun implements Runnable {
		/**
		 * Fetches one page and hands the array to the main thread with handler.post, so mData is
		 * changed only on the UI thread, where the adapter reads it.
		 */
		private Boolean isRefresh = false;
		private String fbuildN;
		private String ffloorN;
		private String ffareaN;

		public RFIDdataRun(Boolean isRefresh,String fbuildN,String ffloorN,String ffareaN) {
			this.isRefresh = isRefresh;
			this.fbuildN = fbuildN;
			this.ffloorN = ffloorN;
			this.ffareaN = ffareaN;
		}

		@Override
		public void run() {
			try {
				// ResultList stays null when the response state is false, and the posted block
				// then treats it as an empty page.
				RFIDDeviceInfoBean[] ResultList = null;
				RFIDProPrama param = new RFIDProPrama();
				param.setRelation_type("01");
				param.setBusiness_type(BusinessType.RFID.getCode());
				param.setFproject_uuid(fproject_uuid);
				param.setPagenow(pageNow);
				param.setPagesize(pageSize);
				param.setIsfilter(0);
				if (isrelation) {
					param.setIsrelation("1");
				}else{
					param.setIsrelation("0");
				}
				if (isFilter) {
					param.setIsfilter(1);
					param.setFbuildn(fbuildN);
					param.setFfloorn(ffloorN);
					param.setFarean(ffareaN);
					param.setFdeviceclass_uuid(devUuid);
				}else{
					param.setIsfilter(0);
					param.setFbuildn("");
					param.setFfloorn("");
					param.setFarean("");
					param.setFdeviceclass_uuid("");
				}
				Resp<RFIDDeviceInfoBean[]> rdata = fisApp.qxtExchange.myProjectDevListQuerys(TransConf.TRANS_GET_PROJECT_DEVICE_DATA.path,param,1);
				boolean state = rdata.getState();
				if (state) {
					ResultList = rdata.getData();
					Log.e("正常返回--",ResultList.toString());
				} else {
					Log.e("异常返回--",rdata.getErrorMessage());
				}

				final RFIDDeviceInfoBean[] results = ResultList;
				handler.post(new Runnable() {
					@Override
					public void run() {
						// A refresh replaces the list and load-more appends to it. HasMoreData
						// drops to false only for pages after the first: with pageSize 20, page 2
						// returning 7 rows or null ends paging, while a short page 0 leaves
						// load-more on until the next page comes back short.
						if (isRefresh) {
							mData.clear();
						}
						if (pageNow > 0 && results == null) {
							HasMoreData = false;
						}
						if (results != null && results.length >= 0) {
							if (pageNow > 0 && results.length < pageSize) {
								HasMoreData = false;
							}
							for (int i = 0; i < results.length; i++) {
								mData.add(results[i]);
							}
						}
						// Stops the pull indicator that matches the request kind before
						// SET_LISTVIEW_REFRESH redraws the list.
						if (isRefresh) {
							mPullListView.finishRefresh();
						} else {
							mPullListView.finishRefreshLoadMore();
						}
						Message msg = new Message();
						msg.what = SET_LISTVIEW_REFRESH;
						handler.sendMessage(msg);
					}
				});
			} catch (Exception e) {
				// On failure the loading dialog is closed and the indicator stopped, but mData is
				// left untouched.
				FileLog.flog("!---RFIDdataAsy---获取列表信息出错---:" + e.getMessage());
				handler.sendEmptyMessage(153);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (isRefresh) {
							mPullListView.finishRefresh();
						} else {
							mPullListView.finishRefreshLoadMore();
						}
					}
				});
			}
		}
	}

	/**
	 * Loads up to 50 projects in one request for page 0 and rebuilds project_list and project_data
	 * in parallel.
	 */
	class getProjectListDataRun implements Runnable {


		@Override
		public void run() {
			try {
				// The lists are cleared before the request, so a failed fetch leaves them empty
				// and the filter button then only shows a toast.
				if(project_list.size() > 0){
					project_list.clear();
				}
				if(project_data.size() > 0){
					project_data.clear();
				}
				G_BD_ProjectInfo[] ResultList = null;
				RFIDProPrama param = new RFIDProPrama();
				param.setBusiness_type(BusinessType.RFID.getCode());
				param.setPagenow(0);
				param.setPagesize(50);
                 Resp<G_BD_ProjectInfo[]> rdata = fisApp.qxtExchange.getRFIDProjectListData(TransConf.TRANS_GET_PROJECT_DATA.path,param,1);
				boolean state = rdata.getState();
				if (state) {
					ResultList = rdata.getData();
					Log.e("获取zaixian数据--------->",ResultList.toString());
				} else if(!TextUtils.isEmpty(rdata.getErrorMessage())) {
					Message msg = new Message();
					msg.what = SHOW_FLOOR_ERROR;
					msg.obj = rdata.getErrorMessage();
                     handler.sendMessage(msg);
					handler.sendEmptyMessage(153);
					Log.e("返回数据：", rdata.getErrorMessage());
					return;
				}
               //遍历集合并获取所有项目名字
				if (ResultList!= null && ResultList.length > 0) {
					for (int i = 0; i < ResultList.length; i++) {
						project_list.add(ResultList[i]);
						project_data.add(ResultList[i].getFproject_name());
					}
				}
               //未选定项目时默认取第一个项目
				if (TextUtils.isEmpty(project_name) || TextUtils.isEmpty(fproject_uuid)) {
					if (project_list.size() > 0) {
						project_name = project_list.get(0).getFproject_name();
						fproject_uuid = project_list.get(0).getFproject_uuid();
					} else {
						project_name = "全部项目";
						fproject_uuid = "";
					}
				}
				Message msg = new Message();
				msg.what = SHOW_PROJECT_NAME;
                handler.sendMessage(msg);
			} catch (Exception e) {
				FileLog.flog("!---getProjectList----:" + e.getMessage());
				handler.sendEmptyMessage(153);
			}
		}
	}
	// 获取项目请求数据
	private void getProjectListData(){
		// The loading dialog stays up through the project fetch and the first page fetch that
		// follows it.
		handler.sendEmptyMessage(152);
		new Thread(new getProjectListDataRun()).start();
	}

	@Override
	public void showProjectDevPop(TextView v,final CopyOfInterfaceTwoCallBack callback) {
		if (mSelectedProjectPop != null && mSelectedProjectPop.isShowing()) {
			mSelectedProjectPop.dismiss();
			mSelectedProjectPop = null;
			return;
		}
		View sortView = View.inflate(this,
				R.layout.selected_filter_pop_window, null);
		mSelectedProjectPop = new PopupWindow(sortView,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mSelectedProjectPop.setBackgroundDrawable(new BitmapDrawable());
		mSelectedProjectPop.setAnimationStyle(android.R.style.Animation_Dialog);
		mSelectedProjectPop.setOutsideTouchable(true);
		mSelectedProjectPop.setTouchable(true);
		mSelectedProjectPop.setFocusable(true);
		mSelectedProjectPop.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		final TextView text_choose_floor = (TextView) sortView.findViewById(R.id.text_choose);
		text_choose_floor.setText("请选择项目");
		Button select_num_submit = (Button) sortView.findViewById(R.id.build_select_num_submit);
		final JWheelView filter_wheelview = (JWheelView) sortView.findViewById(R.id.filter_item_wheelview);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) filter_wheelview.getLayoutParams();
		params.width = LayoutParams.WRAP_CONTENT;
		params.height = LayoutParams.WRAP_CONTENT;
		filter_wheelview.setLayoutParams(params);
		filter_wheelview.setOffset(2);
		filter_wheelview.setItems(project_data);
		filter_wheelview.setSeletion(0);
		filter_wheelview.setOnWheelViewListener(new JWheelView.OnWheelViewListener() {

			@Override
			public void onSelected(int selectedIndex, String item) {
				super.onSelected(selectedIndex, item);
				StringBuffer sb = new StringBuffer();
				sb.append("您选择的是:");
				sb.append(filter_wheelview.getSeletedItem());
				text_choose_floor.setText(sb.toString());
			}
		});

		select_num_submit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				StringBuffer sb = new StringBuffer();
				sb.append(filter_wheelview.getSeletedItem());
				callback.CallBack(sb.toString(),filter_wheelview.getSeletedIndex());
				if (mSelectedProjectPop != null && mSelectedProjectPop.isShowing()) {
					mSelectedProjectPop.dismiss();
					mSelectedProjectPop = null;
				}
			}
		});
	}

	/**
	 * 筛选设备类型
	 * @param v
	 * @param callback
     */
	protected void showSelectDevPop(TextView v,final CopyOfInterfaceTwoCallBack callback) {
		// Shares the mSelectedFloorPop field with the floor picker, so the toggle check and the
		// dismissal act on whichever popup was last stored in that field.
		if (mSelectedFloorPop != null && mSelectedFloorPop.isShowing()) {
			mSelectedFloorPop.dismiss();
			mSelectedFloorPop = null;
			return;
		}
		View sortView = View.inflate(this,R.layout.selected_filter_pop_window, null);
		mSelectedFloorPop = new PopupWindow(sortView,LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mSelectedFloorPop.setBackgroundDrawable(new BitmapDrawable());
		mSelectedFloorPop.setAnimationStyle(android.R.style.Animation_Dialog);
		mSelectedFloorPop.setOutsideTouchable(true);
		mSelectedFloorPop.setTouchable(true);
		mSelectedFloorPop.setFocusable(true);
		mSelectedFloorPop.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		final TextView text_choose_floor = (TextView) sortView.findViewById(R.id.text_choose);
		text_choose_floor.setText("请选择设备类型");
		Button select_num_submit = (Button) sortView.findViewById(R.id.build_select_num_submit);
		final JWheelView filter_wheelview = (JWheelView) sortView.findViewById(R.id.filter_item_wheelview);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) filter_wheelview.getLayoutParams();
		params.width = LayoutParams.WRAP_CONTENT;
		params.height = LayoutParams.WRAP_CONTENT;
		filter_wheelview.setLayoutParams(params);
		filter_wheelview.setOffset(2);
		filter_wheelview.setItems(dev_type_data);
		filter_wheelview.setSeletion(0);
		filter_wheelview.setOnWheelViewListener(new JWheelView.OnWheelViewListener() {

			@Override
			public void onSelected(int selectedIndex, String item) {
				super.onSelected(selectedIndex, item);
				StringBuffer sb = new StringBuffer();
				sb.append("您选择的是:");
				sb.append(filter_wheelview.getSeletedItem());
				text_choose_floor.setText(sb.toString());
			}
		});

		select_num_submit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				StringBuffer sb = new StringBuffer();
				sb.append(filter_wheelview.getSeletedItem());
				callback.CallBack(sb.toString(),filter_wheelview.getSeletedIndex());
				if (mSelectedFloorPop != null && mSelectedFloorPop.isShowing()) {
					mSelectedFloorPop.dismiss();
					mSelectedFloorPop = null;
				}
			}
		});
	}

	/**
	 *   获取建筑物幢数数据--建筑物
	 */
	public void getBuildingData() {
		// Rebuilds building_list and builds_data for fproject_uuid without posting anything to the
		// UI; the building picker shows whatever builds_data holds when it opens. Only
		// ApplicationException is caught here.
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (building_list.size() > 0) {    building_list.clear();}
				if (builds_data.size() > 0) {
					builds_data.clear();
				}
				GetBuildingResp[] ResultList = null;
				try {
					DevBuildingParam param = new DevBuildingParam();
					param.setFproject_uuid(fproject_uuid);
					Resp<GetBuildingResp[]> data = fisApp.qxtExchange.getBuilding(TransConf.TRANS_GET_BUILDING_DATE.path,param,1);
					boolean state = data.getState();
					if (state) {
						ResultList = data.getData();

						if (ResultList.length > 0) {
							for (int i = 0; i < ResultList.length; i++) {
								building_list.add(ResultList[i]);
								builds_data.add(ResultList[i].getFbuild_name());
							}
						}
					} else if(!TextUtils.isEmpty(data.getErrorMessage())) {
						Log.e("返回数据：", data.getErrorMessage());
					}
				} catch (ApplicationException e) {
					e.printStackTrace();
				}

			}
		}).start();
	}

	/**
	 * 层数数据集
	 * @param fbuidname
     */
	public void getBuildingFloorData(final String fbuidname) {
		// Requests floors with flag "01" for the building name stripped of "幢", so "3幢" is sent as
		// "3". Floor names come from getFloor; an empty result, a false state or an exception
		// posts SHOW_FLOOR_ERROR instead of opening the picker.
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (floor_list.size() > 0) {
					floor_list.clear();
				}
				if (floor_data.size() > 0) {
					floor_data.clear();
				}
				GetBuildingResp[] ResultList = null;
				try {
					DevBuildingParam param = new DevBuildingParam();
					param.setFbuild_name(fbuidname.replace("幢", ""));
					param.setFproject_uuid(fproject_uuid);
					param.setFlag("01");
					Resp<GetBuildingResp[]> rdata = fisApp.qxtExchange.getBuilding(TransConf.TRANS_GET_BUILDING_FROOL_DATE.path,param,1);
					boolean state = rdata.getState();
					if (state) {
						ResultList = rdata.getData();

						if (ResultList.length > 0) {
							for (int i = 0; i < ResultList.length; i++) {
								floor_list.add(ResultList[i]);
								floor_data.add(ResultList[i].getFloor());
							}
                               handler.sendEmptyMessage(SHOW_FLOOR_POP_FLAG);
						} else {
							handler.sendEmptyMessage(SHOW_FLOOR_ERROR);
						}
					} else {
						Log.e("异常返回--",""+rdata.getErrorMessage());
						handler.sendEmptyMessage(SHOW_FLOOR_ERROR);
					}
				} catch (Exception e) {
					Log.e("异常返回",""+e.getMessage());
					handler.sendEmptyMessage(SHOW_FLOOR_ERROR);

				}

			}
		}).start();

	}

	/**
	 * 获取区域数据集
     * @param fbuidname
     * @param floorname
     */
	public void getBuildingFareaData(final String fbuidname, final String floorname) {
		// Uses the same endpoint with flag "02" and the floor stripped of "层"; area names come
		// from getFarea. An empty result or a false state posts SHOW_FAREA_ERROR, and an exception
		// posts SHOW_FLOOR_ERROR, which shows the same toast.
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (farea_list.size() > 0) {
					farea_list.clear();
				}
				if (farea_data.size() > 0) {
					farea_data.clear();
				}

				GetBuildingResp[] ResultList = null;
				try {
					DevBuildingParam param = new DevBuildingParam();
					param.setFbuild_name(fbuidname.replace("幢", ""));
					param.setFloor_name(floorname.replace("层", ""));
					param.setFproject_uuid(fproject_uuid);
					param.setFlag("02");
					Resp<GetBuildingResp[]> rdata = fisApp.qxtExchange.getBuilding(TransConf.TRANS_GET_BUILDING_FROOL_DATE.path,param,1);
					boolean state = rdata.getState();
					if (state) {
						ResultList = rdata.getData();

						if (ResultList.length > 0) {
							for (int i = 0; i < ResultList.length; i++) {
								farea_list.add(ResultList[i]);
								farea_data.add(ResultList[i].getFarea());
							}
							handler.sendEmptyMessage(SHOW_FAREA_POP_FLAG);
						} else {
							handler.sendEmptyMessage(SHOW_FAREA_ERROR);
						}
					} else {
						Log.e("异常返回--",""+rdata.getErrorMessage());
						handler.sendEmptyMessage(SHOW_FAREA_ERROR);
						return;
					}
				} catch (Exception e) {
					Log.e("异常返回",""+e.getMessage());
					handler.sendEmptyMessage(SHOW_FLOOR_ERROR);

				}
			}
		}).start();
	}

	/**
	 * 获取设备类型
	 */
	class getListDataRun implements Runnable {
		/**
		 * Loads the RFID device types into DeviceType_data_list and dev_type_data position by
		 * position, so the device picker's wheel index maps to a class uuid. A false state that
		 * carries a message is shown as a toast.
		 */
		private Boolean isRefresh = false;

		public getListDataRun(Boolean isRefresh) {
			this.isRefresh = isRefresh;
		}

		@Override
		public void run() {
			if(DeviceType_data_list.size() > 0){ 	DeviceType_data_list.clear();	}
            if(dev_type_data.size() > 0){ 	dev_type_data.clear(); 	}
			try {
				UploadExceptionResp[] ResultList = null;
				RFIDProPrama param = new RFIDProPrama();
				param.setBusiness_type(BusinessType.RFID.getCode());
				Resp<UploadExceptionResp[]> rdata = fisApp.qxtExchange.getUploadProjectDeviceTypeForMobile(TransConf.TRANS_GET_UPLOAD_PROJECT_DEVICE_TYPE_DATA.path,param,1);
				boolean state = rdata.getState();
				if (state) {
					ResultList = rdata.getData();
					Log.e("正常返回--",ResultList.toString());
				} else if(!TextUtils.isEmpty(rdata.getErrorMessage())) {
					Message msg = new Message();
					msg.what = TOAST_ERROR_MESSAGE;
					msg.obj = rdata.getErrorMessage();
					handler.sendMessage(msg);
					Log.e("返回数据：",rdata.getErrorMessage());
				}
				if (DeviceType_data_list.size() > 0) {
					DeviceType_data_list.clear();
				}
				int length = ResultList.length; //list集合的长度
				if (ResultList != null && ResultList.length > 0) {
					for (int i = 0; i < ResultList.length; i++) {
						DeviceType_data_list.add(ResultList[i]);	    //将返回的结果赋值给list数组
						dev_type_data.add(ResultList[i].getFdeviceclass_name()); //dev_type_data集合里面添加设备名字
					}

				}
			} catch (Exception e) {
				FileLog.flog("!---getListDataAsy----:" + e.getMessage());
			}
		}
	}
	// 获取设备类型数据
	private void getListData(Boolean isRefresh) {
		new Thread(new getListDataRun(isRefresh)).start();
	}

	@Override
	protected void onDestroy() {
		// Saves the project and filter fields under the keys onCreate reads, so reopening the
		// screen restores the last filter.
		super.onDestroy();
		// 用于默认设置界面
		SharedConfiger.saveString(_this, "RfidDeviceActivityfproject_uuid", fproject_uuid);
		SharedConfiger.saveString(_this, "RfidDeviceActivityproject_name", project_name);
		SharedConfiger.saveString(_this, "RfidDeviceActivitybuildNum", buildNum);
		SharedConfiger.saveString(_this, "RfidDeviceActivityfloorNum", floorNum);
		SharedConfiger.saveString(_this, "RfidDeviceActivityfareaNum", areaNum);
		SharedConfiger.saveString(_this, "RfidDeviceActivitydevName", devName);
		SharedConfiger.saveString(_this, "RfidDeviceActivitydevUuid", devUuid);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The scanner returns the tag in the "rfid_number" extra. It is bound with flag "02" to
		// the row that was selected when the scan started, after a confirmation if that row
		// already has a tag.
		if (requestCode==REQUSET && resultCode == RESULT_OK) {
			String str = data.getStringExtra("rfid_number");
			if(!TextUtils.isEmpty(mData.get(chooseItem).getFrid_no())){
				showNotifyDialog("该点位已关联，确定需要重新关联吗?","02",str, mData.get(chooseItem).getFprojectdevdtl_uuid());
			}else{
				bindRFID("02",str,mData.get(chooseItem).getFprojectdevdtl_uuid());
			}
		}else{
			Message msg = new Message();
			msg.what = SCAN_FILE;
			handler.sendMessage(msg);
		}
	}
}
