/*
 * Immutable record of one share choice: package name, display label, icon and the ShareAction to
 * perform.
 */
package o;

import android.graphics.drawable.Drawable;

import com.pspdfkit.document.sharing.ShareAction;
import com.pspdfkit.framework.MiscUtils;
public class ShareTarget {
     public final Drawable icon;
     public final String label;
     public final String packageName;
     public final ShareAction shareAction;

     public ShareTarget(String packageName, String label, Drawable icon, ShareAction shareAction) {
          // All four arguments go through MiscUtils.checkNotNull, each with its name, before any
          // field is assigned.
          MiscUtils.checkNotNull(packageName, "packageName");
          MiscUtils.checkNotNull(label, "label");
          MiscUtils.checkNotNull(icon, "icon");
          MiscUtils.checkNotNull(shareAction, "shareAction");
          this.packageName = packageName;
          this.label = label;
          this.icon = icon;
          this.shareAction = shareAction;
     }
}
