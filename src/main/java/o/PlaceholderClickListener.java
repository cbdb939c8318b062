/*
 * Click listener for the nothing-found button: on a click it asks the presenter to run the
 * placeholder's nav event specs with a new, empty RenderValues. showNothingFound attaches it only
 * when that spec list is non-empty.
 */
package o;

import android.view.View;

import com.prirero.android.models.NoDataPlaceholder;
import com.prirero.android.utils.RenderValues;

final class PlaceholderClickListener implements View.OnClickListener {
  private NoDataPlaceholder placeholder;
  private ListNavPresenter presenter;

  PlaceholderClickListener(ListNavPresenter listNavFragmentPresenter, NoDataPlaceholder noDataPlaceholder) {
    presenter = listNavFragmentPresenter;
    placeholder = noDataPlaceholder;
  }

  @Override
  public final void onClick(View view) {
    presenter.executeNavEvents(placeholder.getNavEventSpecs(), new RenderValues());
  }
}
