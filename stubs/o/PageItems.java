package o;

/**
 * Stand-in for the PDF library's page kinds of the new-page dialog, as o.NewPageDialogLauncher
 * lists them.
 */
public final class PageItems {
    private PageItems() {
    }

    public interface Item {
    }
}
