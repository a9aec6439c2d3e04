/*
 * Launches the app under Robolectric on a 360x640 dp xhdpi screen and records what it shows. It
 * binds the billing service, resolves the package's launcher activity from the manifest and builds
 * it up to resumed, then runs the main looper with real sleeps so background work can post back.
 * Shown dialogs holding a sign-in WebView get their page-start and progress callbacks replayed by
 * hand. Finally it prints the view tree of the activity and of each shown dialog and draws them
 * into target/launch.png.
 */
package com.calvorix.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;


import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start (not a test; run with -Dtest=LaunchApp and the stand-in servers up): plays the device,
 * binds the store stand-in, starts the manifest's launcher activity, runs the looper a while,
 * prints the view tree and writes target/launch.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        // Registered before the activity is built so that a billing bind made while it starts can
        // be answered.
        SignedInMain.bindStore();

        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        // Takes the first match; throws if the manifest declares no launcher activity for this
        // package.
        String name = found.get(0).activityInfo.name;
        System.out.println("launcher activity: " + name);
        main.setClassName(RuntimeEnvironment.getApplication(), name);
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), main).setup().get();

        // 100 rounds of a 50 ms sleep plus a looper idle give background threads about 5 s of
        // wall-clock time to deliver results.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // A device's WebView starts loading its page and tells the app; Robolectric's loads and draws nothing.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Hidden dialogs and those without that view give null and are skipped.
            WebView web = dialog.isShowing() ? (WebView) dialog.findViewById(R.id.oauth_webview) : null;
            if (web != null && shadowOf(web).getLastLoadedUrl() != null) {
                System.out.println("sign-in page: " + shadowOf(web).getLastLoadedUrl());
                shadowOf(web).getWebViewClient().onPageStarted(web, shadowOf(web).getLastLoadedUrl(), null);
                // Reports 30% progress, as a device would partway through loading.
                shadowOf(web).getWebChromeClient().onProgressChanged(web, 30);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();

        View decor = activity.getWindow().getDecorView();
        System.out.println("== activity " + activity.getClass().getName());
        print(decor, "");
        // The bitmap has the activity decor's size; dialogs are drawn on top of it.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (!dialog.isShowing()) {
                continue;
            }
            View dialogDecor = dialog.getWindow().getDecorView();
            System.out.println("== dialog " + dialog.getClass().getName());
            print(dialogDecor, "");
            canvas.save();
            // Centres each dialog: a 300-pixel-wide dialog on the 720-pixel-wide decor is shifted
            // right by (720 - 300) / 2 = 210.
            canvas.translate((decor.getWidth() - dialogDecor.getWidth()) / 2f, (decor.getHeight() - dialogDecor.getHeight()) / 2f);
            dialogDecor.draw(canvas);
            canvas.restore();
        }
        File png = new File("target/launch.png");
        // Creates target/ when it is missing so the file can be opened.
        png.getParentFile().mkdirs();
        OutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("wrote " + png.getAbsolutePath());
    }

    private static void print(View view, String indent) {
        String id = "";
        // Views without an id print none; an id with no resource entry falls back to its number.
        if (view.getId() != View.NO_ID) {
            try {
                id = " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (Exception e) {
                id = " #" + view.getId();
            }
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // One line per view: class, id, quoted text for TextViews, position and size within the
        // parent, and visibility when not visible.
        System.out.println(indent + view.getClass().getSimpleName() + id + text + " [" + view.getLeft() + ","
                + view.getTop() + " " + view.getWidth() + "x" + view.getHeight() + "]"
                + (view.getVisibility() == View.VISIBLE ? "" : view.getVisibility() == View.GONE ? " GONE" : " INVISIBLE"));
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
