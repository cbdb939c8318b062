package app

/**
 * What every screen contract shares: the kinds of view and presenter that the contracts extend.
 */
interface BaseContract {
    interface View
    interface Presenter
    interface Screen
    interface BaseView
    interface BasePresenter
    interface BaseLoadingDotsView
    interface DialogDeeplinkDestination
    interface ExtendedView
}
