/*
 * Marker type extending Android's Menu without adding any members.
 */
package app;

import android.view.Menu;

public interface MenuSource extends Menu {
}
