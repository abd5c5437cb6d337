/*
 * Shows the fire-protection systems of the current project and opens a detail screen chosen by the
 * "system_who" extra when a row is tapped. Each onStart shows a loading dialog and starts a
 * background thread that asks for the systems. That thread posts the list and then an
 * end-of-loading message to the handler on the main thread. The handler refills data_list, toggles
 * the empty-state image and rebuilds the adapter. A tapped row stores its project uuid in shared
 * config, and onDestroy writes back the uuid read in onCreate.
 */
package com.belvador.mhsafe.activity.monitor.firehydrant;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.file.FileLog;
import com.belvador.mhsafe.paramatable.FireHydrantSystemParam;
import com.belvador.mhsafe.paramatable.HydrantMonitorParam;
import com.belvador.mhsafe.util.SharedConfiger;

import java.util.ArrayList;

public class SystemChooseActivity extends BaseActivity {
	private final String TITLENAME = "系统列表";
	Context mcontext = this;
	/**
	 * fproject_uuid comes from shared config and becomes "" when missing; fsystem_uuid comes from
	 * the intent and may be null.
	 */
	private String fproject_uuid = "",fsystem_uuid;
	private ArrayList<FireHydrantSystemParam> data_list = new ArrayList<FireHydrantSystemParam>();

	private ListView mListView;
	private ImageView img_bg;
	SysAdapter adapter;
	private FisApp fisApp;
	private String who;
	private final int SET_LISTVIEW = 0x11;
	private final int  END_LOADING_FLAG = 0x124;
	/**
	 * A Handler built with no Looper binds to the thread that creates it, here the activity's main
	 * thread, so handleMessage can touch views.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SET_LISTVIEW:
				// The list is refilled in place, so the SysAdapter that shares data_list sees the
				// new contents.
				data_list.clear();
				data_list.addAll((ArrayList<FireHydrantSystemParam>) msg.obj);
				if (data_list.size() > 0) {
					img_bg.setVisibility(View.GONE);
				} else {
					img_bg.setVisibility(View.VISIBLE);
				}			
				// Each load result builds a new adapter and a new click listener.
				initSystem();
				break;
			case END_LOADING_FLAG:
				// END_LOADING_FLAG comes after every load attempt, whether it worked or failed, so
				// the dialog closes either way.
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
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
		setContentView(R.layout.activity_system_choose);
		fisApp = ((FisApp) getApplicationContext());
		fproject_uuid = SharedConfiger.getString(this, "fproject_uuid");
		// Keeps the value non-null, so onDestroy never stores null.
		if (TextUtils.isEmpty(fproject_uuid)) {
			fproject_uuid = "";
		}
		fsystem_uuid = getIntent().getStringExtra("fsystem_uuid");
		who = getIntent().getStringExtra("system_who");
		initView();
	}

	private void initView() {

		((TextView) findViewById(R.id.title_str_tv)).setText(TITLENAME);

		ImageView back_btn = (ImageView) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		img_bg = (ImageView) findViewById(R.id.img_bg);
		mListView = (ListView) findViewById(R.id.system_listview);
	}

	private void initSystem() {
		adapter = new SysAdapter(this, data_list);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {				
				Intent intent = new Intent();
				// fsystem_uuid is passed on as received; system_uuid is added only when the tapped
				// row has one.
				intent.putExtra("fsystem_uuid", fsystem_uuid);
				if (!TextUtils.isEmpty(data_list.get(position).getSystem_uuid())) {
					intent.putExtra("system_uuid", data_list.get(position).getSystem_uuid());
				}
				if (!TextUtils.isEmpty(data_list.get(position).getFproject_uuid())) {
					// The tapped row's project uuid overwrites the stored one while the next
					// screen runs.
					SharedConfiger.saveString(mcontext, "fproject_uuid", data_list.get(position).getFproject_uuid());
				}
				// "01" opens the spray system screen, "02" the fire hydrant screen and "03" the
				// living water tank screen.
				if (who.equals("01")) {
					intent.setClass(SystemChooseActivity.this, NewSpraySystemActivity.class);
				} else if (who.equals("02")) {
					intent.setClass(SystemChooseActivity.this, FireHydrantSystemActivity.class);
				} else if (who.equals("03")) {
					intent.setClass(SystemChooseActivity.this, LivingWaterTankActivity.class);
				}
				startActivity(intent);
			}

		});
	}
	@Override
	protected void onStart() {
		// onStart runs each time the screen comes back into view, so the list reloads and the
		// dialog shows again every time.
		showRunDialog();
		dialog.setTitle("数据加载中");
		getFireHydrantSys();
		super.onStart();
	}	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Puts back the project uuid read in onCreate, undoing any change made by tapping a row.
		SharedConfiger.saveString(mcontext, "fproject_uuid", fproject_uuid);
	}	
	public class SysAdapter extends BaseAdapter {

		private LayoutInflater listContainer;
		private ArrayList<FireHydrantSystemParam> listItems;
		private Context context;
		private int selectedPosition = -1;

		public SysAdapter(Context context,
				ArrayList<FireHydrantSystemParam> listItems) {
			this.context = context;
			this.listItems = listItems;
			listContainer = LayoutInflater.from(context);
		}

		public int getCount() {
			// listItems is the activity's data_list itself, so the handler's in-place refill
			// changes what is shown here.
			return listItems.size();
		}

		public Object getItem(int position) {
			return listItems.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ListItemView ItemView = null;
			if (convertView == null) {
				convertView = listContainer.inflate(R.layout.fire_hydrant_system_item, null);
				ItemView = new ListItemView();
				ItemView.systemName = (TextView) convertView.findViewById(R.id.tv_sys);
				ItemView.tv_error = (TextView) convertView.findViewById(R.id.tv_error);
				ItemView.img_pic = (ImageView) convertView.findViewById(R.id.img_pic);
				ItemView.relative_xit = (RelativeLayout) convertView.findViewById(R.id.relative_xitong);
				convertView.setTag(ItemView);
			} else {
				ItemView = (ListItemView) convertView.getTag();
			}
			ItemView.systemName.setText(listItems.get(position).getSystem_name());
			// A positive count, for example "3", turns the name red, switches the icon and shows
			// "3" as a badge; zero, a negative number, "" or null gives yellow text and hides the
			// badge without freeing its space.
			if (listItems.get(position).getException_num()!=null&&!listItems.get(position).getException_num().equals("")) {
				if (Integer.parseInt(listItems.get(position).getException_num())>0) {
					ItemView.tv_error.setText(listItems.get(position).getException_num());
					ItemView.systemName.setTextColor(context.getResources().getColor(R.color.text_red));
					ItemView.img_pic.setBackgroundResource(R.drawable.fire_sure_pressed);
					ItemView.tv_error.setVisibility(View.VISIBLE);
				} else {
					ItemView.systemName.setTextColor(context.getResources().getColor(R.color.text_yellow));
					ItemView.img_pic.setBackgroundResource(R.drawable.shap_common_bg_yellow_nomal);
					ItemView.tv_error.setVisibility(View.INVISIBLE);
				}
			}else{
				ItemView.systemName.setTextColor(context.getResources().getColor(R.color.text_yellow));
				ItemView.img_pic.setBackgroundResource(R.drawable.shap_common_bg_yellow_nomal);
				ItemView.tv_error.setVisibility(View.INVISIBLE);
			}
			return convertView;
		}

	}

	class ListItemView { // 自定义控件集合
		public TextView systemName,tv_error;
		public ImageView img_pic;
		private RelativeLayout relative_xit;
	}
	private void getFireHydrantSys() {
		// The loader thread fills its own list, and the main thread copies it into data_list.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					HydrantMonitorParam param = new HydrantMonitorParam();
					param.setFsystem_uuid(fsystem_uuid);
					param.setFproject_uuid(fproject_uuid);

					// A blocking network call, so it runs on this worker thread and not on the
					// main thread.
					Resp<FireHydrantSystemParam[]> rdata = fisApp.qxtExchange.getMonitorForSpraySystem(TransConf.TRANS_GET_HYDRANTSYSTEM.path, param, 1);
					if (rdata.getState()) {
						ArrayList<FireHydrantSystemParam> result = new ArrayList<FireHydrantSystemParam>();
						FireHydrantSystemParam[] ResultList = rdata.getData();
						// A null or empty array still sends an empty list, which makes the handler
						// show the empty-state image.
						if (ResultList != null&& ResultList.length > 0) {
							for (int i = 0; i < ResultList.length; i++) {
								result.add(ResultList[i]);
							}
						}
						handler.obtainMessage(SET_LISTVIEW, result).sendToTarget();
					} else {
						// On failure no list is posted, so the rows on screen stay as they were,
						// and the server's message goes only to the log.
						if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
							Log.e("返回数据：",rdata.getErrorMessage()+"");
						}
					}
				} catch (Exception e) {
					// Any exception is written to the file log instead of reaching the thread, so
					// the end message below is still sent.
					FileLog.flog("!---getListDataAsy----:" + e.getMessage());
				}
				// Sent after success, failure and exceptions alike, and always after any
				// SET_LISTVIEW message, because a handler delivers messages in the order they were
				// sent.
				handler.sendEmptyMessage(END_LOADING_FLAG);
			}
		}).start();
	}
}
