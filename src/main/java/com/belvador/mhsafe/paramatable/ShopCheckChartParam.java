/*
 * Parameter bean extending BaseParam holding four chart-related Strings: cstime, csunit, cswdata
 * and csydata. Each setter stores its argument as given and each getter returns it, so values stay
 * null until set.
 */
package com.belvador.mhsafe.paramatable;

public class ShopCheckChartParam extends BaseParam {
	private String cstime;
	private String csunit;
	private String cswdata;
	private String csydata;

	

	public String getCsydata() {
		return csydata;
	}

	public void setCsydata(String csydata) {
		this.csydata = csydata;
	}

	public String getCswdata() {
		return cswdata;
	}

	public void setCswdata(String cswdata) {
		this.cswdata = cswdata;
	}

	public String getCstime() {
		return cstime;
	}

	public void setCstime(String cstime) {
		this.cstime = cstime;
	}

	public String getCsunit() {
		return csunit;
	}

	public void setCsunit(String csunit) {
		this.csunit = csunit;
	}

}
