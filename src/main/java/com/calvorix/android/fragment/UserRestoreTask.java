/*
 * Background job that reads the stored user results and passes them to the fragment for display.
 */
package com.calvorix.android.fragment;

import com.calvorix.android.CalvorixApp;
import com.calvorix.android.domain.User;

import java.util.ArrayList;

class UserRestoreTask implements Runnable {
    final UserSearchFragment fragment;

    UserRestoreTask(UserSearchFragment userSearchFragment) {
        this.fragment = userSearchFragment;
    }

    @Override
    public void run() {
        ArrayList<User> items = (ArrayList<User>) CalvorixApp.readObject("UsrSrchRsltsCN");
        // A missing or empty stored list leaves the current results as they are.
        if (items != null && items.size() > 0) {
            this.fragment.showResults(items);
        }
    }
}
