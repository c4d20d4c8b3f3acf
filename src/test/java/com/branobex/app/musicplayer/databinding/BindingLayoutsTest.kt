/*
 * Finds every generated ViewBinding class on the test classpath, inflates each one through its
 * static inflate method, and checks that the root and every public View field came out non-null.
 * The inflater uses the app theme and a Factory2 that makes fragment containers without their
 * fragments. Each failure is turned into a line of text, so one run reports every broken binding
 * at once instead of stopping at the first.
 */
package com.branobex.app.musicplayer.databinding

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBinding
import com.branobex.android.app.musicplayer.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.lang.reflect.InvocationTargetException

/**
 * Every ViewBinding class in the build inflates its own layout and binds it: a view the binding needs
 * that the layout lacks fails bind() (NullPointerException), one of another type fails its cast.
 */
@RunWith(RobolectricTestRunner::class)
class BindingLayoutsTest {

    /** FragmentContainerViews are made bare (id only): their android:name fragments need a hosting activity. */
    private object BareFragmentContainers : LayoutInflater.Factory2 {
        /**
         * Returning null for any other tag lets the inflater build that view the usual way. Only
         * FragmentContainerView is built here, taking just the android:id attribute, or NO_ID if
         * there is none.
         */
        override fun onCreateView(parent: View?, name: String, context: Context, attrs: AttributeSet): View? =
            if (name != FragmentContainerView::class.java.name) null
            else FragmentContainerView(context).apply {
                id = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "id", View.NO_ID)
            }

        /**
         * The parent-less Factory form forwards to the two-argument one with a null parent.
         */
        override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View? =
            onCreateView(null, name, context, attrs)
    }

    @Test
    fun everyBindingBindsToItsOwnLayout() {
        // Wrapping the application in AppTheme lets theme attributes in the layouts resolve.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        // cloneInContext gives a fresh inflater, because LayoutInflater throws if a factory is set
        // a second time on the same instance.
        val inflater = LayoutInflater.from(context).cloneInContext(context).apply { factory2 = BareFragmentContainers }
        // Lists the class files in the binding package's classpath directories. File(it.toURI())
        // needs these to be directories, not jar entries. distinct() drops names found under more
        // than one root.
        val names = javaClass.classLoader!!.getResources("com/branobex/app/musicplayer/databinding").toList()
            .flatMap { File(it.toURI()).list()!!.toList() }
            .filter { it.endsWith("Binding.class") }.distinct().map { it.removeSuffix(".class") }
        // Without this check, an empty scan would pass with no failures.
        assertTrue(names.isNotEmpty())
        val failures = names.mapNotNull { name ->
            val type = Class.forName("com.branobex.app.musicplayer.databinding.$name")
            try {
                val binding = inflate(type, inflater, context) as ViewBinding
                // Only public fields of a View type are checked, and a null one means bind() left
                // it unset.
                val unset = type.fields.filter { View::class.java.isAssignableFrom(it.type) && it.get(binding) == null }
                if (unset.isEmpty() && binding.root != null) null else "$name: unset ${unset.map { it.name }}"
            } catch (e: InvocationTargetException) {
                "$name: ${e.targetException}"
            }
        }
        // On failure the message lists every binding that went wrong, with its reason.
        assertEquals(emptyList<String>(), failures)
    }

    /** The generated forms: inflate(inflater, parent, attach), or inflate(inflater, parent) for <merge> layouts. */
    private fun inflate(type: Class<*>, inflater: LayoutInflater, context: Context): Any =
        runCatching { type.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType) }
            .map { it.invoke(null, inflater, null, false) }
            .getOrElse {
                // The two-argument form is used for merge layouts, which need a real parent, so a
                // FrameLayout is passed.
                type.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java).invoke(null, inflater, FrameLayout(context))
            }
}
