/*
 * Shows home-page information items, one item_fm_home_infos row per map, with a "labeltxt" label
 * and a shortened "title" line. Rows are reused through a ViewHolder.
 */
package com.talbelia.fund.view.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talbelia.fund.R;

import java.util.ArrayList;
import java.util.Map;

public class HomePageInfoListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<Map<String, Object>> data;
	
	public HomePageInfoListAdapter(Context context, ArrayList<Map<String, Object>> data){
		this.context = context;
		this.data = data;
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
	public View getView(int position, View convertView, ViewGroup parent){
        Map<String, Object> map = data.get(position);
        Viewholder holder;

        if (convertView == null) {
            holder = new Viewholder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_fm_home_infos, parent, false);
            holder.label = convertView.findViewById(R.id.fm_homepage_announce_keyword4);
            holder.title = convertView.findViewById(R.id.anno_text4);
            convertView.setTag(holder);
        } else {
            holder = (Viewholder) convertView.getTag();
        }
        
        holder.label.setText((String)map.get("labeltxt"));
        String title = (String)map.get("title");
        // A title longer than 20 characters is cut to its first 20 plus "..."; for example, a
        // 25-character title shows as 23 characters. A null title is passed on unchanged.
        if (title != null && title.length() > 20) {
        	title = title.substring(0, 20) + "...";
        }
        holder.title.setText(title);
		
		return convertView;
	}
	
	static class Viewholder {
        TextView label;
        TextView title;
    }  
}
