/*
 * Drives an on-screen digit keypad that types into one EditText. The constructor loads the
 * keyboard layout into the screen's keyboard view and routes key presses to the listener, which
 * edits the field's text at the cursor. Show and hide only change the view's visibility and record
 * it in a static flag shared by every instance.
 */
package com.lorroren.util;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.inputmethodservice.KeyboardView.OnKeyboardActionListener;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.lorroren.R;

/**
 * 自定义数字键盘(付款密码输入)，键盘在界面的R.id.keyboard_view中显示
 */
public class KeyboardUtil {
	private KeyboardView keyboardView;
	private Keyboard keyboard;// 数字键盘
	private EditText editText;
	public static boolean keyboardisshow = false;// 键盘是否在显示

	public KeyboardUtil(Activity activity, Context context, EditText editText) {
		this.editText = editText;
		keyboard = new Keyboard(context, R.xml.number_keyboard);
		keyboardView = (KeyboardView) activity.findViewById(R.id.keyboard_view);
		keyboardView.setKeyboard(keyboard);
		keyboardView.setEnabled(true);
		keyboardView.setPreviewEnabled(false);
		// listener is a field initializer, so it is already set when the constructor body runs.
		keyboardView.setOnKeyboardActionListener(listener);
	}

	private OnKeyboardActionListener listener = new OnKeyboardActionListener() {
		@Override
		public void onKey(int primaryCode, int[] keyCodes) {
			Editable editable = editText.getText();
			int start = editText.getSelectionStart();
			if (primaryCode == Keyboard.KEYCODE_DELETE) {// 退格
				// Deletes the character before the cursor; at the start of the field nothing
				// happens.
				if (editable != null && editable.length() > 0 && start > 0) {
					editable.delete(start - 1, start);
				}
			} else {// 数字
				// Key codes are character codes, so a code of 49 types "1"; with no cursor (-1),
				// the character goes at the end.
				editable.insert(start < 0 ? editable.length() : start,
						Character.toString((char) primaryCode));
			}
		}

		@Override
		public void onPress(int primaryCode) {
		}

		@Override
		public void onRelease(int primaryCode) {
		}

		@Override
		public void onText(CharSequence text) {
		}

		@Override
		public void swipeLeft() {
		}

		@Override
		public void swipeRight() {
		}

		@Override
		public void swipeDown() {
		}

		@Override
		public void swipeUp() {
		}
	};

	public void showKeyboard() {
		keyboardView.setVisibility(View.VISIBLE);
		keyboardisshow = true;
	}

	public void hideKeyboard() {
		keyboardView.setVisibility(View.GONE);
		keyboardisshow = false;
	}
}
