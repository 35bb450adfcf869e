// Stand-in for the app's API server, new-fund announcements (HomepageService.getNewFundList):
// the list that ActNewFundAnnouncement shows, from the seed notices.json that HomeApi's home
// teasers read too.
package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows hold strings only: the app reads id with toString and parses type ("0" normal, "1" hot,
 * "2" new) as an int.
 */
public class NoticeApi implements ApiServer.Area {

    @Override
    public void register(ApiServer server) {

        // Authorization + {pageIndex, pageSize}: all announcements, newest first: "datas" rows
        // id, type, datetime, title.
        server.route("POST", "fund/notice/getNewFundList", new ApiServer.Handler() {
            @Override
            public Map<String, Object> handle(Request req) throws ApiError {
                req.user();
                List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> notice : Seed.list("notices.json")) {
                    Map<String, Object> row = new LinkedHashMap<String, Object>();
                    for (String key : new String[]{"id", "type", "datetime", "title"}) {
                        String v = Request.text(notice.get(key));
                        row.put(key, v == null ? "" : v);
                    }
                    rows.add(row);
                }
                Collections.sort(rows, new Comparator<Map<String, Object>>() {
                    @Override
                    public int compare(Map<String, Object> a, Map<String, Object> b) {
                        return String.valueOf(b.get("datetime")).compareTo(String.valueOf(a.get("datetime")));
                    }
                });
                return Answer.ok().with("datas",
                        Answer.page(rows, req.intParam("pageIndex", 1), req.intParam("pageSize", 10)));
            }
        });
    }
}
