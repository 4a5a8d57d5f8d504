package com.quavirex.util.picker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import model.CategoryResponse;

/**
 * A vertical wheel of category names with the chosen one in the middle. Dragging moves the wheel;
 * on release it settles on the nearest item and reports it.
 */
public class PickerScrollView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float itemHeight;
    private final float textSize;
    private List<CategoryResponse.CategoryItem> data = new ArrayList<>();
    private int selected;
    /** How far the wheel is dragged from the selected item, in pixels; down is positive. */
    private float offset;
    private float lastY;
    private OnSelectListener onSelectListener;

    public PickerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, getResources().getDisplayMetrics());
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List data) {
        this.data = data;
        invalidate();
    }

    public void setSelected(int position) {
        selected = position;
        offset = 0;
        invalidate();
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                // Keep the wheel within the list: the first item can't go below the middle, nor
                // the last above it.
                offset = Math.max(-(data.size() - 1 - selected) * itemHeight, Math.min(selected * itemHeight, offset));
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setSelected(selected - Math.round(offset / itemHeight));
                if (onSelectListener != null && !data.isEmpty()) {
                    onSelectListener.onSelect(data.get(selected));
                }
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centreY = getHeight() / 2f;
        for (int i = 0; i < data.size(); i++) {
            float y = centreY + (i - selected) * itemHeight + offset;
            // The item nearest the middle is drawn larger and darker.
            boolean chosen = Math.abs(y - centreY) < itemHeight / 2;
            paint.setTextSize(chosen ? textSize : textSize * 0.8f);
            paint.setColor(chosen ? Color.parseColor("#333333") : Color.parseColor("#999999"));
            canvas.drawText(data.get(i).getCategoryName(), getWidth() / 2f, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    public interface OnSelectListener {
        void onSelect(CategoryResponse.CategoryItem item);
    }
}
