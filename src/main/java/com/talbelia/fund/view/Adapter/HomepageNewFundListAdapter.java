/*
 * Binds each map in the list to one row of the homepage new-fund layout, reading its values by
 * string key. Recycled rows are reused through a holder kept in the view tag. The adapter stores
 * the list reference it was given rather than a copy, so each call reads the list's current
 * contents.
 */
package com.talbelia.fund.view.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talbelia.fund.R;
import com.talbelia.fund.utils.StringUtil;

import java.util.List;
import java.util.Map;

public class HomepageNewFundListAdapter extends BaseAdapter{
    private Context context = null;
    private List<Map<String,String>> data=null;

    public HomepageNewFundListAdapter(Context context, List<Map<String,String>> data){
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
        // Every row reports id 0, so callers cannot tell rows apart by id.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Map<String,String> fund = data.get(position);

        Viewholder viewholder=null;
        // A new row is inflated and its five text views are looked up once. A recycled row reuses
        // the holder stored in its tag, so the setText calls below must overwrite every field.
        if (convertView==null){
            viewholder=new Viewholder();
            convertView= LayoutInflater.from(context).inflate(R.layout.item_homepage_newfund,parent,false);
            viewholder.t1=convertView.findViewById(R.id.t1);
            viewholder.t2=convertView.findViewById(R.id.t2);
            viewholder.t3=convertView.findViewById(R.id.t3);
            viewholder.t4=convertView.findViewById(R.id.t4);
            viewholder.t5=convertView.findViewById(R.id.t5);
            convertView.setTag(viewholder);
        }else{
            viewholder=(Viewholder) convertView.getTag();
        }

        viewholder.t1.setText(fund.get("trusteename"));
        // The typeface is loaded from the named asset on every bind, once for each row shown.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "华康俪金黑TTF");
        viewholder.t1.setTypeface(typeface);
        // The fund name goes through StringUtil.cutString, with 9 as its second argument, before
        // display.
        viewholder.t2.setText(StringUtil.cutString(fund.get("fundname"), 9));
        viewholder.t3.setText(fund.get("fundcode"));
        viewholder.t4.setText(fund.get("fundtypeTxt"));
        viewholder.t5.setText(fund.get("days"));

        return convertView;
    }

    static class Viewholder{
        TextView t1,t2,t3,t4,t5;
    }
}
