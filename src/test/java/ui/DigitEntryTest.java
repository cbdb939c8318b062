package ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The PIN typed into the hidden field (six at most) shows one digit a box and completes at six digits. */
@RunWith(RobolectricTestRunner.class)
public class DigitEntryTest {
    private String changed;
    private String completed;

    @Test
    public void typedDigitsFillTheBoxesAndCompleteAtSix() {
        DigitView view = new DigitView(RuntimeEnvironment.getApplication(), new DigitEntry.Listener() {
            @Override public void onDigitsChange(CharSequence digits) { changed = digits.toString(); }
            @Override public void onDigitsComplete(CharSequence digits) { completed = digits.toString(); }
        });

        view.getBinding().hiddenDigitText.setText("123");
        assertEquals("3", view.getDigitFields().get(2).getText().toString());
        assertEquals("", view.getDigitFields().get(3).getText().toString());
        assertNull(completed);

        view.getBinding().hiddenDigitText.setText("1234567");
        assertEquals("6", view.getDigitFields().get(5).getText().toString());
        assertEquals("123", changed); // a full entry is told as complete only
        assertEquals("123456", completed);

        view.getBinding().hiddenDigitText.setText("12");
        assertEquals("", view.getDigitFields().get(2).getText().toString());
    }

    /** A null text from Java code empties the boxes and tells the listener nothing. */
    @Test
    public void nullTextEmptiesTheBoxes() {
        DigitEntry.Listener listener = new DigitEntry.Listener() {
            @Override public void onDigitsChange(CharSequence digits) { changed = digits.toString(); }
            @Override public void onDigitsComplete(CharSequence digits) { completed = digits.toString(); }
        };
        DigitView view = new DigitView(RuntimeEnvironment.getApplication(), listener);
        view.getBinding().hiddenDigitText.setText("12");
        changed = null;

        new core.DigitViewProxy(view, listener).onDigitsTextChanged(null);
        assertEquals("", view.getDigitFields().get(0).getText().toString());
        assertNull(changed);
    }
}
