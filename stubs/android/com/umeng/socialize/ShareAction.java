// Stand-in for the Umeng share SDK's ShareAction (not served by any registry here). It cannot
// reach a real share service: open() records what is shared (read it with getLastOpened()) and
// reports to the listener as a share to the first platform of the display list that went through.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ShareAction {

    private static volatile ShareAction lastOpened;

    private final Activity activity;
    private UMWeb media;
    private List<SHARE_MEDIA> displayList = new ArrayList<>();
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMWeb web) {
        this.media = web;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        this.displayList = new ArrayList<>(Arrays.asList(platforms));
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Shares the media: records this action as the last one opened, then tells the listener
     * onStart and onResult for the first platform offered.
     */
    public void open() {
        lastOpened = this;
        SHARE_MEDIA platform = displayList.isEmpty() ? null : displayList.get(0);
        if (listener != null) {
            listener.onStart(platform);
            listener.onResult(platform);
        }
    }

    /** The last ShareAction opened in this process, or null. */
    public static ShareAction getLastOpened() {
        return lastOpened;
    }

    /** The shared link: its url, title, description and thumbnail. */
    public UMWeb getMedia() {
        return media;
    }

    public List<SHARE_MEDIA> getDisplayList() {
        return Collections.unmodifiableList(displayList);
    }
}
