/*
 * Watches the touch that ends an idle swipe and decides whether the row opens.
 * SwipeCallback.onChildDraw installs it with the offset of the latest frame. On lift or cancel, if
 * MainLoginPwd.actionButton is enabled, an offset below -250 sets swipeState 3 and plays a sound,
 * and one above 250 sets 2. A changed state hands the RecyclerView to an ActionTouchListener and
 * makes the rows unclickable until that listener's release.
 */
package app.list;

import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.briterix.ps_gorizont.MainLoginPwd;

import java.io.IOException;

public final class SwipeReleaseListener implements View.OnTouchListener {
	
	public final float dX;
	public final RecyclerView recyclerView;
	public final RecyclerView.ViewHolder viewHolder;
	public final SwipeCallback callback;	
	public final int actionState;
	public final Canvas canvas;
	public final boolean isCurrentlyActive;

	public SwipeReleaseListener(float dX, int actionState, Canvas canvas, RecyclerView recyclerView,
			final RecyclerView.ViewHolder viewHolder, SwipeCallback callback, boolean isCurrentlyActive) {
		this.callback = callback;
		this.dX = dX;
		this.canvas = canvas;
		this.recyclerView = recyclerView;
		this.viewHolder = viewHolder;
		this.actionState = actionState;
		this.isCurrentlyActive = isCurrentlyActive;
	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		
		// Set true on up or cancel and false on any other event, so a move clears it again.
		callback.released = (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP);
		if (MainLoginPwd.actionButton.isEnabled() && callback.released) {
			// Between -250 and 250 neither branch runs, and swipeState stays as it was.
			if (dX < -250) {
				callback.swipeState = 3;
				MediaPlayer mPlayer = new MediaPlayer();
				RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
				// Plays the armlock raw resource once; the player releases itself on completion or
				// when prepare fails.
				Uri soundUri = Uri.parse("android.resource://" + MainLoginPwd.appContext.getPackageName() + "/raw/armlock");
				try {
					mPlayer.setDataSource(MainLoginPwd.appContext, soundUri);					
				} catch (IOException e) {
					e.printStackTrace();
				}
				mPlayer.setLooping(false);
				mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						mp.release();
					}
				});
				try {
					mPlayer.prepare();
					mPlayer.start();
				} catch (IOException e) {
					e.printStackTrace();
					mPlayer.release();
				}
			} else if (dX > 250) {
				callback.swipeState = 2;
			}
			if (callback.swipeState != 1) {
				touchAction();
			}								
		}				
		return false;
	}

	 /** Блокирует панель, чтобы не принимала нажатия,
		назначается поведение при разблокировке
	 */
    void touchAction() {           
    	
    	// The new listener waits for the next press; the rows stay unclickable until its release
    	// re-enables them.
    	final ActionTouchListener tl = new ActionTouchListener(dX, actionState, canvas, 
				recyclerView, viewHolder, callback, isCurrentlyActive);
    	recyclerView.setOnTouchListener(tl);
    	for(int i = 0; i < recyclerView.getChildCount(); i++)
		    recyclerView.getChildAt(i).setClickable(false);
    }
}
