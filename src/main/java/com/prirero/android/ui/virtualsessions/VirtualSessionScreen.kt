package com.prirero.android.ui.virtualsessions

/** A page of the virtual session's pager (Q&A, viewers). */
interface VirtualSessionScreen
