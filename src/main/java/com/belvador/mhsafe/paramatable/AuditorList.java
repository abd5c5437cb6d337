/*
 * Wraps two lists of AuditorInFo entries, data_list and data_group_list. Each is created empty, so
 * its getter returns a usable list until a setter replaces it.
 */
package com.belvador.mhsafe.paramatable;

import com.belvador.mhsafe.entity.base.AuditorInFo;

import java.io.Serializable;
import java.util.ArrayList;

public class AuditorList implements Serializable {
    /**
     * Returns the live list, so adding to the result changes this object's contents.
     */
    public ArrayList<AuditorInFo> getData_list() {
        return data_list;
    }

    public void setData_list(ArrayList<AuditorInFo> data_list) {
        this.data_list = data_list;
    }

    private ArrayList<AuditorInFo> data_list = new ArrayList<AuditorInFo>();

    public ArrayList<AuditorInFo> getData_group_list() {
        return data_group_list;
    }

    public void setData_group_list(ArrayList<AuditorInFo> data_group_list) {
        this.data_group_list = data_group_list;
    }

    private ArrayList<AuditorInFo> data_group_list = new ArrayList<AuditorInFo>();


}
