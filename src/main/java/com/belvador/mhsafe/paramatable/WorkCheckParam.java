/*
 * Adds four String fields to BaseParam, each with a plain getter and setter.
 */
package com.belvador.mhsafe.paramatable;

public class WorkCheckParam extends BaseParam {
   /**
    * The fixed serialVersionUID of 1 keeps serialized instances readable after compatible field
    * changes. It must be changed by hand when a change should break that compatibility.
    */
   private  static final long serialVersionUID=1l;
   private String business_type;
   private String flag;
   private String fproject_uuid;
   /**
    * date is free text; nothing here checks its format.
    */
   private String date;

    public String getBusiness_type() {
        return business_type;
    }

    public void setBusiness_type(String business_type) {
        this.business_type = business_type;
    }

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

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
