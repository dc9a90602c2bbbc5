package com.sellario.PVehiclePay.model;

import java.io.Serializable;

/**
 * One row of the refund vehicle list (api_listCar.do). The keys are the lower-case names of the
 * response.
 */
public class RefundVehicle implements Serializable {

    private int id;
    private int user_id;// 车主id
    private String name;// 车主
    private String car_num;// 车牌号
    private String year;// 年度
    /**
     * Free text such as "已冻结" or "退费成功".
     */
    private String status;
    /**
     * "true" when the vehicle may still be deleted.
     */
    private String edit;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCar_num() {
        return car_num;
    }

    public void setCar_num(String car_num) {
        this.car_num = car_num;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getEdit() {
        return edit;
    }

    public void setEdit(String edit) {
        this.edit = edit;
    }
}
