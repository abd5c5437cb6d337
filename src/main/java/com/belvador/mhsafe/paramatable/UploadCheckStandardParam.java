/*
 * Request fields for uploading self-check standards: a project id, creator name, partition id, a
 * type code and a list of Standardarray entries, each written only through a setter.
 */
package com.belvador.mhsafe.paramatable;

import java.util.List;

/**
 * 自查标准上传 请求参数
 */
public class UploadCheckStandardParam extends BaseParam {

	private String fproject_uuid;
	private String fcreator_name;
	private String fpartition_uuid;
	private String f_type;
	private List<Standardarray> standardarray;

	public void setFproject_uuid(String fproject_uuid) {
		this.fproject_uuid = fproject_uuid;
	}

	public void setFcreator_name(String fcreator_name) {
		this.fcreator_name = fcreator_name;
	}

	public void setFpartition_uuid(String fpartition_uuid) {
		this.fpartition_uuid = fpartition_uuid;
	}

	public void setF_type(String f_type) {
		this.f_type = f_type;
	}

	/**
	 * The caller's list reference is stored as is, so later changes to that list show through this
	 * field.
	 */
	public void setStandardarray(List<Standardarray> standardarray) {
		this.standardarray = standardarray;
	}
}
