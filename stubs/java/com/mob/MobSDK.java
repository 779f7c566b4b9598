// Stand-in for com.mob.MobSDK (Mob's SDK base, served only from Mob's own repository): keeps the
// context the app starts it with.
package com.mob;

import android.content.Context;

public class MobSDK {

    private static Context context;

    public static void init(Context context) {
        MobSDK.context = context;
    }

    public static Context getContext() {
        return context;
    }
}
