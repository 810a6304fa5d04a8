/*
 * Checks CartUtil's formatting and input checks with fixed inputs, each with at least one accepted
 * and one rejected case.
 */
package com.app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CartUtilTest {

    @Test
    public void pricesShowTwoDecimalsRoundingAFinalFiveUp() {
        assertEquals("35.80", CartUtil.formatPrice(35.8f));
        // 1.125 is exact in binary floating point, so 1.13 shows a true half being rounded up, not
        // a float error.
        assertEquals("1.13", CartUtil.formatPrice(1.125f));
        assertTrue(CartUtil.isPositiveNumber("12.50"));
        // Zero, empty text and non-numeric text are all rejected as not positive.
        assertFalse(CartUtil.isPositiveNumber("0"));
        assertFalse(CartUtil.isPositiveNumber(""));
        assertFalse(CartUtil.isPositiveNumber("abc"));
    }

    @Test
    public void phonesAreElevenDigitMobileNumbers() {
        assertTrue(CartUtil.isValidPhone("13812345678"));
        // Differs from the valid number only in its second digit, so being 11 digits is not
        // enough; the next case fails on length alone.
        assertFalse(CartUtil.isValidPhone("12812345678"));
        assertFalse(CartUtil.isValidPhone("1381234567"));
        assertTrue(CartUtil.isDigitsOnly("0123"));
        assertFalse(CartUtil.isDigitsOnly("12a"));
    }

    @Test
    public void idCardsNeedEighteenCharsWithTheRightCheckCode() {
        assertTrue(CartUtil.isValidIdCard("11010519491231002X"));
        // Same first 17 characters with a different last one fails, so the final character is
        // checked against the rest.
        assertFalse(CartUtil.isValidIdCard("110105194912310021"));
        assertFalse(CartUtil.isValidIdCard("11010519491231002"));
    }
}
