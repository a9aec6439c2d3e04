/*
 * Shows one post from an ImageDetailActivity gallery as a zoomable photo that can play a video on
 * top, with caption, location, like count and like checkbox. newInstance stores the index in the
 * arguments and onCreate reads it back. onCreateView inflates the views and registers a local
 * stop-video receiver. onActivityCreated loads the photo from the activity's cache and installs
 * PhotoBindListener, which fills the text once the image appears. Package-visible fields are read
 * and set directly by the listener classes in this package.
 */
package com.calvorix.android.fragment;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.calvorix.android.ImageDetailActivity;
import com.calvorix.android.CalvorixApp;
import com.calvorix.android.MainActivity;
import com.calvorix.android.R;
import com.calvorix.android.domain.IhPhoto;
import com.calvorix.android.imagecache.PhotoFeed;
import com.calvorix.android.util.AppLog;
import com.calvorix.android.view.ZoomableImageView;

import java.util.regex.Pattern;

public final class VideoFragment extends BaseFragment {
    /**
     * Set to false each time attachTouchHandler installs the caption touch listener.
     */
    boolean captionScrollReset;

    ZoomableImageView photoView;
    TextView captionView;
    TextView likesView;
    TextView locationView;
    CheckBox likeCheckBox;
    View likeContainer;
    boolean videoCompleted;
    /**
     * Set by VideoToggleListener when it pauses the player, so the next click resumes playback
     * instead of restarting it.
     */
    boolean paused;
    IhPhoto photo;
    /**
     * Set to -1 when the fragment has no arguments, which skips the photo lookup.
     */
    int photoIndex;
    /**
     * No player is assigned in this class. stopVideo and VideoToggleListener both handle it being
     * null.
     */
    MediaPlayer mediaPlayer;

    private Animation zoomInAnimation;
    private Animation fadeInAnimation;
    Animation fadeOutAnimation;
    private PhotoFeed photoStore;
    private View controlsView;
    /**
     * Keeps playVideo from starting twice; cleared by stopVideo and onDestroyView.
     */
    private boolean videoStarted;
    private VideoView videoView;
    private ImageView playButton;
    private BroadcastReceiver stopReceiver;
    static final String TAG = VideoFragment.class.getSimpleName();

    static {
        AppLog.registerTag(TAG);
    }

    /**
     * Factory method to generate a new instance of the fragment given an image number.
     *
     * @return A new instance of video fragment with photoIndex shown.
     */
    public static VideoFragment newInstance(final int photoIndex) {
        final VideoFragment fragment = new VideoFragment();
        // Supply photoIndex input as an argument.
        final Bundle args = new Bundle();
        // The key "resId" must match the one onCreate reads.
        args.putInt("resId", photoIndex);
        fragment.setArguments(args);
        return fragment;
    }

    public VideoFragment() {
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLog.info(TAG, "ImageDetailFragment onCreate()");
        // Get the index of this photo from input of this Fragment.
        photoIndex = getArguments() != null ? getArguments().getInt("resId") : -1;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        // Inflate and locate the main ImageView
        final View v = inflater.inflate(R.layout.calvorix_fragment_image_detail, container, false);
        photoView = (ZoomableImageView) v.findViewById(R.id.imageView);
        captionView = (TextView) v.findViewById(R.id.caption);
        likeCheckBox = (CheckBox) v.findViewById(R.id.like_checkbox);
        likeContainer = v.findViewById(R.id.feedback_anim_container);
        likesView = (TextView) v.findViewById(R.id.likes_count);
        locationView = (TextView) v.findViewById(R.id.location_textview);
        // The checkbox and overlay stay hidden until PhotoBindListener binds a photo.
        likeCheckBox.setVisibility(View.GONE);
        likeContainer.setVisibility(View.GONE);
        photoView.setFragment(this);



        videoView = (VideoView) v.findViewById(R.id.videoView);
        playButton = (ImageView) v.findViewById(R.id.video_button);
        controlsView = v.findViewById(R.id.controls_container);
        likesView.setVisibility(View.GONE);
        locationView.setVisibility(View.INVISIBLE);
        playButton.setOnClickListener(new VideoToggleListener(this));
        stopReceiver = new StopVideoReceiver(this);
        // Registered for each created view and unregistered in onDestroyView, so the two calls
        // stay paired.
        CalvorixApp.registerLocalReceiver(stopReceiver, new IntentFilter("ACTION_STOP_VIDEO"));
        return v;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The animations need the activity as context, so they are loaded here. playVideo,
        // stopVideo and the listener classes use them.
        zoomInAnimation = AnimationUtils.loadAnimation(getActivity(),
                R.anim.zoom_in_image_finish2);
        fadeInAnimation = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in);
        fadeOutAnimation = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out);
        if (photoIndex != -1) {
            try {
                // The cast and lookup fail outside ImageDetailActivity or when photoIndex is missing
                // from the list; photo then stays null and the play button is hidden.
                photoStore = ((ImageDetailActivity) getActivity()).getImageCache();
                photo = photoStore.getPrimarySource().getPhoto(photoIndex);
            } catch (final Exception e) {
                AppLog.logException(TAG, "", e);
            }

        }
        // Without a photo or a video URL there is nothing to play, so the play button is hidden.
        if (photo == null || photo.videoUrl == null) {
            playButton.setVisibility(View.GONE);
        }
        if (ImageDetailActivity.class.isInstance(getActivity())) {
            try {
                // If photo is null this throws and the exception is swallowed, so no image URL is
                // set.
                photoView.setImageUrl(photo.picUrl);
                if (photo.videoUrl == null) {
                    playButton.setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }
            // The text views are reset here and filled later by PhotoBindListener.
            captionView.setText("");
            likesView.setVisibility(View.GONE);
            locationView.setVisibility(View.INVISIBLE);
            locationView.setOnClickListener(null);

            photoView.setOnImageTouchedListener(new ImageTapCallback(this));
            photoView.setListener(new PhotoBindListener(this));
        }
    }

    void attachTouchHandler(final TextView textView) {
        captionScrollReset = false;
        textView.setOnTouchListener(new ScrollResetTouchListener(this, textView));
    }

    final void linkifyHashtags(final TextView view) {
        final Pattern p = Pattern.compile("#([A-Za-z0-9_-]+)");
        view.setLinksClickable(true);
        Linkify.addLinks(view, p, "ih_hashtag://");
    }

    final void linkifyMentions(final TextView view) {
        final Pattern p = Pattern.compile("@([A-Za-z0-9_-]+)");
        view.setLinksClickable(true);
        Linkify.addLinks(view, p, "ih_user://");
    }

    /**
     * Passing true keeps the activity's view pager from intercepting touch events, so gestures
     * stay on this page. This only works when the host is an ImageDetailActivity.
     */
    public void setInterceptTouch(final boolean disallow) {
        ((ImageDetailActivity) getActivity()).getViewPager().requestDisallowInterceptTouchEvent(disallow);
    }

    @Override
    public void onDestroyView() {
        if (photoView != null) {
            photoView = null;
        }
        if (mediaPlayer != null) {
            try {
                // Stop and release each have their own try block, so a failed stop still lets
                // release run.
                mediaPlayer.stop();
            } catch (final Throwable e) {
            }
            try {
                mediaPlayer.release();
            } catch (final Throwable e) {
            }
            mediaPlayer = null;
        }
        videoStarted = false;
        CalvorixApp.unregisterLocalReceiver(stopReceiver);
        super.onDestroyView();
    }

    final void playVideo() {
        final String url =photo != null ? photo.videoUrl : null;
        if (url != null && url.toLowerCase().startsWith("http")) {
            // There are three cases: not started and not playing starts the video; playing stops
            // it; started but not yet playing does nothing.
            if (!videoStarted && !videoView.isPlaying()) {
                videoCompleted = false;
                videoStarted = true;
                videoView.setOnPreparedListener(new VideoPreparedListener(this));
                videoView.setOnCompletionListener(new VideoCompletionListener(this));
                videoView.setOnErrorListener(new VideoErrorListener(this));
                videoView.setVisibility(View.VISIBLE);
                // Puts the video surface above the window so that it covers the photo; stopVideo
                // turns this off again.
                videoView.setZOrderOnTop(true);
                videoView.setVideoURI(Uri.parse(photo.videoUrl));
                videoView.requestFocus();
                videoView.setOnFocusChangeListener(new VideoFocusChangeListener(this));
                try{videoView.start();}catch(Throwable tt){AppLog.info(TAG, "video error ", tt);}
                playButton.startAnimation(zoomInAnimation);
            } else if(videoView.isPlaying()){
                stopVideo();
            }
        } else {
            AppLog.info(TAG, "video url is invalid: " + url);
        }
    }

    public void stopVideo() {
        // Each player call has its own try block, so a null or failing player does not keep the
        // views from being reset.
        try{mediaPlayer.stop();}catch(Throwable t){}
        try{mediaPlayer.reset();}catch(Throwable t){}
        try{
            this.videoStarted = false;
            controlsView.setVisibility(View.GONE);
            playButton.clearAnimation();
            videoView.setZOrderOnTop(false);
            videoView.setVisibility(View.GONE);
            photoView.setVisibility(View.VISIBLE);
            photoView.startAnimation(fadeInAnimation);
        }catch(Throwable t){}
    }

    /**
     * Transition from the current activity into a list of posts related to a location
     */
    void showLocationPhotos(final IhPhoto photo) {

        // A null photo is only logged, and no activity is started.
        if (photo == null) {
            AppLog.error(TAG, "showLocationPhotos() photo was null! That's bad");
        } else {
            final Intent intent = new Intent(getActivity(), MainActivity.class);
            // MainActivity receives the location id and name as extras under the
            // "SELECT_USER_ACTION" action.
            intent.setAction("SELECT_USER_ACTION");
            intent.putExtra("location_id", photo.locationId);
            intent.putExtra("location_name", photo.locationName);
            startActivity(intent);
        }
    }
}
