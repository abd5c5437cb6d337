/*
 * Shows the evacuation personnel group as a list sorted by the pinyin of each name, with a letter
 * side bar and a pinned section header. onCreate starts queryAuitors, which fetches the people on
 * a worker thread into data_list and then posts SET_POP_LISTVIEW to handler. The handler runs on
 * the main thread and calls setAdapter. setAdapter copies and sorts the data into date, binds a
 * new CardListAdapter, and wires the side bar, scroll and item-click listeners. Tapping a row asks
 * for confirmation before starting a phone call.
 */
package com.belvador.mhsafe.activity.guid;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.activity.card.CardListAdapter;
import com.belvador.mhsafe.activity.card.CharacterParser;
import com.belvador.mhsafe.activity.card.PinyinComparator;
import com.belvador.mhsafe.activity.card.SideBar;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.entity.base.AuditorInFo;
import com.belvador.mhsafe.file.FileLog;
import com.belvador.mhsafe.paramatable.PersonCardparam;
import com.belvador.mhsafe.util.InterfaceCallBack;
import com.belvador.mhsafe.util.ToastHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FirePersonnelActivity extends BaseActivity {

	private final String TITLENAME = "疏散人员组";
	/**
	 * 中文转化为拼音的类
	 */
	private CharacterParser characterParser;

	private ListView mListView;
	private CardListAdapter mAdapter;

	private TextView dialog;
	private SideBar sideBar;
	/**
	 * Raw query results, appended by the worker thread in queryAuitors and read on the main thread
	 * by the SET_POP_LISTVIEW branch and setAdapter.
	 */
	private List<AuditorInFo> data_list = new ArrayList<AuditorInFo>();
	private int chooseItem = -1;
	private ImageView img_bg;
	private LinearLayout xuanfuLayout;
	private Activity activity;

	/**
	 * Starts at -1 so the first onScroll call always counts as a change and sets the header letter
	 * and margin.
	 */
	private int lastFirstVisibleItem = -1;

	/**
	 * Codes for the what field of messages sent to handler; only REFRESH_RFID_SUCCESS,
	 * REFRESH_RFID_FAILE, TOAST_ERROR_MESSAGE and SET_POP_LISTVIEW have a case there.
	 */
	private final int SET_LISTVIEW_REFRESH = 1;
	private final int REFRESH_RFID_SUCCESS = 2;
	private final int SET_RELATION_NUM_TAG = 3;
	private final int REFRESH_RFID_FAILE = 4;
	private final int TOAST_ERROR_MESSAGE = 5;
	private final int SET_POP_LISTVIEW = 20;

	private boolean flag = true;

	/**
	 * Sorted copy of data_list that backs the adapter, so list positions in the click listener
	 * index into this list, not data_list.
	 */
	private List<AuditorInFo> date;// 数据
	private PinyinComparator pinyinComparator;// 拼音
	private String fperson_uuid;
	private boolean isNeedChecked;
	public FisApp fisApp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.firepersonnel_activity_layout);
		fisApp = (FisApp) getApplication();
		activity = this;
		// The query can start before initView because its result comes back as a handler message,
		// which the main thread handles only after onCreate returns and the views exist.
		queryAuitors();
		initView();
	}

	private void initView() {

		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		xuanfuLayout = (LinearLayout) findViewById(R.id.top_layout);
		xuanfaText = (TextView) findViewById(R.id.top_char);

		TextView title_str = (TextView) findViewById(R.id.title_str_tv);
		title_str.setText(TITLENAME);

		ImageView back_btn = (ImageView) findViewById(R.id.back_btn);
		img_bg = (ImageView) findViewById(R.id.img_bg);

		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialog = (TextView) findViewById(R.id.dialog);
		mListView = (ListView) findViewById(R.id.listview_AuditorInFo);
		mListView.setDivider(getResources().getDrawable(R.color.line_color));
		mListView.setDividerHeight(1);
		mListView.setVerticalScrollBarEnabled(false);
		sideBar.setTextView(dialog);

		back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	@SuppressLint("DefaultLocale")
	private List<AuditorInFo> filledData(List<AuditorInFo> date) {
		ArrayList<AuditorInFo> mDataList = new ArrayList<AuditorInFo>();
		for (int i = 0; i < date.size(); i++) {
			AuditorInFo auditorInFo = new AuditorInFo();
			auditorInFo.setFperson_name(date.get(i).getFperson_name());
			auditorInFo.setFRFID(date.get(i).getFRFID());
			auditorInFo.setFsocperson_uuid(date.get(i).getFsocperson_uuid());

			String pinyin = characterParser.getSelling(date.get(i)
					.getFperson_name());
			String sortString = pinyin.substring(0, 1).toUpperCase();

			if (sortString.matches("[A-Z]")) {
				auditorInFo.setFsoLetters(sortString.toUpperCase());
			} else {
				auditorInFo.setFsoLetters("#");
			}
			mDataList.add(auditorInFo);
		}
		return mDataList;
	}

	/**
	 * data_list is cleared on the calling thread before the worker thread appends the new results.
	 * Every path (success, error response, exception) ends with SET_POP_LISTVIEW, so the
	 * empty-state image and the list are refreshed even when nothing came back.
	 */
	private void queryAuitors(){
		data_list.clear();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					
					try {
						 PersonCardparam param=new PersonCardparam();
						 param.setIsrelation("0");
						Resp<AuditorInFo[]> rdata =  fisApp.qxtExchange.getPersonCardInfor(TransConf.TRANS_GET_PERSONNEL_DATA.path, param,1);
						if (rdata.getState()) {
							 AuditorInFo[] ResultList = rdata.getData();
							    if (ResultList!=null&&ResultList.length>0) {
							    	
							    	for (int i = 0; i < ResultList.length; i++) {
										data_list.add(ResultList[i]);
									}
								}
							 
							// Sent even when the result array is null or empty, so the handler can
							// show img_bg.
							handler.sendEmptyMessage(SET_POP_LISTVIEW);
						} else {
							// On a failed response the error is shown and the empty state is
							// refreshed.
							if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
								Log.e("返回数据：", "" + rdata.getErrorMessage());
								
							}
							handler.obtainMessage(TOAST_ERROR_MESSAGE, TextUtils.isEmpty(rdata.getErrorMessage()) ? "查询失败" : rdata.getErrorMessage()).sendToTarget();
							handler.sendEmptyMessage(SET_POP_LISTVIEW);
						}
					} catch (Exception e) {
						// Exceptions are written to the file log, then the error and the empty
						// state are shown.
						FileLog.flog("!---getListDataAsy----:" + e.getMessage());
						handler.obtainMessage(TOAST_ERROR_MESSAGE, "查询失败").sendToTarget();
						handler.sendEmptyMessage(SET_POP_LISTVIEW);
					}

				} catch (Throwable e) {

					throw e;
				}
			}
		}).start();
		
		
	}

	/**
	 * Created as a field during construction on the main thread, so handleMessage runs there and
	 * may touch views.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case REFRESH_RFID_SUCCESS:
				ToastHelper.showTaost(activity, "关联成功！");
				chooseItem = -1;
				// A successful relation re-runs the whole query, which clears and refills
				// data_list.
				queryAuitors();
				break;
			case REFRESH_RFID_FAILE:
				setAdapter();
				mAdapter.changeSelected(-1);
				chooseItem = -1;
				String request = (String) msg.obj;
				ToastHelper.showTaost(activity, "" + request);
				break;

			case TOAST_ERROR_MESSAGE:
				ToastHelper.showTaost(activity, "" + msg.obj);
				break;

			case SET_POP_LISTVIEW:
				// img_bg is the empty-state image: hidden when there is data, shown when there is
				// none.
				if (data_list.size() > 0) {
					img_bg.setVisibility(View.GONE);
				} else {
					img_bg.setVisibility(View.VISIBLE);
				}
				setAdapter();

				break;
			}
		}
	};

	private TextView xuanfaText;

	/**
	 * Both branches rebuild date and a fresh adapter. They differ only in whether this or activity
	 * is passed as context. Each call also registers new side bar, scroll and click listeners,
	 * replacing those from the previous call.
	 */
	private void setAdapter() {
		if (mAdapter != null) {

			date = filledData(data_list);
			// 根据a-z进行排序源数据
			Collections.sort(date, pinyinComparator);
			if (!date.isEmpty()) {
				// Seeds the pinned header with the first section letter before any scroll event
				// arrives.
				xuanfaText.setText(date.get(0).getFsoLetters());
			}
			mAdapter = new CardListAdapter(this, date);
			mListView.setAdapter(mAdapter);
			mAdapter.notifyDataSetChanged();
		} else {
			date = filledData(data_list);
			// 根据a-z进行排序源数据
			Collections.sort(date, pinyinComparator);
			if (!date.isEmpty()) {
				xuanfaText.setText(date.get(0).getFsoLetters());
			}

			mAdapter = new CardListAdapter(activity, date);
			mListView.setAdapter(mAdapter);
			mAdapter.notifyDataSetChanged();
		}

		// 设置右侧触摸监听
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				int position = mAdapter.getPositionForSection(s.charAt(0));
				// -1 means no row starts with the touched letter, so the list stays where it is.
				if (position != -1) {
					mListView.setSelection(position);
				}
			}
		});

		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			/** 滚动时调用 **/
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// 这个是设置你悬浮头部VIEW的隐藏与显示

				int section = mAdapter.getSectionForPosition(firstVisibleItem);
				int nextSecPosition = mAdapter.getPositionForSection(section + 1);
				// Only on a change of the first visible row is the header reset to a zero top
				// margin and relabelled. The section value is the letter's char code, so (char)
				// section turns it back into a letter.
				if (firstVisibleItem != lastFirstVisibleItem) {
					ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) xuanfuLayout
							.getLayoutParams();
					params.topMargin = 0;
					xuanfuLayout.setLayoutParams(params);
					xuanfaText.setText(String.valueOf((char) section));
				}
				// When the next section starts right after the first visible row, the header is
				// pushed up by that row's overlap. With a header height of 40 and a child bottom
				// of 25, topMargin becomes 25 - 40 = -15.
				if (nextSecPosition == firstVisibleItem + 1) {
					View childView = view.getChildAt(0);
					if (childView != null) {
						int titleHeight = xuanfuLayout.getHeight();
						int bottom = childView.getBottom();
						ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) xuanfuLayout
								.getLayoutParams();
						if (bottom < titleHeight) {
							float pushedDistance = bottom - titleHeight;
							params.topMargin = (int) pushedDistance;
							xuanfuLayout.setLayoutParams(params);
						} else {
							if (params.topMargin != 0) {
								params.topMargin = 0;
								xuanfuLayout.setLayoutParams(params);
							}
						}
					}
				}
				lastFirstVisibleItem = firstVisibleItem;
			}
		});
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v,final int position, long arg3) {
				
				// The first callback passed to showNotifyDialog does nothing. The second one
				// starts an ACTION_CALL intent.
				FirePersonnelActivity.this.showNotifyDialog("您确定要拨"+date.get(position).getFperson_name()+"的电话吗？", new InterfaceCallBack() {
					
					@Override
					public void CallBack(Object obj) {
						
					}
				}, new InterfaceCallBack() {
					
					@Override
					public void CallBack(Object obj) {
						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_CALL);
						intent.setData(Uri.parse("tel:" + position));
						startActivity(intent);
						
					}
				});
			}
		});
	}
}
