/*
 * Sets the act_question layout and then binds it, in that order so the iv_close lookup finds its
 * view; close finishes the screen at once, with no web history to walk back through.
 */
package com.talbelia.fund.activity;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talbelia.fund.R;
import com.talbelia.fund.base.BaseActivity;

/**
 * 问题页：只有标题栏和关闭（它的绑定只绑定 iv_close，应用里没有页面启动它）
 */
public class ActQuestion extends BaseActivity {

    @OnClick(R.id.iv_close)
    void close() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_question);
        ButterKnife.bind(this);
    }
}
