// Stand-in for the ads SDK's AdView, not a rebuilt ad service: a plain banner-sized view whose
// loadAd reports a blank ad loaded to its listener at once. No network.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
  private AdListener listener;

  public AdView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setAdListener(AdListener listener) {
    this.listener = listener;
  }

  /**
   * Calls back at once with no network, unlike the real asynchronous load.
   */
  public void loadAd(AdRequest request) {
    listener.onAdLoaded();
  }

  public void pause() {
  }

  public void resume() {
  }
}
