// Stand-in for the Umeng share SDK's PlatformConfig (not served by any registry here): it keeps
// the WeChat app id the app registers; no share service is reached.
package com.umeng.socialize;

public class PlatformConfig {

    private static String weixinAppId;
    private static String weixinAppSecret;

    public static void setWeixin(String appId, String appSecret) {
        weixinAppId = appId;
        weixinAppSecret = appSecret;
    }
}
