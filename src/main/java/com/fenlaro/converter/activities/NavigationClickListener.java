/*
 * Opens the activity's navigation drawer from the left when the toolbar navigation icon is
 * clicked.
 */
package com.fenlaro.converter.activities;

import android.view.Gravity;
import android.view.View;

class NavigationClickListener implements View.OnClickListener {

  final MainActivity activity;

  NavigationClickListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.drawerLayout.openDrawer(Gravity.LEFT);
  }
}
