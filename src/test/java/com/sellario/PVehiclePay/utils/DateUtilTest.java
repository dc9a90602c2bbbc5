package com.sellario.PVehiclePay.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The date rules of the pay period: the end date defaults to a month's last day, is
 * capped at Dec 31, and must not be before the start. The screens build today's date without zero
 * padding ("2024-3-5").
 */
public class DateUtilTest {

    @Test
    public void lastDayOfMonth() {
        assertEquals("2024-02-29", DateUtil.getLastDateOfMonth(2024, 2));
        assertEquals("2023-02-28", DateUtil.getLastDateOfMonth(2023, 2));
        assertEquals("2024-04-30", DateUtil.getLastDateOfMonth(2024, 4));
        assertEquals("2024-12-31", DateUtil.getLastDateOfMonth(2024, 12));
    }

    @Test
    public void dayArithmeticAndComparisons() {
        // Days from the first date to the second.
        assertEquals(26, DateUtil.compareTwoTimeByDate("2024-03-05", "2024-03-31"));
        assertEquals(-26, DateUtil.compareTwoTimeByDate("2024-03-31", "2024-3-5"));
        assertEquals(0, DateUtil.compareTwoTimeByDate("2024-03-05", "2024-3-5"));
        assertEquals(306, DateUtil.compareTwoTimeByDate("2024-02-29", "2024-12-31"));
        // Other-province default end: three days before today.
        assertEquals("2024-02-27", DateUtil.reduceDays("2024-3-1", 3));
        assertEquals("2023-12-30", DateUtil.reduceDays("2024-1-2", 3));
        // The cap moves to next year only after 12-25.
        assertFalse(DateUtil.compareTwoTime("2024-12-25", "2024-12-25"));
        assertTrue(DateUtil.compareTwoTime("2024-12-25", "2024-12-26"));
        assertFalse(DateUtil.compareTwoTime("2024-12-26", "2024-12-25"));
        assertTrue(DateUtil.equalsTime("2024-03-05", "2024-3-5"));
        assertFalse(DateUtil.equalsTime("2024-03-05", "2024-03-06"));
    }
}
