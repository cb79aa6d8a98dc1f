package com.draratix.android.sdk.calendar

/**
 * Validates a day-of-year number and returns it unchanged as text.
 */
internal class DayOfYearFormatter(val formats: CalendarEventHelper) : (Short) -> String  {
    override fun invoke(shortValue: Short): String {
        // Accepts -366..-1 and 1..366; zero and anything outside that range throw.
        if (shortValue.toInt() == 0 || shortValue < -366 || shortValue > 366) {
            throw IllegalArgumentException("invalid day of the year: $shortValue")
        }
        return shortValue.toString()
    }
}
