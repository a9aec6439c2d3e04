/*
 * Drives the main tabbed ViewPager. Each TabEntry is a page that shows the top of its own back
 * stack, or the tab's base fragment when that stack is empty. updateTabFragment pushes states and
 * goBack pops them, while tabStack separately records the order of visited positions.
 * getItemPosition returns POSITION_NONE, so each notifyDataSetChanged rebuilds the pages through
 * getItem. setCurrentTab must run before goBack or getCurrentTab is used, and setViewPager before
 * goBack can switch tabs.
 */
package com.calvorix.android;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.calvorix.android.fragment.ChatListFragment;
import com.calvorix.android.fragment.ContactsFragment;
import com.calvorix.android.fragment.DualPaneFragment;
import com.calvorix.android.fragment.ImageGridFragment2;
import com.calvorix.android.fragment.LocationFragment;
import com.calvorix.android.fragment.NearbyLocationsFragment;
import com.calvorix.android.fragment.NearbyPhotosFragment;
import com.calvorix.android.fragment.PopularUsersFragment;
import com.calvorix.android.fragment.SettingsFragment;
import com.calvorix.android.fragment.UserListFragment;
import com.calvorix.android.fragment.UserProfileFragment;
import com.calvorix.android.fragment.WebViewFragment;
import com.calvorix.android.util.AppLog;
import com.calvorix.android.view.SimpleProxyView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Stack;

public final class MainPagerAdapter extends FragmentStatePagerAdapter
  implements com.viewpagerindicator.TabViewAdapter
{
  private static final String TAG = MainPagerAdapter.class.getSimpleName();
  private TabEntry currentTab;
  private Context context;
  private FragmentManager fragmentManager;
  private ViewPager viewPager;

  private ArrayList<TabEntry> tabs = new ArrayList<TabEntry>();

  /**
   * Visit history of tab positions with the most recent on top; each position appears at most
   * once.
   */
  private Stack<Integer> tabStack = new Stack<Integer>();

  /**
   * Builds the fragment for a fragment id and records its name under _frag_name in the arguments.
   * A null bundle is replaced by an empty one; otherwise the caller's own bundle is modified.
   */
  public static Fragment createFragment(int fragmentId, Bundle bundle)
  {
    if (bundle == null)
      bundle = new Bundle();
    Fragment fragment = null;
    switch (fragmentId) {
    case 0:
    	fragment = ContactsFragment.newInstance();
    	bundle.putString("_frag_name", "FRAGMENT_CONTACTS");
    	break;
    case 1:
    	fragment = NearbyPhotosFragment.newInstance();
    	bundle.putString("_frag_name", "FRAGMENT_POPULAR_PHOTOS");
    	break;
    case 2:
    	fragment = UserProfileFragment.newInstance();
    	bundle.putString("_frag_name", "FRAGMENT_USER_PHOTOS");
    	break;
    case 5:
    	fragment = WebViewFragment.newInstance();
    	bundle.putString("_frag_name", "FRAGMENT_WEBVIEW");
    	break;
    case 3:
    	fragment = DualPaneFragment.newInstance();
    	bundle.putString("_frag_name", "FRAGMENT_SEARCH");
    	break;
    case 6:
    	fragment = ImageGridFragment2.newInstance();
    	bundle.putString("_frag_name", "FRAGMENT_TAGS_PHOTOS");
    	break;
    case 12:
    	fragment = LocationFragment.newInstance();
    	bundle.putString("_frag_name", "FRAGMENT_LOCATION_PHOTOS");
    	break;
    case 7:
    	fragment = NearbyLocationsFragment.newInstance();
    	bundle.putString("_frag_name", "FRAGMENT_NEAR_BY_PHOTOS");
    	break;
    case 8:
    	fragment = PopularUsersFragment.newInstance();
    	bundle.putString("_frag_name", "FRAGMENT_POPULAR_USERS");
    	break;
    case 4:
    	fragment = UserListFragment.newInstance();
    	bundle.putString("_frag_name", "FRAGMENT_USER_LIST");
    	break;
    case 10:
    	fragment = SettingsFragment.newInstance();
    	bundle.putString("_frag_name", "FRAGMENT_SETTINGS");
    	break;
    case 9:
    	fragment = ChatListFragment.newInstance();
    	bundle.putString("_frag_name", "FRAGMENT_CHAT_LIST");
    default:
    }
    if (bundle != null)
      fragment.setArguments(bundle);
    return fragment;
  }

  public MainPagerAdapter(Context context, FragmentManager fragmentManager)
  {
    super(fragmentManager);
    AppLog.registerTag(TAG);
    this.context = context;
    this.fragmentManager = fragmentManager;
  }

  /**
   * Pops the current tab's back stack first. Only when that stack is empty does it leave the tab:
   * it drops the tab from history and switches the pager to the new top. For example, history [0,
   * 3] with an empty stack on tab 3 leaves [0] and shows position 0. Back again pops 0 and returns
   * false.
   */
  public boolean goBack() {
    boolean handled = true;
    if (currentTab.backStack.size() > 0) {
      currentTab.backStack.pop();
      notifyDataSetChanged();
    } else {
      this.tabStack.pop();
      AppLog.info(TAG, "goBack() stack size: " + tabStack.size());
      if (tabStack.size() > 0) {
        this.viewPager.setCurrentItem(tabStack.peek());
      } else {
        handled = false;
      }
    }
    return handled;
  }

  /**
   * Records a visit by moving the position to the top of history without duplicates; visiting
   * position 0 resets history. For example, [0, 2, 4] followed by 2 gives [0, 4, 2].
   */
  public void setCurrentTab(int position) {
    currentTab = tabs.get(position);

    if (position == 0) {
      this.tabStack.clear();
    }

    if (tabStack.contains(position)) {
      // Integer.valueOf selects remove(Object); remove(int) would treat position as an index.
      tabStack.remove(Integer.valueOf(position));
    }

    tabStack.push(position);

    AppLog.info(TAG, "stack setCurrentTab: " + position + " stack size: " + tabStack.size());
  }

  public TabEntry getCurrentTab() {
    return currentTab;
  }

  /**
   * Only the first tab whose id equals tabId gets the new state. If none match, nothing
   * changes.
   */
  public void updateTabFragment(Bundle bundle, int fragmentId, int tabId)
  {
    Iterator<TabEntry> iterator = tabs.iterator();
    do
    {
      if (!iterator.hasNext())
        return;

      TabEntry tab = iterator.next();
      if (tab.id == tabId) {
        pushTabState(tab, bundle, fragmentId);
        // Errors from rebuilding the pages are swallowed, and the pushed state stays recorded.
        try {
          notifyDataSetChanged();
        } catch (Throwable ex) {
        }
        return;
      }
    }
    while (true);
  }

  /**
   * Because TabEntry equality compares only id, an older state with the same fragment id is
   * removed first, so each id appears once and the new arguments replace the old ones. For
   * example, stack [6, 12] followed by a push of 6 gives [12, 6].
   */
  private void pushTabState(TabEntry tab, Bundle bundle, int fragmentId) {
    TabEntry entry = new TabEntry();
    entry.id = fragmentId;
    entry.arguments = bundle;
    tab.backStack.remove(entry);
    tab.backStack.push(entry);
  }

  public void addTab(TabEntry tab) {
    tabs.add(tab);
  }

  /**
   * Position is reduced modulo the tab count, as in getTabView; the tab removes its previous
   * fragment and builds a new one.
   */
  @Override
  public Fragment getItem(int position) {
    int index = position % tabs.size();
    TabEntry tab = tabs.get(index);
    return tab.createFragment(fragmentManager);
  }

  @Override
  public int getCount()
  {
    return this.tabs.size();
  }

  @Override
  public View getTabView(int position)
  {
    TabEntry tab = this.tabs.get(position % this.tabs.size());
    return inflateTabView(tab.layoutResId);
  }

  /**
   * POSITION_NONE makes the pager recreate every page on each data change, so a tab shows a new
   * top of its back stack.
   */
  @Override
  public int getItemPosition(Object object) {
    return POSITION_NONE;
  }

  private View inflateTabView(int layoutResId)
  {
    LayoutInflater inflater = LayoutInflater.from(context);

    return (SimpleProxyView)inflater.inflate(layoutResId, null);
  }

  public void setViewPager(ViewPager pager)
  {
    viewPager = pager;
    viewPager.setAdapter(this);
    viewPager.setOffscreenPageLimit(8);
  }

  /**
   * Leaves no tabs and no history; setViewPager must be called again before goBack can switch
   * tabs.
   */
  public void clearTabs() {
    viewPager = null;
    tabs.clear();
    tabStack.clear();
  }
}
