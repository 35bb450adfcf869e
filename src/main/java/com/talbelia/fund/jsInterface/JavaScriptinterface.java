/*
 * Exposes methods that JavaScript in a WebView can call; each one turns its string arguments into
 * Intent extras and opens one of the app's screens from the stored context. Every method reads the
 * same context field given to the constructor, and no other state is shared between calls.
 * editUser and finishCurrent cast that context to Activity, so they only work when the object was
 * built with an Activity; the other methods use Context.startActivity. The @JavascriptInterface
 * annotation is what makes each method visible to the page's script.
 */
package com.talbelia.fund.jsInterface;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.talbelia.fund.activity.ActFixedPlanCalculator;
import com.talbelia.fund.activity.ActFundAnnouncementDetail;
import com.talbelia.fund.activity.ActFundDetail;
import com.talbelia.fund.activity.ActFundDetailCur;
import com.talbelia.fund.activity.ActFundDiagnoseDetail;
import com.talbelia.fund.activity.ActIntelligentNew;
import com.talbelia.fund.activity.ActMarketValuation;
import com.talbelia.fund.activity.ActNewFundAnnouncementDetail;
import com.talbelia.fund.activity.bankcust.ActBankCustAlter;
import com.talbelia.fund.activity.bankcust.ActBankCustCompare;
import com.talbelia.fund.activity.bankcust.ActBankCustDetail;
import com.talbelia.fund.activity.bankcust.ActBankCustFundCompare;
import com.talbelia.fund.activity.fundcomp.ActFundcompDetail;
import com.talbelia.fund.activity.fundmanager.ActFundManagerDetail;
import com.talbelia.fund.activity.group.ActGroupUserEdit;

public class JavaScriptinterface {
    /**
     * Set once by the constructor; it is used both to build every Intent and to start it.
     */
    Context context;

    public JavaScriptinterface(Context context){
        this.context=context;
    }

    //公告详情
    @JavascriptInterface
    public void goNoticeDetail(String notice){
        // The page passes the announcement id as notice, and it is stored under the extra key id.
        Intent intent = new Intent(context, ActNewFundAnnouncementDetail.class);
        intent.putExtra("id",notice);
        context.startActivity(intent);
    }

    /**
     * Uses the same id extra as goNoticeDetail, but opens ActFundAnnouncementDetail instead of
     * ActNewFundAnnouncementDetail.
     */
    @JavascriptInterface
    public void goNoticeDetail_fund(String notice){
        Intent intent = new Intent(context, ActFundAnnouncementDetail.class);
        intent.putExtra("id",notice);
        context.startActivity(intent);
    }

    //定投计算器
    @JavascriptInterface
    public void gotoCalculVC(){
        Intent intent = new Intent(context, ActFixedPlanCalculator.class);
        context.startActivity(intent);
    }

    /**
     * Takes no arguments from the page, so the opened screen gets no extras, just like
     * gotoCalculVC and goToMarketValuation.
     */
    @JavascriptInterface
    public void goToPO() {
        Intent intent = new Intent(context, ActIntelligentNew.class);
        context.startActivity(intent);
    }

    //基金详情
    @JavascriptInterface
    public void gotoFundDetail(String fund_code,String fund_name){
        // The fund code and name go under fundcode and fundname; gotoFundDetailCur below uses the
        // same keys but opens ActFundDetailCur.
        Intent intent = new Intent(context, ActFundDetail.class);
        intent.putExtra("fundcode",fund_code);
        intent.putExtra("fundname",fund_name);
        context.startActivity(intent);
    }
    @JavascriptInterface
    public void gotoFundDetailCur(String fund_code,String fund_name){
        Intent intent = new Intent(context, ActFundDetailCur.class);
        intent.putExtra("fundcode",fund_code);
        intent.putExtra("fundname",fund_name);
        context.startActivity(intent);
    }

    @JavascriptInterface
    public void editUser(final String img,String name,String address) {
        // Image URL, name and address are passed under imgurl, name and address.
        Intent intent=new Intent(context,ActGroupUserEdit.class);
        intent.putExtra("imgurl",img);
        intent.putExtra("name",name);
        intent.putExtra("address",address);
        ((Activity) context).startActivityForResult(intent,2457);
    }

    //基金经理详情
    @JavascriptInterface
    public void goToFundmanager(String viewId,String name,String fundcode){
        // viewId from the page is stored under the key code, not under a key matching its own
        // name.
        Intent intent = new Intent(context, ActFundManagerDetail.class);
        intent.putExtra("code",viewId);
        intent.putExtra("name",name);
        intent.putExtra("fundcode",fundcode);
        context.startActivity(intent);
    }

    //诊断详情
    @JavascriptInterface
    public void goToFundDiagnoseDetail(String fund_code,String fundname){
        Intent intent = new Intent(context, ActFundDiagnoseDetail.class);
        intent.putExtra("fundcode",fund_code);
        intent.putExtra("fundname",fundname);
        context.startActivity(intent);
    }
    //基金公司详情
    @JavascriptInterface
    public void goToFundcompDetail(String id,String name){
        // id and name are renamed to compcode and compname in the extras.
        Intent intent = new Intent(context, ActFundcompDetail.class);
        intent.putExtra("compcode",id);
        intent.putExtra("compname",name);
        context.startActivity(intent);
    }
    //结束页面
    @JavascriptInterface
    public void finishCurrent(){
        ((Activity) context).finish();
    }
    //市场估值
    @JavascriptInterface
    public void goToMarketValuation(){
        Intent intent = new Intent(context, ActMarketValuation.class);
        context.startActivity(intent);
    }
    //银行定制商品详情页
    @JavascriptInterface
    public void goToBankCustDetail(String id,String custname){
        // The page's custname is passed along with id under keys of the same names.
        Intent intent = new Intent(context, ActBankCustDetail.class);
        intent.putExtra("id",id);
        intent.putExtra("custname",custname);
        context.startActivity(intent);
    }
    //银行定制对比
    @JavascriptInterface
    public void goToBankCustCompare(String id){
        Intent intent = new Intent(context, ActBankCustCompare.class);
        intent.putExtra("id",id);
        context.startActivity(intent);
    }
    //匹配定制
    @JavascriptInterface
    public void goToBankCustFundCompare(String id,String fundid,String isdt){
        // isdt arrives from JavaScript as a String and is stored as a String extra, not as a
        // boolean, so it has to be read back as a string.
        Intent intent = new Intent(context, ActBankCustFundCompare.class);
        intent.putExtra("id",id);
        intent.putExtra("fundid",fundid);
        intent.putExtra("isdt", isdt);
        context.startActivity(intent);
    }
    //调仓买入
    @JavascriptInterface
    public void goToBankCustAlter(String name,String fundid,String custid){
        Intent intent = new Intent(context, ActBankCustAlter.class);
        intent.putExtra("isdt",name);
        intent.putExtra("custid",custid);
        intent.putExtra("fundid",fundid);
        context.startActivity(intent);
    }

}
