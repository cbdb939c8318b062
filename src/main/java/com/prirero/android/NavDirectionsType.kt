/*
 * Maps each navigation string to a navigation action id and the fragment class shown for it, with
 * UNKNOWN as the fallback. fromNavString scans the constants in declaration order and returns the
 * first whose navString equals the target. If none matches, it returns UNKNOWN after reporting the
 * miss to Crashlytics. The nested Dispatcher holds a Player and its Events and hands them to a
 * listener's onEvents when invoked.
 */
package com.prirero.android

import com.prirero.android.fragments.BlankFragment
import com.prirero.android.fragments.BlocksListNavFragment
import com.prirero.android.fragments.BlocksNavFragment
import com.prirero.android.fragments.CarouselNavFragment
import com.prirero.android.fragments.DocumentNavFragment
import com.prirero.android.fragments.EnumNavFragment
import com.prirero.android.fragments.ListNavFragment
import com.prirero.android.fragments.LoadingFragment
import com.prirero.android.fragments.MediaNavFragment
import com.prirero.android.fragments.ScanNavFragment
import com.prirero.android.fragments.SessionsNavFragment
import com.prirero.android.fragments.WebViewNavFragment
import com.prirero.android.fragments.agenda.AgendaNavFragment
import com.prirero.android.fragments.conversation.ConversationNavFragment
import com.prirero.android.fragments.conversation.NewMessageNavFragment
import com.prirero.android.modules.meeting.NewMeetingNavUi
import com.prirero.android.modules.qrscanner.ScannerNavFragment
import com.prirero.android.notes.NoteNavUi
import com.prirero.gocab17.R

import android.util.Pair
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.util.ListenerSet
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * navString is the key fromNavString matches, and fragmentDestination is a navigation resource id.
 * fragmentName is filled in by the secondary constructor, which every constant uses.
 */
enum class NavDirectionsType(
    val navString: String,
    val fragmentDestination: Int,
    val fragmentClass: Class<*>,
    val fragmentName: String
) {
    EnumNav(
        "enum_nav",
        R.id.to_fragment_enum,
        EnumNavFragment::class.java
    ),
    BlocksNav(
        "blocks_nav",
        R.id.to_fragment_blocks,
        BlocksNavFragment::class.java
    ),
    BetterBlocksNav(
        "blocks_list_nav",
        R.id.to_fragment_blocks_list,
        BlocksListNavFragment::class.java
    ),
    ConversationNav(
        "conversation_nav",
        R.id.to_fragment_conversation,
        ConversationNavFragment::class.java
    ),
    CarouselNav(
        "carousel_nav",
        R.id.to_fragment_carousel,
        CarouselNavFragment::class.java
    ),
    ListNav(
        "list_nav",
        R.id.to_fragment_list_nav,
        ListNavFragment::class.java
    ),
    NoteNav(
        "note_nav",
        R.id.to_fragment_note,
        NoteNavUi::class.java
    ),
    NewMessageNav(
        "newmessage_nav",
        R.id.to_fragment_new_message,
        NewMessageNavFragment::class.java
    ),
    NewMeetingNav(
        "newmeeting_nav",
        R.id.to_fragment_new_meeting,
        NewMeetingNavUi::class.java
    ),
    ScanNav(
        "scan_nav",
        R.id.to_fragment_scan,
        ScanNavFragment::class.java
    ),
    ScannerNav(
        "scanner_nav",
        R.id.to_fragment_scanner,
        ScannerNavFragment::class.java
    ),
    SessionsNav(
        "sessionslist_nav",
        R.id.to_fragment_sessions,
        SessionsNavFragment::class.java
    ),
    AgendaNav(
        "agenda_nav",
        R.id.to_fragment_agenda,
        AgendaNavFragment::class.java
    ),
    WebViewNav(
        "webview_nav",
        R.id.to_fragment_webView,
        WebViewNavFragment::class.java
    ),
    DocumentNav(
        "document_nav",
        R.id.to_fragment_document,
        DocumentNavFragment::class.java
    ),
    MediaNav(
        "media_nav",
        R.id.to_fragment_media,
        MediaNavFragment::class.java
    ),
    LoadingNav(
        "downloading_nav",
        R.id.to_fragment_loading,
        LoadingFragment::class.java
    ),
    /**
     * Its navString is matched by the loop like any other, so a target equal to it returns UNKNOWN
     * without a Crashlytics report.
     */
    UNKNOWN(
        "",
        R.id.to_fragment_blank,
        BlankFragment::class.java
    );

    /**
     * Fills in fragmentName from fragmentClass.name, the fully qualified class name. For example,
     * EnumNav gets "com.prirero.android.fragments.EnumNavFragment".
     */
    constructor(
        navString: String,
        fragmentDestination: Int,
        fragmentClass: Class<*>
    ) : this(navString, fragmentDestination, fragmentClass, fragmentClass.name)

    // Passes the target's two values on to the listener it is invoked with.
    class Dispatcher private constructor() : ListenerSet.Event<Any> {

        // Assigned only in the public constructor, which delegates to the private one first;
        // lateinit lets the no-argument constructor leave it unset until then.
        private lateinit var target: Pair<Player, Player.Events>

        constructor(target: Pair<Player, Player.Events>) : this() {
            this.target = target
        }

        // Throws ClassCastException if the listener is not a Player.EventListener.
        override fun invoke(listener: Any) {
            (listener as Player.EventListener).onEvents(
                target.first,
                target.second
            )
        }
    }

    companion object {
        @JvmStatic
        fun fromNavString(target: String?): NavDirectionsType {
            // values() yields a fresh array on each call; all navStrings differ, so at most one
            // constant can match.
            for (type in values()) {
                // Compared with ==, so the match is exact and case-sensitive; "Enum_Nav" would not
                // find EnumNav.
                if (type.navString == target) {
                    return type
                }
            }
            // "navigation_bar_nav" is a known case and is not reported
            if ("navigation_bar_nav" != target) {
                FirebaseCrashlytics.getInstance().recordException(IllegalStateException("Trying to get direction from: $target"))
            }
            // Unmatched targets, reported or not, all fall back to the blank fragment destination.
            return UNKNOWN
        }
    }
}
