package o

public interface Callbacks {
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
