/*
 * Serves as the parent that the request parameter classes in this package extend. It holds the
 * caller context: role, device IMEI, user, person, province, department, app type, system code and
 * role identifier. Every one of these fields is transient, so Java serialization skips them and a
 * deserialized instance comes back with all of them null. Only non-transient fields declared in
 * subclasses travel that way.
 */
package com.belvador.mhsafe.paramatable;

import java.io.Serializable;

public class BaseParam implements Serializable {

    private static final long serialVersionUID = 1L;
    public String getRole_type() {
        return role_type;
    }

    public void setRole_type(String role_type) {
        this.role_type = role_type;
    }

    /**
     * Being transient, any value set here before Java serialization is lost on the receiving side,
     * and the same holds for the fields below.
     */
    private transient String role_type;
    private transient String imei;
    private transient String user_uuid;
    private transient String person_uuid;
    private transient String province_id;
    private transient String depart_uuid;
    private transient String fapptype;
    private transient String sys_code;

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getUser_uuid() {
        return user_uuid;
    }

    public void setUser_uuid(String user_uuid) {
        this.user_uuid = user_uuid;
    }

    public String getPerson_uuid() {
        return person_uuid;
    }

    public void setPerson_uuid(String person_uuid) {
        this.person_uuid = person_uuid;
    }

    public String getProvince_id() {
        return province_id;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public String getDepart_uuid() {
        return depart_uuid;
    }

    public void setDepart_uuid(String depart_uuid) {
        this.depart_uuid = depart_uuid;
    }

    public String getFapptype() {
        return fapptype;
    }

    public void setFapptype(String fapptype) {
        this.fapptype = fapptype;
    }

    public String getSys_code() {
        return sys_code;
    }

    public void setSys_code(String sys_code) {
        this.sys_code = sys_code;
    }

    public String getRole_uuid() {
        return role_uuid;
    }

    public void setRole_uuid(String role_uuid) {
        this.role_uuid = role_uuid;
    }

    /**
     * Declared after its accessors and also transient, so it follows the same rule as the other
     * context fields.
     */
    private transient String role_uuid;

}
