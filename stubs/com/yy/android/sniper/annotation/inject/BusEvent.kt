// Stand-in for the Sniper bus-event annotation (a marker).
package com.yy.android.sniper.annotation.inject

annotation class BusEvent
