// Stand-in for the Dahua DSS platform SDK (com.dh.DpsdkCore, not available): the channel
// information that IDpsdkCore.DPSDK_GetChannelInfoById fills in. Callers read none of it.
package com.dh.DpsdkCore;

public class Enc_Channel_Info_Ex_t {
}
