package o

/**
 * A sheet's contract: the callback it reports to and the host it is shown in.
 */
interface SheetContract {
    interface Callback

    interface Host
}
