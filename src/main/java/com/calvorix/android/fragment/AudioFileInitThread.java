package com.calvorix.android.fragment;

import com.calvorix.android.imagecache.CacheDirectoryUtil;

import java.io.File;

/**
 * Builds the audio file paths under the cache directory, for example "<cache>/audio_in.dat". No
 * files are created here.
 */
class AudioFileInitThread extends Thread {
   final ChatFragment owner;

   AudioFileInitThread(ChatFragment owner) {
      this.owner = owner;
   }

   public void run() {
      File cacheDir = CacheDirectoryUtil.getCacheDirectory(this.owner.getActivity());
      StringBuilder inPath = new StringBuilder();
      inPath.append(cacheDir.getPath()).append("/audio_in.dat");
      this.owner.recordFile = new File(inPath.toString());
      StringBuilder outPath = new StringBuilder();
      outPath.append(CacheDirectoryUtil.getCacheDirectory(this.owner.getActivity()).getPath()).append("/audio_out.dat");
      this.owner.playbackFile = new File(outPath.toString());
   }
}
