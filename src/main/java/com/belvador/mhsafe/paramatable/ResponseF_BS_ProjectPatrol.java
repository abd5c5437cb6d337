package com.belvador.mhsafe.paramatable;

import java.util.List;

import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * 离线业务数据同步的返回：F_BS_ProjectPatrol
 */
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class ResponseF_BS_ProjectPatrol {
	/**
	 * Offline sync reply carrying a return code and a list of table wrappers of F_BS_ProjectPatrol
	 * rows; the fields are public so LoganSquare fills them.
	 */
	public String ret_code;
	public List<TableListF_BS_ProjectPatrol> data;
}
