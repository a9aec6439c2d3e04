/*
 * Photo selection for chat screens goes through two routes: showPhotoPicker starts a gallery pick
 * (request 1) and showCamera a capture into photoFile (request 2). A gallery result is copied into
 * photoFile by a background PhotoPreProcessTask, which then signals preProcessHandler. A camera
 * result goes straight to onPhotoReady, which shows a progress dialog and runs PhotoProcessTask
 * off the UI thread to shrink the file in place. photoFile has to be set before either route runs,
 * since both read or write it.
 */
package com.calvorix.android.chat;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;

import com.calvorix.android.BaseActivity;
import com.calvorix.android.util.AppLog;
import com.calvorix.android.util.FileUtils;
import com.calvorix.android.util.ThreadUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Chat activity base that picks a photo from the gallery or the camera, copies it to the temp
 * photo file, scales it down and hands the file to onFileSelected.
 */
public abstract class BaseChatActivity extends BaseActivity {
    static final String TAG = BaseChatActivity.class.getSimpleName();
    static String tempPicPath;
    Context context;
    File photoFile;
    Handler preProcessHandler = new PhotoResultHandler(this);
    Handler processHandler = new PhotoDoneHandler(this);
    private ProgressDialog progress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLog.registerTag(TAG);
        context = this;
        ThreadUtil.runAsync(new TempPicPathTask(this));
    }

    public void onFileSelected(File file) {
    }

    public File getPhotoFile() {
        return photoFile;
    }

    public void showPhotoPicker() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // Request code 1 marks a gallery pick; onActivityResult tells it apart from 2, the camera.
        startActivityForResult(intent, 1);
    }

    public void showCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full image into photoFile, so its result needs no copy and
        // onActivityResult sends code 2 straight to onPhotoReady.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
        startActivityForResult(intent, 2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A gallery result without an intent has no URI to copy and falls through to super.
        if (resultCode == Activity.RESULT_OK && requestCode == 1 && data != null) {
            showProgress();
            ThreadUtil.runAsync(new PhotoPreProcessTask(this, data.getData()));
        } else if (resultCode == Activity.RESULT_OK && requestCode == 2) {
            onPhotoReady();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Copies the picked image into photoFile; what 0 to preProcessHandler then starts processing.
     */
    void preProcessPhoto(Uri uri) throws Exception {
        // Overwrites photoFile with the picked content; this runs on a worker thread.
        FileUtils.copy(getContentResolver().openInputStream(uri), new FileOutputStream(photoFile));
        preProcessHandler.sendEmptyMessage(0);
    }

    void onPhotoReady() {
        showProgress();
        ThreadUtil.runAsync(new PhotoProcessTask(this));
    }

    /**
     * Scales photoFile down to at most 1024 px on its longer side and writes it back as JPEG.
     */
    void processPhoto() throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The bounds-only decode fills outWidth and outHeight without allocating pixels; on an
        // unreadable file both are -1.
        BitmapFactory.decodeFile(photoFile.getPath(), options);
        options.inSampleSize = 1;
        // Doubles the sample size until the longer side fits: a 4000x3000 photo gives 4000, then
        // 2000, then 1000, so inSampleSize is 4 and about 1000x750 is decoded. With -1 sizes the
        // loop never runs and the real decode returns null.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 1024) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(photoFile.getPath(), options);
        if (bitmap == null) {
            throw new Exception("Cannot decode photo");
        }
        // Writes over the same file that was just decoded, so photoFile ends up holding the scaled
        // JPEG.
        OutputStream out = new FileOutputStream(photoFile);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        } finally {
            out.close();
            // Recycled in finally so the pixel memory is freed even when writing fails.
            bitmap.recycle();
        }
    }

    private void showProgress() {
        // Dismisses any dialog still open, so only one progress dialog exists at a time.
        dismissProgress();
        progress = ProgressDialog.show(this, null, null, true, true, new NoOpCancelListener(this));
    }

    void dismissProgress() {
        if (progress != null) {
            // Dismissing can throw once the window is gone; the error is ignored and the reference
            // is cleared either way.
            try {
                progress.dismiss();
            } catch (Exception ex) {
                // ignore
            }
            progress = null;
        }
    }
}
