/*
 * Part of the stand-in for the watch platform's HTTP API server: what the endpoint groups share
 * (reading request fields, building replies, checking that a watch is the caller's, times).
 */
package platform;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Collection;
import java.util.Locale;
import java.util.TimeZone;

abstract class Api {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final long HOUR = 3600_000L;
    static final long DAY = 24 * HOUR;

    final PlatformServer server;
    final Store store;

    Api(PlatformServer server) {
        this.server = server;
        this.store = server.store;
    }

    abstract void register();

    // ---- replies

    static JsonObject state(int state, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("State", state);
        o.addProperty("Message", message);
        return o;
    }

    static JsonObject ok(String message) {
        return state(0, message);
    }

    /** Stops the endpoint and answers State 1 with this message. */
    static PlatformServer.Answer refuse(String message) {
        return new PlatformServer.Answer(state(1, message));
    }

    /** A list reply: State 0 with Items, or 100 when there is nothing to list. */
    static JsonObject list(Collection<? extends JsonElement> items, String emptyMessage) {
        JsonObject o = state(items.isEmpty() ? 100 : 0, items.isEmpty() ? emptyMessage : "");
        o.add("Items", array(items));
        return o;
    }

    static JsonArray array(Collection<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    // ---- request fields

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static boolean has(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull();
    }

    static double num(JsonObject o, String key, double fallback) {
        try {
            String s = str(o, key).trim();
            return s.isEmpty() ? fallback : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static int integer(JsonObject o, String key, int fallback) {
        return (int) num(o, key, fallback);
    }

    static boolean bool(JsonObject o, String key, boolean fallback) {
        String s = str(o, key);
        return s.isEmpty() ? fallback : s.equalsIgnoreCase("true") || s.equals("1");
    }

    /** The request's TimeOffset in hours (the phone's zone), 0 when it sends none. */
    static double offset(JsonObject o) {
        return num(o, "TimeOffset", 0);
    }

    // ---- watches of the caller

    /** The watch with this id, if the caller is bound to it; otherwise the call is refused. */
    Store.Watch mine(PlatformServer.Call call, int deviceId) {
        Store.Watch watch = store.watches.get(deviceId);
        if (watch == null) {
            throw refuse("No watch with id " + deviceId);
        }
        if (store.binding(call.user.id, watch.id) == null) {
            throw refuse("This watch is not bound to your account");
        }
        return watch;
    }

    Store.Watch mineByImei(PlatformServer.Call call, String imei) {
        Store.Watch watch = store.watchByImei(imei);
        if (watch == null) {
            throw refuse("No watch with IMEI " + imei);
        }
        return mine(call, watch.id);
    }

    /** The caller must be the admin of the watch. */
    Store.Binding admin(PlatformServer.Call call, Store.Watch watch) {
        Store.Binding b = store.binding(call.user.id, watch.id);
        if (b == null || !b.admin) {
            throw refuse("Only the watch's admin can do this");
        }
        return b;
    }

    // ---- what the app's lists show of a watch (DeviceListModel / PersonTrackingModel items)

    JsonObject deviceItem(Store.Watch w, int userId, double offset) {
        JsonObject model = w.model;
        Store.Position p = w.last();
        Store.Binding mine = store.binding(userId, w.id);
        Store.Binding admin = store.adminOf(w.id);
        Store.User adminUser = admin == null ? null : store.users.get(admin.userId);
        JsonObject o = new JsonObject();
        o.addProperty("Id", w.id);
        o.addProperty("SerialNumber", w.imei);
        o.addProperty("Name", w.name);
        o.addProperty("Type", w.name);
        o.addProperty("NickName", str(w.profile, "Nickname"));
        o.addProperty("Avatar", str(w.profile, "Avatar"));
        o.addProperty("Sim", w.sim);
        o.addProperty("IMSI", "");
        o.addProperty("Status", w.online ? 1 : 0);
        o.addProperty("Battery", p == null ? 0 : p.battery);
        o.addProperty("Signal", p == null ? 0 : p.signal);
        o.addProperty("Satellite", p == null ? 0 : p.satellite);
        o.addProperty("PositionType", p == null ? 0 : p.type);
        o.addProperty("Latitude", p == null ? 0 : p.lat);
        o.addProperty("Longitude", p == null ? 0 : p.lng);
        o.addProperty("OLat", p == null ? 0 : p.lat);
        o.addProperty("OLng", p == null ? 0 : p.lng);
        o.addProperty("Radius", p == null ? 0 : p.type == 1 ? 20 : p.type == 3 ? 80 : 500);
        double[] motion = motion(w);
        o.addProperty("Speed", motion[0]);
        o.addProperty("Course", motion[1]);
        o.addProperty("DeviceUtcTime", p == null ? "" : time(p.time, 0));
        o.addProperty("LastCommunication", p == null ? "" : time(p.time, 0));
        for (String key : new String[]{"HomeFx", "Functions", "Protocol", "DeviceParams", "KSoftVersion"}) {
            o.addProperty(key, str(model, key));
        }
        for (String key : new String[]{"DeviceType", "Model", "TypeValue", "WechatType"}) {
            o.addProperty(key, integer(model, key, 0));
        }
        o.addProperty("IsNetCall", bool(model, "IsNetCall", false));
        o.addProperty("IsMonitor", bool(model, "IsNetCall", false));
        o.addProperty("QuickListen", bool(model, "IsNetCall", false));
        o.addProperty("IsShared", mine == null || !mine.admin);
        o.addProperty("UserGroupId", mine == null ? 0 : mine.id);
        o.addProperty("WatchUserCount", store.bindingsOf(w.id).size());
        o.addProperty("OriginalUserId", admin == null ? 0 : admin.userId);
        o.addProperty("MainPhone", adminUser == null ? "" : adminUser.cellPhone);
        o.addProperty("IsActivation", w.activation);
        o.addProperty("ActiveDate", w.activeDate == 0 ? "" : date(w.activeDate, offset));
        o.addProperty("ExpireDate", w.expireDate == 0 ? "" : date(w.expireDate, offset));
        o.addProperty("VaildateDays", w.expireDate == 0 ? 0 : Math.max(0, (int) ((w.expireDate - System.currentTimeMillis()) / DAY)));
        o.add("HealthConfig", model.getAsJsonObject("Health").deepCopy());
        o.add("FenceConfig", model.getAsJsonObject("FenceConfig").deepCopy());
        JsonObject third = new JsonObject();
        third.addProperty("ThirdType", 2);
        third.addProperty("ClientId", "d" + w.id);
        JsonArray thirds = new JsonArray();
        thirds.add(third);
        o.add("ThirdVideoList", thirds);
        o.addProperty("Steps", stepsSince(w, startOfDay(System.currentTimeMillis(), offset)));
        int unread = 0;
        for (Store.Media m : store.media) {
            if (!m.photo && m.imei.equals(w.imei) && m.source == 0 && !m.read) {
                unread++;
            }
        }
        o.addProperty("NewVoiceCount", unread);
        o.addProperty("MarkerColor", integer(w.profile, "MarkerColor", 0));
        o.addProperty("Wear", true);
        o.addProperty("Openlamp", 0);
        o.addProperty("SimChange", false);
        o.addProperty("IllegalSim", false);
        o.addProperty("NewVer", false);
        for (String key : new String[]{"BSJIP", "SaleServicePhone", "SaleServiceName", "SaleServiceInfo", "AfterSaleService", "Icon"}) {
            o.addProperty(key, "");
        }
        return o;
    }

    /** Speed (km/h) and course (degrees) between the last two positions. */
    static double[] motion(Store.Watch w) {
        int n = w.positions.size();
        if (n < 2) {
            return new double[]{0, 0};
        }
        Store.Position a = w.positions.get(n - 2), b = w.positions.get(n - 1);
        double seconds = Math.max(1, (b.time - a.time) / 1000.0);
        return new double[]{Math.round(distance(a.lat, a.lng, b.lat, b.lng) / seconds * 36) / 10.0,
                Math.round(bearing(a.lat, a.lng, b.lat, b.lng))};
    }

    int stepsSince(Store.Watch w, long from) {
        int steps = 0;
        for (JsonObject r : w.steps) {
            if (r.get("time").getAsLong() >= from) {
                steps += integer(r, "Steps", 0);
            }
        }
        return steps;
    }

    static long startOfDay(long ms, double offset) {
        return parse(date(ms, offset), offset, ms);
    }

    // ---- places

    /** Metres between two points. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6_371_000 * Math.asin(Math.sqrt(h));
    }

    static double bearing(double lat1, double lng1, double lat2, double lng2) {
        double y = Math.sin(Math.toRadians(lng2 - lng1)) * Math.cos(Math.toRadians(lat2));
        double x = Math.cos(Math.toRadians(lat1)) * Math.sin(Math.toRadians(lat2))
                - Math.sin(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.cos(Math.toRadians(lng2 - lng1));
        return (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
    }

    /**
     * The address of a point: where it lies from the nearest named place of the data file, or,
     * far from all of them, a street made up from the rounded coordinates.
     */
    String address(double lat, double lng) {
        JsonObject nearest = null;
        double best = Double.MAX_VALUE;
        for (JsonElement e : store.data.getAsJsonArray("Places")) {
            JsonObject place = e.getAsJsonObject();
            double d = distance(lat, lng, num(place, "Lat", 0), num(place, "Lng", 0));
            if (d < best) {
                best = d;
                nearest = place;
            }
        }
        if (nearest != null && best < 3000) {
            String[] sides = {"north", "north-east", "east", "south-east", "south", "south-west", "west", "north-west"};
            String where = best < 30 ? "At " + str(nearest, "Name")
                    : Math.round(best / 10) * 10 + " m " + sides[(int) Math.round(bearing(num(nearest, "Lat", 0),
                    num(nearest, "Lng", 0), lat, lng) / 45) % 8] + " of " + str(nearest, "Name");
            return where + ", " + str(nearest, "Area");
        }
        return String.format(java.util.Locale.US, "No. %d, Street %d, %.2f%s %.2f%s",
                (int) Math.abs(Math.round(lat * 1000)) % 97 + 1, (int) Math.abs(Math.round(lng * 100)) % 1000,
                Math.abs(lat), lat >= 0 ? "N" : "S", Math.abs(lng), lng >= 0 ? "E" : "W");
    }

    // ---- times (the server keeps UTC milliseconds; a request's TimeOffset shifts its text)

    static String time(long ms, double offsetHours) {
        return format("yyyy-MM-dd HH:mm:ss", ms, offsetHours);
    }

    static String date(long ms, double offsetHours) {
        return format("yyyy-MM-dd", ms, offsetHours);
    }

    static String format(String pattern, long ms, double offsetHours) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(ms + (long) (offsetHours * HOUR));
    }

    /** Reads "yyyy-MM-dd[ HH:mm[:ss]]" in the given zone; fallback when blank or unreadable. */
    static long parse(String text, double offsetHours, long fallback) {
        text = text == null ? "" : text.trim().replace('T', ' ').replace('/', '-');
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
        for (String pattern : patterns) {
            if (text.length() != pattern.length()) {
                continue;
            }
            SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
            f.setTimeZone(TimeZone.getTimeZone("UTC"));
            f.setLenient(false);
            try {
                return f.parse(text).getTime() - (long) (offsetHours * HOUR);
            } catch (ParseException ignored) {
                // try the next form
            }
        }
        return fallback;
    }

    // ---- uploaded content

    /** Keeps base64 content as a file the server serves, and answers its URL ("" if none). */
    String keepBase64(String base64, String stem) {
        if (base64 == null || base64.isEmpty() || base64.startsWith("http")) {
            return base64 == null ? "" : base64;
        }
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(base64.replaceFirst("^data:[^,]*,", ""));
        } catch (IllegalArgumentException e) {
            throw refuse("The picture is not valid base64");
        }
        String ext = bytes.length > 3 && (bytes[0] & 0xff) == 0x89 ? ".png"
                : bytes.length > 3 && (bytes[0] & 0xff) == 0xff ? ".jpg" : ".bin";
        return store.keepFile(stem + "-" + store.nextId() + ext, bytes);
    }
}
