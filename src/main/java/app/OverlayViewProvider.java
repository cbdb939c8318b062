package app;

import android.view.View;

import androidx.annotation.NonNull;

import com.pspdfkit.exceptions.InvalidPSPDFKitLicenseException;
import com.pspdfkit.framework.ServiceRegistry;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides views that are shown as overlays over the document.
 *
 * Creating a provider requires the annotations component of the license.
 */
public abstract class OverlayViewProvider implements PageOverlayProvider {

  public final List<Object> items = new ArrayList<>();

  public OverlayViewProvider() {
    // If this check fails, every subclass constructor throws InvalidPSPDFKitLicenseException.
    if (!ServiceRegistry.getSearchManager().hasAnnotationEditing()) {
      throw new InvalidPSPDFKitLicenseException("Using the OverlayViewProvider requires the annotations component.");
    }
  }

  /**
   * @return List of overlay views.
   */
  @NonNull
  public abstract List<View> getOverlayViews();
}
