package com.dalbenia.paramita;

import android.app.Application;

import io.ably.lib.realtime.AblyRealtime;
import io.ably.lib.types.AblyException;
import io.ably.lib.types.ClientOptions;

public class MyApplication extends Application {

    private static MyApplication mInstance;
    private AblyRealtime mAblyRealtime;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static MyApplication getInstance() {
        return mInstance;
    }

    /**
     * The app's Ably client for the given key, built on first use; it is used for push only, so it
     * does not open a realtime connection by itself.
     */
    public synchronized AblyRealtime getAblyRealtime(String apiKey) throws AblyException {
        if (mAblyRealtime == null) {
            ClientOptions options = new ClientOptions(apiKey);
            options.autoConnect = false;
            mAblyRealtime = new AblyRealtime(options);
            mAblyRealtime.setAndroidContext(this);
        }
        return mAblyRealtime;
    }
}
