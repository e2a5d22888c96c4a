/*
 * Its constructor accepts a context and keeps no state, so creating one shows nothing.
 */
package com.lantatix.util;

import android.content.Context;

/**
 * 提示框
 *  MineAlert
 */
public class MineAlert {
	public MineAlert(Context context) {
	}
}
