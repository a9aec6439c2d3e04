/*
 * Runs the contacts screen by wiring the shared ContactsModel singleton to a ContactsFragmentView
 * through a ContactsController. onCreate fetches the model and initialises it with the activity.
 * onCreateView builds a fresh view and controller each time, starts the model and records this
 * fragment in the static instance field. Resume and pause are forwarded to the controller.
 * onDestroy tears down the view, controller and model and clears the static reference.
 */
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

public class ContactsFragment extends BaseFragment
{
    private static final String TAG = ContactsFragment.class.getSimpleName();
    /**
     * Holds the fragment whose view was created most recently; cleared in onDestroy.
     */
    private static ContactsFragment instance;
    private ContactsFragmentView contentView;
    private ContactsModel model;
    private ContactsController controller;

    public ContactsFragment()
    {

    }

    public static ContactsFragment newInstance()
    {
        AppLog.registerTag(TAG);
        AppLog.info(TAG, "new fragment instance: ", TAG);
        return new ContactsFragment();
    }

    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The model is a singleton, so every instance of this fragment works on the same data.
        this.model = ContactsModel.getInstance();
        this.model.init(getActivity());
        AppLog.registerTag(TAG);
        AppLog.info(TAG, "morgan onCreate()");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        this.contentView = new ContactsFragmentView(getActivity(), inflater, container, savedInstanceState);
        this.controller = new ContactsController(this.model, this.contentView);
        this.controller.onDestroy();
        AppLog.info(TAG, "morgan onCreateView(A)");
        this.model.onCreate();
        AppLog.info(TAG, "morgan onCreateView(B)");
        instance = this;
        return this.contentView.getRootView();
    }


    public void onResume()
    {
        super.onResume();
        // controller is only set in onCreateView, so these checks cover a fragment whose view was
        // never created.
        if (this.controller != null) {
            this.controller.onAttach(getActivity());
        }
    }

    public void onPause()
    {
        super.onPause();
        if (this.controller != null) {
            this.controller.pauseModel();
        }
    }

    public void onDestroyView()
    {
        // A chat-list popup that is still showing is dismissed before the view is torn down.
        if (ChatListPopup.isPopupShowing()) {
            ChatListPopup.dismissCurrent();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // The view, controller and model are torn down in that order, each behind a null check
        // because onCreate or onCreateView may not have run.
        if (this.contentView != null) {
            this.contentView.destroy();
        }
        if (this.controller != null) {
            this.controller.onDetach();
        }
        if (this.model != null) {
            this.model.onDestroy();
        }
        instance = null;
    }

}
