/*
 * Drives the new-meeting screen: it copies any existing meeting from the nav doc into its fields,
 * fills the recipient adapter with candidate participants, and loads duration options into the
 * durations adapter. Picker callbacks, title and location setters, and addRecipient update that
 * state and re-check whether the create button can be enabled. Selected participants live in the
 * participants list and are kept out of the recipient adapter, which is cleared and refilled on
 * every load or search. onCreateClicked turns the fields into a params map and runs the doc's
 * action script, restoring the create button when the script reports an error.
 */
package o

import android.graphics.Color
import android.view.View
import android.widget.ArrayAdapter
import app.EventRepository
import common.NetworkInfo as ConnectivityChecker
import common.ServiceLocator as Di
import androidx.lifecycle.lifecycleScope
import com.prirero.android.fragments.CoreFragment
import com.prirero.android.helpers.CouchTyper
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.Recipient
import com.prirero.android.modules.meeting.NewMeetingNavUi
import com.prirero.android.modules.meeting.data.MeetingData
import com.prirero.android.modules.meeting.data.MeetingNavDoc
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import o.NavUiPresenter as BasePresenter

class CreateMeetingPresenter private constructor(
        private val ui: NewMeetingNavUi,
        val doc: MeetingNavDoc,
        view: View,
        val recipientAdapter: ArrayAdapter<Recipient>, private val durationsAdapter: ArrayAdapter<NewMeetingNavUi.DurationOption>,
        private val repository: EventRepository): BasePresenter(ui, doc, view) {

    /**
     * Public entry point; the repository used by addRecipient's self check comes from the service
     * locator.
     */
    constructor(
            ui: NewMeetingNavUi,
            doc: MeetingNavDoc,
            view: View,
            recipientAdapter: ArrayAdapter<Recipient>,
            durationsAdapter: ArrayAdapter<NewMeetingNavUi.DurationOption>
    ):this(ui, doc, view, recipientAdapter, durationsAdapter, Di.eventRepository())

    private var location: String? = null
    private var title: String? = null
    var notes: String? = null

    /**
     * Epoch milliseconds; 0 means no time chosen yet and keeps the create button disabled.
     */
    private var startTime: Long = 0
    /**
     * Matched against each duration option's "duration" value in durationTitle and sent unchanged
     * in buildParams; 0 counts as unset.
     */
    var duration: Int = 0
    /**
     * addRecipient keeps ids unique here, and both candidate lists skip any id already in this
     * list.
     */
    var participants: MutableList<Recipient> = mutableListOf()
    var meetingData: MeetingData? = null
    var searchQuery: String? = null
    var searchJob: Job? = null
    /**
     * Set only by loadMeeting; switches updateView between edit and create layouts and decides
     * whether existing participants and the duration title are restored.
     */
    private var hasMeeting: Boolean = false

    /**
     * Declared above the init block so that its zero initializer runs before loadColor writes the
     * theme color; moved below, the initializer would reset it to 0.
     */
    private var color: Int = 0

    private var referenceHandler: ReferenceHandler? = null

    /**
     * onCreate runs while the object is still being built, after the fields above are initialised
     * but before year, month and day.
     */
    init {
        onCreate()
    }

    fun loadMeeting() {
        val meetingData=doc.meetingData
        hasMeeting = meetingData != null
        if (hasMeeting) {
            this.meetingData = doc.meetingData
            title = this.meetingData?.title
            location = this.meetingData?.location
            // The stored start time is in seconds and the field holds milliseconds, so 90 becomes
            // 90000; a missing value stays 0.
            startTime = (this.meetingData?.startTime ?: 0L) * 1000
            duration = this.meetingData?.duration?.value ?: 0
            notes = this.meetingData?.notes
        }

        // With on-demand search the list starts empty and setSearchResults fills it later;
        // otherwise a progress bar is shown and ParticipantsSyncLambda runs in the UI's lifecycle
        // scope, which cancels it when that lifecycle is destroyed.
        if(doc.isSearchOnDemand) {
            refreshParticipants(Di.eventRepository().activeEvent.pid, arrayListOf())
        }
        else {
            getFragment().showLoadingParticipantsProgressBar()
            val pid = Di.eventRepository().activeEvent.pid
            ui.lifecycleScope.launch(block = ParticipantsSyncLambda(this, pid))
        }

        // Runs right away, so durations may load before the launched coroutine finishes.
        loadDurations()
    }

    /**
     * Precondition: only called when hasMeeting is true, so loadMeeting has already set
     * meetingData and the !! holds.
     */
    private fun addParticipants(meetingData: MeetingData?) {
        meetingData!!.participants.forEach { personMapData -> addRecipient(toRecipient(personMapData)) }
    }

    /**
     * Existing participants are added first so populateRecipients can drop them from the candidate
     * list; calling this again adds nothing twice because addRecipient rejects known ids.
     */
    fun refreshParticipants(activePersonId: String, targetAudiencePersonalData: List<Map<String, Any>>) {
        if (hasMeeting) {
            addParticipants(meetingData)
        }
        populateRecipients(activePersonId, targetAudiencePersonalData)
        getFragment().hideLoadingParticipantsProgressBar()
    }

    /**
     * Replaces the adapter contents, skipping the active person and anyone already selected; the
     * selected-id set is rebuilt for each candidate.
     */
    private fun populateRecipients(activePersonId: String, personMapDataList: List<Map<String, Any>>) {
        recipientAdapter.clear()
        personMapDataList.forEach { personMapData ->
            val recipient = toRecipient(personMapData)
            // filter out self
            if (activePersonId != recipient.id) {
                // filter out already selected
                val currentIds = currentParticipantIds()
                if (!currentIds.contains(recipient.id)) {
                    recipientAdapter.add(recipient)
                }
            }
        }
    }

    private fun loadDurations() {
        val durationsList = doc.durationsList
        // When the source is not a list, nothing is added and no duration title is shown; an
        // element that is not a map throws ClassCastException in the loop below.
        val durations = durationsList.dataSource.source as? List<Any> ?: return
        val durationItems = mutableListOf<NewMeetingNavUi.DurationOption>()
        durations.forEach { durationItem ->
            (durationItem as Map<String, Any>).let { durationItem ->
                durationItems.add(NewMeetingNavUi.DurationOption(durationItem, durationsList.mustacheTemplates))
            }
        }
        durationsAdapter.addAll(durationItems)

        // Must follow addAll, since durationTitle searches the adapter contents.
        if (hasMeeting) {
            getFragment().showDurationText(durationTitle(duration))
        }
    }

    /**
     * Scans the adapter for the first option whose "duration" value truncates to minutes, so an
     * option holding 30.0 matches 30, and returns its "title"; an empty adapter or no match gives
     * an empty string.
     */
    private fun durationTitle(minutes: Int): String {
        val count = durationsAdapter.count
        if (count > 0) {
            for (i in 0 until count) {
                val durationItem = durationsAdapter.getItem(i)
                val durationValue = durationItem!!.values["duration"]
                val duration = CouchTyper.asNumber(durationValue)
                if (duration != null && duration.toInt() == minutes) {
                    return CouchTyper.toString(durationItem.values["title"])
                }
            }
        }
        return ""
    }

    /**
     * Order matters: the row view is added and the id recorded before the recipient leaves the
     * dropdown, then the button state is re-checked with the new participant count.
     */
    fun addRecipient(recipient: Recipient) {
        // Don't allow self to be added
        if (recipient.id != repository.activeEvent.pid) {
            // Don't allow the same recipient to be added more than once
            val currentIds = currentParticipantIds()
            if (!currentIds.contains(recipient.id)) {
                getFragment().addRecipientRowView(recipient)
                participants.add(recipient)
                recipientAdapter.remove(recipient)
                updateCreateButton()
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        loadColor()
    }

    /**
     * Reads the background color text from the events-list nav theme and converts it with
     * ThemeHelper, passing a fixed color as the second argument.
     */
    private fun loadColor() {
        val colorCode = ThemeHelper.getInstance().getTheme().getNav("eventslist_nav")
                .path("navigation_bar").path("background_color").asText()
        color = ThemeHelper.getInstance().parseColor(colorCode, Color.parseColor("#FFFB4F15"))
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Unlike populateRecipients this does not drop the active person; addRecipient still refuses
     * that id if it is picked.
     */
    fun setSearchResults(query: String?,  personMapDataList: List<Map<String, Any>>) {
            recipientAdapter.clear()
            personMapDataList.forEach { personMapData ->
                val recipient = toRecipient(personMapData)
                // filter out already selected
                val currentIds = currentParticipantIds()
                if (!currentIds.contains(recipient.id)) {
                    recipientAdapter.add(recipient)
                }
            }

            recipientAdapter.notifyDataSetChanged()
            getFragment().showDropDown()
            searchQuery = query
    }

    /** Searches the event's participants for text; setSearchResults shows them. */
    suspend fun searchRecipients(text: String) {
        Di.ParticipantSearchAction(text, this)
    }

    /** The delete script's failure is reported. */
    fun onMeetingDeleted(error: Throwable) {
        // A null message is reported as an empty string.
        ErrorReporter.report(error.message.orEmpty())
    }

    private fun currentParticipantIds(): Set<String> {
        val recipientIds = hashSetOf<String>()
        participants.forEach { recipient -> recipientIds.add(recipient.id) }

        return recipientIds
    }

    fun showDurationPicker() {
        getFragment().showDurationDialog(durationsAdapter)
    }

    fun showDatePicker() {
        getFragment().showDatePickerDialog()
    }

    /**
     * Keeps the date parts for onTimeSet and opens the time picker preset to the hour and minute
     * of now.
     */
    fun onDateSelected(now: DateTime, year: Int, month: Int, day: Int) {
        this.year = year
        this.month = month
        this.day = day

        val hour = now.hourOfDay
        val minute = now.minuteOfHour
        getFragment().showTimePickerDialog(hour, minute, false)
    }

    private var year: Int = 0
    private var month: Int = 0
    private var day: Int = 0

    fun onTimeSet(hour: Int, minute: Int) {
        // Joda expects month in 1 to 12 and throws for values out of range; the time is built in
        // the default time zone.
        startTime = DateTime(year, month, day, hour, minute).millis
        getFragment().showDateAndTime(startTime)
        updateCreateButton()
    }

    fun setTitle(title: String?) {
        this.title = title
        updateCreateButton()
    }

    fun setLocation(location: String?) {
        this.location = location
        updateCreateButton()
    }

    fun updateCreateButton() {
        // All five checks must pass; for example a title, location, time and participant with
        // duration 0 still disables the button.
        if (hasTitle() && participants.isNotEmpty() && hasLocation() && startTime != 0L && duration != 0) {
            getFragment().enableCreateMeetingButton(color)
        } else {
            getFragment().disableCreateMeetingButton()
        }
    }

    private fun hasTitle(): Boolean {
        return !title.isNullOrEmpty()
    }

    private fun hasLocation(): Boolean {
        return !location.isNullOrEmpty()
    }

    fun onCreateClicked() {
        // When offline only the dialog is shown and no script runs.
        if (!ConnectivityChecker.isOnline()) {
            getFragment().showNoInternetConnectionDialog()
        } else {
            getFragment().hideCreateButton()
            getFragment().showCreateProgressBar()
            val appScript = doc.actions.actionButton
            // The params are attached to the doc's action script object before it is executed.
            appScript.params = buildParams()

            // Create the meeting
            val appScriptsExecutor = Di.appScriptsExecutor()
            appScriptsExecutor.executeAppScript(appScript) { error: Throwable -> onCreateFinished(error.message) }
        }
    }

    /**
     * Error path of the create script: the button comes back so the user can retry.
     */
    private fun onCreateFinished(message: String?) {
        getFragment().hideCreateProgressBar()
        getFragment().showCreateButton()
        ErrorReporter.report(message.orEmpty())
    }

    fun buildParams(): Map<String, Any> {
        val params = hashMapOf<String, Any>()
        params["title"] = title ?: ""

        // Create the participants list
        val participantsDataList = mutableListOf<String>()
        participants.forEach { recipient -> participantsDataList.add(recipient.id) }
        params["participants"] = participantsDataList

        params["location"] = location ?: ""
        // Integer division back to seconds, so 90500 ms becomes 90; null text fields are sent as
        // empty strings.
        params["start_ts"] = startTime / 1000
        params["duration"] = duration
        params["notes"] = notes ?: ""

        return params
    }

    @Deprecated("")
    override fun getCoreFragment(): CoreFragment {
        return super.getCoreFragment()
    }

    override fun getFragment(): NewMeetingNavUi {
        // Throws if the base presenter has no fragment or a fragment of another type.
        return super.getFragment()!!  as NewMeetingNavUi
    }

    override fun getCallbacks(): BasePresenter.Callbacks? {
        return null
    }

    /**
     * Edit mode shows the stored values and offers delete instead of create; create mode shows a
     * disabled create button until updateCreateButton enables it.
     */
    fun updateView() {
        if (hasMeeting) {
            getFragment().showTitleText(title.orEmpty())
            getFragment().showLocationText(location.orEmpty())
            getFragment().showDateAndTime(startTime)
            getFragment().showNotesText(notes.orEmpty())

            getFragment().hideCreateButton()
            getFragment().showDeleteButton()
        } else {
            getFragment().hideDeleteButton()
            getFragment().disableCreateMeetingButton()
            getFragment().showCreateButton()
        }

    }

    companion object {

        private fun toRecipient(personMapData: Map<String, Any>): Recipient {
            // A missing id gives an empty string; a present value is converted with toString.
            val recipientAvatarPid: String = if (personMapData.containsKey("id")) {
                personMapData["id"].toString()
            } else {
                ""
            }

            val recipientName: String
            if (personMapData.containsKey("fname")) {
                // A missing lname prints as "null", so a map holding only fname "Ann" gives "Ann
                // null".
                recipientName = personMapData["fname"].toString() + " " + personMapData["lname"].toString()
            } else if (personMapData.containsKey("doc")) {
                // The nested doc must be a HashMap; a null value fails the !! and any other map
                // type fails the cast.
                val map = (personMapData["doc"] as HashMap<*, *>?)!!

                val builder = StringBuilder()
                builder.append(map["fname"])
                builder.append(" ")
                builder.append(map["lname"])
                recipientName = builder.toString()
            } else {
                recipientName = ""
            }

            return Recipient(recipientAvatarPid, recipientName)
        }
    }
}
