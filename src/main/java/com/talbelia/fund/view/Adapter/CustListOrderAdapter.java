/*
 * Lists customer names, each with a checkbox and a make-top button, and reports what the user does
 * through the Handler passed in. Checked state is kept in the public isSelected array, indexed by
 * row position and sized from data once in the constructor. A checkbox change stores the new state
 * there and sends a message with what 0x111 and an empty bundle. A make-top click sends 0x222 with
 * the row's "position" in its bundle.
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

import com.talbelia.fund.R;

import java.util.ArrayList;
import java.util.HashMap;

public class CustListOrderAdapter extends BaseAdapter{
	private Context context;
	public ArrayList<HashMap<String, Object>> data;
	/**
	 * One flag per row, in data order. It is never resized, so its length stays at data.size() as
	 * it was at construction.
	 */
	public boolean[] isSelected;
	private Handler handler;
	
	public CustListOrderAdapter(Context context, ArrayList<HashMap<String, Object>> data, Handler handler){
		this.context = context;
		this.data = data;
		this.isSelected = new boolean[data.size()];
		this.handler = handler;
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
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent){
		HashMap<String, Object> map = data.get(position);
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
        
        holder.custname.setText((String)map.get("custname"));
        // The new listener is set before setChecked. On a recycled view the old listener still
        // holds the previous row's position, and setChecked would otherwise write this row's state
        // into that row's slot. setChecked only fires the listener when the state actually
        // changes; when it does, the listener stores the same value again and sends 0x111.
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
				// This is the position at bind time, which the receiver uses to locate the row in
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
