/*
 * Part of the stand-in for the watch platform's HTTP API server: the messages of an account, the
 * watches' alarms (offline, geofence, ...) and the notifications (requests to follow a watch and
 * the log of what was done to its watches), and deleting them for that account.
 */
package platform;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class Messages extends Api {

    Messages(PlatformServer server) {
        super(server);
    }

    @Override
    void register() {
        server.route("ExceptionMessage/ExcdeptionListWhitoutCode", true, this::alarmList);
        server.route("AuthShare/RequestList", true, this::requestList);
        server.route("AuthShare/DelMessage", true, c -> {
            Set<Integer> ids = new HashSet<>();
            for (String id : str(c.body, "Ids").split(",")) {
                if (id.trim().matches("\\d+")) {
                    ids.add(Integer.parseInt(id.trim()));
                }
            }
            int deleted = 0;
            if (integer(c.body, "TypeId", 1) == 2) {
                for (Store.ShareRequest r : requestsFor(store, c.user.id)) {
                    deleted += ids.contains(r.id) && r.hiddenFor.add(c.user.id) ? 1 : 0;
                }
            } else {
                for (Store.Alarm a : alarmsFor(store, c.user.id)) {
                    deleted += ids.contains(a.id) && a.hiddenFor.add(c.user.id) ? 1 : 0;
                }
            }
            if (deleted == 0) {
                throw refuse("None of these messages exists");
            }
            return ok(deleted + " deleted");
        });
    }

    /** Alarms of the caller's watches that the caller has not deleted, newest first. */
    static List<Store.Alarm> alarmsFor(Store store, int userId) {
        List<Store.Alarm> list = new ArrayList<>();
        for (Store.Alarm a : store.alarms) {
            if (store.binding(userId, a.deviceId) != null && !a.hiddenFor.contains(userId)) {
                list.add(a);
            }
        }
        list.sort((a, b) -> Long.compare(b.time, a.time));
        return list;
    }

    /** Requests to follow the watches the caller is admin of, and the caller's own, newest first. */
    static List<Store.ShareRequest> requestsFor(Store store, int userId) {
        List<Store.ShareRequest> list = new ArrayList<>();
        for (Store.ShareRequest r : store.requests) {
            Store.Binding b = store.binding(userId, r.deviceId);
            if ((r.userId == userId || (b != null && b.admin)) && !r.hiddenFor.contains(userId)) {
                list.add(r);
            }
        }
        list.sort((a, b) -> Long.compare(b.created, a.created));
        return list;
    }

    static int waiting(Store store, int userId) {
        int n = 0;
        for (Store.ShareRequest r : requestsFor(store, userId)) {
            n += r.status == 0 && r.userId != userId ? 1 : 0;
        }
        return n;
    }

    private Object alarmList(PlatformServer.Call c) {
        List<Store.Alarm> all = alarmsFor(store, c.user.id);
        int size = Math.max(1, integer(c.body, "PageCount", 20));
        int page = Math.max(1, integer(c.body, "PageNo", 1));
        List<JsonElement> items = new ArrayList<>();
        for (Store.Alarm a : all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size))) {
            Store.Watch w = store.watches.get(a.deviceId);
            JsonObject o = new JsonObject();
            o.addProperty("ExceptionID", a.id);
            o.addProperty("ExceptionName", a.name);
            o.addProperty("Message", a.message);
            o.addProperty("NotificationType", a.type);
            o.addProperty("DeviceID", w.id);
            o.addProperty("SerialNumber", w.imei);
            o.addProperty("Nickname", str(w.profile, "Nickname"));
            o.addProperty("DeviceName", w.name);
            o.addProperty("ModelName", w.name);
            o.addProperty("Avatar", str(w.profile, "Avatar"));
            o.addProperty("Lat", a.lat);
            o.addProperty("Lng", a.lng);
            o.addProperty("OLat", a.lat);
            o.addProperty("OLng", a.lng);
            o.addProperty("Address", a.lat == 0 && a.lng == 0 ? "" : address(a.lat, a.lng));
            o.addProperty("GeoFenceID", a.fenceId);
            o.addProperty("FenceNo", a.fenceId);
            o.addProperty("GeoName", a.fenceName);
            o.addProperty("CreateDate", time(a.time, 0));
            o.addProperty("DeviceDate", time(a.time, 0));
            o.addProperty("Deleted", 0);
            items.add(o);
        }
        JsonObject reply = list(items, page == 1 ? "No messages" : "No more messages");
        reply.addProperty("Page", page);
        reply.addProperty("Total", all.size());
        return reply;
    }

    private Object requestList(PlatformServer.Call c) {
        List<JsonElement> items = new ArrayList<>();
        for (Store.ShareRequest r : requestsFor(store, c.user.id)) {
            Store.Watch w = store.watches.get(r.deviceId);
            Store.User u = store.users.get(r.userId);
            String watch = str(w.profile, "Nickname").isEmpty() ? w.imei : str(w.profile, "Nickname");
            JsonObject o = new JsonObject();
            o.addProperty("RequestId", r.id);
            o.addProperty("DeviceId", w.id);
            o.addProperty("UserId", u.id);
            o.addProperty("UserName", u.username);
            o.addProperty("Status", r.status);
            o.addProperty("Created", time(r.created, 0));
            o.addProperty("Info", u.username + (r.relation.isEmpty() ? "" : " (" + r.relation + ")")
                    + " asks to follow " + watch + (r.info.isEmpty() ? "" : ": " + r.info));
            o.addProperty("Nickname", str(w.profile, "Nickname"));
            o.addProperty("Avatar", u.avatar);
            o.addProperty("TypeId", 0);
            items.add(o);
        }
        List<JsonElement> logs = new ArrayList<>();
        for (int i = store.logs.size() - 1; i >= 0 && logs.size() < 50; i--) {
            Store.Log l = store.logs.get(i);
            if (store.binding(c.user.id, l.deviceId) != null) {
                JsonObject o = new JsonObject();
                o.addProperty("Id", l.id);
                o.addProperty("UserId", l.userId);
                o.addProperty("DeviceId", l.deviceId);
                o.addProperty("IMEI", l.imei);
                o.addProperty("Operation", l.operation);
                o.addProperty("OperationType", l.type);
                o.addProperty("CreateTime", time(l.time, 0));
                logs.add(o);
            }
        }
        JsonObject reply = list(items, "No notifications");
        reply.add("LogItems", array(logs));
        return reply;
    }
}
