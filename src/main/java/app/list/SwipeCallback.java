/*
 * Drives horizontal swipes on list rows through ItemTouchHelper and holds the state shared with
 * SwipeReleaseListener and ActionTouchListener. swipeState is 1 while idle, 2 after a release far
 * enough right and 3 after one far enough left. In states 2 and 3 the row is drawn held open until
 * the next press and release. released is set on lift and cleared when the action finishes; while
 * it is set, convertToAbsoluteDirection reports no direction.
 */
package app.list;

import android.graphics.Canvas;
import android.graphics.RectF;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.alarm.ui.VideoUrlSubscriber;

/** Класс поведения object - item
 */
public final class SwipeCallback extends ItemTouchHelper.Callback {

	public final VideoUrlSubscriber host;
	public boolean released = false;
	public int swipeState = 1;
	public RectF swipeBounds = null;
	public RecyclerView.ViewHolder lastViewHolder = null; 


	public SwipeCallback(VideoUrlSubscriber vups) {
		host = vups;	
	}

	/**
	 * Rows are swiped left or right; they are never dragged, and a swipe never removes a row by
	 * itself (convertToAbsoluteDirection refuses it once released).
	 */
	@Override
	public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
		return makeMovementFlags(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
	}

	@Override
	public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
		return false;
	}

	@Override
	public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
	}
		
	/**
	 * Redraws the row at rest by passing offsets of 0; used when the open row closes.
	 */
	public final void drawChild(
			Canvas c, RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder, 
			int actionState, boolean isCurrentlyActive) {
		super.onChildDraw(c, recyclerView, viewHolder, 0, 0, actionState, isCurrentlyActive);		
	}
	
	@Override
	public final int convertToAbsoluteDirection(int movementFlags, int swipeFlags) {
		// While released, no swipe direction is reported, and released stays set unless swipeState
		// is back to 1.
		if (released) {
			released = swipeState == 1 ? false : true;
			return 0;
		} else {
			// Otherwise the bits selected by the mask are cleared and put back shifted. With
			// swipeFlags 0 they shift right by two; otherwise they shift right by one, and any
			// bits still under the mask shift two further.
			int toSwipeFlags = movementFlags & 0x303030;
			if (toSwipeFlags != 0) {
				movementFlags = (movementFlags & ~toSwipeFlags);

				if (swipeFlags == 0) {
					movementFlags |= (toSwipeFlags >> 2);
				} else {
					movementFlags |= (((toSwipeFlags >> 1) & ~0x303030));
					movementFlags |= ((((toSwipeFlags >> 1) & 0x303030) >> 2));
				}
			}
			return movementFlags;
		}
	}
	    
	 @Override
	public final void onChildDraw(Canvas c, RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder,
	            float dX, float dY, int actionState, boolean isCurrentlyActive) {		
	             	         
    	 // In state 2 the offset is held at least 250 to the right, and in state 3 at least 250 to
    	 // the left, so the row stays open.
    	 if (actionState == 1) {    		 	
    		 	if (swipeState != 1) {     		 		
					if (swipeState == 2)
						dX = Math.max(dX, 250);
    		 		if (swipeState == 3)
						dX = Math.min(dX, -250);        		 		
    		 		super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);    		 		
    		 	} else {
    		 		// While idle, each frame installs a fresh SwipeReleaseListener holding the
    		 		// latest dX, so the release judges the final offset.
    		 		recyclerView.setOnTouchListener(new SwipeReleaseListener(dX, actionState, c, recyclerView, viewHolder, this,
    		 				isCurrentlyActive)); 		 		
    		 	}
    	 }
	     
    	 if (swipeState == 1) {
			 // The 180 clamp affects drawing only; the SwipeReleaseListener above already holds
			 // the unclamped dX, which can pass 250.
			 if (dX < -180)
				 dX = -180;
			 if (dX > 180)
                 dX = 180;	
			 super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);					
    	 }			
		lastViewHolder = viewHolder;
	 }

}
