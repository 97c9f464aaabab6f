package com.galriro.shangpai.appevent;

/**
 * 消息状态变化事件：type为消息分类（0消息、1通知、2系统），hasNewMessage表示该分类有未读消息
 */
public class MessageStatusChangeEvent {

    /**
     * 收到新消息，各消息列表重新加载。Its type names no category, so no category's dot changes on
     * it; the lists post their own events once reloaded.
     */
    public static final MessageStatusChangeEvent NewMsgArrivedEvent = new MessageStatusChangeEvent();

    static {
        NewMsgArrivedEvent.setType(-1);
        NewMsgArrivedEvent.setHasNewMessage(true);
    }

    private int type;
    private boolean hasNewMessage;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isHasNewMessage() {
        return hasNewMessage;
    }

    public void setHasNewMessage(boolean hasNewMessage) {
        this.hasNewMessage = hasNewMessage;
    }
}
