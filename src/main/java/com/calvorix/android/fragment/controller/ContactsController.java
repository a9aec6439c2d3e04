/*
 * Connects ContactsModel to ContactsFragmentView: onAttach registers as the model's listener and
 * pushes the current contacts at once, onContactsChanged forwards each later list, and pauseModel,
 * onDestroy and onDetach unregister.
 */
package com.calvorix.android.fragment.controller;

import android.app.Activity;

import com.calvorix.android.domain.User;
import com.calvorix.android.fragment.contacts.ContactsFragmentView;
import com.calvorix.android.fragment.follows.ContactsModel;

import java.util.List;

/**
 * Shows the model's contacts in the view while the screen is in front.
 */
public class ContactsController implements ContactsModel.ContactsListener {
  private final ContactsModel model;
  private ContactsFragmentView view;

  public ContactsController(ContactsModel model, ContactsFragmentView view) {
    this.model = model;
    this.view = view;
  }

  public void onAttach(Activity activity) {
    model.setListener(this);
    // Shows the cached list right away instead of waiting for the next model change.
    onContactsChanged(model.getUsers());
  }

  public void pauseModel() {
    model.setListener(null);
  }

  public void onDestroy() {
    model.setListener(null);
  }

  public void onDetach() {
    model.setListener(null);
    view = null;
  }

  @Override
  public void onContactsChanged(List<User> users) {
    // The view is null after onDetach, so a call arriving then is ignored.
    if (view != null) {
      view.showUsers(users);
    }
  }
}
