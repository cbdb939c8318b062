/*
 * Drives the form screen for creating or editing a meeting, covering title, participants,
 * location, date and time, duration and notes. It binds the form's views and two adapters in
 * onViewCreated, then builds the presenter in onActivityCreated and has it load the meeting and
 * fill the form. The user's edits, picks and clicks are sent to the presenter, which calls back
 * into the public show, hide, enable and dialog methods here to update the screen. The order
 * matters: views and adapters must exist before the presenter is built, and listeners are attached
 * once per view in onStart. DurationOption turns raw duration data into display strings through
 * templates and translation.
 */
package com.prirero.android.modules.meeting

import android.app.TimePickerDialog
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.TimePicker
import android.widget.Toast
import com.fasterxml.jackson.databind.node.NullNode
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.textfield.TextInputLayout
import com.prirero.android.adapters.recyclerviews.ListRecyclerAdapter
import com.prirero.android.dialogs.DurationSelectDialog
import com.prirero.android.dialogs.NoInternetDialog
import com.prirero.android.fragments.NavFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.Recipient
import com.prirero.android.modules.meeting.data.MeetingNavDoc
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import com.prirero.android.utils.RenderValues
import com.prirero.gocab17.R
import java.util.HashMap
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import app.AppContextStore
import shared.CalendarUtils
import views.AutoCompleteField as CustomAutoCompleteTextView
import o.ViewHelper.ThrottledTextWatcher as DebouncedTextWatcher
import androidx.appcompat.app.AlertDialog.Builder
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import core.TemplateRenderer as MustacheRenderer
import o.CreateMeetingPresenter as NewMeetingNavPresenter
import o.Injection as Services
import common.ServiceLocator
import o.DeviceUtils as SoftKeyboard
import o.Translator as TrHelper
import o.ViewHelper.Companion.setThrottledClickListener as onDebouncedClick
import shared.onTextEdited
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat

/**
 * The fragment is its own duration listener, so DurationSelectDialog reports the user's pick back
 * through onDurationSelected.
 */
class NewMeetingNavUi :
    NavFragment<MeetingNavDoc, NewMeetingNavPresenter>(R.layout.fragment_newmeeting_nav),
    DurationSelectDialog.OnDurationSelectedListener {
    /**
     * Stays null until onActivityCreated, and the presenter getter below throws if it is read
     * before then.
     */
    private var _presenter: NewMeetingNavPresenter? = null
    val presenter: NewMeetingNavPresenter
        get() = _presenter!!

    private lateinit var titleTextInput: TextInputLayout
    private lateinit var participantsContainerView: TextInputLayout
    private lateinit var participantsAutoComplete: CustomAutoCompleteTextView
    private lateinit var participantsContainerList: LinearLayout
    private lateinit var locationTextInput: TextInputLayout
    private lateinit var dateTextInput: TextInputLayout
    private lateinit var durationTextInput: TextInputLayout
    private lateinit var notesTextInput: TextInputLayout
    private lateinit var createButton: Button
    private lateinit var createProgressBar: ProgressBar
    private lateinit var deleteMeeting: Button
    private lateinit var selectDateButton: Button
    private lateinit var selectDurationButton: Button
    private lateinit var participantsSearchProgress: ProgressBar
    /**
     * Set in onStart and cleared in onDestroyView. onStart runs each time the fragment becomes
     * visible, so without this flag the listeners would be attached again on every return to the
     * screen.
     */
    private var listenersAttached = false

    /**
     * Supplies the participant suggestions, and is passed to the presenter, which fills it.
     */
    private lateinit var recipientAdapter: ArrayAdapter<Recipient>
    private lateinit var durationsAdapter: ArrayAdapter<DurationOption>

    companion object {
        // Joda pattern producing a short weekday, a two-digit day, the full month name and 24-hour
        // time, such as "Thu 01 January 00:00".
        const val DAYINWEEK_DAYINMONTH_MONTH_HOUR_MINUTE = "EEE dd MMMM HH:mm"

        // Debounce window for participant searches: 1 second, or 1000 ms.
        private val SEARCH_DELAY_MILLIS = TimeUnit.SECONDS.toMillis(1)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The alternate row layout is used only in the Dark appearance. Both layouts must contain
        // R.id.text, because the adapter writes each Recipient's toString() into that view.
        var layout = R.layout.new_meeting_participants_dropdown_item

        if (contrastModeHelper.appearance == ContrastModeHelper.Appearance.Dark) {
            layout = R.layout.contrast_mode_meeting_participants_dropdown_item
        }

        // ArrayAdapter puts each item's toString() into the TextView with id R.id.text inside the
        // chosen row layout.
        recipientAdapter = ArrayAdapter(requireContext(), layout, R.id.text)

        // The rows show DurationOption.toString(), which is the rendered "title" value.
        durationsAdapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1)

        titleTextInput = view.findViewById(R.id.titleTextInputLayout)
        participantsContainerView = view.findViewById(R.id.participantsAutoCompleteContainerLayout)
        participantsAutoComplete = view.findViewById(R.id.participantsAutoCompleteContainerEdit)
        participantsAutoComplete.setAdapter(recipientAdapter)
        locationTextInput = view.findViewById(R.id.locationTextInputLayout)
        dateTextInput = view.findViewById(R.id.dateTextInputLayout)
        durationTextInput = view.findViewById(R.id.durationTextInputLayout)
        notesTextInput = view.findViewById(R.id.notesTextInputLayout)
        createButton = view.findViewById(R.id.createButton)
        createProgressBar = view.findViewById(R.id.createProgressBar)
        deleteMeeting = view.findViewById(R.id.deleteButton)
        selectDateButton = view.findViewById(R.id.selectDateButton)
        selectDurationButton = view.findViewById(R.id.selectDurationButton)
        participantsContainerList = view.findViewById(R.id.participantsContainerList)
        participantsSearchProgress = view.findViewById(R.id.participantsSearchProgress)
    }

    /**
     * Runs after onViewCreated, so every lateinit view and both adapters are ready when the
     * presenter is built. The meeting is loaded before the hints, texts and updateView are
     * applied.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val navDoc = navDoc
        val view = view

        // requireView() throws if the fragment has no view at this point.
        _presenter = NewMeetingNavPresenter(this, navDoc, requireView(), recipientAdapter, durationsAdapter)
        presenter.loadMeeting()

        setFormHints(trHelper)
        setFormTexts(trHelper)
        setAutoCompleteFieldMinNumOfCharToType()
        presenter.updateView()
        styleUIForContrastMode()
    }

    /**
     * Returns early in the Default appearance. Otherwise it paints the scroller background and
     * recolours the hint, text and background of all six text input layouts.
     */
    private fun styleUIForContrastMode() {
        if (contrastModeHelper.appearance == ContrastModeHelper.Appearance.Default) {
            return
        }

        Themer.applyView(
            view!!.findViewById(R.id.scroller),
            NullNode.instance,
            ContrastModeColor.Background3
        )

        val layouts =
            arrayOf(
                titleTextInput,
                participantsContainerView,
                locationTextInput,
                dateTextInput,
                durationTextInput,
                notesTextInput
            )

        for (layout in layouts) {
            layout.setHintTextColor(
                ColorStateList.valueOf(
                    contrastModeHelper.getColor(ContrastModeColor.Foreground2)
                )
            )

            // A layout without an EditText gets only its hint colour.
            layout.editText?.let {
                it.setTextColor(contrastModeHelper.getColor(ContrastModeColor.Foreground1))
                it.setBackgroundColor(contrastModeHelper.getColor(ContrastModeColor.Background3))
            }
        }
    }

    private fun setFormHints(tr: TrHelper) {
        titleTextInput.hint = tr.translate("newmeeting_nav.title_placeholder")
        participantsContainerView.hint = tr.translate("newmeeting_nav.participants_placeholder")
        locationTextInput.hint = tr.translate("newmeeting_nav.location_placeholder")
        dateTextInput.hint = tr.translate("newmeeting_nav.date")
        durationTextInput.hint = tr.translate("newmeeting_nav.duration")
        notesTextInput.hint = tr.translate("newmeeting_nav.notes_placeholder")
    }

    private fun setFormTexts(tr: TrHelper) {
        createButton.text = tr.translate("newmeeting_nav.create_meeting")
        deleteMeeting.text = tr.translate("newmeeting_nav.delete")
    }

    /**
     * With a threshold of 1, the dropdown can open after the first typed character.
     */
    private fun setAutoCompleteFieldMinNumOfCharToType() {
        participantsAutoComplete.threshold = 1
    }

    /**
     * The row is built with the recipient in its tag and its remove handler wired, then inserted
     * at the top of the list, and finally the search field is cleared.
     */
    fun addRecipientRowView(recipient: Recipient) {
        val recipientRowView = createRecipientRowView(recipient)
        addRecipientRowViewListeners(recipientRowView)
        updateAutocompleteField(recipientRowView)
    }

    /**
     * The row is inflated against the container for layout parameters only, since attachToRoot is
     * false. It is attached later to participantsContainerList. The Recipient is stored in the tag
     * so the remove handler can recover it.
     */
    fun createRecipientRowView(recipient: Recipient): ViewGroup {
        val inflater = LayoutInflater.from(context)
        val recipientRowView = inflater.inflate(
            R.layout.row_selected_recipient,
            this.participantsContainerView as ViewGroup?,
            false)
        recipientRowView as ViewGroup
        var token: TextView = recipientRowView.findViewById(R.id.text)
        token.text = recipient.token
        recipientRowView.tag = recipient
        return recipientRowView
    }

    /**
     * Tapping the icon drops the recipient from the presenter's participants and adds it back to
     * the suggestion adapter, so it can be picked again, then removes the row.
     */
    fun addRecipientRowViewListeners(recipientRowView: ViewGroup) {
        recipientRowView.findViewById<View>(R.id.icon).setOnClickListener {
            var recipient: Recipient = recipientRowView.tag as Recipient
            val navPresenter = presenter
            navPresenter.participants.remove(recipient)
            navPresenter.recipientAdapter.add(recipient)
            participantsContainerList.removeView(recipientRowView)
        }
    }

    /**
     * Index 0 puts the newest participant first. Clearing the text sends an empty string to the
     * search watcher, and the isEmpty check there ignores it.
     */
    fun updateAutocompleteField(newRecipientRowView: ViewGroup) {
        participantsContainerList.addView(newRecipientRowView, 0)
        participantsAutoComplete.setText("")
    }

    /**
     * Only the "edit_meeting" action gets the presenter's parameters. putAll overwrites any key
     * the base class already set.
     */
    override fun addParamsToNavigationAction(
        actionKey: String,
        params: MutableMap<String, Any>
    ) {
        super.addParamsToNavigationAction(actionKey, params)
        if ("edit_meeting" == actionKey) {
            params.putAll(presenter.buildParams())
        }
    }

    /**
     * Does nothing, so a reload trigger leaves the form untouched.
     */
    override fun onReloadTriggered() {
    }

    override fun onStart() {
        super.onStart()
        if (!listenersAttached) {
            initListeners()
            listenersAttached = true
        }
    }

    /**
     * The title and location edits go through presenter setters, and notes are assigned directly.
     * Participant text goes through a debounced search, a dropdown pick adds a recipient, and the
     * four buttons use the throttled click helper.
     */
    private fun initListeners() {
        titleTextInput.editText?.let { titleText ->
            titleText.onTextEdited { presenter.setTitle(it) }
        }

        locationTextInput.editText?.let { locationText ->
            locationText.onTextEdited { presenter.setLocation(it) }
        }

        notesTextInput.editText?.let { notesText ->
            notesText.onTextEdited { presenter.notes = it }
        }

        participantsContainerView.editText?.let { participantsEdit ->
            participantsEdit.addTextChangedListener(
                DebouncedTextWatcher(SEARCH_DELAY_MILLIS) { searchText ->
                    val navPresenter = presenter
                    // participants are only searched remotely when the nav doc asks for it
                    if (navPresenter.doc.isSearchOnDemand) {
                        // Empty text starts no search, for example right after a recipient has
                        // been added and the field cleared.
                        if (!TextUtils.isEmpty(searchText)) {
                            navPresenter.searchQuery = null
                            // Cancels any running search, so its results cannot arrive after the
                            // newer query.
                            navPresenter.searchJob?.cancel(null)
                            val lastQuery = navPresenter.searchQuery
                            if (lastQuery == null || !searchText.contains(lastQuery)) {
                                navPresenter.searchQuery = null
                                // The job runs in the view's lifecycle scope, so it is cancelled
                                // when the view is destroyed.
                                val viewLifecycleOwner =
                                    navPresenter.fragment.viewLifecycleOwner
                                navPresenter.searchJob = viewLifecycleOwner.lifecycleScope.launch {
                                    navPresenter.searchRecipients(searchText)
                                }
                            }
                        }
                    }
                }
            )
        }

        // The object implements two interfaces, but the autocomplete field calls only the
        // AdapterView overload. The ListRecyclerAdapter overload is empty.
        participantsAutoComplete.onItemClickListener =
            object : AdapterView.OnItemClickListener, ListRecyclerAdapter.OnItemClickListener {

                override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    // Assumes every dropdown item is a Recipient. A null parent or any other item
                    // type makes the cast throw.
                    val recipient = parent?.getItemAtPosition(position) as Recipient
                    presenter.addRecipient(recipient)
                }

                override fun onItemClick(metaData: BaseRowInfo?) {}
            }

        deleteMeeting.onDebouncedClick { showDeleteAlertDialog() }
        createButton.onDebouncedClick { presenter.onCreateClicked() }
        selectDateButton.onDebouncedClick { presenter.showDatePicker() }
        selectDurationButton.onDebouncedClick { presenter.showDurationPicker() }
    }

    /**
     * Resets the flag so the next view gets fresh listeners. It also clears the click and item
     * listeners, so the old views no longer reference the fragment or the presenter.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        listenersAttached = false
        titleTextInput.editText?.addTextChangedListener(null)
        locationTextInput.editText?.addTextChangedListener(null)
        notesTextInput.editText?.addTextChangedListener(null)
        participantsContainerView.editText?.addTextChangedListener(null)
        participantsAutoComplete.onItemClickListener = null
        deleteMeeting.setOnClickListener(null)
        createButton.setOnClickListener(null)
        selectDateButton.setOnClickListener(null)
        selectDurationButton.setOnClickListener(null)
    }

    /**
     * Shows the translated label, stores the chosen value in the presenter, and then asks the
     * presenter to refresh the create button.
     */
    override fun onDurationSelected(
        duration: Int,
        durationText: String
    ) {
        this.durationTextInput.editText?.setText(trHelper.translate(durationText))
        presenter.duration = duration
        presenter.updateCreateButton()
    }

    /**
     * Only updates the label and leaves the presenter's duration unchanged, unlike
     * onDurationSelected.
     */
    fun showDurationText(durationText: String) {
        this.durationTextInput.editText?.setText(trHelper.translate(durationText))
    }

    /**
     * Hides the keyboard before super.onStop(), while the view is still available.
     */
    override fun onStop() {
        SoftKeyboard.hideKeyboard(activity, view)
        super.onStop()
    }

    /**
     * The timestamp is in epoch milliseconds and is shown in the device's default zone. For
     * example, 0 viewed in UTC prints "Thu 01 January 00:00".
     */
    fun showDateAndTime(timestamp: Long) {
        val dateTime = DateTime(timestamp, DateTimeZone.forID(TimeZone.getDefault().id))
        val formattedDateTime =
            DateTimeFormat.forPattern(DAYINWEEK_DAYINMONTH_MONTH_HOUR_MINUTE).print(dateTime)
        dateTextInput.editText?.setText(formattedDateTime)
    }

    /**
     * The dialog reports back through onDurationSelected because this fragment registers as its
     * listener. It is hosted in the child fragment manager under the tag "duration_picker".
     */
    fun showDurationDialog(durationsAdapter: ArrayAdapter<DurationOption>) {
        val durationSelectDialog = DurationSelectDialog()
        durationSelectDialog.setDurationSelectDialogListener(this)
        durationSelectDialog.setDurationsAdapter(durationsAdapter)
        durationSelectDialog.show(childFragmentManager, "duration_picker")
    }

    /**
     * Both the start and the open month are set to now. The validator disables every day before
     * the time returned by CalendarUtils.today().
     */
    fun showDatePickerDialog() {
        // validates earliest selection as today
        val constraintsBuilder =
            CalendarConstraints.Builder()
                .setStart(DateTime.now().millis)
                .setOpenAt(DateTime.now().millis)
                .setValidator(
                    DateValidatorPointForward.from(
                        CalendarUtils.today()
                            .timeInMillis
                    )
                )

        var datePickerBuilder = MaterialDatePicker.Builder.datePicker()
        datePickerBuilder.setCalendarConstraints(constraintsBuilder.build())
        var datePicker = datePickerBuilder.build()
        datePicker.addOnPositiveButtonClickListener {
            // The picker returns midnight UTC of the chosen day, so its fields are read in UTC.
            // Read in UTC-5 instead, 10 March 00:00 UTC would become 9 March. Joda's monthOfYear
            // runs from 1 to 12.
            val dateTime = DateTime(it, DateTimeZone.UTC)
            presenter.onDateSelected(
                DateTime.now(), dateTime.year, dateTime.monthOfYear, dateTime.dayOfMonth
            )
        }
        // The instance's toString() serves as its fragment tag.
        datePicker.show(
            childFragmentManager,
            datePicker.toString()
        )
    }

    /**
     * The listener passes the chosen hour (0 to 23) and minute to presenter.onTimeSet.
     */
    fun showTimePickerDialog(hour: Int, minute: Int, is24HourView: Boolean) {
        TimePickerDialog(
            requireContext(),
            { _: TimePicker?, i: Int, i1: Int ->
                presenter.onTimeSet(i, i1)
            }, hour, minute, is24HourView
        ).show()
    }

    /**
     * Shown on the activity's fragment manager, and the !! throws if that manager is null.
     */
    fun showNoInternetConnectionDialog() {
        val noInternetDialog = NoInternetDialog()
        noInternetDialog.show(activityFragmentManager!!, "no_internet_dialog")
    }

    /**
     * A confirmation dialog whose positive button runs the doc's actionButton script with the
     * meeting id and passes the result to onMeetingDeleted. The negative button has no handler and
     * just closes the dialog.
     */
    fun showDeleteAlertDialog() {
        Builder(requireContext())
            .setMessage(
                trHelper.translate(
                    "newmeeting_nav.delete_alert.message"
                )
            )
            .setNegativeButton(trHelper.translate("general.dismiss"), null)
            .setPositiveButton(
                trHelper.translate(
                    "newmeeting_nav.delete_button"
                )
            ) { _, _ ->
                val navPresenter = presenter
                val jsInfo = navPresenter.doc.actions.actionButton
                val params = HashMap<String, Any>()
                // Replaces the action's params with a fresh map holding only "id". meetingData!!
                // throws if no meeting has been loaded.
                params["id"] = navPresenter.meetingData!!.meetingId
                jsInfo.params = params
                // The result reaches the presenter through the executor's callback.
                val executor = Services.appScriptsExecutor()
                executor.executeAppScript(jsInfo) { result ->
                    navPresenter.onMeetingDeleted(result)
                }
            }
            .create()
            .show()
    }

    fun showToastMessage(message: String) {
        // Uses the application context held by AppContextStore rather than the fragment's own
        // context.
        Toast.makeText(AppContextStore.getInstance().context, message, Toast.LENGTH_SHORT).show()
    }

    fun enableCreateMeetingButton(buttonBackgroundColor: Int) {
        createButton.isEnabled = true
    }

    fun disableCreateMeetingButton() {
        createButton.isEnabled = false
    }

    fun showCreateButton() {
        createButton.visibility = View.VISIBLE
    }

    fun hideCreateButton() {
        createButton.visibility = View.GONE
    }

    fun showCreateProgressBar() {
        createProgressBar.visibility = View.VISIBLE
    }

    fun hideCreateProgressBar() {
        createProgressBar.visibility = View.GONE
    }

    fun showDeleteButton() {
        deleteMeeting.visibility = View.VISIBLE
    }

    fun hideDeleteButton() {
        deleteMeeting.visibility = View.GONE
    }

    fun showDropDown() {
        participantsAutoComplete.showDropDown()
    }

    fun showTitleText(titleText: String) {
        titleTextInput.editText?.setText(titleText)
    }

    fun showLocationText(locationText: String) {
        locationTextInput.editText?.setText(locationText)
    }

    fun showNotesText(notesText: String) {
        notesTextInput.editText?.setText(notesText)
    }

    fun showLoadingParticipantsProgressBar() {
        participantsSearchProgress.visibility = View.VISIBLE
    }

    fun hideLoadingParticipantsProgressBar() {
        participantsSearchProgress.visibility = View.GONE
    }

    /**
     * Each template is rendered against RenderValues built from original, and the rendered text is
     * translated and stored in values under the same key. For example, if templates hold "title"
     * and original holds a value that template reads, values["title"] becomes the translated
     * rendered string.
     */
    class DurationOption private constructor(
        private val original: Map<String, Any?>,
        private val mustacheTemplates: Map<String, Any?>,
        val values: MutableMap<String, Any> = HashMap()
    ) {
        /**
         * Public constructor, which always starts with a fresh, empty values map before init fills
         * it.
         */
        constructor(
            original: Map<String, Any?>,
            mustacheTemplates: Map<String, Any?>
        ) : this(original, mustacheTemplates, HashMap<String, Any>())

        init {
            val values =
                RenderValues(
                    original
                )

            // Only keys present in mustacheTemplates end up in values.
            for (key in mustacheTemplates.keys) {
                val text = MustacheRenderer.execute(
                    mustacheTemplates[key] as String?,
                    values
                )
                this.values[key] =
                    ServiceLocator.translator()
                        .translate(text)
            }
        }

        /**
         * The adapter displays this string. A missing or non-String "title" shows as "".
         */
        override fun toString(): String = values["title"] as? String ?: ""

        /**
         * Two options are equal only when all three maps are equal, so identical templates over
         * different source data stay distinct.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DurationOption) return false

            if (original != other.original) return false
            if (mustacheTemplates != other.mustacheTemplates) return false
            if (values != other.values) return false

            return true
        }

        /**
         * Combines the same three maps that equals compares, using the multiplier 31, so equal
         * options always produce equal hash codes.
         */
        override fun hashCode(): Int {
            var result = original.hashCode()
            result = 31 * result + mustacheTemplates.hashCode()
            result = 31 * result + values.hashCode()
            return result
        }
    }
}
