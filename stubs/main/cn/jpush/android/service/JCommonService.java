// Stand-in for the JPush client's JCommonService (the SDK is not served): the service that the SDK
// binds to keep its connection; there is no push server here, so it serves nothing.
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
