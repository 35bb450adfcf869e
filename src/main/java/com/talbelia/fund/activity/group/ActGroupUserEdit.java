/*
 * Edits a profile's icon, name and bank name, then submits them. onCreate fills the fields from
 * the "imgurl", "name" and "address" extras. Tapping the icon opens an image picker; the chosen
 * image is uploaded at once, and the url the server returns replaces imgUrl. submit checks the
 * name, strips the server base URL from imgUrl and sends the edit; on success it closes with
 * result 2456, which ActGroupDetail takes as its cue to reload.
 */
package com.talbelia.fund.activity.group;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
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
import com.talbelia.fund.utils.SharedPreferencesUtil;
import com.talbelia.fund.utils.StringUtil;
import com.talbelia.fund.view.WebImageView;
import com.yuyh.library.imgsel.ImageLoader;
import com.yuyh.library.imgsel.ImgSelActivity;
import com.yuyh.library.imgsel.ImgSelConfig;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActGroupUserEdit extends BaseActivity {
    @BindView(R.id.select_icon)
    WebImageView iv_select_icon;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_bankname)
    EditText et_bankname;


    /**
     * The picker displays images through this callback, which loads each path with Glide.
     */
    private ImageLoader loader = new ImageLoader() {
        @Override
        public void displayImage(Context context, String path, ImageView imageView) {
            Glide.with(context).load(path).into(imageView);
        }
    };

    @OnClick(R.id.select_icon)
    void select_icon() {
        // Single image, cropped to a 1:1 square with 200 by 200 output, with a camera entry; the
        // result comes back to onActivityResult under IMGSELFLAG.
        ImgSelActivity.startActivity(this, new ImgSelConfig.Builder(this, loader)
                        // 是否多选
                        .multiSelect(false)
                        // 确定按钮文字
                        .btnText("Confirm")
                        // 确定按钮文字颜色
                        .btnTextColor(Color.WHITE)
                        // 状态栏颜色
                        .statusBarColor(Color.parseColor("#3F51B5"))
                        // 返回图标ResId
                        .backResId(R.drawable.ic_back)
                        // 标题
                        .title("Images")
                        // 标题文字颜色
                        .titleColor(Color.WHITE)
                        // 标题背景色
                        .titleBgColor(Color.parseColor("#3F51B5"))
                        // 全部图片文字
                        .allImagesText("All Images")
                        // 开启裁剪功能
                        .needCrop(true)
                        // 裁剪比例与尺寸
                        .cropSize(1, 1, 200, 200)
                        // 显示拍照入口
                        .needCamera(true)
                        // 最多选择数量
                        .maxNum(9)
                        .build(),
                IMGSELFLAG);
    }

    private static final int IMGSELFLAG = 0x111;
    /**
     * Icon URL: the "imgurl" extra at start, then the path returned by each successful upload.
     */
    private String imgUrl;

    @OnClick(R.id.iv_close)
    void close() {
        finish();
    }

    @OnClick(R.id.submit)
    void submit() {
        String url_s = null;
        try {
            // replace strips the base URL where present, so a full URL from the intent becomes
            // relative and an uploaded path passes through unchanged; if imgUrl is null, the
            // exception is logged and url_s stays null for the request.
            url_s = imgUrl.replace(RetrofitManager.getRetrofitManager().getRetrofit().baseUrl().toString(), "");
        } catch (Exception e) {
            Logger.ee(e.getMessage());
        }
        // The getCharNum value of the name must be between 1 and 16 inclusive.
        if (StringUtil.getCharNum(et_name.getText().toString()) > 16 || StringUtil.getCharNum(et_name.getText().toString()) < 1) {
            MyToast.toast("昵称不能为空且不大于8个汉字长度", Toast.LENGTH_SHORT);
            return;
        }
        // Allows only ASCII letters, digits, underscore and CJK ideographs U+4E00 to U+9FA5, at
        // least one character; e.g. "abc_12" passes, while "ab c" and "ab-c" fail.
        if (!et_name.getText().toString().matches("^[a-zA-Z0-9_\\u4e00-\\u9fa5]+$")) {
            MyToast.toast("昵称只能由中文、字母、数字、下划线组成", Toast.LENGTH_SHORT);
            return;
        }
        UserServiceInvoker.doEditUserInfo(new Callback<Map<String, Object>>() {
            @Override
            public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {
                Logger.ee(response.toString());
                Map<String, Object> info = response.body();
                if (info == null || !StringUtil.isResponseCodeOK(info.get("code"))) {
                    MyToast.toast("提交失败", Toast.LENGTH_SHORT);
                } else {
                    MyToast.toast("修改成功", Toast.LENGTH_SHORT);

                    Intent intent = new Intent();
                    // 2456 is the result ActGroupDetail checks before reloading its page.
                    setResult(2456, intent);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<Map<String, Object>> call, Throwable t) {
                MyToast.toast("提交失败", Toast.LENGTH_SHORT);
                return;
            }
        }, url_s, et_name.getText().toString(), et_bankname.getText().toString());
    }

    /**
     * 选择图片返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the picker's request is handled here.
        if (requestCode == IMGSELFLAG) {
            // Without a result intent there is nothing to upload.
            if (data == null) {
                return;
            }
            // The picker is configured for a single selection, so only the first path is used.
            final List<String> pathList = data.getStringArrayListExtra("result");
            MineInvoker.uploadIcon(new retrofit2.Callback<Map<String, Object>>() {
                @Override
                public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {
                    Map<String, Object> info = response.body();
                    // On a non-OK reply imgUrl keeps its old value, although the preview below
                    // already shows the new image.
                    if (info == null || !StringUtil.isResponseCodeOK(info.get("code"))) {
                        return;
                    }
                    MyToast.toast("上传头像成功", Toast.LENGTH_SHORT);
                    Map<String, Object> data = (Map<String, Object>) info.get("data");
                    imgUrl = (String) data.get("url");
                    // Stored with the base URL prepended, while imgUrl keeps the relative path
                    // that submit sends.
                    SharedPreferencesUtil.putString("GROUP_ICON", RetrofitManager.getRetrofitManager().getRetrofit().baseUrl() + imgUrl);
                }

                @Override
                public void onFailure(Call<Map<String, Object>> call, Throwable t) {
                    Logger.e("nana", t.getMessage());
                }
            }, pathList.get(0));

            // The preview is set at once from the local file, before the upload reply arrives.
            Bitmap bitmap = BitmapUtil.getRightBitmapWithImageView(pathList.get(0), iv_select_icon);
            iv_select_icon.setImageBitmap(bitmap);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_group_user_edit);
        ButterKnife.bind(this);
        try {
            imgUrl = getIntent().getStringExtra("imgurl");
            // A missing or empty url leaves the icon view as laid out.
            if (imgUrl != null && imgUrl.length() > 0) {
                iv_select_icon.setImageURL(imgUrl);
            }
            et_name.setText(getIntent().getStringExtra("name"));
            // The "address" extra fills the bank name field.
            et_bankname.setText(getIntent().getStringExtra("address"));
        } catch (Exception e) {
            Logger.ee(e.getMessage());
        }
    }
}
