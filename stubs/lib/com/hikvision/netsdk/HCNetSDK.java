// Stand-in for the Hikvision device SDK (com.hikvision.netsdk.HCNetSDK, native library not
// available). No device can be reached here: a login is accepted and gives a user id, a live
// view opens under a play handle but draws nothing, PTZ commands are accepted, and a capture
// writes a plain black JPEG frame to the given file. Calls with an id below 0 fail, as ids
// below 0 mean "none" to the callers.
package com.hikvision.netsdk;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

public class HCNetSDK {

	private static HCNetSDK instance = new HCNetSDK();

	private int nextUserID = 0;
	private int nextPlayID = 0;

	public static HCNetSDK getInstance() {
		return instance;
	}

	public synchronized int NET_DVR_Login_V30(String sDVRIP, int wDVRPort, String sUserName, String sPassword,
			NET_DVR_DEVICEINFO_V30 deviceInfo) {
		return nextUserID++;
	}

	public boolean NET_DVR_SetExceptionCallBack(ExceptionCallBack cbf) {
		return true;
	}

	public boolean NET_DVR_Logout_V30(int lUserID) {
		return lUserID >= 0;
	}

	public synchronized int NET_DVR_RealPlay_V40(int lUserID, NET_DVR_PREVIEWINFO previewInfo, Object realPlayCallBack) {
		if (lUserID < 0) {
			return -1;
		}
		return nextPlayID++;
	}

	public boolean NET_DVR_StopRealPlay(int lRealHandle) {
		return lRealHandle >= 0;
	}

	public boolean NET_DVR_PTZControl_Other(int lUserID, int lChannel, int dwPTZCommand, int dwStop) {
		return lUserID >= 0;
	}

	/** Writes the (empty) picture of the channel to sPicFileName; false when it cannot be written. */
	public boolean NET_DVR_CaptureJPEGPicture(int lUserID, int lChannel, NET_DVR_JPEGPARA jpegPara, String sPicFileName) {
		if (lUserID < 0) {
			return false;
		}
		Bitmap frame = Bitmap.createBitmap(352, 288, Bitmap.Config.ARGB_8888);
		try {
			FileOutputStream out = new FileOutputStream(sPicFileName);
			try {
				frame.compress(Bitmap.CompressFormat.JPEG, 80, out);
			} finally {
				out.close();
			}
			return true;
		} catch (IOException e) {
			return false;
		}
	}
}
