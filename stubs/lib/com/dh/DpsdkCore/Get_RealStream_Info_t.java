// Stand-in for the Dahua DSS platform SDK (com.dh.DpsdkCore, not available): the request of
// IDpsdkCore.DPSDK_GetRealStream. szCameraId is allocated here; the caller copies its id in.
package com.dh.DpsdkCore;

public class Get_RealStream_Info_t {
	public byte[] szCameraId = new byte[64];
	public int nMediaType;
	public int nRight;
	public int nStreamType;
	public int nTransType;
}
