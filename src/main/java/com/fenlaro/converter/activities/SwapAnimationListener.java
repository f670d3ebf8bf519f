/*
 * Finishes a unit swap when the spinner animation ends: it exchanges the activity's spinner
 * references, rereads both selected units, reconverts and clears the animating flag. Start, cancel
 * and repeat events are ignored.
 */
package com.fenlaro.converter.activities;

import android.animation.Animator;
import android.widget.Spinner;

import com.fenlaro.converter.data.Unit;

class SwapAnimationListener implements Animator.AnimatorListener {

  final MainActivity activity;

  SwapAnimationListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onAnimationStart(Animator animation) {
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    Spinner temp = activity.unitInSpinner;
    activity.unitInSpinner = activity.unitOutSpinner;
    activity.unitOutSpinner = temp;
    // E.g. with metre shown in the input spinner and foot in the output spinner, unitIn becomes
    // foot and unitOut metre.
    activity.unitIn = (Unit) activity.unitInSpinner.getSelectedItem();
    activity.unitOut = (Unit) activity.unitOutSpinner.getSelectedItem();
    activity.convert();
    activity.animating = false;
  }

  @Override
  public void onAnimationCancel(Animator animation) {
  }

  @Override
  public void onAnimationRepeat(Animator animation) {
  }
}
