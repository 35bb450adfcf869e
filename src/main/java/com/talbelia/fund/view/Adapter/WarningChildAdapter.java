/*
 * Shows one fund message per row: fund name, fund code, end date and the message text with part of
 * it coloured. WarningAdapter uses it for a customer's nested list, filled with the messages that
 * remain after the header message is removed.
 */
package com.talbelia.fund.view.Adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talbelia.fund.R;
import com.talbelia.fund.utils.StringUtil;

import java.util.List;
import java.util.Map;

public class WarningChildAdapter extends BaseAdapter{
    private Context context;
    private List<Map<String,Object>> data;

    public WarningChildAdapter(Context context,List<Map<String ,Object>> data){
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
        Map<String, Object> map = data.get(position);
        Viewholder viewholder;
        // The view and holder are created only when there is no recycled row; after that, the
        // holder comes back from the tag.
        if (convertView==null) {
            viewholder=new Viewholder();
            convertView= LayoutInflater.from(context).inflate(R.layout.item_warning_child,parent,false);
            viewholder.fundname=(TextView)convertView.findViewById(R.id.fundname);
            viewholder.fundcode=(TextView)convertView.findViewById(R.id.fundcode);
            viewholder.date=(TextView)convertView.findViewById(R.id.date);
            viewholder.cust_sum=(TextView)convertView.findViewById(R.id.cust_sum);
            convertView.setTag(viewholder);
        }
        else {
            viewholder=(Viewholder)convertView.getTag();
        }
        //填充数据
        viewholder.fundname.setText((String)map.get("fundname"));
        viewholder.fundcode.setText((String)map.get("fundcode"));
        viewholder.date.setText((String)map.get("enddate"));
        String msg = (String) map.get("msg");
        SpannableString spannableString = new SpannableString(msg);
        // The span runs from just after the first full-width colon up to, but not including, the
        // first full-width comma. Its colour resource is the one getRightColor returns for that
        // same text. A message lacking either mark makes substring throw.
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(StringUtil.getRightColor(msg.substring(msg.indexOf("：") + 1, msg.indexOf("，"))))),
                msg.indexOf("：") + 1,msg.indexOf("，"), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        viewholder.cust_sum.setText(spannableString);
        return convertView;
    }

    static class Viewholder{
        TextView fundname;
        TextView fundcode;
        TextView date;
        TextView cust_sum;
    }
}
