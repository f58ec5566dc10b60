// Stand-in for the host's moment model (not used by the plugin's flows).
package com.yymobile.core.moment

class MomentInfo
