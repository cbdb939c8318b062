/*
 * Horizontal RecyclerView that shows a list of DayInfo entries as day cells and tracks one
 * selected index. setDays installs a horizontal LinearLayoutManager and an inner DayAdapter, and
 * every row shares one DayClickListener built from this view and the list. Binding colors each
 * cell from selectedIndex, the contrast-mode helper and the day's enabled flag. The adapter reads
 * the outer view's days and selectedIndex directly, so a change to either shows only after a
 * rebind. scrollToSelected does nothing until setDays has created the layout manager.
 */
package o;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirero.android.helpers.ContrastModeColor;
import com.prirero.android.helpers.ContrastModeHelper;
import com.prirero.android.models.agenda.DayInfo;
import com.prirero.gocab17.R;

import java.util.List;

public class DayPickerView extends RecyclerView {

    private List<DayInfo> days;
    /**
     * -1 means no selection, so no cell is drawn as selected until a caller sets an index.
     */
    public int selectedIndex = -1;
    OnDayPickedListener listener;
    private LinearLayoutManager layoutManager;

    public DayPickerView(Context context) {
        super(context);

        init(context);
    }

    public DayPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public DayPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(context.getResources().getColor(android.R.color.white));

        // Shortens change and move animations to 100 ms, which apply when a selection change
        // rebinds cells.
        getItemAnimator().setChangeDuration(100);
        getItemAnimator().setMoveDuration(100);
    }

    public void setListener(OnDayPickedListener listener) {
        this.listener = listener;
    }

    /**
     * Each call replaces the layout manager and the adapter, so the scroll position resets and the
     * click listener captures the new list.
     */
    public void setDays(List<DayInfo> days) {
        this.days = days;

        layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        setLayoutManager(layoutManager);

        setAdapter(new DayAdapter(new DayClickListener(this, days)));
    }

    public final void scrollToSelected() {
        if (layoutManager != null) {
            // Example: with a 600 px wide view and a 120 px cell, the offset is 300 - 60 = 240,
            // which centers the cell. Before layout the measured width is 0, which gives -60.
            final int itemWidth = getResources().getDimensionPixelSize(R.dimen.scheduler_largeDayCellWidth);
            layoutManager.scrollToPositionWithOffset(selectedIndex, getMeasuredWidth() / 2 - itemWidth / 2);
        }
    }

    public interface OnDayPickedListener {

        void onDayPicked(int dayIndex);
    }

    public final class DayAdapter extends Adapter {

        private final ContrastModeHelper colorHelper;
        /**
         * One listener instance is attached to every inflated row view.
         */
        private OnClickListener clickListener;

        public DayAdapter(OnClickListener clickListener) {
            this.colorHelper = Injection.INSTANCE.getContrastModeHelper();
            this.clickListener = clickListener;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_calendar_day, parent, false);

            itemView.setOnClickListener(clickListener);
            return new DayViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            DayViewHolder dayHolder = (DayViewHolder) holder;
            // getItemCount returns 0 when days is null, so binding only runs once a list has been
            // set.
            DayInfo day = days.get(position);

            dayHolder.itemView.setContentDescription(day.getAccessibilityText());

            dayHolder.dayText.setText(String.valueOf(day.getDate()));
            dayHolder.dayOfWeekText.setText(day.getDayOfWeek());

            final boolean enabled = day.isEnabled();
            final boolean selected = selectedIndex == position;

            // findViewById returns null when the row layout lacks an id, hence the null check
            // below.
            final View[] views = new View[] { dayHolder.dayText, dayHolder.dayOfWeekText, dayHolder.selectionView, dayHolder.container };
            for (View view : views) {
                if (view != null) {
                    // TextViews get a text color, and all other views get a background color
                    // instead.
                    if (view instanceof TextView) {
                        int textColor;

                        if (selected) {
                            // In any non-Default appearance, text uses Foreground1 (white
                            // fallback) whether selected or not; only Default separates selected
                            // (resource color) from unselected (black).
                            textColor = colorHelper.appearance != ContrastModeHelper.Appearance.Default ?
                                    colorHelper.getColor(ContrastModeColor.Foreground1, Color.WHITE) :
                                    ContextCompat.getColor(getContext(), R.color.agenda_select_day_text_color);
                        } else {
                            textColor = colorHelper.appearance != ContrastModeHelper.Appearance.Default ?
                                    colorHelper.getColor(ContrastModeColor.Foreground1, Color.WHITE) : Color.BLACK;
                        }

                        final TextView tv = (TextView) view;
                        tv.setTextColor(textColor);
                    } else {
                        final int backgroundColor;

                        if (selected) {
                            // In contrast mode, selected backgrounds use Background1 and others
                            // use Background3, both with a black fallback; Default uses the
                            // selection color or transparent.
                            backgroundColor = colorHelper.appearance != ContrastModeHelper.Appearance.Default ?
                                    colorHelper.getColor(ContrastModeColor.Background1, Color.BLACK) :
                                    ContextCompat.getColor(getContext(), R.color.agenda_select_day_background_color);
                        } else {
                            backgroundColor = colorHelper.appearance != ContrastModeHelper.Appearance.Default ?
                                    colorHelper.getColor(ContrastModeColor.Background3, Color.BLACK) : ContextCompat.getColor(getContext(), android.R.color.transparent);
                        }

                        view.setBackgroundColor(backgroundColor);
                    }

                    // Disabled days are faded to 38% opacity rather than hidden.
                    view.setAlpha(enabled ? 1f : 0.38f);
                }
            }

            // Disabled cells are made non-clickable, so taps on them do not trigger the shared
            // click listener.
            dayHolder.itemView.setClickable(day.isEnabled());
        }

        @Override
        public int getItemCount() {
            return days == null ? 0 : days.size();
        }

        public final class DayViewHolder extends ViewHolder {

            private RelativeLayout container;
            private TextView dayText;
            private TextView dayOfWeekText;
            private View selectionView;

            /**
             * Child views are looked up once per holder, so binding avoids repeated findViewById
             * calls.
             */
            public DayViewHolder(View view) {
                super(view);

                container = view.findViewById(R.id.dayLayoutContainer);
                dayText = view.findViewById(R.id.day);
                dayOfWeekText = view.findViewById(R.id.dayOfWeek);
                selectionView = view.findViewById(R.id.selection);
            }
        }
    }
}
