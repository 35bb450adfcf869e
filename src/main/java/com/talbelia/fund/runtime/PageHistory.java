/*
 * Keeps one process-wide stack of page marks for navigation history, along with string constants
 * for history types and extra keys. Every read and write goes through the synchronized crudHistory
 * dispatcher, which picks an operation by a short name and takes its arguments as varargs. The
 * public push, pop, swap, prev, last and clear methods are thin wrappers over it. A failure inside
 * an operation is printed and becomes a null result rather than being thrown.
 */
package com.talbelia.fund.runtime;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class PageHistory {

    public static String TYPE_BACK = "HIS_TYPE_BACK";

    public static String TYPE_AHEAD = "HIS_TYPE_AHEAD";

    public static String TYPE_SWAP = "HIS_TYPE_SWAP";

    public static String KEY_TYPE = "KEY_HISTORY_TYPE";

    public static String KEY_FROM = "KEY_HISTORY_FROM";

    public static String KEY_TO = "KEY_HISTORY_TO";

    public static String KEY_PAGE_PARAM = "KEY_PAGE_PARAM";

    public static String KEY_FROM_ACT_OBJ = "KEY_FROM_ACT_OBJ";

    public static String KEY_FROM_PAGE_OBJ = "KEY_FROM_PAGE_OBJ";

    /**
     * Created lazily by the synchronized getInstance, so concurrent first calls still get one
     * instance.
     */
    private static PageHistory pageHistory = null;

    public static synchronized PageHistory getInstance() {
        if (pageHistory == null)
            pageHistory = new PageHistory();
        return pageHistory;
    }

    private PageHistory() {
        this.history = new Stack<String>();
    }

    private Stack<String> history = null;

    /**
     * add pushes each argument in order. del removes the first occurrence of each argument or,
     * given none, pops the top. replace swaps the top for its single argument, or pushes it onto
     * an empty stack. edt overwrites an entry by index or the first equal entry. qry reads, and
     * clear empties the stack. An unknown op does nothing and returns null.
     */
    private synchronized Object crudHistory(String op, Object... params) {
        try {
            if ("add".equals(op)) {
                for (Object itemObj : params)
                    history.push((String) itemObj);
            } else if ("del".equals(op)) {
                // Popping an empty stack throws EmptyStackException, which the outer catch prints,
                // so pop() on an empty history leaves it unchanged.
                if (params != null && params.length > 0)
                    for (Object itemObj : params)
                        history.remove(itemObj);
                else
                    history.pop();
            } else if ("replace".equals(op)) {
                // Any argument count other than one makes replace do nothing.
                if (params != null && params.length == 1)
                    if (history.isEmpty())
                        history.push("" + params[0]);
                    else {
                        history.pop();
                        history.push("" + params[0]);
                    }
            } else if ("edt".equals(op)) {
                if (params.length >= 2)
                    if (params[0] instanceof Integer) {
                        try {
                            history.set((Integer) params[0], (String) params[1]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (params[0] instanceof String)
                        for (int idx = 0; idx < history.size(); idx++) {
                            if (history.get(idx).equals(params[0])) {
                                try {
                                    history.set(idx, (String) params[1]);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            }
                        }
            } else if ("qry".equals(op)) {
                // A qry that fails in the branches below, such as an out-of-range Integer index,
                // drops to the equality search; no String entry equals an Integer, so it ends in
                // null.
                if (params.length > 0) {
                    if ("all".equals(params[0])) {
                        // Returns a new list in push order, bottom first, so callers cannot change
                        // the stack through it.
                        List<String> out = new ArrayList<String>();
                        out.addAll(history);
                        return out;
                    } else if ("last".equals(params[0])) {
                        try {
                            return history.get(history.size() - 1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if ((params[0] instanceof Integer) && ((Integer) params[0] >= 0))
                        try {
                            return history.get((Integer) params[0]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    else if ((params[0] instanceof Integer) && ((Integer) params[0] < 0))
                        try {
                            // A negative n counts down from the top. With [A, B, C], -1 reads
                            // index 3 - 1 - 1 = 1, giving B, the entry under the current page.
                            int param = -((Integer) params[0]);
                            return history.get(history.size() - 1 - param);
                        } catch (Exception e) {
                        }
                    // With a String argument, this returns the Integer index of the first matching
                    // mark, or null when none matches.
                    for (int idx = 0; idx < history.size(); idx++) {
                        if (history.get(idx).equals(params[0]))
                            return
                                    idx;
                    }
                }
            } else if ("clear".equals(op))
                this.history.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void clear() {
        crudHistory("clear");
    }

    public void push(String pageMark) {
        crudHistory("add", pageMark);
    }

    public void pop() {
        crudHistory("del");
    }

    public void swap(String pageMark) {
        crudHistory("replace", pageMark);
    }

    /**
     * Returns the mark beneath the top, or null when fewer than two marks are stored.
     */
    public String prev() {
        Object out = crudHistory("qry", -1);
        return out != null ? "" + out : null;
    }

    /**
     * Returns the top mark, or null on an empty stack, because the failed get is caught.
     */
    public String last() {
        Object out = crudHistory("qry", "last");
        return out != null ? "" + out : null;
    }

}
