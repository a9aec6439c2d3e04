/*
 * Finds stored words that begin with the typed prefix, ignoring case, for autocomplete. Only the
 * bucket for the prefix's lower-cased first letter is scanned, and the matches come back as an
 * ArrayList in FilterResults.
 */
package com.calvorix.android.autocomplete;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class PrefixFilter extends Filter {

    /**
     * Static, so every instance shares it: a lower-case first letter as a Character key, with a
     * HashSet of String words as the value.
     */
    private final static HashMap wordsByLetter = new HashMap();

    @Override
    protected FilterResults performFiltering(CharSequence prefix) {
        FilterResults results = new FilterResults();
        ArrayList prefixMatches = new ArrayList();

        if (prefix == null || prefix.length() == 0) {
            results.values = new ArrayList();
            results.count = 0;
        } else {
            Character firstLetter = Character.toLowerCase(prefix.charAt(0));
            if (wordsByLetter.containsKey(firstLetter)) {
                for (String candidate : (HashSet<String>) wordsByLetter.get(firstLetter)) {
                    // Both sides are lower-cased, so prefix "Ca" matches a word "Cart" held in the
                    // 'c' bucket.
                    if (candidate.toLowerCase().startsWith(prefix.toString().toLowerCase())) {
                        prefixMatches.add(candidate);
                    }
                }
            }
            results.values = prefixMatches;
            results.count = prefixMatches.size();

        }
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {

    }
}
