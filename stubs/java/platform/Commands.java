/*
 * Part of the stand-in for the watch platform's HTTP API server: the watch's commands. Each watch
 * keeps the last value sent for each code, so a settings screen reads back what was set; an online
 * watch carries a command out at once (locate, Wi-Fi scan, photo, measurement, factory reset), an
 * offline one queues it (State 1803).
 */
package platform;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

class Commands extends Api {

    private static final String MARK = "rX5Gzz";

    Commands(PlatformServer server) {
        super(server);
    }

    @Override
    void register() {
        server.route("Command/CommandList", true, this::commandList);
        server.route("Command/CommandListRe", true, this::commandList);
        server.route("Command/SendCommand", true, c -> send(c, false));
        server.route("Command/SendCommandRe", true, c -> send(c, true));
        server.route("Command/updateSelectedWallPaper", true, c -> {
            Store.Watch w = wallpaperWatch(c);
            String url = str(c.body, "Params");
            List<String[]> papers = wallpapers(w);
            boolean found = false;
            for (String[] paper : papers) {
                found |= paper[0].equals(url);
                paper[1] = paper[0].equals(url) ? "1" : "0";
            }
            if (!found) {
                throw refuse("The watch has no such wallpaper");
            }
            setWallpapers(w, papers);
            return ok("The wallpaper is set");
        });
        server.route("Command/updateWallPaper", true, c -> {
            Store.Watch w = wallpaperWatch(c);
            String list = str(c.body, "Params");
            if (!list.matches("([^;,]+,[01];)*")) {
                throw refuse("Wallpapers are sent as \"url,isOpen;\"");
            }
            if (list.split(";").length > integer(w.model, "Wallpapers", 0)) {
                throw refuse("The watch holds at most " + integer(w.model, "Wallpapers", 0) + " wallpapers");
            }
            w.commands.put("11111", list);
            return ok("The wallpapers are saved");
        });
        server.route("Command/selectedDeleteWallPaper", true, c -> {
            Store.Watch w = wallpaperWatch(c);
            List<String[]> papers = wallpapers(w);
            papers.removeIf(paper -> paper[0].equals(str(c.body, "Params")));
            setWallpapers(w, papers);
            return ok("The wallpaper is deleted");
        });
    }

    private Object commandList(PlatformServer.Call c) {
        Store.Watch w = mine(c, integer(c.body, "DeviceId", -1));
        List<JsonElement> items = new ArrayList<>();
        w.commandNames.forEach((code, name) -> {
            JsonObject o = new JsonObject();
            o.addProperty("Code", code);
            o.addProperty("Name", name);
            o.addProperty("CmdValue", w.commands.get(code));
            o.addProperty("SMSType", 0);
            o.addProperty("SMSContent", "");
            items.add(o);
        });
        return list(items, "This watch takes no commands");
    }

    private Object send(PlatformServer.Call c, boolean re) {
        Store.Watch w = mine(c, integer(c.body, "DeviceId", -1));
        String code = str(c.body, "CmdCode");
        String params = str(c.body, "Params");
        if (code.isEmpty()) {
            throw refuse("No command code");
        }
        JsonObject reply = ok("The watch carried out the command");
        if (code.equals("11117")) {
            addWallpaper(c, params);
        } else if (code.equals("1315") && re && params.trim().startsWith("{")) {
            editPhoneBook(w, JsonParser.parseString(params).getAsJsonObject());
        } else {
            w.commands.put(code, params);
        }
        if (code.equals("4018")) {
            reply.add("WifiItem", w.online ? wifiScan(w) : new JsonArray());
        }
        if (!w.online) {
            JsonObject queued = state(1803, "The watch is offline; it gets the command when it connects");
            if (reply.has("WifiItem")) {
                queued.add("WifiItem", reply.get("WifiItem"));
            }
            return queued;
        }
        switch (code) {
            case "0039":
                locate(w);
                break;
            case "0031":
                Store.Media photo = new Store.Media();
                photo.id = store.nextId();
                photo.photo = true;
                photo.imei = w.imei;
                photo.created = System.currentTimeMillis();
                photo.fileName = "photo-" + photo.id + ".png";
                photo.url = store.keepFile(photo.fileName, Store.picture(photo.id));
                store.media.add(photo);
                reply = ok("The watch took a photo");
                break;
            case "9012":
            case "9013":
                if (!w.heart.isEmpty()) {
                    JsonObject reading = w.heart.get(w.heart.size() - 1).deepCopy();
                    reading.addProperty("time", System.currentTimeMillis());
                    w.heart.add(reading);
                }
                reply = ok("The watch measured");
                break;
            case "0011":
                w.commands.clear();
                for (JsonElement e : w.model.getAsJsonArray("Commands")) {
                    w.commands.put(e.getAsJsonArray().get(0).getAsString(), e.getAsJsonArray().get(2).getAsString());
                }
                reply = ok("The watch is back to its factory settings");
                break;
            default:
                break;
        }
        return reply;
    }

    /** The watch reports where it is now: its next planned position, or still its last one. */
    private void locate(Store.Watch w) {
        Store.Position last = w.last();
        Store.Position p = w.next.poll();
        if (p == null) {
            if (last == null) {
                return;
            }
            p = store.position(new JsonObject(), 0);
            p.lat = last.lat;
            p.lng = last.lng;
            p.type = last.type;
            p.battery = Math.max(1, last.battery - 1);
            p.signal = last.signal;
            p.satellite = last.satellite;
        }
        p.time = System.currentTimeMillis();
        if (w.onlyGps) {
            p.type = 1;
        }
        Locations.report(store, w, p);
    }

    /** The Wi-Fi networks the watch sees, the one it was told to join marked as its link. */
    private JsonArray wifiScan(Store.Watch w) {
        String joined = "";
        String password = "";
        String sent = w.commands.getOrDefault("4019", "");
        if (sent.trim().startsWith("[")) {
            for (JsonElement e : JsonParser.parseString(sent).getAsJsonArray()) {
                joined = str(e.getAsJsonObject(), "Mac");
                password = str(e.getAsJsonObject(), "Password");
            }
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : w.wifi) {
            JsonObject seen = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            boolean linked = str(seen, "Mac").equals(joined);
            item.addProperty("Ssid", str(seen, "Mac"));
            item.addProperty("Mac", str(seen, "Mac"));
            item.addProperty("WifiName", str(seen, "WifiName"));
            item.addProperty("IsCurrentLink", linked);
            item.addProperty("Password", linked ? password : "");
            list.add(item);
        }
        return list;
    }

    /** New-format phone book: one entry whose Name ends in the mark and Add, Edit or Delete. */
    private void editPhoneBook(Store.Watch w, JsonObject entry) {
        String name = str(entry, "Name");
        int at = name.lastIndexOf(MARK);
        String op = at < 0 ? "Add" : name.substring(at + MARK.length());
        entry.addProperty("Name", at < 0 ? name : name.substring(0, at));
        if (!str(entry, "Avatar").isEmpty()) {
            entry.addProperty("Avatar", keepBase64(str(entry, "Avatar"), "contact"));
        }
        String stored = w.commands.getOrDefault("1315", "");
        JsonArray book = stored.trim().startsWith("[") ? JsonParser.parseString(stored).getAsJsonArray() : new JsonArray();
        int found = -1;
        for (int i = 0; i < book.size() && found < 0; i++) {
            if (str(book.get(i).getAsJsonObject(), "Number").equals(str(entry, "Number"))) {
                found = i;
            }
        }
        for (int i = 0; i < book.size() && found < 0; i++) {
            if (str(book.get(i).getAsJsonObject(), "Name").equals(str(entry, "Name"))) {
                found = i;
            }
        }
        if (op.equals("Delete")) {
            if (found >= 0) {
                book.remove(found);
            }
        } else if (op.equals("Edit") && found >= 0) {
            book.set(found, entry);
        } else {
            book.add(entry);
        }
        w.commands.put("1315", GSON.toJson(book));
    }

    /** The watch of a wallpaper call; its model says how many wallpapers it holds (11111). */
    private Store.Watch wallpaperWatch(PlatformServer.Call c) {
        Store.Watch w = mine(c, integer(c.body, "DeviceId", -1));
        if (integer(w.model, "Wallpapers", 0) == 0) {
            throw refuse("This watch takes no wallpapers");
        }
        return w;
    }

    private void addWallpaper(PlatformServer.Call c, String base64) {
        Store.Watch w = wallpaperWatch(c);
        if (base64.isEmpty()) {
            throw refuse("No picture was sent");
        }
        List<String[]> papers = wallpapers(w);
        if (papers.size() >= integer(w.model, "Wallpapers", 0)) {
            throw refuse("The watch holds at most " + integer(w.model, "Wallpapers", 0) + " wallpapers");
        }
        String url = keepBase64(base64, "wallpaper" + w.id);
        papers.add(new String[]{url, papers.isEmpty() ? "1" : "0"});
        setWallpapers(w, papers);
        w.commands.put("11117", url);
    }

    private static List<String[]> wallpapers(Store.Watch w) {
        List<String[]> papers = new ArrayList<>();
        for (String entry : w.commands.getOrDefault("11111", "").split(";")) {
            int comma = entry.lastIndexOf(',');
            if (comma > 0 && entry.matches(".*,[01]")) {
                papers.add(new String[]{entry.substring(0, comma), entry.substring(comma + 1)});
            }
        }
        return papers;
    }

    private static void setWallpapers(Store.Watch w, List<String[]> papers) {
        StringBuilder list = new StringBuilder();
        for (String[] paper : papers) {
            list.append(paper[0]).append(',').append(paper[1]).append(';');
        }
        w.commands.put("11111", list.toString());
    }
}
