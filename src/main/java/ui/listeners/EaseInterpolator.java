/*
 * Progress curve that ignores its second argument and maps fraction linearly from 0.4 to 1.0, so
 * 0.5 gives 0.7.
 */
package ui.listeners;

import common.ProgressCurve;

import com.google.android.material.animation.AnimationUtils;

public final class EaseInterpolator extends ProgressCurve {
    public EaseInterpolator() {
        super(5);
    }

    @Override // common.ProgressCurve
    public final float valueAt(float fraction, float secondary) {
        return AnimationUtils.lerp(0.4f, 1.0f, fraction);
    }
}
