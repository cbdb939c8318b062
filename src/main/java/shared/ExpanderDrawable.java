package shared;

/**
 * The indicator of a group that expands: a chevron pointing down.
 */
public class ExpanderDrawable extends ChevronDrawable {
    public ExpanderDrawable(Integer color) {
        super(color, true);
    }
}
