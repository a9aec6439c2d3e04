// Stand-in for the ViewPagerIndicator library's tab-view adapter interface: getTabView gives the tab view for a page.
package com.viewpagerindicator;

import android.view.View;

public interface TabViewAdapter {
    View getTabView(int position);
}
