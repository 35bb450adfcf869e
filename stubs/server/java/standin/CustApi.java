// Stand-in for the app's API server, customer area (CustService, all under fund/usercust/, and
// MineService's fund/usercust/getCustRemindUnread): each adviser's customers, their holdings and
// trades, and the figures, remarks and warnings computed from them and the NAV data of
// standin.Funds (seed funds.json).
package standin;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Tables of the signed-in adviser: "cust" (custname, telephone, alertlower, alertupper, sortno,
 * reportdate, reportnum), "custshare" (a holding: custid, fundcode, alertlower, alertupper,
 * feerate, bnsmod), "custtrade" (custid, shareid, fundcode, tradecode, tradedate yyyyMMdd,
 * buyamount, feerate, bnsmod, dtflag, subday) and "custremindread" (the warnings already read).
 * <p>
 * Figures are worked out from the trades and the NAVs at every read, so they never go stale:
 * <ul>
 * <li>A trade buys on its date at the NAV in force that day (Funds.navOn): fee = amount x
 * feerate / 100, shares = (amount - fee) / NAV. A one-off buy (tradecode 101) is one purchase;
 * a plan (tradecode 104) buys its amount on every due day from its first date to today, monthly
 * on day subday (dtflag "0", 1..28) or weekly on weekday subday (dtflag "1", 1 = Monday .. 5 =
 * Friday); due days before the fund's first NAV are skipped.</li>
 * <li>A holding: shares = the sum of its purchases, cost = the sum of their amounts, unitnav and
 * navdate = the fund's latest NAV, marketvalue = shares x unitnav (money-market funds, whose NAV
 * stays 1, add the income earned: each day after a purchase up to navdate earns the 万份收益 in
 * force that day per 10,000 shares), totalincome = marketvalue - cost, profitrate = totalincome /
 * cost x 100 ("--" without cost), dayincome = the latest NAV step on the shares held over it
 * (shares bought on or before the previous NAV date x (latest NAV - previous NAV); for money
 * funds the shares bought before navdate x the latest 万份收益 / 10,000).</li>
 * <li>Remark of a holding, by its profitrate: 10% or more 优秀, 0% up to 10% 良好, -10% up to 0%
 * 一般, below -10% 不佳; none ("") without a rate.</li>
 * <li>A customer: the sums of the holdings' marketvalue, dayincome and totalincome, profitrate =
 * totalincome / total cost x 100, "--" with no holdings (or no cost).</li>
 * <li>Warnings: a holding whose profitrate (to two places) is below its alertlower or above its
 * alertupper gives a message of msgtype 2, "持仓收益率：-12.30%，已低于预警下限-10%" (or
 * "，已高于预警上限20%"); a customer whose profitrate is outside the customer's bounds gives one of
 * msgtype 1, "累计收益率：...，已低于客户预警下限...". An empty bound is not checked. A message is
 * dated (enddate) with the NAV date of its figure. Customers without a message are left out of
 * getCustRemindList. A message is unread until getCustRemindList has returned it; as the figure
 * is part of the message, a changed figure is a new, unread message.</li>
 * <li>getCustList sorts by orderField 2 marketvalue, 3 dayincome, 4 totalincome or 5
 * profitrate, orderType 1 descending and 0 ascending, customers without the figure last and
 * ties in the adviser's own order; orderField 1 (or none) is the adviser's own order: customers
 * in the order added, or as batchEdit last set it (those it did not name after them).</li>
 * <li>calcCust recomputes a customer's figures and makes the day's report: reportdate is the day
 * of the latest report and reportnum the number of days with one (calling it again on the same
 * day redoes that day's report).</li>
 * <li>Deleting a customer deletes its holdings, trades and read marks; deleting a holding its
 * trades; deleting a trade leaves the holding (with its alert bounds) in place.</li>
 * </ul>
 * Values the app casts to String are JSON strings (ids and figures, amounts to two places);
 * reportnum, msgtype and count are numbers.
 */
public class CustApi implements ApiServer.Area {

    private static final String CUSTS = "cust";
    private static final String SHARES = "custshare";
    private static final String TRADES = "custtrade";
    private static final String READS = "custremindread";
    private static final DateTimeFormatter COMPACT = DateTimeFormatter.ofPattern("yyyyMMdd");
    private static final DateTimeFormatter DASHED = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    @Override
    public void register(ApiServer server) {

        // ?token&orderField&orderType: the adviser's customers with their figures, sorted.
        server.route("GET", "fund/usercust/getCustList", new ApiServer.Handler() {
            @Override
            public Map<String, Object> handle(Request req) throws ApiError {
                Store.User u = req.user();
                synchronized (u) {
                    final int field = req.intParam("orderField", 1);
                    final boolean desc = req.intParam("orderType", 1) == 1;
                    List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                    final Map<Map<String, Object>, Double> keys = new IdentityHashMap<Map<String, Object>, Double>();
                    for (Map<String, Object> c : ownOrder(u)) {
                        Figures f = customerFigures(u, id(c));
                        Map<String, Object> row = custRow(c, f);
                        rows.add(row);
                        keys.put(row, field == 2 ? Double.valueOf(f.value) : field == 3 ? Double.valueOf(f.day)
                                : field == 4 ? Double.valueOf(f.income) : field == 5 ? f.rate() : null);
                    }
                    if (field >= 2 && field <= 5) {
                        Collections.sort(rows, new Comparator<Map<String, Object>>() {
                            @Override
                            public int compare(Map<String, Object> a, Map<String, Object> b) {
                                Double x = keys.get(a);
                                Double y = keys.get(b);
                                if (x == null || y == null) {
                                    return x == null ? (y == null ? 0 : 1) : -1;
                                }
                                return desc ? Double.compare(y, x) : Double.compare(x, y);
                            }
                        });
                    }
                    return Answer.ok().with("rows", rows).with("total", rows.size());
                }
            }
        });

        // access-token + {custname, telephone, alertlower, alertupper}: a new customer, last in
        // the adviser's own order.
        server.route("POST", "fund/usercust/addCust", new ApiServer.Handler() {
            @Override
            public Map<String, Object> handle(Request req) throws ApiError {
                Store.User u = req.user();
                synchronized (u) {
                    Map<String, Object> row = custFields(u, req, null);
                    int max = 0;
                    for (Map<String, Object> c : u.table(CUSTS).rows()) {
                        max = Math.max(max, (Integer) c.get("sortno"));
                    }
                    row.put("sortno", max + 1);
                    row.put("reportnum", 0);
                    String custid = u.table(CUSTS).add(row);
                    return Answer.ok().with("data", Collections.singletonMap("custid", custid));
                }
            }
        });

        // access-token + {custid, custname, telephone, alertlower, alertupper}.
        server.route("POST", "fund/usercust/editCust", new ApiServer.Handler() {
            @Override
            public Map<String, Object> handle(Request req) throws ApiError {
                Store.User u = req.user();
                synchronized (u) {
                    String custid = id(cust(u, req.param("custid")));
                    u.table(CUSTS).update(custid, custFields(u, req, custid));
                    return Answer.ok();
                }
            }
        });

        // access-token + ?custid=id,id,...: deletes the customers with all that hangs on them.
        server.route("POST", "fund/usercust/delCust", new ApiServer.Handler() {
            @Override
            public Map<String, Object> handle(Request req) throws ApiError {
                Store.User u = req.user();
                synchronized (u) {
                    List<String> ids = ids(req.param("custid"), "请选择客户");
                    for (String custid : ids) {
                        cust(u, custid);
                    }
                    for (String custid : ids) {
                        u.table(CUSTS).remove(custid);
                        removeWhere(u.table(SHARES), "custid", custid, null, null);
                        removeWhere(u.table(TRADES), "custid", custid, null, null);
                        removeWhere(u.table(READS), "custid", custid, null, null);
                    }
                    return Answer.ok();
                }
            }
        });

        // access-token + ?custids=id,id,...: the adviser's own order of the customers.
        server.route("POST", "fund/usercust/batchEdit", new ApiServer.Handler() {
            @Override
            public Map<String, Object> handle(Request req) throws ApiError {
                Store.User u = req.user();
                synchronized (u) {
                    List<String> ids = ids(req.param("custids"), "请选择客户");
                    for (String custid : ids) {
                        cust(u, custid);
                    }
                    int n = 0;
                    for (String custid : ids) {
                        u.table(CUSTS).update(custid, Collections.<String, Object>singletonMap("sortno", ++n));
                    }
                    for (Map<String, Object> c : ownOrder(u)) {
                        if (!ids.contains(id(c))) {
                            u.table(CUSTS).update(id(c), Collections.<String, Object>singletonMap("sortno", ++n));
                        }
                    }
                    return Answer.ok();
                }
            }
        });

        // ?token&pageIndex&pageSize&custid: the customer's holdings in the order added, with
        // their figures and remarks.
        server.route("GET", "fund/usercust/getCustshareList", new ApiServer.Handler() {
            @Override
            public Map<String, Object> handle(Request req) throws ApiError {
                Store.User u = req.user();
                synchronized (u) {
                    String custid = id(cust(u, req.param("custid")));
                    List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                    for (Map<String, Object> s : sharesOf(u, custid)) {
                        rows.add(shareRow(s, holdingFigures(u, s)));
                    }
                    return Answer.ok()
                            .with("rows", Answer.page(rows, req.intParam("pageIndex", 1), req.intParam("pageSize", 10)))
                            .with("total", rows.size());
                }
            }
        });

        // access-token + ?custid&id: one holding with its figures.
        server.route("GET", "fund/usercust/getCustShareInfo", new ApiServer.Handler() {
            @Override
            public Map<String, Object> handle(Request req) throws ApiError {
                Store.User u = req.user();
                synchronized (u) {
                    Map<String, Object> s = share(u, req.param("custid"), req.param("id"));
                    return Answer.ok().with("data", shareRow(s, holdingFigures(u, s)));
                }
            }
        });

        // access-token + {custid, id, alertlower, alertupper, feerate?, bnsmod?}: a holding's
        // alert bounds (and fee rate and dividend mode when sent).
        server.route("POST", "fund/usercust/editCustshare", new ApiServer.Handler() {
            @Override
            public Map<String, Object> handle(Request req) throws ApiError {
                Store.User u = req.user();
                synchronized (u) {
                    Map<String, Object> s = share(u, req.param("custid"), req.param("id"));
                    Map<String, Object> values = bounds(req);
                    if (req.has("feerate")) {
                        values.put("feerate", feeRate(req.param("feerate")));
                    }
                    if (req.has("bnsmod")) {
                        values.put("bnsmod", "2".equals(req.param("bnsmod")) ? "2" : "1");
                    }
                    u.table(SHARES).update(id(s), values);
                    return Answer.ok();
                }
            }
        });

        // access-token + ?ids=id,id,...: deletes the holdings and their trades.
        server.route("POST", "fund/usercust/delCustshare", new ApiServer.Handler() {
            @Override
            public Map<String, Object> handle(Request req) throws ApiError {
                Store.User u = req.user();
                synchronized (u) {
                    List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
                    for (String id : ids(req.param("ids"), "请选择持仓")) {
                        Map<String, Object> s = u.table(SHARES).get(id);
                        if (s == null) {
                            throw new ApiError(ApiError.REFUSED, "持仓不存在");
                        }
                        found.add(s);
                    }
                    for (Map<String, Object> s : found) {
                        u.table(SHARES).remove(id(s));
                        removeWhere(u.table(TRADES), "shareid", id(s), null, null);
                        removeWhere(u.table(READS), "custid", (String) s.get("custid"), "fundcode", (String) s.get("fundcode"));
                    }
                    return Answer.ok();
                }
            }
        });

        // access-token + ?custname: the customers whose name holds the text (all for none), rows
        // of [custid, custname, telephone].
        server.route("GET", "fund/usercust/queryCustList", new ApiServer.Handler() {
            @Override
            public Map<String, Object> handle(Request req) throws ApiError {
                Store.User u = req.user();
                synchronized (u) {
                    String text = req.param("custname");
                    text = text == null ? "" : text.trim();
                    List<List<String>> rows = new ArrayList<List<String>>();
                    for (Map<String, Object> c : ownOrder(u)) {
                        if (((String) c.get("custname")).contains(text)) {
                            rows.add(Arrays.asList(id(c), (String) c.get("custname"), (String) c.get("telephone")));
                        }
                    }
                    return Answer.ok().with("rows", rows).with("total", rows.size());
                }
            }
        });

        // access-token + ?custid (none for all customers): the warnings, per customer with any,
        // rows {custid, custname, list: [{msgtype, msg, enddate, fundcode, fundname}]}; what it
        // returns is read from then on.
        server.route("GET", "fund/usercust/getCustRemindList", new ApiServer.Handler() {
            @Override
            public Map<String, Object> handle(Request req) throws ApiError {
                Store.User u = req.user();
                synchronized (u) {
                    String only = req.param("custid");
                    List<Map<String, Object>> custs = only == null || only.length() == 0
                            ? ownOrder(u) : Collections.singletonList(cust(u, only));
                    List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                    for (Map<String, Object> c : custs) {
                        List<Map<String, Object>> list = warnings(u, c);
                        if (list.isEmpty()) {
                            continue;
                        }
                        for (Map<String, Object> m : list) {
                            if (!isRead(u, id(c), m)) {
                                Map<String, Object> read = new LinkedHashMap<String, Object>();
                                read.put("custid", id(c));
                                read.put("fundcode", m.get("fundcode"));
                                read.put("msg", m.get("msg"));
                                u.table(READS).add(read);
                            }
                        }
                        Map<String, Object> row = new LinkedHashMap<String, Object>();
                        row.put("custid", id(c));
                        row.put("custname", c.get("custname"));
                        row.put("list", list);
                        rows.add(row);
                    }
                    return Answer.ok().with("rows", rows).with("total", rows.size());
                }
            }
        });

        // access-token: the number of warnings not read yet, data.count.
        server.route("GET", "fund/usercust/getCustRemindUnread", new ApiServer.Handler() {
            @Override
            public Map<String, Object> handle(Request req) throws ApiError {
                Store.User u = req.user();
                synchronized (u) {
                    int count = 0;
                    for (Map<String, Object> c : ownOrder(u)) {
                        for (Map<String, Object> m : warnings(u, c)) {
                            if (!isRead(u, id(c), m)) {
                                count++;
                            }
                        }
                    }
                    return Answer.ok().with("data", Collections.singletonMap("count", count));
                }
            }
        });

        // access-token + ?custid: recomputes the customer's figures and makes the day's report.
        server.route("GET", "fund/usercust/calcCust", new ApiServer.Handler() {
            @Override
            public Map<String, Object> handle(Request req) throws ApiError {
                Store.User u = req.user();
                synchronized (u) {
                    Map<String, Object> c = cust(u, req.param("custid"));
                    String today = LocalDate.now().format(DASHED);
                    if (!today.equals(c.get("reportdate"))) {
                        Map<String, Object> report = new LinkedHashMap<String, Object>();
                        report.put("reportdate", today);
                        report.put("reportnum", (Integer) c.get("reportnum") + 1);
                        u.table(CUSTS).update(id(c), report);
                        c = u.table(CUSTS).get(id(c));
                    }
                    return Answer.ok().with("data", custRow(c, customerFigures(u, id(c))));
                }
            }
        });

        // access-token + ?custid&fundcode: the trades of the customer's holding of the fund, by
        // date, and data.fundname.
        server.route("GET", "fund/usercust/getCustTradedetailList", new ApiServer.Handler() {
            @Override
            public Map<String, Object> handle(Request req) throws ApiError {
                Store.User u = req.user();
                synchronized (u) {
                    String custid = id(cust(u, req.param("custid")));
                    String code = req.param("fundcode");
                    Map<String, Object> s = shareOfFund(u, custid, code);
                    if (s == null) {
                        throw new ApiError(ApiError.REFUSED, "持仓不存在");
                    }
                    List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                    for (Map<String, Object> t : tradesOf(u, id(s))) {
                        rows.add(tradeRow(t));
                    }
                    Map<String, Object> data = new LinkedHashMap<String, Object>();
                    data.put("fundcode", code);
                    data.put("fundname", fundName(code));
                    return Answer.ok().with("rows", rows).with("data", data).with("total", rows.size());
                }
            }
        });

        // access-token + ?custid: the customer with its figures.
        server.route("GET", "fund/usercust/getCustInfo", new ApiServer.Handler() {
            @Override
            public Map<String, Object> handle(Request req) throws ApiError {
                Store.User u = req.user();
                synchronized (u) {
                    Map<String, Object> c = cust(u, req.param("custid"));
                    return Answer.ok().with("data", custRow(c, customerFigures(u, id(c))));
                }
            }
        });

        // access-token + {custid, fundcode, tradecode 101|104, tradedate, buyamount, alertlower,
        // alertupper, feerate, bnsmod, dtflag, subday}: a trade, on the customer's holding of the
        // fund (made now when it has none; the bounds sent become the holding's).
        server.route("POST", "fund/usercust/addCustTradedetail", new ApiServer.Handler() {
            @Override
            public Map<String, Object> handle(Request req) throws ApiError {
                Store.User u = req.user();
                synchronized (u) {
                    String custid = id(cust(u, req.param("custid")));
                    String code = req.param("fundcode");
                    if (code == null || Funds.latest(code.trim()) == null) {
                        throw new ApiError(ApiError.REFUSED, "基金代码不存在");
                    }
                    code = code.trim();
                    Map<String, Object> trade = tradeFields(req, code, req.param("tradecode"));
                    Map<String, Object> holding = bounds(req);
                    holding.put("feerate", trade.get("feerate"));
                    holding.put("bnsmod", trade.get("bnsmod"));
                    Map<String, Object> s = shareOfFund(u, custid, code);
                    String shareid;
                    if (s == null) {
                        holding.put("custid", custid);
                        holding.put("fundcode", code);
                        shareid = u.table(SHARES).add(holding);
                    } else {
                        shareid = id(s);
                        u.table(SHARES).update(shareid, holding);
                    }
                    trade.put("custid", custid);
                    trade.put("shareid", shareid);
                    trade.put("fundcode", code);
                    String tradeid = u.table(TRADES).add(trade);
                    Map<String, Object> data = new LinkedHashMap<String, Object>();
                    data.put("id", shareid);
                    data.put("tradeid", tradeid);
                    return Answer.ok().with("data", data);
                }
            }
        });

        // access-token + {custid, fundcode, tradeid, tradecode, tradedate, buyamount, feerate,
        // bnsmod, dtflag, subday}: changes a trade (of the same kind).
        server.route("POST", "fund/usercust/editCustTradedetail", new ApiServer.Handler() {
            @Override
            public Map<String, Object> handle(Request req) throws ApiError {
                Store.User u = req.user();
                synchronized (u) {
                    Map<String, Object> t = trade(u, req.param("custid"), req.param("fundcode"), req.param("tradeid"));
                    if (!t.get("tradecode").equals(req.param("tradecode"))) {
                        throw new ApiError(ApiError.REFUSED, "交易类型不符");
                    }
                    u.table(TRADES).update(id(t), tradeFields(req, (String) t.get("fundcode"), req.param("tradecode")));
                    return Answer.ok();
                }
            }
        });

        // access-token + ?custid&fundcode&tradeid: deletes one trade.
        server.route("POST", "fund/usercust/delCustTradedetail", new ApiServer.Handler() {
            @Override
            public Map<String, Object> handle(Request req) throws ApiError {
                Store.User u = req.user();
                synchronized (u) {
                    Map<String, Object> t = trade(u, req.param("custid"), req.param("fundcode"), req.param("tradeid"));
                    u.table(TRADES).remove(id(t));
                    return Answer.ok();
                }
            }
        });
    }

    /** The figures of a holding or a customer. */
    static class Figures {
        double shares;
        double cost;
        double fee;
        double value;
        double day;
        double income;
        Funds.Nav latest;

        /** The profit rate in percent to two places, or null without cost. */
        Double rate() {
            return cost > 0 ? round(income / cost * 100, 2) : null;
        }

        String rateText() {
            Double r = rate();
            return r == null ? "--" : amount(r);
        }

        String navDate() {
            return latest == null ? "" : dashed(latest.date);
        }
    }

    /** One purchase of a trade: its day (yyyyMMdd), amount, fee and shares. */
    private static class Lot {
        final String date;
        final double amount;
        final double fee;
        final double shares;

        Lot(String date, double amount, double fee, double shares) {
            this.date = date;
            this.amount = amount;
            this.fee = fee;
            this.shares = shares;
        }
    }

    /** The purchases a trade has made up to today. */
    private static List<Lot> lots(Map<String, Object> t) {
        String code = (String) t.get("fundcode");
        double amount = Double.parseDouble((String) t.get("buyamount"));
        double rate = Double.parseDouble((String) t.get("feerate"));
        LocalDate first = LocalDate.parse((String) t.get("tradedate"), COMPACT);
        LocalDate today = LocalDate.now();
        List<LocalDate> days = new ArrayList<LocalDate>();
        if ("104".equals(t.get("tradecode"))) {
            boolean weekly = "1".equals(t.get("dtflag"));
            int subday = Integer.parseInt((String) t.get("subday"));
            for (LocalDate d = first; !d.isAfter(today); d = d.plusDays(1)) {
                if (weekly ? d.getDayOfWeek().getValue() == subday : d.getDayOfMonth() == subday) {
                    days.add(d);
                }
            }
        } else {
            days.add(first);
        }
        List<Lot> lots = new ArrayList<Lot>();
        for (LocalDate d : days) {
            String day = d.format(COMPACT);
            Double nav = Funds.navOn(code, day);
            if (nav != null) {
                double fee = amount * rate / 100;
                lots.add(new Lot(day, amount, fee, (amount - fee) / nav));
            }
        }
        return lots;
    }

    private static Figures holdingFigures(Store.User u, Map<String, Object> s) {
        String code = (String) s.get("fundcode");
        List<Funds.Nav> history = Funds.history(code);
        Figures f = new Figures();
        f.latest = Funds.latest(code);
        Funds.Nav prev = history.size() > 1 ? history.get(history.size() - 2) : null;
        boolean money = f.latest.per10k != null;
        double earned = 0;
        double dayShares = 0;
        for (Map<String, Object> t : tradesOf(u, id(s))) {
            for (Lot lot : lots(t)) {
                f.shares += lot.shares;
                f.cost += lot.amount;
                f.fee += lot.fee;
                if (money) {
                    earned += lot.shares * per10kDays(history, lot.date, f.latest.date) / 10000;
                    if (lot.date.compareTo(f.latest.date) < 0) {
                        dayShares += lot.shares;
                    }
                } else if (prev != null && lot.date.compareTo(prev.date) <= 0) {
                    dayShares += lot.shares;
                }
            }
        }
        f.value = f.shares * f.latest.nav + earned;
        f.day = money ? dayShares * f.latest.per10k / 10000 : prev == null ? 0 : dayShares * (f.latest.nav - prev.nav);
        f.income = f.value - f.cost;
        return f;
    }

    /** The 万份收益 summed over the days after from up to and including to (yyyyMMdd). */
    private static double per10kDays(List<Funds.Nav> history, String from, String to) {
        LocalDate start = LocalDate.parse(from, COMPACT).plusDays(1);
        LocalDate end = LocalDate.parse(to, COMPACT);
        double sum = 0;
        for (int i = 0; i < history.size(); i++) {
            LocalDate a = LocalDate.parse(history.get(i).date, COMPACT);
            LocalDate b = i + 1 < history.size() ? LocalDate.parse(history.get(i + 1).date, COMPACT).minusDays(1) : end;
            if (a.isBefore(start)) {
                a = start;
            }
            if (b.isAfter(end)) {
                b = end;
            }
            if (!b.isBefore(a)) {
                sum += (ChronoUnit.DAYS.between(a, b) + 1) * history.get(i).per10k;
            }
        }
        return sum;
    }

    private static Figures customerFigures(Store.User u, String custid) {
        Figures f = new Figures();
        for (Map<String, Object> s : sharesOf(u, custid)) {
            Figures h = holdingFigures(u, s);
            f.cost += h.cost;
            f.value += h.value;
            f.day += h.day;
            f.income += h.income;
            if (f.latest == null || h.latest.date.compareTo(f.latest.date) > 0) {
                f.latest = h.latest;
            }
        }
        return f;
    }

    /** The remark of a holding (see the class comment). */
    private static String remark(Double rate) {
        if (rate == null) {
            return "";
        }
        return rate >= 10 ? "优秀" : rate >= 0 ? "良好" : rate >= -10 ? "一般" : "不佳";
    }

    /** The customer's messages: its own first (msgtype 1), then its holdings' (msgtype 2). */
    private static List<Map<String, Object>> warnings(Store.User u, Map<String, Object> c) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        Figures cf = customerFigures(u, id(c));
        String msg = outside("累计收益率", cf.rate(), "客户", (String) c.get("alertlower"), (String) c.get("alertupper"));
        if (msg != null) {
            list.add(message(1, msg, cf.navDate(), "", ""));
        }
        for (Map<String, Object> s : sharesOf(u, id(c))) {
            Figures hf = holdingFigures(u, s);
            msg = outside("持仓收益率", hf.rate(), "", (String) s.get("alertlower"), (String) s.get("alertupper"));
            if (msg != null) {
                String code = (String) s.get("fundcode");
                list.add(message(2, msg, hf.navDate(), code, fundName(code)));
            }
        }
        return list;
    }

    /** The message for a rate outside its bounds, or null. */
    private static String outside(String what, Double rate, String whose, String lower, String upper) {
        if (rate == null) {
            return null;
        }
        if (lower != null && lower.length() > 0 && rate < Double.parseDouble(lower)) {
            return what + "：" + amount(rate) + "%，已低于" + whose + "预警下限" + lower + "%";
        }
        if (upper != null && upper.length() > 0 && rate > Double.parseDouble(upper)) {
            return what + "：" + amount(rate) + "%，已高于" + whose + "预警上限" + upper + "%";
        }
        return null;
    }

    private static Map<String, Object> message(int type, String msg, String enddate, String code, String name) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("msgtype", type);
        m.put("msg", msg);
        m.put("enddate", enddate);
        m.put("fundcode", code);
        m.put("fundname", name);
        return m;
    }

    private static boolean isRead(Store.User u, String custid, Map<String, Object> m) {
        for (Map<String, Object> r : u.table(READS).rows()) {
            if (custid.equals(r.get("custid")) && m.get("fundcode").equals(r.get("fundcode")) && m.get("msg").equals(r.get("msg"))) {
                return true;
            }
        }
        return false;
    }

    private static Map<String, Object> custRow(Map<String, Object> c, Figures f) {
        Map<String, Object> row = new LinkedHashMap<String, Object>();
        row.put("custid", id(c));
        row.put("custname", c.get("custname"));
        row.put("telephone", c.get("telephone"));
        row.put("alertlower", c.get("alertlower"));
        row.put("alertupper", c.get("alertupper"));
        row.put("marketvalue", amount(f.value));
        row.put("dayincome", amount(f.day));
        row.put("totalincome", amount(f.income));
        row.put("profitrate", f.rateText());
        row.put("reportdate", c.get("reportdate") == null ? "--" : c.get("reportdate"));
        row.put("reportnum", c.get("reportnum"));
        return row;
    }

    private static Map<String, Object> shareRow(Map<String, Object> s, Figures f) {
        Map<String, Object> row = new LinkedHashMap<String, Object>();
        String code = (String) s.get("fundcode");
        row.put("id", id(s));
        row.put("custid", s.get("custid"));
        row.put("fundcode", code);
        row.put("fundname", fundName(code));
        row.put("alertlower", s.get("alertlower"));
        row.put("alertupper", s.get("alertupper"));
        row.put("totalshare", amount(f.shares));
        row.put("unitnav", BigDecimal.valueOf(f.latest.nav).setScale(4, RoundingMode.HALF_UP).toPlainString());
        row.put("navdate", f.navDate());
        row.put("marketvalue", amount(f.value));
        row.put("dayincome", amount(f.day));
        row.put("totalincome", amount(f.income));
        row.put("profitrate", f.rateText());
        row.put("remark", remark(f.rate()));
        return row;
    }

    private static Map<String, Object> tradeRow(Map<String, Object> t) {
        double fee = 0;
        double shares = 0;
        List<Lot> lots = lots(t);
        for (Lot lot : lots) {
            fee += lot.fee;
            shares += lot.shares;
        }
        Map<String, Object> row = new LinkedHashMap<String, Object>();
        row.put("id", id(t));
        row.put("tradecode", t.get("tradecode"));
        if ("104".equals(t.get("tradecode"))) {
            boolean weekly = "1".equals(t.get("dtflag"));
            row.put("tradecodeTxt", "定投（" + (weekly ? "每周周" + t.get("subday") : "每月" + t.get("subday") + "日")
                    + "，已扣" + lots.size() + "期）");
        } else {
            row.put("tradecodeTxt", "买入");
        }
        row.put("tradedate", dashed((String) t.get("tradedate")));
        row.put("buyamt", amount(Double.parseDouble((String) t.get("buyamount"))));
        row.put("fee", amount(fee));
        row.put("buyshare", amount(shares));
        row.put("feerate", t.get("feerate"));
        row.put("bnsmod", t.get("bnsmod"));
        row.put("dtflag", t.get("dtflag"));
        row.put("subday", t.get("subday"));
        return row;
    }

    /** The customer values of addCust/editCust, checked; custid is the one edited, or null. */
    private static Map<String, Object> custFields(Store.User u, Request req, String custid) throws ApiError {
        String name = req.param("custname");
        name = name == null ? "" : name.trim();
        if (name.length() == 0) {
            throw new ApiError(ApiError.REFUSED, "请输入客户姓名");
        }
        for (Map<String, Object> c : u.table(CUSTS).rows()) {
            if (name.equals(c.get("custname")) && !id(c).equals(custid)) {
                throw new ApiError(ApiError.REFUSED, "客户“" + name + "”已存在");
            }
        }
        String phone = req.param("telephone");
        phone = phone == null ? "" : phone.trim();
        if (phone.length() > 0 && !phone.matches("1\\d{10}")) {
            throw new ApiError(ApiError.REFUSED, "请输入正确的手机号码");
        }
        Map<String, Object> row = bounds(req);
        row.put("custname", name);
        row.put("telephone", phone);
        return row;
    }

    /** alertlower and alertupper as sent: each empty or a number, the lower below the upper. */
    private static Map<String, Object> bounds(Request req) throws ApiError {
        String lower = number(req.param("alertlower"), "预警下限");
        String upper = number(req.param("alertupper"), "预警上限");
        if (lower.length() > 0 && upper.length() > 0 && Double.parseDouble(lower) >= Double.parseDouble(upper)) {
            throw new ApiError(ApiError.REFUSED, "预警下限须小于预警上限");
        }
        Map<String, Object> row = new LinkedHashMap<String, Object>();
        row.put("alertlower", lower);
        row.put("alertupper", upper);
        return row;
    }

    /** The trade values of addCustTradedetail/editCustTradedetail, checked. */
    private static Map<String, Object> tradeFields(Request req, String code, String tradecode) throws ApiError {
        if (!"101".equals(tradecode) && !"104".equals(tradecode)) {
            throw new ApiError(ApiError.REFUSED, "交易类型不正确");
        }
        LocalDate date;
        try {
            String text = req.param("tradedate");
            date = LocalDate.parse(text == null ? "" : text.trim().replace("-", ""), COMPACT);
        } catch (DateTimeParseException e) {
            throw new ApiError(ApiError.REFUSED, "请选择正确的日期");
        }
        String day = date.format(COMPACT);
        String amount = number(req.param("buyamount"), "金额");
        if (amount.length() == 0 || Double.parseDouble(amount) <= 0) {
            throw new ApiError(ApiError.REFUSED, "金额须大于0");
        }
        Map<String, Object> t = new LinkedHashMap<String, Object>();
        t.put("tradecode", tradecode);
        t.put("tradedate", day);
        t.put("buyamount", amount);
        t.put("feerate", feeRate(req.param("feerate")));
        t.put("bnsmod", "2".equals(req.param("bnsmod")) ? "2" : "1");
        if ("101".equals(tradecode)) {
            if (date.isAfter(LocalDate.now())) {
                throw new ApiError(ApiError.REFUSED, "购买日期不能晚于今天");
            }
            if (Funds.navOn(code, day) == null) {
                throw new ApiError(ApiError.REFUSED, "该日期基金尚无净值");
            }
        } else {
            String dtflag = "1".equals(req.param("dtflag")) ? "1" : "0";
            int subday = req.intParam("subday", 0);
            if (subday < 1 || subday > ("1".equals(dtflag) ? 5 : 28)) {
                throw new ApiError(ApiError.REFUSED, "扣款日不正确");
            }
            t.put("dtflag", dtflag);
            t.put("subday", String.valueOf(subday));
        }
        return t;
    }

    /** A fee rate in percent, "0" when none is sent. */
    private static String feeRate(String text) throws ApiError {
        String rate = number(text, "费率");
        if (rate.length() > 0 && Double.parseDouble(rate) < 0) {
            throw new ApiError(ApiError.REFUSED, "费率不正确");
        }
        return rate.length() == 0 ? "0" : rate;
    }

    /** The text trimmed, "" for none; refuses what is not a number. */
    private static String number(String text, String what) throws ApiError {
        String t = text == null ? "" : text.trim();
        if (t.length() > 0) {
            try {
                Double.parseDouble(t);
            } catch (NumberFormatException e) {
                throw new ApiError(ApiError.REFUSED, what + "须为数字");
            }
        }
        return t;
    }

    private static Map<String, Object> cust(Store.User u, String custid) throws ApiError {
        Map<String, Object> c = custid == null ? null : u.table(CUSTS).get(custid.trim());
        if (c == null) {
            throw new ApiError(ApiError.REFUSED, "客户不存在");
        }
        return c;
    }

    private static Map<String, Object> share(Store.User u, String custid, String id) throws ApiError {
        Map<String, Object> s = id == null ? null : u.table(SHARES).get(id);
        if (s == null || !s.get("custid").equals(custid)) {
            throw new ApiError(ApiError.REFUSED, "持仓不存在");
        }
        return s;
    }

    private static Map<String, Object> trade(Store.User u, String custid, String code, String tradeid) throws ApiError {
        Map<String, Object> t = tradeid == null ? null : u.table(TRADES).get(tradeid);
        if (t == null || !t.get("custid").equals(custid) || !t.get("fundcode").equals(code)) {
            throw new ApiError(ApiError.REFUSED, "交易记录不存在");
        }
        return t;
    }

    private static List<Map<String, Object>> ownOrder(Store.User u) {
        List<Map<String, Object>> rows = u.table(CUSTS).rows();
        Collections.sort(rows, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return ((Integer) a.get("sortno")).compareTo((Integer) b.get("sortno"));
            }
        });
        return rows;
    }

    private static List<Map<String, Object>> sharesOf(Store.User u, String custid) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> s : u.table(SHARES).rows()) {
            if (custid.equals(s.get("custid"))) {
                list.add(s);
            }
        }
        return list;
    }

    private static Map<String, Object> shareOfFund(Store.User u, String custid, String code) {
        for (Map<String, Object> s : sharesOf(u, custid)) {
            if (s.get("fundcode").equals(code)) {
                return s;
            }
        }
        return null;
    }

    /** The holding's trades by date (then as added). */
    private static List<Map<String, Object>> tradesOf(Store.User u, String shareid) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> t : u.table(TRADES).rows()) {
            if (shareid.equals(t.get("shareid"))) {
                list.add(t);
            }
        }
        Collections.sort(list, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return ((String) a.get("tradedate")).compareTo((String) b.get("tradedate"));
            }
        });
        return list;
    }

    private static void removeWhere(Store.Table table, String key, String value, String key2, String value2) {
        for (Map<String, Object> row : table.rows()) {
            if (value.equals(row.get(key)) && (key2 == null || value2.equals(row.get(key2)))) {
                table.remove(id(row));
            }
        }
    }

    /** The ids of a comma-separated list (empty items skipped); refuses an empty list with none. */
    private static List<String> ids(String text, String none) throws ApiError {
        List<String> ids = new ArrayList<String>();
        for (String id : (text == null ? "" : text).split(",")) {
            if (id.trim().length() > 0 && !ids.contains(id.trim())) {
                ids.add(id.trim());
            }
        }
        if (ids.isEmpty()) {
            throw new ApiError(ApiError.REFUSED, none);
        }
        return ids;
    }

    private static String fundName(String code) {
        Map<String, Object> fund = Funds.find(code);
        return fund == null ? "" : (String) fund.get("name");
    }

    private static String id(Map<String, Object> row) {
        return (String) row.get("id");
    }

    private static String dashed(String compact) {
        return LocalDate.parse(compact, COMPACT).format(DASHED);
    }

    private static Double round(double v, int places) {
        return BigDecimal.valueOf(v).setScale(places, RoundingMode.HALF_UP).doubleValue();
    }

    /** Two places, "0.00" for what rounds to nothing. */
    private static String amount(double v) {
        BigDecimal d = BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP);
        return d.signum() == 0 ? "0.00" : d.toPlainString();
    }
}
