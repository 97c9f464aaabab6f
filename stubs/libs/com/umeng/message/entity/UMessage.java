/*
 * Stand-in for the Umeng push SDK's UMessage (not served): a push message with a title, a text
 * and a custom payload (JSON text in this app).
 */
package com.umeng.message.entity;

public class UMessage {

    public String title;
    public String text;
    public String custom;

    public UMessage(String title, String text, String custom) {
        this.title = title;
        this.text = text;
        this.custom = custom;
    }
}
