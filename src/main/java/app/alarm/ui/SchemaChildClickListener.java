/*
 * Opens a popup image of a schema when a child row of an ExpandableListView is clicked. Both types
 * read the row's instr_id text, build a drawable name of "shema" plus a suffix and look it up by
 * name in the app package. The image is shown in a square, focusable popup over the schemaLayout
 * view of the Settings2 activity. Type 0 parses the text as a number and adds 100 when the
 * activity's tag is "0" or "2". Any other type appends the trimmed text unchanged. The activity's
 * own fields hold the inflater, layout, image view and popup, and each click replaces the stored
 * popup after dismissing the previous one.
 */
package app.alarm.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briterix.ps_gorizont.R;
import com.briterix.ps_gorizont.Settings2;

import Commands.Logger;
import touch.DismissTouchListener;

/**
 * Schema child click listener for diagram popups.
 * Shows a popup with a schema image when a list item is clicked.
 */
public final class SchemaChildClickListener
        implements ExpandableListView.OnChildClickListener {
    public final int type;
    public final Settings2 settings;

    public SchemaChildClickListener(Settings2 settings, int type) {
        this.type = type;
        this.settings = settings;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
                                int groupPosition, int childPosition, long id) {
        switch (type) {
            case 0:
                // Use item text number to compute schema resource id,
                // offset by 100 in modes "0" and "2".
                final TextView textView = (TextView) v.findViewById(R.id.instr_id);
                settings.layoutInflater = (LayoutInflater) settings
                        .getApplicationContext().getSystemService(
                                Context.LAYOUT_INFLATER_SERVICE);
                final ViewGroup popupLayout = (ViewGroup) settings.layoutInflater
                        .inflate(R.layout.diagram_popup, null);
                settings.relativeLayout = (RelativeLayout) settings
                        .findViewById(R.id.schemaLayout);
                settings.imageView = (ImageView) popupLayout
                        .findViewById(R.id.schemaImage);
                // If parsing fails, the error is logged and schemaNum stays 0, giving shema0, or
                // shema100 under tags "0" and "2". Example: text " 7 " with tag "2" parses to 7,
                // becomes 107 and looks up shema107.
                int schemaNum = 0;
                try {
                    schemaNum = Integer.parseInt(textView.getText()
                            .toString().trim());
                } catch (NumberFormatException e) {
                    Logger.printError("Could not parse number instruction", e, System.out);
                }
                if (settings.tag.equals("0") || settings.tag.equals("2")) {
                    schemaNum += 100;
                }
                // getIdentifier returns 0 when no drawable has that name, so an unknown number
                // yields id 0.
                final int imageId = settings.getApplicationContext().getResources()
                        .getIdentifier("shema" + String.valueOf(schemaNum), "drawable",
                                settings.getApplicationContext().getPackageName());
                settings.imageView.setImageResource(imageId);
                // Closing the stored popup before the field is overwritten keeps an older popup
                // from staying on screen with nothing left referring to it.
                try {
                    settings.popupWindow.dismiss();
                } catch (Exception exception) {
                    // No popup shown yet
                }
                // Square popup, since width and height are both size.x. It is focusable
                // and shown centred, 100 px lower.
                settings.popupWindow = new PopupWindow(popupLayout,
                        settings.size.x, settings.size.x, true);
                settings.popupWindow.setAnimationStyle(R.style.Animations_GrowFromTop);
                settings.popupWindow.showAtLocation(settings.relativeLayout,
                        Gravity.CENTER, 0, 100);
                // The popup's root layout gets a DismissTouchListener built with 11 and this
                // listener; the other branch passes 12.
                popupLayout.setOnTouchListener(new DismissTouchListener(11, this));
                break;
            default:
                // Direct schema by item text
                final TextView itemText = (TextView) v.findViewById(R.id.instr_id);
                settings.layoutInflater = (LayoutInflater) settings
                        .getApplicationContext().getSystemService(
                                Context.LAYOUT_INFLATER_SERVICE);
                final ViewGroup layout = (ViewGroup) settings.layoutInflater.inflate(
                        R.layout.diagram_popup, null);
                settings.relativeLayout = (RelativeLayout) settings
                        .findViewById(R.id.schemaLayout);
                settings.imageView = (ImageView) layout
                        .findViewById(R.id.schemaImage);
                // The trimmed text is used as is, with no parsing and no tag offset. For example,
                // "12" looks up shema12 in every mode.
                final int drawableId = settings.getApplicationContext().getResources()
                        .getIdentifier("shema"
                                        + itemText.getText().toString().trim(),
                                "drawable", settings.getApplicationContext().getPackageName());
                settings.imageView.setImageResource(drawableId);
                try {
                    settings.popupWindow.dismiss();
                } catch (Exception exception) {
                    // No popup shown yet
                }
                settings.popupWindow = new PopupWindow(layout, settings.size.x,
                        settings.size.x, true);
                settings.popupWindow.setAnimationStyle(R.style.Animations_GrowFromTop);
                settings.popupWindow.showAtLocation(settings.relativeLayout,
                        Gravity.CENTER, 0, 100);
                layout.setOnTouchListener(new DismissTouchListener(12, this));
                break;
        }
        // Returning false reports the click as not consumed, so the list's own child-click
        // handling still applies.
        return false;
    }
}
