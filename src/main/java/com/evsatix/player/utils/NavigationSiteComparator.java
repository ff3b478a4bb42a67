/*
 * Numeric ids compare by value, so "9" comes before "10", which text order would reverse. "10"
 * comes before "abc", and between two text ids a null id sorts first.
 */
package com.evsatix.player.utils;

import com.evsatix.player.bean.WebNavigationBean;

import java.util.Comparator;

/**
 * Orders navigation sites by their numeric siteNavigateId; ids that are not numbers come last, in
 * text order.
 */
public class NavigationSiteComparator implements Comparator<WebNavigationBean> {

    @Override
    public int compare(WebNavigationBean a, WebNavigationBean b) {
        Long left = toNumber(a.getSiteNavigateId());
        Long right = toNumber(b.getSiteNavigateId());
        if (left != null && right != null) {
            return left.compareTo(right);
        }
        if (left != null) {
            return -1;
        }
        if (right != null) {
            return 1;
        }
        // Null ids count as empty text, so they come before any other non-numeric id.
        String l = a.getSiteNavigateId() == null ? "" : a.getSiteNavigateId();
        String r = b.getSiteNavigateId() == null ? "" : b.getSiteNavigateId();
        return l.compareTo(r);
    }

    private static Long toNumber(String id) {
        try {
            // trim lets " 12 " parse as 12. An id beyond the long range fails to parse and sorts
            // with the text ids.
            return id == null ? null : Long.valueOf(id.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
