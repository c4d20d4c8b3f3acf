package com.branobex.app.musicplayer

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.view.MotionEvent
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.Utils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.AppStartTest.Companion.texts
import com.branobex.app.musicplayer.AppStartTest.Companion.waitFor
import com.branobex.app.musicplayer.downloader.rxdownload.DownloadService
import com.branobex.app.musicplayer.player.PlayerFlags
import com.branobex.app.musicplayer.player.TubePlayer
import com.branobex.app.musicplayer.ui.home.DiscoverFragment
import com.branobex.app.musicplayer.ui.home.HomeFragment
import com.branobex.app.musicplayer.ui.playing.video.VideoPlayingFragment
import com.branobex.app.musicplayer.ui.tab.NewTabFragment
import com.branobex.app.musicplayer.util.AppPermissionUtils
import com.branobex.app.musicplayer.util.navController
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import stubs.mediastore.MediaStoreProvider
import java.io.File

/**
 * Drives the running app as a user does: starts MainActivity (on TubeApp) as Android starts it, waits
 * for home, and finds what is on screen (rows by their text, fragments, the dialog on top).
 */
class AppDriver {
    lateinit var controller: ActivityController<MainActivity>

    /** The activity on screen: a new one once the host relaunches it (a configuration change). */
    val activity: MainActivity get() = controller.get()

    /** Starts the app and waits for home; with [feed], also for the discover feed from the stand-in. */
    fun start(feed: Boolean = true): AppDriver {
        controller = launch()
        waitFor(30, "home") { activity.navController().currentDestination?.id == R.id.homeFragment }
        if (feed) waitFor(30, "the discover feed") { "Polar Morning" in screen() }
        return this
    }

    fun screen(root: View = activity.window.decorView): List<String> = texts(root)

    /** Runs the main looper until [text] shows on [root], scrolling [scrolling] down meanwhile. */
    fun waitForText(text: String, root: View? = null, scrolling: RecyclerView? = null, seconds: Long = 30) = try {
        waitFor(seconds, "\"$text\"") { text in screen(root ?: activity.window.decorView) || run { scrolling?.scrollBy(0, 200); false } }
    } catch (e: AssertionError) {
        throw AssertionError("${e.message}; on screen: ${screen(root ?: activity.window.decorView)}")
    }

    /**
     * Waits for [done] while drawing the window's frames, the host's part: Robolectric draws none, and
     * a MotionLayout (the browser's address field, the player sheet) moves its views as it is drawn.
     */
    fun waitDrawing(what: String, seconds: Long = 10, done: () -> Boolean) {
        val window = activity.window.decorView
        val frame = Canvas(Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888))
        waitFor(seconds, what) { window.draw(frame); done() }
    }

    fun views(root: View = activity.window.decorView): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** The shown TextView reading [text]. */
    fun find(text: String, root: View = activity.window.decorView): TextView =
        views(root).firstOrNull { it.isShown && it is TextView && it.text?.toString() == text } as TextView?
            ?: throw AssertionError("no \"$text\" on screen: ${screen(root)}")

    /** The list row (a RecyclerView's child) that shows [text]. */
    fun row(text: String, root: View = activity.window.decorView): View {
        var view: View = find(text, root)
        while (view.parent !is RecyclerView) view = view.parent as View
        return view
    }

    /** Taps the middle of [view] as a finger does: a touch down and up there, given to the window. */
    fun tap(view: View) = touch(view, Triple(MotionEvent.ACTION_DOWN, 0.5f, 0.5f), Triple(MotionEvent.ACTION_UP, 0.5f, 0.5f))

    /** Touches [view] as a finger does: each action at its fractions of the view's size, given to the window. */
    fun touch(view: View, vararg at: Triple<Int, Float, Float>) {
        val origin = IntArray(2).also(view::getLocationInWindow)
        val time = SystemClock.uptimeMillis()
        at.forEach { (action, x, y) ->
            activity.window.decorView.dispatchTouchEvent(
                MotionEvent.obtain(time, time, action, origin[0] + view.width * x, origin[1] + view.height * y, 0)
            )
        }
    }

    fun fragments(fm: FragmentManager = activity.supportFragmentManager): List<Fragment> =
        fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    inline fun <reified T : Fragment> fragment(): T? = fragments().filterIsInstance<T>().firstOrNull { it.isAdded }

    /** Waits until a [T] is added and its view shows, and returns it. */
    inline fun <reified T : Fragment> shown(seconds: Long = 30): T {
        waitFor(seconds, "${T::class.java.simpleName} on screen") { fragment<T>()?.view?.isShown == true }
        return fragment<T>()!!
    }

    /** The window of the dialog on top. */
    fun dialog(seconds: Long = 10): View {
        fun top() = fragments().filterIsInstance<DialogFragment>().lastOrNull { it.dialog?.isShowing == true }
        waitFor(seconds, "a dialog") { top() != null }
        return top()!!.requireDialog().window!!.decorView
    }

    /** Picks [item] in the ⋮ menu on screen, scrolling down to it; returns the menu's window. */
    fun pick(item: Int): View {
        val menu = dialog()
        val text = activity.getString(item)
        waitForText(text, menu, views(menu).filterIsInstance<RecyclerView>().first())
        row(text, menu).performClick()
        return menu
    }

    /** Taps OK in the app's delete dialog, then gives the user's yes in the system's confirmation. */
    fun confirmDelete() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor(10, "the system's confirmation") { shadowOf(activity).lastIntentSenderRequest != null }
        shadowOf(activity).lastIntentSenderRequest.send()
    }

    fun destination() = activity.navController().currentDestination?.id

    /** Plays the feed's [title] and waits for the expanded sheet; returns the sheet's fragment. */
    fun playFromFeed(title: String): VideoPlayingFragment {
        start()
        waitForText(title, scrolling = fragment<DiscoverFragment>()!!.binding.recyclerView)
        row(title).performClick()
        // Drawn until the sheet's motion has reached its end too, as on a device.
        waitDrawing("the playing sheet", 20) {
            sheet().state == BottomSheetBehavior.STATE_EXPANDED && fragment<VideoPlayingFragment>()!!.binding.rootView.progress == 1f
        }
        return fragment<VideoPlayingFragment>()!!
    }

    /** The now-playing sheet's behaviour (collapsed: the mini player). */
    fun sheet() = fragment<HomeFragment>()!!.playerBehavior!!

    /** Presses the keyboard's action key in [field]: the action its input connection tells the keyboard. */
    fun pressAction(field: TextView) {
        val keyboard = EditorInfo()
        field.onCreateInputConnection(keyboard)!!.performEditorAction(keyboard.imeOptions and EditorInfo.IME_MASK_ACTION)
    }

    /** The browser's page on screen. */
    fun browserPage(): NewTabFragment? = fragments().filterIsInstance<NewTabFragment>().firstOrNull { it.isResumed }

    /** Types [address] into the browser page's box as the user does, and waits for its tab row (Room) and page. */
    fun browse(address: String): NewTabFragment {
        val box = browserPage()!!.binding.let { if (it.edtBlankInput.isShown) it.edtBlankInput else it.edtContentInput }
        box.setText(address)
        pressAction(box)
        waitFor(10, "the page of $address") {
            browserPage()?.takeIf { !it.requireArguments().getBoolean(NewTabFragment.ARG_IS_TEMPORARY_TAB) }
                ?.let { it.tab.url == address && it.viewModel.stateTabs.value.any { tab -> tab.url == address && tab.isActive() } } == true
        }
        return browserPage()!!
    }

    companion object {
        /**
         * Launches MainActivity as Android does. Android creates the manifest's providers before the
         * app starts, Robolectric only once one is asked for: the host's part is asking for the
         * startup provider, which sets up ProcessLifecycleOwner (the ads' schedule follows it).
         */
        fun launch(): ActivityController<MainActivity> {
            val app = RuntimeEnvironment.getApplication()
            app.contentResolver.acquireContentProviderClient("${app.packageName}.androidx-startup")?.close()
            // Blankj's own provider from its library manifest inits its utilities on a device; here they
            // would keep an earlier test's application.
            Utils.init(app)
            // An earlier test's app would be gone with its process; here its player would play on and
            // post into this test's main looper.
            earlierPlayer?.player?.stop()
            // The player's process-wide flags (fullscreen, locked controls, the sheet's state) start over
            // with a new process; here they would keep what an earlier test's player left.
            PlayerFlags.isPlayerFullscreen = false
            PlayerFlags.isPlayerLockedControlViews = false
            PlayerFlags.playingSheetState = BottomSheetBehavior.STATE_COLLAPSED
            return Robolectric.buildActivity(MainActivity::class.java).setup().also {
                earlierPlayer = ((app as TubeApp).generatedComponent() as SingletonCImpl).providesVideoPlayerProvider.get()
            }
        }

        private var earlierPlayer: TubePlayer? = null

        /**
         * Puts the device's media (files of [size] bytes, or the given content) under [root], registers the
         * media index stand-in on it and grants the read permissions, as on a device with these files.
         */
        fun deviceMedia(root: File, vararg files: String, size: Int = 64) {
            files.forEach { File(root, it).apply { parentFile!!.mkdirs(); writeBytes(ByteArray(size)) } }
            System.setProperty(MediaStoreProvider.DIR_PROPERTY, root.path)
            Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")
            shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(*AppPermissionUtils.readSongsPermission, *AppPermissionUtils.readVideosPermission)
        }

        /**
         * Android creates the download service when TubeApp binds it; Robolectric hands a binding
         * client only a binder registered beforehand, so the service is created and registered here.
         */
        fun downloadService() {
            val app = RuntimeEnvironment.getApplication()
            val intent = Intent(app, DownloadService::class.java)
            val service = Robolectric.buildService(DownloadService::class.java, intent).create().get()
            shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, DownloadService::class.java), service.onBind(intent))
        }
    }
}
