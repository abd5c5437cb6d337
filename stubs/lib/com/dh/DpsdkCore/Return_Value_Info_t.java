// Stand-in for the Dahua DSS platform SDK (com.dh.DpsdkCore, not available): the out-value
// that an IDpsdkCore call fills in (a length or a stream sequence number).
package com.dh.DpsdkCore;

public class Return_Value_Info_t {
	public int nReturnValue;
}
