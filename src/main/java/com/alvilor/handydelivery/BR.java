/*
 * Assigns fixed integer ids to bindable names; the InnerBrLookup table in DataBinderMapperImpl
 * maps the same numbers back to these names, so the two must stay in step.
 */
package com.alvilor.handydelivery;

public class BR {
  public static final int _all = 0;

  public static final int call = 1;

  public static final int userList = 2;

  public static final int ItemClicklistener = 3;

  public static final int conversationList = 4;

  public static final int user = 5;

  public static final int conversation = 6;

  public static final int group = 7;

  public static final int viewmodel = 8;
}
