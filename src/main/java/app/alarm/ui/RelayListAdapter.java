/*
 * Feeds MenuSection groups and their RelayItem children to an ExpandableListView. Group rows show
 * the section title and an arrow that animates when it changes. Child rows show the relay name, an
 * on/off suffix in short sections, the mode text, a description or a faint placeholder, and a
 * switch. Each child bind attaches new ChildLongClickListener and RelaySwitchClickListener
 * instances that carry the current positions and cast context to ListingObjects. Group and child
 * ids are their positions.
 */
package app.alarm.ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import java.util.ArrayList;
import com.briterix.ps_gorizont.R;

public final class RelayListAdapter extends BaseExpandableListAdapter {

    /**
     * Indexed by RelayItem.nameIndex. Entries 5 to 9 are empty strings, so those indices show no
     * name.
     */
    public static final String[] relayNames = new String[] {"Реле 1", "Реле 2", "Реле 3", "Реле 4", "Реле 5", "", "", "",
            "", "", "1 реле включить", "1 реле отключить", "2 реле включить", "2 реле отключить", "3 реле включить",
            "3 реле отключить", "4 реле включить", "4 реле отключить", "5 реле включить", "5 реле отключить", "6 реле включить",
            "6 реле отключить", "7 реле включить", "7 реле отключить", "8 реле включить", "8 реле отключить"};

    /**
     * Indexed by RelayItem.mode, which must be 0 to 3.
     */
    public static final String[] modeNames = new String[] {"триггерный режим", "режим Кнопка 1 сек", "режим Эконом - Комфорт", "режим Разряд - Зарядка"};

    /**
     * Used to inflate rows and load animations; the click listeners also cast it to
     * ListingObjects.
     */
    public final Context context;
    /**
     * Raw list whose elements every cast here treats as MenuSection; each section's items are
     * treated as RelayItem.
     */
    public final ArrayList groups;

    public RelayListAdapter(Context context, ArrayList groups) {
        this.context = context;
        this.groups = groups;
    }

    @Override
    public final Object getChild(int groupPosition, int childPosition) {
        return ((MenuSection)this.groups.get(groupPosition)).items.get(childPosition);
    }

    @Override
    public final long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
    {
        // A recycled row may still hold another position's text and listeners, so every field and
        // listener below is set on each call.
        View view = convertView;
        TextView descriptionView;
        TextView nameView;
        Switch relaySwitch;
        if( view == null ) {
            LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService("layout_inflater");
            view = layoutInflater.inflate(R.layout.relay_child_row, null);
        }
        descriptionView = (TextView)view.findViewById(R.id.relay_description);
        int descriptionLength = ((RelayItem)((MenuSection)groups.get(groupPosition)).items.get(childPosition)).description.length();
        // An empty description shows a placeholder text at alpha 0.2 in the placeholder color; a
        // set description is drawn fully opaque.
        if( descriptionLength > 0 ) {
            CharSequence description = ((RelayItem)((MenuSection)groups.get(groupPosition)).items.get(childPosition)).description;
            descriptionView.setText(description);
            descriptionView.setAlpha(1.0F);
            Resources resources = view.getResources();
            descriptionView.setTextColor(resources.getColor(R.color.relay_description_text));
        } else {
            descriptionView.setText("описание реле");
            descriptionView.setAlpha(0.2F);
            Resources resources = view.getResources();
            descriptionView.setTextColor(resources.getColor(R.color.relay_placeholder_text));
        }
        // A new listener on every bind captures the current positions and replaces any listener a
        // recycled row held.
        ChildLongClickListener childLongClickListener = new ChildLongClickListener(this, groupPosition, childPosition);
        descriptionView.setOnLongClickListener(childLongClickListener);
        nameView = (TextView)view.findViewById(R.id.child_title);
        TextView modeView = (TextView)view.findViewById(R.id.relay_mode);
        relaySwitch = (Switch)view.findViewById(R.id.relay_switch);
        RelayItem relayItem = (RelayItem)((MenuSection)groups.get(groupPosition)).items.get(childPosition);
        nameView.setText(relayNames[relayItem.nameIndex.intValue()]);
        int itemCount = ((MenuSection)groups.get(groupPosition)).items.size();
        // The on/off suffix is added only when the section has fewer than 6 items; larger sections
        // show the bare name.
        if( itemCount < 6 ) {
            // Bit 0x10 of value picks the suffix and bit 0x1 the switch state, independently.
            // Value 17 (0x11) gives "Включено" and a checked switch; value 16 gives the same
            // suffix with an unchecked switch.
            int stateOn = ((RelayItem)((MenuSection)groups.get(groupPosition)).items.get(childPosition)).value.intValue() & 0x10;
            if( stateOn > 0 ) {
                StringBuilder builder = new StringBuilder();
                builder.append((Object) nameView.getText()).append(" Включено");
                nameView.setText(builder.toString());
            } else {
                StringBuilder builder = new StringBuilder();
                builder.append((Object) nameView.getText()).append(" Отключено");
                nameView.setText(builder.toString());
            }
        }
        int modeIndex = ((RelayItem)((MenuSection)groups.get(groupPosition)).items.get(childPosition)).mode;
        // A mode outside 0 to 3 throws ArrayIndexOutOfBoundsException.
        modeView.setText(modeNames[modeIndex]);
        int checkedFlag = ((RelayItem)((MenuSection)groups.get(groupPosition)).items.get(childPosition)).value.intValue() & 1;
        if( checkedFlag > 0 ) {
            relaySwitch.setChecked(true);
        } else {
            relaySwitch.setChecked(false);
        }
        // setChecked does not fire OnClickListener, so binding a row sends no command; only a user
        // click does.
        RelaySwitchClickListener relaySwitchClickListener = new RelaySwitchClickListener(this, relaySwitch, groupPosition, childPosition);
        relaySwitch.setOnClickListener(relaySwitchClickListener);
        return view;
    }

    @Override
    public final int getChildrenCount(int groupPosition) {
        return ((MenuSection)this.groups.get(groupPosition)).items.size();
    }

    @Override
    public final Object getGroup(int groupPosition) {
        return this.groups.get(groupPosition);
    }

    @Override
    public final int getGroupCount() {
        return this.groups.size();
    }

    @Override
    public final long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
    {
        View view = convertView;
        TextView titleView;
        RotateAnimation rotateAnimation;
        if( view == null ) {
            LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService("layout_inflater");
            view = layoutInflater.inflate(R.layout.relay_group_row, null);
        }
        titleView = (TextView)view.findViewById(R.id.group_title);
        CharSequence title = ((MenuSection)groups.get(groupPosition)).title;
        titleView.setText(title);
        LinearLayout linearLayout = (LinearLayout)view.findViewById(R.id.group_photo_container);
        // 8 is View.GONE, so the photo container takes no space in these rows.
        linearLayout.setVisibility(8);
        TextView arrowView = (TextView)view.findViewById(R.id.group_arrow);
        arrowView.setTextSize(30.0F);
        int itemCount = ((MenuSection)groups.get(groupPosition)).items.size();
        // Sections with no items get no arrow.
        if( itemCount == 0 ) {
            arrowView.setText("");
        } else {
            CharSequence currentText = arrowView.getText();
            // The arrow text and its rotation animation change only when the shown glyph differs:
            // code point 9656 when expanded, 9662 when collapsed. Rebinding a row in the same
            // state does not replay the animation.
            if( isExpanded ) {
                String expandedArrow = new String(Character.toChars(9656));
                if( !currentText.equals(expandedArrow) ) {
                    arrowView.setText(new String(Character.toChars(9656)));
                    Animation animation = AnimationUtils.loadAnimation(context, R.anim.arrow_expand);
                    rotateAnimation = (RotateAnimation)animation;
                    arrowView.setAnimation(rotateAnimation);
                }
            } else {
                String collapsedArrow = new String(Character.toChars(9662));
                if( !currentText.equals(collapsedArrow) ) {
                    arrowView.setText(new String(Character.toChars(9662)));
                    Animation animation = AnimationUtils.loadAnimation(context, R.anim.arrow_collapse);
                    rotateAnimation = (RotateAnimation)animation;
                    arrowView.setAnimation(rotateAnimation);
                }
            }
        }
        return view;
    }

    @Override
    public final boolean hasStableIds() {
        return true;
    }

    @Override
    public final boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable; interaction goes through the description's long press and
        // the switch's click.
        return false;
    }
}
