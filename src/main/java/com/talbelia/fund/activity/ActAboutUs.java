/*
 * Simple about screen: it sets its layout, binds views with ButterKnife, finishes on the close
 * icon and opens the dialler with a fixed number when the phone entry is tapped.
 */
package com.talbelia.fund.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talbelia.fund.R;
import com.talbelia.fund.base.BaseActivity;

public class ActAboutUs extends BaseActivity {
    @OnClick(R.id.iv_close)
    void close() {
        finish();
    }

    @OnClick(R.id.phone)
    void call() {
        // ACTION_DIAL only fills in the dialler; the user still places the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel://" + " 0000-00000000"));
        startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_about_us);
        ButterKnife.bind(this);
    }
}
