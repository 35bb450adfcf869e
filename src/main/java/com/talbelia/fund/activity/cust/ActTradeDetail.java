/*
 * Shows the figures for one customer fund holding and lets the user set its alert bounds, open its
 * trade list or delete it. The figures come from CustInvoker.getCustShareInfo, using the custid
 * and id passed in the launching Intent. onCreate must read these extras before calling initData,
 * because every request and every child Intent uses them. A child screen that returns 273 causes
 * initData to run again. A delete tap opens a ConfirmDialog that posts its answer to handler.
 * handler then chains delCustShare and two calcCust calls and finishes with result 4. The alert
 * bounds from each response are kept only so they can be passed to ActSetWarning.
 */
package com.talbelia.fund.activity.cust;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talbelia.fund.R;
import com.talbelia.fund.base.BaseActivity;
import com.talbelia.fund.retrofit.invoker.CustInvoker;
import com.talbelia.fund.utils.Logger;
import com.talbelia.fund.utils.MyToast;
import com.talbelia.fund.utils.StringUtil;
import com.talbelia.fund.view.ConfirmDialog;
import com.talbelia.fund.view.WaitDialog;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActTradeDetail extends BaseActivity {
    @BindView(R.id.fundcode)
    TextView tv_fundcode;
    @BindView(R.id.fundname)
    TextView tv_fundname;
    /**
     * initData fills txt1 to txt7 in this order: day income, total income, market value, profit
     * rate, total share, unit nav and nav date.
     */
    @BindView(R.id.txt1)
    TextView txt1;
    @BindView(R.id.txt2)
    TextView txt2;
    @BindView(R.id.txt3)
    TextView txt3;
    @BindView(R.id.txt4)
    TextView txt4;
    @BindView(R.id.txt5)
    TextView txt5;
    @BindView(R.id.txt6)
    TextView txt6;
    @BindView(R.id.txt7)
    TextView txt7;

    /**
     * These fields are set from the launching Intent. custid and id select the holding for
     * getCustShareInfo and delCustShare. fundcode and custid key the trade list. fundname fills
     * the header.
     */
    private String custid;
    private String id;
    private String fundname;
    private String fundcode;
    /**
     * These hold the bounds from the last successful initData response. They stay null until that
     * response arrives, so opening ActSetWarning before it passes null extras.
     */
    private String alertlower;
    private String alertupper;

    /**
     * A new confirmation dialog is created on each delete tap. The handler's non-confirm branch
     * cancels the most recent one.
     */
    private ConfirmDialog dialog;


    @OnClick(R.id.iv_close)
    void close() {
        finish();
    }

    /**
     * Request code 546 is not checked in onActivityResult; only the result code decides whether
     * the screen reloads.
     */
    @OnClick(R.id.set_warning)
    void set_warning() {
        Intent intent = new Intent(this, ActSetWarning.class);
        intent.putExtra("fundname", fundname);
        intent.putExtra("custid", custid);
        intent.putExtra("id", id);
        intent.putExtra("alertlower", alertlower);
        intent.putExtra("alertupper", alertupper);
        startActivityForResult(intent, 546);

    }

    @OnClick(R.id.dividend)
    void doDividend() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The screen reloads only on 273, the same code ActTradeEdit sets after a successful save.
        // Any other result, including a cancel, leaves the displayed figures as they are.
        if (resultCode == 273) {
            initData();
        }
    }

    @OnClick(R.id.trade)
    void doTrade() {
        // The trade list is keyed by the fundcode from the Intent, not by the fundcode in the
        // server response.
        Intent intent = new Intent(this, ActTradeDetailList.class);
        intent.putExtra("fundcode", fundcode);
        intent.putExtra("custid", custid);
        startActivity(intent);
    }

    @OnClick(R.id.delete)
    void delete() {
        // The dialog receives handler, so the user's answer arrives as a message. what == 2184
        // starts the delete chain, and any other value cancels this dialog.
        dialog = new ConfirmDialog(this, "确认删除此交易详情", handler);
        dialog.showDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_trade_detail);
        ButterKnife.bind(this);
        // An exception while reading extras is swallowed and leaves the fields null. initData
        // still runs with those values.
        try {
            custid = getIntent().getStringExtra("custid");
            id = getIntent().getStringExtra("id");
            fundname = getIntent().getStringExtra("fundname");
            fundcode = getIntent().getStringExtra("fundcode");
        } catch (Exception e) {

        }
        initData();
    }

    /**
     * Fetches the holding by custid and id and fills the views in the response callback. A null
     * body or a non-OK code leaves the views unchanged and shows nothing. A network failure is
     * only logged.
     */
    private void initData() {
        CustInvoker.getCustShareInfo(new Callback<Map<String, Object>>() {

            @Override
            public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {
                Map<String, Object> result = response.body();
                if (null != result) {
                    if (StringUtil.isResponseCodeOK(result.get("code"))) {
                        // Every figure is cast to String, so the values in data must arrive as
                        // strings for these casts to hold.
                        Map<String, Object> json = (Map<String, Object>) result.get("data");
                        // The name shown comes from the Intent extra, while the code shown comes
                        // from the response.
                        tv_fundname.setText(fundname);
                        tv_fundcode.setText(((String) json.get("fundcode")));
                        alertlower = ((String) json.get("alertlower"));
                        alertupper = ((String) json.get("alertupper"));
                        txt1.setText(((String) json.get("dayincome")));
                        txt2.setText(((String) json.get("totalincome")));
                        // StringUtil.getRightColor picks the colour resource from the value's
                        // text.
                        txt2.setTextColor(getResources().getColor(StringUtil.getRightColor(((String) json.get("totalincome")))));
                        txt3.setText(((String) json.get("marketvalue")));
                        txt5.setText(((String) json.get("totalshare")));
                        txt6.setText(((String) json.get("unitnav")));
                        txt7.setText(((String) json.get("navdate")));
                        txt1.setTextColor(getResources().getColor(StringUtil.getRightColor(((String) json.get("dayincome")))));
                        String profitrate = ((String) json.get("profitrate"));
                        // The profit rate gets a percent sign unless it is "--" or empty. For
                        // example, "3.25" is shown as "3.25%", while "--" stays "--".
                        if (!profitrate.equals("--")&&!profitrate.equals("")) {
                            txt4.setText(profitrate+ "%");
                        } else {
                            txt4.setText(profitrate);
                        }
                        // The colour is computed from the displayed text, so it includes any added
                        // percent sign.
                        txt4.setTextColor(getResources().getColor(StringUtil.getRightColor(txt4.getText().toString())));

                    }
                }
            }

            @Override
            public void onFailure(Call<Map<String, Object>> call, Throwable t) {
                Logger.e("nana", t.getMessage());

            }
        }, custid, id);
    }

    /**
     * Receives the ConfirmDialog's answer. The local WaitDialog shadows the dialog field, so the
     * nested callbacks cancel the wait dialog. The else branch reaches the confirm dialog through
     * ActTradeDetail.this.
     */
    private Handler handler = new Handler() {      //删除 确认框
        @Override
        public void handleMessage(Message msg) {
            final WaitDialog dialog;
            if (msg.what == 2184) {
                dialog = new WaitDialog(ActTradeDetail.this);
                dialog.showDialog();
                CustInvoker.delCustShare(new retrofit2.Callback<Map<String, Object>>() {

                    @Override
                    public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {
                        Map<String, Object> result = response.body();
                        // The delete must succeed before calcCust runs. After that two calcCust
                        // calls run in sequence, and the screen finishes with result 4 only when
                        // the second one reports OK; a step that fails closes the wait dialog.
                        if (null != result && StringUtil.isResponseCodeOK(result.get("code"))) {
                            // Both calcCust calls are keyed by custid alone, not by the deleted
                            // id.
                            CustInvoker.calcCust(new retrofit2.Callback<Map<String, Object>>() {
                                @Override
                                public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {
                                    Map<String, Object> result = response.body();
                                    if (null != result && StringUtil.isResponseCodeOK(result.get("code"))) {
                                        CustInvoker.calcCust(new retrofit2.Callback<Map<String, Object>>() {
                                            @Override
                                            public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {
                                                Map<String, Object> result = response.body();
                                                dialog.cancel();
                                                if (null != result && StringUtil.isResponseCodeOK(result.get("code"))) {
                                                    // Result 4 is set only on this fully successful
                                                    // path, so the caller sees it only after the delete
                                                    // and both recalculations report OK.
                                                    setResult(4);
                                                    MyToast.toast("删除成功", Toast.LENGTH_SHORT);
                                                    finish();
                                                } else {
                                                    MyToast.toast("删除失败", Toast.LENGTH_SHORT);
                                                }
                                            }

                                            // A network failure on the second calcCust closes the
                                            // wait dialog without showing a toast.
                                            @Override
                                            public void onFailure(Call<Map<String, Object>> call, Throwable t) {
                                                dialog.cancel();
                                            }
                                        }, custid);
                                    } else {
                                        dialog.cancel();
                                        MyToast.toast("删除失败", Toast.LENGTH_SHORT);
                                    }
                                }

                                @Override
                                public void onFailure(Call<Map<String, Object>> call, Throwable t) {
                                    // A network failure on the first calcCust is logged and shows
                                    // no toast.
                                    dialog.cancel();
                                    Logger.e("nana", t.getMessage());

                                }
                            }, custid);

                        } else {
                            dialog.cancel();
                            MyToast.toast("删除失败", Toast.LENGTH_SHORT);
                        }

                    }

                    @Override
                    public void onFailure(Call<Map<String, Object>> call, Throwable t) {
                        // A network failure on delCustShare closes the wait dialog and shows the
                        // same failure toast as a non-OK response.
                        dialog.cancel();
                        MyToast.toast("删除失败", Toast.LENGTH_SHORT);

                    }
                }, id);

            } else {
                ActTradeDetail.this.dialog.cancel();
            }

        }
    };

}
