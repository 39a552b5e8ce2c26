// Stand-in for the monitoring server the app talks to (it cannot be had here): the state it keeps
// - users, their objects, each object's partitions, zones, relays, counters, location, journal and
// settings - loaded from a small data file (data.properties beside this file) and changed by the
// client's commands. MonitoringServer serves it.
package server;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ServerState {
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm");

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<Integer, Watched> objects = new LinkedHashMap<>();
    int minVersion;
    String info = "";

    static final class User {
        String login;
        String password = "";
        String type = "1";
        // ok, blocked (USER_BLOCKED) or denied (USER_DENIED)
        String state = "ok";
        // The phone the login is bound to; empty accepts any.
        String phoneId = "";
        final List<Integer> objects = new ArrayList<>();
        // Texts the user sent with S:SendRequest.
        final List<String> requests = new ArrayList<>();

        void set(String key, String v) {
            switch (key) {
                case "password": password = v; break;
                case "type": type = v; break;
                case "state": state = v; break;
                case "phoneId": phoneId = v; break;
                case "objects":
                    objects.clear();
                    for (String n : v.split(",")) if (!n.trim().isEmpty()) objects.add(Integer.valueOf(n.trim()));
                    break;
                default: throw new IllegalArgumentException("unknown user key " + key);
            }
        }
    }

    static final class Event {
        final String type;
        final LocalDateTime time;
        final String text;

        Event(String type, LocalDateTime time, String text) {
            this.type = type;
            this.time = time;
            this.text = text;
        }

        String wire() {
            return type + "|" + DATE.format(time) + "|" + text;
        }
    }

    /** A dated counter reading (one value) or track point (latitude, longitude). */
    static final class Reading {
        final LocalDateTime time;
        final BigDecimal[] values;

        Reading(LocalDateTime time, BigDecimal... values) {
            this.time = time;
            this.values = values;
        }
    }

    /** One monitored object: a panel (types 3, 4, 6 ...) or a guard post (type 7). */
    static final class Watched {
        int number;
        String name = "";
        String type = "3";
        String pin = "";
        boolean link = true;
        // Partition byte: 255 is one partition, below 255 two.
        int r1 = 255;
        // Status bits: 1 partition 1 armed, 2 partition 1 alarm, 4 mains off, 8 partition 2 armed,
        // 16 partition 2 alarm. For a post bit 1 is "on post".
        int st;
        int st2;
        // Violated-zone bits, 8 zones per value (2 values: 16 zones, 4 values: 32 zones).
        int[] zones = {0, 0};
        int[] zoneCounters = new int[16];
        int tp, wt, in, tc, lv;
        double lat, lng;
        LocalDateTime locationTime;
        final List<Reading> track = new ArrayList<>();
        // Further "key:value" fields of the object list block, in the app's order (T1, GT1 ...).
        String fields = "";
        // Menu sections: kind, then the numbers (groups of N A V G for relays 1/3, N E for counters
        // 2/4).
        final List<int[]> menu = new ArrayList<>();
        final List<Reading> counter1 = new ArrayList<>();
        final List<Reading> counter2 = new ArrayList<>();
        // Journal in the order the events happened.
        final List<Event> events = new ArrayList<>();
        int push;
        // Function values as the settings answer sends them (PermissionFunc); the app's saves
        // change them.
        final Map<String, String> func = new LinkedHashMap<>();

        boolean post() {
            return type.equals("7");
        }
    }

    static ServerState load(Path file) throws IOException {
        ServerState s = new ServerState();
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            int eq = line.indexOf('=');
            if (line.trim().startsWith("#") || eq < 0) continue;
            String key = line.substring(0, eq).trim();
            String value = line.substring(eq + 1);
            String[] k = key.split("\\.", 3);
            if (k[0].equals("server")) {
                if (k[1].equals("minVersion")) s.minVersion = Integer.parseInt(value.trim());
                if (k[1].equals("info")) s.info = value.trim();
            } else if (k[0].equals("user")) {
                User u = s.users.get(k[1]);
                if (u == null) {
                    u = new User();
                    u.login = k[1];
                    s.users.put(k[1], u);
                }
                u.set(k[2], value.trim());
            } else if (k[0].equals("obj")) {
                int n = Integer.parseInt(k[1]);
                Watched o = s.objects.get(n);
                if (o == null) {
                    o = new Watched();
                    o.number = n;
                    s.objects.put(n, o);
                }
                set(o, k[2], value);
            }
        }
        return s;
    }

    static void set(Watched o, String key, String value) {
        String v = value.trim();
        if (key.startsWith("func.")) {
            o.func.put(key.substring(5), v);
            return;
        }
        switch (key) {
            case "name": o.name = v; break;
            case "type": o.type = v; break;
            case "pin": o.pin = v; break;
            case "link": o.link = v.equals("1"); break;
            case "r1": o.r1 = Integer.parseInt(v); break;
            case "st": o.st = Integer.parseInt(v); break;
            case "st2": o.st2 = Integer.parseInt(v); break;
            case "zones": o.zones = ints(v, ","); break;
            case "zoneCounters": o.zoneCounters = ints(v, ","); break;
            case "tp": o.tp = Integer.parseInt(v); break;
            case "Wt": o.wt = Integer.parseInt(v); break;
            case "In": o.in = Integer.parseInt(v); break;
            case "Tc": o.tc = Integer.parseInt(v); break;
            case "Lv": o.lv = Integer.parseInt(v); break;
            case "lat": o.lat = Double.parseDouble(v); break;
            case "lng": o.lng = Double.parseDouble(v); break;
            case "locationTime": o.locationTime = v.isEmpty() ? null : time(v); break;
            case "track": readings(o.track, v); break;
            case "fields": o.fields = v; break;
            case "menu":
                o.menu.clear();
                for (String section : v.split(";")) if (!section.trim().isEmpty()) o.menu.add(ints(section.trim(), " +"));
                break;
            case "counter1": readings(o.counter1, v); break;
            case "counter2": readings(o.counter2, v); break;
            case "events":
                o.events.clear();
                for (String e : v.split(";")) {
                    String[] p = e.split("\\|", 3);
                    if (p.length == 3) o.events.add(new Event(p[0].trim(), time(p[1].trim()), p[2]));
                }
                break;
            case "push": o.push = Integer.parseInt(v); break;
            default: throw new IllegalArgumentException("unknown object key " + key);
        }
    }

    /** The object's state under the keys of the data file. */
    static Map<String, String> save(Watched o) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("name", o.name);
        m.put("type", o.type);
        m.put("pin", o.pin);
        m.put("link", o.link ? "1" : "0");
        m.put("r1", String.valueOf(o.r1));
        m.put("st", String.valueOf(o.st));
        m.put("st2", String.valueOf(o.st2));
        m.put("zones", join(o.zones, ","));
        m.put("zoneCounters", join(o.zoneCounters, ","));
        m.put("tp", String.valueOf(o.tp));
        m.put("Wt", String.valueOf(o.wt));
        m.put("In", String.valueOf(o.in));
        m.put("Tc", String.valueOf(o.tc));
        m.put("Lv", String.valueOf(o.lv));
        m.put("lat", String.valueOf(o.lat));
        m.put("lng", String.valueOf(o.lng));
        m.put("locationTime", o.locationTime == null ? "" : DATE.format(o.locationTime));
        m.put("track", readings(o.track));
        m.put("fields", o.fields);
        StringBuilder menu = new StringBuilder();
        for (int[] section : o.menu) menu.append(menu.length() > 0 ? ";" : "").append(join(section, " "));
        m.put("menu", menu.toString());
        m.put("counter1", readings(o.counter1));
        m.put("counter2", readings(o.counter2));
        StringBuilder events = new StringBuilder();
        for (Event e : o.events) events.append(events.length() > 0 ? ";" : "").append(e.wire());
        m.put("events", events.toString());
        m.put("push", String.valueOf(o.push));
        for (Map.Entry<String, String> e : o.func.entrySet()) m.put("func." + e.getKey(), e.getValue());
        return m;
    }

    /** A date "dd.MM.yyyy HH:mm", "now", or an offset back from now: "-30m", "-2h", "-3d". */
    static LocalDateTime time(String v) {
        LocalDateTime now = LocalDateTime.now().withSecond(0).withNano(0);
        if (v.equals("now")) return now;
        if (v.startsWith("-")) {
            long n = Long.parseLong(v.substring(1, v.length() - 1));
            switch (v.charAt(v.length() - 1)) {
                case 'm': return now.minusMinutes(n);
                case 'h': return now.minusHours(n);
                default: return now.minusDays(n);
            }
        }
        return LocalDateTime.parse(v, DATE);
    }

    // "<time>|<value>[|<value>];..." - a counter reading, or a track point with latitude and
    // longitude.
    static void readings(List<Reading> list, String v) {
        list.clear();
        for (String r : v.split(";")) {
            String[] p = r.trim().split("\\|");
            if (p.length < 2) continue;
            BigDecimal[] values = new BigDecimal[p.length - 1];
            for (int i = 1; i < p.length; i++) values[i - 1] = new BigDecimal(p[i].trim());
            list.add(new Reading(time(p[0].trim()), values));
        }
    }

    static String readings(List<Reading> list) {
        StringBuilder b = new StringBuilder();
        for (Reading r : list) {
            b.append(b.length() > 0 ? ";" : "").append(DATE.format(r.time));
            for (BigDecimal value : r.values) b.append('|').append(value.toPlainString());
        }
        return b.toString();
    }

    static int[] ints(String v, String separator) {
        String[] p = v.split(separator);
        int[] r = new int[p.length];
        for (int i = 0; i < p.length; i++) r[i] = Integer.parseInt(p[i].trim());
        return r;
    }

    static String join(int[] v, String separator) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < v.length; i++) b.append(i > 0 ? separator : "").append(v[i]);
        return b.toString();
    }
}
