/*
 * Request for one device's details by device UUID, plus a category flag using the six codes listed
 * at that field.
 */
package com.belvador.mhsafe.paramatable;

/**
 * 根据uuid 获取设备详情
 */

public class DevDetailPrama extends BaseParam {

    /**
     * Fixed serialization version 1; changing it stops earlier serialized forms from loading.
     */
    private static final long serialVersionUID = 1L;
    private String fpowerdev_uuid;//	设备id	是
    private String flag; //传入   1电力设备2水位水质设备3消防设备4消防灭火器5消防报警6水浸监控

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getFpowerdev_uuid() {
        return fpowerdev_uuid;
    }

    public void setFpowerdev_uuid(String fpowerdev_uuid) {
        this.fpowerdev_uuid = fpowerdev_uuid;
    }
}
