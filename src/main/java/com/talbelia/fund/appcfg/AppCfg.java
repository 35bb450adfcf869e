/*
 * Holds application-wide constants: a server base URL, two web page base URLs and page-code paths
 * that are appended to them, key strings for stored values, default home-icon data as JSON text,
 * and directory paths on external storage. Page codes with brace tokens such as {id} or {fundcode}
 * are templates, and the caller must replace each token before appending. The two JSON strings are
 * related: the short list repeats exactly the seven entries that the full list marks as selected.
 * All fields are static final, but the five directory paths are computed when the class is
 * initialized rather than inlined.
 */
package com.talbelia.fund.appcfg;

import android.os.Environment;

/**
 * 项目配置类
 */

public class AppCfg {
    /**
     * 基础 URL
     */

    public static final String BASE_URL = "https://www.appserver.example:7008/api/";

    /**
     * FOR IM SERVER
     */
    public static final String SERVER_ACCOUNT = "service01";
    /**
     * Kept as a String, so any numeric use requires parsing by the caller.
     */
    public static final String SERVER_TEAM_ID = "393063189";


    /**
     * Web 页面基础跳转地址
     */
    public static final String WEB_PAGE_BASEURL = "https://www.appserver.example/h5/index.html#/";


    /*
    *
    * 分享链接使用
    * */
    public static final String WEB_PAGE_SHARE_BASEURL = "http://www.appserver.example/h5/index.html#/";

    /**
     * webpage_code
     * 基金分析
     */
    public static final String WEB_PAGE_FUND_ANNOUNCEMENT_DETAIL = "fund_news/{id}";
    /**
     * Template: the {fundcode} token must be replaced with a fund code before the path is used;
     * the fixed suffix selects a sub-page of the detail view.
     */
    public static final String WEB_PAGE_FUND_DETAIL = "fund_detail/{fundcode}/trend_performance";
    public static final String WEB_PAGE_FUND_DETAIL_CUR = "fund_detail_currency/{fundcode}";
    public static final String WEB_PAGE_MARKET_VALUATION = "market_valuation"; //市场估值
    public static final String WEB_PAGE_RANKING = "ranking"; //基金排行
    public static final String WEB_PAGE_VALUATION = "valuation_ranking";  //基金估值排行
    public static final String WEB_PAGE_INDEX_VALUATION = "index_valuation"; //指数估值
    public static final String WEB_PAGE_FUND_BAROMETER = "fund_barometer";    //基金晴雨表
    /**
     * Codes without braces are used as-is and take no path parameters.
     */
    public static final String WEB_PAGE_FUND_MANAGER_LIST = "fundmanagerlist";
    public static final String WEB_PAGE_FUND_MANAGER_DETAIL = "fundmanagerdetail";
    public static final String WEB_PAGE_FUND_COMP = "fundcomp";
    public static final String WEB_PAGE_FUND_COMP_DETAIL = "fundcompdetail";
    public static final String WEB_PAGE_FUND_TRANSFER = "fund_transfer";
    public static final String WEB_PAGE_FIXED_FUND = "fixed_fund";

    /**
     * 新发基金
     */
    public static final String WEB_PAGE_NEW_FUND = "new_fund/{基金代码}";
    public static final String WEB_PAGE_NEW_FUND_LIST = "new_fund_list";
    public static final String WEB_PAGE_NEW_FUND_DETAIL = "new_fund_detail/{fundcode}/trend_performance";
    public static final String WEB_PAGE_NEW_FUND_DETAIL_CUR = "new_fund_detail_currency/{fundcode}";

    //* 定投计算器 */
    public static final String WEB_PAGE_CAL_RESULT = "cal_result?fundcode={fundcode}&begindate={begindate}&enddate={enddate}&dtflag={dtflag}&subday={subday}&amount={amount}&bonusmethod={bonusmethod}&buyrate={buyrate}";

    /**
     * 资讯
     */
    public static final String WEB_PAGE_INFO = "info"; //资讯主页
    public static final String WEB_PAGE_INFO_DETAIL = "info_detail"; //资讯详细
    public static final String WEB_PAGE_ANNOUNCEMENT_DETAIL = "news/{id}"; //公告详细
    /**
     * 基金诊断
     */
    public static final String WEB_PAGE_CUST_REPORT = "cust_diagnose/{id}";
    public static final String WEB_PAGE_FUND_DIAGNOSE_LIST = "funddiagnoselist"; //诊断列表
    public static final String WEB_PAGE_FUND_DIAGNOSE_LIST_DETAIL = "funddiagnosedetail"; //诊断详细
    /**
     * 智能组合 路径参数：风险类型
     */
    public static final String WEB_PAGE_INTELLIGENT = "intelligent/{风险类型}";
    public static final String WEB_PAGE_INTELLIGENT_NEW = "intelligent_new";
    public static final String WEB_PAGE_GROUP_LIST = "group_list"; //我的组合
    public static final String WEB_PAGE_GROUP_DETAIL = "group_detail"; //组合详细
    /**
     * 从业考试
     */
    public static final String WEB_PAGE_ANSWER = "test_answering";
    public static final String WEB_PAGE_PRACTICE = "pratice_answering";
    public static final String WEB_PAGE_ANSWER_HOME = "answer_home";

    /**
     * 反馈
     */
    public static final String WEB_FEEDBACK = "feedback";

    //在线课程
    public static final String WEB_PAGE_ONLINE_COURSES = "courses";

    /**
     * token相关操作
     */
    public static final String SP_TOKEN = "token";
    /**
     * The key strings in this group name stored entries; changing a value changes where readers
     * and writers look, so entries already stored under the old key are no longer found.
     */
    public static final String SP_TOKEN_EXPIRED_TIME = "token_expired_time";
    /**
     * 1000 * 60 * 110 = 6,600,000 ms, i.e. 110 minutes; the product is evaluated in int and fits
     * well below the int limit before widening to long.
     */
    public static final long TOKEN_REFRESH_PERIOD = 1000 * 60 * 110; //token刷新周期
    public static final String SP_HAS_NOTICE = "sp_has_notice";
    public static final String SP_IM_TOKEN = "im_token";
    /**
     * A response code equal to 0 counts as success.
     */
    public static final int success_code = 0;

    public static final String SAVED_FUND_SEARCH = "SAVED_FUND_SEARCH";

    public static final String IS_LOGIN = "is_login";
    public static final String USER_PHONE = "user_phone";

    public static final String SP_USER_BANK_NAME = "sp_user_bank_name";
    public static final String SP_USER_BANK_CODE = "sp_user_bank_code";

    /**
     * banner webpage_code
     */
    public static final String BANKCUST_INDEX = "bankcust_index";          //客户管理
    public static final String BANKCUST_ALTER = "bankcust_alter";           //客户信息修改
    public static final String BANKCUST_DETAIL = "bankcust_detail";          //客户详细
    public static final String BANKCUST_CUST_COMPARE = "bankcust_custcompare";     //客户比较
    public static final String BANKCUST_FUND_COMPARE = "bankcust_fundcompare";     //同类基金比较


    public static final String COURSE_PWD = "COURSE_PWD";
    public static final String SP_LAST_TIME_SHOW_UPDATE_VERSION_DIALOG = "last_time_show_version";

    /**
     * A bare count with no unit attached; the unit is set where the value is passed.
     */
    public static final long RETROFIT_DEFAULT_TIMEOUT = 5L;

    public static final String group_icon = "GROUP_ICON";

    public static final String SP_HOME_ICONS_DATA = "sp_home_icons_data";
    public static final String SP_HOME_ICONS_DATA_SELF = "sp_home_icons_data_self";
    /**
     * A JSON array holding one tab object whose functionItems list has 17 entries, seven of them
     * with isSelect true; the embedded "\n" characters are whitespace to a JSON parser. imageUrl
     * holds a plain name with no scheme, and every entry shares the background "#86c751".
     */
    public static final String
            allhomeiconsdata = "[{\"tabName\":\"全部应用\",\"functionItems\":[\n"
            + "{\"name\":\"基金估值\",\"isSelect\":true,\"imageUrl\":\"homeicons_blue_evaluation_ranking\",\"background\":\"#86c751\"},\n"
            + "{\"name\":\"基金经理\",\"isSelect\":false,\"imageUrl\":\"homeicons_blue_fundmanager\",\"background\":\"#86c751\"},\n"
            + "{\"name\":\"基金公司\",\"isSelect\":false,\"imageUrl\":\"homeicons_blue_fundcomp\",\"background\":\"#86c751\"},\n"
            + "{\"name\":\"基金排行\",\"isSelect\":true,\"imageUrl\":\"homeicons_blue_ranking\",\"background\":\"#86c751\"},\n"
            + "{\"name\":\"基金诊断\",\"isSelect\":true,\"imageUrl\":\"homeicons_blue_funddiagnose\",\"background\":\"#86c751\"},\n"
            + "{\"name\":\"基金转换\",\"isSelect\":false,\"imageUrl\":\"homeicons_blue_fundtransfer\",\"background\":\"#86c751\"},\n"
            + "{\"name\":\"市场估值\",\"isSelect\":false,\"imageUrl\":\"homeicons_blue_marketvaluation\",\"background\":\"#86c751\"},\n"
            + "{\"name\":\"基金组合\",\"isSelect\":true,\"imageUrl\":\"homeicons_blue_fundgroup\",\"background\":\"#86c751\"},\n"
            + "{\"name\":\"我的组合\",\"isSelect\":true,\"imageUrl\":\"homeicons_blue_mygroup\",\"background\":\"#86c751\"},\n"
            + "{\"name\":\"基金定投\",\"isSelect\":false,\"imageUrl\":\"homeicons_blue_fundfixed\",\"background\":\"#86c751\"},\n"
            + "{\"name\":\"定投计算器\",\"isSelect\":false,\"imageUrl\":\"homeicons_blue_cal\",\"background\":\"#86c751\"},\n"
            + "{\"name\":\"从业考试\",\"isSelect\":true,\"imageUrl\":\"homeicons_blue_exam\",\"background\":\"#86c751\"},\n"
            + "{\"name\":\"预警\",\"isSelect\":false,\"imageUrl\":\"homeicons_blue_yujin\",\"background\":\"#86c751\"},\n"
            + "{\"name\":\"客户管理\",\"isSelect\":true,\"imageUrl\":\"homeicons_blue_custmanager\",\"background\":\"#86c751\"},\n"
            + "{\"name\":\"垫板云\",\"isSelect\":false,\"imageUrl\":\"homeicons_blue_cloudmanager\",\"background\":\"#86c751\"},\n"
            + "{\"name\":\"线下健诊\",\"isSelect\":false,\"imageUrl\":\"homeicons_blue_bankcust\",\"background\":\"#86c751\"},\n"
            + "{\"name\":\"在线课程\",\"isSelect\":false,\"imageUrl\":\"homeicons_blue_onlinecourses\",\"background\":\"#86c751\"}\n"
            + "]}]";

    /**
     * A flat JSON array, unlike the tab-wrapped shape above, so it must be parsed into a list of
     * items, not tabs. Its seven entries are exactly the seven marked isSelect true in
     * allhomeiconsdata, in a different order, with matching imageUrl and background and isSelect
     * false throughout.
     */
    public static final String allselfhomeiconsdata = "[\n"
            + "{\"name\":\"基金排行\",\"isSelect\":false,\"imageUrl\":\"homeicons_blue_ranking\",\"background\":\"#86c751\"},\n"
            + "{\"name\":\"基金估值\",\"isSelect\":false,\"imageUrl\":\"homeicons_blue_evaluation_ranking\",\"background\":\"#86c751\"},\n"
            + "{\"name\":\"基金组合\",\"isSelect\":false,\"imageUrl\":\"homeicons_blue_fundgroup\",\"background\":\"#86c751\"},\n"
            + "{\"name\":\"客户管理\",\"isSelect\":false,\"imageUrl\":\"homeicons_blue_custmanager\",\"background\":\"#86c751\"},\n"
            + "{\"name\":\"我的组合\",\"isSelect\":false,\"imageUrl\":\"homeicons_blue_mygroup\",\"background\":\"#86c751\"},\n"
            + "{\"name\":\"基金诊断\",\"isSelect\":false,\"imageUrl\":\"homeicons_blue_funddiagnose\",\"background\":\"#86c751\"},\n"
            + "{\"name\":\"从业考试\",\"isSelect\":false,\"imageUrl\":\"homeicons_blue_exam\",\"background\":\"#86c751\"}"
            + "]";

    /**
     * 加入 group 标志
     */
    public static final String targetId = "taojifund";


    /**
     * EXAM_CODE and COURSE_CODE are literal project codes, while EXAM_ID holds its own name and is
     * used as a key.
     */
    public static final String EXAM_CODE = "JJCYKS"; //从业考试 项目编号
    public static final String EXAM_ID = "EXAM_ID"; //从业考试 项目编号
    public static final String COURSE_CODE = "ZXKC";//在线课程 项目编号
    /**
     * Not a compile-time constant: getExternalStorageDirectory() runs once during class
     * initialization, so this path and the four below are fixed from the first time AppCfg is
     * initialized. The File is concatenated through its string form, and the suffix begins with
     * "/" to form a subpath.
     */
    public static final String ICON_DIRECTORY =
            Environment.getExternalStorageDirectory() + "/talbelia/icon";
    public static final String TASKIMG_DIRECTORY =
            Environment.getExternalStorageDirectory() + "/talbelia/task";
    public static final String CONTRACT_DIRECTORY =
            Environment.getExternalStorageDirectory() + "/talbelia/contract";
    public static final String DRAWING_DIRECTORY =
            Environment.getExternalStorageDirectory() + "/talbelia/drawing";
    public static final String CLOUD_DIRECTORY =
            Environment.getExternalStorageDirectory() + "/talbelia/cloud";
}
