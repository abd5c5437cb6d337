/*
 * Shows the detail screen for one fault record. It loads the record for a maintenance uuid taken
 * from the launching intent and fills the header, description, copy-person grid, pictures and
 * voice clips. It then loads the audit rows and fetches attachments for some of them one at a time
 * before listing them in lv_msg. Worker threads do the network calls and report through the hand
 * Handler, whose messages drive the main-thread steps. STYLE decides which action buttons appear,
 * and each action opens ExamineVerifyActivity with a process code; a RESULT_OK from it closes this
 * screen with RESULT_OK as well.
 */
package com.belvador.mhsafe.activity.exception.dailymanagement;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.activity.common.SocialdepartStickyActivity;
import com.belvador.mhsafe.activity.exception.voice.MediaManager;
import com.belvador.mhsafe.activity.exception.voice.RecorderAdapter;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.entity.base.AuditorInFo;
import com.belvador.mhsafe.file.FileLog;
import com.belvador.mhsafe.image.ImagePagerActivity;
import com.belvador.mhsafe.image.MyGridAdapter;
import com.belvador.mhsafe.image.NoScrollGridView;
import com.belvador.mhsafe.paramatable.AttachmentParam;
import com.belvador.mhsafe.paramatable.AuditorResp;
import com.belvador.mhsafe.paramatable.BaseParam;
import com.belvador.mhsafe.paramatable.DetailsListParam;
import com.belvador.mhsafe.paramatable.GetDetailsParam;
import com.belvador.mhsafe.paramatable.MyStartedParam;
import com.belvador.mhsafe.paramatable.SetDetailsParam;
import com.belvador.mhsafe.util.SharedConfiger;
import com.belvador.mhsafe.util.ToastHelper;
import com.belvador.mhsafe.util.Utility;
import com.belvador.mhsafe.widget.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

import org.afinal.simplecache.ACache;

import ssp.slowlyfly.imageupload.widge.ImgGridView;

/**
 * 故障详情
 * 
 */
public class ViewDetailsActivity extends BaseActivity{
	
	private ListView list;//语音控件
	private RecorderAdapter voiceadapter;//语音适配器
	private final String TITLENAME="详情";
	
	private Activity _this;	
	private TextView title_str_tv;
	private ImageView back_btn;
	
	private ListViewForScrollView lv_msg;
	private NoScrollGridView scrollview;//图片控件
	private ImgGridView person_gridView;
	
	private Button backout;//撤销按钮
	private Button copy;//抄送按钮
	
	/**
	 * Static, so these are shared by every instance of the screen; initView hands their current
	 * values to RecorderAdapter.
	 */
	public static View viewanim;//播放语音动画控件
	public static View viewbg;
	
	private ImageView img_fqxq;
	private TextView ffault_desc;//故障描述
	private TextView ffault_desc_oth;//故障描述
	private TextView ffault_type;//故障类型
	private View ll_voice;//语音隐藏控件
	private View ll_voice_line;
	
	private FisApp fisapp;
	private Button no_pass, pass;//不同意，同意
	
	/**
	 * Replaced on a worker thread by the first element of each successful detail response, before
	 * SET_CONTENT is sent, so the handler and setList read the new record; the action buttons pass
	 * it on to ExamineVerifyActivity.
	 */
	private GetDetailsParam getdetails = new GetDetailsParam();
	private ViewDetailsAdapter detailsdapter;
	/**
	 * Audit rows of the current load. setList swaps in a new list on the main thread, and
	 * advanceWalk checks identity against this field to drop replies meant for an older list.
	 */
	private ArrayList<DetailsListParam> listparam = new ArrayList<DetailsListParam>();
	
	private ArrayList<DetailsListParam> copylistparam = new ArrayList<DetailsListParam>();//抄送人
	private CopyGridAdapter mCircleAdapter;//抄送人gridviewadapter
	/**
	 * "0" and "2" select their own button layouts. Any other value takes the default path,
	 * including null, which happens when MyStartedParam is given without a STYLE extra.
	 */
	private String STYLE;
	/**
	 * Cursor of the SET_LIST_FLAG walk over listparam, changed only on the main thread; reset in
	 * onResume and again when setList delivers rows.
	 */
	private int num=0;
	private String Fdevice_maint_uuid;//uuid
	private MyStartedParam mystartedparam;
	
	/**
	 * Contacts for the copy picker; filled from ACache or the server in onCreate, and
	 * chooseAuditPerson refuses to open the picker while data_list is empty.
	 */
	private ArrayList<AuditorInFo> data_list = new ArrayList<AuditorInFo>();
	private ArrayList<AuditorInFo> data_group_list = new ArrayList<>();
	
	private ACache mCache;
	
	/**
	 * Message codes understood by hand.
	 */
	private final int SHOW_IMAG_FLAG = 0x11;
	private final int SET_CONTENT = 0x12;
	private final int SET_VOICE_FLAG = 0x13;
	private final int SET_LIST_FLAG = 0x14;
	private final int FAULT_MESSAGE = 0x101;
	/**
	 * Created on the main thread, so every message and posted Runnable here runs on the UI thread;
	 * worker threads reach the views only through it.
	 */
	Handler hand = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_IMAG_FLAG:
				String[] urls  = (String[]) msg.obj;
				setAttachment(urls);
				break;
			case SET_CONTENT:
				// setList only starts a thread, so setContent fills the header while the audit
				// rows are still loading.
				setList();
				setContent();
				if(dialog!=null&&dialog.isShowing())
					dialog.dismiss();
				break;
			// Walks listparam from num: rows in state 03, 08, 04 or 10 wait for their attachment
			// fetch, and the other rows are skipped by re-sending this message. For states [01,
			// 03, 05]: row 0 is skipped, row 1 fetches and advanceWalk moves num to 2, row 2 is
			// skipped, and at num 3 the adapter is built.
			case SET_LIST_FLAG:
				// The three STYLE branches run the same walk; STYLE only reaches
				// ViewDetailsAdapter.
				if("0".equals(STYLE)){
					if(listparam.size()>0&&num<listparam.size()){
						if("03".equals(listparam.get(num).getFopt_state())||"08".equals(listparam.get(num).getFopt_state())||
								"04".equals(listparam.get(num).getFopt_state())||"10".equals(listparam.get(num).getFopt_state())){
							getAttachment(num);
						}else{
							num++;
							hand.sendEmptyMessage(SET_LIST_FLAG);
						}
					}else{
						// Also reached at once when listparam is empty, which gives lv_msg an
						// empty adapter.
						detailsdapter = new ViewDetailsAdapter(_this,listparam,getdetails,STYLE);
						lv_msg.setAdapter(detailsdapter);
						Utility.setListViewHeightBasedOnChildren(lv_msg);
					}
				}else if("2".equals(STYLE)){
					if(listparam.size()>0&&num<listparam.size()){
						if("03".equals(listparam.get(num).getFopt_state())||"08".equals(listparam.get(num).getFopt_state())||
								"04".equals(listparam.get(num).getFopt_state())||"10".equals(listparam.get(num).getFopt_state())){
							getAttachment(num);
						}else{
							num++;
							hand.sendEmptyMessage(SET_LIST_FLAG);
						}
					}else{
						detailsdapter = new ViewDetailsAdapter(_this,listparam,getdetails,STYLE);
						lv_msg.setAdapter(detailsdapter);
						Utility.setListViewHeightBasedOnChildren(lv_msg);
					}
				}else{
					if(listparam.size()>0&&num<listparam.size()){
						if("03".equals(listparam.get(num).getFopt_state())||"08".equals(listparam.get(num).getFopt_state())||
								"04".equals(listparam.get(num).getFopt_state())||"10".equals(listparam.get(num).getFopt_state())){
							getAttachment(num);
						}else{
							num++;
							hand.sendEmptyMessage(SET_LIST_FLAG);
						}
					}else{
						detailsdapter = new ViewDetailsAdapter(_this,listparam,getdetails,STYLE);
						lv_msg.setAdapter(detailsdapter);
						Utility.setListViewHeightBasedOnChildren(lv_msg);
					}
				}
				break;
			// pathmovList is the list handed to voiceadapter in initView; the height is recomputed
			// because the list sits inside a scrolling layout.
			case SET_VOICE_FLAG:
				voiceadapter.notifyDataSetChanged();
				Utility.setListViewHeightBasedOnChildren(list);
				break;
			case FAULT_MESSAGE:
				 ToastHelper.showTaost(_this,"网络异常！");
				break;
				default:break;
			}			
		}
		
		// Sets buttons, status icon, texts and the copy-person grid from getdetails, then queues
		// SHOW_IMAG_FLAG so pictures and voice clips are laid out in a later message.
		private void setContent() {
			// Only shows ll_bt; the STYLE branches below may hide it again, and in the default
			// branch it keeps this or its earlier state.
			if("02".equals(getdetails.getState())){
				findViewById(R.id.ll_bt).setVisibility(View.VISIBLE);
			}
			// STYLE "0" shows only the revoke button, and only when fopt_type is "04".
			if("0".equals(STYLE)){
				
				findViewById(R.id.ll_bt).setVisibility(View.GONE);
				if("04".equals(getdetails.getFopt_type())){
					backout.setVisibility(View.VISIBLE);
				}else{
					backout.setVisibility(View.GONE);
				}
				
			}else if("2".equals(STYLE)){
				
				findViewById(R.id.ll_bt).setVisibility(View.GONE);
				backout.setVisibility(View.GONE);
				
			}else{
				
				// Default path: revoked records ("03") hide the approve/reject bar; otherwise the
				// copy button appears only when the stored person_uuid matches the record's
				// fopt_person_uuid.
				backout.setVisibility(View.GONE);
				if("03".equals(getdetails.getFopt_type())){
					findViewById(R.id.ll_bt).setVisibility(View.GONE);
				}else{
					//抄送人
					String person_uuid = SharedConfiger.getString(_this, "person_uuid");
					if(person_uuid.equals(getdetails.getFopt_person_uuid())){
						copy.setVisibility(View.VISIBLE);
					}else{
						copy.setVisibility(View.GONE);
					}
				}
				
			}
			
			// Types other than 01 to 04 leave the previous icon; the animation plays either way.
			if("01".equals(getdetails.getFopt_type())){
				img_fqxq.setImageResource(R.drawable.fqxq_ico_agree);
			}else if("02".equals(getdetails.getFopt_type())){
				img_fqxq.setImageResource(R.drawable.fqxq_ico_reject);
			}else if("03".equals(getdetails.getFopt_type())){
				img_fqxq.setImageResource(R.drawable.fqxq_ico_revocation);
			}else if("04".equals(getdetails.getFopt_type())){
				img_fqxq.setImageResource(R.drawable.fqxq_ico_audit);
			}
			Animation myAnimation = AnimationUtils.loadAnimation(_this,R.anim.scale);
			img_fqxq.startAnimation(myAnimation);
			
			// An empty name leaves the previous text in place rather than clearing it.
			if(!TextUtils.isEmpty(getdetails.getFdic_name())){
				ffault_type.setText(getdetails.getFdic_name());
			}
			
			if(!TextUtils.isEmpty(getdetails.getFopt_desc())){
				ffault_desc.setText(getdetails.getFopt_desc());
			}else{
				findViewById(R.id.ll_ffault_desc).setVisibility(View.GONE);
				findViewById(R.id.ll_ffault_desc_line).setVisibility(View.GONE);
			}
			
			if(!TextUtils.isEmpty(getdetails.getFopt_marker())){
				findViewById(R.id.ll_oth).setVisibility(View.VISIBLE);
				findViewById(R.id.ll_oth_line).setVisibility(View.VISIBLE);
				ffault_desc_oth.setText(getdetails.getFopt_marker());
			}else{
				findViewById(R.id.ll_oth).setVisibility(View.GONE);
				findViewById(R.id.ll_oth_line).setVisibility(View.GONE);
			}
			
			// Rebuilt on each load so a reload never duplicates entries; with no copy persons the
			// section is hidden without notifying the adapter.
			copylistparam.clear();
			if(getdetails.getCopyperson().size()>0){
				copylistparam.addAll(getdetails.getCopyperson());
				findViewById(R.id.ll_person).setVisibility(View.VISIBLE);
				mCircleAdapter.myNotifyDataSetChanged(copylistparam);
			}else{
				findViewById(R.id.ll_person).setVisibility(View.GONE);
			}
			
			//图片
			final List<String> picurls = new ArrayList<String>();
			// Attachments of type "3" are voice clips and go to pathmovList; all others are
			// treated as pictures. Both get the ImgUrlHead prefix.
			pathmovList.clear();
			for(int i=0;i<getdetails.getAttachmentlist().size();i++){
				if("3".equals(getdetails.getAttachmentlist().get(i).getFattach_type())){//语音
					pathmovList.add(ImgUrlHead+getdetails.getAttachmentlist().get(i).getFattach_name());
				}else{
					picurls.add(ImgUrlHead+getdetails.getAttachmentlist().get(i).getFattach_name());
				}
			}
			final String[] urls = new String[picurls.size()];
			for (int i = 0; i < picurls.size(); i++) {
				urls[i] = picurls.get(i);
			}
			// Sent rather than called directly, so setAttachment runs after this method returns.
			Message msg = new Message();
			msg.obj = urls;
			msg.what = SHOW_IMAG_FLAG;
			hand.sendMessage(msg);
			
		}
	};
	
	
	/**
	 * A MyStartedParam extra supplies the uuid and leaves STYLE as given; without it the uuid
	 * comes from the "loginManner" extra and STYLE defaults to "1".
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_fault_details);
		_this=this;
		mCache = ACache.get(_this);
		fisapp = (FisApp)getApplicationContext();
		mystartedparam = (MyStartedParam) getIntent().getSerializableExtra("MyStartedParam");
		
		if(mystartedparam!=null){
			Fdevice_maint_uuid = mystartedparam.getFdevice_maint_uuid();
			STYLE = getIntent().getStringExtra("STYLE");
		}else{
			STYLE = getIntent().getStringExtra("STYLE");
			if(TextUtils.isEmpty(STYLE)){
				STYLE = "1";
			}
			Fdevice_maint_uuid = getIntent().getStringExtra("loginManner");
		}
		
		// Views must exist before the contact queries run, because a cached result is added to the
		// lists right away.
		initView();
		queryAuitors();//获取所有联系人
		querygroupAuitors();//获取分组联系人列表
		
	}
	
	
	/**
	 * Runs on every return to the screen, including after the picker or ExamineVerifyActivity, so
	 * the record is always reloaded; the dialog is closed by SET_CONTENT or by the exception path.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		num=0;
		showRunDialog();
		dialog.setTitle("数据加载中");
		querFaultHistoryByUuidForMobile();//故障详情		
	}
	
	
	
	/**
	 * Fetches the record on a worker thread and hands it to hand as SET_CONTENT; on an exception
	 * it closes the dialog and shows the network toast.
	 */
	private void querFaultHistoryByUuidForMobile() {
		
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					SetDetailsParam param = new SetDetailsParam();
					param.setFdevice_maint_uuid(Fdevice_maint_uuid);
					// Only STYLE "2" narrows the request to one detail row from MyStartedParam.
					if("2".equals(STYLE)&&mystartedparam!=null){
						String fdevice_maintdtl_uuid = mystartedparam.getFdevice_maintdtl_uuid();
						param.setFdevice_maintdtl_uuid(fdevice_maintdtl_uuid);
					}
					Resp<GetDetailsParam[]> rdata = fisapp.qxtExchange.getDetails(TransConf.TRANS_GET_DERAILS.path, param, 1);
					if(rdata.getState()){
						GetDetailsParam[] Result = rdata.getData();
						getdetails = Result[0];
						Message msg = new Message();
						msg.what = SET_CONTENT;
						hand.sendMessage(msg);
					}else{
						Log.e("异常返回--", rdata.getErrorMessage());
						// A failed response toasts only when it carries an error message.
						if(!TextUtils.isEmpty(rdata.getErrorMessage())){
							Log.e("返回数据：", rdata.getErrorMessage());
							hand.sendEmptyMessage(FAULT_MESSAGE);
						}
					}
				} catch (Exception e){
					// Posted so the dialog is closed on the UI thread.
					hand.post(new Runnable() {
						@Override
						public void run() {
							if(dialog!=null&&dialog.isShowing())
								dialog.dismiss();
						}
					});
					hand.sendEmptyMessage(FAULT_MESSAGE);
					Log.e("异常返回", "" + e.getMessage());
				}
			}
		}).start();
	
	}

	
	/**
	 * Loads the audit rows for the current record and fopt_type, then restarts the attachment
	 * walk. If the request fails or returns null data, listparam and lv_msg keep their previous
	 * contents.
	 */
	private void setList() {
		
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					SetDetailsParam param = new SetDetailsParam();
					param.setFdevice_maint_uuid(Fdevice_maint_uuid);
					param.setFopt_type(getdetails.getFopt_type());
					
					Resp<DetailsListParam[]> rdata = fisapp.qxtExchange.getDetailsAuditPerson(TransConf.TRANS_GET_DERAILS_AUDITPERSON.path, param, 1);
					if(rdata.getState()){
						DetailsListParam[] ResultList = rdata.getData();
						if(ResultList!=null){
							final ArrayList<DetailsListParam> rows = new ArrayList<DetailsListParam>();
							for(int i=0;i<ResultList.length;i++){
								rows.add(ResultList[i]);
							}
							// The list swap and the num reset happen on the main thread, so they
							// cannot interleave with a walk step in progress.
							hand.post(new Runnable() {
								@Override
								public void run() {
									listparam = rows;
									num=0;
									hand.sendEmptyMessage(SET_LIST_FLAG);
								}
							});
						}
					}else{
						Log.e("异常返回--", rdata.getErrorMessage());
					}
				} catch (Exception e){
					Log.e("异常返回", "" + e.getMessage());
				}
			}
		}).start();
	
	
	}
	
	/**
	 * Runs on a worker thread for the row at position. num is advanced and SET_LIST_FLAG posted
	 * when the server returns an array, and also when it returns none or the request fails, leaving
	 * the row without attachments. An empty array still counts and gives the row an empty attachment list.
	 */
	private void getAttachment(final int position) {
		// Captured here so that advanceWalk can tell whether this reply still belongs to the
		// current listparam.
		final ArrayList<DetailsListParam> rows = listparam;
		
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					final ArrayList<AttachmentParam> listAttachmentparam = new ArrayList<AttachmentParam>();
					SetDetailsParam param = new SetDetailsParam();
					param.setFdevice_maintdtl_uuid(rows.get(position).getFdevice_maintdtl_uuid());
					
					Resp<AttachmentParam[]> rdata = fisapp.qxtExchange.getAttachmentPhoto(TransConf.TRANS_GET_DETAILS_AUDIT_PERSON_ATTACH.path, param, 1);
					if(rdata.getState()){
						AttachmentParam[] ResultList = rdata.getData();
						if(ResultList!=null){
							listAttachmentparam.clear();
							for(int i=0;i<ResultList.length;i++){
								listAttachmentparam.add(ResultList[i]);
							}
							advanceWalk(rows, position, listAttachmentparam);
						}else{
							advanceWalk(rows, position, null);
						}
					}else{
						advanceWalk(rows, position, null);
						Log.e("异常返回--", rdata.getErrorMessage());
					}
				} catch (Exception e){
					advanceWalk(rows, position, null);
					Log.e("异常返回", "" + e.getMessage());
				}
			}
		}).start();
	
	}

	/**
	 * Applies a fetch result on the main thread and moves the walk one row on, but only if the
	 * reply matches the current list and cursor. A reply for an older list, for example one still
	 * in flight when onResume reloads, is dropped, so it can neither advance nor corrupt the new
	 * walk.
	 */
	private void advanceWalk(final ArrayList<DetailsListParam> rows, final int position, final ArrayList<AttachmentParam> attachments) {
		hand.post(new Runnable() {
			@Override
			public void run() {
				if(rows==listparam&&num==position){
					if(attachments!=null){
						// A null argument means the fetch failed or returned nothing; the row
						// keeps whatever list it had, and the walk still advances.
						rows.get(position).setAttachmentlist(attachments);
					}
					num++;
					hand.sendEmptyMessage(SET_LIST_FLAG);
				}
			}
		});
	}

	/**
	 * Binds the views and button handlers and creates the voice and copy-person adapters over the
	 * shared lists pathmovList and copylistparam.
	 */
	private void initView() {
		scrollview = (NoScrollGridView) findViewById(R.id.gridView);
		img_fqxq = (ImageView) findViewById(R.id.img_fqxq);
		ffault_type = (TextView) findViewById(R.id.ffault_type);
		ffault_desc = (TextView) findViewById(R.id.ffault_desc);
		ffault_desc_oth = (TextView) findViewById(R.id.ffault_desc_oth);
		title_str_tv = (TextView)findViewById(R.id.title_str_tv);
		title_str_tv.setText(TITLENAME);
		back_btn=(ImageView)findViewById(R.id.back_btn);
		back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		ll_voice = findViewById(R.id.ll_voice);
		ll_voice_line = findViewById(R.id.ll_voice_line);
		list = (ListView) findViewById(R.id.lv_voice);
		voiceadapter = new RecorderAdapter(_this,pathmovList,viewanim,viewbg);
		list.setAdapter(voiceadapter);
		
		lv_msg = (ListViewForScrollView) findViewById(R.id.lv_msg);
		
		// The voice section stays hidden until setAttachment finds voice URLs.
		ll_voice.setVisibility(View.GONE);
		ll_voice_line.setVisibility(View.GONE);
		
		copy = (Button) findViewById(R.id.copy);
		copy.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				chooseAuditPerson();
			}
		});
		
		backout = (Button) findViewById(R.id.backout);
		backout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Process codes sent to ExamineVerifyActivity: "2" revoke, "0" reject, "1"
				// approve, and "3" copy from onActivityResult; all use request code 0.
				Intent intent = new Intent(_this,ExamineVerifyActivity.class);
				intent.putExtra("getDetails", getdetails);
				intent.putExtra("process", "2");
				startActivityForResult(intent,0);
			}
		});
		
		no_pass = (Button) findViewById(R.id.no_pass);
		no_pass.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(_this,ExamineVerifyActivity.class);
				intent.putExtra("getDetails", getdetails);
				intent.putExtra("process", "0");
				startActivityForResult(intent,0);
			}
		});
		
		pass = (Button) findViewById(R.id.pass);
		pass.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(_this,ExamineVerifyActivity.class);
				intent.putExtra("getDetails", getdetails);
				intent.putExtra("process", "1");
				startActivityForResult(intent,0);
			}
		});
		
		person_gridView = (ImgGridView) findViewById(R.id.person_gridView);
		mCircleAdapter = new CopyGridAdapter(_this,copylistparam);
		person_gridView.setAdapter(mCircleAdapter);
		
	}
	
	/**
	 * Opens the contact picker with request code 13; the chosen person comes back in
	 * onActivityResult.
	 */
	public void chooseAuditPerson() {
        // 查询人员信息是否缓存，如果没有进行加载
        if (data_list.size() > 0) {
            // 进入联系人列表
            Intent in = new Intent();
            in.setClass(_this,
                    SocialdepartStickyActivity.class);
            // Lists of 500 or more entries are replaced with an empty list, so the picker then
            // gets only the group list.
            if (data_list.size() < 500) {
                in.putExtra("data_list", data_list);
            } else {
                in.putExtra("data_list", new ArrayList<AuditorInFo>());
            }
            in.putExtra("data_group_list", data_group_list);
            in.putExtra("state", "02");
            startActivityForResult(in, 13);
        } else {
            ToastHelper.showTaostLong(_this, "联系人数据加载中，请稍后重试！");
        }
    }
	
	/**
     * 获取所有联系人
     */
    private void queryAuitors() {
    	// Cleared first so repeated calls do not duplicate contacts.
    	data_list.clear();
		if (mCache.getAsObject("KEY_INFO_0003") != null) {
			AuditorInFo[] info = (AuditorInFo[]) mCache
					.getAsObject("KEY_INFO_0003");
			if (info != null && info.length > 0) {
				for (int i = 0; i < info.length; i++) {
					data_list.add(info[i]);
				}
				Log.e("缓存数据：", "审核人员信息");
			}
			// Stores the array again for 3600 seconds, which restarts its expiry on every cache
			// hit.
			mCache.put("KEY_INFO_0003", info, 3600);
		} else {
			// 获取进行查询
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						BaseParam param = new BaseParam();
						Resp<AuditorInFo[]> rdata = fisapp.qxtExchange.getAuditorData(
								TransConf.TRANS_GET_AUDITOR_DATA.path, param, 1);
						if (rdata.getState()) {
							AuditorInFo[] ResultList = rdata.getData();
							if (ResultList != null && ResultList.length > 0) {
								final ArrayList<AuditorInFo> rows = new ArrayList<AuditorInFo>();
								for (int i = 0; i < ResultList.length; i++) {
									rows.add(ResultList[i]);
								}
								// Rows are added on the main thread, where chooseAuditPerson reads
								// data_list.
								hand.post(new Runnable() {
									@Override
									public void run() {
										data_list.addAll(rows);
									}
								});
							}
							// The response array is cached for an hour, so later screens skip the
							// request.
							mCache.put("KEY_INFO_0003", ResultList, 3600);
						} else {
							// Failures toast only when they carry a message; exceptions go to
							// FileLog only.
							if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
								hand.sendEmptyMessage(FAULT_MESSAGE);
							}
						}
					} catch (Exception e) {
						FileLog.flog("!---getListDataAsy----:" + e.getMessage());
					}
				}
			}).start();
		}
    }
    
    /**
     * 获取分组联系人列表
     */
    private void querygroupAuitors() {
    	// Same cache-then-server pattern as queryAuitors, but for key KEY_INFO_0006 and the group
    	// request flagged "0".
    	data_group_list.clear();
		if (mCache.getAsObject("KEY_INFO_0006") != null) {
			AuditorInFo[] info = (AuditorInFo[]) mCache
					.getAsObject("KEY_INFO_0006");
			if (info != null && info.length > 0) {
				for (int i = 0; i < info.length; i++) {
					data_group_list.add(info[i]);
				}
				Log.e("缓存数据：", "审核人员信息");
				hand.sendEmptyMessage(SET_LISTVIEW_REFRESH);
				// Unlike queryAuitors, the cache entry is refreshed only when it holds at least
				// one group.
				mCache.put("KEY_INFO_0006", info, 3600);
			}
		} else {
			// 获取进行查询
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						AuditorResp resp = new AuditorResp();
						resp.setFlag("0");
						Resp<AuditorInFo[]> rdata = fisapp.qxtExchange.getAuditorData(
								TransConf.TRANS_GET_GROUP_AUDITOR_DATA.path, resp, 1);
						if (rdata.getState()) {
							AuditorInFo[] ResultList = rdata.getData();
							if (ResultList != null && ResultList.length > 0) {
								for (int i = 0; i < ResultList.length; i++) {
									data_group_list.add(ResultList[i]);
								}
							}
							hand.sendEmptyMessage(SET_LISTVIEW_REFRESH);
							mCache.put("KEY_INFO_0006", ResultList, 3600);
						} else {
							if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
								hand.sendEmptyMessage(FAULT_MESSAGE);
							}
						}
					} catch (Exception e) {
						FileLog.flog("!---getListDataAsy----:" + e.getMessage());
					}
				}
			}).start();
		}
    }
    
	/**
	 * Voice clip URLs from the current record; setContent refills it, voiceadapter was given this
	 * list, and setAttachment decides from its size whether to show the voice section.
	 */
	private List<String> pathmovList=new ArrayList<String>();
	private final int SET_LISTVIEW_REFRESH = 1;
	private final int TOAST_ERROR_MESSAGE = 2;
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SET_LISTVIEW_REFRESH:
				initView();
				break;
			case TOAST_ERROR_MESSAGE:
				ToastHelper.showTaost(_this, "" + msg.obj.toString());
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Lays out the picture grid and voice section from setContent's results; a tapped picture
	 * opens the full-screen pager at that index.
	 */
	public void setAttachment(String[] urls) {
		scrollview = (NoScrollGridView) findViewById(R.id.gridView);
		if(urls.length>0){
			findViewById(R.id.ll_photo).setVisibility(View.VISIBLE);
			scrollview.setVisibility(View.VISIBLE);
			scrollview.setHorizontalSpacing(30);  
			scrollview.setAdapter(new MyGridAdapter(urls, _this));
			scrollview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					imageBrower(position, urls);
				}
			});
		}else{
			findViewById(R.id.ll_photo).setVisibility(View.GONE);
		}
		if(pathmovList.size()>0){
			ll_voice.setVisibility(View.VISIBLE);
			ll_voice_line.setVisibility(View.VISIBLE);
			// The refresh is sent through hand from another thread, so notifyDataSetChanged runs
			// on the UI thread in a later message.
			new Thread(new Runnable() {
				@Override
				public void run() {
					hand.sendEmptyMessage(SET_VOICE_FLAG);
				}
			}).start();
		}else{
			ll_voice.setVisibility(View.GONE);
			ll_voice_line.setVisibility(View.GONE);
		}
	}

	/**
	 * Passes the whole URL array so the pager can swipe between pictures, starting at position.
	 */
	private void imageBrower(int position, String[] urls) {
		Intent intent = new Intent(ViewDetailsActivity.this,
				ImagePagerActivity.class);
		intent.putExtra("image_urls", urls);
		intent.putExtra("image_index", position);
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pauses any voice clip still playing through MediaManager when the screen closes.
		MediaManager.pause();
	}

	
	/**
	 * Code 13 is the contact picker: the chosen person is marked as a copy recipient and sent on
	 * with process "3". Code 0 is ExamineVerifyActivity, whose RESULT_OK is passed up before this
	 * screen closes.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode == 13){
			if(data!=null){
				AuditorInFo info = (AuditorInFo) data.getSerializableExtra("auditorInFo");
				// Requires the picker to return an auditorInFo extra whenever it returns data.
				info.setFis_copy("1");
				Intent intent = new Intent(_this,ExamineVerifyActivity.class);
				intent.putExtra("getDetails", getdetails);
				intent.putExtra("auditorInFo", info);
				intent.putExtra("process", "3");
				startActivityForResult(intent,0);
			}
		}else if(requestCode == 0&&resultCode==Activity.RESULT_OK){
			setResult(Activity.RESULT_OK);
			finish();
		}
	}
	
}
