/*
 * Packs one plan's uploaded check results into a mutable bean with plain accessors. It holds the
 * plan key, operator name, project key and a list of per-standard entries, together with the
 * position at which they were recorded.
 */
package com.belvador.mhsafe.paramatable;

import java.util.List;

public class UploadSchemeStandardParam extends BaseParam{
    private String fpatrolscheme_uuid ;  // 业务主键(必填)
    private String fpatrolperson_name ; // 操作人名称(必填)
    private String fproject_uuid;//项目主键
    /**
     * The list is kept and returned by reference, with no copy or replacement of null.
     */
    private List<StandardarrayScheme> standardarray;
    /**
     * Unlike the exception beans, the coordinates, sea level and precision here are Strings, so
     * numeric text is passed on unparsed, and a caller needing numbers must convert it and handle
     * bad input itself.
     */
    private String longitude;
    private String latitude;
    private String fsealevel; //海拔高度
    private String fprecision; //精度
    
	public String getFpatrolscheme_uuid() {
		return fpatrolscheme_uuid;
	}
	public void setFpatrolscheme_uuid(String fpatrolscheme_uuid) {
		this.fpatrolscheme_uuid = fpatrolscheme_uuid;
	}
	public String getFproject_uuid() {
		return fproject_uuid;
	}
	public void setFproject_uuid(String fproject_uuid) {
		this.fproject_uuid = fproject_uuid;
	}
	public String getFpatrolperson_name() {
		return fpatrolperson_name;
	}
	public void setFpatrolperson_name(String fpatrolperson_name) {
		this.fpatrolperson_name = fpatrolperson_name;
	}
	public String getLongitude() {
		return longitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public String getLatitude() {
		return latitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public String getFsealevel() {
		return fsealevel;
	}
	public void setFsealevel(String fsealevel) {
		this.fsealevel = fsealevel;
	}
	public String getFprecision() {
		return fprecision;
	}
	public void setFprecision(String fprecision) {
		this.fprecision = fprecision;
	}
	public List<StandardarrayScheme> getStandardarray() {
		return standardarray;
	}
	public void setStandardarray(List<StandardarrayScheme> standardarray) {
		this.standardarray = standardarray;
	}

	
	

}
