/*
 * Fills the two-level list on the patrol-point standard detail page. Each group is a standard
 * category, and each child is one standard's patrol result. For each child row the adapter picks
 * the result text from the result code, and shows a fault button and a picture button when the
 * item's fields allow them. The fault button hands a MyStartedParam to the caller's callback. The
 * picture button opens the image pager once attachments are loaded; otherwise it asks
 * SysPatrolStandardActivity to fetch them.
 */
package com.belvador.mhsafe.activity.home.detail;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.image.ImagePagerActivity;
import com.belvador.mhsafe.paramatable.AttachmentParam;
import com.belvador.mhsafe.paramatable.MyStartedParam;
import com.belvador.mhsafe.paramatable.PointStandardDetail;
import com.belvador.mhsafe.paramatable.PointStandardDetailData;
import com.belvador.mhsafe.util.InterfaceCallBack;

import java.util.List;

/**
 * 巡查点标准详情：组为标准分类，子项为各条标准的巡查结果。
 * 有异常记录的标准可查看故障（回调 MyStartedParam），有附件的标准可查看图片
 */
public class SysPatrolAdapter extends BaseExpandableListAdapter {
	private SysPatrolStandardActivity activity;
	private List<PointStandardDetailData> group;
	private InterfaceCallBack callBack;

	public SysPatrolAdapter(SysPatrolStandardActivity activity, List<PointStandardDetailData> group,
			InterfaceCallBack callBack) {
		this.activity = activity;
		this.group = group;
		this.callBack = callBack;
	}

	/**
	 * Replaces the data without notifying the list. The caller must call notifyDataSetChanged
	 * afterwards, or use myNotifyDataSetChanged, which does both.
	 */
	public void setGroup(List<PointStandardDetailData> group) {
		this.group = group;
	}

	public void myNotifyDataSetChanged(List<PointStandardDetailData> group) {
		this.group = group;
		notifyDataSetChanged();
	}

	@Override
	public int getGroupCount() {
		return group.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A category whose standard list is null counts as having no children rather than failing.
		List<PointStandardDetail> list = group.get(groupPosition).getStandardlists();
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return group.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return group.get(groupPosition).getStandardlists().get(childPosition);
	}

	/**
	 * Ids are just positions, and hasStableIds is false, so the list does not track rows across
	 * data changes.
	 */
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.sys_patrol_standard_group, null);
		}
		TextView item_group_name = (TextView) convertView.findViewById(R.id.item_group_name);
		// Groups are numbered from 1, so the first category shows as "1、" followed by its name.
		item_group_name.setText((groupPosition + 1) + "、" + group.get(groupPosition).getStandard_name());
		return convertView;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		final PointStandardDetail item = (PointStandardDetail) getChild(groupPosition, childPosition);
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.sys_patrol_standard_child, null);
		}
		TextView item_child_name = (TextView) convertView.findViewById(R.id.item_child_name);
		TextView tv_result = (TextView) convertView.findViewById(R.id.tv_result);
		TextView tv_fault = (TextView) convertView.findViewById(R.id.tv_fault);
		TextView tv_pic = (TextView) convertView.findViewById(R.id.tv_pic);

		// Children are numbered inside their group, so the second standard of the first category
		// reads "1.2、" followed by the standard text.
		item_child_name.setText((groupPosition + 1) + "." + (childPosition + 1) + "、" + item.getFpatrolstandard());
		// G5502 异常，G5501 正常；填写类标准显示填写内容
		if ("G5502".equalsIgnoreCase(item.getFpatrol_result())) {
			tv_result.setText("异常");
			tv_result.setTextColor(activity.getResources().getColor(R.color.text_red));
		} else if ("G5501".equalsIgnoreCase(item.getFpatrol_result())) {
			tv_result.setText("正常");
			tv_result.setTextColor(activity.getResources().getColor(R.color.text_green));
		} else {
			// Any other result code is treated as a filled-in standard and shows the content
			// followed by its unit, e.g. "12" and "m" give "12m". A null part becomes empty text.
			tv_result.setText((item.getFcontent() == null ? "" : item.getFcontent())
					+ (item.getFcontent_unit() == null ? "" : item.getFcontent_unit()));
			tv_result.setTextColor(activity.getResources().getColor(R.color.black));
		}

		// 有故障记录时查看故障详情
		if ("1".equals(item.getFis_fault()) && !TextUtils.isEmpty(item.getExe_uuid())) {
			// Recycled rows keep their old visibility and listener, so both branches here and for
			// the picture button always reset them.
			tv_fault.setVisibility(View.VISIBLE);
			tv_fault.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Only the maintenance uuid is filled in, taken from the item's exe_uuid; the
					// callback owner decides what to open with it.
					MyStartedParam param = new MyStartedParam();
					param.setFdevice_maint_uuid(item.getExe_uuid());
					callBack.CallBack(param);
				}
			});
		} else {
			tv_fault.setVisibility(View.GONE);
		}

		// 附件：先向服务器取附件列表，取到后再点查看图片
		if (!TextUtils.isEmpty(item.getFpatrolbusdtl_uuid())) {
			tv_pic.setVisibility(View.VISIBLE);
			tv_pic.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Once the attachments are loaded, each attachment name is prefixed with the
					// activity's ImgUrlHead to form a full image URL, and the pager opens on the
					// first image.
					if (item.isAttach()) {
						List<AttachmentParam> list = item.getAttachmentlist();
						String[] urls = new String[list.size()];
						for (int i = 0; i < list.size(); i++) {
							urls[i] = activity.ImgUrlHead + list.get(i).getFattach_name();
						}
						Intent intent = new Intent(activity, ImagePagerActivity.class);
						intent.putExtra("image_remark", item.getFpatrolstandard());
						intent.putExtra("image_urls", urls);
						intent.putExtra("image_index", 0);
						activity.startActivity(intent);
					} else {
						// Group and child positions go along with the uuid so the activity can
						// find this item again after loading its attachments.
						activity.getAttachmentList(groupPosition, childPosition, item.getFpatrolbusdtl_uuid());
					}
				}
			});
		} else {
			tv_pic.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Rows themselves are not clickable; taps are handled only by the fault and picture buttons.
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
}
