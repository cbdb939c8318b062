package o

/** A screen's saved view state, as ActivationPagePresenter.ViewRefs names it; nothing reads it. */
class ViewState
