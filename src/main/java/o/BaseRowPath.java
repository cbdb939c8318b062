/*
 * Specializes NavDocPath to BaseRowInfo, handing the nav doc and the path of maps straight to the
 * parent constructor.
 */
package o;

import com.prirero.android.models.navdoc.RenderableNavDoc;
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;

import java.util.List;
import java.util.Map;

public final class BaseRowPath extends NavDocPath<BaseRowInfo> {

  public BaseRowPath(final RenderableNavDoc navDoc, final List<Map<String, Object>> path) {
    super(navDoc, path);
  }
}
