// Stand-in for the ViewPagerIndicator library's tab-view adapter interface (obfuscated name f; b = the tab view for a page).
package com.viewpagerindicator;

import android.view.View;

public interface f {
    View b(int position);
}
