package o;

import static org.junit.Assert.assertSame;

import com.pspdfkit.annotations.actions.ActionType;

import org.junit.Test;

public class ActionClickListenerTest {
    /** A tap on a view built with an ActionItem tells the handler of that item. */
    @Test
    public void tapTellsTheHandlerOfTheItem() {
        ActionItem item = new ActionItem() {
            @Override
            public ActionType getActionType() {
                return null;
            }
        };
        ActionItem[] told = new ActionItem[1];
        new ActionClickListener(item, tapped -> told[0] = tapped).onClick(null);
        assertSame(item, told[0]);
    }
}
