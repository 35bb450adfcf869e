// Stand-in server: the fund seed (stubs/server/data/funds.json) and its NAV history, shared by the
// areas that show or compute fund figures. Format and API: /work/notes/FUNDS.md.
package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Funds {

    /** One history entry. per10k and yield7d are set for money-market funds only (else null). */
    public static class Nav {
        /** yyyyMMdd */
        public final String date;
        public final double nav;
        /** Income per 10,000 units (万份收益). */
        public final Double per10k;
        /** Seven-day annualised yield in percent (七日年化). */
        public final Double yield7d;

        Nav(String date, double nav, Double per10k, Double yield7d) {
            this.date = date;
            this.nav = nav;
            this.per10k = per10k;
            this.yield7d = yield7d;
        }
    }

    private static Map<String, List<Nav>> histories;

    /** The seed list (a fresh copy on each call), in seed order. */
    public static List<Map<String, Object>> all() {
        return Seed.list("funds.json");
    }

    /** The seed row of the fund with this code (a fresh copy), or null. */
    public static Map<String, Object> find(String code) {
        return Seed.find(all(), "code", code);
    }

    /** True for the money-market types 4 and 10. */
    public static boolean isMoney(Map<String, Object> fund) {
        double type = ((Number) fund.get("type")).doubleValue();
        return type == 4 || type == 10;
    }

    /** The fund's history, oldest first (empty for an unknown code); do not change it. */
    public static List<Nav> history(String code) {
        List<Nav> list = histories().get(code);
        return list == null ? Collections.<Nav>emptyList() : list;
    }

    /**
     * The NAV of the latest entry dated on or before day (yyyyMMdd); null for an unknown code or a
     * day before the first entry. A day after the last entry gets the last NAV.
     */
    public static Double navOn(String code, String day) {
        Nav nav = entryOn(code, day);
        return nav == null ? null : nav.nav;
    }

    /** The latest entry dated on or before day (yyyyMMdd), or null (as navOn). */
    public static Nav entryOn(String code, String day) {
        Nav found = null;
        for (Nav nav : history(code)) {
            if (nav.date.compareTo(day) > 0) {
                break;
            }
            found = nav;
        }
        return found;
    }

    /** The last entry of the fund's history, or null for an unknown code. */
    public static Nav latest(String code) {
        List<Nav> list = history(code);
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    private static synchronized Map<String, List<Nav>> histories() {
        if (histories == null) {
            Map<String, List<Nav>> map = new LinkedHashMap<String, List<Nav>>();
            for (Map<String, Object> fund : all()) {
                List<Nav> list = new ArrayList<Nav>();
                for (Object o : (List<?>) fund.get("history")) {
                    List<?> e = (List<?>) o;
                    list.add(new Nav((String) e.get(0), ((Number) e.get(1)).doubleValue(),
                            e.size() > 2 ? Double.valueOf(((Number) e.get(2)).doubleValue()) : null,
                            e.size() > 3 ? Double.valueOf(((Number) e.get(3)).doubleValue()) : null));
                }
                map.put((String) fund.get("code"), Collections.unmodifiableList(list));
            }
            histories = map;
        }
        return histories;
    }
}
