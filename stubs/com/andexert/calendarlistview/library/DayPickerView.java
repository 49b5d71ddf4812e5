// Stand-in for the calendar list view library (a modified copy that no registry serves under
// these names), written from its callers: the scrolling list of months.
package com.andexert.calendarlistview.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The months from c's first to its last, each an l. notifyDataSetChanged on its adapter draws
 * them again with fresh events.
 */
public class DayPickerView extends RecyclerView {
    private c settings;

    public DayPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }

    /** Shows settings' months, their days drawn through renderer, taps told to listener. */
    public void setController(final c settings, final e renderer, final l.a_2 listener) {
        this.settings = settings;
        setAdapter(new Adapter<ViewHolder>() {
            @Override
            public int getItemCount() {
                return (settings.b() - settings.d()) * 12 + settings.c() - settings.a() + 1;
            }

            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ViewHolder(new l(parent.getContext(), settings, renderer, listener)) {
                };
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                int months = settings.a() + position;
                ((l) holder.itemView).setMonth(settings.d() + months / 12, months % 12);
            }
        });
    }

    /** Scrolls the month (0-based) to the top. */
    public void scrollToMonth(int year, int month) {
        ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(
                (year - settings.d()) * 12 + month - settings.a(), 0);
    }
}
