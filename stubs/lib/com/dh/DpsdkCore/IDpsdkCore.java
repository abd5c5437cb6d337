// Stand-in for the Dahua DSS platform SDK (com.dh.DpsdkCore.IDpsdkCore, native library not
// available). No DSS platform can be reached here: a login is accepted, the platform has no GPS
// data, and a real-time stream opens under a new sequence number but never delivers a packet.
// Return codes follow the callers: 0 is success.
package com.dh.DpsdkCore;

public class IDpsdkCore {

	private static int nextSeq = 0;

	public static int DPSDK_Login(int nPDLLHandle, Login_Info_t loginInfo, int nTimeout) {
		return 0;
	}

	public static int DPSDK_Logout(int nPDLLHandle, int nTimeout) {
		return 0;
	}

	public static int DPSDK_SetCompressType(int nPDLLHandle, int nCompressType) {
		return 0;
	}

	/** The platform has no GPS status: the length is 0. */
	public static int DPSDK_AskForLastGpsStatusXMLStrCount(int nPDLLHandle, Return_Value_Info_t nGpsXMLLen, int nTimeout) {
		nGpsXMLLen.nReturnValue = 0;
		return 0;
	}

	public static int DPSDK_AskForLastGpsStatusXMLStr(int nPDLLHandle, byte[] szGpsStatus, int nLen) {
		return 0;
	}

	public static int DPSDK_GetChannelInfoById(int nPDLLHandle, byte[] szCameraId, Enc_Channel_Info_Ex_t channelInfo) {
		return 0;
	}

	/** Opens the stream under a new sequence number; no data ever arrives on the callback. */
	public static synchronized int DPSDK_GetRealStream(int nPDLLHandle, Return_Value_Info_t nRealSeq,
			Get_RealStream_Info_t realStreamInfo, fMediaDataCallback callback, int nTimeout) {
		nRealSeq.nReturnValue = ++nextSeq;
		return 0;
	}

	public static int DPSDK_CloseRealStreamBySeq(int nPDLLHandle, int nSeq, int nTimeout) {
		return 0;
	}
}
