package com.vellenor.cmeeonline;

import android.app.Activity;

import com.vellenor.cmeeonline.utils.DeviceListUtil;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * A step the push, message, family and health tests share: a signed-in user whose only watch is gone.
 */
final class TestSteps {

    /** 13800000002 signed in, having left the only watch it followed (its Id stays stored). */
    static void signInWithNoWatch() {
        Platform.signIn("13800000002", "654321");
        SharedPref sp = SharedPref.getInstance(RuntimeEnvironment.getApplication());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new DeviceListUtil(host).unBindDevice(sp.getInt("Id", -1), 0, sp.getInt("UserId", -1));
        Platform.idleUntil(() -> "The watch was unbound".equals(Platform.hud()));
        new DeviceListUtil(host).personDeviceList();
        Platform.idleUntil(() -> sp.getInt("DeviceCount", -1) == 0);
    }
}
