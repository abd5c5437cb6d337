/*
 * Request describing one recorded operation, such as a patrol or maintenance make-up entry or an
 * on-site photo upload. It holds the operation's time, state code, end time, attachment link and
 * note, the person concerned and a list of attachments. The class carries AnnotationTables, and
 * two fields carry AnnotationColumns, with the person UUID flagged as primary. frfid has two
 * getter and setter pairs with different casing, so either pair changes the same value.
 */
package com.belvador.mhsafe.paramatable;

import com.belvador.mhsafe.domain.AnnotationColumns;
import com.belvador.mhsafe.domain.AnnotationTables;

import java.io.Serializable;
import java.util.List;

@AnnotationTables
public class DetailsListParam extends BaseParam implements Serializable{

    private String fopt_time;
    private String fattach_link;

    /**
     * The state codes continue on the next line. The field is a free string, so a code outside 1
     * to 8 is stored without complaint.
     */
    private String fopt_state;//何种操作	1:补投巡，2:补设备维护，3:现场上传拍照;8:现场上传拍照-(人员考勤)
    // 4:路径变更  5: 未到现场  6：考勤点打卡录入 7：巡更点打卡录入
    private String fend_time;// 结束时间-点
    private String fattach_marker;//附件备注
    private String fdevice_maintdtl_uuid;

    /**
     * The only field marked isPrimary; fperson_name below is the only other annotated field.
     */
    @AnnotationColumns(isPrimary = true)
    private String fsocperson_uuid;//	叫号	字符	是	人员主键

    @AnnotationColumns
    private String fperson_name;//	姓名

    private String frfid;//人员主键
    private String fsoLetters;//	叫号	字符	是	人员主键

    /**
     * The setter keeps the passed list itself, so later changes to the caller's list show here;
     * the field stays null until set.
     */
    private List<AttachmentParam> attachmentlist; //附件列表

    public String getFopt_state() {
        return fopt_state;
    }

    public void setFopt_state(String fopt_state) {
        this.fopt_state = fopt_state;
    }

    public String getFdevice_maintdtl_uuid() {
        return fdevice_maintdtl_uuid;
    }

    public void setFdevice_maintdtl_uuid(String fdevice_maintdtl_uuid) {
        this.fdevice_maintdtl_uuid = fdevice_maintdtl_uuid;
    }

    public List<AttachmentParam> getAttachmentlist() {
        return attachmentlist;
    }

    public void setAttachmentlist(List<AttachmentParam> attachmentlist) {
        this.attachmentlist = attachmentlist;
    }

    public String getFrfid() {
        return frfid;
    }

    public void setFrfid(String frfid) {
        this.frfid = frfid;
    }

    public String getFend_time() {
        return fend_time;
    }

    public void setFend_time(String fend_time) {
        this.fend_time = fend_time;
    }


    public String getFattach_marker() {
        return fattach_marker;
    }

    public void setFattach_marker(String fattach_marker) {
        this.fattach_marker = fattach_marker;
    }

    public String getFopt_time() {
        return fopt_time;
    }

    public void setFopt_time(String fopt_time) {
        this.fopt_time = fopt_time;
    }

    public String getFattach_link() {
        return fattach_link;
    }

    public void setFattach_link(String fattach_link) {
        this.fattach_link = fattach_link;
    }

    public String getFsoLetters() {
        return fsoLetters;
    }

    public void setFsoLetters(String fsoLetters) {
        this.fsoLetters = fsoLetters;
    }

    /**
     * Reads the same frfid field as getFrfid, so a mapper working from getters may see two
     * properties for one value.
     */
    public String getFRFID() {
        return frfid;
    }

    public void setFRFID(String frfid) {
        this.frfid = frfid;
    }

    public String getFsocperson_uuid() {
        return fsocperson_uuid;
    }

    public void setFsocperson_uuid(String fsocperson_uuid) {
        this.fsocperson_uuid = fsocperson_uuid;
    }

    public String getFperson_name() {
        return fperson_name;
    }

    public void setFperson_name(String fperson_name) {
        this.fperson_name = fperson_name;
    }
}
