package common;

/**
 * The app's experiment switches. The two-column block layout is on; with it off, every block of a
 * blocks screen is stacked full width.
 */
public final class ExperimentConfig {

    public static final ExperimentConfig instance = new ExperimentConfig();

    private final boolean blockLayoutEnabled = true;

    public boolean isBlockLayoutEnabled() {
        return blockLayoutEnabled;
    }
}
