package com.jalrera.travelizeclassicnew.customwidgits;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.ArrayRes;

/**
 * A label, a Spinner and an error line stacked vertically. The label text comes from android:text
 * in the layout. With the default error enabled, the error line shows while the first (prompt) item
 * is selected.
 */
public class LabelledSpinner extends LinearLayout {

    public interface OnItemChosenListener {
        void onItemChosen(View labelledSpinner, AdapterView<?> adapterView, View itemView, int position, long id);

        void onNothingChosen(View labelledSpinner, AdapterView<?> adapterView);
    }

    private TextView labelView;
    private Spinner spinner;
    private TextView errorView;
    private boolean defaultErrorEnabled = false;
    private OnItemChosenListener onItemChosenListener;

    public LabelledSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        CharSequence label = a.getText(0);
        a.recycle();

        labelView = new TextView(context);
        labelView.setText(label);
        labelView.setVisibility(label == null || label.length() == 0 ? GONE : VISIBLE);
        addView(labelView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        spinner = new Spinner(context);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View itemView, int position, long id) {
                updateError();
                if (onItemChosenListener != null) {
                    onItemChosenListener.onItemChosen(LabelledSpinner.this, adapterView, itemView, position, id);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                updateError();
                if (onItemChosenListener != null) {
                    onItemChosenListener.onNothingChosen(LabelledSpinner.this, adapterView);
                }
            }
        });
        addView(spinner, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        errorView = new TextView(context);
        errorView.setTextColor(Color.RED);
        errorView.setVisibility(GONE);
        addView(errorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public Spinner getSpinner() {
        return spinner;
    }

    public void setItemsArray(String[] items) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        updateError();
    }

    public void setItemsArray(@ArrayRes int arrayResId) {
        setItemsArray(getResources().getStringArray(arrayResId));
    }

    public void setDefaultErrorEnabled(boolean enabled) {
        defaultErrorEnabled = enabled;
        updateError();
    }

    public void setDefaultErrorText(String text) {
        errorView.setText(text);
    }

    public void setOnItemChosenListener(OnItemChosenListener listener) {
        onItemChosenListener = listener;
    }

    private void updateError() {
        errorView.setVisibility(defaultErrorEnabled && spinner.getSelectedItemPosition() == 0 ? VISIBLE : GONE);
    }
}
