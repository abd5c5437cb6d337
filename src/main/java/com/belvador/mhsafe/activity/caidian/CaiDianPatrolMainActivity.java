/*
 * Reuses the facility picker for patrol points by setting the title and type "02" before the
 * parent's onCreate starts the first load, and by supplying the patrol row adapter.
 */
package com.belvador.mhsafe.activity.caidian;

import android.os.Bundle;
import android.widget.BaseAdapter;

/**
 * 点位采点：同设施采点，列出项目的巡查点位
 */
public class CaiDianPatrolMainActivity extends CaiDianMainActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		TITLENAME = "点位采点";
		relation_type = "02";
		super.onCreate(savedInstanceState);
	}

	@Override
	protected BaseAdapter createAdapter() {
		return new PatrolListAdapter(_this, mData);
	}
}
