/*
 * Holds one configuration entry in public fields: an id, a topic, an item key and value, and an
 * integer flag. toString renders all five on one line.
 */
package com.sellario.PVehiclePay.model;

import java.io.Serializable;

public class SysConfig implements Serializable {
    private static final long serialVersionUID = 1L;
    public int id;
    public String topic;
    public String itemkey;
    public String itemvalue;
    public int flag;

    @Override
    public String toString() {
        return "SysConfig{" +
                "id=" + id +
                ", topic='" + topic + '\'' +
                ", itemkey='" + itemkey + '\'' +
                ", itemvalue='" + itemvalue + '\'' +
                ", flag=" + flag +
                '}';
    }
}
