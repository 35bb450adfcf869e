/*
 * Extends ViewFlipper, so only one child line is visible at a time. init fixes the flip interval
 * and slide-up animations once per instance. addNotice then rebuilds the children, one TextView
 * per notice, each holding its own id for its click listener. The handler is read only when a line
 * is tapped, so setHandler may be called before or after addNotice.
 */
package com.talbelia.fund.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.talbelia.fund.R;

import java.util.List;
import java.util.Map;

/**
 * A one-line notice board that flips upward through the titles of the given notices. A tap on a
 * notice sends message 0x999 to the handler, with the notice's "id" in the message data.
 */
public class NoticeView extends ViewFlipper {

    /**
     * Both values are in milliseconds: a new line every 3 s, each slide taking 0.5 s.
     */
    private static final int FLIP_INTERVAL = 3000;
    private static final int ANIM_DURATION = 500;

    private Handler handler;

    public NoticeView(Context context) {
        super(context);
        init();
    }

    public NoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setFlipInterval(FLIP_INTERVAL);
        // The incoming line starts one own height below (Y 1) and moves to 0, while the outgoing
        // one moves from 0 to one height above (Y -1). Both use the same duration, so the two
        // lines slide up together.
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(ANIM_DURATION);
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        out.setDuration(ANIM_DURATION);
        setInAnimation(in);
        setOutAnimation(out);
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Replaces the shown notices with one line per map, showing its "title"; "id" is what a tap
     * sends.
     */
    public void addNotice(List<Map<String, String>> notices) {
        // Old lines are removed first, so a null list leaves the board empty rather than showing
        // the previous notices.
        removeAllViews();
        if (notices == null) {
            return;
        }
        for (Map<String, String> notice : notices) {
            // Captured per notice for its listener; a map with no "id" makes the tap send null.
            final String id = notice.get("id");
            TextView textView = new TextView(getContext());
            textView.setText(notice.get("title"));
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setTextColor(getResources().getColor(R.color.txt_a_1));
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no handler set, taps are ignored.
                    if (handler != null) {
                        // The handler recognises a notice tap by what == 0x999 and reads the id
                        // from getData().
                        Message message = handler.obtainMessage(0x999);
                        Bundle data = new Bundle();
                        data.putString("id", id);
                        message.setData(data);
                        handler.sendMessage(message);
                    }
                }
            });
            // MATCH_PARENT makes each line fill the whole board, so the flipper shows exactly one
            // notice.
            addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }
}
