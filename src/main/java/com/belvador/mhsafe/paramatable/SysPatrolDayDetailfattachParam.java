/*
 * Extends BaseParam with a single string, fpatrolbusdtl_uuid, stored and returned unchanged by its
 * getter and setter.
 */
package com.belvador.mhsafe.paramatable;

/**
 * @描述: 执行任务参数
 */
public class SysPatrolDayDetailfattachParam extends BaseParam {
    private String fpatrolbusdtl_uuid;

    public String getFpatrolbusdtl_uuid() {
        return fpatrolbusdtl_uuid;
    }

    public void setFpatrolbusdtl_uuid(String fpatrolbusdtl_uuid) {
        this.fpatrolbusdtl_uuid = fpatrolbusdtl_uuid;
    }
}
