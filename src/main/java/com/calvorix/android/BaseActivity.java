/*
 * Base for app activities that checks Google Play services on create and again on every resume.
 * Push registration on create runs only when a saved Instagram id loads and the check passes. A
 * failed check either shows the library's recovery dialog or logs an analytics event.
 */
package com.calvorix.android;

import android.os.Bundle;

import com.google.android.gms.common.GooglePlayServicesUtil;
import com.calvorix.android.instagram.InstagramManager;
import com.calvorix.android.util.Analytics;
import com.calvorix.android.util.AppLog;

public abstract class BaseActivity extends android.support.v4.app.FragmentActivity
{
  private static final String TAG = BaseActivity.class.getSimpleName();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    AppLog.registerTag(TAG);
    if (!InstagramManager.loadInstagramId(getApplicationContext()))
    {
      AppLog.info(TAG, "not signed in; skip cloud messaging registration");
    }
    else if (checkPlayServices())
    {
      PushRegistrar.registerIfNecessary(this);
    }
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    checkPlayServices();
  }

  /**
   * Returns true only for a zero status. That case also sets the app-wide Play services and GCM
   * flags, and nothing here sets them back to false.
   */
  private boolean checkPlayServices()
  {
    boolean available = false;
    int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
    if (resultCode != 0)
    {
      if (GooglePlayServicesUtil.isUserRecoverableError(resultCode))
      {
        GooglePlayServicesUtil.getErrorDialog(resultCode, this, 9000).show();
      }
      else
      {
        AppLog.info(TAG, "This device does not have google play services support, so cannot do gcm.  Too bad.");
        Analytics.logEvent("NO_GOOGLE_PLAY_SERVICES");
      }
    }
    else
    {
      CalvorixApp.hasPlayServices = CalvorixApp.isGcmSupported = true;
      available = true;
    }

    return available;
  }
}
