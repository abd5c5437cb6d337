// Stand-in for the Dahua DSS platform SDK (com.dh.DpsdkCore, not available): receives the
// packets of a real-time stream opened by IDpsdkCore.DPSDK_GetRealStream.
package com.dh.DpsdkCore;

public interface fMediaDataCallback {
	void invoke(int nPDLLHandle, int nSeq, int nMediaType, byte[] szNodeId, int nParamVal, byte[] szData, int nDataLen);
}
