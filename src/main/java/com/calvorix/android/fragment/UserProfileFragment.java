/*
 * Shows one user's profile: a header with picture, stats, bio and follow or edit controls above a
 * three-column photo grid, or a banner instead for private users. onCreate reads the user and the
 * private flag from the arguments and checks whether the user is the signed-in account.
 * onCreateView inflates the layout and a separate header view. onActivityCreated wires the back
 * button and calls bindProfile, which fills the banner or header and, for public users, builds the
 * grid and loads photos. For the user's own profile, a local base_user_update receiver lives until
 * onDestroyView, and navigation is sent as SELECT_USER_ACTION broadcasts.
 */
package com.calvorix.android.fragment;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.TextView;

import com.calvorix.android.CalvorixApp;
import com.calvorix.android.R;
import com.calvorix.android.instagram.InstagramManager;
import com.calvorix.android.data.UserCache;
import com.calvorix.android.domain.User;
import com.calvorix.android.imagecache.PhotoFeed;
import com.calvorix.android.feed.FeedParams;
import com.calvorix.android.util.AppLog;
import com.calvorix.android.util.StringUtils;
import com.calvorix.android.util.ThreadUtil;
import com.calvorix.android.view.FreightSanBoldSCTextView;
import com.calvorix.android.view.HeaderGridView;
import com.calvorix.android.view.SafeImageView;
import com.calvorix.android.widget.AlertDialogBuilder;
import com.calvorix.android.widget.FollowButton;
import com.calvorix.android.widget.InviteButton;

import java.net.URL;
import java.text.DecimalFormat;

public final class UserProfileFragment extends ImageGridFragment {
    static final String TAG = UserProfileFragment.class.getSimpleName();
    /**
     * Taken from extra_user; it stays null if reading the arguments failed, and then bindProfile
     * and bindStats do nothing.
     */
    User user;
    View profileView;
    /**
     * A third of the screen width, so that three columns fill it.
     */
    private int columnWidth;
    HeaderGridView headerGridView;
    /**
     * Added to the grid's view tree in setupGrid and removed in onDestroyView.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * Taken from extra_is_user_private, this flag chooses between the banner and the header in
     * every bind step.
     */
    private boolean isPrivateUser;
    @Override
    protected String getCacheKey() {
        return null;
    }

    private View privateBanner;
    /**
     * True only when the signed-in account's Instagram id equals the shown user's id.
     */
    private boolean isOwnProfile;
    private UserProfileUpdateReceiver userUpdateReceiver;

    private AbsListView.OnScrollListener scrollListener;
    /**
     * Inflated without a parent so that setupGrid can add it as the grid's header.
     */
    View headerView;

    public static UserProfileFragment newInstance() {
        AppLog.registerTag(TAG);
        AppLog.info(TAG, "new fragment instance: ", TAG);
        return new UserProfileFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLog.registerTag(TAG);
        AppLog.info(TAG, "onCreate()");
        // setupGrid replaces this request; until then it carries feed type 1, the user id and a
        // page size of 15.
        imageRequest = new FeedParams();
        Bundle args = getArguments();

        // Arguments must be set before onCreate, because they are read here outside the try block.
        isPrivateUser = args.getBoolean("extra_is_user_private", false);

        // Any failure here, such as a missing user or no signed-in user, is only logged;
        // isOwnProfile then stays false and user may stay null.
        try {
            user = (User) args.getSerializable("extra_user");
            imageRequest.feedType = 1;
            imageRequest.id = user.getInstagramId();
            imageRequest.count = 15;
            if (InstagramManager.getInstance().getCurrentUser(getActivity()).getInstagramId().equals(user.getInstagramId())) {
                isOwnProfile = true;
            }
        } catch (Throwable e) {
            AppLog.logException(TAG, "", e);
        }
    }

    @Override
    protected int getPhotoCount() {
        // Falls back to 0 when no user was read.
        return user == null ? 0 : user.getMediaCounts();
    }

    @Override
    public void initLoader() {
    }

    @Override
    public void initEmptyView() {
    }

    @Override
    public boolean hasMorePhotos() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // For example, a 1080 px wide screen gives 360 px columns, using integer division.
        columnWidth = CalvorixApp.displayMetrics.widthPixels / 3;
        AppLog.info(TAG, "onCreateView() ");
        profileView = inflater.inflate(R.layout.profile, container, false);
        privateBanner = profileView.findViewById(R.id.private_user);
        privateBanner.setVisibility(isPrivateUser ? View.VISIBLE : View.GONE);
        // Inflated with a null parent so it can later be added to the grid as its header.
        headerView = inflater.inflate(R.layout.headerview, null, false);
        headerGridView = (HeaderGridView) profileView.findViewById(R.id.grid_view);
        headerGridView.setColumnWidth(columnWidth);
        headerGridView.setNumColumns(3);


        headerGridView.setOnItemClickListener(new UserProfileItemClickListener(this));
        // Created here but registered only when setupGrid runs.
        layoutListener = new UserProfileLayoutListener(this);
        setLoading(false);
        return profileView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        View view;
        AppLog.info(TAG, "onActivityCreated() ");
        super.onActivityCreated(savedInstanceState);
        // This must exist before bindProfile, since setupGrid hands it to the grid as its scroll
        // listener.
        this.scrollListener = new UserProfileScrollListener(this);
        // The back button and username label sit in the banner for private users and in the header
        // otherwise.
        if (isPrivateUser) {
            view = privateBanner.findViewById(R.id.profile);
        } else {
            view = headerView.findViewById(R.id.profile);
        }
        view.findViewById(R.id.profile_back).setOnClickListener(new UserProfileBackClickListener(this));
        bindProfile();
        view.setVisibility(View.VISIBLE);
        // Guarded because user may be null after a failed onCreate.
        try {
            ((FreightSanBoldSCTextView) view.findViewById(R.id.username_label)).setText(user.getUsername());
        } catch (Exception e) {
            AppLog.logException(TAG, "", e);
        }
        // Only the own profile listens for base_user_update, and onDestroyView unregisters and
        // releases the receiver.
        if (isOwnProfile) {
            this.userUpdateReceiver = new UserProfileUpdateReceiver(this);
            CalvorixApp.registerLocalReceiver(userUpdateReceiver, new IntentFilter("base_user_update"));
        }
    }

    /**
     * Rebinds the banner or header from the current user each time it is called, and does nothing
     * without a user. For public users every call also goes through setupGrid, which rebuilds the
     * grid and reloads photos.
     */
    final void bindProfile() {
        if (user != null) {
            View parent;
            if (isPrivateUser) {
                parent = privateBanner;
            } else {
                parent = headerView;
            }
            parent.setVisibility(View.VISIBLE);
            SafeImageView userPhoto = (SafeImageView) parent.findViewById(R.id.user);
            if (user.getProfilePicUrl() != null) {
                userPhoto.setErrorImageResId(R.drawable.profile_placeholder);
                userPhoto.setDefaultImageResId(R.drawable.profile_placeholder);
                userPhoto.setImageUrl(user.getProfilePicUrl());
            }
            TextView username = (TextView) parent.findViewById(R.id.username);
            View profileAction = parent.findViewById(R.id.profile_action);

            InviteButton inviteButton = (InviteButton) parent.findViewById(R.id.invite_button);
            FollowButton followButton = (FollowButton) parent.findViewById(R.id.follow);

            // edit_profile is looked up in profileView itself, not in the banner or header.
            View editProfile = profileView.findViewById(R.id.edit_profile);
            if (isOwnProfile) {
                profileAction.setVisibility(View.GONE);
                editProfile.setVisibility(View.VISIBLE);
                username.setVisibility(View.VISIBLE);
                username.setOnClickListener(new EditProfileClickListener(this));

                editProfile.setOnClickListener(new ProfileOptionsClickListener(this));
            } else {
                profileAction.setVisibility(View.VISIBLE);
                if (username != null) {
                    username.setVisibility(View.GONE);
                }
                editProfile.setVisibility(View.GONE);
                // The follow button shows state 1 when UserCache lists this user as followed, and
                // 0 otherwise.
                if (UserCache.getInstance().isFollowing(user.getInstagramId())) {
                    followButton.setState(1);
                } else {
                    followButton.setState(0);
                }
                followButton.setOnClickListener(new FollowClickListener(this, followButton));
                inviteButton.bind(user.getInstagramId(), user.getUsername(), user.getProfilePicUrl());
            }
            // Private profiles are not given stats, details or the grid; their follow state is
            // reset through checkFollowStatus and the private screen is shown.
            if (isPrivateUser) {
                followButton.checkFollowStatus(user.getInstagramId());
                showPrivateScreen();
            } else {
                bindStats((ViewGroup) parent);
                bindUserDetails(user);
                setupGrid();
            }
        }
    }

    /**
     * Full name, bio and website are each shown with the detail background when non-empty and
     * hidden otherwise. All three views come from headerView, which matches its use only on the
     * public-profile path.
     */
    private void bindUserDetails(User user) {
        TextView fullNameView = (TextView) headerView.findViewById(R.id.profile_fullname);
        String fullname = user.getFullName();
        if (StringUtils.isNotEmpty(fullname)) {
            fullNameView.setVisibility(View.VISIBLE);
            fullNameView.setText(fullname);
            fullNameView.setBackgroundColor(getResources().getColor(R.color.profile_detail_bg));
        } else fullNameView.setVisibility(View.GONE);
        String bio = user.getBio();
        TextView bioTextView = (TextView) headerView.findViewById(R.id.profile_bio);
        if (StringUtils.isNotEmpty(bio)) {
            bioTextView.setVisibility(View.VISIBLE);
            bioTextView.setText(bio);
            bioTextView.setBackgroundColor(getResources().getColor(R.color.profile_detail_bg));
        } else bioTextView.setVisibility(View.GONE);
        String website = user.getWebsite();
        TextView websiteTextView = (TextView) headerView.findViewById(R.id.profile_website);
        if (StringUtils.isNotEmpty(website)) {
            websiteTextView.setVisibility(View.VISIBLE);
            websiteTextView.setBackgroundColor(getResources().getColor(R.color.profile_detail_bg));
            try {
                URL url = new URL(website);
                String protocol = url.getProtocol();
                String websiteDecorated = website.replace(protocol + "://", "");
                website = "<a href='" + TextUtils.htmlEncode(website) + "'>" + TextUtils.htmlEncode(websiteDecorated) + "</a>";
                // With a movement method set before setText, the TextView stores Spannable text,
                // which makeLinksNoUnderline casts to.
                websiteTextView.setMovementMethod(LinkMovementMethod.getInstance());
                websiteTextView.setText(Html.fromHtml(website));
                // This must run after setText so that the text already holds the URL spans to
                // replace.
                makeLinksNoUnderline(websiteTextView);
            } catch (Exception e) {
                AppLog.logException(TAG, "Malformed website url:", e);
                websiteTextView.setText(website);
            }

        } else websiteTextView.setVisibility(View.GONE);

    }


    /**
     * Builds a fresh request, photo feed and adapter, so each call starts the grid over; the feed
     * appends pages and shares the request object.
     */
    private void setupGrid() {
        imageRequest = new FeedParams();
        imageCache = new PhotoFeed(this);
        imageCache.setAppend(true);
        imageCache.request = imageRequest;
        adapter = new ProfilePhotoAdapter(this, getActivity());
        // Feed type and id are set only when there are arguments and a user, while the page size
        // is always 15.
        if (getArguments() != null && user != null) {
            imageRequest.feedType = 1;
            imageRequest.id = user.getInstagramId();
        }
        imageRequest.count = 15;

        // If the header is still attached from an earlier call, it is detached from the grid and
        // its parent and the adapter is dropped, so that it can be added again below.
        if (headerView.getParent() != null) {
            headerGridView.removeHeaderView(headerView);
            ((ViewGroup) headerView.getParent()).removeView(headerView);
            headerGridView.setAdapter(null);
        }

        headerGridView.setNumColumns(3);
        headerGridView.addHeaderView(headerView);
        headerGridView.setAdapter(adapter);
        headerGridView.setOnScrollListener(scrollListener);
        headerGridView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        reloadPhotos();
    }

    /**
     * Swaps each URLSpan for a URLSpanNoUnderline over the same range and URL, then sets the text
     * again; the cast needs the TextView to hold Spannable text.
     */
    private void makeLinksNoUnderline(TextView textView) {
        Spannable spannableText = (Spannable) textView.getText();
        URLSpan spans[] = spannableText.getSpans(0, spannableText.length(), URLSpan.class);
        for (URLSpan span : spans) {
            // The span's start and end are read before removeSpan, since they can't be looked up
            // once it is removed.
            int end = spannableText.getSpanEnd(span);
            int start = spannableText.getSpanStart(span);
            spannableText.removeSpan(span);
            span = new URLSpanNoUnderline(this, span.getURL());
            spannableText.setSpan(span, start, end, 0);
        }

        textView.setText(spannableText);
    }

    /**
     * Shows a dialog with promote and logout items handled by ProfileOptionsListener; cancel goes
     * to ProfileOptionsCancelListener, and a touch outside dismisses it.
     */
    final void showProfileOptions() {
        new AlertDialogBuilder(getActivity()).setItems(new CharSequence[]{getString(R.string.ih_promote), getString(R.string.logout)}, new ProfileOptionsListener(this)).setCanceledOnTouchOutside(true).setPositiveButton(R.string.cancel, new ProfileOptionsCancelListener(this)).getDialog().show();
    }

    /**
     * Requests fragment 5 by broadcast, passing a title, the in-app account edit page and a flag
     * set to true for loading on the same host.
     */
    final void openEditProfile() {
        Intent intent = new Intent("SELECT_USER_ACTION");
        intent.putExtra("fragment_id", 5);
        intent.putExtra("com.calvorix.android.fragment.SimpleWebViewFragment.ARGUMENT_TITLE", getString(R.string.web_edit_profile_title));
        intent.putExtra("com.calvorix.android.fragment.SimpleWebViewFragment.ARGUMENT_URL", "https://instagram.com/accounts/edit_inapp/");
        intent.putExtra("com.calvorix.android.fragment.SimpleWebViewFragment.ARGUMENT_LOAD_SAME_HOST", true);
        CalvorixApp.broadcast(intent);
    }

    private void showPrivateScreen() {
        ThreadUtil.runOnUiThread(new UserProfilePrivateRunnable(this));
    }

    private void bindStats(ViewGroup parent) {
        if (user != null) {
            int postCount = user.getMediaCounts();
            ((TextView) parent.findViewById(R.id.post_count)).setText(postCount + "");
            TextView followerCount = (TextView) parent.findViewById(R.id.follower_count);
            // Large follower counts are shortened to millions ("m") or thousands ("k")
            if (user.getFollowersCount() > 1000000) {
                // For example, 2,500,000 formats as 2.50 and shows 2.5m, 3,000,000 formats as 3.00
                // and shows 3m, and 1,234,567 shows 1.23m.
                float result = user.getFollowersCount() / 1000000.0f;
                DecimalFormat df = new DecimalFormat(".00");
                String millions = df.format(result);
                if (millions.endsWith(".00")) {
                    millions = millions.substring(0, millions.length() - 3);
                } else if (millions.endsWith("0")) {
                    millions = millions.substring(0, millions.length() - 1);
                }
                followerCount.setText(millions + "m");
            } else if (user.getFollowersCount() > 100000) {
                // For example, 123,401 gives ceil(123.401) = 124k; exactly 1,000,000 also falls
                // here and shows 1000k.
                followerCount.setText(((int) Math.ceil(user.getFollowersCount() / 1000.0f)) + "k");
            } else {
                followerCount.setText(user.getFollowersCount() + "");
            }
            ((TextView) parent.findViewById(R.id.following_count)).setText(user.getFollowsCount() + "");
            parent.findViewById(R.id.profile_followers).setOnClickListener(new FollowersClickListener(this));
            parent.findViewById(R.id.profile_following).setOnClickListener(new FollowingsClickListener(this));
        }
    }

    /**
     * Broadcasts a request for fragment 4 with the user id, whether the list is of followed users,
     * and the count; nothing is sent without a user.
     */
    void openUserList(boolean isFollowing, int usersCount) {
        if (user != null) {
            Intent intent = new Intent("SELECT_USER_ACTION");
            intent.putExtra("fragment_id", 4);
            intent.putExtra("extra_user_id", user.getInstagramId());
            intent.putExtra("extra_follows", isFollowing);
            intent.putExtra("extra_users_count", usersCount);
            CalvorixApp.broadcast(intent);
        }
    }

    @Override
    public void onDestroyView() {
        // Undoes the own-profile registration made in onActivityCreated.
        if (userUpdateReceiver != null) {
            CalvorixApp.unregisterLocalReceiver(userUpdateReceiver);
            userUpdateReceiver.release();
            userUpdateReceiver = null;
        }
        setLoading(false);
        try {
            // removeOnGlobalLayoutListener exists only from Jelly Bean on, so nothing is removed
            // on older versions; any error here is swallowed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && this.headerGridView != null && this.layoutListener != null) {
                this.headerGridView.getViewTreeObserver().removeOnGlobalLayoutListener(this.layoutListener);
            }
            AppLog.info(TAG, "just removeOnGlobalLayoutListener  (memory mgr)");
        } catch (Throwable e) {
        }
        layoutListener = null;
        if (headerGridView != null) {
            unregisterForContextMenu(headerGridView);
        }

        AppLog.info(TAG, "just cleared memory cache (memory mgr)");
        super.onDestroyView();
    }

    @Override
    public void releaseResources() {
        // Saved under the tag plus the user id, and only when both the feed and the user exist.
        if (imageCache != null && user != null) {
            imageCache.saveState(TAG + "_" + user.getInstagramId());
        }
    }
}
