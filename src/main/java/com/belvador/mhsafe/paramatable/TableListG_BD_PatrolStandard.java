package com.belvador.mhsafe.paramatable;

import java.util.List;

import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.belvador.mhsafe.entity.patrol.G_BD_PatrolStandard;

/**
 * 一张业务表：表名和行
 */
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class TableListG_BD_PatrolStandard {
	/**
	 * One table's name and its G_BD_PatrolStandard rows. The fields must stay non-private for
	 * LoganSquare to fill them.
	 */
	public String tablename;
	public List<G_BD_PatrolStandard> tabledata;
}
