/*
 * Supplies list rows in one of two layouts chosen by mode. Mode 0 renders event log lines of the
 * form type|date|text as coloured rows with a time and a relative date label. Any other mode
 * renders zone lines containing "Zone:<n>:", showing the number, a colour taken from a brightness
 * bit mask and a title looked up in shared preferences. getItem and getItemId return null and 0 in
 * every mode, so the data is only reachable through the rows drawn here. sameDay and monthName
 * exist for the mode 0 date label.
 */
package app.alarm.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.format.DateFormat;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.briterix.ps_gorizont.ActiveMode;
import com.briterix.ps_gorizont.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.StringTokenizer;

import Commands.Logger;

public final class ZoneLogAdapter extends BaseAdapter {

    /**
     * Kept by reference, so edits the caller makes to this list show up on the next getView.
     */
    public final ArrayList items;
    public final Context context;
    public final LayoutInflater inflater;
    /**
     * 0 selects the event log layout; any other value selects the zone layout.
     */
    public final int mode;

    public ZoneLogAdapter(Context context, ArrayList list, int mode) {
        super();
        this.items = list;
        this.context = context;
        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mode = mode;
    }

    @Override
    public int getCount() {
        // Every mode counts all items, so null items still take a row.
        switch (mode) {
            case 0: return items.size();
            default: return items.size();
        }
    }

    @Override
    public Object getItem(int position) {
        switch (mode) {
            case 0: return null;
            default: return null;
        }
    }

    @Override
    public long getItemId(int position) {
        switch (mode) {
            case 0: return 0;
            default: return 0;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View vi = convertView;

        switch (mode) {
            case 0: {

                Resources res = context.getResources();
                int orange = res.getColor(R.color.orange);
                int yellow = res.getColor(R.color.yellow);
                int gray = res.getColor(R.color.gray);
                int blue = res.getColor(R.color.blue_title);
                int error = res.getColor(R.color.silver);
                int critical = res.getColor(R.color.critical);
                int norm = res.getColor(R.color.status_norm);

                // Mode 0 draws only rows with exactly three '|' tokens. StringTokenizer merges
                // adjacent delimiters, so "1||x" gives two tokens and an empty row is
                // returned.
                // A fresh row is inflated for each call, so colours and texts never
                // carry over from a recycled view.
                vi = inflater.inflate(R.layout.rows_eventlog, null);
                String logRow = (String)items.get(position);
                if (logRow != null) {
                    StringTokenizer st = new StringTokenizer(logRow, "|");
                    if (st.countTokens() == 3) {
                        TextView timeView = (TextView) vi.findViewById(R.id.eventTime);
                        TextView dateView = (TextView) vi.findViewById(R.id.eventDate);
                        TextView nameView = (TextView) vi.findViewById(R.id.eventName);
                        // The type sets the background: 1 yellow, 2 and 11 critical, 3 orange, 4
                        // gray, 5 blue_title, 10 silver, 12 status_norm; any other type keeps the
                        // layout's background.
                        String type = st.nextToken();
                        String raw = st.nextToken();
                        String desc = st.nextToken();
                        // background color
                        if (type.equals("1")) vi.setBackgroundColor(yellow);
                        if (type.equals("2")) vi.setBackgroundColor(critical);
                        if (type.equals("3")) vi.setBackgroundColor(orange);
                        if (type.equals("4")) vi.setBackgroundColor(gray);
                        if (type.equals("5")) vi.setBackgroundColor(blue);
                        if (type.equals("10")) vi.setBackgroundColor(error);
                        if (type.equals("11")) vi.setBackgroundColor(critical);
                        if (type.equals("12")) vi.setBackgroundColor(norm);
                        // text color
                        if (desc.length() > 0) {
                            dateView.setText(raw);
                            // Text turns white for every type except 12. Type 2 then overrides it
                            // with yellow and type 11 with silver, while type 12 keeps the
                            // layout's text colour.
                            if (!type.equals("12")) { nameView.setTextColor(Color.WHITE); timeView.setTextColor(Color.WHITE); dateView.setTextColor(Color.WHITE); }
                            if (type.equals("2")) { nameView.setTextColor(yellow); timeView.setTextColor(yellow); dateView.setTextColor(yellow); }
                            if (type.equals("11")) { nameView.setTextColor(error); timeView.setTextColor(error); dateView.setTextColor(error); }
                            nameView.setText(desc);
                        }
                        // date-time pair
                        try {
                            // SimpleDateFormat is lenient by default and parse(String) ignores
                            // text after a match, so out-of-range fields roll over instead of
                            // failing.
                            SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm");
                            Date date = sdf.parse(raw);
                            // Only hours and minutes go to the time field; the date field is
                            // replaced just below.
                            timeView.setText(String.valueOf(DateFormat.format("HH:mm", date)));
                            // check today or yesterday
                            Time today = new Time(Time.getCurrentTimezone());
                            today.setToNow();
                            // The label compares the full date. With today the 5th, the same date
                            // gives the today label, the day before the yesterday label, and any
                            // other date gives the day plus the month name.
                            Time yesterday = new Time(today);
                            // Normalizing turns day 0 into the last day of the previous month, or
                            // of the previous year in January.
                            yesterday.monthDay--;
                            yesterday.normalize(true);
                            String text = sameDay(today, date) ? "Сегодня"
                                    : sameDay(yesterday, date) ? "Вчера" : Integer.toString(date.getDate()) + " " + monthName(date.getMonth());
                            dateView.setText(text);
                        } catch (ParseException e) {
                            // If parsing fails, the raw token is shown as the date and the time
                            // field keeps its inflated text.
                            dateView.setText(raw);
                        }
                    }
                }
                break;
            }

            default: {

                Resources res = context.getResources();
                int fontColor = res.getColor(R.color.brightness_color);
                // Unlike mode 0, this branch reuses convertView, so any field not set below keeps
                // a recycled row's value.
                if (convertView == null)
                    vi = inflater.inflate(R.layout.rows_relays, null);

                TextView zoneNumber = (TextView)vi.findViewById(R.id.relayName);
                TextView zoneTitle =  (TextView)vi.findViewById(R.id.relayTitle);
                zoneTitle.setTextColor(fontColor);
                final String header = (String)items.get(position);
                if (header != null) {
                    int br = 0;
                    int bc = 0;
                    // For "Zone:12:Hall", br is 0 and bc is the colon at index 7, so substring(5,
                    // 7) gives "12" and the row shows "  12 ".
                    br = header.indexOf("Zone:", br);
                    bc = header.indexOf(":", 5 + br);
                    if ((br != -1) && (bc != -1)) {
                        try {
                            // The parse-and-format round trip drops leading zeros, so "007" is
                            // shown as 7.
                            zoneNumber.setText("  " + Integer.toString(Integer.parseInt( header.substring(br + 5, bc))) + " ");
                            // color
                            zoneNumber.setTextColor(res.getColor(R.color.brightness_hold));
                            // Only the first 16 rows get the bit test; later rows keep the
                            // brightness_hold colour.
                            if (position < 16) {
                                int space = 1 << position;
                                // brightness is copied into bits 8 to 15. With brightness 5 the
                                // mask is 0x505, so rows 0, 2, 8 and 10 keep the hold colour and
                                // the other rows below 16 turn silver.
                                int integer = ActiveMode.brightness | ActiveMode.brightness << 8;
                                if ( (integer & space) == 0 ) zoneNumber.setTextColor(res.getColor(R.color.silver));
                            }
                            // additional title name of zone
                            SharedPreferences prefs = context.getSharedPreferences("PS_Settings", 0);
                            String buff = prefs.getString(header, "");
                            // If no title is stored, a gray placeholder is shown; a stored title
                            // keeps fontColor from above.
                            if (buff.length() > 0) zoneTitle.setText(buff); else { zoneTitle.setText("Описание зоны"); zoneTitle.setTextColor(Color.GRAY); }
                        } catch(NumberFormatException nfe) {
                            Logger.printError("Could not parse Zone number in ZoneAdapter", nfe, System.out);
                        }
                    }
                }
                break;
            }
        }

        return vi;
    }

    /**
     * Time.month is 0-based like Date.getMonth, but Date years count from 1900, hence the added
     * 1900.
     */
    public static boolean sameDay(Time t, Date d) {
        return t.year == d.getYear() + 1900 && t.month == d.getMonth() && t.monthDay == d.getDate();
    }

    /**
     * Takes a 0-based month as returned by Date.getMonth; values outside 0 to 11 give an empty
     * string.
     */
    public static String monthName(int month) {
        switch (month + 1) {
            case 1: return "Января";
            case 2: return "Февраля";
            case 3: return "Марта";
            case 4: return "Апреля";
            case 5: return "Мая";
            case 6: return "Июня";
            case 7: return "Июля";
            case 8: return "Августа";
            case 9: return "Сентября";
            case 10: return "Октября";
            case 11: return "Ноября";
            case 12: return "Декабря";
            default: return "";
        }
    }
}
