/*
 * Read-only infrared alarm host with a name and an online flag kept as text.
 */
package com.belvador.mhsafe.paramatable;

/**
 * 红外报警主机
 */
public class MachineInfo extends BaseParam {
	private String devname;
	private String isonline;// "1" 在线

	public String getDevname() {
		return devname;
	}

	public String getIsonline() {
		return isonline;
	}
}
