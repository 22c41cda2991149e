// Stand-in for the ViewAnimator library's fluent ViewAnimator: own code with only the calls the app
// makes (animate(view).dp().translationX(from, to).decelerate().duration(ms).start()), built on
// ObjectAnimator and AnimatorSet. The real library is not served by the Maven repository this build
// uses.
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

public class ViewAnimator {
    private final View view;
    private final List<Animator> animators = new ArrayList<Animator>();
    private boolean valuesInDp = false;
    private boolean decelerate = false;
    private long duration = 300;

    private ViewAnimator(View view) {
        this.view = view;
    }

    public static ViewAnimator animate(View view) {
        return new ViewAnimator(view);
    }

    /** The values given after this call are in dp and are turned into pixels. */
    public ViewAnimator dp() {
        valuesInDp = true;
        return this;
    }

    public ViewAnimator translationX(float... values) {
        animators.add(ObjectAnimator.ofFloat(view, View.TRANSLATION_X, toPixels(values)));
        return this;
    }

    public ViewAnimator decelerate() {
        decelerate = true;
        return this;
    }

    public ViewAnimator duration(long milliseconds) {
        duration = milliseconds;
        return this;
    }

    public ViewAnimator start() {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        set.setDuration(duration);
        if (decelerate) {
            set.setInterpolator(new DecelerateInterpolator());
        }
        set.start();
        return this;
    }

    private float[] toPixels(float[] values) {
        float[] result = values.clone();
        if (valuesInDp) {
            float density = view.getResources().getDisplayMetrics().density;
            for (int i = 0; i < result.length; i++) {
                result[i] = result[i] * density;
            }
        }
        return result;
    }
}
