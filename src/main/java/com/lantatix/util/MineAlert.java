package com.lantatix.util;

import android.content.Context;

/**
 * 提示框
 *  MineAlert
 */
public class MineAlert {
	Context context;

	public MineAlert(Context context) {
		this.context = context;
	}
}
