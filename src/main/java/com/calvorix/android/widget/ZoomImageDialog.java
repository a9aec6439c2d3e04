package com.calvorix.android.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;

import com.calvorix.android.view.ZoomableImageView;

/**
 * Full-screen zoomable picture; a tap or Back closes it.
 */
public class ZoomImageDialog extends Dialog implements ActionCallback {

  private ZoomImageDialog(Context context, String url) {
    super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    ZoomableImageView imageView = new ZoomableImageView(context);
    imageView.setOnImageTouchedListener(this);
    setContentView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT));
    imageView.setImageUrl(url);
  }

  public static void showZoomableImage(Context context, String url) {
    new ZoomImageDialog(context, url).show();
  }

  @Override
  public void onDone() {
    dismiss();
  }
}
