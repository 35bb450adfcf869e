/*
 * Lists the trade records of one fund for one customer, with modify and delete actions on every
 * row. Each row comes from a map of fields, while the fund name, fund code and customer id come
 * from the constructor and are the same on every row. Modify opens one of two edit screens, chosen
 * by the trade code, for a result. Delete asks for confirmation, deletes the record on the server
 * and then recalculates the customer, sending message 0 to the handler once both calls succeed.
 */
package com.talbelia.fund.view.Adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.talbelia.fund.R;
import com.talbelia.fund.activity.cust.ActFixedTradeEdit;
import com.talbelia.fund.activity.cust.ActTradeEdit;
import com.talbelia.fund.retrofit.invoker.CustInvoker;
import com.talbelia.fund.utils.MyToast;
import com.talbelia.fund.utils.StringUtil;
import com.talbelia.fund.view.WaitDialog;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TradeDetailListAdapter extends BaseAdapter{
    /**
     * This is held as an Activity, not a plain Context, because the modify action calls
     * startActivityForResult.
     */
    private Activity context = null;
    /**
     * The code reads these keys from each map: buyamt, fee, buyshare, tradedate, tradecodeTxt,
     * tradecode, id, feerate and bnsmod, plus dtflag and subday for the second edit screen.
     */
    private List<Map<String,Object>> data=null;
    private String fundname;
    private String fundcode;
    private String custid;
    private Handler handler;

    public TradeDetailListAdapter(final Activity context, List<Map<String,Object>> data, String fundcode, String fundname, String custid, Handler handler){
        this.context=context;
        this.data=data;
        this.fundname = fundname;
        this.fundcode = fundcode;
        this.custid = custid;
        this.handler = handler;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The map is declared final so the click listeners created below can read this row's map
        // when they run later.
        final Map<String,Object> map = data.get(position);
        Viewholder viewholder=null;
        // A new row is inflated and its nine views are looked up once, while a recycled row reuses
        // its holder. Every text and both listeners are reset below, so nothing from the earlier
        // item remains.
        if (convertView==null){
            viewholder=new Viewholder();
            convertView= LayoutInflater.from(context).inflate(R.layout.item_trade_detail_list,parent,false);
            viewholder.fundname=(TextView)convertView.findViewById(R.id.fundname);
            viewholder.fundcode=(TextView)convertView.findViewById(R.id.fundcode);
            viewholder.txt1=(TextView)convertView.findViewById(R.id.txt1);
            viewholder.txt2=(TextView)convertView.findViewById(R.id.txt2);
            viewholder.txt3=(TextView)convertView.findViewById(R.id.txt3);
            viewholder.date=(TextView)convertView.findViewById(R.id.date);
            viewholder.tv_modify=(TextView)convertView.findViewById(R.id.tv_modify);
            viewholder.tv_delete=(TextView)convertView.findViewById(R.id.tv_delete);
            viewholder.trade_type=(TextView)convertView.findViewById(R.id.trade_type);

            convertView.setTag(viewholder);
        }else{
            viewholder=(Viewholder) convertView.getTag();
        }

        // The name and code are the adapter-wide values, not values read from the row map.
        viewholder.fundname.setText(fundname);
        viewholder.fundcode.setText(fundcode);
        viewholder.txt1.setText((String)map.get("buyamt"));
        viewholder.txt2.setText((String)map.get("fee"));
        viewholder.txt3.setText((String)map.get("buyshare"));
        viewholder.date.setText((String)map.get("tradedate"));
        viewholder.trade_type.setText((String)map.get("tradecodeTxt"));
        // A new listener is set on every bind so that it captures this row's map rather than the
        // map of whatever item the recycled row showed before.
        viewholder.tv_modify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tradecode = (String)map.get("tradecode");
                // The code is matched with contains, and "101" is tested first. A code holding
                // both goes to ActTradeEdit, and a code holding neither makes the tap do nothing.
                if (tradecode.contains("101")){
                    Intent intent=new Intent(context,ActTradeEdit.class);
                    intent.putExtra("fundcode",fundcode);
                    intent.putExtra("fundname",fundname);
                    intent.putExtra("custid",custid);
                    intent.putExtra("tradeid",(String)map.get("id"));
                    intent.putExtra("buyamt",(String)map.get("buyamt"));
                    intent.putExtra("feerate",(String)map.get("feerate"));
                    intent.putExtra("bonusmethod",(String)map.get("bnsmod"));
                    intent.putExtra("buyshare",(String)map.get("buyshare"));
                    intent.putExtra("tradedate",(String)map.get("tradedate"));
                    // Both edit screens are started with request code 546, so result handling
                    // cannot tell from that code which screen returned.
                    context.startActivityForResult(intent,546);
                }else if (tradecode.contains("104")){
                    Intent intent=new Intent(context,ActFixedTradeEdit.class);
                    intent.putExtra("fundcode",fundcode);
                    intent.putExtra("fundname",fundname);
                    intent.putExtra("custid",custid);
                    intent.putExtra("tradeid",(String)map.get("id"));
                    intent.putExtra("buyamt",(String)map.get("buyamt"));
                    intent.putExtra("feerate",(String)map.get("feerate"));
                    intent.putExtra("bonusmethod",(String)map.get("bnsmod"));
                    intent.putExtra("buyshare",(String)map.get("buyshare"));
                    intent.putExtra("tradedate",(String)map.get("tradedate"));
                    intent.putExtra("dtflag",(String)map.get("dtflag"));
                    // subday goes through String.valueOf because its map value may not be a
                    // String. A missing key gives the text "null" rather than a null extra.
                    intent.putExtra("subday",String.valueOf(map.get("subday")));
                    context.startActivityForResult(intent,546);
                }
            }
        });
        viewholder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new confirmation dialog is built for each tap. The network callbacks close it
                // on every outcome except a transport failure of calcCust.
                final Dialog mDialog=new Dialog(context,R.style.dialog);
                // The content view is inflated with no parent, since the dialog attaches it
                // through setContentView.
                View view = LayoutInflater.from(context).inflate(R.layout.dialog_confirm,null);
                mDialog.setContentView(view);
                TextView tip_txt = view.findViewById(R.id.tip_txt);
                // This text is the delete prompt shown above the yes and no buttons.
                tip_txt.setText("确定删除这条交易记录");
                view.findViewById(R.id.confim_yes).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The wait dialog stays up across two calls: the delete first, then
                        // calcCust for this customer. Only when both return an OK code is the
                        // success toast shown and message 0 sent to the handler; a reply that is
                        // not OK closes both dialogs with a failure toast.
                        final WaitDialog dialog = new WaitDialog(context);
                        dialog.showDialog();
                        //删除交易记录
                        CustInvoker.delCustTradedetail(new Callback<Map<String, Object>>() {
                            @Override
                            public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {

                                // This map shadows the row map. The id argument at the end of the
                                // delete call was already read from the row map when the call was
                                // made.
                                Map<String,Object> map = response.body();
                                // calcCust is started only after the delete reports an OK code. A
                                // non-OK code or no body closes both dialogs with a failure toast.
                                if (map != null && StringUtil.isResponseCodeOK(map.get("code"))){
                                    //刷新
                                    CustInvoker.calcCust(new Callback<Map<String, Object>>() {
                                        @Override
                                        public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {

                                            Map<String,Object> map = response.body();
                                            if (map != null && StringUtil.isResponseCodeOK(map.get("code"))){
                                                dialog.cancel();
                                                mDialog.cancel();
                                                MyToast.toast("删除成功",Toast.LENGTH_SHORT);
                                                handler.sendEmptyMessage(0);
                                            } else {
                                                dialog.cancel();
                                                mDialog.cancel();
                                                MyToast.toast("删除失败",Toast.LENGTH_SHORT);
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<Map<String, Object>> call, Throwable t) {
                                            // On a transport failure of calcCust, only the wait
                                            // dialog closes. The confirmation dialog stays open,
                                            // no toast appears and no message is sent, even though
                                            // the delete had returned an OK code.
                                            dialog.cancel();
                                        }
                                    },custid);
                                } else {
                                    dialog.cancel();
                                    mDialog.cancel();
                                    MyToast.toast("删除失败",Toast.LENGTH_SHORT);
                                }
                            }

                            @Override
                            public void onFailure(Call<Map<String, Object>> call, Throwable t) {
                                // When the delete fails at the transport level, both dialogs are
                                // closed and a failure toast is shown.
                                dialog.cancel();
                                mDialog.cancel();
                                MyToast.toast("删除失败",Toast.LENGTH_SHORT);
                            }
                        },custid,fundcode,(String)map.get("id"));
                    }
                });
                view.findViewById(R.id.confim_no).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The no button only closes the confirmation, and nothing is sent to the
                        // server.
                        mDialog.cancel();
                    }
                });
                // Taps outside the dialog do not dismiss it.
                mDialog.setCanceledOnTouchOutside(false);
                mDialog.show();

            }
        });
        return convertView;
    }

    static class Viewholder{
        TextView fundname,fundcode,txt1,txt2,txt3,date,tv_modify,tv_delete,trade_type;
    }
}
