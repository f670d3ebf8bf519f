package com.fenlaro.converter.activities;

import android.view.View;

import com.google.android.gms.ads.AdListener;

/**
 * Keeps the ad view hidden until the ad listener's onAdLoaded() callback fires, then shows it.
 */
class AdVisibilityListener extends AdListener {

  final MainActivity activity;

  AdVisibilityListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onAdLoaded() {
    activity.adView.setVisibility(View.VISIBLE);
  }
}
