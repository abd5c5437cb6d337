// Stand-in for the Dahua DSS platform SDK (com.dh.DpsdkCore, not available): the login
// parameters that IDpsdkCore.DPSDK_Login takes.
package com.dh.DpsdkCore;

public class Login_Info_t {
	public byte[] szIp;
	public int nPort;
	public byte[] szUsername;
	public byte[] szPassword;
	public int nProtocol;
}
