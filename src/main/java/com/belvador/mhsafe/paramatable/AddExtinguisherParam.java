/*
 * Holds a QR code, an RFID value, an object UUID and a scan type string, each with a plain getter
 * and setter.
 */
package com.belvador.mhsafe.paramatable;

public class AddExtinguisherParam extends BaseParam {

    /**
     * Fixed at 1L so that Java serialization treats instances as compatible across edits when the
     * class is serializable; getSerialversionuid below just returns it.
     */
    private static final long serialVersionUID = 1L;
    private String fqr_code;

    private String frfid;

    private String fobject_uuid;

    private String scan_type;


    public String getScan_type() {
        return scan_type;
    }

    public void setScan_type(String scan_type) {
        this.scan_type = scan_type;
    }

    public String getFqr_code() {
        return fqr_code;
    }

    public void setFqr_code(String fqr_code) {
        this.fqr_code = fqr_code;
    }

    public String getFrfid() {
        return frfid;
    }

    public void setFrfid(String frfid) {
        this.frfid = frfid;
    }

    public String getFobject_uuid() {
        return fobject_uuid;
    }

    public void setFobject_uuid(String fobject_uuid) {
        this.fobject_uuid = fobject_uuid;
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }
}
