// Stand-in for the Sniper darts factory: maps service interfaces to their darts.
package com.yy.android.sniper.api.darts;

import java.util.Map;

public interface DartsFactory {
    Map<Class, Darts> getDartsMap();
}
