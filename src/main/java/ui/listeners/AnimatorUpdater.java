/*
 * Animation listener that passes each frame's animated float, together with the target fixed at
 * construction, to NavItemView.setIndicatorProgress.
 */
package ui.listeners;

import android.animation.ValueAnimator;

public final class AnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final NavItemView itemView;

    public final float targetProgress;

    public AnimatorUpdater(NavItemView itemView, float targetProgress) {
        this.itemView = itemView;
        this.targetProgress = targetProgress;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Float values, as ValueAnimator.ofFloat does; any other value
        // type fails this cast.
        float progress = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        NavItemView view = this.itemView;
        float target = this.targetProgress;
        view.setIndicatorProgress(progress, target);
    }
}
