/*
 * Checks that the activity report sends only for pages added to it: the added page's resume and
 * pause each give one report carrying the logged-in uid, a plain activity gives none, and after
 * removal the page gives none.
 */
package com.yy.mobile.ycloud.unionimpl

import android.app.Activity
import com.yy.hiidostatis.api.HiidoSDK
import com.yy.mobile.ycloud.channelapi.IHiidoActReport
import com.yy.mobile.ycloud.unionimpl.hiido.UnionHiidoActReportImpl
import com.yymobile.core.ICoreManagerBase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

class ReportedPage : Activity()

/** One test method: the plugin listens to the activities of the Application it was loaded with. */
@RunWith(RobolectricTestRunner::class)
class HiidoReportTest {

    @Test
    fun askedPagesAreReportedOnResumeAndPause() {
        PluginHost.load()
        PluginHost.host.login.uid = 7
        val report = ICoreManagerBase.getCore(IHiidoActReport::class.java) as UnionHiidoActReportImpl
        val page = ReportedPage::class.java.name
        // Only this class name is reported, so the plain Activity built next must add nothing.
        report.addReportAct(page)
        Robolectric.buildActivity(ReportedPage::class.java).setup().pause()
        Robolectric.buildActivity(Activity::class.java).setup().pause()
        val expected = listOf("onResume(7, $page)", "onPause($page, REPORT_ON_FUTURE_RESUME)")
        PluginHost.waitFor { HiidoSDK.reports.size >= 2 }
        // Reports may arrive in any order, so they are sorted and then reversed: "onResume" sorts
        // after "onPause", and reversing puts it first, as expected.
        assertEquals(expected, HiidoSDK.reports.sorted().reversed())

        report.removeReportAct(page)
        Robolectric.buildActivity(ReportedPage::class.java).setup().pause()
        PluginHost.never { HiidoSDK.reports.size > 2 }
    }
}
