/*
 * Reacts to long clicks on the AccessToObjects screen. The photo branch loads the path stored
 * under "Photo1_Obj:<id>", decodes it, and shows it in a full-width square popup centred over
 * statusPanel, with a DismissTouchListener attached to the popup content.
 */
package app.alarm.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.briterix.ps_gorizont.AccessToObjects;
import com.briterix.ps_gorizont.R;

import touch.DismissTouchListener;

/**
 * Long-click handler picked by actionId: 0 previews the object photo, 1 opens dialog 9 for the
 * object title, and any other value makes pinInputField editable.
 */
public final class PhotoPreviewLongClickListener implements View.OnLongClickListener {
    public final int actionId;
    public final AccessToObjects owner;

    public PhotoPreviewLongClickListener(AccessToObjects owner, int actionId) {
        this.actionId = actionId;
        this.owner = owner;
    }

    @Override
    public final boolean onLongClick(View v) {
        AccessToObjects env = this.owner;
        switch (this.actionId) {
            case 0: {
                LayoutInflater layoutInflater = (LayoutInflater) env.getApplicationContext().getSystemService("layout_inflater");
                env.getClass();
                ViewGroup viewGroup = (ViewGroup) layoutInflater.inflate(R.layout.activity_phototapcontent, null);
                env.statusPanel = (RelativeLayout) env.findViewById(R.id.statusPanel);
                env.iconView = (ImageView) viewGroup.findViewById(R.id.icon);
                // With no stored path the popup is never created, although the layout has already
                // been inflated and iconView reassigned.
                String string = env.prefs.getString(new StringBuilder("Photo1_Obj:").append(env.accessListenID).toString(), "");
                if (string.length() > 0) {
                    try {
                        // BitmapFactory.decodeFile returns null for an unreadable file rather than
                        // throwing; that gets the fallback image too.
                        Bitmap photo = BitmapFactory.decodeFile(string);
                        if (photo != null) {
                            env.iconView.setImageBitmap(photo);
                        } else {
                            env.iconView.setImageResource(R.drawable.alarmsfons);
                        }
                    } catch (Exception e) {
                        // A decoding exception falls back to the same placeholder image as a null
                        // result, so the popup still opens.
                        env.iconView.setImageResource(R.drawable.alarmsfons);
                    }
                    // square popup, as wide as the screen
                    env.popupWindow = new PopupWindow(viewGroup, env.displaySize.x, env.displaySize.x, true);
                    env.popupWindow.setAnimationStyle(R.style.AnimationPopup);
                    // Gravity 17 is CENTER, so the offsets 0, 0 put the popup in the middle of the
                    // window that holds statusPanel.
                    env.popupWindow.showAtLocation(env.statusPanel, 17, 0, 0);
                    viewGroup.setOnTouchListener(new DismissTouchListener(1, this));
                }
                // Returning false leaves the long press unconsumed, so the view's ordinary click
                // can still fire when the finger lifts, unlike the other branches.
                return false;
            }
            case 1: {
                // Only the title text view opens dialog 9, but the event is consumed for any view.
                if (v.getId() == R.id.txtAccessToObj) {
                    env.showDialog(9);
                }
                return true;
            }
            default: {
                // Once focusable, pinInputField can be edited, and the actionId 4 click in
                // ObjectActionClickListener stops showing its hint toast.
                env.pinInputField.setFocusableInTouchMode(true);
                return true;
            }
        }
    }
}
