/*
 * Lists groups by their "name" entry, using the same cust_list_order row as the customer ordering
 * list, with a checkbox and a make-top button on each row. Rows are Gson LinkedTreeMap objects.
 * Checked state is kept by position in the public isSelected array, whose length is fixed at
 * construction. A check change sends what 0x111 with an empty bundle, and a make-top click sends
 * 0x222 with the row's "position", both to the Handler passed in.
 */
package com.talbelia.fund.view.Adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;
import com.talbelia.fund.R;

import java.util.ArrayList;

public class GroupListOrderAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Public, as isSelected is, so whoever owns the Handler can reach a row through the position
	 * it receives.
	 */
	public ArrayList<LinkedTreeMap<String, Object>> data;
	public boolean[] isSelected;
	private Handler handler;
	
	public GroupListOrderAdapter(Context context, ArrayList<LinkedTreeMap<String, Object>> data, Handler h){
		this.context = context;
		this.data = data;
		// Sized once from the initial list, so positions past that length have no flag.
		this.isSelected = new boolean[data.size()];
		this.handler = h;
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
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent){
        LinkedTreeMap<String, Object> map = data.get(position);
        Viewholder holder;

        if (convertView == null) {
            holder = new Viewholder();
            convertView = LayoutInflater.from(context).inflate(R.layout.cust_list_order, parent, false);
            holder.custname = convertView.findViewById(R.id.custname);
            holder.checkBox = convertView.findViewById(R.id.select_all);
            holder.make_top = convertView.findViewById(R.id.make_top);
            convertView.setTag(holder);
        } else {
            holder = (Viewholder) convertView.getTag();
        }
        
        holder.custname.setText((String)map.get("name"));
        // The listener is replaced before setChecked so that a recycled view's old listener, which
        // still holds another position, does not record this row's state in that row's slot. When
        // setChecked changes the state, the listener writes the same value back and sends 0x111.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				isSelected[position] = isChecked;
				Message msg = new Message();
				msg.what = 0x111;
				Bundle bundle = new Bundle();
				msg.setData(bundle);
				handler.sendMessage(msg);
			}
		});
        holder.checkBox.setChecked(isSelected[position]);
        holder.make_top.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Message msg = new Message();
				msg.what = 0x222;
				Bundle bundle = new Bundle();
				// This is the position at bind time, which the receiver uses to find the group in
				// data.
				bundle.putInt("position", position);
				msg.setData(bundle);
				handler.sendMessage(msg);
			}
		});
		
		return convertView;
	}
	
	static class Viewholder {
        CheckBox checkBox;
        TextView custname;
        ImageView make_top;
    }  
}
