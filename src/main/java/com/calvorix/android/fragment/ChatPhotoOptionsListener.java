/*
 * Handles a pick in the photo attachment dialog. Attach photo opens the picker with false and
 * capture photo opens it with true, and each first needs checkConnected to pass.
 */
package com.calvorix.android.fragment;

import android.content.DialogInterface;

import com.calvorix.android.R;
import com.calvorix.android.util.Analytics;

class ChatPhotoOptionsListener implements DialogInterface.OnClickListener {
   final ChatFragment owner;
   final CharSequence[] options;

   ChatPhotoOptionsListener(ChatFragment owner, CharSequence[] options) {
      this.owner = owner;
      this.options = options;
   }

   public void onClick(DialogInterface dialog, int which) {
      if(this.options[which] == this.owner.getString(R.string.attach_photo)) {
         if(this.owner.checkConnected()) {
            Analytics.logEvent("SEND_PHOTO_SELECTED");
            this.owner.openPhotoPicker(false);
         }
      } else if(this.options[which] == this.owner.getString(R.string.action_capture_photo) && this.owner.checkConnected()) {
         Analytics.logEvent("CAPTURE_AND_SEND_SELECTED");
         this.owner.openPhotoPicker(true);
      }

   }
}
