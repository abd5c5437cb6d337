/*
 * Data part of the base-data sync reply, with one row list per table. LoganSquare fills the public
 * fields.
 */
package com.belvador.mhsafe.paramatable;

import java.util.List;

import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.belvador.mhsafe.entity.patrol.G_BD_FireDeviceMaintStandardReq;
import com.belvador.mhsafe.entity.patrol.G_BD_FireSystemInfo;
import com.belvador.mhsafe.entity.patrol.G_BD_ProjectInfo;
import com.belvador.mhsafe.entity.patrol.G_SY_SysDicinfo;

/**
 * 离线基础数据：四张基础表
 */
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class TableList {
	/**
	 * The field names match the table names in the reply exactly, so renaming a field stops that
	 * table from being parsed. A table missing from the reply leaves its field null.
	 */
	public List<G_SY_SysDicinfo> G_SY_SysDicinfo;
	public List<G_BD_FireDeviceMaintStandardReq> G_BD_FireDeviceMaintStandardReq;
	public List<G_BD_FireSystemInfo> G_BD_FireSystemInfo;
	public List<G_BD_ProjectInfo> G_BD_ProjectInfo;
}
