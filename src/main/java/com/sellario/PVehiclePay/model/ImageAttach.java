package com.sellario.PVehiclePay.model;

import java.io.Serializable;

/**
 * One tile of an image grid: a picture by path (a local file or an "http" URL), or the add tile,
 * whose name is "Add".
 */
public class ImageAttach implements Serializable {

    private String name;
    private String path;
    /**
     * Only the add tile reads this: whether its hint text shows.
     */
    private boolean showTips;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isShowTips() {
        return showTips;
    }

    public void setShowTips(boolean showTips) {
        this.showTips = showTips;
    }
}
