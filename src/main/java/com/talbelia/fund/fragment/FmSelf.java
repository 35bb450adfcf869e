/*
 * Shows the user's own fund watchlist in two tabs (pageIx 0 for common funds, 1 for currency
 * funds), a header of three index quotes, and a horizontal gallery of recommended funds.
 * getFundList sends two requests carrying each tab's sort field and direction, and each callback
 * stores its rows in fundList or fundCurrList. A callback redraws through initFundUI only if its
 * tab is the one showing. The sort headers cycle the current tab's order state and refetch. The
 * quote header reloads every 15 seconds through a Timer and on pull-to-refresh.
 */
package com.talbelia.fund.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.percent.PercentRelativeLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.talbelia.fund.R;
import com.talbelia.fund.activity.ActFundSearch;
import com.talbelia.fund.activity.ActOrderSelfFund;
import com.talbelia.fund.retrofit.invoker.FundInvoker;
import com.talbelia.fund.utils.FundUtil;
import com.talbelia.fund.utils.Logger;
import com.talbelia.fund.utils.SharedPreferencesUtil;
import com.talbelia.fund.utils.SnackBarUtil;
import com.talbelia.fund.utils.StringUtil;
import com.talbelia.fund.utils.SwipeListViewOnScrollListener;
import com.talbelia.fund.utils.TimeUtil;
import com.talbelia.fund.view.Adapter.SelfFundListAdapter;
import com.talbelia.fund.view.PercentLinearLayout;
import com.talbelia.fund.view.VpSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressWarnings("unchecked")
public class FmSelf extends Fragment {
	/**
	 * ButterKnife fills these views in onCreateView, so they may only be used after bind has run
	 * there.
	 */
	@BindView(R.id.refreshlayout)VpSwipeRefreshLayout refreshlayout;
	@BindView(R.id.currency_fund) TextView currency_fund;
	@BindView(R.id.common_fund) TextView common_fund;
	@BindView(R.id.middle_title_1) TextView middle_title_1;
	@BindView(R.id.middle_title_2) TextView middle_title_2;
	@BindView(R.id.middle_title_1_date) TextView middle_title_1_date;
	@BindView(R.id.middle_title_2_date) TextView middle_title_2_date;
	@BindView(R.id.order_1) ImageView order_1;
	@BindView(R.id.order_2) ImageView order_2;
	@BindView(R.id.fund_listview) ListView fund_listview;
	@BindView(R.id.pick_nickname) PercentRelativeLayout pick_nickname;
	@BindView(R.id.reco_fund_content) PercentLinearLayout reco_fund_content;
	@BindView(R.id.self_fund_content) PercentLinearLayout self_fund_content;
	@BindView(R.id.gallery) LinearLayout gallery;
	@BindView(R.id.blank) View blank;
	
	/**
	 * Replaced with a new adapter on every initFundUI call that reaches the list branch.
	 */
	private SelfFundListAdapter selfFundListAdapter;
	/**
	 * Root view inflated in onCreateView; initQuote looks up the six title views through it rather
	 * than through bound fields.
	 */
	private View v;
	/**
	 * Selected tab: 0 is the common-fund list, 1 is the currency-fund list; every tab-dependent
	 * branch checks only these two values.
	 */
	private int pageIx = 0;
	/**
	 * Rows from the common-fund request, each a positional list: index 0 code, 1 name, 2 type, 6
	 * the isNew flag, 7 and 9 the column dates read by initTwoDates.
	 */
	private ArrayList<ArrayList<Object>> fundList;
	/**
	 * Rows from the currency-fund request, with the same positional layout for indices 0, 1, 2 and
	 * 6.
	 */
	private ArrayList<ArrayList<Object>> fundCurrList;
	/**
	 * Points at whichever of the two lists initFundUI last handed to the adapter.
	 */
	private ArrayList<ArrayList<Object>> adapter_data;
	private Timer timer;
	/**
	 * Sort state for the common tab: field "0" means unsorted, "2" the first column, "5" the
	 * second; type "1" shows the down arrow, "0" the up arrow, null no arrow.
	 */
	String orderField1="0";
	String orderType1=null;
	/**
	 * Sort state for the currency tab, with fields "1" and "7" for the two columns and the same
	 * type values.
	 */
	String orderField2="0";
	String orderType2=null;
	@OnClick(R.id.add)
	void goToSearch(){
		getActivity().startActivity(new Intent(getActivity(), ActFundSearch.class));
	}
	@OnClick(R.id.add_xxx_fund)
	void goToSearchFromEmptyList(){
		getActivity().startActivity(new Intent(getActivity(), ActFundSearch.class));
	}
	/**
	 * Picks the tapped row from the list of the current tab and passes code, name, type and the
	 * isNew flag as strings to ActFundSearch.goToFund.
	 */
	@OnItemClick(R.id.fund_listview) 
	void onItemFundClick(AdapterView<?> parent, View view, int position, long id){
		ArrayList<Object> list = new ArrayList<>();
		if (pageIx == 0) {
			list = fundList.get(position);
		} else if (pageIx == 1) {
			list = fundCurrList.get(position);
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("fundcode", (String)list.get(0));
		map.put("fundname", (String)list.get(1));
		map.put("isNew",String.valueOf(list.get(6)));
		map.put("type", String.valueOf(list.get(2)));
		ActFundSearch.goToFund(getActivity(), map);
	}
	@OnClick(R.id.gotoorder)
	void goToOrder(){
		goToOrderActivity();
	}
	@OnClick(R.id.gotosearch)
	void goToSearchAct(){
		getActivity().startActivity(new Intent(getActivity(), ActFundSearch.class));
	}
	/**
	 * Switching tabs redraws from the cached list without a new request; each tab keeps its own
	 * sort state.
	 */
	@OnClick(R.id.common_fund)
	void clickCommonFund(){
		pageIx = 0;
		common_fund.setBackgroundResource(R.drawable.bg_fm_self_tilte_selected);
		currency_fund.setBackgroundResource(R.drawable.bg_fm_self_tilte_right);
		initFundUI();
	}
	@OnClick(R.id.currency_fund)
	void clickCurrencyFund(){
		pageIx = 1;
		currency_fund.setBackgroundResource(R.drawable.bg_fm_self_tilte_selected_right);
		common_fund.setBackgroundResource(R.drawable.bg_fm_self_tilte);
		initFundUI();
	}
	/**
	 * Cycles the second column's sort on the current tab. Starting from field "0" and type null,
	 * taps give type "1", then "0", then null; null resets the field to "0". If the first column
	 * was sorted, the first tap here restarts at "1".
	 */
	@OnClick(R.id.order_2_lyt)
	void clickorder_2_lyt(){
		if(pageIx == 0) {
			if(!orderField1.equals("5")) {
				orderType1 = "1";
			} else {
				if(orderType1 == null) {
					orderType1 = "1";
				} else {
					if(orderType1.equals("1")) {
						orderType1 = "0";
					} else if(orderType1.equals("0")) {
						orderType1 = null;
					}
				}
			}
			// The field is set after the checks above, because they compare against the previous
			// field to tell a new column from a repeat tap.
			orderField1 = "5";
		} else if (pageIx == 1) {
			if(!orderField2.equals("7")) {
				orderType2 = "1";
			} else {
				if(orderType2 == null) {
					orderType2 = "1";
				} else {
					if(orderType2.equals("1")) {
						orderType2 = "0";
					} else if(orderType2.equals("0")) {
						orderType2 = null;
					}
				}
			}
			orderField2 = "7";
		}
		// A cleared direction also clears the field, so the next request is unsorted and
		// initFundUI takes its "0" branch.
		if(pageIx == 0 && orderType1 == null) {
			orderField1 = "0";
		} else if(pageIx == 1 && orderType2 == null) {
			orderField2 = "0";
		}
		// The request runs asynchronously, so initFundUI first repaints the arrows over the old
		// rows; the response callback repaints again with the sorted rows.
		getFundList();
		initFundUI();
		Logger.e("wzj", "orderF1="+orderField1+" orderF2="+orderField2+" orderType1="+orderType1+
				   " orderType2="+orderType2);
	}
	/**
	 * Same cycle as clickorder_2_lyt for the first column, using field "2" on the common tab and
	 * "1" on the currency tab.
	 */
	@OnClick(R.id.order_1_lyt)
	void clickorder_1_lyt(){
		if(pageIx == 0) {
			if(!orderField1.equals("2")) {
				orderType1 = "1";
			} else {
				if(orderType1 == null) {
					orderType1 = "1";
				} else {
					if(orderType1.equals("1")) {
						orderType1 = "0";
					} else if(orderType1.equals("0")) {
						orderType1 = null;
					}
				}
			}
			orderField1 = "2";
		} else if (pageIx == 1) {
			if(!orderField2.equals("1")) {
				orderType2 = "1";
			} else {
				if(orderType2 == null) {
					orderType2 = "1";
				} else {
					if(orderType2.equals("1")) {
						orderType2 = "0";
					} else if(orderType2.equals("0")) {
						orderType2 = null;
					}
				}
			}
			orderField2 = "1";
		}
		if(pageIx == 0 && orderType1 == null) {
			orderField1 = "0";
		} else if(pageIx == 1 && orderType2 == null) {
			orderField2 = "0";
		}
		getFundList();
		initFundUI();
		Logger.e("wzj", "orderF1="+orderField1+" orderF2="+orderField2+" orderType1="+orderType1+
				   " orderType2="+orderType2);
	}
	
	/**
	 * Timer task that reloads the index quotes; it runs on the Timer's own thread, not the main
	 * thread.
	 */
	private class RemindTask extends TimerTask {
		@Override
		public void run() {
			initQuote();
		}
	}
	
	/**
	 * Binds views and starts all loads: quotes, recommendations and both watchlists. initFundUI
	 * runs at once, with lists still null on first creation, so the empty-state panel shows until
	 * a response arrives.
	 */
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Inflated with a null parent, so no layout parameters from container are applied to the
		// root.
		v = inflater.inflate(R.layout.fm_self, null);
		ButterKnife.bind(this, v);
		initRefreshView();
		initRecommendList();
		initQuote();
		getFundList();
		initFundUI();
		// A new Timer on each view creation, because onDestroyView cancels the previous one and a
		// cancelled Timer cannot take new tasks.
		timer = new Timer();
		// Zero delay and a 15000 ms period, so the first reload fires immediately beside the
		// initQuote call above.
		timer.schedule(new RemindTask(), 0, 15 * 1000);
		return v;
	}
	
	/**
	 * Pull-to-refresh reloads only the index quotes, not the fund lists.
	 */
	private void initRefreshView(){
		refreshlayout.setColorSchemeColors(getResources().getColor(R.color.common_orange), getResources().getColor(R.color.green),
			getResources().getColor(R.color.home_page_blue), getResources().getColor(R.color.balance_item_red));
		refreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				initQuote();
			}
		});
	}
	
	/**
	 * Requests quotes for the three codes passed as a comma-separated string and writes name, last
	 * price and change for rows 0 to 2 into title1 through title9.
	 */
	public void initQuote(){
		FundInvoker.getQuote(new Callback<Map<String, Object>>() {
			@Override
			public void onResponse(Call<Map<String, Object>> call,
					Response<Map<String, Object>> response) {
				try {
					// A body whose code is not OK leaves the header unchanged and returns before
					// the refresh spinner is stopped.
					if(response.body() != null && !StringUtil.isResponseCodeOK(response.body().get("code"))){
						return;
					}
					// The rows are read by position, so they are expected in the same order as the
					// requested codes and at least three long; fewer rows throw and land in the
					// catch below.
					ArrayList<Map<String, Object>> list = (ArrayList<Map<String, Object>>) response.body().get("rows");
					((TextView)v.findViewById(R.id.title1)).setText((String)list.get(0).get("name"));
					((TextView)v.findViewById(R.id.title2)).setText((String)list.get(0).get("lastPrice"));
					((TextView)v.findViewById(R.id.title3)).setText((String)list.get(0).get("range") + "%");
					((TextView)v.findViewById(R.id.title4)).setText((String)list.get(1).get("name"));
					((TextView)v.findViewById(R.id.title5)).setText((String)list.get(1).get("lastPrice"));
					((TextView)v.findViewById(R.id.title6)).setText((String)list.get(1).get("range") + "%");
	
					((TextView)v.findViewById(R.id.title7)).setText((String)list.get(2).get("name"));
					((TextView)v.findViewById(R.id.title8)).setText((String)list.get(2).get("lastPrice"));
					((TextView)v.findViewById(R.id.title9)).setText((String)list.get(2).get("range") + "%");
					// A change text containing "-" marks a fall and colours that price and change
					// green; anything else is coloured orange. The same rule repeats for rows 1
					// and 2.
					if(((String)(list.get(0).get("range"))).contains("-")){
						((TextView)v.findViewById(R.id.title2)).
							setTextColor(getResources().getColor(R.color.text_green));
						((TextView)v.findViewById(R.id.title3)).
							setTextColor(getResources().getColor(R.color.text_green));
					} else {
						((TextView)v.findViewById(R.id.title2)).setTextColor(getResources().getColor(R.color.orange));
						((TextView)v.findViewById(R.id.title3)).setTextColor(getResources().getColor(R.color.orange));
					}
					if(((String)list.get(1).get("range")).contains("-")){
						((TextView)v.findViewById(R.id.title5)).
							setTextColor(getResources().getColor(R.color.text_green));
						((TextView)v.findViewById(R.id.title6)).
							setTextColor(getResources().getColor(R.color.text_green));
					} else {
						((TextView)v.findViewById(R.id.title5)).setTextColor(getResources().getColor(R.color.orange));
						((TextView)v.findViewById(R.id.title6)).setTextColor(getResources().getColor(R.color.orange));
					}
					if(((String)list.get(2).get("range")).contains("-")){
						((TextView)v.findViewById(R.id.title8)).setTextColor(getResources().getColor(R.color.text_green));
						((TextView)v.findViewById(R.id.title9)).setTextColor(getResources().getColor(R.color.text_green));
					} else {
						((TextView)v.findViewById(R.id.title8)).setTextColor(getResources().getColor(R.color.orange));
						((TextView)v.findViewById(R.id.title9)).setTextColor(getResources().getColor(R.color.orange));
					}
					// Stops the pull-to-refresh spinner on success; the catch does the same so a
					// bad payload does not leave it spinning.
					refreshlayout.setRefreshing(false);
				} catch (Exception e) {
					refreshlayout.setRefreshing(false);
					Logger.e("wzj", "FMSelf happened NullPException");
				}
			}
			@Override
			public void onFailure(Call<Map<String, Object>> call, Throwable t) {
				Logger.e("wzj", t.getMessage());
			}
		}, "SH000001,SZ399001,SZ399006");
	}
	
	/**
	 * Public hook that refetches both lists and redraws the current tab.
	 */
	public void updateData() {
		getFundList();
		initFundUI();
	}
	
	/**
	 * Sends the current tab's rows to ActOrderSelfFund inside a Bundle under "data", with the
	 * action "common" or "curr" telling which list it is.
	 */
	private void goToOrderActivity(){
		Intent intent = new Intent(getActivity(), ActOrderSelfFund.class);
		Bundle data = new Bundle();
		if(pageIx == 0){
			intent.setAction("common");
			data.putSerializable("list", fundList);
		} else if(pageIx == 1){
			intent.setAction("curr");
			data.putSerializable("list", fundCurrList);
		}
		intent.putExtra("data", data);
		getActivity().startActivity(intent);
	}
	
	/**
	 * Redraws the current tab from its cached list: date labels, column titles, sort arrows and a
	 * fresh adapter.
	 */
	private void initFundUI(){
		if (pageIx == 0) {
			middle_title_1_date.setVisibility(View.VISIBLE);
			middle_title_2_date.setVisibility(View.VISIBLE);
			// With no rows, the recommendation panel shows instead and the method returns before
			// the titles and adapter are set.
			if(fundList == null || fundList.size() == 0){
				hideFundList();
				return;
			} else {
				showFundList();
			}
			middle_title_1.setText("最新净值");
			middle_title_2.setText("估值");
				// Only the sorted column gets the orange title and an arrow; the other column is
				// reset to the neutral colour and no arrow. Field "0" resets both.
				if(orderField1.equals("2")){
					if(orderType1 == null) {
						middle_title_1.setTextColor(getResources().getColor(R.color.txt_a_2));
						order_1.setImageResource(R.drawable.order_none);
					} else if(orderType1.equals("0")) {
						middle_title_1.setTextColor(getResources().getColor(R.color.orange));
						order_1.setImageResource(R.drawable.order_up);
					} else if(orderType1.equals("1")) {
						middle_title_1.setTextColor(getResources().getColor(R.color.orange));
						order_1.setImageResource(R.drawable.order_down);
					}
					middle_title_2.setTextColor(getResources().getColor(R.color.txt_a_2));
					order_2.setImageResource(R.drawable.order_none);
				} else if(orderField1.equals("5")){
					if(orderType1 == null) {
						middle_title_2.setTextColor(getResources().getColor(R.color.txt_a_2));
						order_2.setImageResource(R.drawable.order_none);
					} else if(orderType1.equals("0")) {
						middle_title_2.setTextColor(getResources().getColor(R.color.orange));
						order_2.setImageResource(R.drawable.order_up);
					} else if(orderType1.equals("1")) {
						middle_title_2.setTextColor(getResources().getColor(R.color.orange));
						order_2.setImageResource(R.drawable.order_down);
					}
					middle_title_1.setTextColor(getResources().getColor(R.color.txt_a_2));
					order_1.setImageResource(R.drawable.order_none);
				} else if(orderField1.equals("0")) {
					middle_title_1.setTextColor(getResources().getColor(R.color.txt_a_2));
					order_1.setImageResource(R.drawable.order_none);
					middle_title_2.setTextColor(getResources().getColor(R.color.txt_a_2));
					order_2.setImageResource(R.drawable.order_none);
				}
			// A new scroll listener is attached with each adapter, tied to refreshlayout.
			adapter_data = fundList;
			selfFundListAdapter = new SelfFundListAdapter(getActivity(), adapter_data, pageIx);
			fund_listview.setOnScrollListener(new SwipeListViewOnScrollListener(refreshlayout));
			fund_listview.setAdapter(selfFundListAdapter);
		} else if (pageIx == 1) {
			// Date labels under the column titles are shown only on the common tab.
			middle_title_1_date.setVisibility(View.GONE);
			middle_title_2_date.setVisibility(View.GONE);
			if(fundCurrList == null || fundCurrList.size() == 0){
				hideFundList();
				return;
			} else {
				showFundList();
			}
			middle_title_1.setText("万份收益");
			middle_title_2.setText("七日年化");
			if(orderField2.equals("1")){
				//万份收益
				if(orderType2 == null) {
					middle_title_1.setTextColor(getResources().getColor(R.color.txt_a_2));
					order_1.setImageResource(R.drawable.order_none);
				} else if(orderType2.equals("0")) {
					middle_title_1.setTextColor(getResources().getColor(R.color.orange));
					order_1.setImageResource(R.drawable.order_up);
				} else if(orderType2.equals("1")) {
					middle_title_1.setTextColor(getResources().getColor(R.color.orange));
					order_1.setImageResource(R.drawable.order_down);
				}
				middle_title_2.setTextColor(getResources().getColor(R.color.txt_a_2));
				order_2.setImageResource(R.drawable.order_none);
			} else if(orderField2.equals("7")){
				//七日年化
				if(orderType2 == null) {
					middle_title_2.setTextColor(getResources().getColor(R.color.txt_a_2));
					order_2.setImageResource(R.drawable.order_none);
				} else if(orderType2.equals("0")) {
					middle_title_2.setTextColor(getResources().getColor(R.color.orange));
					order_2.setImageResource(R.drawable.order_up);
				} else if(orderType2.equals("1")) {
					middle_title_2.setTextColor(getResources().getColor(R.color.orange));
					order_2.setImageResource(R.drawable.order_down);
				}
				middle_title_1.setTextColor(getResources().getColor(R.color.txt_a_2));
				order_1.setImageResource(R.drawable.order_none);
			} else if(orderField2.equals("0")) {
				middle_title_2.setTextColor(getResources().getColor(R.color.txt_a_2));
				order_2.setImageResource(R.drawable.order_none);
				middle_title_1.setTextColor(getResources().getColor(R.color.txt_a_2));
				order_1.setImageResource(R.drawable.order_none);
			}
			adapter_data = fundCurrList;
			selfFundListAdapter = new SelfFundListAdapter(getActivity(), adapter_data, pageIx);
			fund_listview.setOnScrollListener(new SwipeListViewOnScrollListener(refreshlayout));
			fund_listview.setAdapter(selfFundListAdapter);
		}
	}
	/**
	 * Empty state: shows the recommendation content, blank and pick_nickname views and hides the
	 * watchlist; showFundList sets the exact opposite.
	 */
	private void hideFundList(){
		reco_fund_content.setVisibility(View.VISIBLE);
		blank.setVisibility(View.VISIBLE);
		pick_nickname.setVisibility(View.VISIBLE);
		self_fund_content.setVisibility(View.GONE);
	}
	private void showFundList(){
		reco_fund_content.setVisibility(View.GONE);
		blank.setVisibility(View.GONE);
		pick_nickname.setVisibility(View.GONE);
		self_fund_content.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Returns true when str1 is at least as late as str2. An empty, null or "--" str1 always loses
	 * and such a str2 always wins. Otherwise each value splits at its first "-" into a year and a
	 * remainder, both parsed as integers; a remainder that still contains "-" makes parseInt
	 * throw.
	 */
	private boolean compareDate(String str1, String str2){
		if(str1 == null || str1.equals("") || str1.equals("--")){
			return false;
		} else if(str2 == null || str2.equals("") || str2.equals("--")){
			return true;
		} else {
			String year1 = str1.substring(0, str1.indexOf("-"));
			String rest1 = str1.substring(str1.indexOf("-")+1);
			String year2 = str2.substring(0, str2.indexOf("-"));
			String rest2 = str2.substring(str2.indexOf("-")+1);
			// Years decide first; only equal years compare the remainders. For "7-3" against
			// "7-5", the years are equal and 3 < 5, so the result is false; equal remainders give
			// true.
			if(Integer.parseInt(year1) > Integer.parseInt(year2)){
				return true;
			} else if (Integer.parseInt(year1) < Integer.parseInt(year2)) {
				return false;
			} else {
				if(Integer.parseInt(rest1) < Integer.parseInt(rest2)){
					return false;
				} else {
					return true;
				}
			}
		}
	}
	
	/**
	 * Dates shown under the two common-tab column titles; the empty-list branch fills them from
	 * TimeUtil.
	 */
	private String date_yesterday = "";
	private String date_today = "";
	/**
	 * Shows, for columns 7 and 9 of the common rows, the latest date found across all rows. An
	 * empty list falls back to yesterday and today from TimeUtil.
	 */
	private void initTwoDates() {
		if (fundList == null || fundList.size() == 0) {
			date_yesterday = TimeUtil.getYesterdayDate();
			date_today = TimeUtil.getTodayDate();
			middle_title_1_date.setText(date_yesterday);
			middle_title_2_date.setText(date_today);
			return;
		}
		String date1 = toStringWrapper(fundList.get(0).get(7));
		String date2 = toStringWrapper(fundList.get(0).get(9));
		for(int i=1; i<fundList.size(); i++) {
			// A row's date replaces the current pick only when compareDate says the pick is not at
			// least as late, so empty picks are replaced and empty row values never displace a
			// real date.
			if(!compareDate(date1, toStringWrapper((fundList.get(i).get(7))))) {
				date1 = toStringWrapper(fundList.get(i).get(7));
			}
			if(!compareDate(date2, toStringWrapper((fundList.get(i).get(9))))) {
				date2 = toStringWrapper(fundList.get(i).get(9));
			}
		}
		
		middle_title_1_date.setText(date1);
		middle_title_2_date.setText(date2);
	}
	
	/**
	 * Turns a cell into text, mapping null to "" so compareDate treats it as missing.
	 */
	private String toStringWrapper(Object obj) {
		if (obj == null) return "";
		return obj.toString();
	}
	
	/**
	 * Sends both watchlist requests together with the stored token and each tab's sort state; the
	 * responses may arrive in either order, and each callback touches only its own list.
	 */
	private void getFundList() {
		FundInvoker.getCommonFundList(new Callback<Map<String, Object>>() {
			@Override
			public void onResponse(Call<Map<String, Object>> call,
					Response<Map<String, Object>> response) {
				Map<String, Object> map = response.body();
				// A missing body or a non-OK code keeps the previous fundList.
				if(map == null || !StringUtil.isResponseCodeOK(map.get("code"))){
					return;
				}
				// The rows are cast without checking, so each row must be a list of the positional
				// layout read elsewhere.
				fundList = (ArrayList<ArrayList<Object>>)map.get("rows");
				// Date parsing in compareDate can throw on unexpected text, so the error is only
				// logged and the list still redraws.
				try {
					initTwoDates();
				} catch (Exception e) {
					Logger.ee(e.getMessage());
				}
				// A response for the hidden tab only updates its cache; switching tabs later draws
				// it.
				if(pageIx == 0) {
					initFundUI();
				}
			}
			
			@Override
			public void onFailure(Call<Map<String, Object>> call, Throwable t) {
				SnackBarUtil.showSnackbarShortTime(getActivity().findViewById(R.id.root), "获取信息失败,errorcode="+
				String.valueOf(t.getMessage()));
				Logger.e("wzj", t.getMessage());
			}
			
		}, SharedPreferencesUtil.getString("token"), orderField1, orderType1);
		// Same flow for the currency list, except that a missing body throws inside the try and is
		// logged instead of returning early.
		FundInvoker.getCurFundList(new Callback<Map<String, Object>>() {
			@Override
			public void onResponse(Call<Map<String, Object>> call,
					Response<Map<String, Object>> response) {
				try {
					Map<String, Object> map = response.body();
					if(!StringUtil.isResponseCodeOK(map.get("code"))){
						return;
					}
					fundCurrList = (ArrayList<ArrayList<Object>>)map.get("rows");
					if(pageIx == 1) {
						initFundUI();
					}
				} catch (Exception e) {
					Logger.ee(e.getMessage());
				}
			}
			
			@Override
			public void onFailure(Call<Map<String, Object>> call, Throwable t) {
				SnackBarUtil.showSnackbarShortTime(getActivity().findViewById(R.id.root), "获取信息失败,errorcode="+
				String.valueOf(t.getMessage()));
				Logger.e("wzj", t.getMessage());
			}
		}, SharedPreferencesUtil.getString("token"), orderField2, orderType2);
	}
	
	/**
	 * Loads recommended funds once per view creation and appends one self_card view per row to the
	 * gallery.
	 */
	private void initRecommendList(){
		FundInvoker.getRecommendList(new retrofit2.Callback<Map<String, Object>>() {
			public void onResponse(retrofit2.Call<Map<String, Object>> call, retrofit2.Response<Map<String, Object>> response) {
				Map map=response.body();
				if(map != null && StringUtil.isResponseCodeOK(map.get("code"))){
					ArrayList<ArrayList<Object>> dataList=(ArrayList<ArrayList<Object>>) map.get("rows");
					for(int i=0;i<dataList.size();i++){
						View v=LayoutInflater.from(getActivity()).inflate(R.layout.self_card, null);
						// Row layout used: 0 code, 1 name, 2 type, 5 descriptive text, 6 rate;
						// code, name and type go to FundUtil.goToWhichFundDetail on tap.
						final Object[] data_single=dataList.get(i).toArray();
						final String fundname=((String)data_single[1]);
						String fundrate=((String)data_single[6]);
						String fundtxt=((String)data_single[5]);
						v.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								FundUtil.goToWhichFundDetail(getActivity(), (String)data_single[0], 
								fundname, (String)data_single[2]);
							}
						});
						((TextView)(v.findViewById(R.id.fundname))).setText(fundname);
						((TextView)(v.findViewById(R.id.fundrate))).setText(fundrate);
						((TextView)(v.findViewById(R.id.fundtxt))).setText(fundtxt);
						// Cards are appended without clearing, so the gallery is filled only from
						// this single call in onCreateView.
						gallery.addView(v);
					}
				} else {
					// The error message shows the body's code when a body exists, otherwise the
					// HTTP status code.
					SnackBarUtil.showSnackbarShortTime(getActivity().findViewById(R.id.root),
							"获取信息失败,errorcode="+String.valueOf(map != null ? map.get("code") : response.code()));
				}
			}
			@Override
			public void onFailure(retrofit2.Call<Map<String, Object>> call, Throwable t) {
				Logger.e("wzj", t.getMessage());
			}
		});	
	}
	
	/**
	 * Refetches both lists on every resume, so changes made in the search or order screens appear
	 * when the user comes back.
	 */
	@Override
	public void onResume() {
		Logger.e("wzj", "onResume");
		super.onResume();
		getFundList();	
		initFundUI();
	}
	
	/**
	 * Stops the quote reloads once the view is gone; onCreateView starts a new Timer if the view
	 * is recreated.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		timer.cancel();
	}
	
	 
}
