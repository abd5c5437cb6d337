/*
 * Read-only water-supply building entry that exposes only its name.
 */
package com.belvador.mhsafe.paramatable;

/**
 * 生活给水系统的楼栋
 */
public class LivingBuildingParam extends BaseParam {
	private String buildname;

	public String getBuildname() {
		return buildname;
	}
}
