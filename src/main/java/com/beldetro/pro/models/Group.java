/*
 * Model of a group, identified only by its guid string.
 */
package com.beldetro.pro.models;

public class Group {

    private String guid;

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }
}
