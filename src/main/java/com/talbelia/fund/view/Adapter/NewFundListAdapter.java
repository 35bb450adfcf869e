/*
 * Binds each NewFund bean to a row of the new-fund list layout, filling five text fields from its
 * getters. Recycled rows are reused through a holder kept in the view tag.
 */
package com.talbelia.fund.view.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talbelia.fund.R;
import com.talbelia.fund.beans.NewFund;

import java.util.List;

public class NewFundListAdapter extends BaseAdapter {
    private Context context = null;
    private List<NewFund> data=null;
    /**
     * The list is kept by reference, not copied, so getCount and getView always read its current
     * contents.
     */
    public NewFundListAdapter(Context context,List<NewFund> data){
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
        // All rows report id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NewFund newFund = data.get(position);

        Viewholder viewholder=null;
        // Only a new row pays for inflation and the five lookups. A recycled row takes its holder
        // from the tag, and every field is then rewritten so that no text from the row's earlier
        // item remains.
        if (convertView==null){
            viewholder=new Viewholder();
            convertView= LayoutInflater.from(context).inflate(R.layout.item_new_fund_list,parent,false);
            viewholder.fundname=(TextView)convertView.findViewById(R.id.fundname);
            viewholder.fundcode=(TextView)convertView.findViewById(R.id.fundcode);
            viewholder.fundtypeTxt=(TextView)convertView.findViewById(R.id.fundtypeTxt);
            viewholder.isstime=(TextView)convertView.findViewById(R.id.isstime);
            viewholder.closePeriod=(TextView)convertView.findViewById(R.id.closePeriod);

            convertView.setTag(viewholder);
        }else{
            viewholder=(Viewholder) convertView.getTag();
        }
        viewholder.fundname.setText(newFund.getFundname());
        viewholder.fundcode.setText(newFund.getFundcode());
        viewholder.fundtypeTxt.setText(newFund.getFundtypeTxt());
        // The isstime view shows the value returned by getIssdate.
        viewholder.isstime.setText(newFund.getIssdate());
        viewholder.closePeriod.setText(newFund.getClosePeriod());

        return convertView;
    }

    static class Viewholder{
        TextView fundname,fundcode,fundtypeTxt,isstime,closePeriod;
    }
}
