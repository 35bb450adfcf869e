/*
 * Shows the signed-in user's profile screen: it loads the user's nickname, bank, phone and email
 * from the server, and lets each one be changed. Editing goes through one path. A text dialog or
 * the bank wheel hands a field code and the new value to modifyUser. modifyUser sends them to
 * MineInvoker.editUser. On a success code it posts a Message to mHandler, which writes the value
 * into the matching TextView on the main thread. The two bank lists are filled fresh on every bank
 * pick and are read by index when the wheel reports a position. Other buttons dial a number, open
 * the edit, about and login screens, or clear the stored login.
 */
package com.talbelia.fund.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talbelia.fund.R;
import com.talbelia.fund.base.BaseActivity;
import com.talbelia.fund.retrofit.MineCallBack;
import com.talbelia.fund.retrofit.invoker.MineInvoker;
import com.talbelia.fund.utils.Logger;
import com.talbelia.fund.utils.SharedPreferencesUtil;
import com.talbelia.fund.utils.SnackBarUtil;
import com.talbelia.fund.utils.StringUtil;
import com.talbelia.fund.view.WheelViewDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Field codes shared by the edit dialog, modifyUser and mHandler: the same number selects which
 * field editUser receives and which TextView is refreshed. pick_bank passes bankcode.
 */
public class ActMine extends BaseActivity {
    /**
     * These values are compile-time constants because both switch statements use them as case
     * labels, so each must stay distinct. Only pick_bank sends bankcode, since the text dialog has
     * no case for it.
     */
    private static final int nickname=1;
    private static final int bankcode=2;
    private static final int telephone=3;
    private static final  int email=4;
    @BindView(R.id.root)
    View root;
    @BindView(R.id.tv_mine_nickname)
    TextView tv_mine_nickname;
    @BindView(R.id.nickname_top)
    TextView tv_nickname_top;
    @BindView(R.id.bank)
    TextView bank;
    @BindView(R.id.tv_mine_mobile)
    TextView tv_mine_mobile;
    @BindView(R.id.tv_mine_email)
    TextView tv_mine_email;
    /**
     * This list runs in parallel with list_bankcodes: a name at index i belongs to the code at
     * index i. Both are created in onCreate before any bank request can fill them.
     */
    private ArrayList<String> list_banks;//银行
    private ArrayList<String> list_bankcodes;//银行代码
    @OnClick(R.id.tv_contact_us)
    void call(){
        // ACTION_DIAL only opens the dialer with the number filled in. It does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel://" + " 0000-00000000"));
        startActivity(intent);

    }
    @OnClick(R.id.pick_bank)
    void pick_bank() {
        // The bank list is fetched again on every tap, so the wheel always reflects the server's
        // current list.
        MineInvoker.getBankList(new Callback<Map<String,Object>>() {
            @Override
            public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {
                try {
                    Map<String,Object> jsonMap=response.body();
                    if (StringUtil.isResponseCodeOK(jsonMap.get("code")))  {
                        // Each row of datas is read as [code, name]. For example, a row ["X1",
                        // "SomeBank"] adds "SomeBank" to list_banks and "X1" to list_bankcodes.
                        // Clearing both lists first keeps the indexes in step with this response.
                        List<ArrayList<String>> datas= (List<ArrayList<String>>) jsonMap.get("datas");
                        list_banks.clear();
                        list_bankcodes.clear();
                        for(ArrayList<String> bankinfo:datas){
                            list_banks.add(bankinfo.get(1));
                            list_bankcodes.add(bankinfo.get(0));
                        }
                        // The wheel dialog is kept in the dialog field. Its click callback uses
                        // the position to index both parallel lists.
                        dialog=new WheelViewDialog<String>(ActMine.this,
                                new WheelViewDialog.OnWheelViewClick() {
                                    @Override
                                    public void onClick(View view, int position) {
                                        // The name is what mHandler shows, while the code at
                                        // the same index is what the server receives.
                                        modifyUser(bankcode,list_banks.get(position),null,list_bankcodes.get(position),null,null);
                                    }
                                }, list_banks,"银行");
                    } else {
                        SnackBarUtil.showSnackbarShortTime(root, "获取信息失败,errorcode=" + jsonMap.get("code"));
                    }} catch (Exception e) {
                    SnackBarUtil.showSnackbarShortTime(root,"获取信息失败");
                }
            }

            @Override
            public void onFailure(Call<Map<String, Object>> call, Throwable t) {
                SnackBarUtil.showSnackbarShortTime(root,"获取信息失败");
                Logger.e("laowang",t.getMessage());
            }
        });
    }
    @OnClick(R.id.iv_close)
    void close(){
        this.finish();
    }
    @OnClick(R.id.pick_nickname)
    void pick_nickname(){
        new updateProjectDialog("昵称", nickname).showDialog();
    }

    @OnClick(R.id.pick_mobile)
    void pick_mobile(){
        new updateProjectDialog("手机号", telephone).showDialog();
    }
    @OnClick(R.id.pick_email)
    void pick_email(){
        new updateProjectDialog("邮箱", email).showDialog();
    }
    @OnClick(R.id.lyt_go_to_edit)
    void goToEdit(){
        Intent intent = new Intent(this, ActMineEdit.class);
        startActivity(intent);
    }
    @OnClick(R.id.exit_login)
    void exit_login(){
        // Logging out resets each stored login value (flag, phone, token and expiry) to its empty
        // state before the login screen is opened.
        SharedPreferencesUtil.putBoolean("is_login",false);
        SharedPreferencesUtil.putString("user_phone",null);
        SharedPreferencesUtil.putString("token",null);
        SharedPreferencesUtil.putLong("token_expired_time",0L);
        finish();
        // finish() only marks this screen to close, so the login activity still starts. Afterwards
        // the profile screen is no longer on the back stack.
        startActivity(new Intent(this, ActLogin.class));
    }
    @OnClick(R.id.about_us)
    void goToAboutUs(){
        Intent intent = new Intent(this, ActAboutUs.class);
        startActivity(intent);
    }
    private WheelViewDialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before ButterKnife.bind, because bind looks up the annotated
        // views in the inflated layout.
        setContentView(R.layout.act_mine);
        ButterKnife.bind(ActMine.this);
        list_banks = new ArrayList<String>();
        list_bankcodes = new ArrayList<String>();
        SnackBarUtil.showSnackbarShortTime(root,"加载信息中");
        // The request is asynchronous. Until it answers, the TextViews show whatever the layout
        // defines, and only the "loading" snackbar is visible.
        MineInvoker.getUserInfo(new Callback<Map<String, Object>>() {
            @Override
            public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {
                try {
                    Map<String,Object> map=response.body();
                    if (StringUtil.isResponseCodeOK(map.get("code"))) {
                        String nickname= (String) map.get("nickname");
                        String bankname= (String) map.get("bankname");
                        String telephone=(String) map.get("telephone");
                        String email= (String) map.get("email");
                        // An empty string from the server shows the "not filled in" placeholder in
                        // the title-bar colour. If a key is absent, the cast gives null and equals
                        // throws, which the catch reports as a load failure.
                        if(nickname.equals("")){
                            tv_nickname_top.setText("未填写");
                            tv_nickname_top.setTextColor(getResources().getColor(R.color.titlebar_bgcolor));
                            tv_mine_nickname.setText("未填写");
                            tv_mine_nickname.setTextColor(getResources().getColor(R.color.titlebar_bgcolor));
                        }
                        else{
                            tv_mine_nickname.setText(nickname);
                            tv_nickname_top.setText(nickname);
                        }
                        if(bankname.equals("")){
                            bank.setText("未填写");
                            bank.setTextColor(getResources().getColor(R.color.titlebar_bgcolor));
                        }
                        else{
                            bank.setText(bankname);

                        }
                        if(telephone.equals("")){
                            tv_mine_mobile.setText("未填写");
                            tv_mine_mobile.setTextColor(getResources().getColor(R.color.titlebar_bgcolor));
                        }
                        else{
                            tv_mine_mobile.setText(telephone);
                        }
                        if(email.equals("")){
                            tv_mine_email.setText("未填写");
                            tv_mine_email.setTextColor(getResources().getColor(R.color.titlebar_bgcolor));
                        }
                        else{
                            tv_mine_email.setText(email);
                        }
                    } else {
                        SnackBarUtil.showSnackbarShortTime(root, "获取信息失败,errorcode=" + map.get("code"));
                    }} catch (Exception e) {
                    SnackBarUtil.showSnackbarShortTime(root,"获取信息失败");
                }
            }

            @Override
            public void onFailure(Call<Map<String, Object>> call, Throwable t) {
                SnackBarUtil.showSnackbarShortTime(root,"获取信息失败");
                Logger.e("laowang",t.getMessage());
            }
        });
    }

    public class updateProjectDialog {

        private Dialog dialog;

        private Button btn_commit;

        private EditText et_project_name;

        public updateProjectDialog(String txt, int code) {
            // Each tap builds a new dialog from the layout. The hint text tells the user which
            // field is being edited, and the code decides which editUser argument carries the
            // value.
            this.dialog = new Dialog(ActMine.this, R.style.dialog);
            dialog.setContentView(LayoutInflater.from(ActMine.this).inflate(
                    R.layout.dialog_update_project, null));
            this.et_project_name = dialog
                    .findViewById(R.id.et_project_name);
            this.btn_commit = dialog.findViewById(R.id.btn_commit);
            et_project_name.setHint("请填写您的" + txt);
            this.btn_commit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Only a completely empty input is rejected. A value made of spaces passes and
                    // is sent as is.
                    if (null == et_project_name.getText().toString() || et_project_name.getText().toString().equals("")) {
                        SnackBarUtil.showSnackbarShortTime(root,"不能为空");
                    } else {
                        String value = et_project_name.getText().toString();
                        // The code puts the value both in the display argument and in the one
                        // editUser field it belongs to, and leaves the other fields null. For
                        // example, email sends (email, value, null, null, null, value).
                        switch (code)
                        {
                            case nickname:
                                modifyUser(code,value,value,null,null,null);
                                break;
                            case telephone:
                                modifyUser(code,value,null,null,value,null);
                                break;
                            case email:
                                modifyUser(code,value,null,null,null,value);
                                break;
                            default:break;
                        }
                        // The dialog closes as soon as the request is sent. The result shows up
                        // later through mHandler, or through the failure snackbar.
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
    }

    /**
     * The Handler is created while the activity is being built on the main thread, so
     * handleMessage runs there and may touch the views. message.what carries the field code and
     * the "value" bundle entry carries the text to show.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            String value = message.getData().getString("value");
            switch (message.what) {
                case nickname:
                    tv_mine_nickname.setText(value);
                    // The normal text colours are set again because the load may have painted
                    // these views in the placeholder colour.
                    tv_mine_nickname.setTextColor(getResources().getColor(R.color.txt_a_3));
                    tv_nickname_top.setText(value);
                    tv_nickname_top.setTextColor(getResources().getColor(R.color.txt_a_1));
                    break;
                case bankcode:
                    bank.setText(value);
                    bank.setTextColor(getResources().getColor(R.color.txt_a_3));
                    break;
                case telephone:
                    tv_mine_mobile.setText(value);
                    tv_mine_mobile.setTextColor(getResources().getColor(R.color.txt_a_3));
                    break;
                case email:
                    tv_mine_email.setText(value);
                    tv_mine_email.setTextColor(getResources().getColor(R.color.txt_a_3));
                    break;
                default:break;
            }
        }
    };
    /**
     * code picks the TextView to refresh and value is the text shown there. Of the four nullable
     * fields, only the one being changed is non-null. For a bank pick, value is the bank name and
     * bankcode is the code the server stores.
     */
    private void modifyUser(final int code, final String value,String nickname,String bankcode,String telephone,String email){
        MineInvoker.editUser(new MineCallBack(root) {
            @Override
            public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {
                try {
                    // The MineCallBack handling runs first. After that, the response is checked
                    // here.
                    super.onResponse(call,response);
                    Map<String,Object> map=response.body();
                    // The view changes only when the server returns a success code. Any other code
                    // leaves the old text in place with no message from this method.
                    if (StringUtil.isResponseCodeOK(map.get("code"))) {
                        Message message=new Message();
                        message.what=code;
                        Bundle bundle=new Bundle();
                        bundle.putString("value",value);
                        message.setData(bundle);
                        mHandler.sendMessage(message);
                    }} catch (Exception e) {
                    SnackBarUtil.showSnackbarShortTime(root,"修改失败");
                }
            }},
                nickname, bankcode,telephone,email,null);
    }
}
