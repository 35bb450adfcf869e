/*
 * Opens the Umeng share panel for a web page, using the given title, a blank description and the
 * app icon as thumbnail. The panel offers WeChat, WeChat Moments, QZone, QQ and a "more" option.
 * Results from every share go to one static listener, which reports success, error or cancel with
 * a toast.
 */
package com.talbelia.fund.utils;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.talbelia.fund.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareUtil {
    public static void shareUrl(String url, String title, Activity activity){
        String newUrl = url.replace("http://www.fund-app.example/h5/index.html#/", "http://www.fund-app.example/h5/index.html#/");
        UMWeb web = new UMWeb(newUrl);
        web.setTitle(title);//标题
        web.setDescription("   ");
        // The thumbnail bitmap is decoded from resources again on each call.
        web.setThumb(new UMImage(activity, BitmapFactory.decodeResource(activity.getResources(), R.mipmap.app_icon)));
        new ShareAction(activity).withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QZONE, SHARE_MEDIA.QQ, SHARE_MEDIA.MORE)
                .setCallback(shareListener).open();
    }

    /**
     * One listener is shared by all shareUrl calls. onStart does nothing, and onError adds the
     * throwable's message to the toast text.
     */
    public static UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            MyToast.toast("成功了",Toast.LENGTH_LONG);

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            MyToast.toast("失败"+throwable.getMessage(),Toast.LENGTH_LONG);
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            MyToast.toast("取消分享",Toast.LENGTH_LONG);
        }
    };
}
