package app.alarm.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briterix.ps_gorizont.ListingObjects;
import com.briterix.ps_gorizont.R;

import java.util.ArrayList;

/**
 * Adapter of the ListingObjects object list over its "Obj:<n>:St:...:END" rows. It also holds what
 * the row listeners share: one popup at a time, the screen size, and the inflater, container,
 * prefs and photo view the last popup used. counterId is the object whose second counter was
 * tapped last, and the counter 2 popup reads it.
 */
public final class ConsumptionPopupHolder extends BaseAdapter {

    public final ArrayList items;
    public final Context context;
    public final int width;
    public final int height;
    public LayoutInflater inflater;
    public RelativeLayout container;
    public PopupWindow popup;
    public SharedPreferences prefs;
    public ImageView photoView;
    public String counterId = "";

    public ConsumptionPopupHolder(ListingObjects activity, ArrayList list) {
        this.context = activity;
        this.items = list;
        this.width = activity.screenSize.x;
        this.height = activity.screenSize.y;
    }

    public static Context getContext(ConsumptionPopupHolder holder) {
        return holder.context;
    }

    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * The text between ":key:" and the next ':' of the row, or "" when the row has no such field.
     */
    private static String field(String row, String key) {
        int p0 = row.indexOf(":" + key + ":");
        int p1 = row.indexOf(":", p0 + key.length() + 2);
        if (p0 == -1 || p1 == -1) return "";
        return row.substring(p0 + key.length() + 2, p1);
    }

    /**
     * Shows the view with the text and listener (none: a tap goes to the row), or hides it when
     * the text is empty.
     */
    private static void show(View row, int id, String text, View.OnClickListener listener) {
        TextView view = (TextView) row.findViewById(id);
        view.setVisibility(text.length() > 0 ? View.VISIBLE : View.GONE);
        view.setText(text);
        if (listener != null) view.setOnClickListener(listener);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = ((Activity) context).getLayoutInflater().inflate(R.layout.listing_objects_item, parent, false);
        }
        String s = (String) items.get(position);
        String number = s.substring(4, s.indexOf(":", 4));

        // The title is the stored object name, as on the opened object's header.
        String title = ListingObjects.getPrefs((ListingObjects) context).getString("Obj:" + number, "");
        if (title.length() == 0) title = "Объект № " + number;
        ((TextView) row.findViewById(R.id.obj_title)).setText(title);

        String state = field(s, "La");
        if (field(s, "Ld").length() > 0) state = state + "\n" + field(s, "Ld");
        if (field(s, "Lp").length() > 0) state = state + "\n" + field(s, "Lp");
        ((TextView) row.findViewById(R.id.obj_state)).setText(state);

        // Unread push messages (an empty field is none) and the distance in metres (-1: the object
        // has no coordinates, 0: the device's position is unknown).
        String unread = "";
        String[][] counts = {{"Ca", "Тревоги"}, {"Cd", "Неисправности"}, {"Cr", "Постановки"}, {"Cb", "Звонки"}};
        for (String[] count : counts) {
            if (field(s, count[0]).length() > 0) unread = (unread + "  " + count[1] + ": " + field(s, count[0])).trim();
        }
        show(row, R.id.obj_unread, unread, null);
        String distance = field(s, "Dt");
        show(row, R.id.obj_distance, distance.equals("0") || distance.startsWith("-") ? "" : "До объекта " + distance + " м", null);

        // The icon opens the object's relay menu (or its photo) and a long press calls the
        // rapid-response team; a tap elsewhere on the row opens the object screen.
        IconStatusView item = new IconStatusView(context);
        item.label = number;
        item.value = field(s, "Gt");
        item.icon = (ImageView) row.findViewById(R.id.obj_icon);
        item.icon.setOnClickListener(new ConsumptionClickListener(this, item, 0));
        item.icon.setOnLongClickListener(new CallConfirmListener(this, item));

        // Counter values are "0" for an object without that counter and "-1" while the reading
        // is requested.
        String counter1 = field(s, "C1");
        String counter2 = field(s, "S1");
        if (counter1.equals("0") || counter1.equals("-1")) counter1 = "";
        if (counter2.equals("0") || counter2.equals("-1")) counter2 = "";
        show(row, R.id.obj_counter1, counter1, new ConsumptionClickListener(this, item, 1));
        final String rowCounterId = number;
        final View.OnClickListener counter2Listener = new MonitorClickListener(this, 5);
        show(row, R.id.obj_counter2, counter2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                counterId = rowCounterId;
                counter2Listener.onClick(v);
            }
        });

        String temperature = "";
        for (int i = 1; i <= 8; i++) {
            String t = field(s, "T" + i);
            if (t.length() > 0) temperature = temperature.length() > 0 ? temperature + " " + t : t;
        }
        String ip = field(s, "IP_M");
        if (field(s, "IP_A").length() > 0) ip = ip + "/" + field(s, "IP_A");
        show(row, R.id.obj_co2, (field(s, "Air") + " " + field(s, "PPM")).trim(), new MonitorClickListener(this, 0));
        show(row, R.id.obj_co, field(s, "CO"), new MonitorClickListener(this, 1));
        show(row, R.id.obj_humidity, field(s, "Hu"), new MonitorClickListener(this, 2));
        show(row, R.id.obj_temperature, temperature, new MonitorClickListener(this, 3));
        show(row, R.id.obj_ip, ip, new MonitorClickListener(this, 4));
        return row;
    }
}
