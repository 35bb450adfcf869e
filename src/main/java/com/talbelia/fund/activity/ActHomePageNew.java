/*
 * Hosts the app's bottom tab bar and swaps content in a single container. A tab tap reaches a
 * bound click method and then onClick, which resets every tab icon and label to the unselected
 * look. It then calls setSelect, which hides every known fragment, adds or shows the chosen one,
 * and highlights its tab in one transaction. setSelect, hideFragment and onAttachFragment share
 * the fragment fields; onAttachFragment fills them when the fragment manager reattaches instances.
 * The third tab opens a separate info screen instead of a fragment, and onResume falls back to
 * home when the user returns.
 */
package com.talbelia.fund.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talbelia.fund.R;
import com.talbelia.fund.fragment.FmAsk;
import com.talbelia.fund.fragment.FmHomePage;
import com.talbelia.fund.fragment.FmMe;
import com.talbelia.fund.fragment.FmSelf;
import com.talbelia.fund.view.PercentLinearLayout;
import com.umeng.message.PushAgent;

import kr.co.namee.permissiongen.PermissionGen;

public class ActHomePageNew extends FragmentActivity {
    @BindView(R.id.lyt_main_content)
    PercentLinearLayout main_content;
    @BindView(R.id.tab_home)
    PercentLinearLayout tab_home;
    @BindView(R.id.tab_self)
    PercentLinearLayout tab_self;
    @BindView(R.id.tab_ask)
    PercentLinearLayout tab_ask;
    @BindView(R.id.tab_me)
    PercentLinearLayout tab_me;
    @BindView(R.id.home_iv)
    ImageView home_iv;
    @BindView(R.id.home_tv)
    TextView home_tv;
    @BindView(R.id.self_iv)
    ImageView self_iv;
    @BindView(R.id.self_tv)
    TextView self_tv;
    @BindView(R.id.ask_iv)
    ImageView ask_iv;
    @BindView(R.id.ask_tv)
    TextView ask_tv;
    @BindView(R.id.me_iv)
    ImageView me_iv;
    @BindView(R.id.me_tv)
    TextView me_tv;
    /**
     * Each fragment field stays null until its tab is first chosen or the fragment manager
     * reattaches an instance; null tells setSelect to add a new fragment rather than show the kept
     * one.
     */
    private FmHomePage fmHomePage;//首页
    private FmSelf fmSelf;//自选
    private FmAsk fmAsk;//问问
    private FmMe fmme;//我
    /**
     * Tab indices passed to setSelect; INDEX_ASK has no fragment case in setSelect and launches an
     * activity instead.
     */
    private static final int INDEX_HOME = 0;
    private static final int INDEX_SELF = 1;
    private static final int INDEX_ASK = 2;
    private static final int INDEX_ME = 3;
    /**
     * Holds the transaction from the most recent setSelect call; each call begins and commits a
     * fresh one.
     */
    private FragmentTransaction transaction;
    /**
     * Last index handed to setSelect; onResume reads it to leave the ask index, which shows no
     * content of its own.
     */
    private int INDEX = INDEX_HOME;//标志位

    /**
     * All four tab handlers forward to onClick, which branches on the clicked view's id.
     */
    @OnClick(R.id.tab_home)
    void click_home(View view) {
        onClick(view);
    }

    @OnClick(R.id.tab_self)
    void click_self(View view) {
        onClick(view);
    }

    @OnClick(R.id.tab_ask)
    void click_ask(View view) {
        onClick(view);
    }

    @OnClick(R.id.tab_me)
    void click_me(View view) {
        onClick(view);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back does not finish this screen: the task is sent to the background, and with false
        // this only happens when this activity is the root of its task; the key is consumed either
        // way.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(false);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_home_page_new);
        ButterKnife.bind(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        PushAgent.getInstance(this).onAppStart();
        // Home is selected at creation, so the first screen is committed at once; if
        // onAttachFragment has already refilled the field, this shows that instance instead of
        // adding a second.
        setSelect(INDEX_HOME);
        initClick();
        // Runtime permission requests only apply from Android 6.0, so older versions skip them.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            minecheckPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA,
                    Manifest.permission.CALL_PHONE,
                    Manifest.permission.READ_PHONE_STATE
            );
        }
    }

    /**
     * Requests every given permission under request code 100; the outcome returns through
     * onRequestPermissionsResult.
     */
    public void minecheckPermissions(String... permissions) {
        PermissionGen.with(this)
                .addRequestCode(100)
                .permissions(permissions)
                .request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The raw result must be forwarded for PermissionGen to match it to request code 100 and
        // report the granted and denied permissions.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }



    //选中一个
    private void setSelect(int i) {
        // The index is recorded before anything else so onResume can detect the ask tab even
        // though that case adds no fragment.
        INDEX = i;
        // Every existing fragment is hidden first, leaving only the chosen one visible; moving
        // from home to self hides fmHomePage and shows or adds fmSelf in the same commit.
        transaction = getSupportFragmentManager().beginTransaction();
        hideFragment(transaction);
        switch (i) {
            case INDEX_HOME:
                home_iv.setImageResource(R.drawable.icon_home_s);
                home_tv.setTextColor(getResources().getColor(R.color.icon_blue));
                // The first visit adds a new fragment to the container; later visits only show the
                // kept instance, so its state survives tab changes.
                if (fmHomePage == null) {
                    fmHomePage = new FmHomePage();
                    transaction.add(R.id.lyt_main_content, fmHomePage);
                } else {
                    transaction.show(fmHomePage);
                }
                break;
            case INDEX_SELF:
                self_iv.setImageResource(R.drawable.icon_self_s);
                self_tv.setTextColor(getResources().getColor(R.color.icon_blue));

                if (fmSelf == null) {
                    fmSelf = new FmSelf();
                    transaction.add(R.id.lyt_main_content, fmSelf);
                } else {
                    // Only the self tab is asked to refresh its data when shown again; the other
                    // tabs come back as they were left.
                    fmSelf.updateData();
                    transaction.show(fmSelf);
                }
                break;
            case INDEX_ASK: {
                // The ask tab starts the info activity instead of showing a fragment; the
                // transaction still commits with everything hidden, and onResume restores home
                // when the user comes back.
                startActivity(new Intent(ActHomePageNew.this, ActInfo.class));
            }
            break;
            case INDEX_ME:
                me_iv.setImageResource(R.drawable.icon_me_s);
                me_tv.setTextColor(getResources().getColor(R.color.icon_blue));
                if (fmme == null) {
                    fmme = new FmMe();
                    transaction.add(R.id.lyt_main_content, fmme);
                } else {
                    transaction.show(fmme);
                }
                break;

            default:
                break;
        }
        // Every branch, including the ask and default cases, reaches this commit, so no
        // transaction is left open.
        transaction.commit();
    }

    /**
     * Hides each fragment field that is non-null and skips those never created, so it works
     * whichever tabs have been visited.
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (fmAsk != null) {
            transaction.hide(fmAsk);
        }
        if (fmSelf != null) {
            transaction.hide(fmSelf);
        }
        if (fmHomePage != null) {
            transaction.hide(fmHomePage);
        }
        if (fmme != null) {
            transaction.hide(fmme);
        }
    }

    private void initClick() {
    }

    /**
     * Resetting all four tabs first leaves the highlight that setSelect applies as the only one;
     * an id other than the four tabs only resets the bar and selects nothing.
     */
    public void onClick(View v) {
        resetImg();
        switch (v.getId()) {
            case R.id.tab_home:
                setSelect(INDEX_HOME);
                break;
            case R.id.tab_self:
                setSelect(INDEX_SELF);
                break;
            case R.id.tab_ask:
                setSelect(INDEX_ASK);
                break;
            case R.id.tab_me:
                setSelect(INDEX_ME);
                break;
            default:
                break;
        }
    }

    private void resetImg() {
        home_iv.setImageResource(R.drawable.icon_home_uns);
        self_iv.setImageResource(R.drawable.icon_self_uns);
        ask_iv.setImageResource(R.drawable.icon_ask_uns);
        me_iv.setImageResource(R.drawable.icon_me_uns);

        home_tv.setTextColor(getResources().getColor(R.color.txt_a_1));
        self_tv.setTextColor(getResources().getColor(R.color.txt_a_1));
        ask_tv.setTextColor(getResources().getColor(R.color.txt_a_1));
        me_tv.setTextColor(getResources().getColor(R.color.txt_a_1));
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Fragments restored after the activity is recreated are attached again here; capturing
        // them stops setSelect from adding duplicates. A field is set only while it is still null,
        // and each call assigns at most one field, the first match in this chain.
        if (fmHomePage == null && fragment instanceof FmHomePage) {
            fmHomePage = (FmHomePage) fragment;
        } else {
            if (fmSelf == null && fragment instanceof FmSelf) {
                fmSelf = (FmSelf) fragment;
            } else {
                if (fmAsk == null && fragment instanceof FmAsk) {
                    fmAsk = (FmAsk) fragment;
                } else {
                    if (fmme == null && fragment instanceof FmMe) {
                        fmme = (FmMe) fragment;
                    }
                }

            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result goes to the home fragment; it is non-null after onCreate because
        // setSelect(INDEX_HOME) creates it.
        fmHomePage.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back from the info screen leaves INDEX at the ask tab with an empty container, so
        // home is selected again; the ask icon is never highlighted, so no reset is needed.
        if (INDEX==INDEX_ASK){
            setSelect(INDEX_HOME);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

}
