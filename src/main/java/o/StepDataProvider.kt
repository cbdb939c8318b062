package o

/** Reads the user's step count for a time range. */
interface StepDataProvider {

    /** Told the step total of a read, or why it failed. */
    interface Callback {
        fun onValueReady(result: Int)
        fun onValueError(errorMessage: String?)
    }
}
