package com.beldetro.pro.models;

/**
 * A message telling that something happened, e.g. action "added": the User it is on was added to
 * the Group it is for.
 */
public class Action extends BaseMessage {

    private String action;
    /**
     * Typed as Object, since it may hold a User or a Group; callers must check the type before
     * casting.
     */
    private Object actionOn;
    private Object actionFor;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public Object getActionOn() {
        return actionOn;
    }

    public void setActionOn(Object actionOn) {
        this.actionOn = actionOn;
    }

    public Object getActionFor() {
        return actionFor;
    }

    public void setActionFor(Object actionFor) {
        this.actionFor = actionFor;
    }
}
