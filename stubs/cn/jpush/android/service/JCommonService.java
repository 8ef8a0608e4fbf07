// Stand-in for the JPush SDK (cn.jpush.android.service): the service the app subclasses for JPush; without the SDK it does nothing and allows no binding.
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
