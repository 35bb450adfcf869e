/*
 * Backs a fund-search AutoCompleteTextView whose rows are maps keyed "fundcode" and "fdsname".
 * getView fills item_fuzzy_query with each row's code and name, reusing recycled rows through a
 * ViewHolder, and getItem gives back the code as the row's value. The filter never narrows the
 * list: its first run copies the current rows, and every run after that republishes that same copy
 * whatever the prefix, so the rows shown are whatever fundList held when filtering first ran.
 */
package com.talbelia.fund.view.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.talbelia.fund.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AutoCompleteAdapter extends BaseAdapter implements Filterable{

	
	/**
	 * Rows currently shown. It starts as the caller's list and is replaced by the filter's copy at
	 * the first publish, so rows the caller adds to its own list after that no longer appear.
	 */
	private List<Map<String, Object>> mObject;
	private int mResource;
	private Context context;
	private LayoutInflater inflater;
	private final Object mLock = new Object();
	//对象，在performFiltering()中使用到   
	private List<Map<String, Object>> mOriginalValues;
	private MyFilter myFilter = null; 
	/** 
	* 构造函数 
	* @param context 
	* @param resource 
	*/  

	public AutoCompleteAdapter(Context context, int resource, List<Map<String, Object>> fundList){
		init(context, resource, fundList);
	}   

	private void init(Context context, int resource, List<Map<String, Object>> fundList){
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mObject = fundList;
		mResource = resource;
		myFilter = new MyFilter();//过滤器   
		this.context = context;
	}
	
	//获取item总数
	@Override
	public int getCount() {
		return mObject.size();
	}

	//获取每个item的值
	@Override
	public String getItem(int position) {
		// The fund code is the text the dropdown puts in the box on selection, because Filter's
		// default conversion calls toString on the item.
		return (String)mObject.get(position).get("fundcode");
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Map<String, Object> map = mObject.get(position);
		
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_fuzzy_query, parent, false);
			holder.code = convertView.findViewById(R.id.tv_code);
			holder.name = convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.code.setText((String)map.get("fundcode"));
		holder.name.setText((String)map.get("fdsname"));
		
		return convertView;
	}
	
	static class ViewHolder {
		TextView code;
		TextView name;
	}

	@Override
	public Filter getFilter() {
		return myFilter;
	}   

	private class MyFilter extends Filter{    
        @Override    
        protected FilterResults performFiltering(CharSequence prefix){
            
            FilterResults result = new FilterResults();    
            // The copy is made once, on the first filter run, which runs off the UI thread; later
            // runs reuse it and never read the prefix.
            if(mOriginalValues == null){    
	            synchronized(mLock){    
	                mOriginalValues = new ArrayList<Map<String, Object>>(mObject);    
	            }    
            }    
            result.values = mOriginalValues;    
            result.count = mOriginalValues.size();
            return result;    
        }    

        @Override    
        protected void publishResults(CharSequence prefix, FilterResults results){
            // Called on the UI thread with the copy. A zero count invalidates the data set instead
            // of reporting a change.
            mObject = (List<Map<String, Object>>)results.values;    
            if(results.count > 0){    
                notifyDataSetChanged();    
            }else{    
                notifyDataSetInvalidated();    
            }    
        }    

	} 
}
