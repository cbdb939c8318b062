package o;

import android.content.Context;
import android.text.InputType;
import android.widget.EditText;
import android.widget.FrameLayout;

/**
 * Stand-in for the PDF library's internals (not served), under the tree's name: the view that asks
 * for a protected document's password, shown by the fragment's content manager over the document.
 */
public class PasswordView extends FrameLayout {
    private final EditText passwordField;

    public PasswordView(Context context) {
        super(context);
        passwordField = new EditText(context);
        passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        addView(passwordField, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** The password typed so far. */
    public String getPassword() {
        return passwordField.getText().toString();
    }
}
