// Stand-in for the calendar list view library (a modified copy that no registry serves), written
// from its callers: the view of one month.
package com.andexert.calendarlistview.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * A month's name, its weekdays and a grid of square day cells. Each day's events, from the
 * EventRenderer, are drawn by it; the day's number goes on top, white with a shadow over a photo.
 */
public class SimpleMonthView extends View {

    /** Told when a day is tapped. */
    public interface OnDayClickListener {
        void onDayClick(SimpleMonthView view, CalendarDay day);
    }

    private final DatePickerController settings;
    private final EventRenderer renderer;
    private final OnDayClickListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final SparseArray<ArrayList<Object>> events = new SparseArray<>();
    private final Calendar month = Calendar.getInstance();
    private final float density = getResources().getDisplayMetrics().density, header = 64 * density;
    private int offset, days;

    SimpleMonthView(Context context, DatePickerController settings, EventRenderer renderer,
                    OnDayClickListener listener) {
        super(context);
        this.settings = settings;
        this.renderer = renderer;
        this.listener = listener;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** Shows the month (0-based) with the events that the EventRenderer gives for it. */
    void setMonth(int year, int month) {
        this.month.clear();
        this.month.set(year, month, 1);
        offset = (this.month.get(Calendar.DAY_OF_WEEK) - this.month.getFirstDayOfWeek() + 7) % 7;
        days = this.month.getActualMaximum(Calendar.DAY_OF_MONTH);
        events.clear();
        renderer.loadEvents(events, year, month);
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int width = MeasureSpec.getSize(widthSpec);
        setMeasuredDimension(width, (int) header + (offset + days + 6) / 7 * (width / 7));
    }

    /** The cell of a day of the month. */
    public RectF getDayRect(int day) {
        int size = getWidth() / 7, index = offset + day - 1;
        float left = index % 7 * size, top = header + index / 7 * size;
        return new RectF(left + density, top + density, left + size - density, top + size - density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(Color.BLACK);
        paint.clearShadowLayer();
        paint.setTextSize(18 * density);
        canvas.drawText(new SimpleDateFormat("LLLL yyyy", Locale.getDefault()).format(month.getTime()),
                getWidth() / 2f, 28 * density, paint);
        paint.setTextSize(12 * density);
        String[] names = DateFormatSymbols.getInstance().getShortWeekdays();
        for (int i = 0; i < 7; i++) {
            canvas.drawText(names[(month.getFirstDayOfWeek() + i - 1) % 7 + 1],
                    (i + 0.5f) * (getWidth() / 7), header - 8 * density, paint);
        }
        paint.setTextSize(14 * density);
        for (int day = 1; day <= days; day++) {
            RectF rect = getDayRect(day);
            ArrayList<Object> dayEvents = events.get(day);
            boolean photo = dayEvents != null && renderer.drawEvents(dayEvents, canvas, rect);
            int color = photo ? Color.WHITE : 0xDE000000;
            paint.setColor(dayEvents == null ? color : renderer.getDayTextColor(dayEvents, color));
            if (photo) {
                paint.setShadowLayer(2 * density, 0, 0, Color.BLACK);
            } else {
                paint.clearShadowLayer();
            }
            canvas.drawText(Integer.toString(day), rect.centerX(),
                    rect.centerY() - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int size = getWidth() / 7;
        if (event.getAction() == MotionEvent.ACTION_UP && event.getY() >= header && event.getX() < size * 7) {
            int day = (int) ((event.getY() - header) / size) * 7 + (int) (event.getX() / size) - offset + 1;
            if (day >= 1 && day <= days) {
                int year = month.get(Calendar.YEAR), m = month.get(Calendar.MONTH);
                listener.onDayClick(this, new CalendarDay(year, m, day));
                settings.onDayOfMonthSelected(year, m, day);
            }
        }
        return true;
    }
}
