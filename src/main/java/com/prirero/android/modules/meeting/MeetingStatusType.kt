/*
 * Meeting reply states, each paired with the lowercase string matched against content status.
 */
package com.prirero.android.modules.meeting

enum class MeetingStatusType(val value: String) {
    YES("yes"),
    NO("no"),
    MAYBE("maybe"),
    UNKNOWN("unknown");

    companion object
}
