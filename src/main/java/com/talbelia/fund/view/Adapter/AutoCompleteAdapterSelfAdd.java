/*
 * Backs a fund-search dropdown whose rows also carry a toggle that adds the fund to, or removes it
 * from, the user's own list. Each row map holds "fundcode", "fdsname" and a numeric "userfund"
 * flag of 0 or 1, and getView picks the toggle's icon and click action from that flag. A click
 * calls FundInvoker.addFund or delFund with the stored "token" and the fund code. When the reply
 * carries a success code, the callback flips the flag in the row map and refreshes the list, so
 * the row is bound again with the opposite action. The filter republishes one unfiltered copy of
 * the rows, as in AutoCompleteAdapter.
 */
package com.talbelia.fund.view.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talbelia.fund.R;
import com.talbelia.fund.retrofit.invoker.FundInvoker;
import com.talbelia.fund.utils.Logger;
import com.talbelia.fund.utils.MyToast;
import com.talbelia.fund.utils.SharedPreferencesUtil;
import com.talbelia.fund.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AutoCompleteAdapterSelfAdd extends BaseAdapter implements Filterable{

	
	/**
	 * Rows shown. The filter's copy holds the same map objects, so flag changes written by the
	 * callbacks are still there after later filter runs.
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

	public AutoCompleteAdapterSelfAdd(Context context, int resource, List<Map<String, Object>> fundList){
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
		// The fund code is what the dropdown puts in the text box when this row is picked.
		return (String)mObject.get(position).get("fundcode");
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Declared final so that the click listeners and network callbacks below can capture this
		// row's map for the toast text and the fund code.
		final Map<String, Object> objectMap = mObject.get(position);
		
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_fuzzy_query_addself, parent, false);
			holder.code = convertView.findViewById(R.id.tv_code);
			holder.name = convertView.findViewById(R.id.tv_name);
			holder.add = convertView.findViewById(R.id.iv_addself);
			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.code.setText((String)objectMap.get("fundcode"));
		holder.name.setText((String)objectMap.get("fdsname"));

		try
		{
			// Copied into finals because the anonymous callbacks run after getView has returned
			// and still need the holder and the adapter.
			final ViewHolder viewholder = holder;
			final AutoCompleteAdapterSelfAdd adapter = this;
			// userfund is read as a Double, which matches the 1d and 0d the callbacks store, and
			// is then truncated to int; for example, 1.0 becomes 1 and takes the delete branch. A
			// null or non-Double value throws here and goes to the catch below.
			if (((int)(double) (Double)objectMap.get("userfund")) == 0) {
				holder.add.setImageResource(R.drawable.search_added);
				holder.add.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						FundInvoker.addFund(new Callback<Map<String, Object>>() {
							@Override
							public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {
								// A reply with no body is treated as a network failure, so the
								// user sees the same failure toast.
								if (response.body() == null)
									onFailure(call, null);
								else if (StringUtil.isResponseCodeOK(response.body().get("code"))) {
									MyToast.toast((String)objectMap.get("fundcode") + "添加自选成功", Toast.LENGTH_SHORT);
									viewholder.add.setImageResource(R.drawable.search_add_yes);
									// Storing 1d is what makes the next getView bind the delete
									// action. The icon is set directly so it changes before
									// notifyDataSetChanged redraws the row.
									mObject.get(position).put("userfund", 1d);
									adapter.notifyDataSetChanged();
								}
								else
									MyToast.toast((String)response.body().get("msg"), Toast.LENGTH_SHORT);
							}
							@Override
							public void onFailure(Call<Map<String, Object>> call, Throwable t) {
								MyToast.toast((String)objectMap.get("fundcode") + "添加自选失败，请检查网络", Toast.LENGTH_SHORT);
								Logger.e("fundlog", "自选添加失败");
							}
					    }, SharedPreferencesUtil.getString("token"), (String)objectMap.get("fundcode"));
					}
				});
			}
			else if (((int)(double) (Double)objectMap.get("userfund")) == 1) {
				holder.add.setImageResource(R.drawable.search_add_yes);
				holder.add.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						FundInvoker.delFund(new Callback<Map<String, Object>>() {
							@Override
							public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {
								if (response.body() == null)
									onFailure(call, null);
								else if (StringUtil.isResponseCodeOK(response.body().get("code"))) {
									MyToast.toast((String)objectMap.get("fundcode") + "删除自选成功", Toast.LENGTH_SHORT);
									viewholder.add.setImageResource(R.drawable.search_added);
									// Storing 0d switches the row back to the add action the next
									// time it is bound.
									mObject.get(position).put("userfund", 0d);
									adapter.notifyDataSetChanged();
								}
								else
									MyToast.toast((String)response.body().get("msg"), Toast.LENGTH_SHORT);
							}
							@Override
							public void onFailure(Call<Map<String, Object>> call, Throwable t) {
								MyToast.toast((String)objectMap.get("fundcode") + "删除自选失败，请检查网络", Toast.LENGTH_SHORT);
								Logger.e("fundlog", "自选删除失败");
							}
					    }, SharedPreferencesUtil.getString("token"), (String)objectMap.get("fundcode"));
					}
				});
			}
		}
		catch (Exception e)
		{
			// An exception while setting up the toggle is only logged. The row is still returned
			// with its code and name already set.
			Logger.e("fundlog", e.getMessage());
		}
		
		return convertView;
	}
	
	static class ViewHolder {
		TextView code;
		TextView name;
		ImageView add;
	}

	@Override
	public Filter getFilter() {
		return myFilter;
	}   

	private class MyFilter extends Filter{    
        @Override    
        protected FilterResults performFiltering(CharSequence prefix){
            
            FilterResults result = new FilterResults();    
            // The copy is taken once, on the first run. Because the prefix is never read, every
            // run returns all rows.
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
            mObject = (List<Map<String, Object>>)results.values;    
            if(results.count > 0){    
                notifyDataSetChanged();    
            }else{    
                notifyDataSetInvalidated();    
            }    
        }    

	} 
}
