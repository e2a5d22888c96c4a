/*
 * Opens Collection as a manager's payment of type 1 before each test and drives it only through
 * clicks on its keypad buttons. After the keys it reads the amount and expression views. The
 * activity keeps its amount between presses, so key strings begin with C wherever the amount must
 * start from zero again.
 */
package com.lorroren.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lorroren.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Collection's keypad: what each key does to the amount, and the messages of its rules. */
@RunWith(RobolectricTestRunner.class)
public class CollectionTest {
    private Collection collection;

    @Before
    public void open() {
        Intent intent = new Intent().putExtra("type", 1).putExtra("worktype", "manager");
        collection = Robolectric.buildActivity(Collection.class, intent).setup().get();
    }

    /** Presses keys: digits, '.', '+', '=', '<' delete, 'C' clear, 'P' pay. */
    private String press(String keys) {
        for (char k : keys.toCharArray()) {
            // Digit keys are found by resource name, btn0 to btn9, and the other listed characters
            // map to their own buttons.
            int id = k == '.' ? R.id.btndot : k == '+' ? R.id.btnplus : k == '=' ? R.id.btnequal
                    : k == '<' ? R.id.btndel : k == 'C' ? R.id.btnC : k == 'P' ? R.id.btnpay
                    : collection.getResources().getIdentifier("btn" + k, "id", collection.getPackageName());
            collection.findViewById(id).performClick();
        }
        // An empty key string presses nothing and only reads the amount.
        return text(R.id.tvamount);
    }

    private String text(int id) {
        return ((TextView) collection.findViewById(id)).getText().toString();
    }

    @Test
    public void keysBuildASumAndEqualsShowsItsTotal() {
        // The leading 0 is replaced by the first digit, and pay stays hidden until equals has
        // given a total.
        assertEquals("1.5+2.25", press("01.5+2.25"));
        assertEquals(View.GONE, collection.findViewById(R.id.btnpay).getVisibility());
        assertEquals("3.75", press("="));
        assertEquals("1.5+2.25=", text(R.id.expressionText));
        assertEquals(View.VISIBLE, collection.findViewById(R.id.btnpay).getVisibility());
        assertEquals("3.75", press("9."));       // after '=' digits and dot wait for '+'
        // After a total, plus starts a new term from it.
        assertEquals("3.75+1", press("+1"));
        assertEquals("3.75+", press("<"));
        // Clear resets the amount to 0 and empties the expression line.
        assertEquals("0", press("C"));
        assertEquals("", text(R.id.expressionText));
        // Deleting the only digit leaves 0 rather than an empty amount.
        assertEquals("0", press("7<"));
    }

    @Test
    public void digitsOfATermAreLimited() {
        assertEquals("12345678", press("123456789"));       // integer: at most 8 digits
        assertEquals("12345678", press("."));                // a dot only after at most 5
        assertEquals("12345.67", press("C12345.678."));       // two decimals, one dot
        // 123456 already has six integer digits, so the dot is refused.
        assertEquals("123456", press("C123456."));
        assertEquals("1+12345678", press("C1+123456789")); // the last term of a sum alike
        assertEquals("1+123456", press("C1+123456."));
        assertEquals("1+2.55", press("C1+2.555."));
    }

    @Test
    public void plusAndEqualsRules() {
        press("3.");
        press("+");
        // A plus after a term that ends in a dot is refused, and the amount stays as it was.
        assertEquals("金额输入有误！", ShadowToast.getTextOfLatestToast());
        assertEquals("3.", press(""));
        // A second plus in a row is ignored.
        assertEquals("1+", press("C1++"));
        press("=");
        assertEquals("计算方法有误！", ShadowToast.getTextOfLatestToast());
        // Ten terms is the limit: the eleventh plus is refused with a toast, and equals still
        // totals the ten terms to 10.
        assertEquals("1+1+1+1+1+1+1+1+1+1", press("C1+1+1+1+1+1+1+1+1+1+"));
        assertEquals("最多可加10项", ShadowToast.getTextOfLatestToast());
        assertEquals("10", press("="));
    }

    @Test
    public void payRefusesAZeroAmount() {
        // Each string starts with C, so each one is a fresh zero written as 0, 0., 0.0 and 0.00.
        for (String zero : new String[] {"C", "C0.", "C0.0", "C0.00"}) {
            press(zero + "P");
            assertEquals("请输入正确的收款金额！", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(collection).getNextStartedActivity());
        }
    }
}
