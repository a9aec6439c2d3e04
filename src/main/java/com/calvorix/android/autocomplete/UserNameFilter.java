/*
 * Extends the user filter to match usernames, whole full names and single words of full names, and
 * pushes the results into a PlaceholderListAdapter. findMatches searches the static username
 * index, then the static full-name index twice, then the optional extra users with all three
 * tests, adding everything into one set. An empty prefix makes performFiltering return null, which
 * publishResults ignores, so the adapter keeps its items. Otherwise the adapter gets the list and
 * is notified changed when there are matches and invalidated when there are none.
 */
package com.calvorix.android.autocomplete;

import com.calvorix.android.adapter.PlaceholderListAdapter;
import com.calvorix.android.domain.User;
import com.calvorix.android.util.StringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class UserNameFilter extends UserFilter {


    private final PlaceholderListAdapter adapter;
    /**
     * Searched in full, without first-letter buckets; a null or empty collection is skipped.
     */
    private Collection extraUsers;

    public UserNameFilter(PlaceholderListAdapter adapter) {

        this.adapter = adapter;
    }

    private void matchFullName(CharSequence prefix, Set matches, Collection candidates) {

        for (User candidate : (Collection<User>) candidates) {
            if (candidate.getFullName().toLowerCase().startsWith(prefix.toString().toLowerCase())) {
                matches.add(candidate);
            }
        }


    }

    private void matchFullNameIndex(CharSequence prefix, Set results, HashMap index) {
        Character firstLetter = Character.toLowerCase(prefix.charAt(0));
        if (index.containsKey(firstLetter)) {
            Collection candidates = (Collection) index.get(firstLetter);
            matchFullName(prefix, results, candidates);
        }
    }

    /**
     * Splits on single spaces, so prefix "lee" matches "Anna Lee". A user matching on two words is
     * still held once, since matches is a set.
     */
    private void matchWords(CharSequence prefix, Set matches, Collection candidates) {
        for (User candidate : (Collection<User>) candidates) {
            if (StringUtils.isEmpty(candidate.getFullName())) {
                continue;
            }
            for (String name : candidate.getFullName().split(" ")) {
                if (name.toLowerCase().startsWith(prefix.toString().toLowerCase())) {
                    matches.add(candidate);
                }
            }
        }

    }

    /**
     * Only users filed under the prefix's first letter are checked, so a word match also needs the
     * user in that bucket. For example, "lee" finds "Anna Lee" only through the 'l' bucket.
     */
    private void matchWordIndex(CharSequence prefix, Set results, HashMap index) {
        Character firstLetter = Character.toLowerCase(prefix.charAt(0));
        if (index.containsKey(firstLetter)) {
            Collection candidates = (Collection) index.get(firstLetter);
            matchWords(prefix, results, candidates);
        }
    }

    @Override
    protected Set findMatches(CharSequence prefix) {
        Set results = new HashSet();
        collectFromUsernameIndex(prefix, results, usernameIndex);
        matchFullNameIndex(prefix, results, fullNameIndex);
        matchWordIndex(prefix, results, fullNameIndex);

        Collection extra = getExtraUsers();
        if (extra != null && !extra.isEmpty()) {
            collectByUsername(prefix, results, extra);
            matchFullName(prefix, results, extra);
            matchWords(prefix, results, extra);
        }
        return results;
    }

    public Collection getExtraUsers() {

        return extraUsers;
    }

    @Override
    protected FilterResults performFiltering(CharSequence prefix) {

        if (prefix == null || prefix.length() <= 0) {
            return null;
        }

        return super.performFiltering(prefix);
    }


    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        if (results != null) {
            ArrayList matches = (ArrayList) results.values;

            adapter.setItems(matches);
            if (results.count > 0) {
                adapter.notifyDataSetChanged();
            } else {
                adapter.notifyDataSetInvalidated();
            }
        }
    }


}
