package com.prirero.android.models.ds

/** The answers that data sources post for: a notifications switch, a contact form, a support user token. */
class NotificationsSwitch

class ContactForm

class ZendeskUserToken
