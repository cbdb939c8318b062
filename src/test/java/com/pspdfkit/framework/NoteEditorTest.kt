/*
 * Binds one NoteEditorViewHolder to a first note and then to a second, as a RecyclerView does when
 * it reuses a holder, and checks that the first note's contents did not change. The presenter's
 * model is built around the first note, with stubs from none for the preferences, the cache and
 * the configuration provider.
 */
package com.pspdfkit.framework

import android.graphics.RectF
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import com.prirero.gocab17.R
import com.pspdfkit.annotations.NoteAnnotation
import com.pspdfkit.configuration.PdfConfiguration
import com.pspdfkit.ui.special_mode.controller.AnnotationToolVariant
import o.AnnotationConfigurationProvider
import o.AnnotationPreferences
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Proxy

/**
 * A note card's holder is recycled for another note of the editor; the earlier
 * note keeps its own text.
 */
@RunWith(RobolectricTestRunner::class)
class NoteEditorTest {
    /**
     * A Proxy implementing interface T that returns null from every call; Proxy accepts only
     * interfaces, and a call whose return type is primitive would throw when unboxing the null.
     */
    private inline fun <reified T> none(): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    @Test
    fun recycledCardLeavesTheEarlierNoteAsItWas() {
        // The app theme is wrapped around the application context so the inflated layout's theme
        // attributes resolve.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_PrireRo)
        val first = NoteAnnotation(0, RectF(), "first", "Note")
        val second = NoteAnnotation(0, RectF(), "second", "Note")
        val presenter = NoteEditorPresenter(NoteEditorModel(context, first, AnnotationToolVariant.write(),
            PdfConfiguration.Builder().build(), none<AnnotationPreferences>(), none<AnnotationCache>(), null,
            none<AnnotationConfigurationProvider>()))
        val holder = NoteEditorViewHolder(LayoutInflater.from(context).inflate(R.layout.pspdf__note_editor_item, null))

        holder.bindNote(AnnotationData(first, null, true), presenter, false)
        // Rebinding the same holder to the second note is the reuse step; every other argument is
        // the same as in the first bind.
        holder.bindNote(AnnotationData(second, null, true), presenter, false)

        // The first note was created with the text first, and that is all that is checked.
        assertEquals("first", first.contents)
    }
}
