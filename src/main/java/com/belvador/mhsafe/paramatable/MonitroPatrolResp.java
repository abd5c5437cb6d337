/*
 * Carries a set of patrol, check, exception, fire, water, sign, expiry and stock figures as
 * strings from whoever fills it to whoever reads it. Every field has one getter and one setter
 * that store or return it unchanged, so no figure is derived from another here. Field declarations
 * are interleaved with the accessors, so the full field list is spread through the class.
 */
package com.belvador.mhsafe.paramatable;

import java.io.Serializable;

/**
 * Implements Serializable directly and pins serialVersionUID to 1, so Java serialization matches
 * old and new shapes of the class by that constant rather than by their fields; a field added
 * later reads back as null from an older stream.
 */
public class MonitroPatrolResp implements Serializable{

    private static final long serialVersionUID = 1L;
    /**
     * The prefixed groups are not parallel: d_ and m_ each have patrol_total, patroled_num and
     * patrol_locnum, q_ has only patroled_num and patrol_locnum, and y_ has patrol_num and
     * patrol_locnum, so code that walks the groups together must handle the members one group
     * lacks.
     */
    private String d_patrol_total;
    private String d_patroled_num;
    private String d_patrol_locnum;
    private String q_patroled_num;
    private String q_patrol_locnum;
    private String y_patrol_num;
    private String y_patrol_locnum;
    private String department_pnum;
    /**
     * Counts are held as text, so a reader comparing m_slove_num with m_exception_total must parse
     * both; compared as strings, "9" sorts after "10".
     */
    private String m_check_num;
    private String m_check_repnum;
    private String m_exception_total;
    private String m_slove_num;
    private String y_exception_total;
    private String y_slove_num;
    private String stock_extinguisher_num;
    private String stock_temperature_num;
    private String stock_smoke_num;

    /**
     * m_expire_num is declared apart from the other m_ fields, and its accessors sit near the end
     * of the class.
     */
    private String m_expire_num;

    public String getM_sign_num() {
        return m_sign_num;
    }

    public void setM_sign_num(String m_sign_num) {
        this.m_sign_num = m_sign_num;
    }

    /**
     * m_sign_rate is a string too, so any percent sign or number of decimal places comes from the
     * setter's caller; nothing here computes it from m_sign_num.
     */
    public String getM_sign_rate() {
        return m_sign_rate;
    }

    public void setM_sign_rate(String m_sign_rate) {
        this.m_sign_rate = m_sign_rate;
    }

    /**
     * These fields are declared after the accessors above that use them, which Java allows for
     * instance fields referenced from methods.
     */
    private String m_sign_num;
    private String m_sign_rate;
    private  String m_patrol_total;
    private  String m_patroled_num;
    private  String m_patrol_locnum;

    public String getM_fire_total() {
        return m_fire_total;
    }

    public void setM_fire_total(String m_fire_total) {
        this.m_fire_total = m_fire_total;
    }

    public String getM_misinformation_num() {
        return m_misinformation_num;
    }

    public void setM_misinformation_num(String m_misinformation_num) {
        this.m_misinformation_num = m_misinformation_num;
    }

    /**
     * Fire and misinformation counts come as an m_ pair here and a y_ pair below, each declared
     * just after its own accessors.
     */
    private String m_fire_total;
    private String m_misinformation_num;


    public String getY_fire_total() {
        return y_fire_total;
    }

    public void setY_fire_total(String y_fire_total) {
        this.y_fire_total = y_fire_total;
    }

    public String getY_misinformation_num() {
        return y_misinformation_num;
    }

    public void setY_misinformation_num(String y_misinformation_num) {
        this.y_misinformation_num = y_misinformation_num;
    }

    private String y_fire_total;
    private String y_misinformation_num;

    /**
     * Accessor names follow each field exactly, m_wather_num and y_water_num, so under JavaBeans
     * naming these two map to properties with different stems; renaming a field without its getter
     * and setter splits the property.
     */
    public String getM_wather_num() {
        return m_wather_num;
    }

    public void setM_wather_num(String m_wather_num) {
        this.m_wather_num = m_wather_num;
    }

    public String getY_water_num() {
        return y_water_num;
    }

    public void setY_water_num(String y_water_num) {
        this.y_water_num = y_water_num;
    }

    private String m_wather_num;
    private String y_water_num;
    public  String getM_patrol_total() {
        return m_patrol_total;
    }

    public void setM_patrol_total( String m_patrol_total) {
        this.m_patrol_total = m_patrol_total;
    }

    public  String getM_patroled_num() {
        return m_patroled_num;
    }

    public void setM_patroled_num( String m_patroled_num) {
        this.m_patroled_num = m_patroled_num;
    }

    public  String getM_patrol_locnum() {
        return m_patrol_locnum;
    }

    public void setM_patrol_locnum( String m_patrol_locnum) {
        this.m_patrol_locnum = m_patrol_locnum;
    }

    public String getQ_patroled_num() {
        return q_patroled_num;
    }

    public void setQ_patroled_num(String q_patroled_num) {
        this.q_patroled_num = q_patroled_num;
    }

    public String getQ_patrol_locnum() {
        return q_patrol_locnum;
    }

    public void setQ_patrol_locnum(String q_patrol_locnum) {
        this.q_patrol_locnum = q_patrol_locnum;
    }

    public String getY_patrol_num() {
        return y_patrol_num;
    }

    public void setY_patrol_num(String y_patrol_num) {
        this.y_patrol_num = y_patrol_num;
    }

    public String getY_patrol_locnum() {
        return y_patrol_locnum;
    }

    public void setY_patrol_locnum(String y_patrol_locnum) {
        this.y_patrol_locnum = y_patrol_locnum;
    }

    public String getDepartment_pnum() {
        return department_pnum;
    }

    public void setDepartment_pnum(String department_pnum) {
        this.department_pnum = department_pnum;
    }

    public String getM_check_num() {
        return m_check_num;
    }

    public void setM_check_num(String m_check_num) {
        this.m_check_num = m_check_num;
    }

    public String getM_check_repnum() {
        return m_check_repnum;
    }

    public void setM_check_repnum(String m_check_repnum) {
        this.m_check_repnum = m_check_repnum;
    }

    public String getM_exception_total() {
        return m_exception_total;
    }

    public void setM_exception_total(String m_exception_total) {
        this.m_exception_total = m_exception_total;
    }

    public String getM_slove_num() {
        return m_slove_num;
    }

    public void setM_slove_num(String m_slove_num) {
        this.m_slove_num = m_slove_num;
    }

    public String getY_exception_total() {
        return y_exception_total;
    }

    public void setY_exception_total(String y_exception_total) {
        this.y_exception_total = y_exception_total;
    }

    public String getY_slove_num() {
        return y_slove_num;
    }

    public void setY_slove_num(String y_slove_num) {
        this.y_slove_num = y_slove_num;
    }

    public String getStock_extinguisher_num() {
        return stock_extinguisher_num;
    }

    public void setStock_extinguisher_num(String stock_extinguisher_num) {
        this.stock_extinguisher_num = stock_extinguisher_num;
    }

    public String getStock_temperature_num() {
        return stock_temperature_num;
    }

    public void setStock_temperature_num(String stock_temperature_num) {
        this.stock_temperature_num = stock_temperature_num;
    }

    public String getStock_smoke_num() {
        return stock_smoke_num;
    }

    public void setStock_smoke_num(String stock_smoke_num) {
        this.stock_smoke_num = stock_smoke_num;
    }
    public String getM_expire_num() {
        return m_expire_num;
    }

    public void setM_expire_num(String m_expire_num) {
        this.m_expire_num = m_expire_num;
    }

    /**
     * Static, so it returns the constant 1 and is not picked up as an instance property.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public String getD_patrol_total() {
        return d_patrol_total;
    }

    public void setD_patrol_total( String d_patrol_total) {
        this.d_patrol_total = d_patrol_total;
    }

    public String getD_patroled_num() {
        return d_patroled_num;
    }

    public void setD_patroled_num(String d_patroled_num) {
        this.d_patroled_num = d_patroled_num;
    }

    public String getD_patrol_locnum() {
        return d_patrol_locnum;
    }

    public void setD_patrol_locnum(String d_patrol_locnum) {
        this.d_patrol_locnum = d_patrol_locnum;
    }
}
