/*
 * Builds, but does not start, a 300 ms ease-in-out animation that moves one view's Y to the
 * reference view's Y as it stands when the animator is created.
 */
package com.fenlaro.converter;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

public class YAnimatorFactory {
    public static ObjectAnimator createYAnimator(View toAnimate, View reference) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(toAnimate, "Y", reference.getY());
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(300L);

        return animator;
    }
}
