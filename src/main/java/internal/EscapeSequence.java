package internal;

/**
 * Adds only the preview check to Component.
 */
public interface EscapeSequence extends Component {

    /**
     * Checks whether the preview is enabled.
     * @return {@code true} if the preview is enabled, {@code false} otherwise.
     */
    public boolean isPreviewEnabled();
}
