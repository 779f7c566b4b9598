/*
 * Part of the stand-in for the watch platform's HTTP API server: chat with a watch (voice and text
 * uploads, the list by time, deleting, marking read) and the album of photos its camera took. The
 * files are served back from /files/ under the server's address.
 */
package platform;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class Media extends Api {

    Media(PlatformServer server) {
        super(server);
    }

    @Override
    void register() {
        server.route("Files/VoiceUpload", true, c -> {
            Store.Watch w = mineByImei(c, str(c.body, "SerialNumber"));
            byte[] voice;
            try {
                voice = Base64.getMimeDecoder().decode(str(c.body, "Command"));
            } catch (IllegalArgumentException e) {
                throw refuse("The voice is not valid base64");
            }
            if (voice.length == 0) {
                throw refuse("No voice was sent");
            }
            Store.Media m = chat(c, w, 1);
            m.seconds = integer(c.body, "Long", 0);
            m.identity = str(c.body, "IdentityID");
            m.url = store.keepFile(m.id + ".amr", voice);
            return ok("Sent");
        });
        server.route("Files/ChatTextUpload", true, c -> {
            Store.Watch w = mineByImei(c, str(c.body, "SerialNumber"));
            if (str(c.body, "Content").isEmpty()) {
                throw refuse("No text was sent");
            }
            chat(c, w, 2).content = str(c.body, "Content");
            return ok("Sent");
        });
        server.route("Files/VoiceFileListByTime", true, this::chatList);
        server.route("Files/DeleteFileByIds", true, c -> {
            Set<Integer> ids = new HashSet<>();
            for (String id : str(c.body, "FileIds").split(",")) {
                if (id.trim().matches("\\d+")) {
                    ids.add(Integer.parseInt(id.trim()));
                }
            }
            List<Store.Media> gone = new ArrayList<>();
            for (Store.Media m : store.media) {
                if (ids.contains(m.id)) {
                    mineByImei(c, m.imei);
                    gone.add(m);
                }
            }
            if (gone.isEmpty()) {
                throw refuse("None of these files exists");
            }
            store.media.removeAll(gone);
            return ok(gone.size() + " deleted");
        });
        server.route("Files/DelFileAllByImei", true, c -> {
            Store.Watch w = mineByImei(c, str(c.body, "Imei"));
            int chatType = integer(c.body, "ChatType", -1);
            long until = parse(str(c.body, "DelTime"), 0, Long.MAX_VALUE);
            store.media.removeIf(m -> !m.photo && m.imei.equals(w.imei) && m.created <= until
                    && (chatType == -1 || m.chatType == chatType));
            return ok("The chat was cleared");
        });
        server.route("Files/UpdateFileForRead", true, c -> {
            for (Store.Media m : store.media) {
                if (m.id == integer(c.body, "FileId", -1)) {
                    mineByImei(c, m.imei);
                    m.read = true;
                    return ok("");
                }
            }
            throw refuse("No such file");
        });
        server.route("Files/GetPicture", true, this::pictures);
    }

    private Store.Media chat(PlatformServer.Call c, Store.Watch w, int type) {
        Store.Media m = new Store.Media();
        m.id = store.nextId();
        m.imei = w.imei;
        m.type = type;
        m.source = 1;
        m.userId = c.user.id;
        m.chatType = integer(c.body, "ChatType", 0);
        m.created = System.currentTimeMillis();
        m.read = true;
        store.media.add(m);
        return m;
    }

    /** Newest first, pageCount a page, between Start and End when they are given. */
    private Object chatList(PlatformServer.Call c) {
        Store.Watch w = mineByImei(c, str(c.body, "Imei"));
        int chatType = integer(c.body, "ChatType", -1);
        long from = parse(str(c.body, "Start"), 0, 0);
        long to = parse(str(c.body, "End"), 0, Long.MAX_VALUE);
        List<Store.Media> found = new ArrayList<>();
        for (Store.Media m : store.media) {
            if (!m.photo && m.imei.equals(w.imei) && (chatType == -1 || m.chatType == chatType)
                    && m.created >= from && m.created <= to) {
                found.add(m);
            }
        }
        found.sort((a, b) -> Long.compare(b.created, a.created));
        int size = Math.max(1, integer(c.body, "pageCount", 10));
        int page = Math.max(1, integer(c.body, "pageNo", 1));
        List<JsonElement> items = new ArrayList<>();
        for (Store.Media m : found.subList(Math.min(found.size(), (page - 1) * size), Math.min(found.size(), page * size))) {
            Store.User sender = store.users.get(m.userId);
            JsonObject o = new JsonObject();
            o.addProperty("Created", time(m.created, 0));
            o.addProperty("Content", m.content);
            o.addProperty("Type", m.type);
            o.addProperty("Long", m.seconds);
            o.addProperty("FileUrl", m.url);
            o.addProperty("IsRead", m.read);
            o.addProperty("FileId", m.id);
            o.addProperty("SerialNumber", m.imei);
            o.addProperty("IdentityID", m.identity);
            o.addProperty("Avatar", m.source == 0 ? str(w.profile, "Avatar") : sender == null ? "" : sender.avatar);
            o.addProperty("UserId", m.userId);
            o.addProperty("SourceType", m.source);
            o.addProperty("Event", 0);
            o.addProperty("VoiceTimeChange", "");
            items.add(o);
        }
        return list(items, "No messages");
    }

    /** The album by day, newest day first; MinDate pages back to older days. */
    private Object pictures(PlatformServer.Call c) {
        Store.Watch w = mineByImei(c, str(c.body, "Imei"));
        String before = str(c.body, "MinDate").length() >= 10 ? str(c.body, "MinDate").substring(0, 10) : "";
        int days = integer(c.body, "DayPerPage", 0);
        List<Store.Media> photos = new ArrayList<>();
        for (Store.Media m : store.media) {
            if (m.photo && m.imei.equals(w.imei)) {
                photos.add(m);
            }
        }
        photos.sort((a, b) -> Long.compare(b.created, a.created));
        Map<String, List<JsonElement>> byDay = new LinkedHashMap<>();
        for (Store.Media m : photos) {
            String day = date(m.created, 0);
            if ((!before.isEmpty() && day.compareTo(before) >= 0)
                    || (days > 0 && byDay.size() == days && !byDay.containsKey(day))) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("SerialNumber", m.imei);
            o.addProperty("FileName", m.fileName);
            o.addProperty("Created", time(m.created, 0));
            o.addProperty("FileId", m.id);
            o.addProperty("IsDelect", false);
            byDay.computeIfAbsent(day, d -> new ArrayList<>()).add(o);
        }
        List<JsonElement> groups = new ArrayList<>();
        byDay.forEach((day, items) -> {
            JsonObject group = new JsonObject();
            group.addProperty("Date", day);
            group.add("Items", array(items));
            groups.add(group);
        });
        JsonObject reply = list(groups, "No photos");
        reply.addProperty("FileUrl", store.baseUrl + "files/");
        return reply;
    }
}
