// Stand-in for the calendar list view library (a modified copy that no registry serves), written
// from its callers: the scrolling list of months.
package com.andexert.calendarlistview.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The months from the controller's first to its last, each a SimpleMonthView. notifyDataSetChanged
 * on its adapter draws them again with fresh events.
 */
public class DayPickerView extends RecyclerView {
    private DatePickerController settings;

    public DayPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }

    /** Shows settings' months, their days drawn through renderer, taps told to listener. */
    public void setController(final DatePickerController settings, final EventRenderer renderer,
                              final SimpleMonthView.OnDayClickListener listener) {
        this.settings = settings;
        setAdapter(new Adapter<ViewHolder>() {
            @Override
            public int getItemCount() {
                return (settings.getMaxYear() - settings.getMinYear()) * 12 + settings.getMaxMonth()
                        - settings.getMinMonth() + 1;
            }

            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ViewHolder(
                        new SimpleMonthView(parent.getContext(), settings, renderer, listener)) {
                };
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                int months = settings.getMinMonth() + position;
                ((SimpleMonthView) holder.itemView).setMonth(settings.getMinYear() + months / 12,
                        months % 12);
            }
        });
    }

    /** Scrolls the month (0-based) to the top. */
    public void scrollToMonth(int year, int month) {
        ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(
                (year - settings.getMinYear()) * 12 + month - settings.getMinMonth(), 0);
    }
}
