/*
 * Runs the user's fund portfolio screen, switching between a creation form (ly1) and a WebView
 * portfolio list (ly2) according to whether the server reports a portfolio id. initData fetches
 * the list. When there is an id, it stores id and groupname and calls initWebView, which loads the
 * page with that id and the saved token and gives the page AAJavaScriptinterface as "android". The
 * page uses that interface to open the add, edit, detail and user-edit screens, and
 * onActivityResult reloads the WebView when they come back with the expected result codes. On the
 * form path the user picks and uploads an icon, then addGroup creates the user info and the
 * portfolio and runs initData again.
 */
package com.talbelia.fund.activity.group;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.talbelia.fund.R;
import com.talbelia.fund.base.BaseActivity;
import com.talbelia.fund.retrofit.RetrofitManager;
import com.talbelia.fund.retrofit.invoker.MineInvoker;
import com.talbelia.fund.retrofit.invoker.UserServiceInvoker;
import com.talbelia.fund.utils.BitmapUtil;
import com.talbelia.fund.utils.Logger;
import com.talbelia.fund.utils.MyToast;
import com.talbelia.fund.utils.ShareUtil;
import com.talbelia.fund.utils.SharedPreferencesUtil;
import com.talbelia.fund.utils.StringUtil;
import com.talbelia.fund.view.PercentLinearLayout;
import com.talbelia.fund.view.WebImageView;
import com.yuyh.library.imgsel.ImageLoader;
import com.yuyh.library.imgsel.ImgSelActivity;
import com.yuyh.library.imgsel.ImgSelConfig;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActGroup extends BaseActivity{

    @BindView(R.id.refreshlayout)
    SwipeRefreshLayout refreshlayout;
    /**
     * Both close buttons simply finish; unlike the fund manager screens, there is no stepping back
     * through WebView history.
     */
    @OnClick(R.id.iv_close)
    void close(){
        finish();
    }
    @OnClick(R.id.iv_close1)
    void back(){
        finish();
    }

    /**
     * Hidden while no id is known; it is shown only when initData finds an id or addGroup
     * succeeds.
     */
    @BindView(R.id.iv_share)
    ImageView iv_share;


    @OnClick(R.id.iv_share)
    void share(){
        // Builds the share address from the current id and uses groupname in the title; both stay
        // null until initData has read them.
        ShareUtil.shareUrl("http://www.fundsite.example/h5/index.html#/group_list?id="+id,groupname+"的组合", this);
    }

    @BindView(R.id.webview)
    WebView webView;

    /**
     * ly1 is the creation form and ly2 holds the portfolio WebView; each branch that changes them
     * shows one and hides the other.
     */
    @BindView(R.id.ly1)
    PercentLinearLayout ly1;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_bankname)
    EditText et_bankname;
    @BindView(R.id.et_groupname)
    EditText et_groupname;
    @BindView(R.id.select_icon)
    WebImageView iv_select_icon;
    @BindView(R.id.ly2)
    PercentLinearLayout ly2;

    /**
     * Filled from the portfolio response in initData; used for the share title and passed on to
     * the detail screen.
     */
    private String groupname;

    @OnClick(R.id.select_icon)
    void select_icon(){
        // Opens the picker for a single image, with the camera allowed and a 1:1 crop at the 200
        // by 200 size given. The result comes back to onActivityResult under request code 0x111.
        ImgSelActivity.startActivity(this, new ImgSelConfig.Builder(this, loader)
                .multiSelect(false)
                .btnText("Confirm")
                .btnTextColor(Color.WHITE)
                .statusBarColor(Color.parseColor("#3F51B5"))
                .backResId(R.drawable.ic_back)
                .title("Images")
                .titleColor(Color.WHITE)
                .titleBgColor(Color.parseColor("#3F51B5"))
                .allImagesText("All Images")
                .needCrop(true)
                .cropSize(1, 1, 200, 200)
                .needCamera(true)
                .maxNum(9)
                .build(), 0x111);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker branch checks the request code and non-null data only. Each of the other
        // three also requires the result code its child screen sets; for ActGroupAdd that code is
        // 0x121.
        if (requestCode == 0x111 && data != null) {
            // The picker returns the chosen paths under the key "result", and only the first entry
            // is used.
            List<String> pathList = data.getStringArrayListExtra("result");

            // The upload runs asynchronously; the preview below is set at once from the local
            // file, whatever the upload returns.
            MineInvoker.uploadIcon(new Callback<Map<String, Object>>() {
                @Override
                public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {
                    Map<String, Object> map = response.body();
                    if (map != null && StringUtil.isResponseCodeOK(map.get("code"))) {
                        MyToast.toast("上传头像成功", Toast.LENGTH_SHORT);
                        // imgUrl keeps the path exactly as the server returned it, and addGroup
                        // sends that value.
                        imgUrl = (String) ((Map)map.get("data")).get("url");
                        // The saved value is the Retrofit base URL followed directly by the
                        // returned path, e.g. base B and path p give Bp; onCreate reloads the icon
                        // from this key.
                        SharedPreferencesUtil.putString("GROUP_ICON", RetrofitManager.getRetrofitManager().getRetrofit().baseUrl()+imgUrl);

                    }
                }

                @Override
                public void onFailure(Call<Map<String, Object>> call, Throwable t) {
                    Logger.e("nana", t.getMessage());
                }
            }, pathList.get(0));

            // Shows the picked file straight away through BitmapUtil, without waiting for the
            // upload.
            Bitmap bitmap = BitmapUtil.getRightBitmapWithImageView(pathList.get(0), iv_select_icon);
            iv_select_icon.setImageBitmap(bitmap);
        }else if(requestCode == 0x133 && resultCode == 0x121){
            // A successful return from ActGroupAdd reloads the current page.
            webView.reload();
        }else if(requestCode == 0x144 && resultCode == 0x555){
            webView.reload();
        }else if(requestCode == 0x999 && resultCode == 0x998){
            webView.reload();
        }
    }


    /**
     * Glide-backed loader handed to the picker, which uses it to draw an image path into an
     * ImageView.
     */
    private ImageLoader loader = new ImageLoader() {
        @Override
        public void displayImage(Context context, String path, ImageView imageView) {
            Glide.with(context).load(path).into(imageView);
        }
    };

    /**
     * Icon path from the last successful upload; it stays null if none has succeeded, and addGroup
     * sends it unchanged.
     */
    private String imgUrl;
    @OnClick(R.id.donext)
    void addGroup(){
        // Rejects counts outside 1 to 16 as measured by StringUtil.getCharNum, e.g. a count of 0
        // or 17 stops here with a toast.
        int charNum = StringUtil.getCharNum(et_name.getText().toString());
        if(charNum > 16 || charNum < 1){
            MyToast.toast("昵称不能为空且不大于8个汉字长度", Toast.LENGTH_SHORT);
            return;
        }

        // Allows only one or more ASCII letters, digits, underscores and characters in the CJK
        // range U+4E00 to U+9FA5; a space or hyphen fails.
        if(!et_name.getText().toString().matches("^[a-zA-Z0-9_\\u4e00-\\u9fa5]+$")){
            MyToast.toast("昵称只能由中文、字母、数字、下划线组成", Toast.LENGTH_SHORT);
            return;
        }

        // Sends nickname, bank name, icon path and group name in one request. On success the form
        // is hidden and initData runs again to get the new id and open the list page.
        UserServiceInvoker.addUserInfoAndPortfolio(new Callback<Map<String, Object>>() {
            @Override
            public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {
                Map<String, Object>map = response.body();
                if(map != null && StringUtil.isResponseCodeOK(map.get("code"))){
                    MyToast.toast("您的组合创建成功", Toast.LENGTH_SHORT);
                    ly1.setVisibility(View.GONE);
                    ly2.setVisibility(View.VISIBLE);
                    iv_share.setVisibility(View.VISIBLE);
                    initData();
                }else{
                    MyToast.toast("添加组合失败，请稍后重试", Toast.LENGTH_SHORT);
                }

            }

            @Override
            public void onFailure(Call<Map<String, Object>> call, Throwable t) {
                MyToast.toast("添加组合失败，请稍后重试", Toast.LENGTH_SHORT);
            }
        }, et_name.getText().toString(), et_bankname.getText().toString(), imgUrl, et_groupname.getText().toString());
    }



    /**
     * data holds the response's data map and rows its rows list, both from the last successful
     * initData.
     */
    private Map<String, Object> data;
    private List<Map<String, Object>> rows;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_group);
        ButterKnife.bind(this);

        // Retrofit delivers this request's callback later on the main thread, after the refresh
        // setup below has run.
        initData();
        Logger.ee(SharedPreferencesUtil.getString("GROUP_ICON"));
        // An icon address saved by an earlier upload pre-fills the preview.
        if(SharedPreferencesUtil.getString("GROUP_ICON") != null){
            iv_select_icon.setImageURL(SharedPreferencesUtil.getString("GROUP_ICON"));
        }

        refreshlayout.setColorSchemeColors(getResources().getColor(R.color.common_orange),getResources().getColor(R.color.green), getResources().getColor(R.color.home_page_blue), getResources().getColor(R.color.balance_item_red));
        // Pull to refresh just runs initData again, and both of its callbacks stop the spinner.
        refreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });

        // Always report the child as scrollable, so the pull gesture stays with the web content
        refreshlayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(SwipeRefreshLayout parent, @Nullable View child) {
                return true;
            }
        });
    }

    /**
     * Stays null until a portfolio response carries an id; share and initWebView read it.
     */
    private String id = null;
    private void initData() {
        UserServiceInvoker.getPortfolioList(new Callback<Map<String, Object>>() {
            @Override
            public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {
                // Stopped before the body is checked, so the spinner ends on every response,
                // including error codes.
                refreshlayout.setRefreshing(false);
                Map<String, Object> map = response.body();
                if (map != null && StringUtil.isResponseCodeOK(map.get("code"))) {
                    data = (Map<String, Object>) map.get("data");
                    rows = (List<Map<String, Object>>) map.get("rows");

                    // Without an id, the form is shown and sharing is hidden.
                    if(data.get("id") == null){
                        ly2.setVisibility(View.GONE);
                        ly1.setVisibility(View.VISIBLE);
                        iv_share.setVisibility(View.GONE);
                    }else{
                        // A value that is not a String throws ClassCastException here; it is
                        // logged, and the list is still shown with whatever id held before.
                        try {
                            id = (String)data.get("id");
                            groupname = (String)data.get("name");

                        }catch (Exception e){
                            Logger.ee(e.getMessage());
                        }
                        ly1.setVisibility(View.GONE);
                        ly2.setVisibility(View.VISIBLE);
                        iv_share.setVisibility(View.VISIBLE);
                        // Each successful refresh that has an id runs initWebView again, which
                        // registers the interface again and reloads the page.
                        initWebView();
                    }
                }
            }

            @Override
            public void onFailure(Call<Map<String, Object>> call, Throwable t) {
                refreshlayout.setRefreshing(false);
                MyToast.toast("组合列表获取失败", Toast.LENGTH_SHORT);
            }
        });
    }


    private String url;
    private void initWebView() {
        // With id 7 and token t, the query ends in "group_list?id=7&token=t".
        url = "https://www.fundsite.example/h5/index.html#/group_list?id="+id+"&token="+ SharedPreferencesUtil.getString("token");

        // Added before loadWebView so the page can reach "android" on this load.
        webView.addJavascriptInterface(new AAJavaScriptinterface(), "android");

        webView.getSettings().setSupportZoom(true);
        loadWebView(webView, url);
    }


    /**
     * Methods the page calls through the "android" object. WebView runs them on its JavaScript
     * bridge thread, and each one only builds an Intent and starts an activity. The request codes
     * match onActivityResult: 0x144 for list edit, 0x133 for add and 0x999 for user edit, while
     * the detail screen is started without expecting a result.
     */
    private class AAJavaScriptinterface {

        @JavascriptInterface
        public void editList(){
            Intent intent = new Intent(ActGroup.this,ActGroupListEdit.class);
            startActivityForResult(intent, 0x144);
        }

        @JavascriptInterface
        public void addGroup(){
            Intent intent = new Intent(ActGroup.this,ActGroupAdd.class);
            startActivityForResult(intent, 0x133);
        }

        @JavascriptInterface
        public void goToGroupDetail(String url){
            Intent intent = new Intent(ActGroup.this,ActGroupDetail.class);
            // The page's argument is passed on under the extra key "id", together with the current
            // groupname.
            intent.putExtra("id",url);
            intent.putExtra("groupname",groupname);
            startActivity(intent);
        }

        @JavascriptInterface
        public void editUser(String imgUrl, String name, String address) {
            Intent intent = new Intent(ActGroup.this,ActGroupUserEdit.class);
            intent.putExtra("imgurl",imgUrl);
            intent.putExtra("name",name);
            intent.putExtra("address",address);
            startActivityForResult(intent, 0x999);
        }
    }

}
