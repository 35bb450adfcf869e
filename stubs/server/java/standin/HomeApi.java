// Stand-in for the app's API server, home area (HomepageService, FundService.getFundQyb,
// MineService.getUserProductList): news, new funds, the barometer, the version check, the home
// menu and announcement teasers, and the purchase/unlock gate, which always stays shut.
package standin;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Answers from the seed files news.json, newfunds.json, notices.json, barometer.json,
 * versions.json and banks.json. Rows hold strings only (the app reads them as
 * Map&lt;String,String&gt;); counts and flags are JSON numbers.
 */
public class HomeApi implements ApiServer.Area {

    @Override
    public void register(ApiServer server) {

        // Authorization + ?clsCode&pageIndex&pageSize: news, newest first, of the class when
        // one is sent; rows id, clsCode, title, labeltxt, datetime.
        server.route("GET", "fund/news/getHomeList", new ApiServer.Handler() {
            @Override
            public Map<String, Object> handle(Request req) throws ApiError {
                req.user();
                String clsCode = req.param("clsCode");
                List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> news : Seed.list("news.json")) {
                    if (clsCode == null || clsCode.length() == 0 || clsCode.equals(Request.text(news.get("clsCode")))) {
                        rows.add(pick(news, "id", "clsCode", "title", "labeltxt", "datetime"));
                    }
                }
                sortDescending(rows, "datetime");
                return Answer.ok()
                        .with("rows", Answer.page(rows, req.intParam("pageIndex", 1), req.intParam("pageSize", 10)));
            }
        });

        // access-token + ?pageIndex&pageSize: new funds, the latest issue start first; the
        // trustee's name comes from banks.json, days is the length of the issue period.
        server.route("GET", "fund/newfund/getHomeList", new ApiServer.Handler() {
            @Override
            public Map<String, Object> handle(Request req) throws ApiError {
                req.user();
                List<Map<String, Object>> rows = newFunds();
                return Answer.ok()
                        .with("rows", Answer.page(rows, req.intParam("pageIndex", 1), req.intParam("pageSize", 10)));
            }
        });

        // access-token: the barometer reading in force today (the latest begdate not after
        // today): data.jjtz "1".."4", data.begdate yyyyMMdd.
        server.route("GET", "fund/getFundQyb", new ApiServer.Handler() {
            @Override
            public Map<String, Object> handle(Request req) throws ApiError {
                req.user();
                String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
                Map<String, Object> current = null;
                for (Map<String, Object> reading : Seed.list("barometer.json")) {
                    String begdate = Request.text(reading.get("begdate"));
                    if (begdate.compareTo(today) <= 0
                            && (current == null || begdate.compareTo(Request.text(current.get("begdate"))) > 0)) {
                        current = reading;
                    }
                }
                if (current == null) {
                    throw new ApiError(ApiError.REFUSED, "暂无晴雨表数据");
                }
                Map<String, Object> data = pick(current, "jjtz", "begdate");
                return Answer.ok().with("data", data);
            }
        });

        // Authorization + ?devicetype&version: data.update 1 when the version sent is older than
        // the latest one in versions.json for that device type, else 0; with its version and
        // remark.
        server.route("GET", "fund/checkVersion", new ApiServer.Handler() {
            @Override
            public Map<String, Object> handle(Request req) throws ApiError {
                req.user();
                String devicetype = req.has("devicetype") ? req.param("devicetype") : "1";
                Map<String, Object> latest = null;
                for (Map<String, Object> v : Seed.list("versions.json")) {
                    if (devicetype.equals(Request.text(v.get("devicetype")))
                            && (latest == null || compareVersions(Request.text(v.get("version")),
                            Request.text(latest.get("version"))) > 0)) {
                        latest = v;
                    }
                }
                if (latest == null) {
                    throw new ApiError(ApiError.REFUSED, "没有该设备类型的版本");
                }
                String version = Request.text(latest.get("version"));
                String sent = req.param("version");
                int update = sent != null && compareVersions(sent, version) < 0 ? 1 : 0;
                Map<String, Object> data = new LinkedHashMap<String, Object>();
                data.put("update", update);
                data.put("version", version);
                data.put("remark", Request.text(latest.get("remark")));
                return Answer.ok().with("data", data);
            }
        });

        // ?token=: the user's products. Nothing can be bought here, so the list is empty.
        server.route("GET", "fund/userProduct/getUserProductList", new ApiServer.Handler() {
            @Override
            public Map<String, Object> handle(Request req) throws ApiError {
                req.user();
                return Answer.ok().with("rows", new ArrayList<Object>());
            }
        });

        // access-token + ?password: the exam and course unlocks always refuse.
        server.route("POST", "fund/test/unlock", refuse("从业考试解锁失败：密码无效"));
        server.route("POST", "fund/course/unlock", refuse("在线课程解锁失败：密码无效"));

        // Authorization + {}: the home bank cards, one per trustee bank of the new funds, in
        // banks.json order: "datas" rows code, title, icon.
        server.route("POST", "fund/menu/getHomeList", new ApiServer.Handler() {
            @Override
            public Map<String, Object> handle(Request req) throws ApiError {
                req.user();
                Set<String> trustees = new LinkedHashSet<String>();
                for (Map<String, Object> fund : Seed.list("newfunds.json")) {
                    trustees.add(Request.text(fund.get("trusteecode")));
                }
                List<Map<String, Object>> datas = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> bank : Seed.list("banks.json")) {
                    String code = Request.text(bank.get("code"));
                    if (trustees.contains(code)) {
                        Map<String, Object> card = new LinkedHashMap<String, Object>();
                        card.put("code", code);
                        card.put("title", Request.text(bank.get("name")));
                        card.put("icon", Request.text(bank.get("icon")));
                        datas.add(card);
                    }
                }
                return Answer.ok().with("datas", datas);
            }
        });

        // Authorization + {pageIndex, pageSize}: new-fund announcements, newest first: "datas"
        // rows id, type ("1" hot, "2" new), datetime, title.
        server.route("POST", "fund/notice/getNewFundHomeList", new ApiServer.Handler() {
            @Override
            public Map<String, Object> handle(Request req) throws ApiError {
                req.user();
                List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> notice : Seed.list("notices.json")) {
                    rows.add(pick(notice, "id", "type", "datetime", "title"));
                }
                sortDescending(rows, "datetime");
                return Answer.ok()
                        .with("datas", Answer.page(rows, req.intParam("pageIndex", 1), req.intParam("pageSize", 10)));
            }
        });
    }

    /** A handler that refuses every signed-in request with the message. */
    private static ApiServer.Handler refuse(final String msg) {
        return new ApiServer.Handler() {
            @Override
            public Map<String, Object> handle(Request req) throws ApiError {
                req.user();
                throw new ApiError(ApiError.REFUSED, msg);
            }
        };
    }

    /** The seed's new funds with trusteename and days computed, the latest issue start first. */
    static List<Map<String, Object>> newFunds() {
        List<Map<String, Object>> banks = Seed.list("banks.json");
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> fund : Seed.list("newfunds.json")) {
            Map<String, Object> row = pick(fund, "fundcode", "fundname", "trusteecode", "fundtypeTxt",
                    "issbegdate", "issenddate", "sharetitle");
            Map<String, Object> bank = Seed.find(banks, "code", Request.text(fund.get("trusteecode")));
            row.put("trusteename", bank == null ? "" : Request.text(bank.get("name")));
            row.put("days", String.valueOf(daysBetween(Request.text(fund.get("issbegdate")),
                    Request.text(fund.get("issenddate"))) + 1));
            rows.add(row);
        }
        sortDescending(rows, "issbegdate");
        return rows;
    }

    /** A row with the named keys as strings ("" when missing). */
    private static Map<String, Object> pick(Map<String, Object> from, String... keys) {
        Map<String, Object> row = new LinkedHashMap<String, Object>();
        for (String key : keys) {
            String v = Request.text(from.get(key));
            row.put(key, v == null ? "" : v);
        }
        return row;
    }

    /** Sorts by the text of a key, greatest first (dates written yyyy-MM-dd... sort so). */
    private static void sortDescending(List<Map<String, Object>> rows, final String key) {
        Collections.sort(rows, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return String.valueOf(b.get(key)).compareTo(String.valueOf(a.get(key)));
            }
        });
    }

    private static long daysBetween(String from, String to) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
            long ms = f.parse(to).getTime() - f.parse(from).getTime();
            return Math.max(0, Math.round(ms / (24.0 * 60 * 60 * 1000)));
        } catch (ParseException e) {
            return 0;
        }
    }

    /** Compares dotted versions part by part as numbers ("1.10" is newer than "1.9"). */
    static int compareVersions(String a, String b) {
        String[] pa = a.trim().split("\\.");
        String[] pb = b.trim().split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int x = i < pa.length ? number(pa[i]) : 0;
            int y = i < pb.length ? number(pb[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    private static int number(String s) {
        StringBuilder digits = new StringBuilder();
        for (char c : s.toCharArray()) {
            if (c < '0' || c > '9') {
                break;
            }
            digits.append(c);
        }
        return digits.length() == 0 ? 0 : Integer.parseInt(digits.toString());
    }
}
