/*
 * Keeps the queries entered so far in order, newest last. It turns them into request parameters,
 * either every query or just the latest two.
 */
package com.calvorix.android.util;

import com.calvorix.android.request.RequestParams;

import java.util.ArrayList;

public class QueryHistory {

    private ArrayList<String> history;
    private boolean resolved;
    private boolean dirty;

    public QueryHistory() {
        history = new ArrayList<String>();
    }

    public void push(String query) {
        history.add(query);
    }

    public String current() {
        // Returns null on an empty history, as previous does when there are fewer than two
        // queries.
        return (history.size() > 0) ? history.get(history.size() - 1) : null;
    }

    public String previous() {
        return (history.size() > 1) ? history.get(history.size() - 2) : null;
    }

    public boolean hasHistory() {
        // True only while at least one query is stored and resolved is unset.
        return history.size() > 0 && !resolved;
    }

    public void touchFirst() {
        if (history.size() != 0) {
        }
    }

    public void touchLast() {
        if (history.size() != 0) {
        }
    }

    public void reset() {
        history.clear();
        dirty = false;
        resolved = false;
    }

    public void resetIfDirty() {
        if (dirty) {
            reset();
        }
    }

    public String buildQueryString(boolean full) {
        RequestParams p = buildParams(full);
        p.prepare();
        return p.toQueryString();
    }

    /**
     * With full, history [a, b, c] gives pq_1=a, pq_2=b, q=c; otherwise it gives q=c, pq=b. Both
     * add npq=3, and an empty history yields only npq=0.
     */
    public RequestParams buildParams(boolean full) {
        RequestParams p = new RequestParams();

        if (full) {
            for (int i = 0; i < history.size(); i++) {
                String q = history.get(i);
                if (i == history.size() - 1) {
                    p.put("q", q);
                } else {
                    // Older queries are numbered from 1 in order of entry, so pq_1 is always the
                    // oldest.
                    p.put(String.format("pq_%d", i + 1), q);
                }
            }
        } else {
            String q = current();
            String pq = previous();
            if (q != null) {
                p.put("q", q);
            }
            if (pq != null) {
                p.put("pq", pq);
            }
        }
        p.put("npq", String.valueOf(history.size()));
        return p;
    }
}
