/*
 * Runs on its own thread to point the chat fragment's record and playback files at audio_in.dat
 * and audio_out.dat inside the app's cache directory.
 */
package com.calvorix.android.fragment;

import com.calvorix.android.imagecache.CacheDirectoryUtil;

import java.io.File;

class AudioFileInitThread extends Thread {
   final ChatFragment owner;

   AudioFileInitThread(ChatFragment owner) {
      this.owner = owner;
   }

   public void run() {
      File cacheDir = CacheDirectoryUtil.getCacheDirectory(this.owner.getActivity());
      // Both fields are set only when run() executes, so they stay unassigned until this thread
      // has finished.
      this.owner.recordFile = new File(cacheDir.getPath() + "/audio_in.dat");
      this.owner.playbackFile = new File(CacheDirectoryUtil.getCacheDirectory(this.owner.getActivity()).getPath() + "/audio_out.dat");
   }
}
