package o

import common.ServiceLocator

/** A login configuration text as it is shown: through the app's translations (a key is translated, plain text stays), "" for none. */
fun format(text: String?): String = ServiceLocator.localizer().translate(text)
