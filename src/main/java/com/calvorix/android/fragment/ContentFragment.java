package com.calvorix.android.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calvorix.android.chat.ChatListPopup;
import com.calvorix.android.fragment.contacts.ContactsFragmentView;
import com.calvorix.android.fragment.controller.ContactsController;
import com.calvorix.android.fragment.follows.ContactsModel;
import com.calvorix.android.util.AppLog;

/**
 * Fragment shell for the contacts screen; the model, view and controller hold the logic.
 */
public class ContentFragment extends BaseFragment
{
    private static final String TAG = ContentFragment.class.getSimpleName();
    /**
     * Set when a view is created and cleared in onDestroy; it refers to at most one live fragment.
     */
    private static ContentFragment instance;
    private ContactsFragmentView contentView;
    private ContactsModel sessionHelper;
    private ContactsController contentDelegate;

    public ContentFragment()
    {

    }

    public static ContentFragment newInstance()
    {
        AppLog.registerTag(TAG);
        AppLog.info(TAG, new Object[]{"new fragment instance: ", TAG});
        return new ContentFragment();
    }

    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The model is a shared singleton and is initialised against the current activity each
        // time onCreate runs.
        this.sessionHelper = ContactsModel.getInstance();
        this.sessionHelper.init(getActivity());
        AppLog.registerTag(TAG);
        AppLog.info(TAG, new Object[]{"morgan onCreate()"});
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        this.contentView = new ContactsFragmentView(getActivity(), inflater, container, savedInstanceState);
        this.contentDelegate = new ContactsController(this.sessionHelper, this.contentView);
        // onDestroy is called on the controller just after it is built, before the model's
        // onCreate runs.
        this.contentDelegate.onDestroy();
        AppLog.info(TAG, new Object[]{"morgan onCreateView(A)"});
        this.sessionHelper.onCreate();
        AppLog.info(TAG, new Object[]{"morgan onCreateView(B)"});
        instance = this;
        return this.contentView.getRootView();
    }


    public void onResume()
    {
        super.onResume();
        // The guards cover onResume or onPause running when no view, and so no controller, was
        // ever created.
        if (this.contentDelegate != null) {
            this.contentDelegate.onAttach(getActivity());
        }
    }

    public void onPause()
    {
        super.onPause();
        if (this.contentDelegate != null) {
            this.contentDelegate.pauseModel();
        }
    }

    public void onDestroyView()
    {
        // An open chat popup is dismissed before the view goes, so it is not left over a removed
        // view.
        if (ChatListPopup.isPopupShowing()) {
            ChatListPopup.dismissCurrent();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy()
    {
        // Teardown order is view, controller, then model; every step is null-guarded in case
        // onCreateView never ran.
        super.onDestroy();
        if (this.contentView != null) {
            this.contentView.destroy();
        }
        if (this.contentDelegate != null) {
            this.contentDelegate.onDetach();
        }
        if (this.sessionHelper != null) {
            this.sessionHelper.onDestroy();
        }
        instance = null;
    }

}
