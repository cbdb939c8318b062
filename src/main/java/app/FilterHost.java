package app;

/** What a finished list filter reports to (FilterCompleteListener). */
public interface FilterHost {
    void onFilterComplete();
}
