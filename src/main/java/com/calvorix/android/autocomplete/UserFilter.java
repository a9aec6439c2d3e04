/*
 * Autocomplete filter that finds users whose username or concatenated full name begins with a
 * typed prefix. Each index maps a lower-cased first letter to a collection of users, so only one
 * bucket per index is scanned. findMatches runs all four index searches into one HashSet, so a
 * user object found by several searches is listed once. performFiltering turns that set into an
 * ArrayList for FilterResults. Subclasses override findMatches and reuse the protected collect
 * helpers.
 */
package com.calvorix.android.autocomplete;

import android.widget.Filter;

import com.calvorix.android.domain.User;
import com.calvorix.android.util.StringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class UserFilter extends Filter {

    /**
     * Static, so both indexes are shared by every instance, including UserNameFilter ones.
     */
    protected static HashMap fullNameIndex = new HashMap();
    protected static HashMap usernameIndex = new HashMap();
    /**
     * Per-instance indexes: recentIndex is searched by username and contactIndex by concatenated
     * full name, the same way as the static ones.
     */
    private HashMap contactIndex = new HashMap();
    private HashMap recentIndex = new HashMap();

    /**
     * Requires a non-empty prefix, because charAt(0) throws on an empty one; performFiltering
     * checks this first.
     */
    protected void collectFromUsernameIndex(CharSequence prefix, Set results, HashMap index) {
        Character firstLetter = Character.toLowerCase(prefix.charAt(0));
        if (index.containsKey(firstLetter)) {
            Collection candidates = (Collection) index.get(firstLetter);
            collectByUsername(prefix, results, candidates);
        }
    }

    protected void collectByUsername(CharSequence prefix, Set matches, Collection candidates) {
        for (User candidate : (Collection<User>) candidates) {
            // Both sides are lower-cased, so prefix "Jo" matches username "jonas_k".
            if (candidate.getUsername().toLowerCase().startsWith(prefix.toString().toLowerCase())) {
                matches.add(candidate);
            }
        }
    }

    protected void collectByFullNameConcat(CharSequence prefix, Set results, HashMap concatIndex) {
        Character firstLetter = Character.toLowerCase(prefix.charAt(0));
        if (concatIndex.containsKey(firstLetter)) {
            for (User candidate : (HashSet<User>) concatIndex.get(firstLetter)) {
                // Only the prefix is lower-cased here, so this matches only if getFullNameConcat
                // already returns lower-case text.
                if (candidate.getFullNameConcat().startsWith(prefix.toString().toLowerCase())) {
                    results.add(candidate);
                }
            }
        }
    }

    protected Set findMatches(CharSequence prefix) {
        Set results = new HashSet();
        collectFromUsernameIndex(prefix, results, usernameIndex);
        collectFromUsernameIndex(prefix, results, recentIndex);
        collectByFullNameConcat(prefix, results, fullNameIndex);
        collectByFullNameConcat(prefix, results, contactIndex);
        return results;
    }

    @Override
    protected FilterResults performFiltering(CharSequence prefix) {
        // Set up our filtering results
        FilterResults results = new FilterResults();

        // A null string here is handled the same as an empty prefix.
        String prefixDenormalized = StringUtils.asString(prefix);
        if (prefixDenormalized != null && prefixDenormalized.length() != 0) {
            // The list order follows HashSet iteration, not match quality.
            ArrayList prefixMatches = new ArrayList(findMatches(prefixDenormalized));
            // Stick all of those results into values
            results.values = prefixMatches;
            results.count = prefixMatches.size();
        } else {
            // An empty prefix matches nothing
            results.values = new ArrayList();
            results.count = 0;
        }
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {

    }


}
