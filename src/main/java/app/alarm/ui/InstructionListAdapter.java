/*
 * Feeds an expandable list from two parallel lists: groups holds one ArrayList of strings per
 * group, and groupTitles holds that group's header text at the same index. Child rows split each
 * string at its first colon into a number and a text, while group rows show only the title. Both
 * view methods reuse a recycled row when they are given one.
 */
package app.alarm.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.briterix.ps_gorizont.R;

import java.util.ArrayList;

import Commands.Logger;

public final class InstructionListAdapter extends BaseExpandableListAdapter {

    public final ArrayList groups;
    public final ArrayList groupTitles;
    public final Context context;

    public InstructionListAdapter(Context context, ArrayList groups, ArrayList titles) {
        super();
        this.context = context;
        this.groups = groups;
        this.groupTitles = titles;
    }

    @Override
    public Object getChild(int groupPosition, int currentPosition) {
        ArrayList list = (ArrayList) groups.get(groupPosition);
        return list.get(currentPosition);
    }

    @Override
    public long getChildId(int groupPosition, int currentPosition) {
        // Ids are positions, so they are unique only within one group.
        return currentPosition;
    }

    @Override
    public View getChildView(int groupPosition, int currentPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        View row = convertView;
        if (row == null) row = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.instr_childrow, null);

        TextView No = (TextView)row.findViewById(R.id.instr_id);
        TextView info = (TextView)row.findViewById(R.id.instr_info);

        int number = 0;
        // Children must be Strings; any other element type throws ClassCastException here.
        final String header = (String)((ArrayList)groups.get(groupPosition)).get(currentPosition);
        final int bc = header.indexOf(":", 0);

        if (bc != -1) {
            try {
                // For "105:Close door", bc is 3, so the prefix "105" is parsed and the text shown
                // is "Close door".
                number = Integer.parseInt(header.substring(0, bc));
            } catch (NumberFormatException nfe) {
                Logger.printError("Could not parse number instruction", nfe, System.out);
            }
            // Numbers from 100 up are shown less 100, so 105 shows as 5 and 100 as 0; smaller
            // numbers are shown unchanged.
            if (number >= 100) number -= 100;
            No.setText(String.valueOf(number));
        }

        // Without a colon neither field is set, so a recycled row keeps the number and text it
        // showed before.
        if (bc != -1) info.setText(header.substring(1 + bc));

        return row;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return ((ArrayList)groups.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        View row = convertView;
        if (row == null) row = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.instr_hdr, null);

        // The title comes from groupTitles at the group's index, so both lists must have the same
        // length.
        TextView title = (TextView) row.findViewById(R.id.textView82);
        title.setText((CharSequence)groupTitles.get(groupPosition));

        return row;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
