package com.jalrera.travelizeclassicnew.customwidgits;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A button confirmed by a swipe to the right: a touch that is released further right than
 * actionConfirmDistanceFraction of the width from where it went down. A click (e.g. from
 * accessibility services) confirms as well.
 */
public class SwipeButton extends AppCompatButton {
    private SwipeButtonCustomItems swipeButtonCustomItems;
    private float downX;

    public SwipeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeButtonCustomItems(SwipeButtonCustomItems swipeButtonCustomItems) {
        this.swipeButtonCustomItems = swipeButtonCustomItems;
        setText(swipeButtonCustomItems.getButtonPressText());
        setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{
                swipeButtonCustomItems.getGradientColor1(),
                swipeButtonCustomItems.getGradientColor2(),
                swipeButtonCustomItems.getGradientColor3()}));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
                if (swipeButtonCustomItems != null
                        && event.getX() - downX > swipeButtonCustomItems.getActionConfirmDistanceFraction() * getWidth()) {
                    confirm();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        super.performClick();
        if (swipeButtonCustomItems != null) {
            confirm();
        }
        return true;
    }

    private void confirm() {
        setText(swipeButtonCustomItems.getActionConfirmText());
        setBackgroundColor(swipeButtonCustomItems.getPostConfirmationColor());
        swipeButtonCustomItems.onSwipeConfirm();
    }
}
