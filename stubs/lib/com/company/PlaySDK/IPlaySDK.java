// Stand-in for the Dahua play library (com.company.PlaySDK.IPlaySDK, native library not
// available). Ports open, play and close without decoding anything, so the surface stays
// empty; a snapshot writes a plain black JPEG frame to the given file. Return codes follow the
// callers: non-zero is success.
package com.company.PlaySDK;

import android.graphics.Bitmap;
import android.view.SurfaceView;

import java.io.FileOutputStream;
import java.io.IOException;

public class IPlaySDK {

	private static int nextPort = 0;

	public static synchronized int PLAYGetFreePort() {
		return nextPort++;
	}

	public static int PLAYReleasePort(int nPort) {
		return 1;
	}

	public static int InitSurface(int nPort, SurfaceView surface) {
		return 1;
	}

	public static int PLAYOpenStream(int nPort, byte[] pFileHeadBuf, int nSize, int nBufPoolSize) {
		return 1;
	}

	public static int PLAYPlay(int nPort, SurfaceView surface) {
		return 1;
	}

	public static int PLAYPlaySoundShare(int nPort) {
		return 1;
	}

	public static int PLAYInputData(int nPort, byte[] pBuf, int nSize) {
		return 1;
	}

	public static int PLAYStopSoundShare(int nPort) {
		return 1;
	}

	public static int PLAYStop(int nPort) {
		return 1;
	}

	public static int PLAYCloseStream(int nPort) {
		return 1;
	}

	/** Writes the (empty) current frame to sFileName; 0 when the file cannot be written. */
	public static int PLAYCatchPicEx(int nPort, String sFileName, int ePicfomat) {
		Bitmap frame = Bitmap.createBitmap(352, 288, Bitmap.Config.ARGB_8888);
		try {
			FileOutputStream out = new FileOutputStream(sFileName);
			try {
				frame.compress(Bitmap.CompressFormat.JPEG, 80, out);
			} finally {
				out.close();
			}
			return 1;
		} catch (IOException e) {
			return 0;
		}
	}
}
