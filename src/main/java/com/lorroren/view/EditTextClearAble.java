/*
 * Shows a clear icon in the right compound-drawable slot whenever the field holds text, and
 * empties the field when a touch ends over that icon. Every constructor runs init, which sizes the
 * icon and installs a TextWatcher whose onTextChanged keeps the icon in step with each edit.
 * onTouchEvent checks that same right-hand slot to decide whether the icon is showing.
 */
package com.lorroren.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.lorroren.R;

/**
 * An EditText with a clear icon at its right end while it holds text; touching the icon empties it.
 */
public class EditTextClearAble extends EditText {
    private Drawable clearIcon;

    public EditTextClearAble(Context context) {
        super(context);
        init();
    }

    public EditTextClearAble(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditTextClearAble(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        clearIcon = getResources().getDrawable(R.drawable.edit_clear);
        // setCompoundDrawables only draws a drawable within bounds it already has, so the
        // intrinsic size is set once here; without it the icon would never appear.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                showClearIcon(s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Text given as an XML attribute is already set by the super constructor before init runs,
        // so the icon state is set once here as well as on each later change.
        showClearIcon(length() > 0);
    }

    private void showClearIcon(boolean show) {
        Drawable[] d = getCompoundDrawables();
        // Index 2 is the right-hand drawable; the left, top and bottom drawables are passed back
        // unchanged.
        setCompoundDrawables(d[0], d[1], show ? clearIcon : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch counts as a tap on the icon only on release, only while the icon is shown, and
        // only when x lies in the right strip holding the drawable and its padding; e.g. a width
        // of 400 and a total right padding of 60 means x above 340.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight()) {
            // Emptying the text fires the watcher, which hides the icon; returning true keeps the
            // event from the EditText.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
