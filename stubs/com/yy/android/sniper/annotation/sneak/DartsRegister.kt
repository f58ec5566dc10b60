// Stand-ins for the Sniper annotations (markers only).
package com.yy.android.sniper.annotation.sneak

import kotlin.reflect.KClass

annotation class DartsRegister(val dependent: KClass<*>)
