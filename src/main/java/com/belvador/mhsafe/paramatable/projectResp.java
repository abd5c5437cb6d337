/*
 * Holds a response with ret_code, ret_msg and a list of DataBean entries. Each entry groups four
 * single nested beans (projectname, maint, maintstate, maintreport) and three lists
 * (linkprojectlist, photolist, videolist). Every class here is Serializable and has only plain
 * getters and setters, so serializing a projectResp walks the whole tree and each nested object
 * must itself be Serializable. Nothing checks ret_code, and no field has a default, so unset
 * objects and lists read as null. A reader must null-check each level before reaching a value such
 * as fproject_name.
 */
package com.belvador.mhsafe.paramatable;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared here or in any nested class. Each class's computed value
 * therefore changes with any field edit in that class, which breaks reads of bytes written before
 * the edit.
 */
public class  projectResp implements Serializable {

    /**
     * ret_code : 0
     * ret_msg :
     */

    private String ret_code;
    /**
     * ret_code, declared just above, is a String even though the sample shows 0, so success tests
     * need "0".equals(ret_code) rather than a numeric comparison.
     */
    private String ret_msg;
    /**
     * getData returns this list itself, not a copy, so adding or removing elements through it
     * changes this object; setData keeps the caller's list the same way. If the response is
     * serialized, the List implementation and all its DataBean elements must be Serializable, or
     * writeObject throws NotSerializableException.
     */
    private List<DataBean> data;

    public String getRet_code() {
        return ret_code;
    }

    public void setRet_code(String ret_code) {
        this.ret_code = ret_code;
    }

    public String getRet_msg() {
        return ret_msg;
    }

    public void setRet_msg(String ret_msg) {
        this.ret_msg = ret_msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Groups one entry's data. The four single beans and three lists are independent, so any of
     * them may be null while the others are set.
     */
    public static class DataBean implements Serializable {
        /**
         * maintstate : {"fstate":"未开始"}
         * maintreport : {"freport_id":""}
         * photolist : []
         * videolist : []
         */

        private ProjectnameBean projectname;
        private MaintBean maint;
        private MaintstateBean maintstate;
        private MaintreportBean maintreport;
        /**
         * linkprojectlist, photolist and videolist have no default. A null list and an empty list
         * are different states, and iterating a null one throws NullPointerException.
         */
        private List<LinkprojectlistBean> linkprojectlist;
        private List<PhotolistBean> photolist;
        private List<VideolistBean> videolist;

        public ProjectnameBean getProjectname() {
            return projectname;
        }

        public void setProjectname(ProjectnameBean projectname) {
            this.projectname = projectname;
        }

        public MaintBean getMaint() {
            return maint;
        }

        public void setMaint(MaintBean maint) {
            this.maint = maint;
        }

        public MaintstateBean getMaintstate() {
            return maintstate;
        }

        public void setMaintstate(MaintstateBean maintstate) {
            this.maintstate = maintstate;
        }

        public MaintreportBean getMaintreport() {
            return maintreport;
        }

        public void setMaintreport(MaintreportBean maintreport) {
            this.maintreport = maintreport;
        }

        public List<LinkprojectlistBean> getLinkprojectlist() {
            return linkprojectlist;
        }

        public void setLinkprojectlist(List<LinkprojectlistBean> linkprojectlist) {
            this.linkprojectlist = linkprojectlist;
        }

        public List<PhotolistBean> getPhotolist() {
            return photolist;
        }

        public void setPhotolist(List<PhotolistBean> photolist) {
            this.photolist = photolist;
        }

        public List<VideolistBean> getVideolist() {
            return videolist;
        }

        public void setVideolist(List<VideolistBean> videolist) {
            this.videolist = videolist;
        }



        /**
         * Wraps the lone fproject_name, so reading it takes getProjectname().getFproject_name(),
         * which throws NullPointerException when projectname was never set.
         */
        public static class ProjectnameBean implements Serializable {
            private String fproject_name;

            public String getFproject_name() {
                return fproject_name;
            }

            public void setFproject_name(String fproject_name) {
                this.fproject_name = fproject_name;
            }
        }

        /**
         * Holds five Strings for the maint entry; none is parsed or checked here.
         */
        public static class MaintBean implements Serializable {
            /**
             * fname : 项目经理
             * fcheck_leading_name : 巡檢領導名
             */

            private String fname;
            /**
             * fpre_start_check and fpre_end_check are Strings. Nothing ensures the start comes
             * before the end, and comparing them needs parsing first.
             */
            private String fpre_start_check;
            private String fpre_end_check;
            private String fcheck_person;
            private String fcheck_leading_name;

            public String getFname() {
                return fname;
            }

            public void setFname(String fname) {
                this.fname = fname;
            }

            public String getFpre_start_check() {
                return fpre_start_check;
            }

            public void setFpre_start_check(String fpre_start_check) {
                this.fpre_start_check = fpre_start_check;
            }

            public String getFpre_end_check() {
                return fpre_end_check;
            }

            public void setFpre_end_check(String fpre_end_check) {
                this.fpre_end_check = fpre_end_check;
            }

            public String getFcheck_person() {
                return fcheck_person;
            }

            public void setFcheck_person(String fcheck_person) {
                this.fcheck_person = fcheck_person;
            }

            public String getFcheck_leading_name() {
                return fcheck_leading_name;
            }

            public void setFcheck_leading_name(String fcheck_leading_name) {
                this.fcheck_leading_name = fcheck_leading_name;
            }
        }

        /**
         * Wraps the single fstate text shown in the sample, so checks against a state compare
         * Strings with equals.
         */
        public static class MaintstateBean implements Serializable {
            /**
             * fstate : 未开始
             */

            private String fstate;

            public String getFstate() {
                return fstate;
            }

            public void setFstate(String fstate) {
                this.fstate = fstate;
            }
        }

        /**
         * Wraps only freport_id, which holds whatever String was set, or null when it was never
         * set.
         */
        public static class MaintreportBean implements Serializable {
            /**
             * freport_id :
             */

            private String freport_id;

            public String getFreport_id() {
                return freport_id;
            }

            public void setFreport_id(String freport_id) {
                this.freport_id = freport_id;
            }
        }

        /**
         * Pairs an fproject_name with an fproject_uuid; nothing checks that the two belong
         * together or that either is set.
         */
        public static class LinkprojectlistBean implements Serializable {
            private String fproject_name;
            private String fproject_uuid;

            public String getFproject_name() {
                return fproject_name;
            }

            public void setFproject_name(String fproject_name) {
                this.fproject_name = fproject_name;
            }

            public String getFproject_uuid() {
                return fproject_uuid;
            }

            public void setFproject_uuid(String fproject_uuid) {
                this.fproject_uuid = fproject_uuid;
            }
        }


        /**
         * PhotolistBean and VideolistBean declare the same five fields but are separate classes.
         * One cannot be assigned to the other, and a field change in one does not carry over.
         */
        public static class PhotolistBean implements Serializable {
            /**
             * fattach_uuid : afaafadfaf
             * fattach_name : 检查照片
             * img : cccc.jpg
             * findex : 1
             * fileext : .jpg
             */

            private String fattach_uuid;
            private String fattach_name;
            private String img;
            /**
             * findex is text, so sorting by it as a String puts "10" before "2"; parse it with
             * Integer.parseInt to order entries numerically.
             */
            private String findex;
            /**
             * fileext and img are separate values; nothing joins them or checks that the extension
             * matches the name in img.
             */
            private String fileext;

            public String getFattach_uuid() {
                return fattach_uuid;
            }

            public void setFattach_uuid(String fattach_uuid) {
                this.fattach_uuid = fattach_uuid;
            }

            public String getFattach_name() {
                return fattach_name;
            }

            public void setFattach_name(String fattach_name) {
                this.fattach_name = fattach_name;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getFindex() {
                return findex;
            }

            public void setFindex(String findex) {
                this.findex = findex;
            }

            public String getFileext() {
                return fileext;
            }

            public void setFileext(String fileext) {
                this.fileext = fileext;
            }
        }

        /**
         * The sample above lists no img entry, unlike PhotolistBean's sample, yet this class still
         * declares img; an unset img reads as null.
         */
        public static class VideolistBean implements Serializable {
            /**
             * fattach_uuid : 200994059142086656
             * fattach_name : 巡检考核视频题目
             * findex : 1
             * fileext : .jpg
             */

            private String fattach_uuid;
            private String fattach_name;
            private String img;
            /**
             * findex here follows the same rule as in PhotolistBean: parse it before ordering, or
             * "10" sorts ahead of "2".
             */
            private String findex;
            private String fileext;

            public String getFattach_uuid() {
                return fattach_uuid;
            }

            public void setFattach_uuid(String fattach_uuid) {
                this.fattach_uuid = fattach_uuid;
            }

            public String getFattach_name() {
                return fattach_name;
            }

            public void setFattach_name(String fattach_name) {
                this.fattach_name = fattach_name;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getFindex() {
                return findex;
            }

            public void setFindex(String findex) {
                this.findex = findex;
            }

            public String getFileext() {
                return fileext;
            }

            public void setFileext(String fileext) {
                this.fileext = fileext;
            }
        }
    }
}
