// Stand-in for the router's serialization service type.
package com.alibaba.android.arouter.facade.service

/**
 * Empty here, while ARouter's SerializationService is a provider with methods that convert objects
 * to and from JSON.
 */
interface SerializationService
