/*
 * Serializable holder for two lists of MenuPermissionsResp, menu1 and menu2. Each list is stored
 * and returned as the same reference, not copied, and is null until set.
 */
package com.belvador.mhsafe.paramatable;

import java.io.Serializable;
import java.util.List;

/**
 * @描述: 获取首页的响应参数
 */
public class TableHomeResp implements Serializable {
	private List<MenuPermissionsResp> menu1;
	private List<MenuPermissionsResp> menu2;

	public List<MenuPermissionsResp> getMenu1() {
		return menu1;
	}

	public void setMenu1(List<MenuPermissionsResp> menu1) {
		this.menu1 = menu1;
	}

	public List<MenuPermissionsResp> getMenu2() {
		return menu2;
	}

	public void setMenu2(List<MenuPermissionsResp> menu2) {
		this.menu2 = menu2;
	}
}
