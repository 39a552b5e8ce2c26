package app.list;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.briterix.ps_gorizont.MainLoginPwd;

/**
 * Draws the two action buttons under the history row being swiped: delete on the left (uncovered
 * by a right swipe, state 2) and run on the right (left swipe, state 3), each 250 px wide like the
 * latch distance of SwipeCallback. The button of the latched state becomes swipeBounds, where
 * ActionTouchListener takes the tap.
 */
public final class SwipeButtonDecoration extends RecyclerView.ItemDecoration {

	public final MainLoginPwd activity;

	public SwipeButtonDecoration(MainLoginPwd activity) {
		this.activity = activity;
	}

	@Override
	public final void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		SwipeCallback callback = activity.itemTouchHelper;
		if (callback == null || callback.lastViewHolder == null) {
			return;
		}
		View itemView = callback.lastViewHolder.itemView;
		RectF deleteButton = new RectF(itemView.getLeft(), itemView.getTop(), itemView.getLeft() + 250, itemView.getBottom());
		RectF runButton = new RectF(itemView.getRight() - 250, itemView.getTop(), itemView.getRight(), itemView.getBottom());
		// The buttons lie under the row, so they show only while the row is moved aside.
		if (itemView.getTranslationX() != 0) {
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			paint.setTextSize(36);
			paint.setTextAlign(Paint.Align.CENTER);
			paint.setColor(Color.RED);
			c.drawRoundRect(deleteButton, 16, 16, paint);
			paint.setColor(Color.rgb(0, 150, 0));
			c.drawRoundRect(runButton, 16, 16, paint);
			paint.setColor(Color.WHITE);
			c.drawText("Удалить", deleteButton.centerX(), deleteButton.centerY() + 12, paint);
			c.drawText("Выполнить", runButton.centerX(), runButton.centerY() + 12, paint);
		}
		if (callback.swipeState == 2) {
			callback.swipeBounds = deleteButton;
		} else if (callback.swipeState == 3) {
			callback.swipeBounds = runButton;
		} else {
			callback.swipeBounds = null;
		}
	}
}
