// Stand-in for the Hikvision device SDK (com.hikvision.netsdk, not available): the request of
// HCNetSDK.NET_DVR_RealPlay_V40.
package com.hikvision.netsdk;

import android.view.SurfaceHolder;

public class NET_DVR_PREVIEWINFO {
	public int lChannel;
	public int dwStreamType;
	public int bBlocked;
	public SurfaceHolder hHwnd;
}
