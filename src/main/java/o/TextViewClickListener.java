/*
 * Sends clicks to AccountListController with a TextView fixed at construction.
 */
package o;

import android.view.View;
import android.widget.TextView;

public final class TextViewClickListener implements View.OnClickListener {
    private TextView textView;

    public TextViewClickListener(TextView textView) {
        this.textView = textView;
    }

    @Override
    public void onClick(View view) {
        // The clicked view is ignored; the stored TextView is used instead.
        AccountListController.handleTextClick(textView);
    }
}
