/*
 * Part of the stand-in for the watch platform's HTTP API server: everything it holds during a run
 * (accounts, sign-ins, the watches of the data file and what they report, bindings, requests,
 * messages, files), loaded from the data file. Times in the data file are given as how long ago
 * ("2d 3h 15m") so that the watches' readings are recent whenever the server starts.
 */
package platform;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

class Store {

    static class User {
        int id;
        String loginName = "", password = "", username = "", email = "", cellPhone = "", avatar = "";
        String timezone = "0", gender = "", regId = "";
        boolean firstLogin = true;
    }

    static class Session {
        String token;
        int userId;
        /** active, replaced (a later sign-in took over) or out (signed out). */
        String state = "active";
    }

    static class Position {
        int id;
        long time;
        double lat, lng;
        int type, battery, signal, satellite;
    }

    static class Watch {
        int id;
        String imei, name, sim;
        JsonObject model;
        boolean online;
        final List<Position> positions = new ArrayList<>();
        /** Positions the watch reports next, one for each locate command. */
        final Deque<Position> next = new ArrayDeque<>();
        final Map<String, String> commands = new LinkedHashMap<>();
        final Map<String, String> commandNames = new LinkedHashMap<>();
        /** Readings: steps {time, Steps}, heart {time, Heartbeat, Shrink, Diastolic}, sleep. */
        final List<JsonObject> steps = new ArrayList<>(), heart = new ArrayList<>(), sleep = new ArrayList<>();
        JsonArray wifi = new JsonArray();
        JsonObject profile = new JsonObject();
        JsonObject healthConfig = new JsonObject();
        boolean summer, onlyGps;
        int activation;
        long activeDate, expireDate;

        Position last() {
            return positions.isEmpty() ? null : positions.get(positions.size() - 1);
        }

        int deviceType() {
            return model.get("DeviceType").getAsInt();
        }
    }

    static class Binding {
        int id, userId, deviceId;
        String relation = "", relationPhone = "";
        boolean admin;
    }

    static class ShareRequest {
        int id, userId, deviceId;
        String relation = "", relationPhone = "", info = "";
        /** 0 waiting, 1 accepted, 2 refused. */
        int status;
        long created;
        final Set<Integer> hiddenFor = new HashSet<>();
    }

    static class Alarm {
        int id, deviceId, type, fenceId;
        long time;
        double lat, lng;
        String name = "", message = "", fenceName = "";
        final Set<Integer> hiddenFor = new HashSet<>();
    }

    /** A chat item (Type 0 picture, 1 voice, 2 text) or an album photo of a watch. */
    static class Media {
        int id, type, chatType, source, userId, seconds;
        String imei, content = "", url = "", fileName = "", identity = "";
        long created;
        boolean read, photo;
    }

    static class Log {
        int id, userId, deviceId, type;
        String imei, operation;
        long time;
    }

    /** A code mailed to an address; the outbox keeps the last one, used or not. */
    static class EmailCode {
        String code;
        int type;
        boolean used;
    }

    String baseUrl = "http://127.0.0.1/";
    JsonObject data = new JsonObject();
    long loadedAt;
    private int ids;
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Session> sessions = new HashMap<>();
    final Map<Integer, Watch> watches = new LinkedHashMap<>();
    final List<Binding> bindings = new ArrayList<>();
    final List<ShareRequest> requests = new ArrayList<>();
    final List<Alarm> alarms = new ArrayList<>();
    final Map<Integer, JsonObject> fences = new LinkedHashMap<>();
    final List<Media> media = new ArrayList<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, EmailCode> emailCodes = new HashMap<>();
    final Map<Integer, JsonObject> pushSettings = new HashMap<>();
    final Map<String, JsonObject> deviceSettings = new HashMap<>();
    final List<Log> logs = new ArrayList<>();
    final List<String> remoteLogs = new ArrayList<>();

    int nextId() {
        return ++ids;
    }

    static String key(String loginName) {
        return loginName == null ? "" : loginName.trim().toLowerCase(Locale.ROOT);
    }

    // ---- lookups

    User signedIn(String token) {
        Session s = token == null ? null : sessions.get(token);
        return s == null || !s.state.equals("active") ? null : users.get(s.userId);
    }

    User userByName(String name) {
        String k = key(name);
        for (User u : users.values()) {
            if (!k.isEmpty() && (key(u.loginName).equals(k) || key(u.email).equals(k) || key(u.cellPhone).equals(k))) {
                return u;
            }
        }
        return null;
    }

    Watch watchByImei(String imei) {
        for (Watch w : watches.values()) {
            if (w.imei.equals(imei == null ? "" : imei.trim())) {
                return w;
            }
        }
        return null;
    }

    Binding binding(int userId, int deviceId) {
        for (Binding b : bindings) {
            if (b.userId == userId && b.deviceId == deviceId) {
                return b;
            }
        }
        return null;
    }

    List<Binding> bindingsOf(int deviceId) {
        List<Binding> list = new ArrayList<>();
        for (Binding b : bindings) {
            if (b.deviceId == deviceId) {
                list.add(b);
            }
        }
        return list;
    }

    List<Watch> watchesOf(int userId) {
        List<Watch> list = new ArrayList<>();
        for (Binding b : bindings) {
            if (b.userId == userId) {
                list.add(watches.get(b.deviceId));
            }
        }
        return list;
    }

    Binding adminOf(int deviceId) {
        for (Binding b : bindingsOf(deviceId)) {
            if (b.admin) {
                return b;
            }
        }
        return null;
    }

    // ---- changes shared by several endpoints

    String newSession(User user) {
        for (Session s : sessions.values()) {
            if (s.userId == user.id && s.state.equals("active")) {
                s.state = "replaced";
            }
        }
        Session s = new Session();
        s.token = UUID.randomUUID().toString().replace("-", "");
        s.userId = user.id;
        sessions.put(s.token, s);
        return s.token;
    }

    Binding bind(User user, Watch watch, String relation, String relationPhone, boolean admin) {
        Binding b = new Binding();
        b.id = nextId();
        b.userId = user.id;
        b.deviceId = watch.id;
        b.relation = relation == null ? "" : relation;
        b.relationPhone = relationPhone == null ? "" : relationPhone;
        b.admin = admin;
        bindings.add(b);
        log(user.id, watch, "Bound as " + (admin ? "admin" : "member") + " (" + b.relation + ")", 1);
        return b;
    }

    /** Removes a user from a watch; when the admin leaves, the watch is freed for everyone. */
    void unbind(int userId, Watch watch) {
        Binding b = binding(userId, watch.id);
        if (b == null) {
            return;
        }
        if (b.admin) {
            bindings.removeIf(x -> x.deviceId == watch.id);
            requests.removeIf(r -> r.deviceId == watch.id);
        } else {
            bindings.remove(b);
        }
        log(userId, watch, b.admin ? "Watch unbound by its admin" : "Member left the watch", 2);
    }

    void log(int userId, Watch watch, String operation, int type) {
        Log l = new Log();
        l.id = nextId();
        l.userId = userId;
        l.deviceId = watch.id;
        l.imei = watch.imei;
        l.operation = operation;
        l.type = type;
        l.time = System.currentTimeMillis();
        logs.add(l);
    }

    String keepFile(String name, byte[] bytes) {
        files.put(name, bytes);
        return baseUrl + "files/" + name;
    }

    // ---- loading the data file

    void load(String path) {
        String text;
        try {
            text = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read the platform data file " + path, e);
        }
        ids = 1000;
        loadedAt = System.currentTimeMillis();
        for (Map<?, ?> map : List.of(users, sessions, watches, fences, files, emailCodes, pushSettings, deviceSettings)) {
            map.clear();
        }
        for (List<?> list : List.of(bindings, requests, alarms, media, logs, remoteLogs)) {
            list.clear();
        }
        data = JsonParser.parseString(text).getAsJsonObject();
        for (JsonElement e : arr(data, "Watches")) {
            loadWatch(e.getAsJsonObject());
        }
        for (JsonElement e : arr(data, "Users")) {
            loadUser(e.getAsJsonObject());
        }
        for (JsonElement e : arr(data, "Requests")) {
            JsonObject o = e.getAsJsonObject();
            ShareRequest r = new ShareRequest();
            r.id = nextId();
            r.userId = userByName(Api.str(o, "LoginName")).id;
            r.deviceId = watchByImei(Api.str(o, "Imei")).id;
            r.relation = Api.str(o, "Relation");
            r.info = Api.str(o, "Info");
            r.created = ago(Api.str(o, "Ago"));
            requests.add(r);
        }
    }

    private void loadWatch(JsonObject o) {
        Watch w = new Watch();
        w.id = watches.size() + 1;
        w.imei = Api.str(o, "Imei");
        w.name = Api.str(o, "Name");
        w.sim = Api.str(o, "Sim");
        w.online = Api.bool(o, "Online", true);
        w.model = data.getAsJsonObject("Models").getAsJsonObject(Api.str(o, "Model"));
        for (JsonElement c : w.model.getAsJsonArray("Commands")) {
            JsonArray cmd = c.getAsJsonArray();
            w.commandNames.put(cmd.get(0).getAsString(), cmd.get(1).getAsString());
            w.commands.put(cmd.get(0).getAsString(), cmd.get(2).getAsString());
        }
        w.activation = Api.integer(o, "IsActivation", 1);
        w.activeDate = w.activation == 1 ? ago("200d") : 0;
        w.expireDate = w.activation == 1 ? w.activeDate + 365 * Api.DAY : 0;
        w.onlyGps = Api.bool(o, "OnlyUseGps", false);
        for (JsonElement e : arr(o, "Positions")) {
            w.positions.add(position(e.getAsJsonObject(), ago(Api.str(e.getAsJsonObject(), "Ago"))));
        }
        w.positions.sort((a, b) -> Long.compare(a.time, b.time));
        for (JsonElement e : arr(o, "Next")) {
            w.next.add(position(e.getAsJsonObject(), 0));
        }
        for (JsonElement e : arr(o, "Steps")) {
            w.steps.add(reading(e.getAsJsonObject()));
        }
        for (JsonElement e : arr(o, "Heart")) {
            w.heart.add(reading(e.getAsJsonObject()));
        }
        w.steps.sort((a, b) -> Long.compare(a.get("time").getAsLong(), b.get("time").getAsLong()));
        w.heart.sort((a, b) -> Long.compare(a.get("time").getAsLong(), b.get("time").getAsLong()));
        for (JsonElement e : arr(o, "Sleep")) {
            JsonObject s = e.getAsJsonObject().deepCopy();
            s.addProperty("start", ago(Api.str(s, "Start")));
            s.addProperty("end", ago(Api.str(s, "End")));
            w.sleep.add(s);
        }
        w.sleep.sort((a, b) -> Long.compare(a.get("end").getAsLong(), b.get("end").getAsLong()));
        w.wifi = arr(o, "Wifi");
        w.profile = o.has("Profile") ? o.getAsJsonObject("Profile").deepCopy() : new JsonObject();
        JsonObject limits = w.model.getAsJsonObject("HealthLimits");
        w.healthConfig = limits == null ? new JsonObject() : limits.deepCopy();
        watches.put(w.id, w);
        for (JsonElement e : arr(o, "Photos")) {
            Media m = new Media();
            m.id = nextId();
            m.photo = true;
            m.imei = w.imei;
            m.created = ago(e.getAsString());
            m.fileName = "photo-" + m.id + ".png";
            m.url = keepFile(m.fileName, picture(m.id));
            media.add(m);
        }
        for (JsonElement e : arr(o, "Chat")) {
            JsonObject c = e.getAsJsonObject();
            Media m = new Media();
            m.id = nextId();
            m.imei = w.imei;
            m.type = 1;
            m.source = 0;
            m.seconds = Api.integer(c, "Long", 3);
            m.chatType = Api.integer(c, "ChatType", 0);
            m.created = ago(Api.str(c, "Ago"));
            m.identity = "watch-" + m.id;
            m.url = keepFile(m.id + ".amr", silence(m.seconds));
            media.add(m);
        }
        for (JsonElement e : arr(o, "Alarms")) {
            JsonObject a = e.getAsJsonObject();
            Position p = w.last();
            alarm(w, Api.integer(a, "Type", 6), ago(Api.str(a, "Ago")), p == null ? 0 : p.lat, p == null ? 0 : p.lng, null);
        }
    }

    private void loadUser(JsonObject o) {
        User u = new User();
        u.id = nextId();
        u.loginName = Api.str(o, "LoginName");
        u.password = Api.str(o, "Password");
        u.username = Api.str(o, "Username");
        u.email = Api.str(o, "Email");
        u.cellPhone = Api.str(o, "CellPhone");
        u.timezone = Api.str(o, "Timezone");
        users.put(u.id, u);
        for (JsonElement e : arr(o, "Watches")) {
            JsonObject b = e.getAsJsonObject();
            bind(u, watchByImei(Api.str(b, "Imei")), Api.str(b, "Relation"), u.cellPhone, Api.bool(b, "Admin", false));
        }
    }

    Alarm alarm(Watch w, int type, long time, double lat, double lng, JsonObject fence) {
        Alarm a = new Alarm();
        a.id = nextId();
        a.deviceId = w.id;
        a.type = type;
        a.time = time;
        a.lat = lat;
        a.lng = lng;
        String who = Api.str(w.profile, "Nickname").isEmpty() ? w.imei : Api.str(w.profile, "Nickname");
        switch (type) {
            case 6: a.name = "Offline"; a.message = who + " went offline"; break;
            case 9: a.name = "Entered safe zone"; break;
            case 10: a.name = "Left safe zone"; break;
            case 11: a.name = "Missed call"; a.message = who + " has a missed call"; break;
            default: a.name = "Alarm"; a.message = who + " raised an alarm"; break;
        }
        if (fence != null) {
            a.fenceId = Api.integer(fence, "FenceId", 0);
            a.fenceName = Api.str(fence, "FenceName");
            a.message = who + (type == 9 ? " entered " : " left ") + a.fenceName;
        }
        alarms.add(a);
        return a;
    }

    private static JsonArray arr(JsonObject o, String key) {
        return o.has(key) ? o.getAsJsonArray(key) : new JsonArray();
    }

    private JsonObject reading(JsonObject o) {
        JsonObject r = o.deepCopy();
        r.addProperty("time", ago(Api.str(o, "Ago")));
        return r;
    }

    Position position(JsonObject o, long time) {
        Position p = new Position();
        p.id = nextId();
        p.time = time;
        p.lat = Api.num(o, "Lat", 0);
        p.lng = Api.num(o, "Lng", 0);
        p.type = Api.integer(o, "Type", 1);
        p.battery = Api.integer(o, "Battery", 80);
        p.signal = Api.integer(o, "Signal", 70);
        p.satellite = Api.integer(o, "Satellite", p.type == 1 ? 60 : 0);
        return p;
    }

    /** "1d 2h 30m" before the load. */
    long ago(String text) {
        long ms = 0;
        Matcher m = Pattern.compile("(\\d+)\\s*([dhm])").matcher(text);
        while (m.find()) {
            long n = Long.parseLong(m.group(1));
            ms += m.group(2).equals("d") ? n * Api.DAY : m.group(2).equals("h") ? n * Api.HOUR : n * 60_000L;
        }
        return loadedAt - ms;
    }

    /** A small picture of one colour, standing for what the watch's camera took. */
    static byte[] picture(int seed) {
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((seed * 37 % 360) / 360f, 0.5f, 0.9f);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 48; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** An AMR-NB recording of silence lasting this many seconds (50 frames a second). */
    static byte[] silence(int seconds) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes("#!AMR\n".getBytes(StandardCharsets.US_ASCII));
        for (int i = 0; i < seconds * 50; i++) {
            out.write(0x3C);
            out.writeBytes(new byte[31]);
        }
        return out.toByteArray();
    }
}
