/*
 * Shows the patrol standards as an expandable list, with one group per patrol item and one child
 * per standard. Child views write the user's answers straight into the ProjectPatrolStandard
 * objects. Radio clicks set the fault flag and result, a text watcher stores the content, and the
 * photo grid shares the item's pathList. Because the caller's list is changed in place,
 * getPathListNow and getPhotoNum read the answers back from it. Choosing "exception" also sends a
 * Standard through the callback.
 */
package com.belvador.mhsafe.activity.patrol;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.paramatable.PatrolStandardListData;
import com.belvador.mhsafe.paramatable.ProjectPatrolStandard;
import com.belvador.mhsafe.paramatable.Standard;
import com.belvador.mhsafe.util.InterfaceCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ssp.slowlyfly.imageupload.adapter.PicGridAdapte;
import ssp.slowlyfly.imageupload.widge.ImgGridView;

/**
 * 巡查点标准列表：每组一个巡查项，子项为标准。正常/异常单选（异常回调 Standard，falg 0），
 * G7302/G7304 需填写内容，G7303/G7304 需拍照（最多3张，点“+”调用 PatrolStandardActivity.Init）
 */
public class PatrolAdapter extends BaseExpandableListAdapter {
	private Context context;
	private List<PatrolStandardListData> group;
	private Boolean isdaytype;
	/**
	 * Receives a Standard only when a child's exception button is clicked.
	 */
	private InterfaceCallBack callback;

	public PatrolAdapter(Context context, List<PatrolStandardListData> group, Boolean isdaytype,
			InterfaceCallBack callback) {
		this.context = context;
		this.group = group;
		this.isdaytype = isdaytype;
		this.callback = callback;
	}

	/**
	 * Only swaps the list; the view is not refreshed until notifyDataSetChanged is called, which
	 * myNotifyDataSetChanged does.
	 */
	public void setGroup(List<PatrolStandardListData> group) {
		this.group = group;
	}

	public void myNotifyDataSetChanged(List<PatrolStandardListData> group) {
		this.group = group;
		notifyDataSetChanged();
	}

	private boolean hasText(ProjectPatrolStandard item) {
		// Type G7304 needs both content and photos, so it matches both this check and hasPhoto.
		return "G7302".equals(item.getFinpit_type()) || "G7304".equals(item.getFinpit_type());
	}

	private boolean hasPhoto(ProjectPatrolStandard item) {
		return "G7303".equals(item.getFinpit_type()) || "G7304".equals(item.getFinpit_type());
	}

	/**
	 * 按组、项顺序列出所有需拍照标准的照片路径
	 */
	public List<String> getPathListNow() {
		// Paths are listed group by group, then child by child. Items that are not photo types are
		// skipped even if they carry paths.
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < group.size(); i++) {
			for (int j = 0; j < group.get(i).getStandardList().size(); j++) {
				ProjectPatrolStandard item = group.get(i).getStandardList().get(j);
				if (hasPhoto(item) && item.getPathList() != null) {
					list.addAll(item.getPathList());
				}
			}
		}
		return list;
	}

	/**
	 * 需拍照标准的照片张数，键为“组.项”
	 */
	public HashMap<String, Integer> getPhotoNum() {
		HashMap<String, Integer> map = new HashMap<String, Integer>();
		for (int i = 0; i < group.size(); i++) {
			for (int j = 0; j < group.get(i).getStandardList().size(); j++) {
				ProjectPatrolStandard item = group.get(i).getStandardList().get(j);
				if (hasPhoto(item)) {
					// For example, group 0, child 2 with two photos gives "0.2" -> 2. A photo item
					// whose list was never created counts as 0, so it still appears in the map.
					map.put(i + "." + j, item.getPathList() == null ? 0 : item.getPathList().size());
				}
			}
		}
		return map;
	}

	@Override
	public int getGroupCount() {
		return group.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return group.get(groupPosition).getStandardList() == null ? 0
				: group.get(groupPosition).getStandardList().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return group.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return group.get(groupPosition).getStandardList().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions and hasStableIds is false, so they do not survive changes to the
		// list.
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
			convertView = LayoutInflater.from(context).inflate(R.layout.expand_listview_group_item, null);
		}
		TextView name = (TextView) convertView.findViewById(R.id.item_group_name);
		// Groups are numbered from 1, so the first reads "1、" followed by its name.
		name.setText((groupPosition + 1) + "、" + group.get(groupPosition).getFdic_name());
		convertView.findViewById(R.id.img).setVisibility(View.GONE);
		return convertView;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		final ProjectPatrolStandard item = group.get(groupPosition).getStandardList().get(childPosition);
		// 每次重新生成，输入框的监听不会串到别的标准上
		convertView = LayoutInflater.from(context).inflate(R.layout.patrol_standard_child_item, null);
		TextView name = (TextView) convertView.findViewById(R.id.item_child_name);
		name.setText((groupPosition + 1) + "." + (childPosition + 1) + "、" + item.getFpatrolstandard());
		RadioGroup radiogroup = (RadioGroup) convertView.findViewById(R.id.standard_state);
		RadioButton normal = (RadioButton) convertView.findViewById(R.id.rb_normal);
		RadioButton exception = (RadioButton) convertView.findViewById(R.id.rb_exception);
		// G5502 checks "exception" and G5501 checks "normal"; any other value leaves both
		// unchecked. The state is restored from the item because the view is rebuilt on every
		// bind.
		if ("G5502".equalsIgnoreCase(item.getFpatrol_result())) {
			radiogroup.check(exception.getId());
		} else if ("G5501".equalsIgnoreCase(item.getFpatrol_result())) {
			radiogroup.check(normal.getId());
		}
		normal.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clicking "normal" only marks the item; it does not notify the callback.
				item.setFis_fault("0");
				item.setFpatrol_result("G5501");
			}
		});
		exception.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				item.setFis_fault("1");
				item.setFpatrol_result("G5502");
				Standard standard = new Standard();
				standard.setFalg(0);
				standard.setFpatrol_result("G5502");
				standard.setGroupposition(groupPosition);
				// The group and child positions let the receiver find the item; the flag is 0 on
				// every Standard sent from here.
				standard.setChildposition(childPosition);
				standard.setFpatrolstandard_uuid(item.getFpatrolstandard_uuid());
				callback.CallBack(standard);
			}
		});
		EditText content = (EditText) convertView.findViewById(R.id.et_content);
		if (hasText(item)) {
			content.setVisibility(View.VISIBLE);
			// For example, a name of "X" and a unit of "kg" give the hint "请输入X(kg)"; with both
			// empty the hint is just "请输入".
			content.setHint("请输入" + (TextUtils.isEmpty(item.getFcontent_name()) ? "" : item.getFcontent_name())
					+ (TextUtils.isEmpty(item.getFcontent_unit()) ? "" : "(" + item.getFcontent_unit() + ")"));
			// The text is set before the watcher is attached, so restoring saved content does not
			// trigger a write back into the item.
			content.setText(item.getFcontent());
			content.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					item.setFcontent(s.toString());
				}
			});
		} else {
			content.setVisibility(View.GONE);
		}
		ImgGridView grid = (ImgGridView) convertView.findViewById(R.id.photo_gridView);
		if (hasPhoto(item)) {
			if (item.getPathList() == null) {
				// The list is created here so the grid adapter and the item share one list; photos
				// added to it later show up on the item.
				item.setPathList(new ArrayList<String>());
			}
			grid.setVisibility(View.VISIBLE);
			grid.setAdapter(new PicGridAdapte(context, item.getPathList()));
			grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Only the cell just past the last photo opens the picker, and clicks on
					// existing photos do nothing. The context must be a PatrolStandardActivity, or
					// the cast fails.
					if (position == item.getPathList().size()) {
						((PatrolStandardActivity) context).Init(item.getPathList(), context, childPosition, groupPosition);
					}
				}
			});
		} else {
			grid.setVisibility(View.GONE);
		}
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children cannot be selected; all interaction goes through the radio buttons, the text
		// field and the grid inside each row.
		return false;
	}
}
