/*
 * List of followers or followings for one user, set up entirely from fragment arguments.
 * createView reads the user id, the follows flag (which also picks the title) and the expected
 * count. It then inflates the layout and attaches a UserListLoader, which reads the id and the
 * flag back through getUserId and isFollows. The adapter is created lazily, and its filter is
 * cleared when the fragment is destroyed.
 */
package com.calvorix.android.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.calvorix.android.R;
import com.calvorix.android.adapter.UserListLoader;
import com.calvorix.android.util.AppLog;
import com.calvorix.android.view.FreightSanBoldSCTextView;

import java.util.ArrayList;

public class UserListFragment extends BaseFragment {
	
	private View rootView;
	private int userCount;
	private UserListLoader adapter;
	protected boolean isLoading = false;
	private Handler handler = new Handler();
	private String userId = "";
	private static final String TAG = UserListFragment.class.getSimpleName();
	private boolean follows = true;
	
	public static UserListFragment newInstance() {
		AppLog.registerTag(TAG);
		AppLog.info(TAG, "new fragment instance: ", TAG);
		return new UserListFragment();
	}
	
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		this.rootView = createView(inflater, container);
		return this.rootView;
	}
	
	protected BaseAdapter getAdapter() {
		// Created on the first call and reused after, so there is one adapter per fragment.
		if (this.adapter == null) {
			this.adapter = new UserListLoader(this);
		}
		return this.adapter;
	}
	
	private View createView(LayoutInflater inflater, final ViewGroup container) {
		String title = "";
		final Bundle bundle = getArguments();
		if (bundle != null) {
			this.userId = bundle.getString("extra_user_id");
			this.follows = bundle.getBoolean("extra_follows");
			// A true follows flag gets the followings title and false gets the followers title;
			// without arguments the title stays empty.
			title = this.follows ? getString(R.string.followings_title)
					: getString(R.string.followers_title);
			this.userCount = bundle.getInt("extra_users_count");
		}
		this.rootView = inflater.inflate(R.layout.user_list,
				container, false);		
		final ViewGroup layout = (ViewGroup) this.rootView.findViewById(R.id.view_header_back_title);
		final FreightSanBoldSCTextView titleView = (FreightSanBoldSCTextView) layout.findViewById(R.id.tv_title);
		titleView.setText(title);
		layout.findViewById(R.id.ibtn_back).setOnClickListener(new UserListBackClickListener(this));
		// Must come before the count check, because getAdapter creates the adapter the next lines
		// call.
		getListView().setAdapter(getAdapter());
		// A count of 0 or above 1000 shows an empty list instead of sending a request. For
		// example, 1000 users are loaded but 1001 are not. Missing arguments leave the count at 0,
		// so that case ends here too.
		if (this.userCount == 0 || this.userCount > 1000) {			
			AppLog.error(TAG, "unable to display users " + this.userCount);
			this.adapter.showUsers(new ArrayList<>());
		} else {
			this.adapter.prepareRequest();
		}		
		return this.rootView;
	}
	
	
	private ListView getListView() {
		return (ListView) this.rootView.findViewById(android.R.id.list);
	}
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (adapter != null) {
			adapter.clearFilter();
		}			
	}
	
	public boolean isFollows() {
		return follows;
	}
	
	public String getUserId() {
		return userId;
	}
}
