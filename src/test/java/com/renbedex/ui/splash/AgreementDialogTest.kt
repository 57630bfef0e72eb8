/*
 * Tests the consent dialog that SplashActivity shows first when no consent is stored. Before every
 * test, noConsentYet resets HostState and sets both the consent flag and the guide flag to false.
 * splashWithAgreement builds the splash and returns the newest dialog, cast to AgreementDialog.
 * The tests check agreeing, declining and where the privacy link leads.
 */
package com.renbedex.ui.splash

import android.app.Activity
import testsupport.HostState
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import apiserver.ApiServer
import com.renbedex.utils.KvStore
import com.zenvaro.renbedex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AgreementDialogTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun up() {
            // Called only for its effect; these tests never query the server directly, so the
            // result is not kept.
            ApiServer.shared()
        }
    }

    @Before
    fun noConsentYet() {
        // RateLimiter keeps its times across tests while the fake clock restarts with each test.
        HostState.reset()
        // With consent false, the splash must ask first. splashGuide is set too, so routing after
        // consent starts from the same point in every test.
        KvStore.putBoolean("updateAppStatementStatus", false)
        KvStore.putBoolean("splashGuide", false)
    }

    /** Starts the splash, which asks for consent first. */
    private fun splashWithAgreement(): Pair<SplashActivity, AgreementDialog> {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Idles once so the dialog posted by the splash exists before it is read. The cast fails
        // the test if some other dialog is newest.
        shadowOf(Looper.getMainLooper()).idle()
        return splash to ShadowDialog.getLatestDialog() as AgreementDialog
    }

    @Test
    fun agreeStoresConsentAndSplashRoutingGoesOn() {
        val (splash, dialog) = splashWithAgreement()

        // findViewById on a dialog can return null, so !! throws here if the view is missing.
        dialog.findViewById<TextView>(R.id.agreement_agree_tv)!!.performClick()

        assertTrue(KvStore.getBoolean("updateAppStatementStatus", false))
        assertFalse(dialog.isShowing)
        // init runs again and goes on to the update check, which finds the stand-in's newer version.
        val deadline = System.currentTimeMillis() + 10_000
        while (ShadowDialog.getLatestDialog() !is UpdateDialog && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(ShadowDialog.getLatestDialog() is UpdateDialog)
        // The splash stays open while the update dialog is showing.
        assertFalse(splash.isFinishing)
    }

    @Test
    fun declineClosesTheAppAndStoresNothing() {
        val (splash, dialog) = splashWithAgreement()

        dialog.findViewById<TextView>(R.id.agreement_disagree_tv)!!.performClick()

        // Declining finishes the splash activity and writes no consent.
        assertTrue(splash.isFinishing)
        assertFalse(KvStore.getBoolean("updateAppStatementStatus", false))
    }

    @Test
    fun privacyLinkOpensPrivacyPage() {
        // A bare Activity hosts a dialog built directly, with no splash routing. Null is passed
        // for the other two arguments, and no button is clicked.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val dialog = AgreementDialog.Builder(activity, null, null).build()
        val text = dialog.findViewById<TextView>(R.id.agreement_content_tv)!!
        val spanned = text.text as Spanned
        // The agreement text holds several clickable spans. The span that starts latest in the
        // text is taken as the privacy link.
        val privacy = spanned.getSpans(0, spanned.length, ClickableSpan::class.java).maxByOrNull { spanned.getSpanStart(it) }!!

        privacy.onClick(text)

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(AgreementActivity::class.java.name, started.component!!.className)
        // The default here is true, so the check fails unless false was set on the intent.
        assertFalse(started.getBooleanExtra("useAgreement", true))
    }
}
