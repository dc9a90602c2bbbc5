/*
 * Carries one vehicle owner's refund record as a mutable bean. Each private field has a getter and
 * setter that store and return the value unchanged, with no parsing, validation or link between
 * fields. Every field is a primitive or a String, so Java serialization can write the whole object
 * without extra setup.
 */
package com.sellario.PVehiclePay.model;

import java.io.Serializable;

public class RefundCarInfo implements Serializable {
    private String car_driving_permit;// 行驶证
    private String drive_pic2;// 行驶证主动页
    private String drive_pic3;// 行驶证附页
    private String jyyxq;// 年检有效期（驾驶证有效期）
    /**
     * The owner id is kept apart from the record's own id below. Both are primitive ints, so an
     * unset one reads as 0 rather than null.
     */
    private int user_id;// 车主id
    private String fzrq;// 发证日期
    /**
     * Stored as a whole number that nothing here derives from the date fields, so it changes only
     * when its setter is called.
     */
    private int year;// 车龄
    private String bank_no;// 银行账号
    private String clsbdm;
    private String name;// 车主
    /**
     * A double, so amounts are binary fractions: adding 0.1 and 0.2 gives 0.30000000000000004, not
     * 0.3, and callers that total or compare amounts must round themselves.
     */
    private double money;
    /**
     * Dates and times in this class are plain Strings in whatever format the caller sets; no code
     * here parses or checks them.
     */
    private String backtime;// 上次退款时间
    /**
     * Defaults to false when never set, and its getter takes the boolean is-prefix,
     * isStatus_transfer, unlike the other accessors.
     */
    private boolean status_transfer;
    private String car_reg_date;// 购车日期
    private String car_num;// 车牌号
    private String v_yxqz;// 驾有效期至
    private int id;
    /**
     * Free text, separate from the boolean above; setting one never changes the other.
     */
    private String status;

    public String getCar_driving_permit() {
        return car_driving_permit;
    }

    public void setCar_driving_permit(String car_driving_permit) {
        this.car_driving_permit = car_driving_permit;
    }

    public String getDrive_pic2() {
        return drive_pic2;
    }

    public void setDrive_pic2(String drive_pic2) {
        this.drive_pic2 = drive_pic2;
    }

    public String getDrive_pic3() {
        return drive_pic3;
    }

    public void setDrive_pic3(String drive_pic3) {
        this.drive_pic3 = drive_pic3;
    }

    public String getJyyxq() {
        return jyyxq;
    }

    public void setJyyxq(String jyyxq) {
        this.jyyxq = jyyxq;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getFzrq() {
        return fzrq;
    }

    public void setFzrq(String fzrq) {
        this.fzrq = fzrq;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public String getBank_no() {
        return bank_no;
    }

    public void setBank_no(String bank_no) {
        this.bank_no = bank_no;
    }

    public boolean isStatus_transfer() {
        return status_transfer;
    }

    public void setStatus_transfer(boolean status_transfer) {
        this.status_transfer = status_transfer;
    }

    public String getBacktime() {
        return backtime;
    }

    public void setBacktime(String backtime) {
        this.backtime = backtime;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public String getClsbdm() {
        return clsbdm;
    }

    public void setClsbdm(String clsbdm) {
        this.clsbdm = clsbdm;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCar_reg_date() {
        return car_reg_date;
    }

    public void setCar_reg_date(String car_reg_date) {
        this.car_reg_date = car_reg_date;
    }

    public String getCar_num() {
        return car_num;
    }

    public void setCar_num(String car_num) {
        this.car_num = car_num;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getV_yxqz() {
        return v_yxqz;
    }

    public void setV_yxqz(String v_yxqz) {
        this.v_yxqz = v_yxqz;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
