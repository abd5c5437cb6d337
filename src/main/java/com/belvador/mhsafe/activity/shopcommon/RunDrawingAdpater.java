/*
 * Adapts a list of PartitionInfoResp beans to rows showing the partition name and address.
 */
package com.belvador.mhsafe.activity.shopcommon;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.paramatable.PartitionInfoResp;

import java.util.List;

/**
 * 分区列表：分区名称与位置，点击后由RunDrawingActivity打开该分区的疏散图
 */
public class RunDrawingAdpater extends BaseAdapter {
	private List<PartitionInfoResp> mList;
	private Context context;

	public RunDrawingAdpater(List<PartitionInfoResp> mList, Context context) {
		this.mList = mList;
		this.context = context;
	}

	/**
	 * This only swaps the backing list; the caller has to call notifyDataSetChanged for the view
	 * to redraw. The list must not be null, since getCount reads its size.
	 */
	public void setmList(List<PartitionInfoResp> mList) {
		this.mList = mList;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused, but both text views are looked up again on every call because
		// no holder is kept.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.run_drawing_item, null);
		}
		PartitionInfoResp bean = mList.get(position);
		((TextView) convertView.findViewById(R.id.tv_fpartition_name)).setText(bean.getFpartition_name());
		((TextView) convertView.findViewById(R.id.tv_faddress)).setText(bean.getFaddress());
		return convertView;
	}
}
