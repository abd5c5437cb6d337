package com.belvador.mhsafe.paramatable;

import java.io.Serializable;

/**
 * Request parameter holding an apply time and project identity, all as strings.
 */
public class MaintenanceRecordParam extends BaseParam implements
		Serializable {
	private String fapply_datetime;
	
	private String fproject_name;
	
	private String fproject_uuid;


}
