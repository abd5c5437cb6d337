/*
 * Wraps a list of FireVideoParam entries in a BaseParam; the getter returns the stored list
 * itself, not a copy.
 */
package com.belvador.mhsafe.paramatable;

import java.util.List;

public class FireVideoParamList  extends BaseParam {
	
	private List<FireVideoParam> firevideolist ;

	public List<FireVideoParam> getFirevideolist() {
		return firevideolist;
	}

	public void setFirevideolist(List<FireVideoParam> firevideolist) {
		this.firevideolist = firevideolist;
	}

	
	

}
