/*
 * Holds a set of string and int attributes as plain mutable fields with getters and setters, and
 * prints them all in toString. It extends BaseMessage without a type argument, so each instance
 * also carries the inherited ResultData, ResultCode, ResultMsg and ResultDateTime fields and the
 * toJson method.
 */
package com.sellario.PVehiclePay.model;

public class AppPageInfo extends BaseMessage {
    /**
     * The String fields start as null and the int fields as 0 until they are assigned.
     */
    private String id;
    private String appid;
    private String pageid;
    private String name;
    private String icon;
    private String activeicon;
    //主界面Activity类
    private String mainclass;
    /**
     * Stored only as a string; this class never loads or checks the class it names.
     */
    private String signclass;
    private String param;
    //排序号
    private int ordernum;
    private String badgeservice;
    //应用类别
    private int type;
    //是否隐藏
    private int hidden;
    //插入点接口类的名称。
    private String implservice;
    //业务类型
    private int role;
    //本地存储权限
    private int localstore;
    private String serverroot;


    /**
     * Getters return the stored values directly and setters overwrite them without checks, so null
     * and empty strings pass straight through.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getPageid() {
        return pageid;
    }

    public void setPageid(String pageid) {
        this.pageid = pageid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getActiveicon() {
        return activeicon;
    }

    public void setActiveicon(String activeicon) {
        this.activeicon = activeicon;
    }

    public String getMainclass() {
        return mainclass;
    }

    public void setMainclass(String mainclass) {
        this.mainclass = mainclass;
    }

    public String getSignclass() {
        return signclass;
    }

    public void setSignclass(String signclass) {
        this.signclass = signclass;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public int getOrdernum() {
        return ordernum;
    }

    public void setOrdernum(int ordernum) {
        this.ordernum = ordernum;
    }

    public String getBadgeservice() {
        return badgeservice;
    }

    public void setBadgeservice(String badgeservice) {
        this.badgeservice = badgeservice;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getHidden() {
        return hidden;
    }

    public void setHidden(int hidden) {
        this.hidden = hidden;
    }

    public String getImplservice() {
        return implservice;
    }

    public void setImplservice(String implservice) {
        this.implservice = implservice;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getLocalstore() {
        return localstore;
    }

    public void setLocalstore(int localstore) {
        this.localstore = localstore;
    }

    public String getServerroot() {
        return serverroot;
    }

    public void setServerroot(String serverroot) {
        this.serverroot = serverroot;
    }

    @Override
    public String toString() {
        // Lists only the fields declared in this class and leaves out the inherited result fields;
        // a null string prints as 'null' inside the quotes.
        return "AppPageInfo{" +
                "id='" + id + '\'' +
                ", appid='" + appid + '\'' +
                ", pageid='" + pageid + '\'' +
                ", name='" + name + '\'' +
                ", icon='" + icon + '\'' +
                ", activeicon='" + activeicon + '\'' +
                ", mainclass='" + mainclass + '\'' +
                ", signclass='" + signclass + '\'' +
                ", param='" + param + '\'' +
                ", ordernum=" + ordernum +
                ", badgeservice='" + badgeservice + '\'' +
                ", type=" + type +
                ", hidden=" + hidden +
                ", implservice='" + implservice + '\'' +
                ", role=" + role +
                ", localstore=" + localstore +
                ", serverroot='" + serverroot + '\'' +
                '}';
    }
}
