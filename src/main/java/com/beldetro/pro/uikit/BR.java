/*
 * Defines nine fixed int constants numbered 0 through 8, with _all as 0, each name holding a
 * distinct id.
 */
package com.beldetro.pro.uikit;

public class BR {

    public final static int _all = 0;
    public static final int call = 1;
    public static final int userList = 2;
    public static final int ItemClicklistener = 3;
    public static final int conversationList = 4;
    public static final int user = 5;
    public static final int conversation = 6;
    public static final int group = 7;
    public static final int viewmodel = 8;
}
