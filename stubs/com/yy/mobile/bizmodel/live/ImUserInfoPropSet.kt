// Stand-in for the host's user property set: prop name to raw value.
package com.yy.mobile.bizmodel.live

class ImUserInfoPropSet(val props: Map<String, ByteArray>)
