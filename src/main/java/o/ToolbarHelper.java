/*
 * Rebuilds a toolbar container from a NavDoc's toolbar items, rendering titles, images and event
 * targets through TemplateRenderer with the given values. Buttons and image buttons are inflated
 * from one layout and wired to an EventClickListener that holds their tap targets. Space items
 * become fixed or flexible spacers on a ToolbarLayout. Segmented controls get one themed segment
 * per element, each with a DismissEventClickListener. Views are added in toolbar order, and any
 * other item is skipped.
 */
package o;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;

import com.fasterxml.jackson.databind.JsonNode;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.helpers.Themer;
import com.prirero.android.models.NavEvent;
import com.prirero.android.models.ToolbarItem;
import com.prirero.android.models.navdoc.NavDoc;
import com.prirero.android.utils.RenderValues;
import com.prirero.gocab17.R;

import core.TemplateRenderer;
import widget.SegmentedControl;

import java.util.ArrayList;
import java.util.List;

public final class ToolbarHelper {
    static String TAG = "ToolbarHelper";
    public int buttonHeight;
    public int buttonPadding;
    public int imageButtonPadding;
    public boolean isTapEnabled;
    public boolean isVisible;
    public int[] itemWidths;
    public int maxItems;
    public int segmentPadding;
    public int spaceWidth;
    public int toolbarColor;
    public int toolbarHeight;

    public static void populate(final NavDoc navDoc, RenderValues renderValues, ViewGroup viewGroup, Fragment fragment) {
        // An empty toolbar returns before removeAllViews, so any views already in the container
        // stay.
        if (navDoc.getToolbar().isEmpty()) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // Clears views from earlier calls so that repeated population does not duplicate them.
        viewGroup.removeAllViews();
        for (ToolbarItem toolbarItem : navDoc.getToolbar()) {
            ToolbarItem.ToolbarItemType itemType = toolbarItem.getItemType();
            if (itemType == ToolbarItem.ToolbarItemType.Button || itemType == ToolbarItem.ToolbarItemType.ImageButton) {
                // Both values are rendered for either type, but a Button uses only the title and
                // an ImageButton only the image.
                final String title = TemplateRenderer.render(toolbarItem.getTitle(), renderValues);
                final String image = TemplateRenderer.render(toolbarItem.getImage(), renderValues);
                List<NavEvent> events = toolbarItem.getEvents();
                NavEvent.NavEventType navEventType = NavEvent.NavEventType.Tap;
                // Only tap events produce targets; other event types on the item are dropped.
                List<String> targets = tapTargets(events, renderValues);
                final EventClickListener eventClickListener = new EventClickListener(targets, fragment);
                // Inflated without attaching, so the parent supplies layout params and the view is
                // added explicitly at the end of this branch.
                final View itemView = (ViewGroup) inflater.inflate(2131624012, viewGroup, false);
                ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
                if (layoutParams != null) {
                    // -1 is MATCH_PARENT, which stretches each item to the toolbar's height.
                    layoutParams.height = -1;
                }
                // The inflated layout contains both a button and an image button; only the one
                // matching the item type is made visible and given the listener.
                if (itemType == ToolbarItem.ToolbarItemType.Button) {
                    Button button = (Button) itemView.findViewById(R.id.button);
                    button.setText(title);
                    button.setOnClickListener(eventClickListener);
                    button.setVisibility(View.VISIBLE);
                    Themer.INSTANCE.applyButton("bar_button", button, ThemeHelper.getInstance().getTheme().getNav(navDoc));
                } else {
                    final ImageButton imageButton = (ImageButton) itemView.findViewById(R.id.image_button);
                    imageButton.setOnClickListener(eventClickListener);
                    imageButton.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(image, imageButton, new ImageLoader.ImageLoadingListener() {
                        @Override
                        public final void onLoadingComplete(Drawable drawable) {
                            // Requests layout again once the image arrives, so the button is
                            // measured with its loaded drawable.
                            imageButton.requestLayout();
                        }
                    });
                }
                viewGroup.addView(itemView);
            } else if (itemType == ToolbarItem.ToolbarItemType.Space && (viewGroup instanceof ToolbarLayout)) {
                int width = toolbarItem.getWidth();
                if (width > 0) {
                    ((ToolbarLayout) viewGroup).spacers.add(new ToolbarLayout.FixedSpace(viewGroup.getContext(), width));
                } else {
                    ToolbarLayout toolbarLayout = (ToolbarLayout) viewGroup;
                    toolbarLayout.spacers.add(new ToolbarLayout.FlexibleSpace(toolbarLayout.getContext()));
                    toolbarLayout.hasFlexibleSpace = true;
                }
            } else if (itemType == ToolbarItem.ToolbarItemType.SegmentedControl) {
                SegmentedControl segmentedControl = (SegmentedControl) inflater.inflate(2131624388, viewGroup, false);
                JsonNode nav = ThemeHelper.getInstance().getTheme().getNav(navDoc);
                for (ToolbarItem.SegmentedControlElement segmentedControlElement : toolbarItem.getElements()) {
                    String segmentTitle = TemplateRenderer.render(segmentedControlElement.getTitle(), renderValues);
                    SegmentedControl.Segment segment = new SegmentedControl.Segment(segmentedControl.getContext(), segmentTitle);
                    Themer.INSTANCE.applyText("segmented_control", segment.titleView, nav, null);
                    segmentedControl.segments.add(segment);
                    segmentedControl.addView(segment);
                    List<NavEvent> events = segmentedControlElement.getEvents();
                    List<String> targets = tapTargets(events, renderValues);
                    segment.setOnClickListener(new DismissEventClickListener(segment, targets, fragment));
                }
                // The dimension becomes inner padding between segments. The first segment gets it
                // only on the right and is selected, the last only on the left, and middle ones on
                // both sides. With a single segment, only the first-segment branch runs.
                int dimension = (int) segmentedControl.getResources().getDimension(2131165803);
                int size = segmentedControl.segments.size();
                for (int i = 0; i < size; i++) {
                    SegmentedControl.Segment segment = segmentedControl.segments.get(i);
                    if (i == 0) {
                        segment.setPadding(0, 0, dimension, 0);
                        ((SegmentedControl) segment.getParent()).selectSegment(segment);
                    } else if (i == segmentedControl.segments.size() - 1) {
                        segment.setPadding(dimension, 0, 0, 0);
                    } else {
                        segment.setPadding(dimension, 0, dimension, 0);
                    }
                }
                viewGroup.addView(segmentedControl);
            }
        }
    }

    // Collects the rendered targets of all tap events.
    private static List<String> tapTargets(List<NavEvent> events, RenderValues renderValues) {
        // Keeps event order. Events with no taps yield an empty list, and a listener is still
        // built from it.
        List<String> targets = new ArrayList<>();
        for (NavEvent navEvent : events) {
            if (navEvent.getType() == NavEvent.NavEventType.Tap) {
                targets.add(TemplateRenderer.render(navEvent.getTarget(), renderValues));
            }
        }
        return targets;
    }
}
