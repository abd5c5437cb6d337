/*
 * Lets the user pick one person and returns that entry to the caller with RESULT_OK under
 * "auditorInFo". onCreate tags each person with a section key: the uppercase pinyin initial, or
 * "#", for data_list, and the department name for data_group_list. Both lists are sorted so each
 * section is contiguous. One PersonAdapter shows either list, chosen by the radio group, and draws
 * a section title on each section's first row. The side bar jumps to a letter's first row, and the
 * scroll listener keeps the floating header showing the section of the first visible row.
 */
package com.belvador.mhsafe.activity.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.activity.card.CharacterParser;
import com.belvador.mhsafe.activity.card.SideBar;
import com.belvador.mhsafe.entity.base.AuditorInFo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 选择人员：联系人按拼音首字母分组（右侧字母索引），或按部门分组，分组标题悬停在列表顶部。
 * 收到 data_list（联系人）和 data_group_list（带部门的联系人），选中后以 auditorInFo 返回。
 */
public class SocialdepartStickyActivity extends BaseActivity {
	private ListView lv_person;
	private TextView top_char;
	private SideBar sideBar;
	private PersonAdapter mAdapter;
	private List<AuditorInFo> personList = new ArrayList<AuditorInFo>();
	private List<AuditorInFo> groupList = new ArrayList<AuditorInFo>();
	private CharacterParser characterParser = CharacterParser.getInstance();

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_socialdepart_sticky);
		ArrayList<AuditorInFo> data_list = (ArrayList<AuditorInFo>) getIntent().getSerializableExtra("data_list");
		ArrayList<AuditorInFo> data_group_list = (ArrayList<AuditorInFo>) getIntent().getSerializableExtra("data_group_list");
		if (data_list != null) {
			for (AuditorInFo info : data_list) {
				// A null or empty name gives "" and so "#"; a name starting with a digit also
				// gives "#", while one that starts with a Chinese character gets its pinyin
				// initial.
				String letter = characterParser.getSelling(info.getFperson_name()).toUpperCase();
				info.setFsoLetters(letter.length() > 0 && letter.substring(0, 1).matches("[A-Z]") ? letter.substring(0, 1) : "#");
				personList.add(info);
			}
			// Letters sort alphabetically with "#" forced last; equal letters compare as 0, and
			// the sort is stable, so people keep their incoming order within a letter.
			Collections.sort(personList, new Comparator<AuditorInFo>() {
				@Override
				public int compare(AuditorInFo o1, AuditorInFo o2) {
					if (o1.getFsoLetters().equals(o2.getFsoLetters())) {
						return 0;
					}
					if ("#".equals(o1.getFsoLetters())) {
						return 1;
					}
					if ("#".equals(o2.getFsoLetters())) {
						return -1;
					}
					return o1.getFsoLetters().compareTo(o2.getFsoLetters());
				}
			});
		}
		if (data_group_list != null) {
			for (AuditorInFo info : data_group_list) {
				// Department names become the section keys, with "#" for people without one; plain
				// string order puts "#" before names starting with a letter or a Chinese
				// character.
				info.setFsoLetters(TextUtils.isEmpty(info.getFsocialdepart_name()) ? "#" : info.getFsocialdepart_name());
				groupList.add(info);
			}
			Collections.sort(groupList, new Comparator<AuditorInFo>() {
				@Override
				public int compare(AuditorInFo o1, AuditorInFo o2) {
					return o1.getFsoLetters().compareTo(o2.getFsoLetters());
				}
			});
		}
		initView();
	}

	private void initView() {
		((TextView) findViewById(R.id.title_str_tv)).setText("选择人员");
		((ImageView) findViewById(R.id.back_btn)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		lv_person = (ListView) findViewById(R.id.lv_person);
		top_char = (TextView) findViewById(R.id.top_char);
		final LinearLayout top_layout = (LinearLayout) findViewById(R.id.top_layout);
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		sideBar.setTextView((TextView) findViewById(R.id.dialog));
		// The adapter starts empty; the rg_type.check call below fires the radio listener, which
		// loads the first list.
		mAdapter = new PersonAdapter(this);
		lv_person.setAdapter(mAdapter);
		RadioGroup rg_type = (RadioGroup) findViewById(R.id.rg_type);
		rg_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				boolean byGroup = checkedId == R.id.rb_group;
				mAdapter.setData(byGroup ? groupList : personList);
				// The side bar is hidden in department mode because its letters do not match
				// department keys.
				sideBar.setVisibility(byGroup ? View.GONE : View.VISIBLE);
			}
		});
		// 联系人为空（人数过多时调用方不传）时直接按部门显示
		rg_type.check(personList.size() > 0 ? R.id.rb_person : R.id.rb_group);
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// Letters with no people return -1 and leave the list where it is.
				int position = mAdapter.getPositionForSection(s);
				if (position != -1) {
					lv_person.setSelection(position);
				}
			}
		});
		lv_person.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// The header shows the section of the top visible row; it is hidden when the
				// current list is empty.
				if (mAdapter.getCount() > 0) {
					top_layout.setVisibility(View.VISIBLE);
					top_char.setText(mAdapter.getItem(firstVisibleItem).getFsoLetters());
				} else {
					top_layout.setVisibility(View.GONE);
				}
			}
		});
		lv_person.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				intent.putExtra("auditorInFo", mAdapter.getItem(position));
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}

	/**
	 * Shows whichever list setData was last given; the list is shared with the activity, not
	 * copied.
	 */
	class PersonAdapter extends BaseAdapter {
		private Context context;
		private List<AuditorInFo> data = new ArrayList<AuditorInFo>();

		PersonAdapter(Context context) {
			this.context = context;
		}

		void setData(List<AuditorInFo> data) {
			this.data = data;
			notifyDataSetChanged();
		}

		/**
		 * Returns the first row with the given key, which is the start of that section because
		 * both lists are sorted by key.
		 */
		int getPositionForSection(String section) {
			for (int i = 0; i < data.size(); i++) {
				if (section.equals(data.get(i).getFsoLetters())) {
					return i;
				}
			}
			return -1;
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public AuditorInFo getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.item_socialdepart_sticky, null);
			}
			AuditorInFo info = data.get(position);
			TextView tv_catalog = (TextView) convertView.findViewById(R.id.tv_catalog);
			// 每组第一条显示分组标题
			if (position == 0 || !info.getFsoLetters().equals(data.get(position - 1).getFsoLetters())) {
				tv_catalog.setVisibility(View.VISIBLE);
				tv_catalog.setText(info.getFsoLetters());
			} else {
				// Recycled rows may have been section headers, so the title must be hidden
				// explicitly here.
				tv_catalog.setVisibility(View.GONE);
			}
			((TextView) convertView.findViewById(R.id.tv_name)).setText(info.getFperson_name());
			return convertView;
		}
	}
}
