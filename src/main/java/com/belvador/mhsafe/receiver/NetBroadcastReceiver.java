/*
 * Forwards connectivity-change broadcasts to every handler in the static mListeners list;
 * broadcasts with any other action are ignored.
 */
package com.belvador.mhsafe.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络变化广播（android.net.conn.CONNECTIVITY_CHANGE）：通知已登记的监听者
 */
public class NetBroadcastReceiver extends BroadcastReceiver {

	public static List<netEventHandler> mListeners = new ArrayList<netEventHandler>();

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
			// A copy is iterated so a handler that adds or removes itself inside onNetChange does
			// not cause a ConcurrentModificationException on mListeners.
			for (netEventHandler handler : new ArrayList<netEventHandler>(mListeners)) {
				handler.onNetChange();
			}
		}
	}

	public interface netEventHandler {
		void onNetChange();
	}

}
