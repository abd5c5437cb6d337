/*
 * Request holder with system, project and monitor uuids, each stored and returned unchanged, added
 * to the BaseParam members.
 */
package com.belvador.mhsafe.paramatable;

public class MainframedParam extends BaseParam {
    private String fsystem_uuid;
    private String fproject_uuid;
    /**
     * Independent of fsystem_uuid; nothing here ties a monitor to a system or project.
     */
    private String monitor_uuid;

    public String getMonitor_uuid() {
        return monitor_uuid;
    }

    public void setMonitor_uuid(String monitor_uuid) {
        this.monitor_uuid = monitor_uuid;
    }

    public String getFproject_uuid() {
        return fproject_uuid;
    }

    public void setFproject_uuid(String fproject_uuid) {
        this.fproject_uuid = fproject_uuid;
    }

    public String getFsystem_uuid() {
        return fsystem_uuid;
    }

    public void setFsystem_uuid(String fsystem_uuid) {
        this.fsystem_uuid = fsystem_uuid;
    }
}
