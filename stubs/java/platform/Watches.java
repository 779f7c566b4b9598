/*
 * Part of the stand-in for the watch platform's HTTP API server: the watches of an account
 * (binding, the list, the wearer's profile, family sharing and its requests, activation of the
 * SIM plan, language and zone lists, per-watch settings and push settings).
 */
package platform;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * Answers the account's watch routes by reading and changing the Store objects directly: binding a
 * free watch makes the caller its admin, while binding one that already has an admin queues a
 * ShareRequest that process later turns into a binding (TypeId 0) or a refusal. Family calls find
 * their binding through member, which calls admin when the target is someone other than the
 * caller. Per-watch push flags are kept under the key userId:watchId and push settings are kept
 * per user; both read as true until they are saved.
 */
class Watches extends Api {

    /** Wearer profile fields as DeviceInformationModel names them, with their empty values. */
    private static final String[] TEXT_FIELDS = {"Nickname", "Remark", "CellPhone", "School", "IDnumber",
            "Address", "Allergic", "Drug", "BloodType", "Weight", "Height", "Notes", "Grade", "CellPhone2",
            "Avatar", "Breed", "Condition", "Birthday", "Area"};
    private static final String[] INT_FIELDS = {"Gender", "Organ", "MarkerColor"};

    Watches(PlatformServer server) {
        super(server);
    }

    @Override
    void register() {
        server.route("Device/personDeviceList", true, this::deviceList);
        server.route("Device/CheckDevice", true, this::checkDevice);
        server.route("Device/AddDeviceAndUserGroup", true, this::addDevice);
        server.route("Person/GetPersonProfile", true, c -> {
            Store.Watch w = mine(c, integer(c.body, "DeviceId", -1));
            JsonObject reply = ok("");
            reply.add("Item", profile(w, c.user.id));
            return reply;
        });
        server.route("Person/SavePersonProfile", true, this::saveProfile);
        server.route("AuthShare/ShareList", true, this::shareList);
        server.route("AuthShare/RemoveShare", true, this::removeShare);
        server.route("AuthShare/Process", true, this::process);
        server.route("AuthShare/UpdateRelationName", true, c -> {
            Store.Watch w = mine(c, integer(c.body, "DeviceId", -1));
            Store.Binding target = member(c, w, integer(c.body, "UserId", -1), 0);
            target.relation = str(c.body, "RelationName");
            return ok("Saved");
        });
        server.route("User/ChangeMasterUser", true, c -> {
            Store.Watch w = mine(c, integer(c.body, "DeviceId", -1));
            Store.Binding from = admin(c, w);
            Store.Binding to = store.binding(integer(c.body, "NewUserId", -1), w.id);
            if (to == null) {
                throw refuse("That user does not follow this watch");
            }
            from.admin = false;
            to.admin = true;
            store.log(c.user.id, w, "Admin handed over to user " + to.userId, 3);
            return ok("The admin was changed");
        });
        server.route("Trunk/ActivationTrunk", true, c -> {
            Store.Watch w = mine(c, integer(c.body, "DeviceId", -1));
            if (w.deviceType() != 4) {
                throw refuse("This watch has no SIM plan to activate");
            }
            if (w.activation == 1) {
                throw refuse("The SIM plan is already active");
            }
            w.activation = 1;
            w.activeDate = System.currentTimeMillis();
            w.expireDate = w.activeDate + 365 * DAY;
            store.log(c.user.id, w, "SIM plan activated", 4);
            return ok("The SIM plan is active until " + date(w.expireDate, 0));
        });
        server.route("DataList/LanguageZoneListSummerTime", true, this::languageZones);
        server.route("DataList/UpdateSummerTime", true, c -> {
            Store.Watch w = mine(c, integer(c.body, "DeviceId", -1));
            w.summer = bool(c.body, "IsSummer", false);
            return ok(w.summer ? "Summer time is on" : "Summer time is off");
        });
        server.route("DevicesSetting/GetDevicesSetting", true, c -> {
            Store.Watch w = mine(c, integer(c.body, "DeviceId", -1));
            return pushFlags(c, w, ok(""));
        });
        server.route("DevicesSetting/SaveDevicesSetting", true, c -> {
            Store.Watch w = mine(c, integer(c.body, "DeviceId", -1));
            JsonObject flags = new JsonObject();
            for (String key : new String[]{"BatteryPush", "RemovePush", "SosPush", "ChattingPush", "VoicePush", "GeoPush"}) {
                flags.addProperty(key, bool(c.body, key, false));
            }
            store.deviceSettings.put(c.user.id + ":" + w.id, flags);
            return pushFlags(c, w, ok("Saved"));
        });
        server.route("DevicesSetting/GetDevicesSettingOnlyUseGps", true, c -> {
            Store.Watch w = mine(c, integer(c.body, "DeviceId", -1));
            JsonObject reply = ok("");
            reply.addProperty("OnlyUseGps", w.onlyGps);
            reply.addProperty("DeviceId", w.id);
            reply.addProperty("UserId", c.user.id);
            return reply;
        });
        server.route("DevicesSetting/SaveDevicesSettingOnlyUseGps", true, c -> {
            Store.Watch w = mine(c, integer(c.body, "DeviceId", -1));
            w.onlyGps = bool(c.body, "OnlyUseGps", false);
            return ok(w.onlyGps ? "The watch now locates by GPS only" : "The watch locates by GPS, Wi-Fi and cell towers");
        });
        server.route("Push/GetPushSetting", true, c -> {
            JsonObject reply = ok("");
            reply.add("Item", pushSetting(c.user).deepCopy());
            return reply;
        });
        server.route("Push/SavePushSetting", true, c -> {
            JsonObject setting = pushSetting(c.user);
            for (String key : new String[]{"battery", "watch", "sos", "IsPush", "Sound", "Shock", "AllDayPush"}) {
                setting.addProperty(key, bool(c.body, key, setting.get(key).getAsBoolean()));
            }
            for (String key : new String[]{"StartTime", "EndTime"}) {
                if (!str(c.body, key).isEmpty()) {
                    setting.addProperty(key, str(c.body, key));
                }
            }
            setting.addProperty("Client", integer(c.body, "Client", 0));
            return ok("Saved");
        });
    }

    private Object deviceList(PlatformServer.Call c) {
        List<JsonElement> items = new ArrayList<>();
        for (Store.Watch w : store.watchesOf(c.user.id)) {
            items.add(deviceItem(w, c.user.id, offset(c.body)));
        }
        JsonObject reply = list(items, "No watch is bound to this account");
        reply.addProperty("MessageCount", Messages.waiting(store, c.user.id));
        reply.addProperty("ExceptionCount", Messages.alarmsFor(store, c.user.id).size());
        return reply;
    }

    private Object checkDevice(PlatformServer.Call c) {
        Store.Watch w = store.watchByImei(str(c.body, "SerialNumber"));
        if (w == null) {
            throw refuse("No watch has the IMEI " + str(c.body, "SerialNumber"));
        }
        boolean bound = store.binding(c.user.id, w.id) != null;
        boolean hasAdmin = store.adminOf(w.id) != null;
        JsonObject reply = state(bound ? 1 : 0, bound ? "This watch is already bound to your account"
                : hasAdmin ? "The watch has an admin, who will be asked to let you follow it" : "The watch can be bound");
        reply.addProperty("DeviceId", w.id);
        reply.addProperty("SN", w.imei);
        reply.addProperty("DeviceType", w.deviceType());
        reply.addProperty("NeedPhone", w.sim.isEmpty());
        reply.addProperty("Model", integer(w.model, "Model", 0));
        reply.addProperty("ModelName", w.name);
        return reply;
    }

    /** Binds a free watch with the caller as admin; a watch with an admin gets a request instead. */
    private Object addDevice(PlatformServer.Call c) {
        Store.Watch w = store.watches.get(integer(c.body, "DeviceId", -1));
        if (w == null) {
            throw refuse("No watch with id " + str(c.body, "DeviceId"));
        }
        if (store.binding(c.user.id, w.id) != null) {
            throw refuse("This watch is already bound to your account");
        }
        if (store.adminOf(w.id) == null) {
            store.bind(c.user, w, str(c.body, "RelationName"), str(c.body, "RelationPhone"), true);
            return ok("The watch is bound to your account");
        }
        for (Store.ShareRequest r : store.requests) {
            if (r.userId == c.user.id && r.deviceId == w.id && r.status == 0) {
                return state(2, "Your request is waiting for the admin");
            }
        }
        Store.ShareRequest r = new Store.ShareRequest();
        r.id = store.nextId();
        r.userId = c.user.id;
        r.deviceId = w.id;
        r.relation = str(c.body, "RelationName");
        r.relationPhone = str(c.body, "RelationPhone");
        r.info = str(c.body, "Info");
        r.created = System.currentTimeMillis();
        store.requests.add(r);
        return state(2, "The watch has an admin; your request was sent to them");
    }

    private JsonObject profile(Store.Watch w, int userId) {
        JsonObject item = new JsonObject();
        item.addProperty("DeviceID", w.id);
        item.addProperty("UserId", userId);
        for (String key : TEXT_FIELDS) {
            item.addProperty(key, str(w.profile, key));
        }
        for (String key : INT_FIELDS) {
            item.addProperty(key, integer(w.profile, key, 0));
        }
        if (str(w.profile, "Birthday").isEmpty()) {
            item.addProperty("Birthday", date(System.currentTimeMillis(), 0));
        }
        item.addProperty("Age", age(str(item, "Birthday")));
        item.addProperty("Sim", w.sim);
        item.addProperty("UpdateTime", str(w.profile, "UpdateTime"));
        return item;
    }

    private Object saveProfile(PlatformServer.Call c) {
        JsonObject item = c.body.has("Item") && c.body.get("Item").isJsonObject() ? c.body.getAsJsonObject("Item") : c.body;
        Store.Watch w = mine(c, integer(item, "DeviceID", integer(c.body, "DeviceId", -1)));
        for (String key : TEXT_FIELDS) {
            if (has(item, key) && !key.equals("Avatar")) {
                w.profile.addProperty(key, str(item, key));
            }
        }
        for (String key : INT_FIELDS) {
            if (has(item, key)) {
                w.profile.addProperty(key, integer(item, key, 0));
            }
        }
        if (!str(item, "Avatar").isEmpty()) {
            w.profile.addProperty("Avatar", keepBase64(str(item, "Avatar"), "watch" + w.id));
        }
        if (has(item, "Sim")) {
            w.sim = str(item, "Sim");
        }
        w.profile.addProperty("UpdateTime", time(System.currentTimeMillis(), 0));
        JsonObject reply = ok("Saved");
        reply.addProperty("AvatarUrl", str(w.profile, "Avatar"));
        return reply;
    }

    private Object shareList(PlatformServer.Call c) {
        Store.Watch w = mine(c, integer(c.body, "DeviceId", -1));
        List<JsonElement> items = new ArrayList<>();
        for (Store.Binding b : store.bindingsOf(w.id)) {
            Store.User u = store.users.get(b.userId);
            JsonObject o = new JsonObject();
            o.addProperty("UserId", u.id);
            o.addProperty("UserGroupId", b.id);
            o.addProperty("Username", u.username);
            o.addProperty("GroupName", "");
            o.addProperty("LoginName", u.loginName);
            o.addProperty("Avatar", u.avatar);
            o.addProperty("DeviceId", w.id);
            o.addProperty("SerialNumber", w.imei);
            o.addProperty("DeviceName", w.name);
            o.addProperty("RelationName", b.relation);
            o.addProperty("RelationPhone", b.relationPhone);
            o.addProperty("IsDefault", b.admin);
            o.addProperty("IsAdmin", b.admin);
            o.addProperty("IsSos", false);
            o.addProperty("Phone", b.relationPhone.isEmpty() ? u.cellPhone : b.relationPhone);
            o.addProperty("Nickname", str(w.profile, "Nickname"));
            items.add(o);
        }
        return list(items, "Nobody follows this watch");
    }

    /** Anyone may leave a watch; only its admin may remove someone else. */
    private Object removeShare(PlatformServer.Call c) {
        Store.Watch w = mine(c, integer(c.body, "DeviceId", -1));
        Store.Binding target = member(c, w, integer(c.body, "UserId", -1), integer(c.body, "UserGroupId", 0));
        if (target.userId == c.user.id) {
            store.unbind(c.user.id, w);
            return ok("The watch was unbound");
        }
        store.bindings.remove(target);
        store.log(c.user.id, w, "Member " + target.userId + " removed by the admin", 2);
        return ok("The member was removed");
    }

    /** The binding a family call is about (by UserGroupId, else UserId, else the caller's own). */
    private Store.Binding member(PlatformServer.Call c, Store.Watch w, int userId, int userGroupId) {
        Store.Binding target = null;
        for (Store.Binding b : store.bindingsOf(w.id)) {
            if (userGroupId > 0 ? b.id == userGroupId : b.userId == (userId > 0 ? userId : c.user.id)) {
                target = b;
            }
        }
        if (target == null) {
            throw refuse("That user does not follow this watch");
        }
        if (target.userId != c.user.id) {
            admin(c, w);
        }
        return target;
    }

    private Object process(PlatformServer.Call c) {
        int id = integer(c.body, "RequestId", -1);
        Store.ShareRequest request = null;
        for (Store.ShareRequest r : store.requests) {
            if (r.id == id) {
                request = r;
            }
        }
        if (request == null) {
            throw refuse("No such request");
        }
        Store.Watch w = mine(c, request.deviceId);
        admin(c, w);
        if (request.status != 0) {
            throw refuse("This request was already answered");
        }
        Store.User requester = store.users.get(request.userId);
        if (integer(c.body, "TypeId", 0) == 0) {
            request.status = 1;
            if (store.binding(requester.id, w.id) == null) {
                store.bind(requester, w, request.relation, request.relationPhone, false);
            }
            return ok(requester.username + " now follows the watch");
        }
        request.status = 2;
        store.log(c.user.id, w, "Request of " + requester.username + " refused", 5);
        return ok("The request was refused");
    }

    private Object languageZones(PlatformServer.Call c) {
        Store.Watch w = mine(c, integer(c.body, "DeviceId", -1));
        JsonObject reply = ok("");
        reply.addProperty("IsSummer", w.summer);
        reply.add("LanguageItems", store.data.getAsJsonArray("Languages").deepCopy());
        List<JsonElement> zones = new ArrayList<>();
        for (int h = -12; h <= 14; h++) {
            JsonObject z = new JsonObject();
            z.addProperty("TimeZoneName", String.format("UTC%s%02d:00", h < 0 ? "-" : "+", Math.abs(h)));
            z.addProperty("OffsetTime", String.valueOf(h));
            zones.add(z);
        }
        reply.add("ZoneItems", array(zones));
        return reply;
    }

    private JsonObject pushFlags(PlatformServer.Call c, Store.Watch w, JsonObject reply) {
        JsonObject flags = store.deviceSettings.get(c.user.id + ":" + w.id);
        reply.addProperty("DeviceId", w.id);
        reply.addProperty("UserId", c.user.id);
        for (String key : new String[]{"BatteryPush", "RemovePush", "SosPush", "ChattingPush", "VoicePush", "GeoPush"}) {
            reply.addProperty(key, flags == null || flags.get(key).getAsBoolean());
        }
        return reply;
    }

    private JsonObject pushSetting(Store.User user) {
        return store.pushSettings.computeIfAbsent(user.id, id -> {
            JsonObject o = new JsonObject();
            for (String key : new String[]{"battery", "watch", "sos", "IsPush", "Sound", "Shock", "AllDayPush"}) {
                o.addProperty(key, true);
            }
            o.addProperty("StartTime", "08:00");
            o.addProperty("EndTime", "22:00");
            o.addProperty("Id", id);
            o.addProperty("LoginType", 0);
            o.addProperty("Client", 0);
            return o;
        });
    }

    private static int age(String birthday) {
        long born = parse(birthday.length() > 10 ? birthday.substring(0, 10) : birthday, 0, -1);
        if (born < 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        Calendar then = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        then.setTimeInMillis(born);
        int years = now.get(Calendar.YEAR) - then.get(Calendar.YEAR);
        return now.get(Calendar.DAY_OF_YEAR) < then.get(Calendar.DAY_OF_YEAR) ? years - 1 : years;
    }
}
