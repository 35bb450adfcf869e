/*
 * Lists one warning group per customer, and each group holds a list of message maps. When the
 * first message has msgtype 1, it fills the row's header with its end date and a message whose
 * highlighted part is coloured through StringUtil.getRightColor. All other messages go to a nested
 * ListView driven by WarningChildAdapter. That list's height is set to 90 dp per message because
 * it sits inside another list's row.
 */
package com.talbelia.fund.view.Adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talbelia.fund.R;
import com.talbelia.fund.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WarningAdapter extends BaseAdapter{
    private Context context;
    private List<Map<String,Object>> data;

    public WarningAdapter(Context context,List<Map<String ,Object>> data){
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
        final Map<String, Object> map = data.get(position);
        final Viewholder viewholder;
        if (convertView==null) {
            viewholder=new Viewholder();
            convertView= LayoutInflater.from(context).inflate(R.layout.item_warning,parent,false);
            viewholder.custname=(TextView)convertView.findViewById(R.id.custname);
            viewholder.date=(TextView)convertView.findViewById(R.id.date);
            viewholder.cust_sum=(TextView)convertView.findViewById(R.id.cust_sum);
            viewholder.lv_child=(ListView)convertView.findViewById(R.id.lv_child);
            viewholder.content_0=(LinearLayout) convertView.findViewById(R.id.content_0);
            convertView.setTag(viewholder);
        }
        else {
            viewholder=(Viewholder)convertView.getTag();
        }
        //填充数据
        viewholder.custname.setText((String)map.get("custname"));
        // The list must not be empty, because its first message decides whether the header is
        // shown. msgtype arrives as a Double (e.g. 1.0) and is unboxed and narrowed to int before
        // the comparison.
        Map<String, Object> firstMessage = ((List<Map<String, Object>>) map.get("list")).get(0);
        if ((int)(double)(Double)firstMessage.get("msgtype")==1){
            viewholder.content_0.setVisibility(View.VISIBLE);
            viewholder.date.setText((String)firstMessage.get("enddate"));
            String msg = (String) firstMessage.get("msg");
            SpannableString spannableString = new SpannableString(msg);
            // Colours the text between the first full-width colon and the first full-width comma.
            // E.g. in "A：B，C" the colon is at 1 and the comma at 3, so the span covers index 2 up
            // to 3, which is "B". If either mark is absent, substring throws.
            spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(StringUtil.getRightColor(msg.substring(msg.indexOf("：") + 1, msg.indexOf("，"))))),
                    msg.indexOf("：") + 1,msg.indexOf("，"), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            viewholder.cust_sum.setText(spannableString);
        }else{
            // The header is hidden here rather than left as it was, so a recycled row does not
            // show a previous customer's header.
            viewholder.content_0.setVisibility(View.GONE);
        }
        List<Map<String, Object>> messages = (List<Map<String, Object>>) map.get("list");
        // The messages are copied so that removing the header message below leaves the map's own
        // list intact for later binds.
        final List<Map<String,Object>> childMessages=new ArrayList<>();
        for (Map<String ,Object> message:messages){
            childMessages.add(message);
        }
        // The header message is dropped from the child list so it is not shown twice.
        if ((int)(double)(Double)childMessages.get(0).get("msgtype")==1){
            childMessages.remove(0);
        }
        WarningChildAdapter warningChildAdapter = new WarningChildAdapter(context, childMessages);
        viewholder.lv_child.setAdapter(warningChildAdapter);
        //填充完成后改变listview高度以适应
        int i = childMessages.size();
        // Allows 90 dp per child message, converted to pixels with the display density; e.g. 3
        // children give 270 dp, and no children give height 0.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                90 * i, context.getResources().getDisplayMetrics());
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) viewholder.lv_child.getLayoutParams();
        linearParams.height = px;
        viewholder.lv_child.setLayoutParams(linearParams);
        return convertView;
    }

    static class Viewholder{
        TextView custname;
        TextView date;
        TextView cust_sum;
        LinearLayout content_0;
        ListView lv_child;
    }
}
