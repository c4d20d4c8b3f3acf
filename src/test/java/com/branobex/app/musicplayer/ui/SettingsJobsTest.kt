/*
 * Opens Settings from Discover's toolbar menu in the running app. It checks three things: the
 * dialog opens with no uncaught exception, choosing a language changes the app's locale and the
 * row's label, and a failed update shows on the updating sheet. openSettings returns the dialog's
 * view. versionRow scrolls that view's list until the row with the app's version name is drawn,
 * then returns the row. Each test starts the app itself, and openSettings expects Discover to be
 * the shown fragment.
 */
package com.branobex.app.musicplayer.ui

import android.content.res.Configuration
import android.os.LocaleList
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.AppUtils
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.AppDriver
import com.branobex.app.musicplayer.AppStartTest.Companion.waitFor
import com.branobex.app.musicplayer.StandInServer
import com.branobex.app.musicplayer.ui.home.DiscoverFragment
import com.branobex.app.musicplayer.ui.settings.SettingsFragment
import com.branobex.app.musicplayer.ui.settings.SettingsViewModel
import com.branobex.app.musicplayer.ui.settings.update.UpdatingFragment
import kotlinx.coroutines.job
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Settings jobs, from Discover's menu in the running app. */
@RunWith(RobolectricTestRunner::class)
class SettingsJobsTest {

    companion object {
        @ClassRule
        @JvmField
        val server = StandInServer()
    }

    private val app = AppDriver()

    /** Opens Settings from Discover's menu; it shows as a dialog. */
    private fun openSettings(): View {
        app.shown<DiscoverFragment>().binding.toolbar.menu.performIdentifierAction(R.id.menu_settings, 0)
        // shown waits for the Settings fragment, so the dialog returned next is the one it shows.
        app.shown<SettingsFragment>()
        return app.dialog()
    }

    /** Scrolls the settings list until the version row shows, and returns it. */
    private fun versionRow(settings: View): View {
        // The version row is found by the app's version name as AppUtils reports it.
        val version = AppUtils.getAppVersionName()
        app.waitForText(version, settings, settings.findViewById<RecyclerView>(R.id.recycler_view))
        return app.row(version, settings)
    }

    @Test
    fun settingsOpenWithoutAnUncaughtExceptionAndTheUpdateRowShowsNoUpdate() {
        val uncaught = mutableListOf<Throwable>()
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        // Replaces the process-wide handler so that an exception on any thread is recorded instead
        // of ending the run. The finally block restores the old handler for later tests.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> uncaught += e }
        try {
            app.start(feed = false)
            val settings = openSettings()
            // The yt-dlp update check runs on a worker thread; its address doesn't answer here.
            val viewModel = ViewModelProvider(app.activity)[SettingsViewModel::class.java]
            // The check is finished when the view model scope's job has no child coroutines left;
            // only then is the list of uncaught exceptions final.
            waitFor(20, "the update check") { viewModel.viewModelScope.coroutineContext.job.children.none() }
            assertEquals(emptyList<Throwable>(), uncaught)
            // The go button being gone means the row offers no update.
            assertEquals(View.GONE, versionRow(settings).findViewById<View>(R.id.btn_go)!!.visibility)
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
    }

    @Test
    fun choosingALanguageAppliesItToTheAppAndTheSettingsRow() {
        app.start(feed = false)
        app.row(app.activity.getString(R.string.language), openSettings()).performClick()
        app.waitForText("Español")
        app.row("Español").performClick()
        // The pick sets the application locales through AppCompatDelegate straight away.
        assertEquals("es", AppCompatDelegate.getApplicationLocales().toLanguageTags())

        // The host's part: it puts the app's locales in the configuration and relaunches the activity.
        app.controller.configurationChange(Configuration(app.activity.resources.configuration).apply {
            // Copying the current configuration keeps everything but the locales, which are set
            // from the same tags just asserted.
            setLocales(LocaleList.forLanguageTags(AppCompatDelegate.getApplicationLocales().toLanguageTags()))
        }).visible()
        // The relaunched activity's resources must carry the new language.
        assertEquals("es", app.activity.resources.configuration.locales[0].language)
        app.waitForText("Español")
        // Confirms the choice on the relaunched screen, where Español still shows.
        app.activity.findViewById<View>(R.id.btn_ok)!!.performClick()
        // The lowercase name on the row shows that it is now written in the chosen locale.
        app.waitForText("español", openSettings())
    }

    @Test
    fun updatingYtDlpFromTheVersionRowShowsItsFailureOnTheSheet() {
        app.start(feed = false)
        versionRow(openSettings()).performClick()
        // shown waits until the updating sheet is up before its text is awaited.
        app.shown<UpdatingFragment>()
        // Nothing answers at the releases address, so the update fails and the sheet says so.
        app.waitForText(app.activity.getString(R.string.ytdlp_update_failed), app.dialog())
    }
}
