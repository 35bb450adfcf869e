/*
 * Lets the user edit the nickname and phone number and change the profile icon. On start it shows
 * a stored icon file if one exists and loads the current nickname and phone from the server. Text
 * edits go through an inner dialog class. Each dialog checks the input, calls
 * MineInvoker.editUser, and on success posts a Message to its own Handler, which refreshes the
 * outer TextViews. Picking an icon opens the image selector under REQUEST_CODE. The returned path
 * is previewed at once and uploaded. The picked file is copied to FileUtil.getIconPath only after
 * the upload succeeds.
 */
package com.talbelia.fund.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.talbelia.fund.R;
import com.talbelia.fund.base.BaseActivity;
import com.talbelia.fund.retrofit.MineCallBack;
import com.talbelia.fund.retrofit.invoker.MineInvoker;
import com.talbelia.fund.utils.BitmapUtil;
import com.talbelia.fund.utils.FileUtil;
import com.talbelia.fund.utils.Logger;
import com.talbelia.fund.utils.MyToast;
import com.talbelia.fund.utils.SnackBarUtil;
import com.talbelia.fund.utils.StringUtil;
import com.yuyh.library.imgsel.ImageLoader;
import com.yuyh.library.imgsel.ImgSelActivity;
import com.yuyh.library.imgsel.ImgSelConfig;

import java.io.File;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActMineEdit extends BaseActivity {
    /**
     * These values match the nickname and telephone codes of the profile screen, so the same
     * editUser argument layout applies. Here they are private constants used as switch labels.
     */
    private static final int nickname=1;
    private static final int telephone=3;
    private ImageLoader loader;
    public ActMineEdit()
    {
        // The selector library needs an ImageLoader to draw its thumbnails. This one loads each
        // path with Glide.
        loader = new ImageLoader() {
            @Override
            public void displayImage(Context context, String path, ImageView imageView) {
                //Glide加载图片简单用法
                Glide.with(context).load(path).into(imageView);
            }
        };
    }
    @BindView(R.id.tv_mine_nickname)
    TextView tv_mine_nickname;
    @BindView(R.id.tv_mine_mobile)
    TextView tv_mine_mobile;
    @BindView(R.id.icon_img)
    ImageView icon_img;
    @BindView(R.id.icon_txt)
    TextView icon_txt;
    @OnClick(R.id.pick_icon)
    void do_pick_icon(){
        // A single image is selected (multiSelect false), so only the first result path is used.
        // The selector crops it 1:1 to 200x200 and can also take a new photo with the camera.
        ImgSelConfig config = new ImgSelConfig.Builder(
                ActMineEdit.this,
                loader)
                // 是否多选
                .multiSelect(false)
                // 确定按钮文字
                .btnText("Confirm")
                // 确定按钮文字颜色
                .btnTextColor(Color.WHITE)
                // 返回图标ResId
                .backResId(R.drawable.ic_back)
                // 状态栏颜色
                .statusBarColor(Color.parseColor("#3F51B5"))
                .title("Images")
                .titleColor(Color.WHITE)
                .titleBgColor(Color.parseColor("#3F51B5"))
                .allImagesText("All Images")
                .needCrop(true)
                .cropSize(1, 1, 200, 200)
                .needCamera(true)
                .maxNum(9)
                .build();
        // REQUEST_CODE is how onActivityResult recognises the selector's answer.
        ImgSelActivity.startActivity(this, config, REQUEST_CODE);
    }
    @OnClick(R.id.pick_nickname)
    void pick_nickname(){
        new updateProjectDialog("昵称", nickname).showDialog();
    }

    @OnClick(R.id.pick_mobile)
    void pick_mobile(){
        new updateProjectDialog("手机号", telephone).showDialog();
    }

    @OnClick(R.id.iv_close)
    void close(){
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_mine_edit);
        ButterKnife.bind(ActMineEdit.this);
        // setIcon runs after ButterKnife.bind because it writes to icon_img and icon_txt. It also
        // runs before the network call, so a locally stored icon shows right away.
        setIcon();
        MineInvoker.getUserInfo(new Callback<Map<String, Object>>() {
            @Override
            public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {
                try {
                    Map<String,Object> map=response.body();
                    if (StringUtil.isResponseCodeOK(map.get("code"))) {
                        // All four fields are read, but only nickname and telephone are shown on
                        // this screen. An empty string shows the placeholder in the title-bar
                        // colour.
                        String nickname= (String) map.get("nickname");
                        String bankname= (String) map.get("bankname");
                        String telephone=(String) map.get("telephone");
                        String email= (String) map.get("email");
                        if(nickname.equals("")){
                            tv_mine_nickname.setText("未填写");
                            tv_mine_nickname.setTextColor(getResources().getColor(R.color.titlebar_bgcolor));
                        }
                        else{
                            tv_mine_nickname.setText(nickname);
                        }
                          if(telephone.equals("")){
                            tv_mine_mobile.setText("未填写");
                            tv_mine_mobile.setTextColor(getResources().getColor(R.color.titlebar_bgcolor));
                        }
                        else{
                            tv_mine_mobile.setText(telephone);
                        }
                    } else {
                        // Snackbars here are anchored to the main_root view of this layout.
                        SnackBarUtil.showSnackbarShortTime(ActMineEdit.this.findViewById(R.id.main_root), "获取信息失败,errorcode=" + map.get("code"));
                    }} catch (Exception e) {
                    SnackBarUtil.showSnackbarShortTime(ActMineEdit.this.findViewById(R.id.main_root),"获取信息失败");
                }
            }

            @Override
            public void onFailure(Call<Map<String, Object>> call, Throwable t) {
                SnackBarUtil.showSnackbarShortTime(ActMineEdit.this.findViewById(R.id.main_root),"获取信息失败");
                Logger.e("laowang",t.getMessage());
            }
        });
    }

    public class updateProjectDialog {

        private Dialog dialog;

        private Button btn_commit;

        private EditText et_project_name;

        public updateProjectDialog(String txt, int code) {
            this.dialog = new Dialog(ActMineEdit.this, R.style.dialog);
            dialog.setContentView(LayoutInflater.from(ActMineEdit.this).inflate(
                    R.layout.dialog_update_project, null));
            this.et_project_name = dialog
                    .findViewById(R.id.et_project_name);
            this.btn_commit = dialog.findViewById(R.id.btn_commit);
            et_project_name.setHint("请填写您的" + txt);
            this.btn_commit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Only an empty input is rejected at this point. The nickname gets stricter
                    // checks below.
                    if (null == et_project_name.getText().toString() || et_project_name.getText().toString().equals("")) {
                        MyToast.toast("不能为空",Toast.LENGTH_SHORT);
                    } else {
                        String value = et_project_name.getText().toString();
                        switch (code)
                        {
                            case nickname:

                                // The count from StringUtil.getCharNum must lie between 1 and 16.
                                // Otherwise the toast is shown and return leaves the dialog open,
                                // so the user can correct the text.
                                int strNum=StringUtil.getCharNum(value);
                                if(strNum>16||strNum<1) {
                                    MyToast.toast("昵称不能为空且不大于8个汉字长度",Toast.LENGTH_SHORT);
                                    return;
                                }
                                // The pattern allows ASCII letters, digits, underscore and CJK
                                // characters from U+4E00 to U+9FA5. For example, "张三_01" passes,
                                // while "a b" fails because of the space. A failed check returns
                                // before cancel().
                                if(!value.matches("^[a-zA-Z0-9_\\u4e00-\\u9fa5]+$")) {
                                    MyToast.toast("昵称只能由中文、字母、数字、下划线组成",Toast.LENGTH_SHORT);
                                    return;
                                }
                                modifyUser(code,value,value,null,null,null);
                                break;
                            case telephone:
                                modifyUser(code,value,null,null,value,null);
                                break;
                            default:break;
                        }
                        // Only inputs that pass validation reach this point. The dialog closes
                        // while the request is still in flight.
                        cancel();
                    }
                }
            });

        }
        public void showDialog() {
            this.dialog.show();
        }

        public void cancel() {
            this.dialog.cancel();
        }
        /**
         * Each dialog has its own Handler, made on the main thread when the dialog is created. It
         * can still update the outer TextViews after the dialog is cancelled, because the callback
         * holds a reference to it.
         */
        public Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                String value = message.getData().getString("value");
                switch (message.what) {
                    case nickname:
                        tv_mine_nickname.setText(value);
                        // The normal colour is restored because the load may have used the
                        // placeholder colour.
                        tv_mine_nickname.setTextColor(getResources().getColor(R.color.txt_a_3));
                        break;
                    case telephone:
                        tv_mine_mobile.setText(value);
                        tv_mine_mobile.setTextColor(getResources().getColor(R.color.txt_a_3));
                        break;
                    default:break;
                }
            }
        };
        /**
         * The arguments work as on the profile screen: code and value drive the view refresh, and
         * the four nullable fields go to editUser with only the changed field set. The view is
         * updated only on a success code.
         */
        private void modifyUser(final int code, final String value, String nickname, String bankcode, String telephone, String email){
            MineInvoker.editUser(new MineCallBack(findViewById(R.id.main_root)) {
                @Override
                public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {
                    try {
                        super.onResponse(call,response);
                        Map<String,Object> map=response.body();
                        if (StringUtil.isResponseCodeOK(map.get("code"))) {
                            Message message=new Message();
                            message.what=code;
                            Bundle bundle=new Bundle();
                            bundle.putString("value",value);
                            message.setData(bundle);
                            mHandler.sendMessage(message);
                        }} catch (Exception e) {
                        SnackBarUtil.showSnackbarShortTime(findViewById(R.id.main_root),"修改失败");
                    }
                }},
                    nickname, bankcode,telephone,email,null);
        }
    }

    /**
     * This is the request code sent to the image selector and checked in onActivityResult.
     */
    private static final int REQUEST_CODE = 273;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The code runs whenever the selector returns data under this code, and reads the "result"
        // list of picked paths.
        if (requestCode == REQUEST_CODE && data != null) {
            List<String> pathList = data.getStringArrayListExtra("result");
            // The first picked path is uploaded. The response is checked for both a null body and
            // a failing code, and either one ends the callback silently.
            MineInvoker.uploadIcon(new Callback<Map<String, Object>>() {
                @Override
                public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {
                    if (response.body() == null || !StringUtil.isResponseCodeOK(response.body().get("code"))) {
                        return;
                    }
                    MyToast.toast("上传头像成功",Toast.LENGTH_SHORT);
                    // The local copy at the icon path is written only after the server accepts the
                    // upload. setIcon reads that file on the next launch.
                    FileUtil.writeBytesToFile(FileUtil.getBytes(pathList.get(0)),FileUtil.getIconPath());
                }

                @Override
                public void onFailure(Call<Map<String, Object>> call, Throwable t) {
                    Logger.e("nana",t.getMessage());
                }
            },pathList.get(0));
            // The preview is shown at once from the picked file, before the upload answers. So the
            // view changes even if the upload later fails.
            Bitmap bm = BitmapUtil.getRightBitmapWithImageView(pathList.get(0), icon_img);
            icon_txt.setVisibility(View.INVISIBLE);
            icon_img.setImageBitmap(bm);
        }
    }
    /**
     * The icon file is stored locally by a successful upload in onActivityResult. If the file
     * exists, its bitmap is scaled for icon_img and the text placeholder is hidden; if not, the
     * text placeholder is shown.
     */
    public void setIcon() {
        String source_path = FileUtil.getIconPath();
        if (new File(source_path).exists()) {
            Bitmap bm = BitmapUtil.getRightBitmapWithImageView(source_path, icon_img);
            icon_img.setImageBitmap(bm);
            icon_txt.setVisibility(View.INVISIBLE);
        }
        else{
            icon_txt.setVisibility(View.VISIBLE);
        }
    }

}
