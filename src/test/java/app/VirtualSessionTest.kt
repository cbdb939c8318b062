/*
 * The tests build real activities and views under Robolectric and talk to the server that
 * BackendTest starts; where they wait, they use bounded loops of up to 50 rounds that idle the
 * main looper. The session test goes from a broadcast function to the session activity's pager,
 * Q&A list and send button. The poll test checks the listeners and answer views of a dialog bound
 * twice. The clap tests count reactions on the server and move the looper's clock past a minute.
 * Texts made unique with nanoTime keep earlier runs' questions from satisfying the checks.
 */
package app

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.navigation.fragment.NavHostFragment
import com.prirero.android.PrireRoActivity
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.data.model.User
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.ui.virtualsessions.VirtualSessionFragment
import com.prirero.android.ui.virtualsessions.model.Question
import com.prirero.android.ui.virtualsessions.qna.QnaFragment
import androidx.recyclerview.widget.RecyclerView
import com.prirero.gocab17.R
import common.ServiceLocator
import com.prirero.android.ui.virtualsessions.model.Reactions
import o.ReactionsFetch
import o.Injection
import o.LiveStreamViewModel
import o.PollAnswerView
import o.PollDialog
import android.view.ViewGroup
import com.prirero.android.ui.virtualsessions.model.Poll
import com.prirero.android.ui.virtualsessions.model.PollAnswer
import com.prirero.android.ui.virtualsessions.model.PollExecution
import org.robolectric.RuntimeEnvironment
import kotlinx.coroutines.runBlocking
import o.BackendTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The startPictureInPicturePreview function, broadcast to the main activity as the app runs
 * functions, opens the virtual session screen, which loads the live stream from the active event's
 * node (the backend stand-in) and shows its Q&A and viewers tabs, the Q&A listing the stream's
 * questions; a question sent from it is posted.
 */
@RunWith(RobolectricTestRunner::class)
class VirtualSessionTest {
    @Test
    fun functionOpensTheLoadedSession() {
        // The main activity is set up first so that it is there to receive the function broadcast
        // below.
        val main = Robolectric.buildActivity(PrireRoActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        ServiceLocator.eventRepository().activeEvent = PrireRoEvent("demo", "p1", "demo-p1", "CODE1", "key", "", false, false, false,
            listOf("en"), "", "", "", emptyMap(), BackendTest.server.url().trimEnd('/'), "", "", emptyMap(), emptyMap(), emptyMap(),
            emptyMap(), User(), "UTC", "live", true, false, emptyMap())
        val asked = "Coffee? ${System.nanoTime()}"
        // Posting a question first gives the Q&A list below at least one row to show.
        runBlocking { ServiceLocator.liveStreamRepository().postQuestion("keynote", asked, false) }

        // the function reads the stream id under its (hidden) key ""
        ServiceLocator.localBroadcastManager().sendBroadcast(Intent("com.prirero.android.EXECUTE_PRIRERO_FUNCTION")
            .putExtra("target", "prirero://startPictureInPicturePreview?{\"\":\"keynote\"}"))
        shadowOf(Looper.getMainLooper()).idle()
        // The function starts the session screen from the main activity; the intent it used is
        // taken from the shadow and replayed below.
        val started = shadowOf(main.get()).nextStartedActivity
        assertEquals(VirtualSessionActivity::class.java.name, started.component!!.className)

        val session = Robolectric.buildActivity(VirtualSessionActivity::class.java, started).setup()
        try {
            val host = session.get().supportFragmentManager.findFragmentById(R.id.virtual_session_nav_host_fragment) as NavHostFragment
            val fragment = host.childFragmentManager.fragments.single() as VirtualSessionFragment
            val pager = fragment.requireView().findViewById<androidx.viewpager.widget.ViewPager>(R.id.view_pager)
            // The pager's adapter is set once the stream has loaded; this waits up to 5 s for it.
            for (i in 0 until 50) {
                if (pager.adapter != null) break
                Thread.sleep(100)
                shadowOf(Looper.getMainLooper()).idle()
            }
            // the stream has Q&A and who-is-watching: two tabs, the strip shown
            assertEquals(2, pager.adapter!!.count)
            assertEquals(View.VISIBLE, fragment.requireView().findViewById<View>(R.id.tab_layout).visibility)
            // the Q&A page lists the stream's questions
            shadowOf(Looper.getMainLooper()).idle()
            // Exactly one Q&A fragment must be among the session fragment's children.
            val qna = fragment.childFragmentManager.fragments.filterIsInstance<QnaFragment>().single()
            val list = qna.requireView().findViewById<RecyclerView>(R.id.recycler_view)
            for (i in 0 until 50) {
                if ((list.adapter?.itemCount ?: 0) > 0) break
                Thread.sleep(100)
                shadowOf(Looper.getMainLooper()).idle()
            }
            assertEquals(View.VISIBLE, list.visibility)
            assertTrue(list.adapter!!.itemCount > 0)

            // a question typed and sent from the session screen reaches the stream's questions
            val text = "Slides? ${System.nanoTime()}"
            fragment.requireView().findViewById<EditText>(R.id.text_input).setText(text)
            // The click sends the question. The loop below idles the looper first so that posted
            // work runs, then fetches the stream's questions again until the text appears.
            fragment.requireView().findViewById<View>(R.id.button_send_question).performClick()
            var questions: List<Question> = emptyList()
            for (i in 0 until 50) {
                shadowOf(Looper.getMainLooper()).idle()
                // A fetch that is not a Success fails the test here with a ClassCastException.
                questions = (runBlocking { ServiceLocator.liveStreamRepository().fetchQuestions("keynote") } as NetworkResult.Success).data
                if (questions.any { it.question == text }) break
                Thread.sleep(100)
            }
            assertTrue(questions.any { it.question == text })
        } finally {
            // Both activities are torn down even when an assertion fails, since the tests share
            // one process.
            session.pause().stop().destroy()
            main.pause().stop().destroy()
        }
    }

    /** Polls: a poll's next execution replaces the dialog's answers, and its results are the ones listened to. */
    @Test
    fun nextPollReplacesTheLastOne() {
        val model = LiveStreamViewModel("poll-stream", skipInitialFetch = true)
        val dialog = PollDialog(RuntimeEnvironment.getApplication())
        fun poll(id: String) = Poll(PollExecution(id, "Q $id", listOf(PollAnswer("$id-a"), PollAnswer("$id-b"))))
        // Each poll is set and bound in turn, e1 then e2, as a second execution would arrive.
        listOf("e1", "e2").forEach { model.setPoll(poll(it)); dialog.bind(model, poll(it)) }
        val listening = Injection.webSocketManager().listeners
        // e1's results topic has no listener left and e2's has exactly one, so the second bind
        // replaced the first rather than adding to it.
        assertTrue(listening["poll-stream/poll/results/e1"].isNullOrEmpty())
        assertEquals(1, listening["poll-stream/poll/results/e2"]?.size)
        val container = dialog.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        // Two answer views, e2's, not four.
        assertEquals(2, (0 until container.childCount).count { container.getChildAt(it) is PollAnswerView })
        model.clearPoll()
    }

    /** Claps: taps on the session's clap button are logged on the stream's reactions when it stops. */
    @Test
    fun clapsAreLoggedOnTheStream() {
        val main = Robolectric.buildActivity(PrireRoActivity::class.java).setup()
        ServiceLocator.eventRepository().activeEvent = PrireRoEvent("demo", "p1", "demo-p1", "CODE1", "key", "", false, false, false,
            listOf("en"), "", "", "", emptyMap(), BackendTest.server.url().trimEnd('/'), "", "", emptyMap(), emptyMap(), emptyMap(),
            emptyMap(), User(), "UTC", "live", true, false, emptyMap())
        val repository = ServiceLocator.liveStreamRepository()
        fun claps() = ((runBlocking { ReactionsFetch(repository, "keynote").fetch() } as NetworkResult.Success).data as Reactions).claps
        // The count is read before clapping because the server's count is shared with other runs;
        // only the difference of 3 is checked.
        val before = claps()
        val view = ClapsView(main.get()).apply { liveStreamId = "keynote" }
        // Child 0 of the clap view is its button.
        repeat(3) { view.getChildAt(0).performClick() }
        // The taps reach the stream's reactions only after stopLiveStream, so the loop below polls
        // the server for them.
        view.stopLiveStream()
        var after = before
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idle()
            after = claps()
            if (after == before + 3) break
            Thread.sleep(100)
        }
        assertEquals(before + 3, after)
        main.pause().stop().destroy()
    }

    /** Claps: the twentieth clap in a minute disables the button until the minute is over, even if the stream stops in it. */
    @Test
    fun clapButtonComesBackAfterTheMinute() {
        val main = Robolectric.buildActivity(PrireRoActivity::class.java).setup()
        val view = ClapsView(main.get())
        val button = view.getChildAt(0)
        repeat(20) { button.performClick() }
        assertFalse(button.isEnabled)
        view.stopLiveStream()
        // idleFor moves the main looper's clock on by a minute and runs whatever falls due, which
        // brings the button back without waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1))
        assertTrue(button.isEnabled)
        main.pause().stop().destroy()
    }
}
