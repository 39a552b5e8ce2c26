package clicks;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.briterix.ps_gorizont.ListingObjects;

/**
 * Item click of a list; kind 3: a row of the ListingObjects object list stops the poll and opens
 * AccessToObjects with the row string as "name". onActivityResult restarts the poll.
 */
public final class ListItemClickListener implements AdapterView.OnItemClickListener {
    public final int kind;
    public final Object owner;

    public ListItemClickListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (kind) {
            case 3: {
                ListingObjects activity = (ListingObjects) owner;
                if (activity.pollTimer != null)
                    activity.pollTimer.cancel();
                Intent intent = new Intent("Intent.ACTION_MAIN");
                intent.setComponent(new ComponentName(activity.getPackageName(), activity.getPackageName() + ".AccessToObjects"));
                intent.putExtra("name", (String) activity.itemList.get(position));
                activity.startActivityForResult(intent, 1);
                activity.isPollEnabled = false;
                break;
            }
            default:
                break;
        }
    }
}
