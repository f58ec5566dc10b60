// Stand-in for the host's core factory: answers from the darts registry; onTerminate ends the cores' session.
package com.yymobile.core;

import com.yy.android.sniper.api.darts.DartsApi;

public class CoreFactory {
    /** Set once the cores' session has ended. */
    public static volatile boolean terminated;

    public static <T> T getCore(Class<T> cls) {
        return DartsApi.getDartsNullable(cls);
    }

    public static void onTerminate() {
        terminated = true;
    }
}
