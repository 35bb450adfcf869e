// Stand-in for the Umeng push SDK's IUmengRegisterCallback (not served by any registry here).
package com.umeng.message;

/**
 * Told the outcome of PushAgent.register.
 */
public interface IUmengRegisterCallback {

    void onSuccess(String deviceToken);

    void onFailure(String code, String message);
}
