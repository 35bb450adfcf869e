/*
 * Shows a fund list in which each row is a list of values read by fixed index, in one of two modes
 * chosen by pageIx. Mode 0 shows two percentage views with colours derived from their values. Any
 * other mode hides those two views and shows a single percentage. Yesterday's date is read once at
 * construction and is used in mode 0 to hide the date on rows dated that day.
 */
package com.talbelia.fund.view.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talbelia.fund.R;
import com.talbelia.fund.utils.StringUtil;
import com.talbelia.fund.utils.TimeUtil;

import java.util.ArrayList;

public class SelfFundListAdapter extends BaseAdapter {
    private Context context = null;

    /**
     * Row indices used: 0 is the code, 1 the name, 4 and 5 swap roles by mode, 7 the date, and 10
     * and 11 are read only in mode 0.
     */
    private ArrayList<ArrayList<Object>> data = null;

    private int pageIx;

    /**
     * This is set once in the constructor, so every later comparison uses the value from
     * construction time.
     */
    private String date_yesterday = "";

    public SelfFundListAdapter(Context context, ArrayList<ArrayList<Object>> data, int pageIx) {
        date_yesterday = TimeUtil.getYesterdayDate();
        this.context = context;
        this.data = data;
        this.pageIx = pageIx;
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
        ArrayList<Object> row = data.get(position);
        Viewholder viewholder = null;
        if (convertView == null) {
            viewholder = new Viewholder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_self_fund_list, parent, false);
            viewholder.fundname = convertView.findViewById(R.id.fundname);
            viewholder.fundcode = convertView.findViewById(R.id.fundcode);
            viewholder.nav = convertView.findViewById(R.id.nav);
            viewholder.date = convertView.findViewById(R.id.date);
            viewholder.per = convertView.findViewById(R.id.per);
            viewholder.shouyilv = convertView.findViewById(R.id.shouyilv);
            viewholder.per1 = convertView.findViewById(R.id.per1);

            convertView.setTag(viewholder);
        } else {
            viewholder = (Viewholder) convertView.getTag();
        }
        viewholder.fundname.setText((String) row.get(1));
        viewholder.fundcode.setText((String) row.get(0));

        if (pageIx == 0) {
            viewholder.per1.setVisibility(View.VISIBLE);
            viewholder.shouyilv.setVisibility(View.VISIBLE);
            viewholder.nav.setText((String) row.get(4));
            // A percent sign is appended only to a real value. For example, "1.23" becomes
            // "1.23%", while "" and "--" both show as "--".
            if (!row.get(5).equals("") && !row.get(5).equals("--")) {
                viewholder.shouyilv.setText((String) row.get(5) + "%");
            } else {
                viewholder.shouyilv.setText("--");
            }
            if (!row.get(11).equals("") && !row.get(11).equals("--")) {
                viewholder.per1.setText((String) row.get(11) + "%");
            } else {
                viewholder.per1.setText("--");
            }

            viewholder.per.setText((String) row.get(10));
            viewholder.per.setTextColor(context.getResources().getColor(R.color.txt_a_1));
            // The colours come from StringUtil.getRightColor applied to the raw value, not to the
            // displayed text with its percent sign.
            viewholder.shouyilv.setTextColor(context.getResources().getColor(StringUtil.getRightColor((String) row.get(5))));
            viewholder.per1.setTextColor(context.getResources().getColor(StringUtil.getRightColor((String) row.get(11))));
        } else {
            viewholder.per1.setVisibility(View.GONE);
            viewholder.shouyilv.setVisibility(View.GONE);
            // In other modes, index 5 feeds the nav field and index 4 the single percentage, the
            // reverse of mode 0.
            viewholder.nav.setText((String) row.get(5));

            if (!row.get(4).equals("") && !row.get(4).equals("--")) {
                viewholder.per.setText((String) row.get(4) + "%");
            } else {
                viewholder.per.setText("--");
            }
        }

        // Visibility is reset to visible first, since a recycled row may have had its date hidden
        // by the check below.
        viewholder.date.setVisibility(View.VISIBLE);
        // Rows shorter than eight entries have no index 7, so they show "--" instead of reading
        // past the end.
        if (row.size() >= 8) {
            if (row.get(7) == null || row.get(7).equals("")) {
                viewholder.date.setText("--");
            } else {
                viewholder.date.setText((String) row.get(7));
            }
        } else {
            viewholder.date.setText("--");
        }

        // The size and null checks come first, so the cast and comparison are reached only when
        // index 7 exists and holds a value.
        if (row.size() >= 8 && row.get(7) != null && ((String) row.get(7)).equals(date_yesterday) && pageIx == 0) {
            viewholder.date.setVisibility(View.GONE);
        }

        return convertView;
    }

    static class Viewholder {
        TextView fundname, fundcode, nav, date, per, shouyilv, per1;
    }
}
