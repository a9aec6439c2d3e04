/*
 * Runs a one-to-one chat screen. It inflates the chat layout once, reads the partner's id, name,
 * picture URL and notification id from the fragment arguments, and wires the input, emoticon,
 * photo, voice and title-bar widgets to small listener classes that receive this fragment.
 * Outgoing text, voice clips, photo keys, deletes and read receipts are handed to runnables on
 * ThreadUtil.runAsync, and sendXmppMessage builds a Smack message whose properties are turned into
 * JSON for the push channel. Incoming text messages are posted to uiHandler. Incoming voice bytes
 * are queued in audioQueue for AudioQueuePlayThread, and playAudio plays one clip. The flags
 * recording, playing and voiceMode are shared between the UI, the recorder and the play thread,
 * and lifecycle callbacks register and release the badge and purchase receivers.
 */
package com.calvorix.android.fragment;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.calvorix.android.CalvorixApp;
import com.calvorix.android.R;
import com.calvorix.android.billing.BillingManager;
import com.calvorix.android.chat.BaseChatActivity;
import com.calvorix.android.chat.ChatAdapter;
import com.calvorix.android.chat.ChatConversation;
import com.calvorix.android.chat.ChatListPopup;
import com.calvorix.android.chat.ChatMessage;
import com.calvorix.android.chat.ChatTabsController;
import com.calvorix.android.chat.ChatsManager;
import com.calvorix.android.chat.MessageUtils;
import com.calvorix.android.chat.XMPPChatActivity;
import com.calvorix.android.chat.XMPPService;
import com.calvorix.android.domain.User;
import com.calvorix.android.domain.UserHelper;
import com.calvorix.android.imagecache.CacheDirectoryUtil;
import com.calvorix.android.imagecache.IhProfileImageView;
import com.calvorix.android.instagram.InstagramManager;
import com.calvorix.android.instagram.PhotoUploadTask;
import com.calvorix.android.util.Analytics;
import com.calvorix.android.util.AppLog;
import com.calvorix.android.util.NetworkUtil;
import com.calvorix.android.util.StringUtils;
import com.calvorix.android.util.ThreadUtil;
import com.calvorix.android.util.UserStore;
import com.calvorix.android.widget.AlertDialogBuilder;
import com.calvorix.android.widget.MessageDialog;
import com.calvorix.android.widget.OfflineMessageBadge;
import com.calvorix.android.widget.Toaster;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.Vector;

import org.jivesoftware.smack.util.Base64;

public class ChatFragment extends BaseAdFragment {
    static final String TAG = ChatFragment.class.getSimpleName();
    private ImageView emoticonButton, partnerStatusIcon;
    private ListView commentList;
    private View rootView;
    private TextView titleView;
    protected ViewFlipper viewFlipper;
    protected View commentsPanel, sendPanel;
    EditText inputField;
    private ImageView emoticonToggle, photoButton;
    ImageView voiceButton;
    private MediaRecorder recorder;
    private long recordingStartTime;
    private Button sendButton;
    /**
     * Volatile so a write on one thread is seen on others, such as the audio play thread.
     * startRecording returns early while playing is true, so playback of an incoming clip blocks a
     * new recording.
     */
    volatile boolean recording, playing;
    MediaPlayer player;
    /**
     * Created with the fragment but only started from onMessageReceived. That method replaces it
     * with a new instance whenever the current one is not alive, because a finished Thread cannot
     * be started again.
     */
    private AudioQueuePlayThread playThread = new AudioQueuePlayThread(this);
    /**
     * A Vector, so each add from onMessageReceived and each removal in playAudio is synchronized
     * on its own. It holds decoded voice clips in arrival order, with the head at index 0.
     */
    List<byte[]> audioQueue = new Vector<byte[]>();
    private PurchaseStateReceiver itemPurchaseReceiver;
    View.OnClickListener endChatClickListener = new EndChatClickListener(this);
    IhProfileImageView profileImage;
    private MediaPlayer.OnCompletionListener playbackCompletionListener = new PlaybackCompletionListener(this);
    private final View.OnClickListener buttonClickListener = new RecordButtonClickListener(this);
    boolean reloadPending, voiceMode;
    /**
     * In the shown code it receives code 0 when playback starts, 1 when playback fails, 8 with an
     * incoming text ChatMessage in obj, and 14 or 15 for the partner being installed or not.
     */
    Handler uiHandler = new ChatMessageHandler(this);
    String partnerId, partnerName, partnerPicUrl;
    /**
     * uploadRetries counts upload attempts for the current photo and is reset to 0 in
     * onFileSelected.
     */
    private int notificationId, uploadRetries;
    private OfflineMessageBadge chatHeader;
    /**
     * recordFile is the recorder's output file and what stopRecording sends. playbackFile is
     * overwritten by each incoming clip before MediaPlayer reads it.
     */
    File recordFile, playbackFile;
    private boolean partnerInstalled;
    private String ellipsizedName;
    ChatTabsController attachmentPanel;
    ChatAdapter commentAdapter;
    KeyboardLayoutListener layoutListener;
    boolean menuVisible;

    /**
     * Returns a bare instance with no arguments. The caller must set arguments before the view is
     * created, since initViews reads the partner extras from getArguments().
     */
    public static ChatFragment newInstance() {
        AppLog.registerTag(TAG);
        AppLog.info(TAG, "new fragment instance: ", TAG);
        return new ChatFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLog.registerTag(TAG);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	// The view is built once and reused on later calls. Receivers, listeners and the adapter
    	// are therefore set up only one time, even if the view is requested again.
    	if (rootView == null) {
    		rootView = initViews(inflater, container);
    	}
        return rootView;
    }

	private View initViews(LayoutInflater inflater, ViewGroup container) {
		rootView = inflater.inflate(R.layout.f_chat, container, false);
        commentList = (ListView) rootView.findViewById(R.id.commentList);
        commentAdapter = new ChatAdapter(this);
        commentList.setAdapter(commentAdapter);
        titleView = (TextView) rootView.findViewById(R.id.title);
        sendButton = (Button) rootView.findViewById(R.id.sendButton);
        // The send button and the voice button share one RecordButtonClickListener instance.
        sendButton.setOnClickListener(buttonClickListener);
        voiceButton = (ImageView) rootView.findViewById(R.id.audioRecordSendBt);
        emoticonButton = (ImageView) rootView.findViewById(R.id.emoticonButton);
        voiceButton.setOnClickListener(buttonClickListener);
        partnerStatusIcon = (ImageView) rootView.findViewById(R.id.partner_status);
        profileImage = (IhProfileImageView) rootView.findViewById(R.id.profile_pic_image);

        viewFlipper = (ViewFlipper) rootView.findViewById(R.id.viewFlipper);
        commentsPanel = rootView.findViewById(R.id.commentsContainer);
        sendPanel = rootView.findViewById(R.id.commentsInputContainer);
        inputField = (EditText)rootView.findViewById(R.id.commentInputField);
        inputField.setFocusableInTouchMode(true);
        inputField.setOnKeyListener(new EnterKeyListener(this));
		inputField.setOnFocusChangeListener(new InputFocusListener(this));
        inputField.setOnClickListener(new ToggleBarClickListener(this));
        inputField.addTextChangedListener(new InputTextWatcher(this));
        emoticonButton.setOnClickListener(new ChatButtonClickListener(this));

        attachmentPanel = new ChatTabsController(this, (LinearLayout) rootView.findViewById(R.id.selector_layout));
        photoButton = (ImageView) rootView.findViewById(R.id.photoButton);
        photoButton.setOnClickListener(new SendButtonClickListener(this));

        emoticonToggle = (ImageView) rootView.findViewById(R.id.emoticonToggleIndicator);
        emoticonToggle.setOnClickListener(new EmoticonToggleClickListener(this));

        final View activityRootView = rootView.findViewById(R.id.root_container);
        // Watches layout passes of the root container. setMenuVisibility calls reset() on it
        // whenever the fragment's visibility changes.
        layoutListener = new KeyboardLayoutListener(this, activityRootView);
		activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

        // The notification id defaults to 0, and onResume cancels only positive ids. Any partner
        // string may be null: a null name skips ellipsizeName, a null picture URL triggers an
        // async user load, and a null id skips all conversation work in onResume.
        notificationId = getArguments().getInt("extra_notif_id", 0);
        partnerId = getArguments().getString("extra_user_id");
        partnerName = getArguments().getString("extra_user_name");
        partnerPicUrl = getArguments().getString("extra_profile_pic_url");
        // Must run after partnerPicUrl is read, because it chooses between a direct image load and
        // UserLoadTask based on that field.
        loadProfilePic();

        AppLog.info(TAG, "XMPPChatActivity.onCreate() these better be populated _toid=" + partnerId
        		+ " _tousername=" + partnerName);
        final PartnerProfileClickListener profileClickListener = new PartnerProfileClickListener(this);
        titleView.setOnClickListener(profileClickListener);
        profileImage.setOnClickListener(profileClickListener);

        rootView.findViewById(R.id.clickableLeft).setOnClickListener(new ChatBackClickListener(this));
        rootView.findViewById(R.id.clickableRight).setOnClickListener(new ToolbarClickListener(this));

        // The receiver listens for the local purchase and refund actions. onDestroy clears its
        // owner and unregisters it, so its lifetime matches the fragment rather than the view.
        itemPurchaseReceiver = new PurchaseStateReceiver(this);
        IntentFilter gpFilter = new IntentFilter();
        gpFilter.addAction("item_purchased");
        gpFilter.addAction("item_refunded");
        CalvorixApp.registerLocalReceiver(itemPurchaseReceiver, gpFilter);
        // The badge must exist before ellipsizeName runs, because ellipsizeName checks whether the
        // badge container is visible to decide whether to reserve room for the messaging icon.
        chatHeader = new OfflineMessageBadge(rootView, partnerId);
        chatHeader.showPopup(rootView.findViewById(R.id.titlebar));
        chatHeader.setClickListener(new OpenMenuClickListener(this));
        chatHeader.setCountListener(new BadgeCountListener(this));
        ellipsizeName();

        new AudioFileInitThread(this).start();
        InstagramManager.getInstance().loadSelfIfMissing();
		return rootView;
	}

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Locks the host activity to portrait once the activity exists.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

	protected void onMenuClicked() {
		showOptionsDialog();
	}
	/**
	 * Empty hooks for subclasses. Here onTextChanged does nothing and isGroupChat reports a
	 * one-to-one chat.
	 */
	protected void onTextChanged(CharSequence s, int start, int before, int count) {}
	protected boolean isGroupChat() {
		return false;
	}
	/**
	 * Gates voice recording on BillingManager's extras-or-purchase check. The host activity must
	 * be an XMPPChatActivity or the cast throws a ClassCastException.
	 */
	protected boolean checkRecordPermission() {
		return BillingManager.getInstance().checkExtrasOrPurchase(((XMPPChatActivity)getActivity()).getBillingService(), getActivity(), true);
	}

	/**
	 * The incoming view moves from one own-height above into place (Y -1 to 0) while the outgoing
	 * view moves one height down (Y 0 to 1), both over 250 ms. slideInPrevious mirrors this in the
	 * upward direction.
	 */
	protected void slideInNext() {
	TranslateAnimation inAnimation = new TranslateAnimation(
	        Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
	                Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f);
	TranslateAnimation outAnimation = new TranslateAnimation(
	        Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
	                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
	int duration = 250;

	inAnimation.setDuration(duration);
	outAnimation.setDuration(duration);
	viewFlipper.setInAnimation(inAnimation);
	viewFlipper.setOutAnimation(outAnimation);
	viewFlipper.showNext();
	}

	protected void slideInPrevious() {
	TranslateAnimation inAnimation = new TranslateAnimation(
	        Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
	        Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
	TranslateAnimation outAnimation = new TranslateAnimation(
	        Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
	        Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f);
	int duration = 250;

	inAnimation.setDuration(duration);
	outAnimation.setDuration(duration);
	viewFlipper.setInAnimation(inAnimation);
	viewFlipper.setOutAnimation(outAnimation);
	viewFlipper.showPrevious();
	}
	@Override
	public void insertEmoticon(Spanned text) {
		Analytics.logEvent("EMOTICON_SELECTED");
		// The selection start can be greater than the end when the user selects backwards, so min
		// and max give a valid range. For example, start 7 and end 3 replace characters 3 to 7.
		// With a plain caret both values are equal and the emoticon is inserted at the caret.
		int selectionStart = inputField.getSelectionStart();
		int selectionEnd = inputField.getSelectionEnd();
		inputField.getText().replace(Math.min(selectionStart, selectionEnd), Math.max(selectionStart, selectionEnd),
		        text, 0, text.length());
	}

	@Override
	public int getInputLineHeight() {
		// Returns 0 if called before the view has been created.
		return inputField != null ? inputField.getLineHeight() : 0;
	}

	private void loadProfilePic() {
		// A known URL is loaded straight into the image view. Otherwise UserLoadTask runs off the
		// calling thread to fetch the user.
		if (partnerPicUrl != null) {
            profileImage.setImageUrl(partnerPicUrl);
        } else {
            ThreadUtil.runAsync(new UserLoadTask(this));
        }
	}

	final void ellipsizeName() {
		if (partnerName == null)
		    return;
		// The reserved width is the friend icon, plus the messaging icon only while the badge is
		// visible, plus the lock icon and the title margin. For example, on a 1080 px screen with
		// three 96 px icons and a 48 px margin, 336 px are reserved and the title gets 744 px.
		int iconWidth = getResources().getDrawable(R.drawable.friend_icon).getIntrinsicWidth();
		if (chatHeader.getContainer().getVisibility() == View.VISIBLE) {
            iconWidth += getResources().getDrawable(R.drawable.messaging_icon).getIntrinsicWidth();
		}
		iconWidth += getResources().getDrawable(R.drawable.lock_icon).getIntrinsicWidth();
		final int reservedWidth = iconWidth + getResources().getDimensionPixelSize(R.dimen.chat_title_margin);
		final int titleWidth = CalvorixApp.displayMetrics.widthPixels - reservedWidth;
		titleView.setWidth(titleWidth);
		// Two density-scaled pixels are kept back before ellipsizing. At density 3 that is 6 px,
		// so with the 744 px title above the name is cut to fit 738 px.
		final int finalWidth = titleWidth - (int)(2 * CalvorixApp.displayMetrics.density);
		// The name is cut at the end with an ellipsis, measured with the title's own paint. The
		// result is kept in ellipsizedName so that updatePartnerStatus can restore it later.
		ellipsizedName = (String) TextUtils.ellipsize(partnerName, titleView.getPaint(), finalWidth, TextUtils.TruncateAt.END);
		titleView.setText(ellipsizedName);
	}

	@Override
    public void onResume() {
        AppLog.info(TAG, "XMPPChatActivity.onResume() connected1=" + XMPPService.isConnected());
        super.onResume();
        // The badge receiver is registered here and unregistered in onPause, so it is active only
        // while the fragment is resumed.
        if (chatHeader != null) {
            chatHeader.registerReceiver();
            chatHeader.refreshCount();
        }
        if (partnerId != null) {
            checkPartnerInstalled();
            // The resume and history-load tasks run off the UI thread, alongside the
            // partner-installed check started on the line before.
            ThreadUtil.runAsync(new ChatResumeTask(this));
            ThreadUtil.runAsync(new MessageLoadTask(this));
            // Only positive ids are cancelled. The default 0 from the arguments means there is no
            // notification to clear, and a failure to cancel is logged without stopping the
            // resume.
            if (notificationId > 0) {
                try {
                    ((NotificationManager)getActivity().getSystemService(Context.NOTIFICATION_SERVICE)).cancel(notificationId);
                } catch (Exception e) {
                    AppLog.logException(TAG, "failed to clear out notification bar..", e);
                }
            }
            AppLog.info(TAG, "chatting with ", partnerName);
            // Announces which partner's chat has resumed, under the extra_id key.
            Intent intent = new Intent("com.calvorix.android.action.ACTION_PRIVATE_CHAT_RESUMED");
            intent.putExtra("extra_id", partnerId);
            CalvorixApp.broadcast(intent);
        }
    }


    @Override
    public void onPause() {
        AppLog.info(TAG, "XMPPChatActivity.onStop()");
        super.onPause();
        chatHeader.unregisterReceiver();
    }

    @Override
	public void setMenuVisibility(boolean visible) {
    	super.setMenuVisibility(visible);
    	// Pagers call setMenuVisibility when a page becomes current or stops being current, and
    	// menuVisible records the latest value.
    	menuVisible = visible;
    	// Nothing is reset before the view exists. Recording is stopped before
    	// toggleVoiceRecording runs, so recording is already false when voice mode is left and the
    	// recorder is stopped only once. A clip longer than two seconds is still sent by
    	// stopRecording.
    	if (rootView != null) {
    		layoutListener.reset();
    		if (ChatListPopup.isPopupShowing()) {
        		ChatListPopup.dismissCurrent();
        	}
    		if (recording) {
    			stopRecording();
    		}
    		if (voiceMode) {
    			toggleVoiceRecording();
    		}
    		if (attachmentPanel.isVisible())
    			attachmentPanel.collapse();
    	}
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under _tousername, _toid and _toprofileurl, and only when non-null.
        if (partnerName != null)
            outState.putString("_tousername", partnerName);
        if (partnerId != null)
            outState.putString("_toid", partnerId);
        if (partnerPicUrl != null) {
            outState.putString("_toprofileurl", partnerPicUrl);
        }
        AppLog.info(TAG, "XMPPChatActivity.onSaveInstanceState() _toid=" + partnerId
                + " _tousername=" + partnerName);
        final Vector<ChatMessage> messages = commentAdapter.getMessages();
        if (messages != null) {
            // The adapter's message Vector is saved as a Serializable under "list", and is skipped
            // when the adapter has none.
            outState.putSerializable("list", messages);
        }
        // Stopping here means a clip longer than two seconds is sent when state is saved.
        if (recording) {
            stopRecording();
        }
    }

    @Override
    public void onDestroy() {
        AppLog.info(TAG, "XMPPChatActivity.onDestroy()");
        // Any exception from clearOwner is ignored, so the unregistering below still runs.
        try {
        	itemPurchaseReceiver.clearOwner();
        } catch (Exception e) {}
        CalvorixApp.unregisterLocalReceiver(itemPurchaseReceiver);
        itemPurchaseReceiver = null;
        if (chatHeader != null) {
            chatHeader.dismissNotifier();
        }
        super.onDestroy();
    }

    private void showOptionsDialog() {
        // Offers three entries. ChatOptionsListener receives the same array so it can resolve
        // which entry was chosen.
        ArrayList<String> items = new ArrayList<String>();
        items.add(getString(R.string.chat_block_user_title));
        items.add(getString(R.string.delete_conversation));
        items.add(getString(R.string.profile_report_title));
        CharSequence[] itemsArray = new CharSequence[items.size()];
        items.toArray(itemsArray);
        new AlertDialogBuilder(getActivity()).setItems(itemsArray, new ChatOptionsListener(this, itemsArray))
            .setCanceledOnTouchOutside(true)
            .setPositiveButton(R.string.cancel, new ChatOptionsCancelListener(this)).getDialog().show();
    }

    void showPhotoSourceDialog() {
        ArrayList<String> items = new ArrayList<String>();
        items.add(getString(R.string.the_gallery));
        // The camera entry is added only on devices with a camera, so the array has one or two
        // items. The listener receives the array that was actually shown.
        if (getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            items.add(getString(R.string.take_photo_title));
        }
        CharSequence[] itemsArray = new CharSequence[items.size()];
        items.toArray(itemsArray);
        new AlertDialogBuilder(getActivity()).setItems(itemsArray, new ChatPhotoOptionsListener(this, itemsArray))
            .setCanceledOnTouchOutside(true)
            .setPositiveButton(R.string.cancel, new ChatPhotoOptionsCancelListener(this)).getDialog().show();
    }

    void openUserProfile() {
        // Builds a minimal User from the three partner fields instead of loading a full profile.
        User user = new User();
        user.setInstagramId(partnerId);
        user.setProfilePicUrl(partnerPicUrl);
        user.setUsername(partnerName);
        UserHelper.showUserProfile(user);
    }

    protected void showBlockDialog() {
        new BlockUserConfirmDialog(this, getString(R.string.chat_block_user_title),
                getString(R.string.chat_block_user_message, partnerName)).show(getActivity());
    }

    protected void blockUser(User user, boolean block) {
        // BlockUserTask runs in the background with the given block flag. The fragment asks
        // XMPPChatActivity to remove it straight away, without waiting for the task to finish.
        user.setBlocked(true);
        ThreadUtil.runAsync(new BlockUserTask(this, user, block));
        ((XMPPChatActivity)getActivity()).onFragmentBackRequested(this);
    }

    @Override
    public void onMessageReceived(ChatMessage msg) {
        AppLog.info(TAG, "XMPPChatActivity.onMessage() " + msg.toString());
        // Messages without a username are dropped before any UI or audio work.
        if (msg.username == null)
            return;
        // Text is posted as code 8 with the ChatMessage in obj, so adapter work happens on the
        // handler's thread rather than the caller's.
        if (!msg.isVoice) {
	        Message uiMessage = new Message();
	        uiMessage.what = 8;
	        uiMessage.obj = msg;
	        uiHandler.sendMessage(uiMessage);
        } else {
        	// For voice messages the body is Base64 audio, matching how sendXmppMessage fills the
        	// body when the voice flag is set. The decoded bytes are appended to the tail of the
        	// queue.
        	byte[] decoded = Base64.decode(msg.text);
    	    audioQueue.add(decoded);
	        if (!playThread.isAlive()) {
	        	AppLog.info(TAG, "XMPPChatActivity.onMessage() playThread wasn't alive. starting up again, not sure if you can restart a dead thread tho.");
	        	playThread = new AudioQueuePlayThread(this);
	    	    playThread.start();
	        } else {
	        	AppLog.info(TAG, "XMPPChatActivity.onMessage() playThread already started.");
	        }
        }
    }

    void playAudio(byte[] audio) {
        // playing is set before anything else, so startRecording refuses to run while the clip is
        // being written and played. Code 0 is then sent to uiHandler.
        playing = true;
        uiHandler.sendEmptyMessage(0);
        try {
             // Each clip overwrites playbackFile. The stream is flushed and closed before
             // setDataSource, so MediaPlayer reads a complete file.
             FileOutputStream os = new FileOutputStream(playbackFile);
             try {
                 os.write(audio);
                 os.flush();
             } finally {
                 os.close();
             }
        	player = new MediaPlayer();
        	player.setDataSource(playbackFile.getPath());
        	player.prepare();
        	// The completion listener is attached before start so the end of short clips is not
        	// missed.
        	player.setOnCompletionListener(playbackCompletionListener);
        	player.start();
        } catch (Exception e) {
        	AppLog.info(TAG, "XMPPChatActivity.playMessage() failed: " + 
        			StringUtils.nullToEmpty(e.getMessage()));
        	uiHandler.sendEmptyMessage(1);
            playing = false;
            if (audioQueue.size() > 0) {
                audioQueue.remove(0);
            }
            if (player != null) {
                player.release();
            }
        }

	}

	/**
	 * Synchronized on the fragment together with stopRecording, so a start and a stop cannot
	 * interleave. It does nothing while a clip is playing.
	 */
	private synchronized void startRecording() {
        if (playing) {
            return;
        }
        recording = true;
        boolean success = false;
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOnInfoListener(new RecorderInfoListener(this));
        recorder.setOnErrorListener(new RecorderErrorListener(this));

        // MediaRecorder needs its calls in this order: audio source, then output format, then
        // encoder and output file, then prepare and start. Output formats are tried as DEFAULT,
        // then MPEG_4, then THREE_GPP, each only if the previous one threw.
        try {
        	recorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
        	success = true;
        } catch (Exception e) {
        	AppLog.info(TAG, "XMPPChatActivity", e);
        }

        // fall back to other output formats if the previous one was rejected
    	if (!success) {
        	try {
        		recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        		success = true;
        	} catch (Exception e) {
        		AppLog.info(TAG, "", e);
        	}
    	}
    	if (!success) {
	    	try {
	    		recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
	    	} catch (Exception e) {
	    		AppLog.info(TAG, "", e);
	    	}
    	}
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
        recorder.setOutputFile(recordFile.getPath());

        // limit to 30 seconds
        try {
            // Caps the clip at 30000 ms. MediaRecorder reports reaching that limit through the
            // info listener set above.
            recorder.setMaxDuration(30000);
            recorder.prepare();
        	recorder.start();
        	// The start time is set only after start succeeds. stopRecording measures the clip
        	// length from it.
        	recordingStartTime = System.currentTimeMillis();
        	AppLog.info(TAG, " started recorder ");
        	inputField.setHint(R.string.audio_comment_hint_press_to_stop);
        } catch (Exception e) {
            // If prepare or start fails, the flag is cleared and the recorder released, while the
            // input hint stays unchanged.
            recording = false;
            recorder.release();
        	AppLog.info(TAG, " exception recording: " + StringUtils.nullToEmpty(e.getMessage()));
        }
    }

    synchronized void stopRecording() {
        try {
            // stop() can throw when too little audio was captured or the recorder is in the wrong
            // state. Both calls swallow any Throwable so the flag and hint are reset regardless.
            recorder.stop();
        } catch (Throwable t) {}
        try {
            recorder.release();
        } catch (Throwable t) {}
        recording = false;
        inputField.setHint(R.string.audio_comment_hint_press_to_start);
        
        // check length.  if less than two seconds, nix it.
        if ((System.currentTimeMillis() - recordingStartTime) > 2000) {
            sendVoiceFile(recordFile);
        } else {
            AppLog.warning(TAG, "voice comment recording was not long enough.  do not post.");
        }
    }

    void handleReceivedMessage(ChatMessage msg) {
        // The conversation is looked up by the message's deviceId first, then by partnerId if that
        // lookup finds nothing.
        ChatConversation ch = ChatsManager.getInstance().getChat(msg.deviceId);
        if (ch == null && partnerId != null) {
            ch = ChatsManager.getInstance().getChat(partnerId);
        }
        // The three cases are exclusive and checked in order, so a deleted message is never
        // treated as a read receipt even if readDate is set.
        if (msg.deleted) {
        	commentAdapter.deleteMessage(msg.uniqueId, false);
            if (ch != null) {
                ThreadUtil.runAsync(new DeleteMessageRunnable(this, ch, msg));
            }
        } else if (msg.readDate != null) {
            final String uniqueId = commentAdapter.markRead(msg);
        	// Nothing is sent unless markRead returns an id and a conversation exists.
        	if (ch != null && uniqueId != null) {
                ThreadUtil.runAsync(new SaveLastActivityRunnable(this, ch, uniqueId, msg));
        	}
        } else {
        	// The adapter always shows the new message, but SendMessageRunnable runs only when a
        	// conversation was found.
        	commentAdapter.addMessage(msg);
        	AppLog.info(TAG, "addComment() deviceid=" + msg.deviceId + " username=" +
        	        msg.username + " msg=" + msg.text + "  msg.filekey=" + msg.fileKey);
        	if (ch != null) {
        	    ThreadUtil.runAsync(new SendMessageRunnable(this, ch, msg));
        	}
        }
    }

    @Override
    public void sendDeleteComment(String commentId) {
        AppLog.info(TAG, "sendDeleteComment() commentId=" + commentId );
        // Both delete and read-receipt sending run on background runnables, and the method returns
        // immediately.
        ThreadUtil.runAsync(new DeleteCommentRunnable(this, commentId));
    }

    @Override
    public void sendReadComment(final ChatMessage msg) {
        AppLog.info(TAG, "sendReadComment() commentId=" + msg.uniqueId);
        ThreadUtil.runAsync(new SendReadReceiptRunnable(this, msg));
    }

    protected final EditText getInputField() {
        return inputField;
    }

	protected void sendTextMessage() {
		// Html.toHtml keeps spans such as emoticon images as tags. Paragraph, underline and
		// line-break tags are then stripped. The loop removes opening tags that carry attributes
		// by cutting from "<p" to the next ">", so "<p dir=\"ltr\">hi" becomes "hi".
		String comment = Html.toHtml(inputField.getText());
		comment = comment.replace("<p>", "").replace("</p>", "").replace("<u>", "").replace("</u>", "").replace("<br>", "");
		while (comment.contains("<p ")) {
			int startIndex = comment.indexOf("<p");
			String substring = comment.substring(startIndex, comment.indexOf(">", startIndex) + 1);
			comment = comment.replace(substring, "");
		}
		// Empty text, or text typed while offline, stays in the field. Otherwise the field is
		// cleared before the send runs in the background.
		if (!StringUtils.isEmpty(comment) && checkConnected()) {
			inputField.setText("");
			inputField.requestFocus();
			ThreadUtil.runAsync(new SendTextMessageRunnable(this, comment));
		}
	}

    final void sendXmppMessage(ChatConversation ch, String comment, String uniqueId, boolean isVoice, String fileKey, boolean isDelete, long readTime) {
        org.jivesoftware.smack.packet.Message xmppMessage = new org.jivesoftware.smack.packet.Message();
        // Every packet carries the unique id under "i" and the current user's name under
        // "username".
        xmppMessage.setProperty("i", uniqueId);
        xmppMessage.setProperty("username", InstagramManager.getInstance().getCurrentUser(getActivity()).getUsername());
        if (isVoice) {
            // set flag to indicate that this is a voice msg and set body to comment which is base64 encoded audio
            xmppMessage.setProperty("v", "v");
            xmppMessage.setBody(comment);
        } else if (UserStore.getInstance(getActivity()).isEncryptionEnabled()) {
            xmppMessage.setProperty("e", "e");
            xmppMessage.setBody(new String(Base64.encodeBytes(comment.getBytes())));
        } else {
            xmppMessage.setBody(comment);
        }
        if (fileKey != null) {
            xmppMessage.setProperty("vc", fileKey);
        }
        if (isDelete) {
            xmppMessage.setProperty("d", true);
        }
        // A readTime of 0 means "no read receipt". It is sent as a string.
        if (readTime != 0) {
        	xmppMessage.setProperty("r", readTime + "");
        }
        // Only non-voice messages take this path, and only when either flag is on. The Smack
        // packet is used here only as input to MessageUtils.toJson, together with the unencoded
        // text and the own id. A failure is logged rather than thrown.
        if ((CalvorixApp.gcmEnabled  || CalvorixApp.xmppEnabled) && !isVoice) {
        	try {
        	    InstagramManager.getInstance().sendGcmMessage(partnerId, MessageUtils.toJson(xmppMessage, comment, CalvorixApp.instagramId));
        	} catch (Exception e) {
        		AppLog.logException(TAG, "gcm send failed", e);
        	}
        }
    }

    ChatConversation getChatChannel(boolean recreate) {
        ChatConversation ch = ChatsManager.getInstance().getChat(partnerId);
        // A conversation is created only when none exists for partnerId, whatever the value of
        // recreate.
        if ((ch == null || recreate) && ch == null) {
            ChatsManager.getInstance().putChat(partnerId, partnerName, partnerPicUrl);
            // The conversation is read back after putChat so the caller gets the instance held by
            // ChatsManager.
            ch = ChatsManager.getInstance().getChat(partnerId);
        }
        return ch;
    }

    protected final boolean checkConnected() {
        // When offline it shows a toast, logs an analytics event and returns false, and callers
        // then skip sending.
        if (!NetworkUtil.isConnected(getActivity())) {
            showNoConnectionToast();
            Analytics.logEvent("CHAT_NO_XMPP_ON_POST");
            return false;
        }
        return true;
    }

    protected void sendVoiceFile(final File file) {
        if (checkConnected()) {
            // Nothing is sent when offline. Otherwise the file is processed off the calling
            // thread.
            ThreadUtil.runAsync(new SendVoiceMessageRunnable(this, file));
        }
    }

    protected void sendAttachment(final String fileKey) {
        // Unlike text and voice, there is no connectivity check before the photo key is sent.
        ThreadUtil.runAsync(new SendPhotoMessageRunnable(this, fileKey));
    }

    void updatePartnerStatus(boolean installed) {
        AppLog.info(TAG, "XMPPChatActivity.handlePartnerConnected() " + partnerId + "  connected=" + installed);
        titleView.setText(ellipsizedName);
        // The icon shows as on if either the argument or the cached partnerInstalled flag is true.
        partnerStatusIcon.setImageResource(installed || partnerInstalled ? R.drawable.chat_icon_gcm_on : R.drawable.chat_icon_gcm_off);
        titleView.invalidate();
    }

    /**
     * Static, so it needs no fragment instance. If the lookup throws or returns null, a fresh
     * ChatConversation not registered with ChatsManager is used. The returned Vector may be null.
     */
    static Vector<ChatMessage> getCurrentComments(String deviceId, String username, String partnerPicUrl) {
        ChatConversation ch = null;
        try {
            ch = ChatsManager.getInstance().getChat(deviceId);
        } catch (Exception e) {
            AppLog.warning(TAG, "XMPPChatActivity.getCurrentComments() failed; probably no connection..", e);
        }
        if (ch == null) {
            AppLog.info(TAG, "XMPPChatActivity.getCurrentComments() ch is null, no good. Means no connection to xmpp server.");
            ch = new ChatConversation(deviceId, username, partnerPicUrl);
        }
        Vector<ChatMessage> messages = ch.loadMessages(0);
        AppLog.info(TAG, "XMPPChatActivity.getCurrentComments() returning ", messages != null ? messages.size() : 0, " messages from history..");
        return messages;
    }

    void checkPartnerInstalled() {
        ThreadUtil.runAsync(new ChatLoadRunnable(this));
    }

    void updatePartnerInstalled() {
        // The partner counts as installed when ChatsManager-independent GCM registrations for the
        // partner number more than zero. The result is reported to uiHandler as code 14 when
        // installed and 15 when not.
        partnerInstalled = InstagramManager.getInstance().getGcmCount(partnerId) > 0;
        if (!partnerInstalled) {
            AppLog.info(TAG, "addParterToRosterIfNecessary()... Do not add, this user has not installed ih yet: " + partnerName);
            uiHandler.sendEmptyMessage(15);
        } else {
            uiHandler.sendEmptyMessage(14);
        }
    }

    @Override
    public boolean closeTopmostPanel() {
		// Closes one panel per call, in priority order: popup, then voice mode, then attachment
		// panel. Returning false means nothing was open, so the caller can handle back itself.
		if (ChatListPopup.isPopupShowing()) {
			ChatListPopup.dismissCurrent();
		} else if (voiceMode) {
			toggleVoiceRecording();
		} else if (attachmentPanel.isVisible()) {
			attachmentPanel.collapse();
		} else {
			return false;
		}
		return true;
	}

    private void showNoConnectionToast() {
        Toaster.withMessageResId(getActivity(), R.string.no_connection_message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFileSelected(File file) {
        // Each newly selected file starts with a fresh retry count.
        uploadRetries = 0;
        uploadPhoto(file);
    }

    private void uploadPhoto(File file) {
        // Produces names such as "p_123_<random uuid>.jpg", using the own Instagram id.
        uploadFile(file, "p_" + CalvorixApp.instagramId + "_" + UUID.randomUUID().toString() + ".jpg");
    }

    private void retryPhotoUpload() {
        if (getActivity() != null) {
            // Starting from 0, the first two calls retry with the counter moving to 1 and then 2.
            // The third call sees 2 and shows the failure toast instead.
            if (uploadRetries++ == 2) {
                Toaster.withMessageResId(getActivity(), R.string.unable_to_upload_file_message, Toast.LENGTH_LONG).show();
            } else {
                // A retry uploads the file returned by the activity's getPhotoFile, not the file
                // first passed to uploadPhoto.
                uploadPhoto(((XMPPChatActivity)getActivity()).getPhotoFile());
            }
        }
    }

    private void uploadFile(File file, String name) {
    	PicPostCallback postUpload = new PicPostCallback(this);
        // PicPostCallback receives the upload result. The target folder comes from
        // getUploadFolder, which subclasses can override.
        new PhotoUploadTask(getActivity(), postUpload, file, name).upload(getUploadFolder());
    }

    protected String getUploadFolder() {
        return "ih.usr";
    }

    @Override
    public void setTranscriptMode(final int mode) {
        commentList.setTranscriptMode(mode);
    }

    void toggleVoiceRecording() {
        if (!voiceMode) {
            // Voice mode is entered only after the billing check passes. It swaps the input areas
            // and starts recording at once. If startRecording returns early because a clip is
            // playing, voiceMode stays true with no recording running.
            if (checkRecordPermission()) {
            	rootView.findViewById(R.id.inputAreaKeyboard).setVisibility(View.GONE);
            	rootView.findViewById(R.id.inputAreaVoice).setVisibility(View.VISIBLE);
                voiceMode = true;
                startRecording();
            }
        } else {
        	rootView.findViewById(R.id.inputAreaKeyboard).setVisibility(View.VISIBLE);
        	rootView.findViewById(R.id.inputAreaVoice).setVisibility(View.GONE);
            voiceMode = false;
            // Leaving voice mode stops an active recording, which sends the clip if it is longer
            // than two seconds.
            if (recording) {
                stopRecording();
            }
        }
    }

    @Override
    public void scrollToLastMessage() {
        final int lastPosition = commentAdapter.getLastPosition();
        // An offset of 0 puts the last message's row at the top edge of the list.
        commentList.setSelectionFromTop(lastPosition, 0);
        // The scroll mode is set 10 ms later so it runs after the list has applied the new
        // selection.
        commentList.postDelayed(new TranscriptScrollRunnable(this), 10);
    }

    void showPhotoUploadFailed() {
        Toaster.withMessageText(getActivity(), getString(R.string.upload_photo_failed_message,0), 
                Toast.LENGTH_SHORT).show();
    }

    void openPhotoPicker(final boolean useCamera) {
        // Without an external cache directory, a dialog is shown and its listener keeps useCamera.
        // Otherwise the host, which must be a BaseChatActivity, opens the camera or the picker.
        if (!CacheDirectoryUtil.hasExternalCacheDir(getActivity())) {
            Analytics.logEvent("NO_EXTERNAL_CACHE_DIR_FOR_PHOTO");
            MessageDialog dialog = new MessageDialog();
            dialog.setListener(new DialogChoiceListener(this, useCamera));
            dialog.show(getActivity(), R.string.title_photos_dont_seem_to_be_working, R.string.message_photos_dont_seem_to_be_working);
        } else {
            if (useCamera) {
                ((BaseChatActivity)getActivity()).showCamera();
            } else {
                ((BaseChatActivity)getActivity()).showPhotoPicker();
            }
        }
    }

	@Override
	public void onPanelShown() {
		// The toggle shows the mood icon while the panel is shown and the keyboard icon once it is
		// hidden.
		emoticonToggle.setImageResource(R.drawable.ic_popup_mood);
	}

	@Override
	public void onPanelHidden() {
		emoticonToggle.setImageResource(R.drawable.ic_popup_keyboard);
	}

	@Override
	public void deleteBackward() {
		// Only a key-down event is dispatched, acting as one backspace press in the input field.
		inputField.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
	}

	@Override
	public String getTitle() {
		// The title is the partner id, not the display name.
		return partnerId;
	}
}
