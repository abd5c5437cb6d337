/*
 * Request that submits fire-safety check results for an activity task together with a transaction
 * id. All values are strings added to BaseParam.
 */
package com.belvador.mhsafe.paramatable;

/**
 * 提交消防
 */
public class CheckParam extends BaseParam {

    /**
     * In the format the note gives, two results read "s1#ok$s2#bad": splitting on $ gives two
     * entries, and splitting each on # gives a standard UUID and a result. This class only stores
     * the string and does no splitting.
     */
    private String datastr;//	自检标准UUID 与自检结果 合并提交    自检标准UUID#自检结果 多条之间用$拼接
    private String fproject_uuid;//	活动任务UUID
    private String ftransmission_id;//	交易Id

    public String getFtransmission_id() {
        return ftransmission_id;
    }

    public void setFtransmission_id(String ftransmission_id) {
        this.ftransmission_id = ftransmission_id;
    }

    public String getDatastr() {
        return datastr;
    }

    public void setDatastr(String datastr) {
        this.datastr = datastr;
    }

    public String getFproject_uuid() {
        return fproject_uuid;
    }

    public void setFproject_uuid(String fproject_uuid) {
        this.fproject_uuid = fproject_uuid;
    }

}
