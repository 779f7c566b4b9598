/*
 * Part of the stand-in for the watch platform's HTTP API server: the health readings the watches
 * report (steps, heart rate and blood pressure, sleep), summed by day and hour in the phone's
 * zone, and the heart-rate / blood-pressure limits of each watch.
 */
package platform;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class Health extends Api {

    private static final String[] LIMITS = {"MaxBlood", "MaxBloodTwo", "MaxHeartRate", "MinHeartRate", "MinBlood", "MinBloodTwo"};

    Health(PlatformServer server) {
        super(server);
    }

    @Override
    void register() {
        server.route("Device/HealthInfo", true, this::summary);
        server.route("Health/GetStepsForDay", true, c -> {
            Store.Watch w = mineByImei(c, str(c.body, "Imei"));
            double offset = offset(c.body);
            long now = System.currentTimeMillis();
            long to = startOfDay(parse(str(c.body, "EndDate"), offset, now), offset);
            long from = startOfDay(parse(str(c.body, "StartDate"), offset, to - 6 * DAY), offset);
            if (to < from || to - from > 366 * DAY) {
                throw refuse("Ask for one day to one year");
            }
            List<JsonElement> items = new ArrayList<>();
            int total = 0;
            for (long day = from; day <= to; day += DAY) {
                int steps = steps(w, day, day + DAY);
                total += steps;
                JsonObject o = amounts(steps);
                o.addProperty("Date", date(day, offset));
                items.add(o);
            }
            return totals(items, total);
        });
        server.route("Health/GetStepsForHour", true, c -> {
            Store.Watch w = mineByImei(c, str(c.body, "Imei"));
            double offset = offset(c.body);
            long day = startOfDay(parse(str(c.body, "Date"), offset, System.currentTimeMillis()), offset);
            List<JsonElement> items = new ArrayList<>();
            int total = 0;
            for (long hour = day; hour < day + DAY; hour += HOUR) {
                int steps = steps(w, hour, hour + HOUR);
                total += steps;
                JsonObject o = amounts(steps);
                o.addProperty("Hour", format("yyyy-MM-dd HH:00:00", hour, offset));
                items.add(o);
            }
            return totals(items, total);
        });
        server.route("Health/GetHealth", true, c -> {
            Store.Watch w = mine(c, integer(c.body, "DeviceId", -1));
            double offset = offset(c.body);
            long now = System.currentTimeMillis();
            long from = parse(str(c.body, "StartTime"), offset, now - DAY);
            long to = parse(str(c.body, "EndTime"), offset, now);
            List<JsonElement> items = new ArrayList<>();
            for (JsonObject s : w.sleep) {
                long start = s.get("start").getAsLong(), end = s.get("end").getAsLong();
                if (end >= from && start <= to) {
                    int total = (int) ((end - start) / 1000);
                    int deep = Math.min(total, integer(s, "DeepSec", 0));
                    int wake = integer(s, "Wake", 0);
                    JsonObject o = new JsonObject();
                    o.addProperty("StartTime", format("yyyy-MM-dd HH:mm", start, offset));
                    o.addProperty("EndTime", format("yyyy-MM-dd HH:mm", end, offset));
                    o.addProperty("LastUpdated", time(end, offset));
                    o.addProperty("TotalSec", total);
                    o.addProperty("DeepSleepSec", deep);
                    o.addProperty("LightSleepSec", Math.max(0, total - deep - wake * 60));
                    o.addProperty("Wake", wake);
                    o.addProperty("Roll", integer(s, "Roll", 0));
                    o.addProperty("Imei", w.imei);
                    items.add(o);
                }
            }
            JsonObject reply = state(items.isEmpty() ? 100 : 0, items.isEmpty() ? "No sleep in this time" : "");
            reply.addProperty("StepCount", steps(w, from, to));
            reply.add("SleepItems", array(items));
            return reply;
        });
        server.route("Health/GetHealthByType", true, this::heartAndBlood);
        server.route("Health/GetHealthInfoConfig", true, c -> limits(mine(c, integer(c.body, "DeviceId", -1)), ""));
        server.route("Health/SetHealthInfoConfig", true, c -> {
            Store.Watch w = mine(c, integer(c.body, "DeviceId", -1));
            for (String key : LIMITS) {
                if (integer(c.body, key, 0) < 0 || integer(c.body, key, 0) > 300) {
                    throw refuse("Limits lie between 0 and 300");
                }
            }
            for (String key : LIMITS) {
                w.healthConfig.addProperty(key, integer(c.body, key, 0));
            }
            return limits(w, "The limits were saved");
        });
    }

    /** Today's steps and the latest heart rate, blood pressure and night's sleep. */
    private Object summary(PlatformServer.Call c) {
        Store.Watch w = mine(c, integer(c.body, "DeviceId", -1));
        double offset = offset(c.body);
        JsonObject reply = ok("");
        reply.addProperty("DeviceId", w.id);
        reply.addProperty("SerialNumber", w.imei);
        int steps = stepsSince(w, startOfDay(System.currentTimeMillis(), offset));
        JsonObject amounts = amounts(steps);
        reply.addProperty("Step", steps);
        reply.addProperty("Distance", amounts.get("Distance").getAsFloat());
        reply.addProperty("Energy", amounts.get("Cariello").getAsFloat());
        long latest = 0;
        JsonObject heart = null, blood = null;
        for (JsonObject r : w.heart) {
            heart = integer(r, "Heartbeat", 0) > 0 ? r : heart;
            blood = integer(r, "Shrink", 0) > 0 ? r : blood;
            latest = Math.max(latest, r.get("time").getAsLong());
        }
        reply.addProperty("HeartRate", heart == null ? 0 : integer(heart, "Heartbeat", 0));
        reply.addProperty("HealthHeartTime", heart == null ? "" : format("yyyy-MM-dd HH:mm", heart.get("time").getAsLong(), offset));
        reply.addProperty("BloodMax", blood == null ? 0 : integer(blood, "Shrink", 0));
        reply.addProperty("BloodMin", blood == null ? 0 : integer(blood, "Diastolic", 0));
        reply.addProperty("HealthBloodTime", blood == null ? "" : format("yyyy-MM-dd HH:mm", blood.get("time").getAsLong(), offset));
        JsonObject night = w.sleep.isEmpty() ? null : w.sleep.get(w.sleep.size() - 1);
        float all = 0, deep = 0;
        if (night != null) {
            all = (night.get("end").getAsLong() - night.get("start").getAsLong()) / (float) HOUR;
            deep = Math.min(all, integer(night, "DeepSec", 0) / 3600f);
            latest = Math.max(latest, night.get("end").getAsLong());
        }
        reply.addProperty("SleepAll", Math.round(all * 10) / 10f);
        reply.addProperty("DeepSleep", Math.round(deep * 10) / 10f);
        reply.addProperty("LightSleep", Math.round((all - deep) * 10) / 10f);
        for (JsonObject r : w.steps) {
            latest = Math.max(latest, r.get("time").getAsLong());
        }
        reply.addProperty("LastUpdateTime", latest == 0 ? "" : format("yyyy-MM-dd HH:mm", latest, offset));
        reply.addProperty("Note", "");
        return reply;
    }

    private Object heartAndBlood(PlatformServer.Call c) {
        Store.Watch w = mineByImei(c, str(c.body, "Imei"));
        double offset = offset(c.body);
        long now = System.currentTimeMillis();
        long from = parse(str(c.body, "Start"), offset, now - 7 * DAY);
        long to = parse(str(c.body, "End"), offset, now);
        int type = integer(c.body, "TypeId", -1);
        List<JsonElement> items = new ArrayList<>();
        JsonObject heart = null, blood = null;
        for (JsonObject r : w.heart) {
            long t = r.get("time").getAsLong();
            boolean hasHeart = integer(r, "Heartbeat", 0) > 0, hasBlood = integer(r, "Shrink", 0) > 0;
            if (t < from || t > to || (type == 1 && !hasHeart) || (type == 2 && !hasBlood)) {
                continue;
            }
            heart = hasHeart ? r : heart;
            blood = hasBlood ? r : blood;
            JsonObject o = new JsonObject();
            o.addProperty("Heartbeat", integer(r, "Heartbeat", 0));
            o.addProperty("Shrink", integer(r, "Shrink", 0));
            o.addProperty("Diastolic", integer(r, "Diastolic", 0));
            o.addProperty("BloodSugar", integer(r, "BloodSugar", 0));
            o.addProperty("Steps", steps(w, t - HOUR, t));
            o.addProperty("LastUpdate", time(t, offset));
            items.add(o);
        }
        JsonObject reply = list(items, "No readings in this time");
        reply.addProperty("HeartRate", heart == null ? "" : String.valueOf(integer(heart, "Heartbeat", 0)));
        reply.addProperty("Blood", blood == null ? "" : integer(blood, "Shrink", 0) + "/" + integer(blood, "Diastolic", 0));
        return reply;
    }

    private JsonObject limits(Store.Watch w, String message) {
        JsonObject reply = ok(message);
        reply.addProperty("DeviceId", w.id);
        for (String key : LIMITS) {
            reply.addProperty(key, integer(w.healthConfig, key, 0));
        }
        return reply;
    }

    private int steps(Store.Watch w, long from, long to) {
        int steps = 0;
        for (JsonObject r : w.steps) {
            long t = r.get("time").getAsLong();
            steps += t >= from && t < to ? integer(r, "Steps", 0) : 0;
        }
        return steps;
    }

    /** Steps with their distance (km, 0.6 m a step) and energy (kcal, 0.04 a step). */
    private static JsonObject amounts(int steps) {
        JsonObject o = new JsonObject();
        o.addProperty("Steps", steps);
        o.addProperty("Distance", Math.round(steps * 0.06f) / 100f);
        o.addProperty("Cariello", Math.round(steps * 0.4f) / 10f);
        return o;
    }

    private static JsonObject totals(List<JsonElement> items, int total) {
        JsonObject sums = amounts(total);
        JsonObject reply = ok("");
        reply.addProperty("Step", String.valueOf(total));
        reply.addProperty("Distance", sums.get("Distance").getAsString());
        reply.addProperty("Cariello", sums.get("Cariello").getAsString());
        reply.add("Items", array(items));
        return reply;
    }
}
