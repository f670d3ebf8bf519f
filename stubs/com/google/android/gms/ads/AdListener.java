// Stand-in for the ads SDK's AdListener: onAdLoaded() is the callback that an ad has loaded.
package com.google.android.gms.ads;

public abstract class AdListener {
  /**
   * Only this callback here, unlike the real class.
   */
  public void onAdLoaded() {
  }
}
