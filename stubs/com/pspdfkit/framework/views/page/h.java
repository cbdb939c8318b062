package com.pspdfkit.framework.views.page;

/**
 * Stand-in for a PDF library internal: the owner of the page's WidgetFirstComparator, which keeps
 * nothing of it.
 */
class h {
}
