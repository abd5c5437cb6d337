/*
 * Carries one patrol run's summary. It links the run to a social entity, a project and a patrol
 * scheme, and holds the begin and end times, the number of patrol points and the number already
 * patrolled. It also holds province, creator and last-editor audit fields. All values are Strings
 * that the paired getters and setters pass through unchanged, and nothing parses the dates or
 * counts or checks that they agree.
 */
package com.belvador.mhsafe.paramatable;

import java.io.Serializable;

public class PatrolBusMainResp implements Serializable {

	private String FPatrolBus_UUID;

	private String Fsocial_UUID;

	private String Fproject_UUID;

	private String FPatrolScheme_UUID;

	/**
	 * Begin and end times are stored as text, and nothing here enforces that the end comes after
	 * the begin.
	 */
	private String FBeginDateTime;

	private String FEndDateTime;

	// 巡更点数
	private String FPatrolPoint_Count;

	// 已巡更点数
	private String FPatroled_Count;

	private String Fprovince_ID;

	private String Fcreator_ID;

	private String Fcreator_Name;

	/**
	 * The creation and last-edit values are filled by whoever populates this object; no timestamp
	 * is generated automatically.
	 */
	private String Fcreat_Time;

	private String Flast_Editor_ID;

	private String Flast_Editor_Name;

	private String Flast_Edit_Time;

	public String getFPatrolBus_UUID() {
		return FPatrolBus_UUID;
	}

	public void setFPatrolBus_UUID(String fPatrolBus_UUID) {
		// The unqualified assignment works only because the parameter name differs from the field
		// name in the case of its first letter. If the parameter is renamed to match the field
		// exactly, this line would assign the parameter to itself and leave the field unchanged.
		FPatrolBus_UUID = fPatrolBus_UUID;
	}

	public String getFsocial_UUID() {
		return Fsocial_UUID;
	}

	public void setFsocial_UUID(String fsocial_UUID) {
		Fsocial_UUID = fsocial_UUID;
	}

	public String getFproject_UUID() {
		return Fproject_UUID;
	}

	public void setFproject_UUID(String fproject_UUID) {
		Fproject_UUID = fproject_UUID;
	}

	public String getFPatrolScheme_UUID() {
		return FPatrolScheme_UUID;
	}

	public void setFPatrolScheme_UUID(String fPatrolScheme_UUID) {
		FPatrolScheme_UUID = fPatrolScheme_UUID;
	}

	public String getFBeginDateTime() {
		return FBeginDateTime;
	}

	public void setFBeginDateTime(String fBeginDateTime) {
		FBeginDateTime = fBeginDateTime;
	}

	public String getFEndDateTime() {
		return FEndDateTime;
	}

	public void setFEndDateTime(String fEndDateTime) {
		FEndDateTime = fEndDateTime;
	}

	public String getFPatrolPoint_Count() {
		return FPatrolPoint_Count;
	}

	public void setFPatrolPoint_Count(String fPatrolPoint_Count) {
		FPatrolPoint_Count = fPatrolPoint_Count;
	}

	public String getFPatroled_Count() {
		return FPatroled_Count;
	}

	public void setFPatroled_Count(String fPatroled_Count) {
		FPatroled_Count = fPatroled_Count;
	}

	public String getFprovince_ID() {
		return Fprovince_ID;
	}

	public void setFprovince_ID(String fprovince_ID) {
		Fprovince_ID = fprovince_ID;
	}

	public String getFcreator_ID() {
		return Fcreator_ID;
	}

	public void setFcreator_ID(String fcreator_ID) {
		Fcreator_ID = fcreator_ID;
	}

	public String getFcreator_Name() {
		return Fcreator_Name;
	}

	public void setFcreator_Name(String fcreator_Name) {
		Fcreator_Name = fcreator_Name;
	}

	public String getFcreat_Time() {
		return Fcreat_Time;
	}

	public void setFcreat_Time(String fcreat_Time) {
		Fcreat_Time = fcreat_Time;
	}

	public String getFlast_Editor_ID() {
		return Flast_Editor_ID;
	}

	public void setFlast_Editor_ID(String flast_Editor_ID) {
		Flast_Editor_ID = flast_Editor_ID;
	}

	public String getFlast_Editor_Name() {
		return Flast_Editor_Name;
	}

	public void setFlast_Editor_Name(String flast_Editor_Name) {
		Flast_Editor_Name = flast_Editor_Name;
	}

	public String getFlast_Edit_Time() {
		return Flast_Edit_Time;
	}

	public void setFlast_Edit_Time(String flast_Edit_Time) {
		Flast_Edit_Time = flast_Edit_Time;
	}

}
