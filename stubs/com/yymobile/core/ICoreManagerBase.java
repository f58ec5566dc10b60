// Stand-in for the host's core lookup: answers from the darts registry.
package com.yymobile.core;

import com.yy.android.sniper.api.darts.DartsApi;
import com.yymobile.core.user.IUserCore;

public class ICoreManagerBase {
    public static <T> T getCore(Class<T> cls) {
        return DartsApi.getDartsNullable(cls);
    }

    public static IUserCore getUserCore() {
        return getCore(IUserCore.class);
    }
}
