/*
 * Routes a feature tile's title to the screen it opens, and puts two of those screens behind an
 * unlock check. goToRightPage maps each known title straight to an activity, except the exam and
 * course titles, which go through goToAnswer and goToCourse with a product code. Those two first
 * look for a cached flag in SharedPreferencesUtil. Without the flag they ask MineInvoker for the
 * user's product list: a row with a matching productcode opens the screen and stores the flag, and
 * anything else shows an UnlockDialog through openUnloadDialog. Because openUnloadDialog casts the
 * context, callers must pass an Activity whenever the dialog path can run.
 */
package com.talbelia.fund.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.talbelia.fund.activity.ActAnswer;
import com.talbelia.fund.activity.ActFixedFund;
import com.talbelia.fund.activity.ActFixedPlanCalculator;
import com.talbelia.fund.activity.ActFundDiagnose;
import com.talbelia.fund.activity.ActFundTransfer;
import com.talbelia.fund.activity.ActIntelligentNew;
import com.talbelia.fund.activity.ActMarketValuation;
import com.talbelia.fund.activity.ActRanking;
import com.talbelia.fund.activity.ActValuationRanking;
import com.talbelia.fund.activity.bankcust.ActBankCust;
import com.talbelia.fund.activity.cloud.ActCloud1;
import com.talbelia.fund.activity.course.ActOnlineCourses;
import com.talbelia.fund.activity.cust.ActDiagnosis;
import com.talbelia.fund.activity.cust.ActWarning;
import com.talbelia.fund.activity.fundcomp.ActFundComp;
import com.talbelia.fund.activity.fundmanager.ActFundManager;
import com.talbelia.fund.activity.group.ActGroup;
import com.talbelia.fund.retrofit.invoker.MineInvoker;
import com.talbelia.fund.view.UnlockDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IconsUtil {

    /**
     * The title is compared against fixed labels. A title with no matching case falls through the
     * switch and nothing happens. Two labels do not open a screen directly; they go to the
     * unlock-checked paths with their own product codes.
     */
    public static void goToRightPage(final Context context, String title) {
        switch (title) {
            case "基金排行":
                context.startActivity(new Intent(context, ActRanking.class));
                break;
            case "从业考试":
                goToAnswer(context, "JJCYKS");
                break;
            case "客户管理":
                context.startActivity(new Intent(context, ActDiagnosis.class));
                break;
            case "基金经理":
                context.startActivity(new Intent(context, ActFundManager.class));
                break;
            case "基金公司":
                context.startActivity(new Intent(context, ActFundComp.class));
                break;
            case "预警":
                Intent intentwarning = new Intent(context, ActWarning.class);
                intentwarning.putExtra("custid", "");
                intentwarning.putExtra("doclickevent", "yes");
                context.startActivity(intentwarning);
                break;
            case "基金转换":
                context.startActivity(new Intent(context, ActFundTransfer.class));
                break;
            case "线下健诊":
                context.startActivity(new Intent(context, ActBankCust.class));
                break;
            case "在线课程":
                goToCourse(context, "ZXKC");
                break;
            case "基金诊断":
                context.startActivity(new Intent(context, ActFundDiagnose.class));
                break;
            case "基金定投":
                context.startActivity(new Intent(context, ActFixedFund.class));
                break;
            case "基金估值":
                context.startActivity(new Intent(context, ActValuationRanking.class));
                break;
            case "基金组合":
                context.startActivity(new Intent(context, ActIntelligentNew.class));
                break;
            case "我的组合":
                context.startActivity(new Intent(context, ActGroup.class));
                break;
            case "市场估值":
                context.startActivity(new Intent(context, ActMarketValuation.class));
                break;
            case "定投计算器":
                context.startActivity(new Intent(context, ActFixedPlanCalculator.class));
                break;
            case "垫板云":
                context.startActivity(new Intent(context, ActCloud1.class));
                break;

        }
    }

    /**
     * Only null is tested, so any non-null EXAM_ID value counts as unlocked, and this file never
     * reads the stored value itself. On the server path the activity starts from inside the
     * callback, so the context must still be usable when the response arrives.
     */
    public static void goToAnswer(final Context context, final String productcode) {
        String examid = SharedPreferencesUtil.getString("EXAM_ID");
        if (examid != null) {
            Intent intent = new Intent(context, ActAnswer.class);
            context.startActivity(intent);
        } else {
            // Every outcome except a matching row ends in the unlock dialog: a null body, a non-OK
            // code, an exception while reading rows, a failed call, or a list with no match.
            Callback<Map<String, Object>> callback = new Callback<Map<String, Object>>() {
                @Override
                public void onResponse(Call<Map<String, Object>> call,
                                       Response<Map<String, Object>> response) {
                    Map<String, Object> body = response.body();
                    if (body != null && StringUtil.isResponseCodeOK(body.get("code")))
                        try {
                            // A missing rows entry, a rows value of another type, or a row without
                            // productcode throws here or in the loop, and the catch below handles
                            // it.
                            List<Map<String, Object>> rowsList = (ArrayList<Map<String, Object>>) body.get("rows");
                            for (Map<String, Object> map : rowsList) {
                                if (map.get("productcode").equals(productcode)) {
                                    Intent intent = new Intent(context, ActAnswer.class);
                                    context.startActivity(intent);
                                    // Caching the flag lets later calls open the screen without a
                                    // network request. It is written inside the loop, before the
                                    // check below, so that check sees it and skips the dialog.
                                    SharedPreferencesUtil.putString("EXAM_ID", "1234");
                                    break;
                                }
                            }
                            // Re-reading the preference works as the found-a-match test. This
                            // branch only runs when the flag was null at the start, so it is still
                            // null only if no row matched.
                            if (SharedPreferencesUtil.getString("EXAM_ID") == null) {
                                openUnloadDialog(context, productcode);
                            }
                        } catch (Exception e) {
                            openUnloadDialog(context, productcode);
                        }
                    else {
                        openUnloadDialog(context, productcode);
                    }
                }

                @Override
                public void onFailure(Call<Map<String, Object>> call, Throwable e) {
                    openUnloadDialog(context, productcode);
                }
            };
            MineInvoker.getUserProductList(callback);
        }
    }

    /**
     * Same flow as goToAnswer, but keyed on COURSE_PWD and opening ActOnlineCourses.
     */
    public static void goToCourse(final Context context, final String productcode) {
        if (SharedPreferencesUtil.getString("COURSE_PWD") != null) {
            Intent intent = new Intent(context, ActOnlineCourses.class);
            context.startActivity(intent);
        } else {
            Callback<Map<String, Object>> callback = new Callback<Map<String, Object>>() {
                @Override
                public void onResponse(Call<Map<String, Object>> call,
                                       Response<Map<String, Object>> response) {
                    Map<String, Object> body = response.body();
                    if (body != null && StringUtil.isResponseCodeOK(body.get("code")))
                        try {
                            List<Map<String, Object>> rowsList = (ArrayList<Map<String, Object>>) body.get("rows");
                            for (Map<String, Object> map : rowsList) {
                                if (map.get("productcode").equals(productcode)) {
                                    Intent intent = new Intent(context, ActOnlineCourses.class);
                                    context.startActivity(intent);
                                    SharedPreferencesUtil.putString("COURSE_PWD", "1234");
                                    break;
                                }
                            }
                            if (SharedPreferencesUtil.getString("COURSE_PWD") == null) {
                                openUnloadDialog(context, productcode);
                            }
                        } catch (Exception e) {
                            openUnloadDialog(context, productcode);
                        }
                    else {
                        openUnloadDialog(context, productcode);
                    }
                }

                @Override
                public void onFailure(Call<Map<String, Object>> call, Throwable e) {
                    openUnloadDialog(context, productcode);
                }
            };
            MineInvoker.getUserProductList(callback);
        }
    }


    /**
     * The dialog is built at once but shown after 300 ms through a Handler bound to the calling
     * thread's Looper. The method must therefore run on a thread that has a Looper, such as the
     * main thread where Retrofit delivers callbacks on Android. The cast requires the context to
     * be an Activity.
     */
    public static void openUnloadDialog(Context context, String productcode) {
        final UnlockDialog unlockDialog = new UnlockDialog((Activity) context, productcode);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                unlockDialog.showDialog();
            }
        }, 300);
    }
}
