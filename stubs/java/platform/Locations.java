/*
 * Part of the stand-in for the watch platform's HTTP API server: where the watches are (latest
 * position, history, addresses and the reverse-geocoding json answer) and their geofences, which
 * raise an alarm when a reported position enters or leaves them.
 */
package platform;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class Locations extends Api {

    Locations(PlatformServer server) {
        super(server);
    }

    @Override
    void register() {
        server.route("Device/PersonTracking", true, c -> {
            Store.Watch w = mine(c, integer(c.body, "DeviceId", -1));
            JsonObject item = deviceItem(w, c.user.id, offset(c.body));
            item.addProperty("UserId", c.user.id);
            item.addProperty("Speed", (int) Math.round(item.get("Speed").getAsDouble()));
            item.addProperty("Course", item.get("Course").getAsInt());
            JsonObject reply = ok("");
            reply.addProperty("MessageCount", Messages.waiting(store, c.user.id));
            reply.addProperty("ExceptionCount", Messages.alarmsFor(store, c.user.id).size());
            JsonArray items = new JsonArray();
            items.add(item);
            reply.add("Items", items);
            return reply;
        });
        server.route("Location/History", true, this::history);
        server.route("Location/Address", true, c -> {
            JsonObject reply = ok("");
            reply.addProperty("Address", address(num(c.body, "Lat", 0), num(c.body, "Lng", 0)));
            return reply;
        });
        server.route("json", false, this::geocode);
        server.route("Geofence/GeofenceList", true, c -> {
            Store.Watch w = mine(c, integer(c.body, "DeviceId", -1));
            List<JsonElement> items = new ArrayList<>();
            for (JsonObject fence : store.fences.values()) {
                if (integer(fence, "DeviceId", 0) == w.id) {
                    items.add(fence.deepCopy());
                }
            }
            return list(items, "This watch has no geofence");
        });
        server.route("Geofence/CreateGeofence", true, c -> {
            JsonObject item = item(c);
            Store.Watch w = mine(c, integer(item, "DeviceId", integer(c.body, "DeviceId", -1)));
            int count = 0;
            for (JsonObject fence : store.fences.values()) {
                count += integer(fence, "DeviceId", 0) == w.id ? 1 : 0;
            }
            int max = integer(w.model.getAsJsonObject("FenceConfig"), "Maximum", 5);
            if (count >= max) {
                throw refuse("A watch can have at most " + max + " geofences");
            }
            JsonObject fence = item.deepCopy();
            fence.addProperty("FenceId", store.nextId());
            fence.addProperty("DeviceId", w.id);
            if (!has(fence, "InUse")) {
                fence.addProperty("InUse", true);
            }
            fill(fence);
            store.fences.put(fence.get("FenceId").getAsInt(), fence);
            return ok("The geofence was created");
        });
        server.route("Geofence/EditGeofence", true, c -> {
            JsonObject item = item(c);
            JsonObject fence = fence(c, integer(item, "FenceId", -1));
            int id = fence.get("FenceId").getAsInt();
            int deviceId = fence.get("DeviceId").getAsInt();
            item.entrySet().forEach(e -> fence.add(e.getKey(), e.getValue().deepCopy()));
            fence.addProperty("FenceId", id);
            fence.addProperty("DeviceId", deviceId);
            fill(fence);
            return ok("The geofence was saved");
        });
        server.route("Geofence/DeleteGeofence", true, c -> {
            JsonObject fence = fence(c, integer(item(c), "FenceId", -1));
            store.fences.remove(fence.get("FenceId").getAsInt());
            return ok("The geofence was deleted");
        });
        server.route("Geofence/ChangeFenceStatus", true, c -> {
            JsonObject fence = fence(c, integer(c.body, "FenceId", -1));
            fence.addProperty("InUse", bool(c.body, "InUse", false));
            return ok(bool(c.body, "InUse", false) ? "The geofence is on" : "The geofence is off");
        });
    }

    /** A position the watch reports; crossing a geofence that is on raises its alarm. */
    static void report(Store store, Store.Watch w, Store.Position p) {
        Store.Position before = w.last();
        w.positions.add(p);
        for (JsonObject fence : store.fences.values()) {
            if (integer(fence, "DeviceId", 0) != w.id || !bool(fence, "InUse", true) || before == null) {
                continue;
            }
            boolean was = inside(fence, before), is = inside(fence, p);
            int type = integer(fence, "AlarmType", 3);
            if (!was && is && (type == 1 || type == 3)) {
                store.alarm(w, 9, p.time, p.lat, p.lng, fence);
            } else if (was && !is && (type == 2 || type == 3)) {
                store.alarm(w, 10, p.time, p.lat, p.lng, fence);
            }
        }
    }

    /** The fence's centre is Latitude/Longitude (or Lat/Lng) and its Radius in metres. */
    static boolean inside(JsonObject fence, Store.Position p) {
        double lat = num(fence, "Latitude", num(fence, "Lat", 0));
        double lng = num(fence, "Longitude", num(fence, "Lng", 0));
        return distance(lat, lng, p.lat, p.lng) <= num(fence, "Radius", 200);
    }

    private static JsonObject item(PlatformServer.Call c) {
        return c.body.has("Item") && c.body.get("Item").isJsonObject() ? c.body.getAsJsonObject("Item") : c.body;
    }

    private JsonObject fence(PlatformServer.Call c, int fenceId) {
        JsonObject fence = store.fences.get(fenceId);
        if (fence == null) {
            throw refuse("No geofence with id " + fenceId);
        }
        mine(c, fence.get("DeviceId").getAsInt());
        return fence;
    }

    private void fill(JsonObject fence) {
        if (str(fence, "FenceName").isEmpty()) {
            fence.addProperty("FenceName", "Safe zone " + fence.get("FenceId").getAsInt());
        }
        if (str(fence, "Address").isEmpty()) {
            fence.addProperty("Address", address(num(fence, "Latitude", num(fence, "Lat", 0)),
                    num(fence, "Longitude", num(fence, "Lng", 0))));
        }
        if (!has(fence, "AlarmType")) {
            fence.addProperty("AlarmType", 3);
        }
    }

    private Object history(PlatformServer.Call c) {
        Store.Watch w = mine(c, integer(c.body, "DeviceId", -1));
        long from = parse(str(c.body, "StartTime"), 0, 0);
        long to = parse(str(c.body, "EndTime"), 0, Long.MAX_VALUE);
        int only = integer(c.body, "PositionType", 0);
        List<Store.Position> found = new ArrayList<>();
        for (Store.Position p : w.positions) {
            boolean shown = only > 0 ? p.type == only
                    : p.type == 1 || (p.type == 2 && integer(c.body, "ShowLbs", 0) == 1)
                    || (p.type == 3 && integer(c.body, "ShowWifi", 0) == 1);
            if (p.time >= from && p.time <= to && shown) {
                found.add(p);
            }
        }
        int count = integer(c.body, "SelectCount", 0);
        if (count > 0 && found.size() > count) {
            found = found.subList(found.size() - count, found.size());
        }
        List<JsonElement> items = new ArrayList<>();
        for (int i = 0; i < found.size(); i++) {
            Store.Position p = found.get(i);
            Store.Position next = i + 1 < found.size() ? found.get(i + 1) : null;
            boolean stays = next != null && distance(p.lat, p.lng, next.lat, next.lng) < 100;
            int stop = stays ? (int) ((next.time - p.time) / 60_000) : 0;
            Store.Position prev = i > 0 ? found.get(i - 1) : null;
            JsonObject o = new JsonObject();
            o.addProperty("Icon", "");
            o.addProperty("DataType", p.type);
            o.addProperty("Lat", p.lat);
            o.addProperty("Lng", p.lng);
            o.addProperty("LocationId", p.id);
            o.addProperty("StopTime", stop);
            o.addProperty("StopTimeStr", stop >= 60 ? stop / 60 + "h " + stop % 60 + "m" : stop + "m");
            o.addProperty("IsStop", stop >= 10 ? 1 : 0);
            o.addProperty("Course", prev == null ? 0 : (int) Math.round(bearing(prev.lat, prev.lng, p.lat, p.lng)));
            o.addProperty("Battery", p.battery);
            o.addProperty("Speed", prev == null ? 0 : Math.round(distance(prev.lat, prev.lng, p.lat, p.lng)
                    / Math.max(1, (p.time - prev.time) / 1000.0) * 36) / 10f);
            o.addProperty("Time", time(p.time, 0));
            items.add(o);
        }
        JsonObject reply = list(items, "The watch has no positions in this time");
        Store.Position last = found.isEmpty() ? null : found.get(found.size() - 1);
        reply.addProperty("LastDeviceUtcDate", last == null ? "" : time(last.time, 0));
        reply.addProperty("LastLocationId", last == null ? 0 : last.id);
        reply.addProperty("ItemsCount", items.size());
        return reply;
    }

    /** The reverse-geocoding answer for "latlng=lat,lng", in the geocoder's own JSON shape. */
    private Object geocode(PlatformServer.Call c) {
        JsonObject reply = new JsonObject();
        String[] parts = c.query.getOrDefault("latlng", "").split(",");
        double lat, lng;
        try {
            lat = Double.parseDouble(parts[0].trim());
            lng = Double.parseDouble(parts[1].trim());
        } catch (RuntimeException e) {
            reply.addProperty("status", "INVALID_REQUEST");
            reply.add("results", new JsonArray());
            return reply;
        }
        JsonObject location = new JsonObject();
        location.addProperty("lat", lat);
        location.addProperty("lng", lng);
        JsonObject geometry = new JsonObject();
        geometry.add("location", location);
        geometry.addProperty("location_type", "APPROXIMATE");
        JsonObject result = new JsonObject();
        result.addProperty("formatted_address", address(lat, lng));
        result.add("geometry", geometry);
        // The place_id here is built from the coordinates multiplied by 10^4 and rounded, so two
        // points that round alike share one id, whereas the imitated service gives out its own
        // opaque ids.
        result.addProperty("place_id", String.format("p%d_%d", Math.round(lat * 1e4), Math.round(lng * 1e4)));
        JsonArray types = new JsonArray();
        types.add("street_address");
        result.add("types", types);
        JsonArray results = new JsonArray();
        results.add(result);
        // Every pair of numbers that parses gets status OK and exactly one street_address result
        // here, whereas the geocoding service whose JSON shape this copies can also answer with
        // several results or with other statuses such as ZERO_RESULTS.
        reply.addProperty("status", "OK");
        reply.add("results", results);
        return reply;
    }
}
