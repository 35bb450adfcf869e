// Stand-in for the app's API server, fund area (FundService's watchlist, search, recommendation
// and quote calls, CalculatorService.queryFundList): the signed-in user's watchlist (自选) over the
// fund seed (funds.json, read through Funds) and the index quotes (quotes.json).
package standin;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The watchlist is the user's table "userfund", one row {"fundcode"} per fund, in the user's
 * own order. Figures are computed from the NAV history as of today: common funds show the
 * latest NAV, its growth over the entry before, and an estimate for today carrying on the mean
 * growth of the last four entries; money funds show their own 万份收益 and 七日年化.
 */
public class FundApi implements ApiServer.Area {

    /** The watchlist table of each user. */
    public static final String WATCHLIST = "userfund";

    /** Entries the estimate's mean growth is taken over. */
    private static final int ESTIMATE_SPAN = 4;

    /** Next tick of each index quote (per server). */
    private final Map<String, Integer> ticks = new HashMap<String, Integer>();

    @Override
    public void register(ApiServer server) {

        // ?prodcodes=a,b,c (no token): rows name, lastPrice, range (percent change on the
        // previous close, "-" when falling) for the codes asked that the seed knows, in that order.
        server.route("GET", "quote/getQuote", new ApiServer.Handler() {
            @Override
            public Map<String, Object> handle(Request req) throws ApiError {
                List<Map<String, Object>> quotes = Seed.list("quotes.json");
                List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                for (String code : split(req.param("prodcodes"))) {
                    Map<String, Object> quote = Seed.find(quotes, "code", code);
                    if (quote == null) {
                        continue;
                    }
                    List<?> prices = (List<?>) quote.get("ticks");
                    double price = ((Number) prices.get(nextTick(code, prices.size()))).doubleValue();
                    double prevClose = ((Number) quote.get("prevClose")).doubleValue();
                    Map<String, Object> row = new LinkedHashMap<String, Object>();
                    row.put("code", code);
                    row.put("name", quote.get("name"));
                    row.put("lastPrice", format("%.2f", price));
                    row.put("range", format("%.2f", (price / prevClose - 1) * 100));
                    rows.add(row);
                }
                return Answer.ok().with("rows", rows);
            }
        });

        // ?token&pageSize&pageIndex&orderField&orderType: the watched common funds as positional
        // rows: 0 code, 1 name, 2 type, 3 typeTxt, 4 NAV, 5 growth %, 6 isNew, 7 NAV date MM-dd,
        // 8 the NAV before, 9 estimate date MM-dd, 10 estimate, 11 estimate growth %. orderField
        // "2" sorts by growth, "5" by estimate growth; orderType "1" descending, "0" ascending;
        // field "0" or no type keeps the user's order.
        server.route("GET", "fund/userfund/getList", new ApiServer.Handler() {
            @Override
            public Map<String, Object> handle(Request req) throws ApiError {
                return listAnswer(req, false);
            }
        });

        // The same for the watched money funds: 0 code, 1 name, 2 type, 3 typeTxt, 4 七日年化 %,
        // 5 万份收益, 6 isNew, 7 date MM-dd; orderField "1" sorts by 万份收益, "7" by 七日年化.
        server.route("GET", "fund/userfund/getCurList", new ApiServer.Handler() {
            @Override
            public Map<String, Object> handle(Request req) throws ApiError {
                return listAnswer(req, true);
            }
        });

        // access-token + ?fundcode: adds the fund at the end of the watchlist (once).
        server.route("POST", "fund/userfund/add", new ApiServer.Handler() {
            @Override
            public Map<String, Object> handle(Request req) throws ApiError {
                Store.User user = req.user();
                String code = req.param("fundcode");
                if (Funds.find(code) == null) {
                    throw new ApiError(ApiError.REFUSED, "基金代码不存在");
                }
                synchronized (user) {
                    List<String> codes = watchlist(user);
                    if (!codes.contains(code)) {
                        codes.add(code);
                        setWatchlist(user, codes);
                    }
                }
                return Answer.ok();
            }
        });

        // access-token + ?fundcodes=a,b,: drops the funds named (empty parts ignored).
        server.route("POST", "fund/userfund/del", new ApiServer.Handler() {
            @Override
            public Map<String, Object> handle(Request req) throws ApiError {
                Store.User user = req.user();
                synchronized (user) {
                    List<String> codes = watchlist(user);
                    codes.removeAll(split(req.param("fundcodes")));
                    setWatchlist(user, codes);
                }
                return Answer.ok();
            }
        });

        // access-token + ?fundcodes in the new order: the common funds (batchEdit) or the money
        // funds (batchEditCur) take the order sent; those not sent follow in their old order, and
        // the other kind keeps its places.
        server.route("POST", "fund/userfund/batchEdit", new ApiServer.Handler() {
            @Override
            public Map<String, Object> handle(Request req) throws ApiError {
                reorder(req, false);
                return Answer.ok();
            }
        });
        server.route("POST", "fund/userfund/batchEditCur", new ApiServer.Handler() {
            @Override
            public Map<String, Object> handle(Request req) throws ApiError {
                reorder(req, true);
                return Answer.ok();
            }
        });

        // ?token&fundcode: data.state 1 when the fund is watched, else 0.
        server.route("GET", "fund/userfund/getState", new ApiServer.Handler() {
            @Override
            public Map<String, Object> handle(Request req) throws ApiError {
                Store.User user = req.user();
                Map<String, Object> data = new LinkedHashMap<String, Object>();
                data.put("state", watchlist(user).contains(req.param("fundcode")) ? 1 : 0);
                return Answer.ok().with("data", data);
            }
        });

        // access-token + JSON {code, pageIndex, pageSize}: funds whose code or name holds the
        // text: datas fundcode, fdsname, fundType, newfund, userfund (1 when watched).
        server.route("POST", "fund/queryFundListByUser", new ApiServer.Handler() {
            @Override
            public Map<String, Object> handle(Request req) throws ApiError {
                List<String> watched = watchlist(req.user());
                List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> fund : matches(req.param("code"))) {
                    Map<String, Object> row = searchRow(fund);
                    row.put("userfund", watched.contains(fund.get("code")) ? 1 : 0);
                    rows.add(row);
                }
                return pageOf(req, rows);
            }
        });

        // JSON {code, pageIndex, pageSize} (no token): as above without userfund, a fund whose
        // code is the text first; empty datas when none matches.
        server.route("POST", "fund/queryFundList", new ApiServer.Handler() {
            @Override
            public Map<String, Object> handle(Request req) throws ApiError {
                String text = req.param("code");
                List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> fund : matches(text)) {
                    if (fund.get("code").equals(text.trim())) {
                        rows.add(0, searchRow(fund));
                    } else {
                        rows.add(searchRow(fund));
                    }
                }
                return pageOf(req, rows);
            }
        });

        // ?pageSize&pageIndex (no token): funds out of their first year, the best return over the
        // year up to the latest NAV first (NAV growth; money funds: income earned), rows 0 code,
        // 1 name, 2 type (text: FmSelf casts it to String), 3 typeTxt, 4 NAV, 5 "近一年收益率",
        // 6 the return "12.34%".
        server.route("GET", "fund/getRecommendList", new ApiServer.Handler() {
            @Override
            public Map<String, Object> handle(Request req) throws ApiError {
                final Map<List<Object>, Double> returns = new HashMap<List<Object>, Double>();
                List<List<Object>> rows = new ArrayList<List<Object>>();
                for (Map<String, Object> fund : Funds.all()) {
                    String code = (String) fund.get("code");
                    Funds.Nav now = Funds.entryOn(code, today());
                    String yearAgo = now == null ? null : addYears(now.date, -1);
                    Funds.Nav then = now == null ? null : Funds.entryOn(code, yearAgo);
                    if (then == null) {
                        continue;
                    }
                    double ret;
                    if (Funds.isMoney(fund)) {
                        ret = 0;
                        Funds.Nav before = null;
                        for (Funds.Nav nav : Funds.history(code)) {
                            if (before != null && nav.date.compareTo(yearAgo) > 0 && nav.date.compareTo(now.date) <= 0) {
                                ret += nav.per10k * days(before.date, nav.date) / 100;
                            }
                            before = nav;
                        }
                    } else {
                        ret = (now.nav / then.nav - 1) * 100;
                    }
                    List<Object> row = new ArrayList<Object>();
                    row.add(code);
                    row.add(fund.get("name"));
                    row.add(Request.text(fund.get("type")));
                    row.add(fund.get("typeTxt"));
                    row.add(format("%.4f", now.nav));
                    row.add("近一年收益率");
                    row.add(format("%.2f", ret) + "%");
                    returns.put(row, ret);
                    rows.add(row);
                }
                Collections.sort(rows, new Comparator<List<Object>>() {
                    @Override
                    public int compare(List<Object> a, List<Object> b) {
                        return Double.compare(returns.get(b), returns.get(a));
                    }
                });
                return Answer.ok()
                        .with("rows", Answer.page(rows, req.intParam("pageIndex", 1), req.intParam("pageSize", 5)))
                        .with("total", rows.size());
            }
        });
    }

    private synchronized int nextTick(String code, int count) {
        Integer next = ticks.get(code);
        int at = next == null ? 0 : next % count;
        ticks.put(code, at + 1);
        return at;
    }

    /** The user's watched fund codes, in the user's order. */
    public static List<String> watchlist(Store.User user) {
        List<String> codes = new ArrayList<String>();
        for (Map<String, Object> row : user.table(WATCHLIST).rows()) {
            codes.add((String) row.get("fundcode"));
        }
        return codes;
    }

    private static void setWatchlist(Store.User user, List<String> codes) {
        Store.Table table = user.table(WATCHLIST);
        for (Map<String, Object> row : table.rows()) {
            table.remove((String) row.get("id"));
        }
        for (String code : codes) {
            Map<String, Object> row = new LinkedHashMap<String, Object>();
            row.put("fundcode", code);
            table.add(row);
        }
    }

    private static void reorder(Request req, boolean money) throws ApiError {
        Store.User user = req.user();
        synchronized (user) {
            List<String> codes = watchlist(user);
            List<String> kind = new ArrayList<String>();
            for (String code : split(req.param("fundcodes"))) {
                if (codes.contains(code) && !kind.contains(code) && Funds.isMoney(Funds.find(code)) == money) {
                    kind.add(code);
                }
            }
            for (String code : codes) {
                if (!kind.contains(code) && Funds.isMoney(Funds.find(code)) == money) {
                    kind.add(code);
                }
            }
            List<String> result = new ArrayList<String>();
            int next = 0;
            for (String code : codes) {
                result.add(Funds.isMoney(Funds.find(code)) == money ? kind.get(next++) : code);
            }
            setWatchlist(user, result);
        }
    }

    private static Map<String, Object> listAnswer(Request req, boolean money) throws ApiError {
        Store.User user = req.user();
        String today = today();
        List<List<Object>> rows = new ArrayList<List<Object>>();
        for (String code : watchlist(user)) {
            Map<String, Object> fund = Funds.find(code);
            if (Funds.isMoney(fund) == money) {
                rows.add(money ? moneyRow(fund, today) : commonRow(fund, today));
            }
        }
        String field = req.param("orderField");
        String type = req.param("orderType");
        if (type != null && field != null && !field.equals("0")) {
            int column = money ? ("1".equals(field) ? 5 : "7".equals(field) ? 4 : -1)
                    : ("2".equals(field) ? 5 : "5".equals(field) ? 11 : -1);
            if (column >= 0) {
                sort(rows, column, "1".equals(type));
            }
        }
        return Answer.ok()
                .with("rows", Answer.page(rows, req.intParam("pageIndex", 1), req.intParam("pageSize", 100)))
                .with("total", rows.size());
    }

    /** Stable sort on a figure column; rows without the figure ("--") go last either way. */
    private static void sort(List<List<Object>> rows, final int column, final boolean descending) {
        Collections.sort(rows, new Comparator<List<Object>>() {
            @Override
            public int compare(List<Object> a, List<Object> b) {
                Double x = number(a.get(column));
                Double y = number(b.get(column));
                if (x == null || y == null) {
                    return x == null ? (y == null ? 0 : 1) : -1;
                }
                return descending ? Double.compare(y, x) : Double.compare(x, y);
            }
        });
    }

    private static List<Object> commonRow(Map<String, Object> fund, String today) {
        String code = (String) fund.get("code");
        List<Funds.Nav> history = Funds.history(code);
        Funds.Nav now = Funds.entryOn(code, today);
        int at = now == null ? -1 : history.indexOf(now);
        List<Object> row = head(fund);
        row.add(now == null ? "--" : format("%.4f", now.nav));
        row.add(at < 1 ? "--" : format("%.2f", (now.nav / history.get(at - 1).nav - 1) * 100));
        row.add(fund.get("isNew"));
        row.add(now == null ? "" : monthDay(now.date));
        row.add(at < 1 ? "--" : format("%.4f", history.get(at - 1).nav));
        row.add(monthDay(today));
        if (at < 1) {
            row.add("--");
            row.add("--");
        } else {
            Funds.Nav base = history.get(Math.max(0, at - ESTIMATE_SPAN));
            double growth = Math.pow(now.nav / base.nav, 1.0 / Math.min(at, ESTIMATE_SPAN)) - 1;
            row.add(format("%.4f", now.nav * (1 + growth)));
            row.add(format("%.2f", growth * 100));
        }
        return row;
    }

    private static List<Object> moneyRow(Map<String, Object> fund, String today) {
        Funds.Nav now = Funds.entryOn((String) fund.get("code"), today);
        List<Object> row = head(fund);
        row.add(now == null ? "--" : format("%.3f", now.yield7d));
        row.add(now == null ? "--" : format("%.4f", now.per10k));
        row.add(fund.get("isNew"));
        row.add(now == null ? "" : monthDay(now.date));
        return row;
    }

    private static List<Object> head(Map<String, Object> fund) {
        List<Object> row = new ArrayList<Object>();
        row.add(fund.get("code"));
        row.add(fund.get("name"));
        row.add(fund.get("type"));
        row.add(fund.get("typeTxt"));
        return row;
    }

    /** Seed funds whose code or name holds the text (none for an empty text). */
    private static List<Map<String, Object>> matches(String text) {
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        String t = text == null ? "" : text.trim();
        if (t.length() == 0) {
            return found;
        }
        for (Map<String, Object> fund : Funds.all()) {
            if (((String) fund.get("code")).contains(t) || ((String) fund.get("name")).contains(t)) {
                found.add(fund);
            }
        }
        return found;
    }

    private static Map<String, Object> searchRow(Map<String, Object> fund) {
        Map<String, Object> row = new LinkedHashMap<String, Object>();
        row.put("fundcode", fund.get("code"));
        row.put("fdsname", fund.get("name"));
        row.put("fundType", fund.get("type"));
        row.put("newfund", fund.get("isNew"));
        return row;
    }

    private static Map<String, Object> pageOf(Request req, List<Map<String, Object>> rows) {
        return Answer.ok()
                .with("datas", Answer.page(rows, req.intParam("pageIndex", 1), req.intParam("pageSize", 10)))
                .with("total", rows.size());
    }

    /** The non-empty parts of a comma list. */
    private static List<String> split(String list) {
        List<String> parts = new ArrayList<String>();
        if (list != null) {
            for (String part : list.split(",")) {
                if (part.trim().length() > 0) {
                    parts.add(part.trim());
                }
            }
        }
        return parts;
    }

    private static Double number(Object v) {
        try {
            return Double.valueOf((String) v);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String format(String pattern, double v) {
        return String.format(Locale.ROOT, pattern, v);
    }

    static String today() {
        return new SimpleDateFormat("yyyyMMdd").format(new Date());
    }

    private static String monthDay(String yyyyMMdd) {
        return yyyyMMdd.substring(4, 6) + "-" + yyyyMMdd.substring(6, 8);
    }

    private static String addYears(String yyyyMMdd, int years) {
        Calendar c = Calendar.getInstance();
        c.setTime(parse(yyyyMMdd));
        c.add(Calendar.YEAR, years);
        return new SimpleDateFormat("yyyyMMdd").format(c.getTime());
    }

    private static long days(String from, String to) {
        return Math.round((parse(to).getTime() - parse(from).getTime()) / 86400000.0);
    }

    private static Date parse(String yyyyMMdd) {
        try {
            return new SimpleDateFormat("yyyyMMdd").parse(yyyyMMdd);
        } catch (ParseException e) {
            throw new IllegalArgumentException(yyyyMMdd);
        }
    }
}
