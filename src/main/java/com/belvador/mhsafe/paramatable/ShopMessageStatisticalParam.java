/*
 * Holds a set of count values for one fsocial_name as a bean extending BaseParam. The counts are
 * shop_num, run_num and stop_num, followed by d_, m_ and y_ prefixed check/nocheck and up/noexe
 * pairs. Each getter and setter returns or stores its value unchanged, and every field starts as
 * null.
 */
package com.belvador.mhsafe.paramatable;

public class ShopMessageStatisticalParam extends BaseParam{
	private String 	fsocial_name ;
	
	/**
	 * The counts are Strings, so nothing here adds or compares them. No rule such as shop_num
	 * equalling run_num plus stop_num is checked, and a caller that totals them must parse each
	 * one; Integer.parseInt throws NumberFormatException on null or empty input.
	 */
	private String 	shop_num;
	private String 	run_num;
	private String 	stop_num;
	
	/**
	 * Each prefix group pairs a check count with a nocheck count, and the two are stored
	 * independently, so they need not add up to any other field.
	 */
	private String 	d_check_num;
	private String 	d_nocheck_num;
	
	private String 	m_check_num;
	private String 	m_nocheck_num;
	
	private String 	y_check_num;
	private String 	y_nocheck_num;
	
	
	
	/**
	 * The up/noexe pairs use the same d_, m_, y_ layout as the check pairs above, with the same
	 * String storage and no cross-checks.
	 */
	private String 	d_up_num;
	private String 	d_noexe_num;
	
	private String 	m_up_num;
	private String 	m_noexe_num;
	
	private String 	y_up_num;
	private String 	y_noexe_num;
	
	
	
	public String getFsocial_name() {
		return fsocial_name;
	}
	public void setFsocial_name(String fsocial_name) {
		this.fsocial_name = fsocial_name;
	}
	public String getShop_num() {
		return shop_num;
	}
	public void setShop_num(String shop_num) {
		this.shop_num = shop_num;
	}
	public String getRun_num() {
		return run_num;
	}
	public void setRun_num(String run_num) {
		this.run_num = run_num;
	}
	public String getStop_num() {
		return stop_num;
	}
	public void setStop_num(String stop_num) {
		this.stop_num = stop_num;
	}
	/**
	 * Only the first letter is capitalized in each accessor name, so JavaBeans introspection maps
	 * getD_check_num back to the property d_check_num, which matches the field name.
	 */
	public String getD_check_num() {
		return d_check_num;
	}
	public void setD_check_num(String d_check_num) {
		this.d_check_num = d_check_num;
	}
	public String getD_nocheck_num() {
		return d_nocheck_num;
	}
	public void setD_nocheck_num(String d_nocheck_num) {
		this.d_nocheck_num = d_nocheck_num;
	}
	public String getM_check_num() {
		return m_check_num;
	}
	public void setM_check_num(String m_check_num) {
		this.m_check_num = m_check_num;
	}
	public String getM_nocheck_num() {
		return m_nocheck_num;
	}
	public void setM_nocheck_num(String m_nocheck_num) {
		this.m_nocheck_num = m_nocheck_num;
	}
	public String getY_check_num() {
		return y_check_num;
	}
	public void setY_check_num(String y_check_num) {
		this.y_check_num = y_check_num;
	}
	public String getY_nocheck_num() {
		return y_nocheck_num;
	}
	public void setY_nocheck_num(String y_nocheck_num) {
		this.y_nocheck_num = y_nocheck_num;
	}
	public String getD_up_num() {
		return d_up_num;
	}
	public void setD_up_num(String d_up_num) {
		this.d_up_num = d_up_num;
	}
	public String getD_noexe_num() {
		return d_noexe_num;
	}
	public void setD_noexe_num(String d_noexe_num) {
		this.d_noexe_num = d_noexe_num;
	}
	public String getM_up_num() {
		return m_up_num;
	}
	public void setM_up_num(String m_up_num) {
		this.m_up_num = m_up_num;
	}
	public String getM_noexe_num() {
		return m_noexe_num;
	}
	public void setM_noexe_num(String m_noexe_num) {
		this.m_noexe_num = m_noexe_num;
	}
	public String getY_up_num() {
		return y_up_num;
	}
	public void setY_up_num(String y_up_num) {
		this.y_up_num = y_up_num;
	}
	public String getY_noexe_num() {
		return y_noexe_num;
	}
	public void setY_noexe_num(String y_noexe_num) {
		this.y_noexe_num = y_noexe_num;
	}
}
