/*
 * Groups ProjectPatrolStandard entries under one class name, giving a two-level category-to-items
 * structure. It does not extend BaseParam and implements Serializable directly. The getter returns
 * the stored list, not a copy.
 */
package com.belvador.mhsafe.paramatable;

import java.io.Serializable;
import java.util.List;

/*
 * 消防标准实体类
 * */
public class FirefightingStandard implements Serializable {
	private String classname; // 构件类别
	private List<ProjectPatrolStandard> patrolstandard; // 该构件类别下的所有构件

	public String getClassname() {
		return classname;
	}

	public void setClassname(String classname) {
		this.classname = classname;
	}

	public List<ProjectPatrolStandard> getPatrolstandard() {
		return patrolstandard;
	}

	public void setPatrolstandard(List<ProjectPatrolStandard> patrolstandard) {
		this.patrolstandard = patrolstandard;
	}

}
