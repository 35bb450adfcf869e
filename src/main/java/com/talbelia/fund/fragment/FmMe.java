/*
 * Shows the signed-in user's profile page. When its view is created it binds the views, loads the
 * avatar from a local file, shows the app's version name and fetches the nickname, bank, telephone
 * and email from the server to fill the labels. Tapping a field opens either a bank chooser or a
 * one-line edit dialog, and the edit is sent to the server through modifyUser. On a success code
 * the reply is posted to mHandler, which rewrites the matching labels; the what codes nickname,
 * telephone, email and 1366 choose the branch. Other taps open the feedback, edit and about
 * screens, open the dialer, or log out.
 */
package com.talbelia.fund.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talbelia.fund.R;
import com.talbelia.fund.activity.ActAboutUs;
import com.talbelia.fund.activity.ActFeedBack;
import com.talbelia.fund.activity.ActLogin;
import com.talbelia.fund.activity.ActMineEdit;
import com.talbelia.fund.retrofit.MineCallBack;
import com.talbelia.fund.retrofit.invoker.MineInvoker;
import com.talbelia.fund.utils.BitmapUtil;
import com.talbelia.fund.utils.FileUtil;
import com.talbelia.fund.utils.Logger;
import com.talbelia.fund.utils.SharedPreferencesUtil;
import com.talbelia.fund.utils.SnackBarUtil;
import com.talbelia.fund.utils.StringUtil;
import com.talbelia.fund.view.BankChooserDialog;
import com.talbelia.fund.view.WheelViewDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 我的
 */
public class FmMe extends Fragment {
    /**
     * Inflated layout, kept so onCreateView can look up the version label after binding.
     */
    private View rootView;

    /**
     * Avatar image; setIcon fills it and hides icon_txt when the icon file exists, otherwise
     * icon_txt stays visible as a placeholder.
     */
    @BindView(R.id.iv_icon)
    ImageView icon_img;

    @BindView(R.id.tv_icon)
    TextView icon_txt;

    @OnClick(R.id.feedback)
    void goToFeedback() {
        Intent intent = new Intent(getActivity(), ActFeedBack.class);
        startActivity(intent);
    }

    @BindView(R.id.username)
    TextView tv_username;
    @BindView(R.id.bank)
    TextView bank;
    @BindView(R.id.tv_mine_nickname)
    TextView tv_mine_nickname;
    @BindView(R.id.tv_mine_mobile)
    TextView tv_mine_mobile;
    @BindView(R.id.tv_mine_email)
    TextView tv_mine_email;
    private WheelViewDialog dialog;
    private ArrayList<String> list_banks;
    private ArrayList<String> list_bankcodes;
    @BindView(R.id.nickname_top)
    TextView tv_nickname_top;
    /**
     * Message codes shared by updateProjectDialog, modifyUser and mHandler: a dialog's code
     * becomes message.what of the success message, so each value picks the handler branch for its
     * labels. mHandler has no branch for bankcode; the 1366 branch sets the bank label instead.
     */
    private final static int nickname = 1;
    private final static int bankcode = 2;
    private static final int telephone = 3;
    private static final int email = 4;

    @OnClick(R.id.tv_contact_us)
    void call() {
        // ACTION_DIAL only opens the dialer with the number filled in, so no call starts without
        // the user confirming.
        startActivity(new Intent(Intent.ACTION_DIAL,
                Uri.parse("tel://" + " 000-00000000")));
    }

    @OnClick(R.id.lyt_go_to_edit)
    void goToEdit() {
        Intent intent = new Intent(getActivity(), ActMineEdit.class);
        startActivity(intent);
    }

    @OnClick(R.id.pick_bank)
    void pick_bank() {
        // The chooser gets mHandler so it can report the selection back as a message.
        BankChooserDialog dialog = new BankChooserDialog(getActivity(), mHandler);
        dialog.show();
    }

    @OnClick(R.id.pick_nickname)
    void pick_nickname() {
        // The label is shown in the hint as "请填写您的" plus the label, and the code decides which
        // field the entered text updates.
        updateProjectDialog p = new updateProjectDialog("昵称", nickname);
        p.showDialog();
    }

    @OnClick(R.id.pick_mobile)
    void pick_mobile() {
        updateProjectDialog p = new updateProjectDialog("手机号", telephone);
        p.showDialog();
    }

    @OnClick(R.id.pick_email)
    void pick_email() {
        updateProjectDialog p = new updateProjectDialog("邮箱", email);
        p.showDialog();
    }

    /**
     * Runs on the looper of the thread that created the fragment and turns messages into label
     * updates, with the new text in the "value" extra. For example, what 1 with value "Tom" sets
     * both the detail row and the header name to Tom.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            String value = msg.getData().getString("value");
            switch (msg.what) {
                case nickname:
                    tv_mine_nickname.setText(value);
                    tv_mine_nickname.setTextColor(getResources().getColor(R.color.txt_a_3));
                    tv_nickname_top.setText(value);
                    tv_nickname_top.setTextColor(getResources().getColor(R.color.txt_a_1));
                    break;
                case telephone:
                    tv_mine_mobile.setText(value);
                    tv_mine_mobile.setTextColor(getResources().getColor(R.color.txt_a_3));
                    break;
                case email:
                    tv_mine_email.setText(value);
                    tv_mine_email.setTextColor(getResources().getColor(R.color.txt_a_3));
                    break;
                // A 1366 message carries bankcode, bankname and id extras. This branch saves the
                // bank to preferences, sends it to the server and updates the label at once,
                // without waiting for the reply.
                case 1366:
                    String code = msg.getData().getString("bankcode");
                    String name = msg.getData().getString("bankname");
                    SharedPreferencesUtil.putString("sp_user_bank_name", name);
                    SharedPreferencesUtil.putString("sp_user_bank_code", code);
                    // The bank name goes in as msg and bankcode as the code, so a success reply
                    // posts what 2, which matches no case here.
                    modifyUser(bankcode, name, null, code, null, null, msg.getData().getString("id"));
                    bank.setText(name);
                    bank.setTextColor(getResources().getColor(R.color.txt_a_3));
                    break;
            }
        }
    };

    /**
     * One edit dialog per tap; the code passed in picks which modifyUser argument receives the
     * typed text.
     */
    public class updateProjectDialog {
        private Dialog dialog;
        private EditText et_project_name;
        private Button btn_commit;

        public updateProjectDialog(String msg, final int code) {
            dialog = new Dialog(getActivity(), R.style.dialog);
            dialog.setContentView(LayoutInflater.from(getActivity()).inflate(R.layout.dialog_update_project, null));
            et_project_name = dialog.findViewById(R.id.et_project_name);
            btn_commit = dialog.findViewById(R.id.btn_commit);
            et_project_name.setHint("请填写您的" + msg);
            btn_commit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Empty input shows a snackbar on the activity's main_root, and the dialog
                    // stays open because the return comes before cancel.
                    if (et_project_name.getText().toString() == null || et_project_name.getText().toString().equals("")) {
                        SnackBarUtil.showSnackbarShortTime(getActivity().findViewById(R.id.main_root), "不能为空");
                        return;
                    }
                    String msg = et_project_name.getText().toString();
                    switch (code) {
                        case nickname:
                            modifyUser(code, msg, msg, null, null, null,null);
                            break;
                        case telephone:
                            modifyUser(code, msg, null, null, msg, null,null);
                            break;
                        case email:
                            modifyUser(code, msg, null, null, null, msg,null);
                            break;
                    }
                    // Closes as soon as the request starts, before the server answers; a rejected
                    // edit leaves the old label in place.
                    cancel();
                }
            });
        }

        public void showDialog() {
            dialog.show();
        }

        public void cancel() {
            dialog.cancel();
        }
    }


    /**
     * Sends one profile change through MineInvoker.editUser; nickName, bankCode, phone, mail and
     * id are passed on in that order, and code and msg are kept only for the reply. On a success
     * code it posts a message with what = code and value = msg to mHandler, so the labels change
     * only after the server accepts.
     */
    private void modifyUser(final int code, final String msg, String nickName, String bankCode, String phone, String mail, String id) {

        MineInvoker.editUser(new MineCallBack(getActivity().findViewById(R.id.main_root)) {
            @Override
            public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {
                // The reply can arrive after the fragment is detached, when there is no activity
                // to update.
                if (getActivity() == null) {
                    return;
                }
                try {
                    super.onResponse(call, response);
                    Map<String, Object> map = response.body();
                    if (StringUtil.isResponseCodeOK(map.get("code"))) {
                        Message message = new Message();
                        message.what = code;
                        Bundle bundle = new Bundle();
                        bundle.putString("value", msg);
                        message.setData(bundle);
                        mHandler.sendMessage(message);
                    }
                } catch (Exception e) {
                    // Any exception while reading the reply, such as a null body, ends in the
                    // "修改失败" snackbar.
                    SnackBarUtil.showSnackbarShortTime(getActivity().findViewById(R.id.main_root), "修改失败");
                }
            }
        }, nickName, bankCode, phone, mail, id);
    }

    @OnClick(R.id.exit_login)
    void exit_login() {
        // The login flag, phone, token and exam data are reset before the activity finishes, so
        // they are already cleared when ActLogin starts.
        SharedPreferencesUtil.putBoolean("is_login", false);
        SharedPreferencesUtil.putString("user_phone", null);
        SharedPreferencesUtil.putString("token", null);
        SharedPreferencesUtil.putString("EXAM_ID", null);
        SharedPreferencesUtil.putString("COURSE_PWD", null);
        SharedPreferencesUtil.putLong("token_expired_time", 0L);
        getActivity().finish();
        startActivity(new Intent(getActivity(), ActLogin.class));
    }

    @OnClick(R.id.about_us)
    void goToAboutUs() {
        Intent intent = new Intent(getActivity(), ActAboutUs.class);
        startActivity(intent);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.act_mine, null);
        // Binding has to come before setIcon, which uses the bound icon views.
        ButterKnife.bind(this, rootView);
        setIcon();
        //获取版本名
        String version_code = "";
        // If the package lookup fails, the version label shows an empty string.
        try {
            PackageInfo packageInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            version_code = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        TextView textView = rootView.findViewById(R.id.version_code);
        textView.setText(version_code);


        list_banks = new ArrayList<>();
        list_bankcodes = new ArrayList<>();
        // The request below is asynchronous; this snackbar shows while the labels wait for the
        // callback.
        SnackBarUtil.showSnackbarShortTime(getActivity().findViewById(R.id.main_root), "加载信息中");
        MineInvoker.getUserInfo(new Callback<Map<String, Object>>() {
            @Override
            public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {
                // The user may have left: the fragment is detached and has no activity to show in.
                if (getActivity() == null) {
                    return;
                }
                try {
                    Map<String, Object> map = response.body();
                    if (StringUtil.isResponseCodeOK(map.get("code"))) {
                        // These locals shadow the static message codes of the same names inside
                        // this callback. A missing key casts to null and makes equals throw, which
                        // the catch turns into "获取信息失败".
                        String nickname = (String) map.get("nickname");
                        String bankname = (String) map.get("bankname");
                        String telephone = (String) map.get("telephone");
                        String email = (String) map.get("email");
                        // An empty value shows "未填写" in titlebar_bgcolor; a non-empty value keeps
                        // the layout's text colour.
                        if (nickname.equals("")) {
                            tv_nickname_top.setText("未填写");
                            tv_nickname_top.setTextColor(getResources().getColor(R.color.titlebar_bgcolor));
                            tv_mine_nickname.setText("未填写");
                            tv_mine_nickname.setTextColor(getResources().getColor(R.color.titlebar_bgcolor));
                        } else {
                            tv_nickname_top.setText(nickname);
                            tv_mine_nickname.setText(nickname);
                        }


                        if (bankname.equals("")) {
                            bank.setText("未填写");
                            bank.setTextColor(getResources().getColor(R.color.titlebar_bgcolor));
                        } else {
                            bank.setText(bankname);
                        }

                        // The server's telephone value is shown in tv_username and tv_mine_mobile.
                        if (telephone.equals("")) {
                            tv_username.setText("未填写");
                            tv_username.setTextColor(getResources().getColor(R.color.titlebar_bgcolor));
                            tv_mine_mobile.setText("未填写");
                            tv_mine_mobile.setTextColor(getResources().getColor(R.color.titlebar_bgcolor));
                        } else {
                            tv_username.setText(telephone);
                            tv_mine_mobile.setText(telephone);
                        }

                        if (email.equals("")) {
                            tv_mine_email.setText("未填写");
                            tv_mine_email.setTextColor(getResources().getColor(R.color.titlebar_bgcolor));
                        } else {
                            tv_mine_email.setText(email);
                        }


                    } else {
                        // A reply without an OK code shows the server's code in the snackbar.
                        SnackBarUtil.showSnackbarShortTime(getActivity().findViewById(R.id.main_root), "获取信息失败,errorcode=" + map.get("code"));
                    }
                } catch (Exception e) {
                    SnackBarUtil.showSnackbarShortTime(getActivity().findViewById(R.id.main_root), "获取信息失败");
                }
            }

            @Override
            public void onFailure(Call<Map<String, Object>> call, Throwable t) {
                // The snackbar needs an attached activity; the log entry is written either way.
                if (getActivity() != null) {
                    SnackBarUtil.showSnackbarShortTime(getActivity().findViewById(R.id.main_root), "获取信息失败");
                }
                Logger.e("FmMe", t.getMessage());
            }
        });
        return rootView;
    }

    /**
     * 设置头像
     */
    public void setIcon() {
        // When the file at this path exists, BitmapUtil decodes it for icon_img and the text
        // placeholder is hidden. Otherwise only the placeholder is made visible, and icon_img
        // keeps whatever image it already had.
        String path = FileUtil.getIconPath();
        if (new File(path).exists()) {
            Bitmap bit = BitmapUtil.getRightBitmapWithImageView(path, icon_img);
            icon_img.setImageBitmap(bit);
            icon_txt.setVisibility(View.INVISIBLE);
        } else {
            icon_txt.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the avatar each time the page comes back, so an icon file written while another
        // screen was on top appears here.
        setIcon();
    }


}
