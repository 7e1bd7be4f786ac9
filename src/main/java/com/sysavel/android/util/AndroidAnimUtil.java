/*
 * Shows and hides a View with a circular reveal animation centred on a point, and below API 21
 * falls back to a plain visibility change. Each show overload fills in defaults and ends in the
 * six-argument show, and each hide overload ends in the six-argument hide. The defaults are 300
 * ms, a radius of 0, the view's centre and no listener. Those two methods post their work to the
 * view so the reveal is built from laid-out sizes. show makes the view VISIBLE and grows the
 * circle out to the farthest corner, while hide shrinks it from that corner and sets INVISIBLE
 * only when the animation ends.
 */
package com.sysavel.android.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.ViewAnimationUtils;

/**
 * 有关Android Animation的工具
 */
public final class AndroidAnimUtil {

    /**
     * Default duration in milliseconds, passed on by the overloads that take no duration.
     */
    public static final int DURATION = 300;

    public static void show(View view, Listener listener) {
        show(view, DURATION, listener);
    }

    public static void show(View view) {
        show(view, DURATION, null);
    }

    public static void show(final View view, final long durationMills, final Listener listener) {
        show(view, 0, durationMills, listener);
    }

    public static void show(final View view, final long durationMills) {
        show(view, 0, durationMills, null);
    }

    /**
     * The size is read inside a posted Runnable because before layout getWidth and getHeight can
     * still be 0, which would put the centre at (0, 0); a 300x200 view gets its centre at (150,
     * 100).
     */
    public static void show(final View view, final float startRadius, final long durationMills, final Listener listener) {
        view.post(new Runnable() {
            @Override
            public void run() {
                int width = view.getWidth();
                int height = view.getHeight();
                show(view, width / 2, height / 2, startRadius, durationMills, listener);
            }
        });
    }

    public static void show(final View view, final float startRadius, final long durationMills) {
        show(view, startRadius, durationMills, null);
    }

    public static void show(final View view, final int x, final int y, final float startRadius, final long durationMills) {
        show(view, x, y, startRadius, durationMills, null);
    }

    /**
     * Below Lollipop the view is shown at once and the listener is called synchronously before
     * this returns; otherwise everything runs later on the UI thread and the listener fires only
     * after the animation ends.
     */
    public static void show(final View view, final int x, final int y, final float startRadius, final long durationMills, final Listener listener) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            view.setVisibility(View.VISIBLE);
            if (listener != null) {
                listener.onAnimationEnd();
            }
        } else {
            view.post(new Runnable() {
                @Override
                public void run() {
                    // The view must be visible before the animator starts so the growing circle
                    // uncovers it; with startRadius 0 the first frame clips it to nothing, so
                    // there is no flash of the full view.
                    view.setVisibility(View.VISIBLE);
                    int width = view.getMeasuredWidth();
                    int height = view.getMeasuredHeight();
                    // End radius is the distance from (x, y) to the farthest corner.
                    // From (150, 100) in a 300x200 view this is ceil(hypot(150, 100)) = 181.
                    int endRadius = (int) Math.ceil(Math.hypot(Math.max(x, width - x), Math.max(y, height - y)));
                    Animator animator = circularReveal(view, x, y, startRadius, endRadius, durationMills);
                    animator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (listener != null) {
                                listener.onAnimationEnd();
                            }
                        }
                    });
                    animator.start();
                }
            });
        }
    }

    public static void hide(final View view) {
        hide(view, DURATION);
    }

    public static void hide(final View view, final long durationMills) {
        hide(view, 0, durationMills);
    }

    /**
     * Same deferral as the centred show; through hide(view, durationMills) the end radius is 0, so
     * the circle shrinks to a point at the centre.
     */
    public static void hide(final View view, final float endRadius, final long durationMills) {
        view.post(new Runnable() {
            @Override
            public void run() {
                int width = view.getWidth();
                int height = view.getHeight();
                hide(view, width / 2, height / 2, endRadius, durationMills);
            }
        });
    }

    public static void hide(final View view, final int x, final int y, final float endRadius, final long durationMills) {
        hide(view, x, y, endRadius, durationMills, null);
    }

    /**
     * Below Lollipop the view is hidden at once and the listener is called synchronously; on newer
     * versions it stays visible until the reveal finishes.
     */
    public static void hide(final View view, final int x, final int y, final float endRadius, final long durationMills, final Listener listener) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            view.setVisibility(View.INVISIBLE);
            if (listener != null) {
                listener.onAnimationEnd();
            }
        } else {
            view.post(new Runnable() {
                @Override
                public void run() {
                    int width = view.getWidth();
                    int height = view.getHeight();
                    // Start radius is the farthest-corner distance, computed the same way as show's
                    // end radius.
                    int startRadius = (int) Math.ceil(Math.hypot(Math.max(x, width - x), Math.max(y, height - y)));
                    Animator animator = circularReveal(view, x, y, startRadius, endRadius, durationMills);
                    animator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // INVISIBLE is set only here because hiding earlier would make the
                            // shrinking circle unseen; INVISIBLE rather than GONE keeps the view's
                            // layout space, so show can reuse the same size.
                            view.setVisibility(View.INVISIBLE);
                            if (listener != null) {
                                listener.onAnimationEnd();
                            }
                        }
                    });
                    animator.start();
                }
            });
        }
    }

    /**
     * Needs API 21, which is why both callers check SDK_INT first; the animator is returned
     * unstarted so the caller can attach listeners before calling start.
     */
    @TargetApi(21)
    public static Animator circularReveal(View view, int x, int y, float startRadius, float endRadius, long durationMills) {
        Animator animator = ViewAnimationUtils.createCircularReveal(view, x, y, startRadius, endRadius);
        animator.setDuration(durationMills);
        return animator;
    }

    /**
     * Completion callback for show and hide, called on both the animated path and the pre-Lollipop
     * path.
     */
    public interface Listener {
        void onAnimationEnd();
    }
}
