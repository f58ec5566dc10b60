// Stand-in for the Sniper darts registry: keeps the host's factories and answers from the initialized list.
package com.yy.android.sniper.api.darts;

public final class DartsApi {
    private static DartsFactory[] hostFactories = new DartsFactory[0];
    private static DartsFactory[] factories = new DartsFactory[0];

    /** The host gives its own factories before it loads a plugin. */
    public static void setHostFactories(DartsFactory... list) {
        hostFactories = list;
    }

    public static DartsFactory[] getHostFactories() {
        return hostFactories.clone();
    }

    public static void init(DartsFactory[] list) {
        factories = list.clone();
    }

    public static <T> T getDartsNullable(Class<T> cls) {
        for (DartsFactory factory : factories) {
            Darts darts = factory.getDartsMap().get(cls);
            if (darts != null) {
                return cls.cast(darts.get());
            }
        }
        return null;
    }
}
