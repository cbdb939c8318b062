package com.prirero.android.functions

import android.content.Intent
import android.provider.ContactsContract
import androidx.fragment.app.Fragment
import com.prirero.android.helpers.CouchTyper
import common.ServiceLocator as Injector
import o.AnalyticsTracker as Tracker
import o.BaseEvent as TrackingEvent

/**
 * Builds a contact from the parameters fname, lname, company, position, phone, email and notes.
 */
internal open class AddContactFunction: PrireRoFunction() {

    companion object{
        private const val firstNameKey = "fname"
        private const val lastNameKey = "lname"
        private const val companyKey = "company"
        private const val positionKey = "position"
        private const val phoneKey = "phone"
        private const val emailKey = "email"
        private const val notesKey = "notes"
    }

    override fun execute(fragment: Fragment) {
        val tracker = Tracker.Instance.tracker
        val trackingEvent = TrackingEvent()
        // Track the action unless the active event's user opted out of tracking
        if (Tracker.isValid(trackingEvent)) {
            // Without an active event, doNotTrack is false and the tracking event is sent.
            val doNotTrack = Injector.eventRepository().hasActiveEvent &&
                Injector.eventRepository().activeEvent.user.doNotTrack
            if (!doNotTrack) tracker.dispatch(trackingEvent)
        }

        parameters.apply {
            val firstName = CouchTyper.asString(get(firstNameKey))
            val lastName = CouchTyper.asString(get(lastNameKey))
            val company = CouchTyper.asString(get(companyKey))
            val position = CouchTyper.asString(get(positionKey))
            val phone = CouchTyper.asString(get(phoneKey))
            val email = CouchTyper.asString(get(emailKey))
            val notes = CouchTyper.asString(get(notesKey))


            // Opens the system contact editor prefilled with these fields, with phone and email
            // marked as work; the user still confirms the save.
            val intent = Intent(Intent.ACTION_INSERT)
                .setType(ContactsContract.RawContacts.CONTENT_TYPE)
                .putExtra(ContactsContract.Intents.Insert.NAME, "$firstName $lastName")
                .putExtra(ContactsContract.Intents.Insert.COMPANY, company)
                .putExtra(ContactsContract.Intents.Insert.JOB_TITLE, position)
                .putExtra(ContactsContract.Intents.Insert.PHONE, phone)
                .putExtra(ContactsContract.Intents.Insert.PHONE_TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_WORK)
                .putExtra(ContactsContract.Intents.Insert.EMAIL, email)
                .putExtra(ContactsContract.Intents.Insert.EMAIL_TYPE, ContactsContract.CommonDataKinds.Email.TYPE_WORK)
                .putExtra(ContactsContract.Intents.Insert.NOTES, notes)
                // "fake" a true activity result
                .putExtra("finishActivityOnSaveCompleted", true)

            // The extra above makes the editor finish after saving, so control returns here with a
            // result.
            fragment.startActivityForResult(intent, 27083)
        }
    }

}
