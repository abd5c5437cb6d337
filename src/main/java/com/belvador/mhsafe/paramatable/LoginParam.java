/*
 * Carries login input, all as strings: name, two password fields, an RFID value, two fingerprint
 * values, device type, login type, app type and business type. Each accessor pair reads or writes
 * one field with no checks, so choosing which credential to verify is up to the code that reads
 * this object.
 */
package com.belvador.mhsafe.paramatable;

public class LoginParam extends BaseParam {
    private String login_name;
    /**
     * login_pwd and login_password are separate fields; a value set on one is not visible through
     * the other.
     */
    private String login_pwd;
    private String frfid;
    private String login_password;
    private String fdev_type;
    private String login_type;
    private String fingerprint;
    private String fingerprint2;
    private String fapptype;
    private String fbusiness_type;

    public String getFbusiness_type() {
        return fbusiness_type;
    }

    public void setFbusiness_type(String fbusiness_type) {
        this.fbusiness_type = fbusiness_type;
    }

    public String getFingerprint2() {
        return fingerprint2;
    }

    public void setFingerprint2(String fingerprint2) {
        this.fingerprint2 = fingerprint2;
    }

    public String getFingerprint() {
        return fingerprint;
    }

    public void setFingerprint(String fingerprint) {
        this.fingerprint = fingerprint;
    }

    public String getLogin_type() {
        return login_type;
    }

    public void setLogin_type(String login_type) {
        this.login_type = login_type;
    }

    /**
     * Overrides the inherited accessor so the value lives in this class's own fapptype field.
     * Calls made through a BaseParam reference still land here by dynamic dispatch.
     */
    @Override
    public String getFapptype() {
        return fapptype;
    }

    @Override
    public void setFapptype(String fapptype) {
        this.fapptype = fapptype;
    }

    public String getLogin_name() {
        return login_name;
    }

    public void setLogin_name(String login_name) {
        this.login_name = login_name;
    }

    public String getLogin_pwd() {
        return login_pwd;
    }

    public void setLogin_pwd(String login_pwd) {
        this.login_pwd = login_pwd;
    }

    public String getFrfid() {
        return frfid;
    }

    public void setFrfid(String frfid) {
        this.frfid = frfid;
    }

    public String getFdev_type() {
        return fdev_type;
    }

    public void setFdev_type(String fdev_type) {
        this.fdev_type = fdev_type;
    }

    public String getLogin_password() {
        return login_password;
    }

    public void setLogin_password(String login_password) {
        this.login_password = login_password;
    }
}
