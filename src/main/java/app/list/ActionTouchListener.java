/*
 * Finishes a swipe after its row has been left open. SwipeReleaseListener installs a mode 0
 * instance on the RecyclerView. The next ACTION_DOWN swaps in a mode 1 instance carrying the same
 * state. The ACTION_UP after that redraws the row at rest, hands touches to a RestoreTouchListener
 * and re-enables child clicks. If the up point lies in the callback's swipeBounds, it then removes
 * the row (swipeState 2) or runs the row's command (swipeState 3). Running a command moves the row
 * to the top, matches its text against stored object names or numbers, and calls setObjectStatus
 * on the activity.
 */
package app.list;

import Commands.Logger;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.briterix.ps_gorizont.MainLoginPwd;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import touch.RestoreTouchListener;

public final class ActionTouchListener implements View.OnTouchListener {
	
	public final RecyclerView recyclerView;
	public final RecyclerView.ViewHolder viewHolder;
	public final SwipeCallback callback;	
	public final int actionState;
	public final Canvas canvas;
	public final boolean isCurrentlyActive;
	/**
	 * Fixed by the constructor used: 0 waits for the next press, 1 waits for the release after it.
	 */
	public final int mode;

	/**
	 * Builds the mode 0 listener that only waits for the next press.
	 */
	public ActionTouchListener(float dX, int actionState, Canvas canvas, RecyclerView recyclerView,
			final RecyclerView.ViewHolder viewHolder, SwipeCallback callback, boolean isCurrentlyActive) {
		mode = 0;
		this.callback = callback;
		this.canvas = canvas;
		this.recyclerView = recyclerView;
		this.viewHolder = viewHolder;
		this.actionState = actionState;
		this.isCurrentlyActive = isCurrentlyActive;
	}

	/**
	 * Builds the mode 1 listener with the same state, for the release that follows the new press.
	 */
	public ActionTouchListener(SwipeCallback callback, Canvas c, 
			RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder, int actionState, boolean isCurrentlyActive) {
		mode = 1;
		this.callback = callback;		
		this.canvas = c;
		this.recyclerView = recyclerView;
		this.viewHolder = viewHolder;
		this.actionState = actionState;
		this.isCurrentlyActive = isCurrentlyActive;	
	}
	
	@Override
	public final boolean onTouch(View view, MotionEvent event) {		
		switch (this.mode) {
			case 0: 
				// Because listeners are swapped on ACTION_DOWN, the gesture that opened the row
				// cannot trigger the action itself; only a fresh press and release can.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					recyclerView.setOnTouchListener(new ActionTouchListener(callback, canvas, recyclerView, viewHolder, 
							actionState, isCurrentlyActive));		
				}
				// Returning false leaves the event for the view's own handling.
				return false;
			case 1:
				if (event.getAction() == MotionEvent.ACTION_UP) {
					// drawChild passes offsets of 0, so the row is drawn back at rest.
					callback.drawChild(canvas, recyclerView, viewHolder, actionState, isCurrentlyActive);
					// Replacing this listener stops later touches from reaching it.
					View.OnTouchListener oldListener = new RestoreTouchListener(1);
					recyclerView.setOnTouchListener(oldListener);
					// Undoes the setClickable(false) applied in SwipeReleaseListener.touchAction.
					for(int i = 0; i < recyclerView.getChildCount(); i++)
						recyclerView.getChildAt(i).setClickable(true);
					// Clearing released lets convertToAbsoluteDirection return real directions
					// again.
					callback.released = false;
					if (callback.host != null)
						if (callback.swipeBounds != null) {
							// The action runs only when the release point lies inside swipeBounds;
							// a release anywhere else just closes the row.
							if (callback.swipeBounds.contains(event.getX(), event.getY())) {
								if (callback.swipeState == 2) {
									removeItem(viewHolder.getAdapterPosition());
								} else if (callback.swipeState == 3)
									startObject(callback.host.activity, viewHolder.getAdapterPosition());
							}
						}
					// Back to idle, so the next swipe is clamped to 180 either way and installs a
					// new SwipeReleaseListener.
					callback.swipeState = 1;
					callback.lastViewHolder = null;
				}
				return false;
			default: 
				return false;
		}				
	}

	/** Удаляет элемент списка и обновляет адаптер */
	private static void removeItem(int position) {
		MainLoginPwd.bulletAdapter.items.remove(position);
		MainLoginPwd.bulletAdapter.notifyItemRemoved(position);
		ItemAdapter adapter = MainLoginPwd.bulletAdapter;
		// Rows from position onward have each shifted up one place, so they are rebound; passing
		// the new list size as the count covers at least all of them.
		adapter.notifyItemRangeChanged(position, adapter.items.size());
	}

	/** Переносит элемент в начало списка и ищет объект по тексту команды */
	private static void startObject(MainLoginPwd activity, int position) {
		// The screen switches to the status text while the command is handled.
		activity.viewPager.setVisibility(View.INVISIBLE);
		activity.statusText.setVisibility(View.VISIBLE);
		ListItem item = (ListItem) MainLoginPwd.bulletAdapter.items.get(position);
		// Moves the chosen item to index 0 by shifting each earlier item down one slot, e.g. [A,
		// B, C] with position 2 becomes [C, A, B]; at position 0 nothing moves.
		if (position != 0) {
			for (; position > 0; position--) {
				List items = MainLoginPwd.bulletAdapter.items;
				items.set(position, (ListItem) items.get(position - 1));
			}
			MainLoginPwd.bulletAdapter.items.set(0, item);
			ItemAdapter adapter = MainLoginPwd.bulletAdapter;
			adapter.notifyItemRangeChanged(0, adapter.items.size());
		}
		// Object ids come from the SetListObjects preference when it exists; otherwise the
		// activity's current objectList is kept. Their order is the set's iteration order.
		Set<String> stringSet = activity.prefs.getStringSet("SetListObjects", null);
		if (stringSet != null) {
			activity.objectList = new ArrayList<>(stringSet);
		}
		String text = item.text;
		activity.objectIndex = item.count;
		
		// Command forms are tried in order: "Поставить", "пришёл на", "Снять ", then "сняться с".
		// A text with none of them returns after the steps above.
		int armIndex = text.indexOf("Поставить", 0);
		if (armIndex != -1) {
			int armSpaceIndex = text.indexOf(" ", armIndex);
			// The target is everything after the first space following the phrase, trimmed and
			// lower-cased, so "Поставить 12" gives "12". With no such space the target is empty.
			String target = armSpaceIndex == -1 ? "" : text.substring(armSpaceIndex).trim().toLowerCase();
			int maxId = 0;
			// The first named object found in the target wins at once. Unnamed objects are matched
			// by id, and the largest matching id is kept: with ids 12 and 120, a target "120"
			// contains both and picks 120.
			for (int j = 0; j < activity.objectList.size(); j++) {
				String id = (String) activity.objectList.get(j);
				// This assignment also replaces activity.prefs with the PS_Settings preferences
				// for any later reader.
				String savedName = (activity.prefs = MainLoginPwd.appContext.getSharedPreferences("PS_Settings", 0))
						.getString("Obj:" + id, "");
				activity.lastObjectName = id;
				// A saved name that is non-empty and lacks "Объект " is matched as a name;
				// otherwise the id text itself is searched for.
				if (savedName.length() > 0 && savedName.indexOf("Объект ", 0) == -1) {
					String shortName = savedName.trim();
					activity.lastObjectName = shortName;
					// Names longer than two characters ending in "а" lose that last character
					// before matching.
					if (shortName.length() > 2 && shortName.substring(shortName.length() - 1).equals("а")) {
						shortName = shortName.substring(0, shortName.length() - 1);
					}
					String lowerName = shortName.toLowerCase();
					if (target.indexOf(lowerName, 0) != -1) {
						activity.playRawSound("doing");
						// setObjectStatus gets 0 here and in the "пришёл на" branch, and 1 in the
						// "Снять " and "сняться с" branches.
						activity.setObjectStatus(Integer.valueOf((String) activity.objectList.get(j)), 0);
						return;
					}
				} else if (target.indexOf(id.toLowerCase(), 0) != -1) {
					int parsedId;
					try {
						parsedId = Integer.parseInt(id);
					} catch (NumberFormatException e) {
						// A non-numeric id counts as 0, which never raises maxId.
						Logger.printError("Could not parse TR2_3", e, System.out);
						parsedId = 0;
					}
					if (maxId < parsedId) {
						maxId = parsedId;
					}
				}
			}
			if (maxId > 0) {
				activity.playRawSound("doing");
				activity.isRecognizing = false;
				// lastObjectName becomes the number padded with spaces, e.g. " 12 ".
				activity.lastObjectName = " " + String.valueOf(maxId) + " ";
				activity.setObjectStatus(maxId, 0);
				return;
			}
			activity.statusText.setText("Не найден объект " + target);
			activity.playRawSound("notfound");
			activity.isRecognizing = false;
			// Drops the item now at index 0, which is the one just moved there.
			removeItem(0);
			return;
		}
		
		int arrivedIndex = text.indexOf("пришёл на", 0);
		if (arrivedIndex != -1) {
			// The search starts at the space inside "пришёл на", so for "X пришёл на 5" the target
			// is "на 5".
			String target = text.substring(text.indexOf(" ", arrivedIndex)).trim().toLowerCase();
			int maxId = 0;
			for (int j = 0; j < activity.objectList.size(); j++) {
				String id = (String) activity.objectList.get(j);
				String savedName = (activity.prefs = MainLoginPwd.appContext.getSharedPreferences("PS_Settings", 0))
						.getString("Obj:" + id, "");
				activity.lastObjectName = id;
				if (savedName.length() > 0 && savedName.indexOf("Объект ", 0) == -1) {
					String shortName = savedName.trim();
					activity.lastObjectName = shortName;
					if (shortName.length() > 2 && shortName.substring(shortName.length() - 1).equals("а")) {
						shortName = shortName.substring(0, shortName.length() - 1);
					}
					if (target.indexOf(shortName.toLowerCase(), 0) != -1) {
						activity.setObjectStatus(Integer.valueOf((String) activity.objectList.get(j)), 0);
						activity.isRecognizing = true;
						activity.isSpeaking = false;
						return;
					}
				} else {
					int postNumber;
					try {
						// Ids here are read as numbers offset by 100000: id "100017" gives 17,
						// which matches when the target contains "17", while maxId keeps the full
						// id.
						postNumber = Integer.parseInt(id) - 100000;
					} catch (NumberFormatException e) {
						Logger.printError("Could not parse TR2_3", e, System.out);
						postNumber = 0;
					}
					if (target.indexOf(String.valueOf(postNumber).toLowerCase(), 0) != -1 && maxId < postNumber + 100000) {
						maxId = postNumber + 100000;
					}
				}
			}
			// A failed parse gives postNumber 0 and can set maxId to exactly 100000. This strict
			// test still treats that as not found.
			if (maxId > 100000) {
				activity.isSpeaking = false;
				activity.lastObjectName = " " + String.valueOf(maxId - 100000) + " ";
				activity.setObjectStatus(maxId, 0);
				activity.isRecognizing = true;
				return;
			}
			activity.statusText.setText("Не найден объект : " + target);
			activity.playRawSound("notfound");
			removeItem(0);
			return;
		}
		
		// The space found is the one ending "Снять ", so the target starts right after that word.
		int disarmIndex = text.indexOf("Снять ", 0);
		if (disarmIndex != -1) {
			disarmIndex = text.indexOf(" ", disarmIndex);
		}
		// Without "Снять ", the text is checked for "сняться с". If that is absent too, the method
		// returns.
		if (disarmIndex == -1) {
			// leaveIndex moves to the space inside "сняться с", so the target begins with "с".
			int leaveIndex = text.indexOf("сняться с", 0);
			if (leaveIndex != -1) {
				leaveIndex = text.indexOf(" ", leaveIndex);
			}
			if (leaveIndex != -1) {
				String target = text.substring(leaveIndex).trim().toLowerCase();
				int maxId = 0;
				for (int j = 0; j < activity.objectList.size(); j++) {
					String id = (String) activity.objectList.get(j);
					String savedName = (activity.prefs = MainLoginPwd.appContext.getSharedPreferences("PS_Settings", 0))
							.getString("Obj:" + id, "");
					activity.lastObjectName = id;
					// This branch treats a saved name containing "ПОСТа №" as unnamed, where the
					// other branches test for "Объект ".
					if (savedName.length() > 0 && savedName.indexOf("ПОСТа №", 0) == -1) {
						String shortName = savedName.trim();
						activity.lastObjectName = shortName;
						if (shortName.length() > 2 && shortName.substring(shortName.length() - 1).equals("а")) {
							shortName = shortName.substring(0, shortName.length() - 1);
						}
						if (target.indexOf(shortName.toLowerCase(), 0) != -1) {
							activity.isRecognizing = true;
							activity.isSpeaking = true;
							activity.setObjectStatus(Integer.valueOf((String) activity.objectList.get(j)), 1);
							return;
						}
					} else {
						int postNumber;
						try {
							postNumber = Integer.parseInt(id) - 100000;
						} catch (NumberFormatException e) {
							Logger.printError("Could not parse TR2_3", e, System.out);
							postNumber = 0;
						}
						if (target.indexOf(String.valueOf(postNumber).toLowerCase(), 0) != -1) {
							// After a number match the target is cut to its first word, which
							// narrows later matches and the not-found message.
							int spaceIndex = target.indexOf(" ", 0);
							if (spaceIndex != -1) {
								target = target.substring(0, spaceIndex).trim();
							}
							if (maxId < postNumber + 100000) {
								maxId = postNumber + 100000;
							}
						}
					}
				}
				if (maxId <= 100000) {
					activity.statusText.setText("Не найден объект : " + target);
					activity.playRawSound("notfound");
					removeItem(0);
				} else {
					activity.isRecognizing = true;
					activity.isSpeaking = true;
					activity.lastObjectName = " " + String.valueOf(maxId - 100000) + " ";
					activity.setObjectStatus(maxId, 1);
				}
			}
			return;
		}
		
		// Only reached when "Снять " was found; disarmIndex is then the space after that word.
		String target = text.substring(disarmIndex).trim().toLowerCase();
		int maxId = 0;
		for (int j = 0; j < activity.objectList.size(); j++) {
			String id = (String) activity.objectList.get(j);
			String savedName = (activity.prefs = MainLoginPwd.appContext.getSharedPreferences("PS_Settings", 0))
					.getString("Obj:" + id, "");
			activity.lastObjectName = id;
			if (savedName.length() > 0 && savedName.indexOf("Объект ", 0) == -1) {
				String shortName = savedName.trim();
				activity.lastObjectName = shortName;
				if (shortName.length() > 2 && shortName.substring(shortName.length() - 1).equals("а")) {
					shortName = shortName.substring(0, shortName.length() - 1);
				}
				if (target.indexOf(shortName.toLowerCase(), 0) != -1) {
					activity.playRawSound("doing");
					activity.isRecognizing = false;
					activity.setObjectStatus(Integer.valueOf((String) activity.objectList.get(j)), 1);
					return;
				}
			} else if (target.indexOf(id.toLowerCase(), 0) != -1) {
				int spaceIndex = target.indexOf(" ", 0);
				if (spaceIndex != -1) {
					target = target.substring(0, spaceIndex).trim();
				}
				int parsedId;
				try {
					parsedId = Integer.parseInt(id);
				} catch (NumberFormatException e) {
					Logger.printError("Could not parse TR2_3", e, System.out);
					parsedId = 0;
				}
				if (maxId < parsedId) {
					maxId = parsedId;
				}
			}
		}
		if (maxId > 0) {
			activity.playRawSound("doing");
			activity.isRecognizing = false;
			activity.lastObjectName = " " + String.valueOf(maxId) + " ";
			activity.setObjectStatus(maxId, 1);
			return;
		}
		activity.statusText.setText("Не найден объект : " + target);
		activity.playRawSound("notfound");
		removeItem(0);
	}
}
