package shared;

/**
 * The disclosure indicator of a row that opens another screen: a chevron pointing right.
 */
public class DisclosureDrawable extends ChevronDrawable {
    public DisclosureDrawable(Integer color) {
        super(color, false);
    }
}
