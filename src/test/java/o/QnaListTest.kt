/*
 * Decodes a JSON signal into a generic map with the app's ObjectMapper, converts its questions
 * entry into Question objects and then checks QuestionDiffCallback. The first question carries an
 * unknown extra field, so decoding must tolerate fields it does not know. The second question
 * omits participant and has status pending, which must decode to null rather than to a Status
 * constant.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.ui.virtualsessions.model.Question
import com.prirero.android.utils.ObjectMapperFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A questions signal decodes into the Q&A list, and the list diff matches rows by id. */
@RunWith(RobolectricTestRunner::class)
class QnaListTest {
    @Test
    fun decodesQuestionsAndDiffsById() {
        val signal = ObjectMapperFactory.getObjectMapper().readValue(
            """{"questions":[{"id":"q1","question":"Why?","participant":"Jane Doe","pid":"p1","sent":1700000000,"status":"highlighted","extra":1},
               {"id":"q2","question":"How?","status":"pending"}]}""",
            object : TypeReference<Map<String, Any>>() {})
        val questions = ObjectMapperFactory.getObjectMapper()
            .convertValue(signal["questions"], object : TypeReference<List<Question>>() {})

        assertEquals(2, questions.size)
        // The sent value arrives as a JSON number and is compared as a Long.
        assertEquals(1700000000L, questions[0].sent)
        assertEquals("q1", questions.find { it.status == Question.Status.highlighted }?.id)
        assertNull(questions[1].status)
        assertNull(questions[1].participant)

        val diff = QuestionDiffCallback()
        // copy keeps the id and changes only the text, so the diff must report the same item with
        // different contents; a different id must count as a different item.
        val edited = questions[0].copy(question = "Why not?")
        assertTrue(diff.areItemsTheSame(questions[0], edited))
        assertFalse(diff.areContentsTheSame(questions[0], edited))
        assertFalse(diff.areItemsTheSame(questions[0], questions[1]))
    }
}
