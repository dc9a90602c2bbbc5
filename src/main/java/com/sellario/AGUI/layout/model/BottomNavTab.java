/*
 * Holds one bottom-navigation tab's name plus either two drawable resource ids or two icon URLs,
 * depending on which constructor is used, and is Serializable; isIconFromNet records whether the
 * icons should be loaded from the network.
 */
package com.sellario.AGUI.layout.model;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * @des 底部Tab栏Bean
 */
public class BottomNavTab implements Serializable{

    private boolean isIconFromNet;

    private final String tabName;
    private String tabNormalIconUrl;
    private String tabSelectedIconUrl;
    private int tabNormalResid;
    private int tabSelectedResid;

    public BottomNavTab(String tabName, int tabNormalResid, int tabSelectedResid) {
        this.tabName = tabName;
        this.tabNormalResid = tabNormalResid;
        this.tabSelectedResid = tabSelectedResid;
        this.isIconFromNet=false;
    }

    public BottomNavTab(String tabName, String tabNormalIconUrl,String tabSelectedIconUrl) {
        this.tabName = tabName;
        this.tabNormalIconUrl = tabNormalIconUrl;
        this.tabSelectedIconUrl = tabSelectedIconUrl;

        if(!TextUtils.isEmpty(tabNormalIconUrl)&&(tabNormalIconUrl.startsWith("http://")||tabNormalIconUrl.startsWith("https://"))){
            isIconFromNet =true;
        }
    }

    public String getTabName() {
        return tabName;
    }

    public String getTabNormalIconUrl() {
        return tabNormalIconUrl;
    }

    public String getTabSelectedIconUrl() {
        return tabSelectedIconUrl;
    }

    public int getTabNormalResid() {
        return tabNormalResid;
    }

    public int getTabSelectedResid() {
        return tabSelectedResid;
    }

    public boolean isIconFromNet() {
        return isIconFromNet;
    }
}
