package app

// The types of NoteEditorPresenter.Dependencies' slots; nothing in the app calls a member of them.

/** Gives the payload of a note element. */
interface PayloadProvider

/** Handles a cancelled note edit. */
interface CancellationHandler

/** Measures an element's margins. */
interface MarginMeasurer

/** Gives an element's span size. */
interface SpanSizeProvider
