package com.belvador.mhsafe.paramatable;

import java.util.List;

import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * 离线业务数据同步的返回：G_BD_DeviceInfo
 */
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class ResponseG_BD_DeviceInfo {
	/**
	 * Offline sync reply carrying a return code and a list of table wrappers of G_BD_DeviceInfo
	 * rows; the fields are public so LoganSquare fills them.
	 */
	public String ret_code;
	public List<TableListG_BD_DeviceInfo> data;
}
