package com.belvador.mhsafe.paramatable;

import java.util.List;

import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.belvador.mhsafe.entity.patrol.F_BS_SchemeTypeGroup;

/**
 * 一张业务表：表名和行
 */
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class TableListF_BS_SchemeTypeGroup {
	/**
	 * One table's name and its F_BS_SchemeTypeGroup rows. The fields must stay non-private for
	 * LoganSquare to fill them.
	 */
	public String tablename;
	public List<F_BS_SchemeTypeGroup> tabledata;
}
