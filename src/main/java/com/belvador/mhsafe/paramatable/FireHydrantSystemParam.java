/*
 * Summarises one system category within a project: the project, the category's identifier and
 * name, and how many exceptions it has.
 */
package com.belvador.mhsafe.paramatable;

//消火栓系统信息
public class FireHydrantSystemParam extends BaseParam {
    private String fproject_uuid;//所属工程
    private String system_uuid;//系统类别编号
    private String system_name;//系统类别
    /**
     * The count is text, so it must be parsed before any arithmetic. Parsing a null or non-numeric
     * value throws.
     */
    private String exception_num;//异常数量
    public String getFproject_uuid() {
        return fproject_uuid;
    }
    public void setFproject_uuid(String fproject_uuid) {
        this.fproject_uuid = fproject_uuid;
    }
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
    public String getException_num() {
        return exception_num;
    }
    public void setException_num(String exception_num) {
        this.exception_num = exception_num;
    }

}
