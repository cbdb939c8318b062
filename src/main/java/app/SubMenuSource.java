/*
 * Marker type joining MenuSource and Android's SubMenu, adding no members.
 */
package app;

import android.view.SubMenu;

public interface SubMenuSource extends MenuSource, SubMenu {
}
