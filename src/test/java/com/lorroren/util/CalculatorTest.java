/*
 * Checks Calculator.calculate on sums: results are exact in decimal, as 0.1+0.2 gives 0.3,
 * trailing zeros and a trailing point are dropped, and the output is plain digits with no
 * exponent, as 100000.
 */
package com.lorroren.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CalculatorTest {
    @Test
    public void sumsTheTermsExactlyInPlainDigits() {
        Calculator c = new Calculator();
        assertEquals("3.5", c.calculate("1+2.5"));
        assertEquals("0.3", c.calculate("0.1+0.2"));
        assertEquals("100000", c.calculate("99999.99+0.01"));
        assertEquals("20", c.calculate("10+10"));
        assertEquals("5", c.calculate("5."));
        assertEquals("0", c.calculate("0.00"));
    }
}
