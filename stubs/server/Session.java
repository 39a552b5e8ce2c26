// Stand-in for the monitoring server the app talks to: one client connection. It answers each line
// the app sends (S:ANDROID_LOG, S:CONNECT, S:CLIENT:..., S:ANDROID_PWD ...) from ServerState in the
// layouts the app's receivers parse, and changes that state on the client's commands. Every line
// it sends contains "S:", as the app's reader drops any other.
package server;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Session {
    private static final DateTimeFormatter TRACK_LABEL = DateTimeFormatter.ofPattern("dd.MM_HH.mm");

    private final ServerState state;
    // The user this connection logged in as, or null.
    private ServerState.User user;
    // Per object: how many journal events this connection has already been sent.
    private final Map<Integer, Integer> eventsSent = new HashMap<>();
    // The object list this connection was last sent (without its CONNECT: head).
    private String lastList = "";
    // A refused login ends the connection, so the client's next try logs in afresh.
    boolean closing;

    Session(ServerState state) {
        this.state = state;
    }

    /** The lines answering one client line (none for a line that needs no answer). */
    List<String> answer(String line) {
        List<String> out = new ArrayList<>();
        synchronized (state) {
            if (line.startsWith("S:ANDROID_LOG:")) login(line, out);
            else if (line.startsWith("S:CheckLOG:")) checkLogin(between(line, "S:CheckLOG:", ":END"), out);
            else if (line.startsWith("S:CONNECT:")) objectList(line, out);
            else if (line.startsWith("S:CLIENT:MENU:")) menu(line, out);
            else if (line.startsWith("S:CLIENT:COMMAND:")) command(line, out);
            else if (line.startsWith("S:CLIENT:ONLINE:")) online(line, out);
            else if (line.startsWith("S:CLIENT:ARM:")) arm(line, true, out);
            else if (line.startsWith("S:CLIENT:DISARM:")) arm(line, false, out);
            else if (line.startsWith("S:ANDROID_PWD:")) pin(line, "S:ANDROID_PWD:", out);
            else if (line.startsWith("S:ANDROID_vObjects_PWD:")) pin(line, "S:ANDROID_vObjects_PWD:", out);
            else if (line.startsWith("S:ANDROID_EVENTS:")) journal(line, out);
            else if (line.startsWith("S:Conn_Android:")) newEvents(line, out);
            else if (line.startsWith("S:Connecting:")) out.add("S:Connecting:END");
            else if (line.startsWith("S:Connect:")) out.add("S:Connect:OK:END");
            else if (line.startsWith("S:GetStatusTime:")) statusTime(line, out);
            else if (line.startsWith("S:GetLocation:")) location(line, out);
            else if (line.startsWith("S:SETLOC_vOBJECT:")) setLocation(line);
            else if (line.startsWith("S:BUTTON:TK:")) panicButton(line, out);
            else if (line.startsWith("S:SendRequest:")) request(line, out);
            else if (line.startsWith("S:SettingsGet:")) settings(line, out);
            else if (line.startsWith("S:SettingsSet:")) setPushFlags(line, out);
            else if (line.startsWith("S:SET_PermissionFunc:")) setFunction(line, out);
        }
        return out;
    }

    // S:ANDROID_LOG:<login>:PWD:<pwd>:ID:<androidId>:Vc:<versionCode>:FCM:<token>:CHOP:2:END
    private void login(String line, List<String> out) {
        user = null;
        eventsSent.clear();
        String login = between(line, "S:ANDROID_LOG:", ":PWD:");
        String password = between(line, ":PWD:", ":ID:");
        ServerState.User u = state.users.get(login);
        int version;
        try {
            version = Integer.parseInt(between(line, ":Vc:", ":"));
        } catch (NumberFormatException e) {
            version = 0;
        }
        if (u == null) out.add("S:PWD_NOT_FOUND:END");
        else if (!u.password.equals(password)) out.add("S:PWD_NOT_CORRECT:END");
        else if (!u.phoneId.isEmpty() && !u.phoneId.equals(between(line, ":ID:", ":Vc:"))) out.add("S:ID_NOT_CORRECT:END");
        else if (version < state.minVersion) out.add("S:VersionCode_Less:END");
        else {
            user = u;
            checkLogin(login, out);
        }
        closing = user == null || !user.state.equals("ok");
    }

    private void checkLogin(String login, List<String> out) {
        ServerState.User u = state.users.get(login);
        if (u == null) out.add("S:PWD_NOT_FOUND:END");
        else if (u != user) out.add("S:PWD_NOT_CORRECT:END");
        else if (u.state.equals("blocked")) out.add("S:USER_BLOCKED:END");
        else if (u.state.equals("denied")) out.add("S:USER_DENIED:END");
        else out.add("S:CLIENT OK:" + u.type + ":END");
    }

    // S:CONNECT:USE1|USER:<login>:DT:<time>:END - the user's objects, one Ch: block each. USE1 asks
    // for the whole list, which also sets the caption; the USER poll gets CONNECT:REPEAT, which
    // refreshes the rows in place, while the list is the one this connection was last sent.
    private void objectList(String line, List<String> out) {
        StringBuilder b = new StringBuilder();
        if (!state.info.isEmpty()) b.append("Sr:").append(state.info).append(':');
        if (user != null && user.state.equals("ok")) {
            for (int n : user.objects) {
                ServerState.Watched o = state.objects.get(n);
                if (o == null) continue;
                b.append("Ch:").append(o.number).append(":St:").append(o.st)
                        .append(":La:").append(armText(o)).append(":Ld:").append(o.link ? "Связь в норме" : "Нет связи с объектом")
                        .append(":Lp:").append((o.st & 4) != 0 ? "Питание от АКБ" : "Питание 220В")
                        .append(":Gt:").append(o.type).append(':');
                if (o.lat != 0 || o.lng != 0) b.append("Lat:").append(o.lat).append(":Lng:").append(o.lng).append(':');
                if (!o.fields.isEmpty()) b.append(o.fields).append(':');
            }
        }
        boolean repeat = line.startsWith("S:CONNECT:USER:") && b.toString().equals(lastList);
        lastList = b.toString();
        out.add("S:CONNECT:" + (repeat ? "REPEAT:" : "") + b + "END");
    }

    private static String armText(ServerState.Watched o) {
        if (o.post()) return (o.st & 1) != 0 ? "Охранник на посту" : "Пост свободен";
        if ((o.st & 18) != 0) return "Тревога";
        if (o.r1 < 255) {
            return "1 - " + ((o.st & 1) != 0 ? "под охраной" : "снят с охраны") + ", 2 - " + ((o.st & 8) != 0 ? "под охраной" : "снят с охраны");
        }
        return (o.st & 1) != 0 ? "Под охраной" : "Снят с охраны";
    }

    // S:CLIENT:MENU:NUM:<n>:USER:<login>:INFO:1:END
    private void menu(String line, List<String> out) {
        ServerState.Watched o = owned(line);
        if (o != null) out.add(menuLine(o));
    }

    // Sections split by ":Sm:": the kind, the count of its entries, its numbers; a space before
    // each ':' so that the last number stays a number.
    private static String menuLine(ServerState.Watched o) {
        StringBuilder b = new StringBuilder("S:CLIENT:MENU:Num:").append(o.number).append(':');
        for (int[] section : o.menu) {
            b.append("Sm:").append(section[0]).append(' ').append(relays(section) ? (section.length - 1) / 4 : 1);
            for (int i = 1; i < section.length; i++) b.append(' ').append(section[i]);
            b.append(" :");
        }
        return b.append("END").toString();
    }

    private static boolean relays(int[] section) {
        return section[0] == 1 || section[0] == 3;
    }

    // S:CLIENT:COMMAND:NUM:<n>:USER:<login>:INFO:<cmd>:END - a relay's own code switches it on (a
    // code of 100 or more, which has no off code, toggles it), the code plus one switches it off.
    private void command(String line, List<String> out) {
        ServerState.Watched o = owned(line);
        if (o == null) return;
        int cmd;
        try {
            cmd = Integer.parseInt(field(line, "INFO:"));
        } catch (NumberFormatException e) {
            return;
        }
        for (int[] section : o.menu) {
            if (!relays(section)) continue;
            for (int i = 1; i + 3 < section.length; i += 4) {
                int code = section[i + 1];
                if (cmd == code) section[i + 2] = code >= 100 && (section[i + 2] & 1) != 0 ? section[i + 2] & ~0x11 : section[i + 2] | 0x11;
                else if (cmd == code + 1 && code < 100) section[i + 2] &= ~0x11;
            }
        }
        log("object " + o.number + " relays " + ServerState.save(o).get("menu"));
        out.add(menuLine(o));
    }

    // S:CLIENT:ONLINE:NUM:<n>:USER:<login>:INFO:1:END
    private void online(String line, List<String> out) {
        ServerState.Watched o = owned(line);
        if (o == null || !o.link) out.add("S:ANDROID:NOT:END");
        else out.add(statusLine(o));
    }

    // The full status: the partition byte, redraw masks, violated zones, status bits, power,
    // temperature, signal level and the 16 zone counters.
    private static String statusLine(ServerState.Watched o) {
        boolean zones32 = o.zones.length > 2;
        StringBuilder b = new StringBuilder("S:CLIENT:ONLINE:NUM:").append(o.number).append(":r1:").append(o.r1)
                .append(":m1:255:m2:255:");
        if (zones32) b.append("m3:255:m4:255:");
        b.append("z1:").append(o.zones[0]).append(":z2:").append(o.zones[1]).append(':');
        if (zones32) b.append("z3:").append(o.zones[2]).append(":z4:").append(o.zones[3]).append(':');
        b.append("st:").append(o.st).append(":tp:").append(o.tp).append(":Wt:").append(o.wt).append(":In:").append(o.in)
                .append(":Tc:").append(o.tc).append(":Lv:").append(o.lv).append(":st2:").append(o.st2).append(':');
        for (int i = 0; i < 16; i++) b.append('A').append(i + 1).append(':').append(i < o.zoneCounters.length ? o.zoneCounters[i] : 0).append(':');
        return b.append("END").toString();
    }

    // S:CLIENT:ARM|DISARM:NUM:<n>:USER:<login>:INFO:<1|100|101|ByPass100|ByPass101>:END - 101 is
    // the second partition, anything else the first (on a post: being on post).
    private void arm(String line, boolean arm, List<String> out) {
        ServerState.Watched o = owned(line);
        if (o == null || !o.link) {
            out.add("S:ANDROID:NOT:END");
            return;
        }
        String info = field(line, "INFO:");
        boolean second = info.endsWith("101");
        int armed = second ? 8 : 1;
        int alarm = second ? 16 : 2;
        boolean was = (o.st & armed) != 0;
        if (arm) o.st |= armed;
        else o.st &= ~(armed | alarm);
        if (was != arm) {
            String what;
            if (o.post()) what = arm ? " " + user.login + " заступил на пост" : " " + user.login + " покинул пост";
            else what = (o.r1 < 255 ? " Раздел " + (second ? 2 : 1) : "") + (arm ? " Поставлен на охрану (" : " Снят с охраны (") + user.login + ")";
            o.events.add(new ServerState.Event("1", now(), what));
            log("object " + o.number + " (" + o.name + ") st " + o.st);
        }
        String word = arm ? "ARM" : "DISARM";
        if (o.post()) {
            out.add("S:CLIENT:" + word + (was == arm ? "ED" : "") + ":END");
            return;
        }
        out.add("S:CLIENT:" + word + ":NUM:" + o.number + ":INFO:" + (info.endsWith("100") ? "100" : second ? "101" : "1") + ":END");
        out.add(statusLine(o));
    }

    // S:ANDROID_PWD:<n>:PWD:<pin>:END and S:ANDROID_vObjects_PWD:<n>:PWD:<pin>:END. A panel answers
    // with its number, PIN and type; a post with its status first (bit 1: on post).
    private void pin(String line, String prefix, List<String> out) {
        ServerState.Watched o = owned(between(line, prefix, ":PWD:"));
        String pin = between(line, ":PWD:", ":END");
        if (o == null || !o.pin.equals(pin)) {
            out.add("S:ANDROID_PWD:NOT:END");
        } else if (prefix.equals("S:ANDROID_PWD:")) {
            out.add("S:ANDROID_PWD:OK:" + o.number + ":PWD:" + o.pin + ":GT:" + o.type + ":END");
        } else {
            out.add("S:ANDROID_vObjects_PWD:OK:" + o.st + ":NUM:" + o.number + ":GT:" + o.type + ":END");
        }
    }

    // S:ANDROID_EVENTS:<login>:Obj:<n>:Period:<days>:END - the journal of the period, newest first.
    private void journal(String line, List<String> out) {
        ServerState.Watched o = owned(field(line, ":Obj:"));
        if (o == null) return;
        long days;
        try {
            days = Long.parseLong(field(line, ":Period:"));
        } catch (NumberFormatException e) {
            days = 7;
        }
        LocalDateTime from = now().minusDays(days);
        StringBuilder b = new StringBuilder("S:ANDROID_EVENTS:Obj:").append(o.number);
        for (int i = o.events.size() - 1; i >= 0; i--) {
            if (!o.events.get(i).time.isBefore(from)) b.append(":Ev:").append(o.events.get(i).wire());
        }
        eventsSent.put(o.number, o.events.size());
        out.add(b.append(":END").toString());
    }

    // S:Conn_Android:<login>:Obj:<n>:END - the events since the journal was sent, oldest first
    // (the app puts each on top); ANDROID_EVENT:END when there are none.
    private void newEvents(String line, List<String> out) {
        ServerState.Watched o = owned(field(line, ":Obj:"));
        if (o == null) return;
        int sent = eventsSent.getOrDefault(o.number, o.events.size());
        if (sent >= o.events.size()) {
            out.add("S:ANDROID_EVENT:END");
            return;
        }
        StringBuilder b = new StringBuilder("S:ANDROID_EVENT:Obj:").append(o.number);
        for (int i = sent; i < o.events.size(); i++) b.append(":Ev:").append(o.events.get(i).wire());
        eventsSent.put(o.number, o.events.size());
        out.add(b.append(":END").toString());
    }

    // S:GetStatusTime:NUM:<n>:USER:<login>:INFO:1:END - minutes since the last journal event and
    // whether a partition is in alarm.
    private void statusTime(String line, List<String> out) {
        ServerState.Watched o = owned(line);
        if (o == null) return;
        long minutes = o.events.isEmpty() ? 65535 : minutesSince(o.events.get(o.events.size() - 1).time);
        out.add("S:StatusLastTime:" + minutes + ":Flag:" + ((o.st & 18) != 0 ? 1 : 0) + ":END");
    }

    // S:GetLocation:NUM:<n>:END - the position, minutes since it was fixed (65535: never) and the
    // track points.
    private void location(String line, List<String> out) {
        ServerState.Watched o = owned(line);
        if (o == null) return;
        long minutes = o.locationTime == null ? 65535 : minutesSince(o.locationTime);
        StringBuilder b = new StringBuilder("S:Location:").append(o.lat).append(":Lng:").append(o.lng).append(":Time:").append(minutes).append(':');
        int n = Math.min(o.track.size(), 100);
        if (n > 0) {
            b.append("GPS:").append(n).append(':');
            for (int i = 0; i < n; i++) {
                ServerState.Reading p = o.track.get(i);
                b.append('P').append(i).append(':').append(TRACK_LABEL.format(p.time)).append(':')
                        .append(p.values[0].toPlainString()).append(':').append(p.values[1].toPlainString()).append(':');
            }
        }
        out.add(b.append("END").toString());
    }

    // S:SETLOC_vOBJECT:<n>:Lat:<lat>:Lng:<lng>:END
    private void setLocation(String line) {
        ServerState.Watched o = owned(between(line, "S:SETLOC_vOBJECT:", ":Lat:"));
        if (o == null) return;
        try {
            o.lat = Double.parseDouble(field(line, ":Lat:"));
            o.lng = Double.parseDouble(field(line, ":Lng:"));
        } catch (NumberFormatException e) {
            return;
        }
        o.locationTime = now();
        log("object " + o.number + " location " + o.lat + " " + o.lng);
    }

    // S:BUTTON:TK:NUM:<n>:USER:<login>:INFO:1:END - the alarm button (post screen, or the call from
    // the object list).
    private void panicButton(String line, List<String> out) {
        ServerState.Watched o = owned(line);
        if (o == null) return;
        o.events.add(new ServerState.Event("3", now(), " Тревожная кнопка (" + user.login + ")"));
        log("object " + o.number + " alarm button");
        out.add("S:ButtonAccept:NUM:" + o.number + ":END");
    }

    // S:SendRequest:<login>:<text>:END
    private void request(String line, List<String> out) {
        String rest = between(line, "S:SendRequest:", ":END");
        int colon = rest.indexOf(':');
        ServerState.User u = state.users.get(colon < 0 ? rest : rest.substring(0, colon));
        if (u == null) return;
        u.requests.add(colon < 0 ? "" : rest.substring(colon + 1));
        log("request from " + u.login + ": " + u.requests.get(u.requests.size() - 1));
        out.add("S:SendRequest:OK:END");
    }

    // S:SettingsGet:<login>:Obj:<n>:END - the push settings as JSON (read from character 2) and the
    // function values.
    private void settings(String line, List<String> out) {
        ServerState.Watched o = owned(field(line, ":Obj:"));
        if (o == null) return;
        String[] keys = {"pushAlarm", "pushDamage", "pushArming", "pushBinding", "pushBell",
                "pushSoundAlarm", "pushSoundDamage", "pushSoundArming", "pushSoundBinding", "pushSoundBell"};
        StringBuilder b = new StringBuilder("S:{\"settingsGet\":1");
        for (int i = 0; i < keys.length; i++) b.append(",\"").append(keys[i]).append("\":").append((o.push & PUSH_BITS[i]) != 0 ? 1 : 0);
        out.add(b.append('}').toString());
        StringBuilder f = new StringBuilder("S:PermissionFunc:");
        for (Map.Entry<String, String> e : o.func.entrySet()) f.append(e.getKey()).append(':').append(e.getValue()).append(':');
        out.add(f.append("END").toString());
    }

    // The PushFlags bit of each JSON key above, as the notification screen sets them.
    private static final int[] PUSH_BITS = {0x1, 0x2, 0x4, 0x40, 0x100, 0x8, 0x10, 0x20, 0x80, 0x200};

    // S:SettingsSet:<login>:Obj:<n>:PushFlags:<flags>:END
    private void setPushFlags(String line, List<String> out) {
        ServerState.Watched o = owned(field(line, ":Obj:"));
        if (o == null) return;
        try {
            o.push = Integer.parseInt(field(line, ":PushFlags:"));
        } catch (NumberFormatException e) {
            return;
        }
        log("object " + o.number + " push flags " + o.push);
        out.add("S:SetFunc:OK:END");
    }

    // S:SET_PermissionFunc:USER:<login>:NUM:<n>:<function>:<value>:END. Each save changes the
    // values the settings answer sends: CD/CN and CD2/CN2 come as the value plus one; HU and CO as
    // two coded values (the set level and the relay level, read back as HU/RH and CO/RC); Wl and
    // Tg as below.
    private void setFunction(String line, List<String> out) {
        ServerState.Watched o = owned(line);
        if (o == null) return;
        int start = line.indexOf(':', line.indexOf(":NUM:") + 5) + 1;
        int colon = line.indexOf(':', start);
        int end = line.lastIndexOf("END");
        if (start <= 0 || colon < 0 || end <= colon + 1) return;
        String function = line.substring(start, colon);
        String value = line.substring(colon + 1, end);
        try {
            switch (function) {
                case "CD":
                case "CD2":
                    String night = function.equals("CD") ? "CN" : "CN2";
                    o.func.put(function, String.valueOf(Long.parseLong(field(line, ":" + function + ":")) - 1));
                    o.func.put(night, String.valueOf(Long.parseLong(field(line, ":" + night + ":")) - 1));
                    break;
                case "HU":
                case "CO":
                    int[] levels = decode(value, 2);
                    if (levels.length != 2) return;
                    o.func.put(function, String.valueOf(levels[0]));
                    o.func.put(function.equals("HU") ? "RH" : "RC", String.valueOf(levels[1]));
                    break;
                case "Wl":
                    int[] light = decode(value, 2);
                    if (light.length != WISE_LIGHT.length) return;
                    for (int i = 1; i < light.length; i++) o.func.put(WISE_LIGHT[i], String.valueOf(light[i]));
                    break;
                case "Tg":
                    if (!climate(o, value)) return;
                    break;
                default:
                    return;
            }
        } catch (NumberFormatException | IndexOutOfBoundsException e) {
            return;
        }
        log("object " + o.number + " function " + function);
        out.add("S:SetFunc:OK:END");
    }

    // Wl: 17 fields of two coded values, read back under these keys: 1 (not kept) and the zone
    // mask; zones 1 to 8, each its row and period; the morning and day times, the evening and night
    // times (hour | tens of minutes << 5); the preset and zone button masks, two fields; the levels
    // of rows 1 to 8 (their list positions). The light sensor (LL) is not sent.
    private static final String[] WISE_LIGHT = ("- ZM Z1R Z1T Z2R Z2T Z3R Z3T Z4R Z4T Z5R Z5T Z6R Z6T Z7R Z7T Z8R Z8T"
            + " HM HD HE HN H12 H34 H56 H78 L1 L2 L3 L4 L5 L6 L7 L8").split(" ");

    // Tg: the upper and lower alarm limits of rows 1 to 8; thermostats 1 to 4, each its day eco,
    // day comfort, night eco and night comfort temperatures and a coded settings value; a coded
    // day hour | (night hour - 12) << 4 (0: midnight). Read back as Tg (the limits, the day and
    // the night hour) and TR1 to TR4 (only those the object has: the page sends zeros for others).
    private static boolean climate(ServerState.Watched o, String value) {
        String[] f = new String[37];
        int p = 0;
        for (int i = 0; i < f.length; i++) {
            boolean coded = i == 36 || i >= 16 && (i - 16) % 5 == 4;
            int e = coded ? p + (value.charAt(p) == '~' ? 2 : 1) : value.indexOf(':', p);
            f[i] = coded ? String.valueOf(decode(value.substring(p, e), 1)[0]) : value.substring(p, e);
            p = e + 1;
        }
        if (p != value.length()) return false;
        int hours = Integer.parseInt(f[36]);
        o.func.put("Tg", String.join(":", Arrays.copyOf(f, 16)) + ":" + (hours & 15) + ":" + (hours >> 4 == 0 ? 0 : (hours >> 4) + 12));
        for (int t = 1; t <= 4; t++) {
            if (o.func.containsKey("TR" + t)) o.func.put("TR" + t, String.join(":", Arrays.copyOfRange(f, 11 + 5 * t, 16 + 5 * t)));
        }
        return true;
    }

    // The app's one-character codes: "~" adds 128, "Ф" stands for 10, any other character is its
    // code. They come in groups of the given size, each followed by a separator (':') that is
    // skipped unread, so a code ':' is still a code.
    private static int[] decode(String s, int group) {
        int[] values = new int[s.length()];
        int n = 0;
        int high = 0;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '~') {
                high = 128;
                continue;
            }
            values[n++] = high + (c == 'Ф' ? 10 : c);
            high = 0;
            if (n % group == 0) i++;
        }
        return Arrays.copyOf(values, n);
    }

    /**
     * The object numbered in the line's NUM: field (or the number given), if this user has it and
     * is let in.
     */
    private ServerState.Watched owned(String lineOrNumber) {
        String number = lineOrNumber.contains("NUM:") ? field(lineOrNumber, "NUM:") : lineOrNumber;
        if (user == null || !user.state.equals("ok")) return null;
        try {
            int n = Integer.parseInt(number.trim());
            return user.objects.contains(n) ? state.objects.get(n) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    // The text after key up to the next ':'.
    private static String field(String line, String key) {
        int p = line.indexOf(key);
        if (p < 0) return "";
        p += key.length();
        int e = line.indexOf(':', p);
        return e < 0 ? line.substring(p) : line.substring(p, e);
    }

    // The text between the first start and the following end.
    private static String between(String line, String start, String end) {
        int p = line.indexOf(start);
        if (p < 0) return "";
        p += start.length();
        int e = line.indexOf(end, p);
        return e < 0 ? line.substring(p) : line.substring(p, e);
    }

    private static LocalDateTime now() {
        return LocalDateTime.now().withSecond(0).withNano(0);
    }

    private static long minutesSince(LocalDateTime t) {
        return Math.max(0, Duration.between(t, LocalDateTime.now()).toMinutes());
    }

    static void log(String s) {
        System.out.println("MonitoringServer: " + s);
    }
}
