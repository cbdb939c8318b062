package o;

/**
 * The attribute lists that o.TabItem reads (icon, layout and text, in the order of their
 * ids).
 */
public final class AppResources {
    private AppResources() {
    }

    public static final class Styleable {
        public static final int[] memoryCategory = {android.R.attr.icon, android.R.attr.layout, android.R.attr.text};

        private Styleable() {
        }
    }
}
