/*
 * Holds one building TextView for a list row.
 */
package com.belvador.mhsafe.activity.monitor.firehydrant;

import android.widget.TextView;

class ListItemView { //自定义控件集合

    public TextView tv_building;
}
