/*
 * Decides from Firebase Remote Config whether this app must be updated and, if so, hands the store
 * link to a listener. Callers start with with(context), optionally set the listener, then call
 * check(). check() builds the checker and runs the check at once. The check reads the values
 * currently active in Remote Config and starts no fetch itself.
 */
package com.belberex.common.utilities;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class ForceUpdateChecker {

    private static final String TAG = "ForceUpdateChecker";



  /**
   * Parameter names looked up in Remote Config. A key that is not configured yields false or an
   * empty string, so no update is reported for it.
   */
  private static final String KEY_UPDATE_REQUIRED = "force_update_required";
  private static final String KEY_CURRENT_VERSION = "force_update_current_version";
  private static final String KEY_UPDATE_URL = "force_update_store_url";

  private final Context context;
  private final OnUpdateNeededListener onUpdateNeededListener;

    public static com.belberex.common.utilities.ForceUpdateChecker.Builder with(@NonNull Context context) {
    return new Builder(context);
  }

  public static class Builder {

    private final Context context;
    private OnUpdateNeededListener onUpdateNeededListener;

      Builder(Context context) {
      this.context = context;
    }

    public Builder onUpdateNeeded(OnUpdateNeededListener onUpdateNeededListener) {
      this.onUpdateNeededListener = onUpdateNeededListener;
      return this;
    }

      /**
       * Only builds the checker; no check runs until check() is called.
       */
      com.belberex.common.utilities.ForceUpdateChecker build() {
      return new com.belberex.common.utilities.ForceUpdateChecker(context, onUpdateNeededListener);
    }

      /**
       * Runs the check synchronously before returning the checker.
       */
      public com.belberex.common.utilities.ForceUpdateChecker check() {
      com.belberex.common.utilities.ForceUpdateChecker forceUpdateChecker = build();
      forceUpdateChecker.check();

      return forceUpdateChecker;
    }
  }

    private ForceUpdateChecker(@NonNull Context context,
                               OnUpdateNeededListener onUpdateNeededListener) {
    this.context = context;
    this.onUpdateNeededListener = onUpdateNeededListener;
  }

  private void check() {
      FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
      Log.e("CkeckStatus","\tKEY_UPDATE_REQUIRED = " + com.belberex.common.utilities.ForceUpdateChecker.KEY_UPDATE_REQUIRED);
      Log.e("CkeckStatus","\tKEY_CURRENT_VERSION = " + com.belberex.common.utilities.ForceUpdateChecker.KEY_CURRENT_VERSION);
      Log.e("CkeckStatus","\tKEY_CURRENT_URL = " + com.belberex.common.utilities.ForceUpdateChecker.KEY_UPDATE_URL);

      if (remoteConfig.getBoolean(com.belberex.common.utilities.ForceUpdateChecker.KEY_UPDATE_REQUIRED)) {
          String currentVer = remoteConfig.getString(com.belberex.common.utilities.ForceUpdateChecker.KEY_CURRENT_VERSION);
          String currAppVer = getAppVersion(context);
          String appUrl = remoteConfig.getString(KEY_UPDATE_URL);
          // Uses plain string equality, not ordering: a remote "1.10" against an app "1.9"
          // triggers, and so does an older remote value. If the app version could not be read, ""
          // differs from any non-empty remote version.
          if (!TextUtils.equals(currentVer, currAppVer)) {
              // Without a listener, a needed update is ignored silently.
              if (onUpdateNeededListener != null) {
                  onUpdateNeededListener.onUpdateNeeded(appUrl);
              }
          }
      }
  }

  /**
   * Returns versionName with every letter and hyphen removed, so "2.3.1-beta" becomes "2.3.1".
   * Returns "" when the package cannot be found.
   */
  private String getAppVersion(Context context) {
    String result = "";

    try {
      result = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
      result = result.replaceAll("[a-zA-Z]|-", "");
    } catch (PackageManager.NameNotFoundException e) {
       Log.e(TAG, e.getMessage());
    }

    return result;
  }

  public interface OnUpdateNeededListener {
    void onUpdateNeeded(String updateUrl);
  }
}
