/*
 * Maps a day-of-week number from 0 to 6, starting at Sunday, to its two-letter code; any other
 * value throws.
 */
package com.draratix.android.sdk.calendar

internal class DayOfWeekNameFormatter(val formats: CalendarEventHelper) : (Short) -> String  {
    override fun invoke(shortValue: Short): String {
        // For example, 3 gives "WE".
        return when (shortValue.toInt()) {
            0 -> "SU"
            1 -> "MO"
            2 -> "TU"
            3 -> "WE"
            4 -> "TH"
            5 -> "FR"
            6 -> "SA"
            else -> { throw IllegalArgumentException("invalid day of the week: $shortValue") }
        }
    }
}
