package com.prirero.android.dialogs

/** A dialog that shows an error's message. */
open class ErrorDialog : SimpleDialog()
