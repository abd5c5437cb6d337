/*
 * Building and floor filter for device queries. It holds a building name, a floor name, a project
 * UUID and a device category flag, each a string on top of BaseParam.
 */
package com.belvador.mhsafe.paramatable;

public class DevBuildingParam extends BaseParam {

    private String fbuild_name; //楼栋名称
    private String floor_name; //楼层名称
    /**
     * Uses the same six category codes noted in DevAlarmPostParam and DevDetailPrama, and nothing
     * here checks the value; when adding a category, update the notes in all three classes
     * together.
     */
    private String flag; //传入   1电力设备2水位水质设备3消防设备4消防灭火器5消防报警6水浸监控

    public String getFproject_uuid() {
        return fproject_uuid;
    }

    public void setFproject_uuid(String fproject_uuid) {
        this.fproject_uuid = fproject_uuid;
    }

    private String fproject_uuid;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getFloor_name() {
        return floor_name;
    }

    public void setFloor_name(String floor_name) {
        this.floor_name = floor_name;
    }

    public String getFbuild_name() {
        return fbuild_name;
    }

    public void setFbuild_name(String fbuild_name) {
        this.fbuild_name = fbuild_name;
    }
}
