/*
 * A form for creating one more portfolio by name. commit sends the entered group name through
 * UserServiceInvoker.addPortfolio. If the response code passes StringUtil.isResponseCodeOK, it
 * shows a toast, sets result code 0x121 and finishes; ActGroup checks that code together with its
 * request code 0x133 and reloads its list page. A failed call or any other code leaves the screen
 * open with a failure toast, and close finishes without setting a result.
 */
package com.talbelia.fund.activity.group;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talbelia.fund.R;
import com.talbelia.fund.base.BaseActivity;
import com.talbelia.fund.retrofit.invoker.UserServiceInvoker;
import com.talbelia.fund.utils.MyToast;
import com.talbelia.fund.utils.StringUtil;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActGroupAdd extends BaseActivity{

    @BindView(R.id.et_groupname)
    EditText et_groupname;
    @OnClick(R.id.iv_close)
    void back(){
        finish();
    }

    @OnClick(R.id.btn_commit)
    void commit(){
        // The name is sent with no local check, so an empty field goes to the server as is.
        UserServiceInvoker.addPortfolio(new Callback<Map<String, Object>>() {
            @Override
            public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {
                Map<String, Object>map = response.body();
                if(map != null && StringUtil.isResponseCodeOK(map.get("code"))){
                    MyToast.toast("您的组合创建成功", Toast.LENGTH_SHORT);
                    Intent intent = new Intent();
                    // The empty Intent carries no data; the caller only looks at the code 0x121.
                    setResult(0x121, intent);
                    finish();
                }else{
                    MyToast.toast("添加组合失败，请稍后重试", Toast.LENGTH_SHORT);
                }

            }

            @Override
            public void onFailure(Call<Map<String, Object>> call, Throwable t) {
                MyToast.toast("添加组合失败，请稍后重试", Toast.LENGTH_SHORT);
            }
        }, et_groupname.getText().toString());
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_group_add);
        ButterKnife.bind(this);
    }
}
