/*
 * Signs in, starts the older ActHomePage on its own and, in one test, checks four parts of it: the
 * trustee-bank card gallery, the newest announcements, the side menu and two shortcut buttons.
 * Each part is judged by which activity a click starts and what extras that activity gets.
 * Robolectric's getNextStartedActivity hands out each started intent once, so the test first
 * empties that queue and then reads the intents its own clicks cause, in click order.
 */
package com.talbelia.fund.home;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talbelia.fund.R;
import com.talbelia.fund.activity.ActFixedPlanCalculator;
import com.talbelia.fund.activity.ActHomePage;
import com.talbelia.fund.activity.ActIntelligent;
import com.talbelia.fund.activity.ActMine;
import com.talbelia.fund.activity.ActNewFundAnnouncement;
import com.talbelia.fund.activity.ActNewFundList;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** ActHomePage, the older home screen that nothing starts, started by itself. */
public class OldHomeTest extends HomeBase {

    @Test
    public void drawerCardsAndAnnouncementsWork() throws Exception {
        signIn("13900040031");
        final ActHomePage home = Robolectric.buildActivity(ActHomePage.class).setup().get();
        // Empties the queue of activities started while the screen was set up, so the checks below
        // see only those started by the test's clicks.
        while (shadowOf(home).getNextStartedActivity() != null) {
            continue;
        }
        final LinearLayout gallery = (LinearLayout) home.findViewById(R.id.gallery);
        // Both the cards and the announcements fill in from server answers; the wait ends only
        // once all six bank cards exist and the third announcement has its title.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return gallery.getChildCount() == 6 && shows(home.findViewById(R.id.announcement_3), "明川稳健添利债券型证券投资基金基金合同生效公告");
            }
        });
        // one card per trustee bank of the new funds, in the banks' order
        String[] banks = {"中国工商银行", "中国农业银行", "中国银行", "中国建设银行", "交通银行", "招商银行"};
        for (int i = 0; i < banks.length; i++) {
            assertEquals(banks[i], ((TextView) gallery.getChildAt(i).findViewById(R.id.tv_bank_title)).getText().toString());
        }
        // Card 5 is the last one, 招商银行; its intent must carry that bank's name and the trustee
        // code "308".
        click(gallery.getChildAt(5));
        Intent intent = started(home, ActNewFundList.class);
        assertEquals("308", intent.getStringExtra("trusteecode"));
        assertEquals("招商银行", intent.getStringExtra("bankname"));

        // the newest announcements with their 最新 / 热点 tags
        assertEquals("远山科技创新混合型证券投资基金基金份额发售公告", ((TextView) home.findViewById(R.id.announcement_1)).getText().toString());
        assertEquals("最新", ((TextView) home.findViewById(R.id.icon_1)).getText().toString());
        assertEquals("热点", ((TextView) home.findViewById(R.id.icon_2)).getText().toString());
        click(home.findViewById(R.id.go_fund_announcement_list));
        started(home, ActNewFundAnnouncement.class);

        ListView menu = (ListView) home.findViewById(R.id.left_menu);
        // Side-menu items by position. A null at position 3 means tapping that item must start no
        // activity at all.
        Class<?>[] screens = {ActFixedPlanCalculator.class, ActIntelligent.class, ActNewFundAnnouncement.class, null,
                ActMine.class};
        for (int i = 0; i < screens.length; i++) {
            shadowOf(menu).performItemClick(i);
            if (screens[i] == null) {
                assertNull(shadowOf(home).getNextStartedActivity());
            } else {
                started(home, screens[i]);
            }
        }
        click(home.findViewById(R.id.intelligent));
        started(home, ActIntelligent.class);
        click(home.findViewById(R.id.fixed_calculator));
        started(home, ActFixedPlanCalculator.class);
    }
}
