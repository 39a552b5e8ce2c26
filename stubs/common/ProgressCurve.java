package common;

/**
 * Stand-in for Material's NavigationBarItemView.ActiveIndicatorTransform (Material 1.5 and later,
 * not the served 1.2.1), which EaseInterpolator extends.
 */
public abstract class ProgressCurve {
    public ProgressCurve(int kind) {
    }

    public abstract float valueAt(float fraction, float secondary);
}
