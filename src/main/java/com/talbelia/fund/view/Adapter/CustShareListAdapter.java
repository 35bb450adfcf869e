/*
 * Shows a customer's fund holdings, one row per map: name, code, market value, total income and
 * profit rate, plus an optional rating label. The profit text gets a percent sign unless it is
 * "--". Income and profit are both coloured by StringUtil.getRightColor from the profit string.
 * The rating label is coloured from a fixed table of four rating words built in the constructor.
 */
package com.talbelia.fund.view.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talbelia.fund.R;
import com.talbelia.fund.utils.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustShareListAdapter extends BaseAdapter {
	private Context context;
	private List<Map<String, Object>> data;
	/**
	 * Maps a rating word to a hex colour. A non-empty remark has to be one of these four keys,
	 * because the looked-up value goes straight into Color.parseColor.
	 */
	private HashMap<String, String> colorMap;
	public CustShareListAdapter(Context context, List<Map<String, Object>> data) {
		super();
		this.context = context;
		this.data = data;
		colorMap = new HashMap<String, String>();
		colorMap.put("优秀", "#ff3600");
		colorMap.put("良好", "#ffa200");
		colorMap.put("一般", "#0000FF");
		colorMap.put("不佳", "#18a78a");
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int i) {
		return data.get(i);
	}

	/**
	 * Every row reports id 0.
	 */
	public long getItemId(int i) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		Map<String, Object> map = data.get(position);
        Viewholder holder;

        if (convertView == null) {
            holder = new Viewholder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_cust_share, parent, false);
            holder.fundname = convertView.findViewById(R.id.fund_name);
            holder.fundcode = convertView.findViewById(R.id.fund_code);
            holder.tx_1 = convertView.findViewById(R.id.tx_1);
            holder.tx_2 = convertView.findViewById(R.id.tx_2);
            holder.tx_3 = convertView.findViewById(R.id.tx_3);
            holder.judgement = convertView.findViewById(R.id.judgement);
            convertView.setTag(holder);
        } else {
            holder = (Viewholder) convertView.getTag();
        }
		
		// All of these values are cast to String, so each entry must be a String or absent.
		holder.fundname.setText((String)map.get("fundname"));
		holder.fundcode.setText((String)map.get("fundcode"));
		holder.tx_1.setText((String)map.get("marketvalue"));
		holder.tx_2.setText((String)map.get("totalincome"));
		
		String profit = (String)map.get("profitrate");
		
		holder.tx_3.setText(profit);
		// The plain value was set first and a percent sign is added here; for example, "3.5" shows
		// as "3.5%", while "--" stays as it is.
		if(!"--".equals(profit)){
			holder.tx_3.setText(profit+"%");
		}
		// Both colours come from the raw profit string, before any "%" is added.
		holder.tx_2.setTextColor(convertView.getResources().getColor(StringUtil.getRightColor(profit)));
		holder.tx_3.setTextColor(convertView.getResources().getColor(StringUtil.getRightColor(profit)));
		
		String label = (String)map.get("remark");
		// With a null or empty remark, the judgement view is cleared, so a recycled view shows no
		// label of the row that used it before.
		if(label != null && !label.equals("")){
			holder.judgement.setText(label);
			String co = colorMap.get(label);
			// A "#RRGGBB" string becomes an opaque ARGB int; for example, "#ff3600" becomes
			// 0xFFFF3600.
			int color = Color.parseColor(co);
			holder.judgement.setTextColor(color);
		} else {
			holder.judgement.setText("");
		}
		
		return convertView;
	}

	static class Viewholder {
		TextView fundname;
		TextView fundcode;
		TextView tx_1;
		TextView tx_2;
		TextView tx_3;
		TextView judgement;
    }
}
