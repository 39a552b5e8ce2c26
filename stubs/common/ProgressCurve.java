package common;

/**
 * Stand-in for Material's NavigationBarItemView.ActiveIndicatorTransform (Material 1.5 and later,
 * not the served 1.2.1), which EaseInterpolator extends.
 */
public abstract class ProgressCurve {
    public final int kind;

    public ProgressCurve(int kind) {
        this.kind = kind;
    }

    public abstract float valueAt(float fraction, float secondary);
}
