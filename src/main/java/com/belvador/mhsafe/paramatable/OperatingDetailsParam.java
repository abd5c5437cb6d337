/*
 * Carries a merchant id and name, an address, fname, alare, year, sign time and phone as text on
 * top of BaseParam, with plain accessors and no checks.
 */
package com.belvador.mhsafe.paramatable;

public class OperatingDetailsParam extends BaseParam {
    private String fmerchant_uuid;
    private String fmerchant_name;
    private String address;
    private String fname;
    private String alare;
    /**
     * year is a string, so "2" and "02" are both accepted and are not equal; nothing parses it.
     */
    private String year;
    private String sign_time;
    private String phone;

    public String getFmerchant_uuid() {
        return fmerchant_uuid;
    }

    public void setFmerchant_uuid(String fmerchant_uuid) {
        this.fmerchant_uuid = fmerchant_uuid;
    }

    public String getFmerchant_name() {
        return fmerchant_name;
    }

    public void setFmerchant_name(String fmerchant_name) {
        this.fmerchant_name = fmerchant_name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public String getAlare() {
        return alare;
    }

    public void setAlare(String alare) {
        this.alare = alare;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getSign_time() {
        return sign_time;
    }

    public void setSign_time(String sign_time) {
        this.sign_time = sign_time;
    }

    /**
     * phone is kept as entered; no format or length is checked, so leading zeros and separators
     * stay as given.
     */
    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
