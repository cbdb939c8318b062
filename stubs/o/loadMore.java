package o;

/**
 * Stand-in for the PDF library's sharing options, as the sharing dialog's listener
 * (com.pspdfkit.framework.dc) is handed them.
 */
public interface loadMore {
}
