package com.rd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the page indicator library, which is not served: one dot per page of the ViewPager
 * it is given, the selected one filled amber (the app's accent) and the others grey, following page
 * changes.
 */
public class PageIndicatorView extends View {
    private ViewPager viewPager;
    private int radiusPx;
    private int selection;
    private boolean autoVisibility;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setRadius(3);
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setSelection(position);
            }
        });
        updateVisibility();
    }

    /** The dots' radius in dp. */
    public void setRadius(int radiusDp) {
        radiusPx = Math.round(radiusDp * getResources().getDisplayMetrics().density);
        requestLayout();
    }

    /** When on, the indicator hides while there is at most one page. */
    public void setAutoVisibility(boolean autoVisibility) {
        this.autoVisibility = autoVisibility;
        updateVisibility();
    }

    public void setSelection(int position) {
        selection = position;
        invalidate();
    }

    public int getSelection() {
        return selection;
    }

    public int getCount() {
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    private void updateVisibility() {
        setVisibility(autoVisibility && getCount() <= 1 ? GONE : VISIBLE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getCount() * radiusPx * 4;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(radiusPx * 4, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getCount();
        float start = (getWidth() - count * radiusPx * 4) / 2f + radiusPx * 2;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == selection ? 0xFFFFB300 : Color.GRAY);
            canvas.drawCircle(start + i * radiusPx * 4, getHeight() / 2f, radiusPx, paint);
        }
    }
}
