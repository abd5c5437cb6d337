/*
 * Serializable bean for one system within a project: its id, name, state, patrol state and a
 * deleted flag, with accessors that only store and return values.
 */
package com.belvador.mhsafe.paramatable;

import java.io.Serializable;

public class DevSysInfo implements Serializable {
    /**
     * Patrol state is text kept separate from system_state; neither is derived from the other.
     */
    private String patrol_state;

    public String getPatrol_state() {
        return patrol_state;
    }

    public void setPatrol_state(String patrol_state) {
        this.patrol_state = patrol_state;
    }

   private String fproject_uuid;//工程编号
    /**
     * Boolean wrapper, so getIddelete can return null; testing it directly in an if unboxes and
     * throws, while Boolean.TRUE.equals(getIddelete()) treats null as false.
     */
    private Boolean iddelete;//是否已经删除

    public String getFproject_uuid() {
        return fproject_uuid;
    }

    public void setFproject_uuid(String fproject_uuid) {
        this.fproject_uuid = fproject_uuid;
    }
    public Boolean getIddelete() {
        return iddelete;
    }

    public void setIddelete(Boolean iddelete) {
        this.iddelete = iddelete;
    }

    private String system_uuid;//主键
    private String system_name;//系统名称
    private String system_state;//系统状态（设备安装，设备调测，设备运行）
    public String getSystem_uuid() {
        return system_uuid;
    }

    public void setSystem_uuid(String system_uuid) {
        this.system_uuid = system_uuid;
    }
    public String getSystem_name() {
        return system_name;
    }

    public void setSystem_name(String system_name) {
        this.system_name = system_name;
    }
    public String getSystem_state() {
        return system_state;
    }

    public void setSystem_state(String system_state) {
        this.system_state = system_state;
    }
}
