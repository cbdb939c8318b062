package o

public interface Callbacks {
    /** A callback that is handed one result. */
    public interface Callback {
        public fun onResult(result: Any?)
    }

    /** A receiver that is handed one value. */
    public interface Receiver {
        public fun accept(value: Any?)
    }

    /**
     * Reports either a ready Int value or an error; the error message may be null.
     */
    public interface ValueCallback {

        /**
         * Called when the value is ready.
         */
        public fun onValueReady(result: Int)

        /**
         * Called when there is an error obtaining the value.
         */
        public fun onValueError(errorMessage: String?)
    }
}
