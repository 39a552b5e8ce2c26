package app.alarm.status;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;
import com.briterix.ps_gorizont.ListingObjects;
import com.briterix.ps_gorizont.MainLoginPwd;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;

import app.alarm.ui.MenuItem2;
import app.alarm.ui.MenuSection;
import app.alarm.ui.ObjectsCallback;

// Receives server messages for the objects list screen and updates its views
public final class ListingReceiver extends BroadcastReceiver {
    /**
     * Must hold the ListingObjects activity before any broadcast arrives. handleTask casts it and
     * dereferences it on every path past the missing-task check.
     */
    public Object activity;

    /**
     * Handles one server message taken from the "task" extra. A menu message ("S:CLIENT:MENU:")
     * either rebuilds or refreshes the static menu sections of the open object. "Disconnected",
     * "END", "REFUSED" and "CLOSE SOCKET" change the connection state or close the screen. A
     * "CONNECT:" message carries one "Ch:" block per object and rewrites the object list. Every
     * parse failure returns at once: what was already updated stays, and the later steps,
     * including the final colour reset and the log line, are skipped.
     */
    private final void handleTask(Context context, Intent intent) {
        String s = intent.getStringExtra("task");
        // An intent without a "task" extra is ignored, and nothing is logged.
        if (s == null) return;
        ListingObjects listingActivity = (ListingObjects) activity;
        // indexOf is used rather than startsWith, so the marker may appear anywhere in the
        // message.
        if (s.indexOf("S:CLIENT:MENU:") != -1) {
            listingActivity.PUSH = true;
            listingActivity.statusView.setBackgroundColor(Color.rgb(31, 141, 193));
            // The object number sits between ":Num:" and the next colon, and 5 is the length of
            // ":Num:". For "...:Num:12:..." this gives "12".
            int p0 = s.indexOf(":Num:");
            // When ":Num:" is absent, p0 is -1 and this search starts at 4. The result is
            // discarded by the p0 check below.
            int p1 = s.indexOf(":", p0 + 5);
            String obj_Num_S = "";
            int obj_Num = 0;
            if (p0 != -1 && p1 != -1) {
                try {
                    obj_Num_S = s.substring(p0 + 5, p1);
                    obj_Num = Integer.parseInt(obj_Num_S);
                } catch (NumberFormatException numberFormatException) {
                    System.out.println("Could not parse Object number" + numberFormatException);
                    // A malformed number makes the next matching message rebuild the whole menu
                    // rather than patch it.
                    ListingObjects.menuReload = true;
                }
            }
            // The string must equal the open object's number exactly, so "012" does not match
            // "12". A menu for another object, or one without ":Num:", is dropped. The next
            // matching message then rebuilds from scratch.
            if (!ListingObjects.objectNumber.equals(obj_Num_S)) {
                obj_Num = 0;
                ListingObjects.menuReload = true;
            }
            // Zero means "no usable number", so an object numbered 0 never gets a menu.
            if (obj_Num != 0) {
                if (ListingObjects.menuReload) {
                    // Element 0 is the header before the first ":Sm:". Each later element is one
                    // section, and its index minus one is that section's position in menuSections.
                    // The refresh branch relies on this to find sections by position.
                    String[] sss = s.split(":Sm:");
                    if (sss.length > 0) {
                        // The reload flag is cleared before any section is parsed. A section that
                        // fails below therefore leaves a partial menu, which later messages only
                        // patch and never rebuild.
                        ListingObjects.menuReload = false;
                        ListingObjects.menuItems.clear();
                        ListingObjects.menuSections.clear();
                    }
                    // parse Sm
                    int i;
                    for (i = 1; i < sss.length; i++) {
                        String s1 = sss[i];
                        String[] ss = s1.split(" ");
                        // The first space-separated token picks the section kind. The second token
                        // is not read, and entries start at token 2.
                        switch (ss[0].trim()) {
                            case "1": // РЕЛЕ 1
                                listingActivity.loadingItem = new MenuSection();
                                listingActivity.loadingItem.setTitle("Реле управления");
                                // Each section gets its own new list, so afterwards menuItems
                                // points at the list of the last section built.
                                ListingObjects.menuItems = new ArrayList<>();
                                // Relay entries come as groups of four integers, N A V G, starting
                                // at token 2. For example, the tokens "1 x 5 0 1 0 6 1 1 0" give
                                // two items: (5,0,1,0) and (6,1,1,0).
                                for (int k = 2; k < ss.length - 1; k = k + 4) {
                                    int N, A, V, G;
                                    try {
                                        N = Integer.parseInt(ss[k].trim());
                                        A = Integer.parseInt(ss[k + 1].trim());
                                        V = Integer.parseInt(ss[k + 2].trim());
                                        G = Integer.parseInt(ss[k + 3].trim());
                                    } catch (NumberFormatException numberFormatException) {
                                        System.out.println("Could not parse sub menu" + numberFormatException);
                                        // One bad number abandons the whole message. Sections
                                        // built so far stay, this one is not added, and later
                                        // sections are lost.
                                        return;
                                    }
                                    // The caption is looked up by object, section index and item
                                    // index. For example, "Obj:12:menu:0:menuSub:3" is the fourth
                                    // item of the first section. Both sizes are read before the
                                    // adds, so they equal the indexes the section and the item are
                                    // about to get. A missing key gives an empty caption.
                                    String s2 = ListingObjects.getPrefs(listingActivity).getString("Obj:" + ListingObjects.objectNumber + ":menu:" + Integer.toString(ListingObjects.menuSections.size()) + ":menuSub:" + Integer.toString(ListingObjects.menuItems.size()), "");
                                    ListingObjects.menuItems.add(new MenuItem2(N, A, V, G, s2));
                                }
                                listingActivity.loadingItem.items = ListingObjects.menuItems;
                                ListingObjects.menuSections.add(listingActivity.loadingItem);
                                break;
                            case "2": //СЧ1
                                listingActivity.loadingItem = new MenuSection();
                                ListingObjects.menuItems = new ArrayList<>();
                                int Counter1_Type_0 = ListingObjects.getPrefs(listingActivity).getInt("Counter1_Type_" + ListingObjects.objectNumber, 0);
                                // 0-не задано, 1-Вода, 2-Эл-во, 3-Газ

                                int n = ListingObjects.getPrefs(listingActivity).getInt("Counter1_NumberImpuls_" + ListingObjects.objectNumber, 0);
                                // A stored index above 10 falls back to index 3 of the divisor
                                // table.
                                if (n > 10) n = 3;
                                // volumeLeft holds the divisor for counter 1. The refresh branch
                                // reuses it without reading the preferences again.
                                listingActivity.volumeLeft = MainLoginPwd.impulseDivisors[n].intValue();
                                try {
                                    int N = Integer.parseInt(ss[2].trim());
                                    int impuls = N;
                                    int E = Integer.parseInt(ss[3].trim());
                                    if (ListingObjects.deviceType.equals("4")) {
                                        // For device type 4, the two numbers form one pulse count:
                                        // N plus 255 for each unit of E. For example, N=10 and E=2
                                        // give 520. E is then forced to 255, so the first branch
                                        // below is always taken for this type, and the type-4
                                        // divisor table is used.
                                        impuls = N + 255 * E;
                                        E = 255;
                                        listingActivity.volumeLeft = MainLoginPwd.impulseDivisorsType4[n].intValue();
                                    }
                                    // For other device types the server's E picks the formula; 255
                                    // means the pulse count N is used as it is.
                                    if (E == 255) {
                                        // A counter kind other than 1, 2 or 3, including 0 (not
                                        // set), leaves the section without a title.
                                        switch (Counter1_Type_0) {
                                            case 1:
                                                // Water and gas show pulses divided by the divisor
                                                // with two decimals; 300 pulses with a divisor of
                                                // 100 give "3.00".
                                                float f = impuls / listingActivity.volumeLeft;
                                                listingActivity.loadingItem.setTitle("1-расход воды " + String.format("%.2f", f) + " м3/ч");
                                                break;
                                            case 2:
                                                // Power is pulses divided by divisor/576*3. With a
                                                // divisor of 576 and 10 pulses: 576/576*3 = 3, and
                                                // 10/3 gives "3.333" kW.
                                                float f2 = impuls / (listingActivity.volumeLeft / 576.0F * 3.0F);
                                                if (ListingObjects.deviceType.equals("4")) {
                                                    listingActivity.loadingItem.setTitle("\ud83d\udefa Разрядка LFP - " + String.format("%.3f", f2) + " кВт");
                                                } else {
                                                    listingActivity.loadingItem.setTitle("1-расход электр-ва " + String.format("%.3f", f2) + " кВт");
                                                }
                                                break;
                                            case 3:
                                                float f1 = impuls / listingActivity.volumeLeft;
                                                listingActivity.loadingItem.setTitle("1-расход газа " + String.format("%.2f", f1) + " м3/ч");
                                                break;
                                        }
                                    } else {
                                        switch (Counter1_Type_0) {
                                            case 1:
                                                float f = impuls / listingActivity.volumeLeft;
                                                listingActivity.loadingItem.setTitle("1-расход воды " + String.format("%.2f", f) + " м3/ч");
                                                break;
                                            case 2:
                                                // Outside the 255 case, electricity is computed from
                                                // E rather than from the pulse count, and the
                                                // divisor factor is doubled. A divisor of 576 and
                                                // E=12 give 12/6 = "2.000" kW.
                                                float f2 = E / (listingActivity.volumeLeft / 576.0F * 2.0F * 3.0F);
                                                listingActivity.loadingItem.setTitle("1-Расход электр-ва " + String.format("%.3f", f2) + " кВт");
                                                break;
                                            case 3:
                                                float f1 = impuls / listingActivity.volumeLeft;
                                                listingActivity.loadingItem.setTitle("1-расход газа " + String.format("%.2f", f1) + " м3/ч");
                                                break;
                                        }
                                    }
                                } catch (NumberFormatException numberFormatException) {
                                    System.out.println("Could not parse power" + numberFormatException);
                                    // The title is set on a section that is never added, because
                                    // the return skips the add below.
                                    listingActivity.loadingItem.setTitle("1-расход электр-ва ?? кВт");
                                    return;
                                }
                                listingActivity.loadingItem.items = ListingObjects.menuItems;
                                ListingObjects.menuSections.add(listingActivity.loadingItem);
                                break;
                            case "3": // РЕЛЕ 2
                                listingActivity.loadingItem = new MenuSection();
                                listingActivity.loadingItem.setTitle("Реле освещения");
                                ListingObjects.menuItems = new ArrayList<>();
                                for (int k = 2; k < ss.length - 1; k = k + 4) {
                                    int N, A, V, G;
                                    try {
                                        N = Integer.parseInt(ss[k].trim());
                                        A = Integer.parseInt(ss[k + 1].trim());
                                        V = Integer.parseInt(ss[k + 2].trim());
                                        G = Integer.parseInt(ss[k + 3].trim());
                                    } catch (NumberFormatException numberFormatException) {
                                        System.out.println("Could not parse sub menu" + numberFormatException);
                                        return;
                                    }
                                    String s2 = ListingObjects.getPrefs(listingActivity).getString("Obj:" + ListingObjects.objectNumber + ":menu:" + Integer.toString(ListingObjects.menuSections.size()) + ":menuSub:" + Integer.toString(ListingObjects.menuItems.size()), "");
                                    ListingObjects.menuItems.add(new MenuItem2(N, A, V, G, s2));
                                }
                                listingActivity.loadingItem.items = ListingObjects.menuItems;
                                ListingObjects.menuSections.add(listingActivity.loadingItem);
                                break;
                            case "4": // СЧ2
                                listingActivity.loadingItem = new MenuSection();
                                ListingObjects.menuItems = new ArrayList<>();
                                int n2 = ListingObjects.getPrefs(listingActivity).getInt("Counter2_NumberImpuls_" + ListingObjects.objectNumber, 0);
                                if (n2 > 10) n2 = 3;
                                // counter2Impulses plays the same role for counter 2 that
                                // volumeLeft plays for counter 1, with the same fallback to index
                                // 3 above 10.
                                listingActivity.counter2Impulses = MainLoginPwd.impulseDivisors[n2].intValue();
                                try {
                                    int N = Integer.parseInt(ss[2].trim());
                                    int impuls = N;
                                    int E = Integer.parseInt(ss[3].trim());
                                    int Counter2_Type_0 = ListingObjects.getPrefs(listingActivity).getInt("Counter2_Type_" + ListingObjects.objectNumber, 0);
                                    // 0-не задан, 1-Вода, 2-Эл-во, 3-Газ
                                    if (ListingObjects.deviceType.equals("4")) {
                                        // Same combining as for counter 1: N=10 and E=2 give 520
                                        // pulses, and the type-4 divisor table is used.
                                        impuls = N + 255 * E;
                                        E = 255;
                                        listingActivity.counter2Impulses = MainLoginPwd.impulseDivisorsType4[n2].intValue();
                                    }
                                    if (E == 255) {
                                        switch (Counter2_Type_0) {
                                            case 1:
                                                float f = impuls / listingActivity.counter2Impulses;
                                                listingActivity.loadingItem.setTitle("2-расход воды " + String.format("%.2f", f) + " м3/ч");
                                                break;
                                            case 2:
                                                // Same formula as for counter 1. A divisor of 1152
                                                // and 20 pulses give 1152/576*3 = 6, and 20/6 gives
                                                // "3.333" kW.
                                                float f1 = impuls / (listingActivity.counter2Impulses / 576.0F * 3.0F);
                                                if (ListingObjects.deviceType.equals("4")) {
                                                    listingActivity.loadingItem.setTitle("\ud83d\udd0c Зарядка LFP - " + String.format("%.3f", f1) + " кВт");
                                                } else {
                                                    listingActivity.loadingItem.setTitle("2-расход электр-ва " + String.format("%.3f", f1) + " кВт");
                                                }
                                                break;
                                            case 3:
                                                float f2 = impuls / listingActivity.counter2Impulses;
                                                listingActivity.loadingItem.setTitle("2-расход газа " + String.format("%.2f", f2) + " м3/ч");

                                                break;
                                        }
                                    } else {
                                        switch (Counter2_Type_0) {
                                            case 1:
                                                float f = impuls / listingActivity.counter2Impulses;
                                                listingActivity.loadingItem.setTitle("2-расход воды " + String.format("%.2f", f) + " м3/ч");
                                                break;
                                            case 2:
                                                // Electricity outside the 255 case is E over
                                                // divisor/576*6. A divisor of 1152 and E=24 give
                                                // 24/12 = "2.000" kW.
                                                float f1 = E / (listingActivity.counter2Impulses / 576.0F * 2.0F * 3.0F);
                                                listingActivity.loadingItem.setTitle("2-расход электр-ва " + String.format("%.3f", f1) + " кВт");
                                                break;
                                            case 3:
                                                float f2 = impuls / listingActivity.counter2Impulses;
                                                listingActivity.loadingItem.setTitle("2-расход газа " + String.format("%.2f", f2) + " м3/ч");
                                                break;
                                        }
                                    }
                                } catch (NumberFormatException numberFormatException) {
                                    System.out.println("Could not parse power" + numberFormatException);
                                    listingActivity.loadingItem.setTitle("2-расход электр-ва ?? кВт");
                                    return;
                                }
                                listingActivity.loadingItem.items = ListingObjects.menuItems;
                                ListingObjects.menuSections.add(listingActivity.loadingItem);
                                break;

                            default:
                                listingActivity.loadingItem = new MenuSection();
                                // Unknown kinds still add an empty placeholder, so every later
                                // section keeps the index the refresh branch expects.
                                listingActivity.loadingItem.setTitle("Секция меню не распозналась!");
                                ListingObjects.menuItems = new ArrayList<>();
                                listingActivity.loadingItem.items = ListingObjects.menuItems;
                                ListingObjects.menuSections.add(listingActivity.loadingItem);
                                break;
                        }
                    }

                    if (i > 0) {
                        //refresh Menu
                        ListingObjects.menuAdapter.notifyDataSetChanged();
                        ListingObjects.updateMenu(listingActivity);

                        // Storing the menu message lets the refresh branch skip an identical
                        // repeat.
                        listingActivity.pendingMessage = s;

                        // Each expanded group among the first three grows the list view by 70 dp
                        // per item in that section. The growth is added to the current height, not
                        // recomputed from zero.
                        if (ListingObjects.menuListView.isGroupExpanded(0)) {
                            ViewGroup.LayoutParams layoutParams = ListingObjects.menuListView.getLayoutParams();
                            int newHeight = layoutParams.height;
                            newHeight +=
                                    listingActivity.dpToPx(
                                            ((MenuSection) ListingObjects.menuSections.get(0)).items.size() * 70);
                            layoutParams.height = newHeight;
                            ListingObjects.menuListView.setLayoutParams(layoutParams);
                            ListingObjects.menuListView.requestLayout();
                        }
                        if (ListingObjects.menuListView.isGroupExpanded(1)) {
                            ViewGroup.LayoutParams layoutParams = ListingObjects.menuListView.getLayoutParams();
                            int newHeight = layoutParams.height;
                            newHeight +=
                                    listingActivity.dpToPx(
                                            ((MenuSection) ListingObjects.menuSections.get(1)).items.size() * 70);
                            layoutParams.height = newHeight;
                            ListingObjects.menuListView.setLayoutParams(layoutParams);
                            ListingObjects.menuListView.requestLayout();
                        }
                        if (ListingObjects.menuListView.isGroupExpanded(2)) {
                            ViewGroup.LayoutParams layoutParams = ListingObjects.menuListView.getLayoutParams();
                            int newHeight = layoutParams.height;
                            newHeight +=
                                    listingActivity.dpToPx(
                                            ((MenuSection) ListingObjects.menuSections.get(2)).items.size() * 70);
                            layoutParams.height = newHeight;
                            ListingObjects.menuListView.setLayoutParams(layoutParams);
                            ListingObjects.menuListView.requestLayout();
                        }
                    }
                } else {
                    // если такая строка в списке объектов пришла повторно, пропустить обновление
                    if (!listingActivity.pendingMessage.equals(s)) {
                        // Refresh only patches values in place. It assumes the sections and item
                        // counts still match the last rebuild, since section i-1 and item n are
                        // fetched by position.
                        listingActivity.pendingMessage = s;

                        String[] sss = s.split(":Sm:");
                        // обновить значения подменю по всему проходу строки сервера подпунктов подменю
                        for (int i = 1; i < sss.length; i++) {
                            String s1 = sss[i];
                            String[] ss = s1.split(" ");
                            int k;
                            switch (ss[0].trim()) {
                                case "1": // РЕЛЕ 1
                                    Integer n = 0;
                                    // Item position n restarts at 0 for each relay section, and it
                                    // must not exceed the item count built for that section.
                                    for (k = 2; k < ss.length - 1; k = k + 4) {
                                        int V3;
                                        try {
                                            // Only V, the third number of each group, is
                                            // refreshed; N, A, G and the captions stay as built.
                                            V3 = Integer.parseInt(ss[k + 2].trim());
                                        } catch (NumberFormatException numberFormatException) {
                                            System.out.println("Could not parse sub menu" + numberFormatException);
                                            return;
                                        }
                                        (((MenuItem2) ((MenuSection) ListingObjects.menuSections.get(i - 1)).items.get(n)))
                                                .value = (V3);
                                        n++;
                                    }
                                    break;

                                case "2": //СЧ1
                                    float f;
                                    try {
                                        int N = Integer.parseInt(ss[2].trim());
                                        int impuls = N;
                                        int E = Integer.parseInt(ss[3].trim());
                                        // The formulas mirror the rebuild branch but reuse the
                                        // divisor saved there. The counter kind is re-read, so a
                                        // change to it takes effect without a rebuild.
                                        int Counter1_Type_0 = ListingObjects.getPrefs(listingActivity).getInt("Counter1_Type_" + ListingObjects.objectNumber, 0);

                                        // 0-не задан, 1-Вода, 2-Эл-во, 3-Газ
                                        if (ListingObjects.deviceType.equals("4")) {
                                            impuls = N + 255 * E;
                                            E = 255;
                                        }
                                        if (E == 255) {
                                            switch (Counter1_Type_0) {
                                                case 1:
                                                    f = impuls / listingActivity.volumeLeft;
                                                    (((MenuSection) ListingObjects.menuSections.get(i - 1))).setTitle("1-расход воды " + String.format("%.2f", f) + " м3/ч");
                                                    break;
                                                case 2:
                                                    f = impuls / (listingActivity.volumeLeft / 576.0F * 3.0F);
                                                    if (ListingObjects.deviceType.equals("4")) {
                                                        (((MenuSection) ListingObjects.menuSections.get(i - 1))).setTitle("\ud83d\udefa Разрядка LFP - " + String.format("%.3f", f) + " кВт");
                                                    } else {
                                                        (((MenuSection) ListingObjects.menuSections.get(i - 1))).setTitle("1-расход электр-ва " + String.format("%.3f", f) + " кВт");
                                                    }
                                                    break;
                                                case 3:
                                                    f = impuls / listingActivity.volumeLeft;
                                                    (((MenuSection) ListingObjects.menuSections.get(i - 1))).setTitle("1-расход газа " + String.format("%.2f", f) + " м3/ч");
                                                    break;
                                            }
                                        } else {
                                            switch (Counter1_Type_0) {
                                                case 1:
                                                    f = impuls / listingActivity.volumeLeft;
                                                    (((MenuSection) ListingObjects.menuSections.get(i - 1))).setTitle("1-расход воды " + String.format("%.2f", f) + " м3/ч");
                                                    break;
                                                case 2:
                                                    f = E / (listingActivity.volumeLeft / 576.0F * 2.0F * 3.0F);
                                                    (((MenuSection) ListingObjects.menuSections.get(i - 1))).setTitle("1-расход электр-ва " + String.format("%.3f", f) + " кВт");
                                                    break;
                                                case 3:
                                                    f = impuls / listingActivity.volumeLeft;
                                                    (((MenuSection) ListingObjects.menuSections.get(i - 1))).setTitle("1-расход газа " + String.format("%.2f", f) + " м3/ч");
                                                    break;
                                            }
                                        }
                                    } catch (NumberFormatException numberFormatException) {
                                        System.out.println("Could not parse power" + numberFormatException);
                                        (((MenuSection) ListingObjects.menuSections.get(i - 1))).setTitle("1-расход электр-ва ?? кВт");
                                        // A parse failure returns here. Sections after this one
                                        // keep their old titles and the menu adapter is not
                                        // notified.
                                        return;
                                    }
                                    break;

                                case "3": // РЕЛЕ 2
                                    n = 0;
                                    for (k = 2; k < ss.length - 1; k = k + 4) {
                                        int V3;
                                        try {
                                            V3 = Integer.parseInt(ss[k + 2].trim());
                                        } catch (NumberFormatException numberFormatException) {
                                            System.out.println("Could not parse sub menu" + numberFormatException);
                                            return;
                                        }
                                        (((MenuItem2) ((MenuSection) ListingObjects.menuSections.get(i - 1)).items.get(n)))
                                                .value = (V3);
                                        n++;
                                    }
                                    break;

                                case "4": //СЧ2
                                    float f2;
                                    try {
                                        int N = Integer.parseInt(ss[2].trim());
                                        int impuls = N;
                                        int E = Integer.parseInt(ss[3].trim());
                                        int Counter2_Type_0 = ListingObjects.getPrefs(listingActivity).getInt("Counter2_Type_" + ListingObjects.objectNumber, 0);
                                        // 0-не задан, 1-Вода, 2-Эл-во, 3-Газ
                                        if (ListingObjects.deviceType.equals("4")) {
                                            impuls = N + 255 * E;
                                            E = 255;
                                        }
                                        if (E == 255) {
                                            switch (Counter2_Type_0) {
                                                case 1:
                                                    f2 = impuls / listingActivity.counter2Impulses;
                                                    (((MenuSection) ListingObjects.menuSections.get(i - 1))).setTitle("2-расход воды " + String.format("%.2f", f2) + " м3/ч");
                                                    break;
                                                case 2:
                                                    f2 = impuls / (listingActivity.counter2Impulses / 576.0F * 3.0F);
                                                    if (ListingObjects.deviceType.equals("4")) {
                                                        (((MenuSection) ListingObjects.menuSections.get(i - 1))).setTitle("\ud83d\udd0c Зарядка LFP - " + String.format("%.3f", f2) + " кВт");
                                                    } else {
                                                        (((MenuSection) ListingObjects.menuSections.get(i - 1))).setTitle("2-расход электр-ва " + String.format("%.3f", f2) + " кВт");
                                                    }
                                                    break;
                                                case 3:
                                                    f2 = impuls / listingActivity.counter2Impulses;
                                                    (((MenuSection) ListingObjects.menuSections.get(i - 1))).setTitle("2-расход газа " + String.format("%.2f", f2) + " м3/ч");
                                                    break;
                                            }
                                        } else {
                                            switch (Counter2_Type_0) {
                                                case 1:
                                                    f2 = impuls / listingActivity.counter2Impulses;
                                                    (((MenuSection) ListingObjects.menuSections.get(i - 1))).setTitle("2-расход воды " + String.format("%.2f", f2) + " м3/ч");
                                                    break;
                                                case 2:
                                                    f2 = E / (listingActivity.counter2Impulses / 576.0F * 2.0F * 3.0F);
                                                    (((MenuSection) ListingObjects.menuSections.get(i - 1))).setTitle("2-расход электр-ва " + String.format("%.3f", f2) + " кВт");
                                                    break;
                                                case 3:
                                                    f2 = impuls / listingActivity.counter2Impulses;
                                                    (((MenuSection) ListingObjects.menuSections.get(i - 1))).setTitle("2-расход газа " + String.format("%.2f", f2) + " м3/ч");
                                                    break;
                                            }
                                        }
                                    } catch (NumberFormatException numberFormatException) {
                                        System.out.println("Could not parse power" + numberFormatException);
                                        (((MenuSection) ListingObjects.menuSections.get(i - 1))).setTitle("2-расход ?? ");
                                        return;
                                    }
                                    break;
                            }
                        }

                        //refresh Menu
                        ListingObjects.menuAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
        if (s.equals("Disconnected")) {
            // A plain disconnect only records state 2 and returns. The screen stays open, and the
            // colour reset and log line are skipped.
            listingActivity.connectionState = 2;
            return;
        } else if (s.equals("END") || s.equals("REFUSED") || s.equals("CLOSE SOCKET")) {
            // Any of the three close replies shows a toast and finishes the activity.
            Toast.makeText(listingActivity.statusView.getContext(), "Соединение закрыто сервером!", Toast.LENGTH_LONG).show();
            // The incoming intent is reused as the result, so the caller gets its original extras
            // plus name "EXIT".
            intent.putExtra("name", "EXIT");
            listingActivity.setResult(Activity.RESULT_OK, intent);
            listingActivity.finish();
            return;
        } else if (s.indexOf("CONNECT:") != -1) {

            // The connecting view is hidden before any block is parsed, so it stays hidden even if
            // parsing aborts.
            listingActivity.PUSH = true;
            ListingObjects.getConnectingView(listingActivity).setVisibility(View.GONE);
            listingActivity.statusView.setBackgroundColor(Color.rgb(31, 141, 193));

            // Collects every object number in the message. The set is saved as "SetListObjects"
            // only when at least one block was parsed.
            HashSet<String> ObjList = new HashSet<>();
            int PUSH_Count_Badge_Notifications = 0;
            int Obj_Num_0 = 0;
            // selectedGroupId is reused here as the count of "Ch:" blocks; the caption logic at
            // the end depends on it.
            listingActivity.selectedGroupId = 0;
            int start = s.indexOf("Ch:", 0);
            while (start != -1) {
                // Set only inside the loop, so a message with no blocks leaves lastServerAnswer
                // and waitingResult unchanged.
                listingActivity.lastServerAnswer = s;
                listingActivity.waitingResult = false;
                listingActivity.selectedGroupId++;
                int p0 = s.indexOf("Ch:", start);
                int p01 = s.indexOf("Ch:", p0 + 3);
                if (p01 == -1) {
                    // On the last block there is no next "Ch:", so the bound becomes 1000000, past
                    // the end of any shorter message. Every field test "p0 < p01" then passes. The
                    // same value used as the start of the next search makes indexOf return -1,
                    // which ends the loop.
                    p01 = 1000000;
                }
                int p1 = s.indexOf(":", p0 + 3);
                String Obj_Num = "";
                if (p0 != -1 && p1 != -1) {
                    //  Чтение номера объекта
                    try {
                        Obj_Num = s.substring(p0 + 3, p1);
                        Obj_Num_0 = Integer.parseInt(Obj_Num);
                    } catch (NumberFormatException numberFormatException) {
                        System.out.println("Could not parse Object number" + numberFormatException);
                        // A malformed object number stops the whole message, so the object set,
                        // badge and captions are not updated.
                        return;
                    }

                    //  Чтение числа PUSH уведомлений
                    PUSH_Count_Badge_Notifications = PUSH_Count_Badge_Notifications + ListingObjects.getPrefs(listingActivity).getInt("PUSH_Count_" + Obj_Num, 0);
                    // A duplicate object number is stored once in the set, but its PUSH_Count_
                    // value is added to the badge total each time it appears.
                    ObjList.add(Obj_Num);

                    // позиция поиска сдвигается только за найденные поля
                    int pos = p1;
                    // Fields must arrive in the order they are read below. Each search starts
                    // after the last field found, so a field placed earlier in the block is missed
                    // and keeps its default. A tag found at or past p01 belongs to the next block
                    // and is ignored.
                    p0 = s.indexOf("St:", pos);
                    p1 = s.indexOf(":", p0 + 3);
                    int St = 0;
                    // The status must be an integer; a malformed value aborts the whole message.
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        //  Чтение Status
                        try {
                            St = Integer.parseInt(s.substring(p0 + 3, p1));
                        } catch (NumberFormatException numberFormatException) {

                            System.out.println("Could not parse Status" + numberFormatException);
                            return;
                        }
                        pos = p1;
                    }
                    //  Чтение строки состояния CТРОКА СОСТОЯНИЯ 1
                    p0 = s.indexOf("La:", pos);
                    p1 = s.indexOf(":", p0 + 3);
                    String La = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        La = s.substring(p0 + 3, p1);
                        pos = p1;
                    }
                    //  Чтение строки состояния CТРОКА СОСТОЯНИЯ 2
                    p0 = s.indexOf("Ld:", pos);
                    p1 = s.indexOf(":", p0 + 3);
                    String Ld = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        Ld = s.substring(p0 + 3, p1);
                        pos = p1;
                    }
                    //  Чтение строки состояния CТРОКА СОСТОЯНИЯ 3
                    p0 = s.indexOf("Lp:", pos);
                    p1 = s.indexOf(":", p0 + 3);
                    String Lp = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        Lp = s.substring(p0 + 3, p1);
                        pos = p1;
                    }
                    //  Чтение Gt
                    p0 = s.indexOf("Gt:", pos);
                    p1 = s.indexOf(":", p0 + 3);
                    // Gt defaults to "0" when absent; every other text field defaults to empty.
                    String Gt = "0";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        Gt = s.substring(p0 + 3, p1);
                        pos = p1;
                    }
                    //  Чтение Ed
                    p0 = s.indexOf("Ed:", pos);
                    p1 = s.indexOf(":", p0 + 3);
                    String Ed = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        Ed = s.substring(p0 + 3, p1);
                        pos = p1;
                    }
                    //  Чтение Ty
                    p0 = s.indexOf("Ty:", pos);
                    p1 = s.indexOf(":", p0 + 3);
                    String Ty = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        Ty = s.substring(p0 + 3, p1);
                        pos = p1;
                    }
                    //  Чтение Dd
                    p0 = s.indexOf("Dd:", pos);
                    p1 = s.indexOf(":", p0 + 3);
                    String Dd = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        Dd = s.substring(p0 + 3, p1);
                        pos = p1;
                    }

                    //  Чтение координат объекта
                    p0 = s.indexOf("Lat:", pos);
                    p1 = s.indexOf(":", p0 + 4);
                    // Coordinates are accepted only when "Lat:" starts within 20 characters after
                    // the previous field, so a "Lat:" further on in the block is ignored.
                    if (p0 != -1 && p1 != -1 && p0 - pos < 20 && p0 < p01) {
                        String LatS = s.substring(p0 + 4, p1);
                        pos = p1;
                        // "Lng:" has no distance limit here, but it must follow "Lat:".
                        p0 = s.indexOf("Lng:", p1);
                        p1 = s.indexOf(":", p0 + 4);
                        if (p0 != -1 && p1 != -1 && p0 < p01) {
                            String LngS = s.substring(p0 + 4, p1);
                            if (LatS.length() > 0 && LngS.length() > 0) {
                                float Obj_Lat, Obj_Lng;
                                try {
                                    Obj_Lat = Float.valueOf(LatS);
                                    Obj_Lng = Float.valueOf(LngS);
                                } catch (NumberFormatException numberFormatException) {
                                    System.out.println("Could not parse Object number" + numberFormatException);
                                    // Unparseable coordinates abort the whole message.
                                    return;
                                }
                                SharedPreferences.Editor editor = ListingObjects.getPrefs(listingActivity).edit();
                                editor.putFloat("Obj_Lat:" + Obj_Num, Obj_Lat);
                                editor.putFloat("Obj_Lng:" + Obj_Num, Obj_Lng);
                                // Coordinates are stored per object with commit, which writes
                                // synchronously. When either value is missing or empty, the stored
                                // pair stays as it was.
                                editor.commit();
                            }
                            // pos moves past the coordinates only when "Lng:" was found; a lone
                            // "Lat:" leaves pos where it was.
                            pos = p1;
                        }
                    }

                    //  Чтение T1
                    p0 = s.indexOf("T1:", pos);
                    p1 = s.indexOf(":", p0 + 3);
                    String T1 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        T1 = s.substring(p0 + 3, p1);
                        pos = p1;
                    }
                    //  Чтение T2
                    p0 = s.indexOf("T2:", pos);
                    p1 = s.indexOf(":", p0 + 3);
                    String T2 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        T2 = s.substring(p0 + 3, p1);
                        pos = p1;
                    }
                    //  Чтение T3
                    p0 = s.indexOf("T3:", pos);
                    p1 = s.indexOf(":", p0 + 3);
                    String T3 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        T3 = s.substring(p0 + 3, p1);
                        pos = p1;
                    }
                    //  Чтение T4
                    p0 = s.indexOf("T4:", pos);
                    p1 = s.indexOf(":", p0 + 3);
                    String T4 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        T4 = s.substring(p0 + 3, p1);
                        pos = p1;
                    }

                    //  Чтение T5
                    p0 = s.indexOf("T5:", pos);
                    p1 = s.indexOf(":", p0 + 3);
                    String T5 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        T5 = s.substring(p0 + 3, p1);
                        pos = p1;
                    }
                    //  Чтение T6
                    p0 = s.indexOf("T6:", pos);
                    p1 = s.indexOf(":", p0 + 3);
                    String T6 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        T6 = s.substring(p0 + 3, p1);
                        pos = p1;
                    }
                    //  Чтение T7
                    p0 = s.indexOf("T7:", pos);
                    p1 = s.indexOf(":", p0 + 3);
                    String T7 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        T7 = s.substring(p0 + 3, p1);
                        pos = p1;
                    }
                    //  Чтение T8
                    p0 = s.indexOf("T8:", pos);
                    p1 = s.indexOf(":", p0 + 3);
                    String T8 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        T8 = s.substring(p0 + 3, p1);
                        pos = p1;
                    }
                    //  Чтение GT1
                    p0 = s.indexOf("GT1:", pos);
                    p1 = s.indexOf(":", p0 + 4);
                    String GT1 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        GT1 = s.substring(p0 + 4, p1);
                        pos = p1;
                    }
                    //  Чтение GT2
                    p0 = s.indexOf("GT2:", pos);
                    p1 = s.indexOf(":", p0 + 4);
                    String GT2 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        GT2 = s.substring(p0 + 4, p1);
                        pos = p1;
                    }
                    //  Чтение GT3
                    p0 = s.indexOf("GT3:", pos);
                    p1 = s.indexOf(":", p0 + 4);
                    String GT3 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        GT3 = s.substring(p0 + 4, p1);
                        pos = p1;
                    }
                    //  Чтение GT4
                    p0 = s.indexOf("GT4:", pos);
                    p1 = s.indexOf(":", p0 + 4);
                    String GT4 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        GT4 = s.substring(p0 + 4, p1);
                        pos = p1;
                    }
                    //  Чтение GT5
                    p0 = s.indexOf("GT5:", pos);
                    p1 = s.indexOf(":", p0 + 4);
                    String GT5 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        GT5 = s.substring(p0 + 4, p1);
                        pos = p1;
                    }
                    //  Чтение GT6
                    p0 = s.indexOf("GT6:", pos);
                    p1 = s.indexOf(":", p0 + 4);
                    String GT6 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        GT6 = s.substring(p0 + 4, p1);
                        pos = p1;
                    }
                    //  Чтение GT7
                    p0 = s.indexOf("GT7:", pos);
                    p1 = s.indexOf(":", p0 + 4);
                    String GT7 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        GT7 = s.substring(p0 + 4, p1);
                        pos = p1;
                    }
                    //  Чтение GT8
                    p0 = s.indexOf("GT8:", pos);
                    p1 = s.indexOf(":", p0 + 4);
                    String GT8 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        GT8 = s.substring(p0 + 4, p1);
                        pos = p1;
                    }
                    //  Чтение TE1
                    p0 = s.indexOf("TE1:", pos);
                    p1 = s.indexOf(":", p0 + 4);
                    String TE1 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        TE1 = s.substring(p0 + 4, p1);
                        pos = p1;
                    }
                    //  Чтение TE2
                    p0 = s.indexOf("TE2:", pos);
                    p1 = s.indexOf(":", p0 + 4);
                    String TE2 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        TE2 = s.substring(p0 + 4, p1);
                        pos = p1;
                    }
                    //  Чтение TE3
                    p0 = s.indexOf("TE3:", pos);
                    p1 = s.indexOf(":", p0 + 4);
                    String TE3 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        TE3 = s.substring(p0 + 4, p1);
                        pos = p1;
                    }
                    //  Чтение TE4
                    p0 = s.indexOf("TE4:", pos);
                    p1 = s.indexOf(":", p0 + 4);
                    String TE4 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        TE4 = s.substring(p0 + 4, p1);
                        pos = p1;
                    }
                    //  Чтение TE5
                    p0 = s.indexOf("TE5:", pos);
                    p1 = s.indexOf(":", p0 + 4);
                    String TE5 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        TE5 = s.substring(p0 + 4, p1);
                        pos = p1;
                    }
                    //  Чтение TE6
                    p0 = s.indexOf("TE6:", pos);
                    p1 = s.indexOf(":", p0 + 4);
                    String TE6 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        TE6 = s.substring(p0 + 4, p1);
                        pos = p1;
                    }
                    //  Чтение TE7
                    p0 = s.indexOf("TE7:", pos);
                    p1 = s.indexOf(":", p0 + 4);
                    String TE7 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        TE7 = s.substring(p0 + 4, p1);
                        pos = p1;
                    }
                    //  Чтение TE8
                    p0 = s.indexOf("TE8:", pos);
                    p1 = s.indexOf(":", p0 + 4);
                    String TE8 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        TE8 = s.substring(p0 + 4, p1);
                        pos = p1;
                    }
                    //  Чтение Tmin1
                    p0 = s.indexOf("Tmin1:", pos);
                    p1 = s.indexOf(":", p0 + 6);
                    String Tmin1 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        Tmin1 = s.substring(p0 + 6, p1);
                        pos = p1;
                    }
                    //  Чтение Tmin2
                    p0 = s.indexOf("Tmin2:", pos);
                    p1 = s.indexOf(":", p0 + 6);
                    String Tmin2 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        Tmin2 = s.substring(p0 + 6, p1);
                        pos = p1;
                    }
                    //  Чтение Tmin3
                    p0 = s.indexOf("Tmin3:", pos);
                    p1 = s.indexOf(":", p0 + 6);
                    String Tmin3 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        Tmin3 = s.substring(p0 + 6, p1);
                        pos = p1;
                    }
                    //  Чтение Tmin4
                    p0 = s.indexOf("Tmin4:", pos);
                    p1 = s.indexOf(":", p0 + 6);
                    String Tmin4 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        Tmin4 = s.substring(p0 + 6, p1);
                        pos = p1;
                    }
                    //  Чтение Tmin5
                    p0 = s.indexOf("Tmin5:", pos);
                    p1 = s.indexOf(":", p0 + 6);
                    String Tmin5 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        Tmin5 = s.substring(p0 + 6, p1);
                        pos = p1;
                    }
                    //  Чтение Tmin6
                    p0 = s.indexOf("Tmin6:", pos);
                    p1 = s.indexOf(":", p0 + 6);
                    String Tmin6 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        Tmin6 = s.substring(p0 + 6, p1);
                        pos = p1;
                    }
                    //  Чтение Tmin7
                    p0 = s.indexOf("Tmin7:", pos);
                    p1 = s.indexOf(":", p0 + 6);
                    String Tmin7 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        Tmin7 = s.substring(p0 + 6, p1);
                        pos = p1;
                    }
                    //  Чтение Tmin8
                    p0 = s.indexOf("Tmin8:", pos);
                    p1 = s.indexOf(":", p0 + 6);
                    String Tmin8 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        Tmin8 = s.substring(p0 + 6, p1);
                        pos = p1;
                    }
                    //  Чтение Tmax1
                    p0 = s.indexOf("Tmax1:", pos);
                    p1 = s.indexOf(":", p0 + 6);
                    String Tmax1 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        Tmax1 = s.substring(p0 + 6, p1);
                        pos = p1;
                    }
                    //  Чтение Tmax2
                    p0 = s.indexOf("Tmax2:", pos);
                    p1 = s.indexOf(":", p0 + 6);
                    String Tmax2 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        Tmax2 = s.substring(p0 + 6, p1);
                        pos = p1;
                    }
                    //  Чтение Tmax3
                    p0 = s.indexOf("Tmax3:", pos);
                    p1 = s.indexOf(":", p0 + 6);
                    String Tmax3 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        Tmax3 = s.substring(p0 + 6, p1);
                        pos = p1;
                    }
                    //  Чтение Tmax4
                    p0 = s.indexOf("Tmax4:", pos);
                    p1 = s.indexOf(":", p0 + 6);
                    String Tmax4 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        Tmax4 = s.substring(p0 + 6, p1);
                        pos = p1;
                    }
                    //  Чтение Tmax5
                    p0 = s.indexOf("Tmax5:", pos);
                    p1 = s.indexOf(":", p0 + 6);
                    String Tmax5 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        Tmax5 = s.substring(p0 + 6, p1);
                        pos = p1;
                    }
                    //  Чтение Tmax6
                    p0 = s.indexOf("Tmax6:", pos);
                    p1 = s.indexOf(":", p0 + 6);
                    String Tmax6 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        Tmax6 = s.substring(p0 + 6, p1);
                        pos = p1;
                    }
                    //  Чтение Tmax7
                    p0 = s.indexOf("Tmax7:", pos);
                    p1 = s.indexOf(":", p0 + 6);
                    String Tmax7 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        Tmax7 = s.substring(p0 + 6, p1);
                        pos = p1;
                    }
                    //  Чтение Tmax8
                    p0 = s.indexOf("Tmax8:", pos);
                    p1 = s.indexOf(":", p0 + 6);
                    String Tmax8 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        Tmax8 = s.substring(p0 + 6, p1);
                        pos = p1;
                    }

                    //  Чтение IP-М
                    p0 = s.indexOf("IP_M:", pos);
                    p1 = s.indexOf(":", p0 + 5);
                    String IPM = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        IPM = s.substring(p0 + 5, p1);
                        pos = p1;
                    }
                    //  Чтение IP-А
                    p0 = s.indexOf("IP_A:", pos);
                    p1 = s.indexOf(":", p0 + 5);
                    String IPA = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        IPA = s.substring(p0 + 5, p1);
                        pos = p1;
                    }

                    //  Чтение TR1
                    p0 = s.indexOf("TR1:", pos);
                    p1 = s.indexOf(":", p0 + 4);
                    String TR1 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        TR1 = s.substring(p0 + 4, p1);
                        pos = p1;
                    }
                    //  Чтение TR1_T
                    p0 = s.indexOf("TR1_T:", pos);
                    p1 = s.indexOf(":", p0 + 6);
                    String TR1_T = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        TR1_T = s.substring(p0 + 6, p1);
                        pos = p1;
                    }
                    //  Чтение TR1_1
                    p0 = s.indexOf("TR1_1:", pos);
                    p1 = s.indexOf(":", p0 + 6);
                    String TR1_1 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        TR1_1 = s.substring(p0 + 6, p1);
                        pos = p1;
                    }
                    //  Чтение TR1_2
                    p0 = s.indexOf("TR1_2:", pos);
                    p1 = s.indexOf(":", p0 + 6);
                    String TR1_2 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        TR1_2 = s.substring(p0 + 6, p1);
                        pos = p1;
                    }
                    //  Чтение TR1_3
                    p0 = s.indexOf("TR1_3:", pos);
                    p1 = s.indexOf(":", p0 + 6);
                    String TR1_3 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        TR1_3 = s.substring(p0 + 6, p1);
                        pos = p1;
                    }

                    //  Чтение TR2
                    p0 = s.indexOf("TR2:", pos);
                    p1 = s.indexOf(":", p0 + 4);
                    String TR2 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        TR2 = s.substring(p0 + 4, p1);
                        pos = p1;
                    }
                    //  Чтение TR2_T
                    p0 = s.indexOf("TR2_T:", pos);
                    p1 = s.indexOf(":", p0 + 6);
                    String TR2_T = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        TR2_T = s.substring(p0 + 6, p1);
                        pos = p1;
                    }
                    //  Чтение TR2_1
                    p0 = s.indexOf("TR2_1:", pos);
                    p1 = s.indexOf(":", p0 + 6);
                    String TR2_1 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        TR2_1 = s.substring(p0 + 6, p1);
                        pos = p1;
                    }
                    //  Чтение TR2_2
                    p0 = s.indexOf("TR2_2:", pos);
                    p1 = s.indexOf(":", p0 + 6);
                    String TR2_2 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        TR2_2 = s.substring(p0 + 6, p1);
                        pos = p1;
                    }
                    //  Чтение TR2_3
                    p0 = s.indexOf("TR2_3:", pos);
                    p1 = s.indexOf(":", p0 + 6);
                    String TR2_3 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        TR2_3 = s.substring(p0 + 6, p1);
                        pos = p1;
                    }

                    //  Чтение TR3
                    p0 = s.indexOf("TR3:", pos);
                    p1 = s.indexOf(":", p0 + 4);
                    String TR3 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        TR3 = s.substring(p0 + 4, p1);
                        pos = p1;
                    }
                    //  Чтение TR3_T
                    p0 = s.indexOf("TR3_T:", pos);
                    p1 = s.indexOf(":", p0 + 6);
                    String TR3_T = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        TR3_T = s.substring(p0 + 6, p1);
                        pos = p1;
                    }
                    //  Чтение TR3_1
                    p0 = s.indexOf("TR3_1:", pos);
                    p1 = s.indexOf(":", p0 + 6);
                    String TR3_1 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        TR3_1 = s.substring(p0 + 6, p1);
                        pos = p1;
                    }
                    //  Чтение TR3_2
                    p0 = s.indexOf("TR3_2:", pos);
                    p1 = s.indexOf(":", p0 + 6);
                    String TR3_2 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        TR3_2 = s.substring(p0 + 6, p1);
                        pos = p1;
                    }
                    //  Чтение TR3_3
                    p0 = s.indexOf("TR3_3:", pos);
                    p1 = s.indexOf(":", p0 + 6);
                    String TR3_3 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        TR3_3 = s.substring(p0 + 6, p1);
                        pos = p1;
                    }

                    //  Чтение TR4
                    p0 = s.indexOf("TR4:", pos);
                    p1 = s.indexOf(":", p0 + 4);
                    String TR4 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        TR4 = s.substring(p0 + 4, p1);
                        pos = p1;
                    }
                    //  Чтение TR4_T
                    p0 = s.indexOf("TR4_T:", pos);
                    p1 = s.indexOf(":", p0 + 6);
                    String TR4_T = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        TR4_T = s.substring(p0 + 6, p1);
                        pos = p1;
                    }
                    //  Чтение TR4_1
                    p0 = s.indexOf("TR4_1:", pos);
                    p1 = s.indexOf(":", p0 + 6);
                    String TR4_1 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        TR4_1 = s.substring(p0 + 6, p1);
                        pos = p1;
                    }
                    //  Чтение TR4_2
                    p0 = s.indexOf("TR4_2:", pos);
                    p1 = s.indexOf(":", p0 + 6);
                    String TR4_2 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        TR4_2 = s.substring(p0 + 6, p1);
                        pos = p1;
                    }
                    //  Чтение TR4_3
                    p0 = s.indexOf("TR4_3:", pos);
                    p1 = s.indexOf(":", p0 + 6);
                    String TR4_3 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        TR4_3 = s.substring(p0 + 6, p1);
                        pos = p1;
                    }

                    //  Чтение Air
                    p0 = s.indexOf("Air:", pos);
                    p1 = s.indexOf(":", p0 + 4);
                    String Air = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        Air = s.substring(p0 + 4, p1);
                        pos = p1;
                    }
                    //  Чтение CO
                    p0 = s.indexOf("CO:", pos);
                    p1 = s.indexOf(":", p0 + 3);
                    String CO = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        CO = s.substring(p0 + 3, p1);
                        pos = p1;
                    }

                    //  Чтение Hu
                    p0 = s.indexOf("Hu:", pos);
                    p1 = s.indexOf(":", p0 + 3);
                    String Hu = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        Hu = s.substring(p0 + 3, p1);
                        pos = p1;
                    }
                    //  Чтение HuE
                    p0 = s.indexOf("HuE:", pos);
                    p1 = s.indexOf(":", p0 + 4);
                    String HuE = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        HuE = s.substring(p0 + 4, p1);
                        pos = p1;
                    }

                    //  Чтение PPM
                    p0 = s.indexOf(":PPM:", pos);
                    // The leading colon makes the tag match only at a field boundary; the value
                    // offset of 5 counts that colon.
                    p1 = s.indexOf(":", p0 + 5);
                    String PPM = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        PPM = s.substring(p0 + 5, p1);
                        pos = p1;
                    }
                    //  Чтение RC
                    p0 = s.indexOf(":RC:", pos);
                    p1 = s.indexOf(":", p0 + 4);
                    String RC = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        RC = s.substring(p0 + 4, p1);
                        pos = p1;
                    }

                    //  Чтение THU
                    p0 = s.indexOf(":THU:", pos);
                    p1 = s.indexOf(":", p0 + 5);
                    String THU = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        THU = s.substring(p0 + 5, p1);
                        pos = p1;
                    }
                    //  Чтение RH
                    p0 = s.indexOf(":RH:", pos);
                    p1 = s.indexOf(":", p0 + 4);
                    String RH = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        RH = s.substring(p0 + 4, p1);
                        pos = p1;
                    }

                    //  Чтение CVal
                    p0 = s.indexOf("CVal:", pos);
                    p1 = s.indexOf(":", p0 + 5);
                    String CVal = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        CVal = s.substring(p0 + 5, p1);
                        pos = p1;
                    }
                    //  Чтение CTemp
                    p0 = s.indexOf("CTemp:", pos);
                    p1 = s.indexOf(":", p0 + 6);
                    String CTemp = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        CTemp = s.substring(p0 + 6, p1);
                        pos = p1;
                    }

                    //  Чтение Cmax
                    p0 = s.indexOf("Cmax:", pos);
                    p1 = s.indexOf(":", p0 + 5);
                    String Cmax = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        Cmax = s.substring(p0 + 5, p1);
                        pos = p1;
                    }

                    //  Чтение CmaxV
                    p0 = s.indexOf("CmaxV:", pos);
                    p1 = s.indexOf(":", p0 + 6);
                    String CmaxV = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        CmaxV = s.substring(p0 + 6, p1);
                        pos = p1;
                    }
                    //  Чтение Cmin
                    p0 = s.indexOf("Cmin:", pos);
                    p1 = s.indexOf(":", p0 + 5);
                    String Cmin = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        Cmin = s.substring(p0 + 5, p1);
                        pos = p1;
                    }
                    //  Чтение CminV
                    p0 = s.indexOf("CminV:", pos);
                    p1 = s.indexOf(":", p0 + 6);
                    String CminV = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        CminV = s.substring(p0 + 6, p1);
                        pos = p1;
                    }

                    //  Чтение GA1
                    p0 = s.indexOf("GA1:", pos);
                    p1 = s.indexOf(":", p0 + 4);
                    String GA1 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        GA1 = s.substring(p0 + 4, p1);
                        pos = p1;
                    }
                    //  Чтение GA2
                    p0 = s.indexOf("GA2:", pos);
                    p1 = s.indexOf(":", p0 + 4);
                    String GA2 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        GA2 = s.substring(p0 + 4, p1);
                        pos = p1;
                    }

                    //  Чтение GH1
                    p0 = s.indexOf("GH1:", pos);
                    p1 = s.indexOf(":", p0 + 4);
                    String GH1 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        GH1 = s.substring(p0 + 4, p1);
                        pos = p1;
                    }

                    //  Чтение Cp
                    p0 = s.indexOf("Cp:", pos);
                    p1 = s.indexOf(":", p0 + 3);
                    String Cp = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        Cp = s.substring(p0 + 3, p1);
                        pos = p1;
                    }
                    //  Чтение Cd
                    p0 = s.indexOf("Cd:", pos);
                    p1 = s.indexOf(":", p0 + 3);
                    String Cd = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        Cd = s.substring(p0 + 3, p1);
                        pos = p1;
                    }
                    //  Чтение Cn
                    p0 = s.indexOf("Cn:", pos);
                    p1 = s.indexOf(":", p0 + 3);
                    String Cn = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        Cn = s.substring(p0 + 3, p1);
                        pos = p1;
                    }
                    //  Чтение Cp2
                    p0 = s.indexOf("Cp2:", pos);
                    p1 = s.indexOf(":", p0 + 4);
                    String Cp2 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        Cp2 = s.substring(p0 + 4, p1);
                        pos = p1;
                    }
                    //  Чтение Cd2
                    p0 = s.indexOf("Cd2:", pos);
                    p1 = s.indexOf(":", p0 + 4);
                    String Cd2 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        Cd2 = s.substring(p0 + 4, p1);
                        pos = p1;
                    }
                    //  Чтение Cn2
                    p0 = s.indexOf("Cn2:", pos);
                    p1 = s.indexOf(":", p0 + 4);
                    String Cn2 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        Cn2 = s.substring(p0 + 4, p1);
                        pos = p1;
                    }

                    //  Чтение V
                    p0 = s.indexOf(":V:", pos);
                    // The leading colon keeps ":V:" from matching the tail of "CmaxV:" or
                    // "CminV:".
                    p1 = s.indexOf(":", p0 + 3);
                    String V = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        V = s.substring(p0 + 3, p1);
                        pos = p1;
                    }

                    //  Чтение B
                    p0 = s.indexOf(":B:", pos);
                    p1 = s.indexOf(":", p0 + 3);
                    String B = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        B = s.substring(p0 + 3, p1);
                        pos = p1;
                    }

                    //  Чтение G
                    p0 = s.indexOf(":G:", pos);
                    p1 = s.indexOf(":", p0 + 3);
                    String G = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        G = s.substring(p0 + 3, p1);
                        pos = p1;
                    }
                    //  Чтение B1
                    p0 = s.indexOf(":B1:", pos);
                    p1 = s.indexOf(":", p0 + 4);
                    String B1 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        B1 = s.substring(p0 + 4, p1);
                        pos = p1;
                    }
                    //  Чтение B2
                    p0 = s.indexOf(":B2:", pos);
                    p1 = s.indexOf(":", p0 + 4);
                    String B2 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        B2 = s.substring(p0 + 4, p1);
                        pos = p1;
                    }
                    //  Чтение B3
                    p0 = s.indexOf(":B3:", pos);
                    p1 = s.indexOf(":", p0 + 4);
                    String B3 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        B3 = s.substring(p0 + 4, p1);
                        pos = p1;
                    }
                    //  Чтение B4
                    p0 = s.indexOf(":B4:", pos);
                    p1 = s.indexOf(":", p0 + 4);
                    String B4 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        B4 = s.substring(p0 + 4, p1);
                        pos = p1;
                    }
                    //  Чтение GC1
                    p0 = s.indexOf("GC1:", pos);
                    p1 = s.indexOf(":", p0 + 4);
                    String GC1 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        GC1 = s.substring(p0 + 4, p1);
                        pos = p1;
                    }
                    //  Чтение GC2
                    p0 = s.indexOf("GC2:", pos);
                    p1 = s.indexOf(":", p0 + 4);
                    String GC2 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        // This is the last field read, so pos is not advanced.
                        GC2 = s.substring(p0 + 4, p1);
                    }

                    //  ПОИСК ЗАПИСИ ОБЪЕКТА
                    int ListObjects0_size = ListingObjects.getObjectList(listingActivity).size();
                    // Finds the existing list entry for this object; entries start with "Obj:",
                    // the number and a colon. The list size is read once, before any insert below,
                    // and the checks after the loop depend on that value.
                    int j = 0;
                    while (j < ListObjects0_size) {
                        String Obj0 = (String) ListingObjects.getObjectList(listingActivity).get(j);
                        p0 = Obj0.indexOf("Obj:", 0) + 4;
                        p1 = Obj0.indexOf(":", p0);
                        String Obj0_Num;
                        int Obj_Num_0_;
                        //  Чтение номера объекта
                        try {
                            Obj0_Num = Obj0.substring(p0, p1);
                            Obj_Num_0_ = Integer.parseInt(Obj0_Num);
                        } catch (NumberFormatException numberFormatException) {
                            System.out.println("Could not parse Object number" + numberFormatException);
                            // One malformed entry in the stored list aborts the whole message.
                            return;
                        }
                        // Numbers compare as integers, so "012" in the list matches 12 from the
                        // server.
                        if (Obj_Num_0_ == Obj_Num_0) {
                            int PUSH_Alarms = ListingObjects.getPrefs(listingActivity).getInt("PUSH_Alarms_" + Obj0_Num, 0);
                            int PUSH_Damages = ListingObjects.getPrefs(listingActivity).getInt("PUSH_Damages_" + Obj0_Num, 0);
                            int PUSH_Arm = ListingObjects.getPrefs(listingActivity).getInt("PUSH_Armings_" + Obj0_Num, 0);
                            int PUSH_Bell = ListingObjects.getPrefs(listingActivity).getInt("PUSH_Bells_" + Obj0_Num, 0);
                            String PUSH_State_No_Read_Alarms = "";
                            String PUSH_State_No_Read_Damages = "";
                            String PUSH_State_No_Read_Armings = "";
                            String PUSH_State_No_Read_Bells = "";
                            // An unread count of zero appears as an empty field, not as "0".
                            if (PUSH_Alarms > 0) {
                                PUSH_State_No_Read_Alarms = String.valueOf(PUSH_Alarms);
                            }
                            if (PUSH_Damages > 0) {
                                PUSH_State_No_Read_Damages = String.valueOf(PUSH_Damages);
                            }
                            if (PUSH_Arm > 0) {
                                PUSH_State_No_Read_Armings = String.valueOf(PUSH_Arm);
                            }
                            if (PUSH_Bell > 0) {
                                PUSH_State_No_Read_Bells = String.valueOf(PUSH_Bell);
                            }

                            String S1V = "0";
                            //  значение счетчика 1
                            int Counter1_1 = ListingObjects.getPrefs(listingActivity).getInt("Counter1_" + Obj0_Num, -1);
                            // The counter field is "0" when the object has no counter 1 configured
                            // (the pref is missing or not positive). It is "-1" while the value is
                            // not yet known. Otherwise it is the last value held in
                            // counter1Values.
                            if (Counter1_1 > 0) {
                                if (listingActivity.counter1Values.containsKey(Obj0_Num)) {
                                    S1V = (String) listingActivity.counter1Values.get(Obj0_Num);
                                } else {
                                    S1V = "-1";
                                }
                            }
                            String S11V = "0";
                            //  значение счетчика 2
                            int Counter1_2 = ListingObjects.getPrefs(listingActivity).getInt("Counter2_" + Obj0_Num, -1);
                            if (Counter1_2 > 0) {
                                if (listingActivity.counter2Values.containsKey(Obj0_Num)) {
                                    S11V = (String) listingActivity.counter2Values.get(Obj0_Num);
                                } else {
                                    S11V = "-1";
                                }
                            }
                            // Расчет расстояния до объекта
                            listingActivity.minValue = (double) ListingObjects.getPrefs(listingActivity).getFloat("Obj_Lat:" + Obj0_Num, 0.0F);
                            listingActivity.maxValue = (double) ListingObjects.getPrefs(listingActivity).getFloat("Obj_Lng:" + Obj0_Num, 0.0F);
                            listingActivity.minLevel = (double) ListingObjects.getPrefs(listingActivity).getFloat("My_Lat:", 0.0F);
                            listingActivity.maxLevel = (double) ListingObjects.getPrefs(listingActivity).getFloat("My_Lng:", 0.0F);
                            int distance = -1;
                            // Distance is -1 when the object has no coordinates, and 0 when the
                            // object has them but the device does not. Otherwise it is the
                            // computed distance truncated to int.
                            if (listingActivity.minValue != 0.0 && listingActivity.maxValue != 0.0) {
                                distance = 0;
                                if (listingActivity.minValue != 0.0 && listingActivity.maxValue != 0.0 && listingActivity.minLevel != 0.0 && listingActivity.maxLevel != 0.0) {
                                    distance = (int) ListingObjects.distance(listingActivity.minLevel, listingActivity.maxLevel, listingActivity.minValue, listingActivity.maxValue);
                                }
                            }
                            // The whole entry is rebuilt in a fixed field order ending in ":END".
                            // Any field absent from this message replaces the stored value with
                            // its default. The insert below builds the same layout, so the two
                            // must change together.
                            ListingObjects.getObjectList(listingActivity).set(j, "Obj:" + Integer.toString(Obj_Num_0) +
                                    ":St:" + Integer.toString(St) +
                                    ":La:" + La +
                                    ":Ld:" + Ld +
                                    ":Lp:" + Lp +
                                    ":Ca:" + PUSH_State_No_Read_Alarms +
                                    ":Cd:" + PUSH_State_No_Read_Damages +
                                    ":Cr:" + PUSH_State_No_Read_Armings +
                                    ":Cb:" + PUSH_State_No_Read_Bells +
                                    ":C1:" + S1V +
                                    ":S1:" + S11V +
                                    ":Dt:" + String.valueOf(distance) +
                                    ":Ds:" + String.valueOf(listingActivity.displaySize.x) +
                                    ":Gt:" + Gt +
                                    ":Ed:" + Ed + ":Ty:" + Ty +
                                    ":Dd:" + Dd +
                                    ":T1:" + T1 + ":T2:" + T2 + ":T3:" + T3 + ":T4:" + T4 + ":T5:" + T5 + ":T6:" + T6 + ":T7:" + T7 + ":T8:" + T8 +
                                    ":GT1:" + GT1 + ":GT2:" + GT2 + ":GT3:" + GT3 + ":GT4:" + GT4 + ":GT5:" + GT5 + ":GT6:" + GT6 + ":GT7:" + GT7 + ":GT8:" + GT8 +
                                    ":TE1:" + TE1 + ":TE2:" + TE2 + ":TE3:" + TE3 + ":TE4:" + TE4 + ":TE5:" + TE5 + ":TE6:" + TE6 + ":TE7:" + TE7 + ":TE8:" + TE8 +
                                    ":Tmin1:" + Tmin1 + ":Tmin2:" + Tmin2 + ":Tmin3:" + Tmin3 + ":Tmin4:" + Tmin4 + ":Tmin5:" + Tmin5 + ":Tmin6:" + Tmin6 + ":Tmin7:" + Tmin7 + ":Tmin8:" + Tmin8 +
                                    ":Tmax1:" + Tmax1 + ":Tmax2:" + Tmax2 + ":Tmax3:" + Tmax3 + ":Tmax4:" + Tmax4 + ":Tmax5:" + Tmax5 + ":Tmax6:" + Tmax6 + ":Tmax7:" + Tmax7 + ":Tmax8:" + Tmax8 +
                                    ":IP_M:" + IPM + ":IP_A:" + IPA +
                                    ":TR1:" + TR1 + ":TR1_T:" + TR1_T + ":TR1_1:" + TR1_1 + ":TR1_2:" + TR1_2 + ":TR1_3:" + TR1_3 +
                                    ":TR2:" + TR2 + ":TR2_T:" + TR2_T + ":TR2_1:" + TR2_1 + ":TR2_2:" + TR2_2 + ":TR2_3:" + TR2_3 +
                                    ":TR3:" + TR3 + ":TR3_T:" + TR3_T + ":TR3_1:" + TR3_1 + ":TR3_2:" + TR3_2 + ":TR3_3:" + TR3_3 +
                                    ":TR4:" + TR4 + ":TR4_T:" + TR4_T + ":TR4_1:" + TR4_1 + ":TR4_2:" + TR4_2 + ":TR4_3:" + TR4_3 +
                                    ":Air:" + Air + ":CO:" + CO + ":Hu:" + Hu + ":HuE:" + HuE +
                                    ":PPM:" + PPM + ":RC:" + RC + ":THU:" + THU + ":RH:" + RH + ":CVal:" + CVal + ":CTemp:" + CTemp + ":Cmax:" + Cmax + ":CmaxV:" + CmaxV + ":Cmin:" + Cmin + ":CminV:" + CminV +
                                    ":GA1:" + GA1 + ":GA2:" + GA2 + ":GH1:" + GH1 + ":Cp:" + Cp + ":Cd:" + Cd + ":Cn:" + Cn + ":Cp2:" + Cp2 + ":Cd2:" + Cd2 + ":Cn2:" + Cn2 + ":V:" + V + ":B:" + B + ":B1:" + B1 + ":B2:" + B2 + ":B3:" + B3 + ":B4:" + B4 + ":G:" + G + ":GC1:" + GC1 + ":GC2:" + GC2 + ":END");

                            // запись найдена: после цикла j на единицу больше размера списка
                            j = ListObjects0_size;
                        }
                        // After a match j was set to the list size, so this increment leaves it
                        // one past the size. The check below reads that as "found".
                        j++;
                    }
                    // When pushPending has reached 16000, the list is refreshed and the counter is
                    // set back to 3.
                    if (listingActivity.pushPending == 16000) {
                        listingActivity.itemAdapter.notifyDataSetChanged();
                        listingActivity.pushPending = 3;
                    }
                    // запись не найдена: добавить объект в конец списка
                    if (j - ListObjects0_size != 1 || listingActivity.pushPending == 2) {
                        // This block runs for an object not yet in the list, where j equals the
                        // size. It also runs when pushPending is 2 even though the object was
                        // found. In that case j is one past the size, so the size check before the
                        // insert skips the add, but the counter requests and the refresh still
                        // run. pushPending only counts up once it is positive.
                        if (listingActivity.pushPending > 0) {
                            listingActivity.pushPending++;
                        }
                        int PUSH_Alarms = ListingObjects.getPrefs(listingActivity).getInt("PUSH_Alarms_" + Obj_Num, 0);
                        int PUSH_Damages = ListingObjects.getPrefs(listingActivity).getInt("PUSH_Damages_" + Obj_Num, 0);
                        int PUSH_Arm = ListingObjects.getPrefs(listingActivity).getInt("PUSH_Armings_" + Obj_Num, 0);
                        int PUSH_Bell = ListingObjects.getPrefs(listingActivity).getInt("PUSH_Bells_" + Obj_Num, 0);
                        String PUSH_State_No_Read_Alarms = "";
                        String PUSH_State_No_Read_Damages = "";
                        String PUSH_State_No_Read_Armings = "";
                        String PUSH_State_No_Read_Bells = "";
                        if (PUSH_Alarms > 0) {
                            PUSH_State_No_Read_Alarms = String.valueOf(PUSH_Alarms);
                        }
                        if (PUSH_Damages > 0) {
                            PUSH_State_No_Read_Damages = String.valueOf(PUSH_Damages);
                        }
                        if (PUSH_Arm > 0) {
                            PUSH_State_No_Read_Armings = String.valueOf(PUSH_Arm);
                        }
                        if (PUSH_Bell > 0) {
                            PUSH_State_No_Read_Bells = String.valueOf(PUSH_Bell);
                        }

                        //  значение счетчика 1: при первом появлении запросить его с сервера
                        String S1V;
                        if (ListingObjects.getPrefs(listingActivity).getInt("Counter1_" + Obj_Num, -1) > 0) {
                            // The object is marked with "-1" before sending, so each counter is
                            // requested only once for as long as counter1Values holds the object.
                            // The new row shows "-2" until a value arrives.
                            if (!listingActivity.counter1Values.containsKey(Obj_Num)) {
                                listingActivity.counter1Values.put(Obj_Num, "-1");
                                int arhivMonth = ListingObjects.getPrefs(listingActivity).getInt("Counter1_NumberArhivMonth_" + Obj_Num, -1);
                                // The archive month setting maps to the request parameter. -1
                                // (unset) gives "0", 0 gives "100", and any other m gives m-1; for
                                // example, 5 gives "4".
                                String param = arhivMonth == -1 ? "0" : arhivMonth == 0 ? "100" : String.valueOf(arhivMonth - 1);
                                String day1 = String.valueOf(ListingObjects.getPrefs(listingActivity).getInt("Counter1_NumberMonth_" + Obj_Num, -1));
                                HashMap<String, String> map = new HashMap<>();
                                map.put("1", param);
                                map.put("2", Obj_Num);
                                map.put("3", day1);
                                k3.b_2 request;
                                // Above API level 22 the request uses HTTPS; at 22 and below it
                                // uses plain HTTP to the same path.
                                if (Build.VERSION.SDK_INT > 22) {
                                    request = new k3.b_2("https://monitoring.example/PS6XX_query_Counter1_Android.php?");
                                } else {
                                    request = new k3.b_2("http://monitoring.example/PS6XX_query_Counter1_Android.php?");
                                }
                                ArrayList params = new ArrayList(3);
                                params.add(new E3.j_2("Param", map.get("1")));
                                params.add(new E3.j_2("Object", map.get("2")));
                                params.add(new E3.j_2("Day1", map.get("3")));
                                j3.a_2 entity;
                                try {
                                    entity = new j3.a_2("UTF-8", params);
                                } catch (UnsupportedEncodingException unsupportedEncodingException) {
                                    unsupportedEncodingException.printStackTrace();
                                    // If building the entity throws, the request's entity is set
                                    // to null.
                                    entity = null;
                                }
                                request.o = entity;
                                E2.a_2 source = new E2.a_2(request);
                                F2.h_2 scheduler = I2.e_2.a;
                                // Throws NullPointerException with "scheduler is null" if the
                                // static scheduler is not set.
                                Objects.requireNonNull(scheduler, "scheduler is null");
                                // The second argument tells the callback which counter the reply
                                // belongs to: 0 here, 1 for counter 2.
                                new E2.e_2(source, scheduler).E(new ObjectsCallback(this, 0));
                                S1V = "-2";
                            } else {
                                S1V = (String) listingActivity.counter1Values.get(Obj_Num);
                            }
                        } else {
                            S1V = "0";
                        }
                        //  значение счетчика 2: при первом появлении запросить его с сервера
                        String S11V = "0";
                        if (ListingObjects.getPrefs(listingActivity).getInt("Counter2_" + Obj_Num, -1) > 0) {
                            if (!listingActivity.counter2Values.containsKey(Obj_Num)) {
                                listingActivity.counter2Values.put(Obj_Num, "-1");
                                int arhivMonth = ListingObjects.getPrefs(listingActivity).getInt("Counter2_NumberArhivMonth_" + Obj_Num, -1);
                                // This is the same mapping as for counter 1, but built in S11V,
                                // which is then overwritten with "-2" for the row.
                                if (arhivMonth != -1) {
                                    if (arhivMonth == 0) {
                                        S11V = "100";
                                    } else {
                                        S11V = String.valueOf(arhivMonth - 1);
                                    }
                                }
                                String day1 = String.valueOf(ListingObjects.getPrefs(listingActivity).getInt("Counter2_NumberMonth_" + Obj_Num, -1));
                                HashMap<String, String> map = new HashMap<>();
                                map.put("1", S11V);
                                map.put("2", Obj_Num);
                                map.put("3", day1);
                                k3.b_2 request;
                                if (Build.VERSION.SDK_INT > 22) {
                                    request = new k3.b_2("https://monitoring.example/PS6XX_query_Counter2_Android.php?");
                                } else {
                                    request = new k3.b_2("http://monitoring.example/PS6XX_query_Counter2_Android.php?");
                                }
                                ArrayList params = new ArrayList();
                                params.add(new E3.j_2("Param", map.get("1")));
                                params.add(new E3.j_2("Object", map.get("2")));
                                params.add(new E3.j_2("Day1", map.get("3")));
                                try {
                                    request.o = new j3.a_2(params);
                                } catch (UnsupportedEncodingException unsupportedEncodingException) {
                                    unsupportedEncodingException.printStackTrace();
                                }
                                E2.a_2 source = new E2.a_2(request);
                                F2.h_2 scheduler = I2.e_2.a;
                                Objects.requireNonNull(scheduler, "scheduler is null");
                                new E2.e_2(source, scheduler).E(new ObjectsCallback(this, 1));
                                S11V = "-2";
                            } else {
                                S11V = (String) listingActivity.counter2Values.get(Obj_Num);
                            }
                        }
                        // Расчет расстояния до объекта
                        listingActivity.minValue = (double) ListingObjects.getPrefs(listingActivity).getFloat("Obj_Lat:" + Obj_Num, 0.0F);
                        listingActivity.maxValue = (double) ListingObjects.getPrefs(listingActivity).getFloat("Obj_Lng:" + Obj_Num, 0.0F);
                        listingActivity.minLevel = (double) ListingObjects.getPrefs(listingActivity).getFloat("My_Lat:", 0.0F);
                        listingActivity.maxLevel = (double) ListingObjects.getPrefs(listingActivity).getFloat("My_Lng:", 0.0F);
                        int distance = -1;
                        if (listingActivity.minValue != 0.0 && listingActivity.maxValue != 0.0) {
                            distance = 0;
                            if (listingActivity.minValue != 0.0 && listingActivity.maxValue != 0.0 && listingActivity.minLevel != 0.0 && listingActivity.maxLevel != 0.0) {
                                distance = (int) ListingObjects.distance(listingActivity.minLevel, listingActivity.maxLevel, listingActivity.minValue, listingActivity.maxValue);
                            }
                        }
                        // Guards the insert index. When the object was found, j is the size plus
                        // one and nothing is added. When it was not found, j equals the size and
                        // the entry goes at the end.
                        if (ListingObjects.getObjectList(listingActivity).size() >= j) {
                            ListingObjects.getObjectList(listingActivity).add(j, "Obj:" + Obj_Num +
                                    ":St:" + Integer.toString(St) +
                                    ":La:" + La +
                                    ":Ld:" + Ld +
                                    ":Lp:" + Lp +
                                    ":Ca:" + PUSH_State_No_Read_Alarms +
                                    ":Cd:" + PUSH_State_No_Read_Damages +
                                    ":Cr:" + PUSH_State_No_Read_Armings +
                                    ":Cb:" + PUSH_State_No_Read_Bells +
                                    ":C1:" + S1V +
                                    ":S1:" + S11V +
                                    ":Dt:" + String.valueOf(distance) +
                                    ":Ds:" + String.valueOf(listingActivity.displaySize.x) +
                                    ":Gt:" + Gt +
                                    ":Ed:" + Ed + ":Ty:" + Ty +
                                    ":Dd:" + Dd +
                                    ":T1:" + T1 + ":T2:" + T2 + ":T3:" + T3 + ":T4:" + T4 + ":T5:" + T5 + ":T6:" + T6 + ":T7:" + T7 + ":T8:" + T8 +
                                    ":GT1:" + GT1 + ":GT2:" + GT2 + ":GT3:" + GT3 + ":GT4:" + GT4 + ":GT5:" + GT5 + ":GT6:" + GT6 + ":GT7:" + GT7 + ":GT8:" + GT8 +
                                    ":TE1:" + TE1 + ":TE2:" + TE2 + ":TE3:" + TE3 + ":TE4:" + TE4 + ":TE5:" + TE5 + ":TE6:" + TE6 + ":TE7:" + TE7 + ":TE8:" + TE8 +
                                    ":Tmin1:" + Tmin1 + ":Tmin2:" + Tmin2 + ":Tmin3:" + Tmin3 + ":Tmin4:" + Tmin4 + ":Tmin5:" + Tmin5 + ":Tmin6:" + Tmin6 + ":Tmin7:" + Tmin7 + ":Tmin8:" + Tmin8 +
                                    ":Tmax1:" + Tmax1 + ":Tmax2:" + Tmax2 + ":Tmax3:" + Tmax3 + ":Tmax4:" + Tmax4 + ":Tmax5:" + Tmax5 + ":Tmax6:" + Tmax6 + ":Tmax7:" + Tmax7 + ":Tmax8:" + Tmax8 +
                                    ":IP_M:" + IPM + ":IP_A:" + IPA +
                                    ":TR1:" + TR1 + ":TR1_T:" + TR1_T + ":TR1_1:" + TR1_1 + ":TR1_2:" + TR1_2 + ":TR1_3:" + TR1_3 +
                                    ":TR2:" + TR2 + ":TR2_T:" + TR2_T + ":TR2_1:" + TR2_1 + ":TR2_2:" + TR2_2 + ":TR2_3:" + TR2_3 +
                                    ":TR3:" + TR3 + ":TR3_T:" + TR3_T + ":TR3_1:" + TR3_1 + ":TR3_2:" + TR3_2 + ":TR3_3:" + TR3_3 +
                                    ":TR4:" + TR4 + ":TR4_T:" + TR4_T + ":TR4_1:" + TR4_1 + ":TR4_2:" + TR4_2 + ":TR4_3:" + TR4_3 +
                                    ":Air:" + Air + ":CO:" + CO + ":Hu:" + Hu + ":HuE:" + HuE +
                                    ":PPM:" + PPM + ":RC:" + RC + ":THU:" + THU + ":RH:" + RH + ":CVal:" + CVal + ":CTemp:" + CTemp + ":Cmax:" + Cmax + ":CmaxV:" + CmaxV + ":Cmin:" + Cmin + ":CminV:" + CminV +
                                    ":GA1:" + GA1 + ":GA2:" + GA2 + ":GH1:" + GH1 + ":Cp:" + Cp + ":Cd:" + Cd + ":Cn:" + Cn + ":Cp2:" + Cp2 + ":Cd2:" + Cd2 + ":Cn2:" + Cn2 + ":V:" + V + ":B:" + B + ":B1:" + B1 + ":B2:" + B2 + ":B3:" + B3 + ":B4:" + B4 + ":G:" + G + ":GC1:" + GC1 + ":GC2:" + GC2 + ":END");
                        }
                        // The object list is refreshed once for each block that reaches this
                        // branch.
                        listingActivity.itemAdapter.notifyDataSetChanged();
                    }
                }
                // The next block starts at the following "Ch:". Searching from 1000000 returns -1
                // and ends the loop.
                start = s.indexOf("Ch:", p01);
            }
            // With no blocks, the stored object set is kept as it was.
            if (listingActivity.selectedGroupId > 0) {
                SharedPreferences.Editor editor = ListingObjects.getPrefs(listingActivity).edit();
                editor.putStringSet("SetListObjects", ObjList);
                editor.commit();
            }

            //  Поиск пакета Sr
            int p1s = s.indexOf(":Sr:");
            // The ":Sr:" text is taken from anywhere in the message. Without it pendingText stays
            // empty, and the info view keeps its previous text.
            int p10s = s.indexOf(":", p1s + 4);
            listingActivity.pendingText = "";
            if (p10s != -1 && p1s != -1) {
                listingActivity.pendingText = s.substring(p1s + 4, p10s);
            }

            //  поиск повторного пакета CONNECT:REPEAT:
            start = s.indexOf("CONNECT:REPEAT:", start + 1);
            // The loop above only ends with start at -1, so start + 1 is 0 and the whole message
            // is searched. A repeat message replaces pendingText with the text after the first
            // "Sr:" that follows the marker.
            if (start != -1) {
                int p2 = s.indexOf("Sr:", start);
                int p3 = s.indexOf(":", p2 + 3);
                listingActivity.pendingText = "";
                if (p2 != -1 && p3 != -1) {
                    listingActivity.pendingText = s.substring(p2 + 3, p3);
                }
                // While the user is scrolling the list is not rebuilt. Otherwise the first visible
                // row and its pixel offset are saved, the adapter is invalidated, and the position
                // is restored with the offset reduced by 6 px.
                if (!listingActivity.isScrolling) {
                    // Save the current position of the first listing position and padding
                    int index = listingActivity.listView.getFirstVisiblePosition();
                    View v = listingActivity.listView.getChildAt(0);
                    int top = (v == null) ? 0 : v.getTop();
                    listingActivity.itemAdapter.notifyDataSetInvalidated();
                    // Restore the previous position of the listing
                    listingActivity.listView.setSelectionFromTop(index, top - 6);
                }
            } else {
                // Only a non-repeat message updates the caption.
                if (listingActivity.selectedGroupId == 0) {
                    listingActivity.longClickView.setText("Нет объектов охраны");
                    listingActivity.lastServerAnswer = "";
                    // A message with no blocks empties the object list and clears the last answer.
                    ListingObjects.getObjectList(listingActivity).clear();
                } else if (listingActivity.selectedGroupId == 1 || listingActivity.selectedGroupId == 21 || listingActivity.selectedGroupId == 31
                        || listingActivity.selectedGroupId == 41 || listingActivity.selectedGroupId == 51 || listingActivity.selectedGroupId == 61
                        || listingActivity.selectedGroupId == 71 || listingActivity.selectedGroupId == 81 || listingActivity.selectedGroupId == 91
                        || listingActivity.selectedGroupId == 101) {
                    // The caption picks the Russian noun form by count. 1, 21, 31 … 101 take
                    // "Объект". 2–4, 22–24 … 102–104 take "Объекта". 5–20, 25–30, 35–40 and so on
                    // take "Объектов". Every count from 105 up takes "Объектов".
                    listingActivity.longClickView.setText("Объект охраны");
                } else if (listingActivity.selectedGroupId >= 5 && (listingActivity.selectedGroupId <= 21 || listingActivity.selectedGroupId >= 25)
                        && (listingActivity.selectedGroupId <= 31 || listingActivity.selectedGroupId >= 35)
                        && (listingActivity.selectedGroupId <= 41 || listingActivity.selectedGroupId >= 45)
                        && (listingActivity.selectedGroupId <= 51 || listingActivity.selectedGroupId >= 55)
                        && (listingActivity.selectedGroupId <= 61 || listingActivity.selectedGroupId >= 65)
                        && (listingActivity.selectedGroupId <= 71 || listingActivity.selectedGroupId >= 75)
                        && (listingActivity.selectedGroupId <= 81 || listingActivity.selectedGroupId >= 85)
                        && (listingActivity.selectedGroupId <= 91 || listingActivity.selectedGroupId >= 95)
                        && (listingActivity.selectedGroupId <= 101 || listingActivity.selectedGroupId >= 105)) {
                    listingActivity.longClickView.setText(Integer.toString(listingActivity.selectedGroupId) + " Объектов охраны");
                } else
                    listingActivity.longClickView.setText(Integer.toString(listingActivity.selectedGroupId) + " Объекта охраны");

                // Copied only for non-repeat messages; a repeat leaves serverText as it was.
                listingActivity.serverText = listingActivity.longClickView.getText().toString();
            }

            // The badge total is written and passed to setBadgeCount only when it differs from the
            // stored value, so unchanged totals cause no write.
            if (ListingObjects.getPrefs(listingActivity).getInt("PUSH_Count_Badge_Notifications", 0) != PUSH_Count_Badge_Notifications) {
                SharedPreferences.Editor editor = ListingObjects.getPrefs(listingActivity).edit();
                editor.putInt("PUSH_Count_Badge_Notifications", PUSH_Count_Badge_Notifications);
                editor.commit();
                ListingObjects.setBadgeCount(listingActivity.appContext, PUSH_Count_Badge_Notifications);
            }

            // An empty Sr text leaves infoView untouched. With showIpNumber on, ipNumber 1 or 2
            // adds a "1IP " or "2IP " prefix; any other value adds none.
            if (!listingActivity.pendingText.equals("")) {
                if (MainLoginPwd.showIpNumber) {
                    if (MainLoginPwd.ipNumber == 1)
                        listingActivity.pendingText = "1IP " + listingActivity.pendingText;
                    if (MainLoginPwd.ipNumber == 2)
                        listingActivity.pendingText = "2IP " + listingActivity.pendingText;

                }
                // Each "&" in the server text becomes a line break.
                listingActivity.infoView.setText(listingActivity.pendingText.replace("&", "\n"));
            }
        }
        // Reached after menu messages, CONNECT messages and any other task; only the early returns
        // skip it.
        listingActivity.statusView.setBackgroundColor(Color.rgb(31, 141, 193));
        // Logs every message that gets this far in full, including ones that match no branch
        // above.
        Log.i("Logs_ListingObjects", "BR_ListingObjectActivity_S: " + s);
    }
}
