// Stand-in for the JPush SDK's JCommonService (cn.jiguang.sdk:jcore), not served: the service the
// app subclasses so the SDK has a process to run in; it binds nothing here.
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
