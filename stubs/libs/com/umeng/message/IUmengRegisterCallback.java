/*
 * Stand-in for the Umeng push SDK's IUmengRegisterCallback (not served): told the device token
 * once PushAgent.enable has registered.
 */
package com.umeng.message;

public interface IUmengRegisterCallback {

    void onRegistered(String registrationId);
}
