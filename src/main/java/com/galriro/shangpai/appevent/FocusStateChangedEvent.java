/*
 * Carries a follow-state change for one related user: that user's id and whether they are now
 * followed, set at construction and readable or replaceable through accessors.
 */
package com.galriro.shangpai.appevent;

/**
 * 关注状态发生变化事件
 */
public class FocusStateChangedEvent {

    private int relativeId;
    private boolean isFocus;

    public FocusStateChangedEvent(int relativeUserId, boolean isFocus) {
        this.relativeId = relativeUserId;
        this.isFocus = isFocus;
    }

    public int getRelativeId() {
        return relativeId;
    }

    public void setRelativeId(int relativeId) {
        this.relativeId = relativeId;
    }

    public boolean isFocus() {
        return isFocus;
    }

    public void setIsFocus(boolean isFocus) {
        this.isFocus = isFocus;
    }
}
