package com.lorroren.util;

import java.math.BigDecimal;

/**
 * 计算器：求加法算式各项之和
 */
public class Calculator {

	/**
	 * @param expression 如"1+2.5"
	 * @return 和，如"3.5"(精确计算，去掉末尾的0)
	 */
	public String calculate(String expression) {
		BigDecimal sum = BigDecimal.ZERO;
		// split drops a trailing empty term and the check skips inner ones, so "1++2+" gives "3".
		for (String term : expression.split("\\+")) {
			if (term.length() > 0) {
				sum = sum.add(new BigDecimal(term));
			}
		}
		// toPlainString turns the stripped 1E+1 of "5.5+4.5" back into "10".
		return sum.stripTrailingZeros().toPlainString();
	}
}
