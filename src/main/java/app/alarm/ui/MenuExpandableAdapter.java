/*
 * Supplies a two-level side menu to an expandable list. Each ObjectRecord in groups becomes a
 * group row showing its name, its login and an optional drawable, and its items become child rows
 * built from KeyValuePair entries. Child titles get a ChildClickListener, and titles of groups
 * without items get a GroupClickListener; both listeners read mode and context back from this
 * adapter. Ids are plain positions, and the constructor fixes mode at 0.
 */
package app.alarm.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import com.briterix.ps_gorizont.R;

public final class MenuExpandableAdapter extends BaseExpandableListAdapter {

    /**
     * The click listeners cast context to MainLoginPwd, so it must be one; it also inflates rows
     * and resolves drawable names.
     */
    public final Context context;
    public final ArrayList<ObjectRecord> groups;
    public final int mode;

    public MenuExpandableAdapter(Context context, ArrayList<ObjectRecord> groups) {
        super();
        this.context = context;
        this.groups = groups;
        this.mode = 0;
    }

    @Override
    public final Object getChild(int groupPosition, int childPosition) {
        // ObjectRecord.items is read untyped, and getChildView casts each element to KeyValuePair,
        // so the list must hold only such entries.
        return this.groups.get(groupPosition).items.get(childPosition);
    }

    @Override
    public final long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public final View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        // A recycled row keeps its old contents, so text, listener and icon visibility below are
        // set again on every call to avoid showing another row's data.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.menu_child_row, null);
        }

        TextView textViewChild = (TextView) convertView.findViewById(R.id.child_title);
        ImageView br = (ImageView) convertView.findViewById(R.id.child_link_icon);
        textViewChild.setText(((KeyValuePair) this.groups.get(groupPosition).items.get(childPosition)).key);
        // A fresh listener bound to the current positions replaces the old one, since a recycled
        // view may have served another row.
        textViewChild.setOnClickListener(new ChildClickListener(this, groupPosition, childPosition));

        // The play icon is shown only for items that carry a link
        if (((KeyValuePair) this.groups.get(groupPosition).items.get(childPosition)).value.equals(""))
            br.setVisibility(View.GONE);
        else
            br.setVisibility(View.VISIBLE);

        return convertView;
    }

    @Override
    public final int getChildrenCount(int groupPosition) {
        return this.groups.get(groupPosition).items.size();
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
    public final View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.menu_group_row, null);
        }

        final TextView textViewTitle = (TextView) convertView.findViewById(R.id.group_title);
        textViewTitle.setText(this.groups.get(groupPosition).name);
        final TextView textViewSubtitle = (TextView) convertView.findViewById(R.id.group_subtitle);
        textViewSubtitle.setText(this.groups.get(groupPosition).login);
        LinearLayout photoContainer = (LinearLayout) convertView.findViewById(R.id.group_photo_container);

        // A non-null path is taken as a drawable resource name in this package; getIdentifier
        // returns 0 for a name it cannot find.
        if (this.groups.get(groupPosition).path != null) {
            photoContainer.setVisibility(View.VISIBLE);
            // The small left padding separates the title from the photo.
            textViewTitle.setPadding(5, 0, 0, 0);
            ImageView photo = (ImageView) convertView.findViewById(R.id.group_photo);
            int id = context.getResources().getIdentifier(this.groups.get(groupPosition).path.toString(), "drawable", context.getPackageName());
            photo.setImageResource(id);
        } else {
            photoContainer.setVisibility(View.GONE);
        }

        TextView textViewChild = (TextView) convertView.findViewById(R.id.group_arrow);
        textViewChild.setTextSize(30);
        // A group with no items shows no arrow, and its title handles taps. For example, a group
        // with 0 items gets a GroupClickListener, while a group with 3 items expands instead and
        // its title is made non-clickable.
        if (this.groups.get(groupPosition).items.size() == 0) {
            textViewChild.setText("");
            textViewTitle.setOnClickListener(new GroupClickListener(this, groupPosition));
        } else {
            textViewTitle.setOnClickListener(null);
            textViewTitle.setClickable(false);
            // The expanded arrow and its animation are applied on every call. The collapsed arrow
            // is applied only when the text differs from it, so redrawing a collapsed row does not
            // replay the collapse animation.
            if (isExpanded) {
                textViewChild.setText(new String(Character.toChars(9656)));
                textViewChild.setAnimation((RotateAnimation) AnimationUtils.loadAnimation(this.context, R.anim.arrow_expand));
            } else if (!textViewChild.getText().equals(new String(Character.toChars(9662)))) {
                textViewChild.setText(new String(Character.toChars(9662)));
                textViewChild.setAnimation((RotateAnimation) AnimationUtils.loadAnimation(this.context, R.anim.arrow_collapse));
            }
        }

        return convertView;
    }

    @Override
    public final boolean hasStableIds() {
        // The ids are positions, so they stay stable only while groups and items are not reordered
        // or removed.
        return true;
    }

    @Override
    public final boolean isChildSelectable(int groupPosition, int childPosition) {
        // The list itself never selects children; their taps reach the ChildClickListener set on
        // the title instead.
        return false;
    }

}
