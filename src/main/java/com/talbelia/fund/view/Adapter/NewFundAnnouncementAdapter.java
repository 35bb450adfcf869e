/*
 * Shows announcements in three row layouts, chosen by each item's type: 1 gives the hottest
 * layout, 2 the latest and 0 the normal one. Each row carries two tags: a keyed tag holding its
 * layout kind, and the plain tag holding that layout's holder. getView reads the kind from a
 * recycled row to decide whether the row can be reused or a new one must be inflated.
 */
package com.talbelia.fund.view.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talbelia.fund.R;
import com.talbelia.fund.beans.NewFundAnnouncement;
import com.talbelia.fund.utils.TimeUtil;

import java.util.List;

public class NewFundAnnouncementAdapter extends BaseAdapter{
    /**
     * These are layout kind codes stored under R.id.identity_kind. HOTTEST and LATEST also equal
     * the item types they serve, while NORMAL serves type 0.
     */
    private final static int HOTTEST = 1;
    private final static int LATEST = 2;
    private final static int NORMAL = 3;

    private Context context = null;
    private List<NewFundAnnouncement> data=null;

    public NewFundAnnouncementAdapter(Context context, List<NewFundAnnouncement> data){
        this.context=context;
        this.data=data;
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
        int currentType;

        // With no row to recycle, -1 is used as a kind that matches none of the three, which
        // forces inflation.
        if (convertView == null) {
            currentType = -1;
        } else {
            // The keyed tag holds a boxed Integer set below, so toString followed by parseInt
            // gives back the kind code.
            currentType = Integer.parseInt(convertView.getTag(R.id.identity_kind).toString());
        }
        NewFundAnnouncement newFundAnnouncement = data.get(position);

        if (newFundAnnouncement.getType()==HOTTEST) {
            Hottest_ViewHolder viewHolder = null;
            // A recycled row of another kind has the wrong layout and holder class, so it is
            // dropped and a new hottest row is inflated. For example, a row tagged 2 given a type
            // 1 item is replaced, while a row tagged 1 is reused.
            if (currentType != HOTTEST) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_new_fund_announcement_hotest, parent, false);
                convertView.setTag(R.id.identity_kind, HOTTEST);
                viewHolder = new Hottest_ViewHolder();
                viewHolder.title = convertView.findViewById(R.id.title);
                viewHolder.time = convertView.findViewById(R.id.time);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (Hottest_ViewHolder) convertView.getTag();
            }

            viewHolder.title.setText(newFundAnnouncement.getTitle());
            // The time is passed through TimeUtil.timeMinus before display, as in the latest
            // branch.
            viewHolder.time.setText(TimeUtil.timeMinus(newFundAnnouncement.getTime()));

        }else if (newFundAnnouncement.getType()==LATEST){
            Latest_ViewHolder viewHolder = null;
            if (currentType != LATEST) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_new_fund_announcement_latest, parent, false);
                convertView.setTag(R.id.identity_kind, LATEST);
                viewHolder = new Latest_ViewHolder();
                viewHolder.title = convertView.findViewById(R.id.title);
                viewHolder.time = convertView.findViewById(R.id.time);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (Latest_ViewHolder) convertView.getTag();
            }

            viewHolder.title.setText(newFundAnnouncement.getTitle());
            viewHolder.time.setText(TimeUtil.timeMinus(newFundAnnouncement.getTime()));

        }else if (newFundAnnouncement.getType()==0){
            // normal announcements have type 0 but use the NORMAL view kind
            Normal_ViewHolder viewHolder = null;
            // Normal rows are tagged 3. Comparing with the item type 0 here would never match, so
            // every normal row would be re-inflated.
            if (currentType != NORMAL) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_new_fund_announcement_normal, parent, false);
                convertView.setTag(R.id.identity_kind, NORMAL);
                viewHolder = new Normal_ViewHolder();
                viewHolder.title = convertView.findViewById(R.id.title);
                viewHolder.time = convertView.findViewById(R.id.time);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (Normal_ViewHolder) convertView.getTag();
            }

            viewHolder.title.setText(newFundAnnouncement.getTitle());
            // Unlike the other two kinds, the normal row shows the raw time string.
            viewHolder.time.setText(newFundAnnouncement.getTime());

        }

        return convertView;
    }

    static class Hottest_ViewHolder{
        TextView title,time;
    }
    static class Latest_ViewHolder{
        TextView title,time;
    }
    static class Normal_ViewHolder{
        TextView title,time;
    }
}
