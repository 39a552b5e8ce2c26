/*
 * Draws a flat-sided hexagon filling the drawable's bounds with one anti-aliased paint. The path
 * is rebuilt on each bounds change and drawn as it stands, so nothing shows until bounds have been
 * set.
 */
package app.alarm.ui;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public final class HexagonDrawable extends Drawable {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path path = new Path();

    @Override
    public void draw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the corners outside the hexagon stay uncovered and the
        // paint alpha can change.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        final int width = bounds.width();
        final int height = bounds.height();
        // Hexagon with its left and right corners at mid-height; coordinates use integer division
        path.reset();
        // For bounds of 100 by 60 the vertices are (0,30), (25,0), (75,0), (100,30), (75,60) and
        // (25,60), relative to the origin rather than to bounds.left and bounds.top.
        path.moveTo(0, height / 2);
        path.lineTo(width / 4, 0);
        path.lineTo(width * 3 / 4, 0);
        path.lineTo(width, height / 2);
        path.lineTo(width * 3 / 4, height);
        path.lineTo(width / 4, height);
        path.close();
    }
}
