/*
 * Request parameters identifying a person by fsocperson_uuid, on top of the BaseParam caller
 * context.
 */
package com.belvador.mhsafe.paramatable;

public class AuthorityParam extends BaseParam {

    private String fsocperson_uuid;

    public String getFsocperson_uuid() {
        return fsocperson_uuid;
    }

    public void setFsocperson_uuid(String fsocperson_uuid) {
        this.fsocperson_uuid = fsocperson_uuid;
    }
}
