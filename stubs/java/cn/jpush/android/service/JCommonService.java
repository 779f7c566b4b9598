// Stand-in for the JPush client SDK (cn.jpush.android, not served by any registry; the real one
// needs its push servers): the service the SDK runs in; nothing binds to it.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
