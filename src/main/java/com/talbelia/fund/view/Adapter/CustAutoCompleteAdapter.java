/*
 * Backs an auto-complete dropdown whose rows are lists of strings. Only index 1 of each row is
 * shown, in item_fuzzy_query_cust, and the same string is returned as the row's value. Rows are
 * reused through a ViewHolder. The filter copies the rows on its first run and republishes that
 * same copy on every run, whatever the prefix, so the list is never narrowed.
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

public class CustAutoCompleteAdapter extends BaseAdapter implements Filterable{

	
	/**
	 * Every inner list needs at least two entries, because getItem and getView read index 1; a
	 * shorter row throws IndexOutOfBoundsException.
	 */
	private ArrayList<ArrayList<String>> mObject;
	private int mResource;
	private Context context;
	private LayoutInflater inflater;
	private final Object mLock = new Object();
	//对象，在performFiltering()中使用到   
	private ArrayList<ArrayList<String>> mOriginalValues;
	private MyFilter myFilter = null; 
	/** 
	* 构造函数 
	* @param context 
	* @param resource 
	*/  

	public CustAutoCompleteAdapter(Context context, int resource, ArrayList<ArrayList<String>> stringList){
		init(context, resource, stringList);
	}   

	private void init(Context context, int resource, ArrayList<ArrayList<String>> stringList){
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mObject = stringList;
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
		// Index 1 is both the shown text and the string the dropdown puts in the text box on
		// selection; for example, a row [x, y] yields y.
		return mObject.get(position).get(1);
	}
	
	
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ArrayList<String> arrayList = mObject.get(position);
		
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_fuzzy_query_cust, parent, false);
			holder.name = convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.name.setText(arrayList.get(1));
		
		return convertView;
	}
	
	static class ViewHolder {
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
            // The copy is made once, off the UI thread, on the first filter run. Rows the caller
            // adds to its own list after that are not seen.
            if(mOriginalValues == null){    
	            synchronized(mLock){    
	                mOriginalValues = new ArrayList<ArrayList<String>>(mObject);    
	            }    
            }    
            result.values = mOriginalValues;    
            result.count = mOriginalValues.size();
            return result;    
        }    

        @Override    
        protected void publishResults(CharSequence prefix, FilterResults results){
            // The copy replaces the shown rows on the UI thread. A zero count invalidates the data
            // set instead of reporting a change.
            mObject = (ArrayList<ArrayList<String>>)results.values;    
            if(results.count > 0){    
                notifyDataSetChanged();    
            }else{    
                notifyDataSetInvalidated();    
            }    
        }    

	} 
}
