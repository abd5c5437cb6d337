/*
 * Binds a list of OperatingDetailsParam records to the rows of a ListView, and reuses inflated
 * rows through a ViewHolder kept in each row's tag. Each row shows text fields and a reformatted
 * sign time. When a record has a phone, tapping its phone row opens a confirmation dialog, and
 * confirming starts an ACTION_CALL intent. The type string passed to the constructor picks the
 * name color and icon for every row. The list is held by reference, so an owner that swaps it with
 * setmList must also call notifyDataSetChanged.
 */
package com.belvador.mhsafe.activity.zonemanage;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.paramatable.OperatingDetailsParam;
import com.belvador.mhsafe.util.DateUtils;

import java.util.List;

public class OperatingDetailAdapter extends BaseAdapter{
	private Context context;
    private List<OperatingDetailsParam> mList;
    /**
     * "1" and "2" each pick a name color and icon in getView; any other value leaves the row's
     * inflated defaults.
     */
    private String type;

	public List<OperatingDetailsParam> getmList() {
		return mList;
	}

	public void setmList(List<OperatingDetailsParam> mList) {
		this.mList = mList;
	}

	public OperatingDetailAdapter(List<OperatingDetailsParam> mList, Context context,String type) {
		this.mList=mList;
		this.context=context;
		this.type=type;
	}

	@Override
	public int getCount() {
		// Counts whatever list is currently held, so a list swapped in through setmList is counted
		// on the next call.
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the ID, so IDs follow list order rather than identifying a
		// record.
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh holder is built on every call but is only kept when a new row is inflated; a
		// recycled row swaps it for the one stored in its tag.
		ViewHolder Holder = new ViewHolder();
		final OperatingDetailsParam bean = mList.get(position);
		if (convertView == null) {
			convertView = View.inflate(context,R.layout.operating_detail_item, null);

			Holder.tv_xm_name = (TextView) convertView.findViewById(R.id.tv_xm_name);
			Holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
			Holder.tv_sign_time = (TextView) convertView.findViewById(R.id.tv_sign_time);
			Holder.tv_fname = (TextView) convertView.findViewById(R.id.tv_fname);
			Holder.tv_alare = (TextView) convertView.findViewById(R.id.tv_alare);
			Holder.tv_year = (TextView) convertView.findViewById(R.id.tv_year);
			Holder.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
			Holder.pic = (ImageView) convertView.findViewById(R.id.pic);
			Holder.rl_telphone = (RelativeLayout) convertView.findViewById(R.id.rl_telphone);
			// Storing the holder in the tag lets recycled rows skip the findViewById lookups.
			convertView.setTag(Holder);
		} else {
			Holder = (ViewHolder) convertView.getTag();
		}
		// Each field is set only when its value is non-empty. Otherwise the TextView is
		// cleared.
		if (!TextUtils.isEmpty(bean.getFmerchant_name())) {
			Holder.tv_xm_name.setText(bean.getFmerchant_name());
		} else {
			Holder.tv_xm_name.setText("");
		}
		if (!TextUtils.isEmpty(bean.getAddress())) {
			Holder.tv_address.setText(bean.getAddress());
		} else {
			Holder.tv_address.setText("");
		}
		if (!TextUtils.isEmpty(bean.getFname())) {
			Holder.tv_fname.setText(bean.getFname());
		} else {
			Holder.tv_fname.setText("");
		}
		if (!TextUtils.isEmpty(bean.getSign_time())) {
			// The raw sign time is shown only after DateUtils.strDateToYMdString reformats it.
			Holder.tv_sign_time.setText(DateUtils.strDateToYMdString(bean.getSign_time()));
		} else {
			Holder.tv_sign_time.setText("");
		}
		if (!TextUtils.isEmpty(bean.getAlare())) {
			Holder.tv_alare.setText(bean.getAlare());
		} else {
			Holder.tv_alare.setText("");
		}
		if (!TextUtils.isEmpty(bean.getYear())) {
			Holder.tv_year.setText(bean.getYear());
		} else {
			Holder.tv_year.setText("");
		}
		if (!TextUtils.isEmpty(bean.getPhone())) {
			Holder.tv_phone.setText(bean.getPhone());
			// The listener captures this row's bean, so the dialog dials the number shown in this
			// row.
			Holder.rl_telphone.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showNotifyDialog("是否拨打其电话？",bean.getPhone());
				}
			});
		} else {
			Holder.tv_phone.setText("");
			// Clearing the listener stops a recycled row from still dialing the number of the
			// record it showed before.
			Holder.rl_telphone.setOnClickListener(null);
		}
	// Styling is applied on every bind, so recycled rows always match the adapter's type.
	if (type.equals("1")){
			Holder.tv_xm_name.setTextColor(context.getResources().getColor(R.color.black));
		   Holder.pic.setBackgroundResource(R.drawable.posi_nor);
	}else if (type.equals("2")){
			Holder.tv_xm_name.setTextColor(context.getResources().getColor(R.color.ll_sms_btn_unenable));
		    Holder.pic.setBackgroundResource(R.drawable.posi);
	}
	return convertView;
}
	public static class ViewHolder {
		TextView tv_xm_name,tv_address,tv_sign_time,tv_fname,tv_alare,tv_year,tv_phone;
		ImageView pic;
		RelativeLayout rl_telphone;
	}
	/**
	 * One dialog reference is shared by all rows, so at most one confirmation is tracked at a
	 * time.
	 */
	private AlertDialog alertDialog1;
	public void showNotifyDialog(String content ,final String phone ) {
		// A dialog that is still open is dismissed before a new one replaces the reference.
		if (alertDialog1 != null && alertDialog1.isShowing()) {

			alertDialog1.dismiss();
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setCancelable(true);

		alertDialog1 = builder.create();
		alertDialog1.show();
		// The custom layout is set on the window after show(), replacing the builder's default
		// content.
		Window window = alertDialog1.getWindow();
		window.setContentView(R.layout.notify_two_dialog);
		TextView sure_notify = (TextView) window
				.findViewById(R.id.sure_notify);
		TextView cancel_notify =(TextView) window
				.findViewById(R.id.cancel_notify);
		TextView tv_dialog_notify_content =(TextView) window
				.findViewById(R.id.tv_dialog_notify_content);
		tv_dialog_notify_content.setText(""+content);

		// 设置确定按钮
		sure_notify
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						// ACTION_CALL places the call straight away and needs the CALL_PHONE
						// permission; the tel: URI is built from the raw phone string.
						if (alertDialog1 != null && alertDialog1.isShowing()) {
							alertDialog1.dismiss();
							Intent intent = new Intent();
							intent.setAction(Intent.ACTION_CALL);
							intent.setData(Uri.parse("tel:"+ phone));
							context.startActivity(intent);
						}


					}

				});

		// 设置取消按钮
		cancel_notify.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (alertDialog1 != null && alertDialog1.isShowing()) {
					alertDialog1.dismiss();

				}

			}
		});
	}
}
