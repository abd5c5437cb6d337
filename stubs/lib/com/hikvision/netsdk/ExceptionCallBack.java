// Stand-in for the Hikvision device SDK (com.hikvision.netsdk, not available): the callback
// that HCNetSDK.NET_DVR_SetExceptionCallBack registers for connection errors.
package com.hikvision.netsdk;

public interface ExceptionCallBack {
	void fExceptionCallBack(int iType, int iUserID, int iHandle);
}
