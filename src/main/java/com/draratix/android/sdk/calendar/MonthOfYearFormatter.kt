/*
 * Turns a month number into its decimal text, and rejects zero and values above 12.
 */
package com.draratix.android.sdk.calendar

internal class MonthOfYearFormatter(val formats: CalendarEventHelper) : (Short) -> String  {
    override fun invoke(shortValue: Short): String {
        if (shortValue.toInt() == 0 || shortValue > 12) {
            throw IllegalArgumentException("invalid month of the year: $shortValue")
        }
        // For example, 5 gives "5".
        return shortValue.toString()
    }
}
