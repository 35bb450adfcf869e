// Stand-in for the Umeng push SDK's UMessage (not served by any registry here).
package com.umeng.message.entity;

/**
 * A pushed message. custom holds the payload the sender put in (the app reads it as JSON).
 */
public class UMessage {

    public String custom;
}
