package com.calvorix.android.fragment.follows;

/**
 * Hands the contacts to the model's listener on the UI thread.
 */
class ContactsNotifyTask implements Runnable {
  final ContactsModel model;

  ContactsNotifyTask(ContactsModel model) {
    this.model = model;
  }

  @Override
  public void run() {
    // Runs on the UI thread, so listeners get their copy of the contacts there.
    model.deliver();
  }
}
