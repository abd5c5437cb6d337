/*
 * Lower-level help query. The flag picks the level, and the class uuid or the question uuid names
 * what to list, so the flag and the uuid that is set must match.
 */
package com.belvador.mhsafe.paramatable;

/**
 * 帮助中心-第二级、第三级 查询参数
 */
public class HelpSecondInfoPost extends BaseParam {

	private String fhelpinfoclass_uuid;// 分类uuid（第二级）
	private String fhelpinfoquestion_uuid;// 问题uuid（第三级）
	private String flag;// 级别：2、3

	public void setFhelpinfoclass_uuid(String fhelpinfoclass_uuid) {
		this.fhelpinfoclass_uuid = fhelpinfoclass_uuid;
	}

	public void setFhelpinfoquestion_uuid(String fhelpinfoquestion_uuid) {
		this.fhelpinfoquestion_uuid = fhelpinfoquestion_uuid;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}
}
