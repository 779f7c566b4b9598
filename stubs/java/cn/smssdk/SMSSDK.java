// Stand-in for cn.smssdk.SMSSDK (Mob SMSSDK, served only from Mob's own repository; the real one
// sends texts through Mob's servers). It stands in for the SMS service too: a requested code is a
// random 4-digit number, "sent" to the log and kept per zone and phone, which submit and checkCode
// (the platform server's stand-in asks it) test. Results reach the registered handlers on the main
// thread.
package cn.smssdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class SMSSDK {

    public static final int EVENT_GET_SUPPORTED_COUNTRIES = 1;
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;
    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;

    private static final String[] ZONES = {"86", "852", "853", "886", "1", "7", "33", "44", "49",
            "60", "61", "62", "63", "65", "66", "81", "82", "84", "91", "971"};
    private static final List<EventHandler> handlers = new CopyOnWriteArrayList<>();
    private static final Map<String, String> codes = new ConcurrentHashMap<>();
    private static final SecureRandom random = new SecureRandom();

    public static void registerEventHandler(EventHandler handler) {
        handlers.add(handler);
    }

    public static void unregisterEventHandler(EventHandler handler) {
        handlers.remove(handler);
    }

    /** Reports an ArrayList of HashMap entries, each with its country code under "zone". */
    public static void getSupportedCountries() {
        ArrayList<HashMap<String, Object>> list = new ArrayList<>();
        for (String zone : ZONES) {
            HashMap<String, Object> country = new HashMap<>();
            country.put("zone", zone);
            list.add(country);
        }
        report(EVENT_GET_SUPPORTED_COUNTRIES, RESULT_COMPLETE, list);
    }

    /** Sends a new code to the phone; reports Boolean.FALSE (no smart verification) on success. */
    public static void getVerificationCode(String country, String phone) {
        if (TextUtils.isEmpty(zone(country)) || TextUtils.isEmpty(phone)) {
            report(EVENT_GET_VERIFICATION_CODE, RESULT_ERROR, new Throwable("empty zone or phone number"));
            return;
        }
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(key(country, phone), code);
        Log.i("SMSSDK", "code for +" + zone(country) + " " + phone + ": " + code);
        report(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, Boolean.FALSE);
    }

    /** Reports a HashMap with "country" and "phone" when the code is right, else an error. */
    public static void submitVerificationCode(String country, String phone, String code) {
        if (checkCode(country, phone, code)) {
            HashMap<String, Object> data = new HashMap<>();
            data.put("country", zone(country));
            data.put("phone", phone);
            report(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, data);
        } else {
            report(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR, new Throwable("wrong verification code"));
        }
    }

    /** The last code sent to the phone, or null. */
    public static String lastCode(String zone, String phone) {
        return codes.get(key(zone, phone));
    }

    public static boolean checkCode(String zone, String phone, String code) {
        String sent = lastCode(zone, phone);
        return sent != null && sent.equals(code);
    }

    private static String zone(String zone) {
        return zone == null ? "" : zone.trim().replaceFirst("^\\+", "");
    }

    private static String key(String zone, String phone) {
        return zone(zone) + " " + (phone == null ? "" : phone.trim());
    }

    private static void report(final int event, final int result, final Object data) {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (EventHandler handler : handlers) {
                handler.afterEvent(event, result, data);
            }
        });
    }
}
