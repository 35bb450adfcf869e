/*
 * Home screen with a left drawer menu, a row of bank cards and three announcement lines. onCreate
 * binds views and fills the menu from a string array. It then starts two asynchronous requests
 * that send the stored "token"; their callbacks fill banks_datas and announcements and build the
 * matching views. Menu entries and buttons open other activities, and bank cards open
 * ActNewFundList with that bank's code and title. On Android M and later it also requests a fixed
 * list of permissions, and the results are only logged.
 */
package com.talbelia.fund.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.percent.PercentRelativeLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.talbelia.fund.R;
import com.talbelia.fund.base.BaseActivity;
import com.talbelia.fund.retrofit.invoker.HomepageInvoker;
import com.talbelia.fund.utils.Logger;
import com.talbelia.fund.utils.SharedPreferencesUtil;
import com.talbelia.fund.utils.SnackBarUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActHomePage extends BaseActivity {

  @BindView(R.id.icon_1)
  TextView icon_1;

  @BindView(R.id.icon_2)
  TextView icon_2;

  @BindView(R.id.icon_3)
  TextView icon_3;

  @BindView(R.id.homepage_container)
  DrawerLayout container;

  @BindView(R.id.announcement_1)
  TextView announcement_1;

  @BindView(R.id.announcement_2)
  TextView announcement_2;

  @BindView(R.id.announcement_3)
  TextView announcement_3;

  @BindView(R.id.lv_hotest)
  LinearLayout lv_hotest;

  @BindView(R.id.lv_newest)
  LinearLayout lv_newest;

  @BindView(R.id.gallery)
  LinearLayout gallery;

  @BindView(R.id.go_fund_announcement_list)
  LinearLayout go_fund_announcement_list;

  @BindView(R.id.btn_show_menu)
  PercentRelativeLayout btn_show_menu;

  @BindView(R.id.left_menu)
  ListView left_menu;

  /**
   * The array order must match the positions handled in leftmenuItemClick.
   */
  private String[] leftmenu_values;
  /**
   * Filled by the menu-list callback and then read by initBankViews.
   */
  private ArrayList<Map<String,Object>> banks_datas;
  /**
   * Null until the announcement response arrives; go_fund_announcement_list uses this to decide
   * whether to navigate.
   */
  private ArrayList<Map<String,Object>> announcements;


  @OnClick(R.id.go_fund_announcement_list)
  void go_fund_announcement_list(){
    // Clicking before the data arrives, or when the list is empty, does nothing.
    if(announcements != null && announcements.size()>0) goToPage(ActNewFundAnnouncement.class);

  }

  @OnClick(R.id.fixed_calculator)
  void open_calculator(){
    startActivity(new Intent(this, ActFixedPlanCalculator.class));
  }

  @OnClick(R.id.btn_show_menu)
  void showMenu(){
    container.openDrawer(Gravity.LEFT);
  }

  @OnItemClick(R.id.left_menu)
  void leftmenuItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    // Positions 0 to 4 follow the order of left_menu_values; position 3 and any other position
    // open nothing.
    switch (i) {
      case 0: //定投计算器
        goToPage(ActFixedPlanCalculator.class);
        break;
      case 1: //长赢定投计划
        goToPage(ActIntelligent.class);
        break;
      case 2: //基金公告
        goToPage(ActNewFundAnnouncement.class);
        break;
      case 3://定期宝
        break;
      case 4: //我的
        goToPage(ActMine.class);
        break;
    }

    // The drawer closes for every position, including ones that open no page.
    container.closeDrawer(Gravity.LEFT);

  }
  @OnClick(R.id.intelligent)
  void goPage_intelligent(){
    goToPage(ActIntelligent.class);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.act_homepage);
    ButterKnife.bind(this);
    // Both network requests start here, before any permission prompt is shown.
    loadView();

    // Runtime permission requests exist only from API 23 (M); older versions grant permissions at
    // install time.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
      minecheckPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA,
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.CALL_PHONE,
        Manifest.permission.READ_LOGS,
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.SET_DEBUG_APP,
        Manifest.permission.SYSTEM_ALERT_WINDOW,
        Manifest.permission.GET_ACCOUNTS,
        Manifest.permission.WRITE_APN_SETTINGS);
    }
  }

  private void loadView() {
    leftmenu_values=getResources().getStringArray(R.array.left_menu_values);
    // This ArrayAdapter constructor expects item_leftmenu to be a single TextView, and it shows
    // each string in it.
    ArrayAdapter<String> adapter=new ArrayAdapter<>(this,R.layout.item_leftmenu,leftmenu_values);
    left_menu.setAdapter(adapter);

    initBankCards();
    initNewfundAnnouncement();

  }

  private void initNewfundAnnouncement() {

    HomepageInvoker.getHomeList(new Callback<Map<String, Object>>() {
      @Override
      public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {
        try {
          // The body is expected to hold a list of maps under "datas". A null body or a different
          // type throws, and the catch below ends the handler.
          announcements = (ArrayList<Map<String, Object>>) response.body().get("datas");
          // The entry is made visible again here, so a successful response undoes any hiding.
          go_fund_announcement_list.setVisibility(View.VISIBLE);
          // A missing or empty list replaces the entry's children with one "no announcements" text
          // line. The get(0) below then throws, and the catch ends the handler.
          if(announcements == null || announcements.size()<=0) {
            go_fund_announcement_list.removeAllViews();
            TextView textView=(TextView) LayoutInflater.from(ActHomePage.this).inflate(R.layout.singleline_textview,null);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setText("没有公告数据");
            go_fund_announcement_list.addView(textView);
          }
          // Rows 1 to 3 are filled from entries 0 to 2. If the list has fewer entries, the first
          // missing index throws, and the rows after it keep their layout text.
          if(announcements.get(0)!=null) {
            Map<String,Object> datas=announcements.get(0);
            announcement_1.setText((String)datas.get("title"));
            // Type 1 gives a red "hot" badge and type 2 a blue "latest" badge; any other type
            // leaves the icon unchanged.
            if(Integer.parseInt(datas.get("type").toString())==1) {
              icon_1.setBackgroundResource(R.drawable.round_corner_red_bg);
              icon_1.setText("热点");
            }
            else if(Integer.parseInt(datas.get("type").toString())==2)
            {
              icon_1.setBackgroundResource(R.drawable.round_corner_blue_bg);
              icon_1.setText("最新");
            }
          }
          if(announcements.get(1)!=null) {
            Map<String,Object> datas=announcements.get(1);
            announcement_2.setText((String)datas.get("title"));
            if(Integer.parseInt(datas.get("type").toString())==1) {
              icon_2.setBackgroundResource(R.drawable.round_corner_red_bg);
              icon_2.setText("热点");
            }
            else if(Integer.parseInt(datas.get("type").toString())==2){
              icon_2.setBackgroundResource(R.drawable.round_corner_blue_bg);
              icon_2.setText("最新");
            }
          }
          if(announcements.get(2)!=null) {
            Map<String,Object> datas=announcements.get(2);
            announcement_3.setText((String)datas.get("title"));
            if(Integer.parseInt(datas.get("type").toString())==1) {
              icon_3.setBackgroundResource(R.drawable.round_corner_red_bg);
              icon_3.setText("热点");
            }
            else if(Integer.parseInt(datas.get("type").toString())==2) {
              icon_3.setBackgroundResource(R.drawable.round_corner_blue_bg);
              icon_3.setText("最新");
            }
          }
        }catch (Exception e){
          // Every failure inside the handler is logged by message only; the screen shows no error.
          Logger.e("xiaozhang",e.getMessage());
        }
      }
      @Override
      public void onFailure(Call<Map<String, Object>> call, Throwable t) {
        SnackBarUtil.showSnackbarShortTime(container,"获取基金公告失败，请检查网络");
        // On a network failure the announcement entry is hidden, so it cannot be clicked.
        go_fund_announcement_list.setVisibility(View.GONE);
        Logger.e("xiaozhang","获取基金公告失败");
      }
    },SharedPreferencesUtil.getString("token"));
  }

  private void initBankCards() {

    HomepageInvoker.getHomeMenuList(new Callback<Map<String, Object>>() {
      @Override
      public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {
        try {
          banks_datas = (ArrayList<Map<String, Object>>) response.body().get("datas");
          // A missing or empty list adds no cards, and the gallery keeps whatever its layout
          // contains.
          if(banks_datas!=null && banks_datas.size()>0) {
            initBankViews();
          }
        }catch (Exception e){
          Logger.e("xiaozhang",e.getMessage());
        }
      }
      @Override
      public void onFailure(Call<Map<String, Object>> call, Throwable t) {
        SnackBarUtil.showSnackbarShortTime(container,"获取银行列表失败");
        Logger.e("xiaozhang","获取银行列表失败");
      }
    },SharedPreferencesUtil.getString("token"));
  }

  private void initBankViews() {
    // Inflates one homepage_card per entry and appends it to the gallery in list order.
    for(int i=0;i<banks_datas.size();i++) {
      View view=LayoutInflater.from(this).inflate(R.layout.homepage_card,null);

      // Copied into final locals so each card's listener keeps its own bank's code and title, not
      // the loop's last values.
      final String code=banks_datas.get(i).get("code").toString();
      final String bank_title=banks_datas.get(i).get("title").toString();
      view.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          Intent intent=new Intent(ActHomePage.this,ActNewFundList.class);
          intent.putExtra("trusteecode",code);
          intent.putExtra("bankname",bank_title);
          ActHomePage.this.startActivity(intent);
        }
      });

      ImageView imageView=view.findViewById(R.id.imageView);
      TextView tv_title=view.findViewById(R.id.tv_bank_title);
      tv_title.setText(bank_title);
      try {
        // 根据银行名称选择对应的图标资源名
        String drawablename="other";
        // Known icon names map to drawable names; any other value falls back to "other", so that
        // drawable must exist.
        switch (banks_datas.get(i).get("icon").toString()) {
          case "中国银行":
            drawablename = "zgyh";
            break;
          case "建行":
            drawablename = "jsyh";
            break;
          case "工行":
            drawablename = "gsyh";
            break;
          case "招商银行":
            drawablename = "zsyh";
            break;
          case "农行":
            drawablename = "nyyh";
            break;
          case "交通银行":
            drawablename = "jtyh";
            break;
          default:
            break;
        }
        // Looks up the drawable id by name through reflection on the generated R class. getInt on
        // a static field ignores its argument.
        Class drawable  = Class.forName("com.talbelia.fund.R$drawable");
        Field field = drawable.getField(drawablename);
        imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), field.getInt(field)));
        // The card is added only after the image is set, so a missing drawable field skips the
        // whole card.
        gallery.addView(view);
      } catch (NoSuchFieldException e) {
        e.printStackTrace();
      } catch (ClassNotFoundException e) {
        e.printStackTrace();
      } catch (IllegalAccessException e) {
        e.printStackTrace();
      }
    }
  }

  private void goToPage(Class className){
    startActivity(new Intent(this,className));
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    // 100 is the request code used in minecheckPermissions; only the requested names are logged,
    // and grantResults is not read.
    if(requestCode==100) {
      for(String p:permissions) {
        Logger.i("xiaozhang",p+"权限"+"\n");
      }
    }
  }

  public void minecheckPermissions(String ...permissions) {
    for(String permission:permissions) {
      // Each permission not yet granted triggers a request for the full list, so several denied
      // permissions send several requests with code 100.
      if (ContextCompat.checkSelfPermission(this, permission)
        != PackageManager.PERMISSION_GRANTED) {
        ActivityCompat.requestPermissions(this,
          permissions,
          100);
      }
    }
  }
}
