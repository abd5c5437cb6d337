/*
 * Groups alarm statistics counts for fire, water, level, camera and infrared monitoring into one
 * object that extends BaseParam. Every count is stored as a String, so callers must parse them
 * before doing arithmetic, and an unset count reads back as null rather than zero. The class only
 * stores values and computes none of them.
 */
package com.belvador.mhsafe.paramatable;

public class AlarmStatisticParam extends BaseParam {
    /**
     * The four fire counts are independent fields: nothing here derives the total from the error,
     * confirmed and not-processed counts or checks that they add up.
     */
    private String fire_total_num;
    private String fire_error_num;
    private String fire_confirm_num;
    private String fire_notprocessed_num;
    /**
     * Water and level each have a total and an error count, set separately with no check that the
     * error count stays within the total.
     */
    private String water_total_num;
    private String water_error_num;
    private String level_total_num;
    private String level_error_num;
    /**
     * Camera has two separate counts and infrared has one, with no total field for either; like
     * the rest, they are free-form strings.
     */
    private String camera_errorpost_num;
    private String camera_blockage_num;
    private String infrared_error_num;

    public String getFire_total_num() {
        return fire_total_num;
    }

    public void setFire_total_num(String fire_total_num) {
        this.fire_total_num = fire_total_num;
    }

    public String getFire_error_num() {
        return fire_error_num;
    }

    public void setFire_error_num(String fire_error_num) {
        this.fire_error_num = fire_error_num;
    }

    public String getFire_confirm_num() {
        return fire_confirm_num;
    }

    public void setFire_confirm_num(String fire_confirm_num) {
        this.fire_confirm_num = fire_confirm_num;
    }

    public String getFire_notprocessed_num() {
        return fire_notprocessed_num;
    }

    public void setFire_notprocessed_num(String fire_notprocessed_num) {
        this.fire_notprocessed_num = fire_notprocessed_num;
    }

    public String getWater_total_num() {
        return water_total_num;
    }

    public void setWater_total_num(String water_total_num) {
        this.water_total_num = water_total_num;
    }

    public String getWater_error_num() {
        return water_error_num;
    }

    public void setWater_error_num(String water_error_num) {
        this.water_error_num = water_error_num;
    }

    public String getLevel_total_num() {
        return level_total_num;
    }

    public void setLevel_total_num(String level_total_num) {
        this.level_total_num = level_total_num;
    }

    public String getLevel_error_num() {
        return level_error_num;
    }

    public void setLevel_error_num(String level_error_num) {
        this.level_error_num = level_error_num;
    }

    public String getCamera_errorpost_num() {
        return camera_errorpost_num;
    }

    public void setCamera_errorpost_num(String camera_errorpost_num) {
        this.camera_errorpost_num = camera_errorpost_num;
    }

    public String getCamera_blockage_num() {
        return camera_blockage_num;
    }

    public void setCamera_blockage_num(String camera_blockage_num) {
        this.camera_blockage_num = camera_blockage_num;
    }

    public String getInfrared_error_num() {
        return infrared_error_num;
    }

    public void setInfrared_error_num(String infrared_error_num) {
        this.infrared_error_num = infrared_error_num;
    }
}
