/*
 * Shows the private chat list with a title bar, a "new chat" header row and an adapter that keeps
 * itself current through broadcast receivers. onCreateView builds the view once through setUpView
 * and reuses it until onDestroyView. onDestroyView unregisters the adapter's two receivers and
 * drops the cached view, so the next onCreateView builds it again. The title bar button and the
 * header row both lead to openChat, which shows a toast and then starts the chat activity a moment
 * later.
 */
package com.calvorix.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.calvorix.android.CalvorixApp;
import com.calvorix.android.R;
import com.calvorix.android.chat.ChatItemClickListener;
import com.calvorix.android.chat.PrivateChatListAdapter;
import com.calvorix.android.util.AppLog;
import com.calvorix.android.view.FreightSanBoldSCTextView;
import com.calvorix.android.widget.Toaster;

public class ChatListFragment extends BaseFragment {

    private static final String TAG = ChatListFragment.class.getSimpleName();

    /**
     * Cached inflated layout. A non-null value means setUpView has already run and the adapter's
     * receivers are registered.
     */
    private View rootView;

    private PrivateChatListAdapter adapter;

    private ListView listView;

    private TextView emptyView;

    private ChatItemClickListener itemClickListener;

    public ChatListFragment() {

    }


    public static ChatListFragment newInstance() {
        AppLog.registerTag(TAG);
        AppLog.info(TAG, "new fragment instance: ", TAG);
        return new ChatListFragment();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // A view that survived from an earlier call is returned as is, so the adapter is not
        // created or registered a second time.
        if (rootView == null) {
            rootView = setUpView(inflater, container);
        }
        return rootView;
    }

    private View setUpView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.calvorix_fragment_chat_list,
                container, false);
        View titleBar = rootView.findViewById(R.id.private_chat_main);
        ((FreightSanBoldSCTextView) titleBar.findViewById(R.id.header_title)).setText(getString(R.string.message_title));
        titleBar.findViewById(R.id.header_follow).setOnClickListener(new NewChatClickListener(this));
        emptyView = (TextView) rootView.findViewById(R.id.empty_view);
        listView = (ListView) rootView.findViewById(android.R.id.list);
        View header = buildHeader(inflater);
        // The header is added before setAdapter, which older ListView versions require.
        listView.addHeaderView(header);
        itemClickListener = new ChatItemClickListener(this);
        adapter = new PrivateChatListAdapter(getActivity(), itemClickListener);
        adapter.setBackgroundResId(R.drawable.inbox_item_background);
        // The chats are loaded first and the receivers are registered after, so later updates
        // reach an adapter that already holds data.
        adapter.refreshChats();
        adapter.registerOfflineReceiver();
        adapter.registerPrivateChatReceiver();
        listView.setAdapter(adapter);
        // The empty view is hidden here and is not shown anywhere else in this class.
        emptyView.setVisibility(View.GONE);
        return rootView;
    }

    public void refresh() {

    }

    /**
     * Redraws the chat rows, for example after the list behind them changed.
     */
    public void openPanel() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    void openChat(final View ref) {
        Toaster.withMessageResId(CalvorixApp.appContext, R.string.create_new_chat_message, Toast.LENGTH_LONG).show();
        try {
            // The chat opens 120 ms after the toast appears. If the view is detached, getHandler
            // returns null and the exception is swallowed, so only the toast is shown.
            ref.getHandler().postDelayed(new OpenChatRunnable(this), 120);
        } catch (Exception ignored) {
        }
    }

    private View buildHeader(LayoutInflater inflater) {
        // Reuses the user-row layout as a "create chat" entry: the follow controls are hidden, the
        // name is blanked and the default avatar is shown.
        View view = inflater.inflate(R.layout.calvorix_list_item_user, null);
        ImageView photoView = (ImageView) view.findViewById(R.id.user_profile_image);
        TextView textView = (TextView) view.findViewById(R.id.user_profile_name);
        TextView subtextView = (TextView) view.findViewById(R.id.user_profile_subtext);
        TextView buttonView = (TextView) view.findViewById(R.id.button_follow);
        ImageView followsYouView = (ImageView) view.findViewById(R.id.checkbox_follow);
        followsYouView.setVisibility(View.INVISIBLE);
        buttonView.setVisibility(View.INVISIBLE);
        textView.setText("");
        photoView.setImageResource(R.drawable.calvorix_avatar);
        subtextView.setText(R.string.create_new_chat_util);
        view.setOnClickListener(new HeaderClickListener(this));
        return view;
    }

    public void onDestroyView() {
        super.onDestroyView();
        // These unregister calls pair with the registrations in setUpView. Clearing rootView makes
        // the next onCreateView rebuild the view and register again.
        adapter.unregisterPrivateChatReceiver();
        adapter.unregisterOfflineReceiver();
        rootView = null;
    }
}
