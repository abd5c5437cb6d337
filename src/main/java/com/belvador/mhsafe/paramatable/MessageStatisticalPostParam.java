/*
 * Carries a project id and a partition id on top of BaseParam.
 */
package com.belvador.mhsafe.paramatable;

/**
 * 查询参数
 */
public class MessageStatisticalPostParam extends BaseParam {
    private String fproject_uuid;// 项目id
    /**
     * Nothing here checks that the partition belongs to the given project.
     */
    private String fpartition_uuid;// 分区id

    public String getFproject_uuid() {
        return fproject_uuid;
    }

    public void setFproject_uuid(String fproject_uuid) {
        this.fproject_uuid = fproject_uuid;
    }

    public String getFpartition_uuid() {
        return fpartition_uuid;
    }

    public void setFpartition_uuid(String fpartition_uuid) {
        this.fpartition_uuid = fpartition_uuid;
    }

}
