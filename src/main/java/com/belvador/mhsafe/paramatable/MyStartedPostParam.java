/*
 * Carries paging, a project id, a search type and content, and a flag as request input on top of
 * the BaseParam fields.
 */
package com.belvador.mhsafe.paramatable;

public class MyStartedPostParam extends BaseParam {

    /**
     * 项目uuid
     */
    private String fproject_uuid;
    /**
     * 每页数量
     */
    private int pagesize;
    /**
     * 页码
     */
    private int pagenow;
    /**
     * 单据类型
     */
    private String search_type;
    /**
     * 单据编号
     */
    private String search_content;
    /**
     * 需要查询的标记
     */
    private String flag;

    /**
     * flag is free text; nothing here limits its values.
     */
    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getFproject_uuid() {
        return fproject_uuid;
    }

    public void setFproject_uuid(String fproject_uuid) {
        this.fproject_uuid = fproject_uuid;
    }

    /**
     * pagesize and pagenow are primitive int, so an unset value reads 0 rather than null, and a
     * page size of 0 cannot be told apart from one never set.
     */
    public int getPagesize() {
        return pagesize;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }

    public int getPagenow() {
        return pagenow;
    }

    public void setPagenow(int pagenow) {
        this.pagenow = pagenow;
    }

    /**
     * search_type and search_content are independent, so content may be set with no type.
     */
    public String getSearch_type() {
        return search_type;
    }

    public void setSearch_type(String search_type) {
        this.search_type = search_type;
    }

    public String getSearch_content() {
        return search_content;
    }

    public void setSearch_content(String search_content) {
        this.search_content = search_content;
    }
}
