package com.talbelia.fund.funds;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talbelia.fund.AppTestBase;
import com.talbelia.fund.R;
import com.talbelia.fund.activity.ActHomePageNew;
import com.talbelia.fund.fragment.FmSelf;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import standin.FundApi;
import standin.Store;


/** Helpers of the fund-area tests (issue 6): a watchlist kept at the server, the 自选 tab. */
public abstract class FundsTestBase extends AppTestBase {

    /** Signs the number in with these funds watched, in this order. */
    static void signInWatching(String mobile, String... codes) {
        signIn(mobile);
        Store.Table table = server.store().findUser(mobile).table(FundApi.WATCHLIST);
        for (String code : codes) {
            Map<String, Object> row = new LinkedHashMap<String, Object>();
            row.put("fundcode", code);
            table.add(row);
        }
    }

    static List<String> watched(String mobile) {
        return FundApi.watchlist(server.store().findUser(mobile));
    }

    /** The home screens a test opened with {@link #home()} or {@link #homeController()}, ended when it ends. */
    private static final List<ActivityController<ActHomePageNew>> homes = new ArrayList<ActivityController<ActHomePageNew>>();

    static ActivityController<ActHomePageNew> homeController() {
        homes.add(Robolectric.buildActivity(ActHomePageNew.class).setup());
        return homes.get(homes.size() - 1);
    }

    static ActHomePageNew home() {
        return homeController().get();
    }

    /** Ends them, so that their 自选 tabs' timers ask for no quotes during a later test. */
    @After
    public void closeHomes() {
        for (ActivityController<ActHomePageNew> home : homes) {
            home.pause().stop().destroy();
        }
        homes.clear();
    }

    /** Opens the 自选 tab from home and waits for its index quotes. */
    static View selfTab(ActHomePageNew home) throws Exception {
        home.findViewById(R.id.tab_self).performClick();
        final View[] root = new View[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                    if (f instanceof FmSelf && f.getView() != null) {
                        root[0] = f.getView();
                    }
                }
                // the layout shows "--" until the quotes arrive
                return root[0] != null && !text(root[0], R.id.title1).equals("--");
            }
        });
        return root[0];
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The fund names the list shows, top down (rows drawn by its adapter). */
    static List<String> names(ListView list) {
        return names(list.getAdapter(), list);
    }

    static List<String> names(ListAdapter adapter, ViewGroup parent) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, parent);
            names.add(((TextView) row.findViewById(R.id.fundname)).getText().toString());
        }
        return names;
    }

    /** Waits until the list shows these names in this order. */
    static void waitForNames(final ListView list, final String... names) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && names(list).equals(java.util.Arrays.asList(names));
            }
        });
    }
}
