// Stand-ins for the spdt flavour annotations (markers).
package com.unionyy.mobile.spdt.annotation

import kotlin.reflect.KClass

annotation class SpdtExpect

annotation class SpdtActual(val value: Array<KClass<*>>)

annotation class SpdtKeep

annotation class HAOKAN
