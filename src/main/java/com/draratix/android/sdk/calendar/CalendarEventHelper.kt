/*
 * Turns a serialized calendar event into an Android insert-event intent and starts it.
 * parseCalendarEvent decodes the text with CalendarEvent.parse, checks the fields and fills a map
 * from CalendarContract keys to typed values, composing an RRULE string when the event repeats;
 * addCalendarEvent then copies that map into intent extras by value type. Times are read by
 * parseDate, which tries a fixed list of date-time patterns in UTC. Field problems are thrown as
 * IllegalArgumentException, and addCalendarEvent logs whatever it catches and returns false.
 */
package com.draratix.android.sdk.calendar

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.provider.CalendarContract
import com.draratix.android.sdk.api.data.CalendarEvent
import com.draratix.android.sdk.utility.DraraTixLog
import com.draratix.android.sdk.utility.Result
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class CalendarEventHelper {

    /**
     * Returns true once the insert intent has been started, and false when parsing, validation or
     * the activity launch throws.
     */
    fun addCalendarEvent(context: Context, calEventString: String): Boolean = try {
        val calEventObject = parseCalendarEvent(calEventString)
        // The event item type lets ACTION_INSERT resolve to an app that inserts calendar events.
        var addEventIntent: Intent = Intent(Intent.ACTION_INSERT)
            .setType("vnd.android.cursor.item/event")
        // Each value goes in under its CalendarContract key with its own type: begin and end times
        // as long, availability as int, and everything else cast to String.
        for (key in calEventObject.keys) {
            when (val value = calEventObject[key]) {
                is Long -> {
                    addEventIntent = addEventIntent.putExtra(key, value)
                }
                is Int -> {
                    addEventIntent = addEventIntent.putExtra(key, value)
                }
                else -> { // String
                    addEventIntent = addEventIntent.putExtra(key, value as String)
                }
            }
        }
        // Needed because context may not be an Activity, and starting an activity from another
        // kind of context requires a new task.
        addEventIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(addEventIntent)
        true
    } catch (ex: ActivityNotFoundException) {
        // Thrown by startActivity when no app handles the intent.
        DraraTixLog.d("Calendar app not installed.")
        false
    } catch (ex: IllegalArgumentException) {
        // Raised by parseCalendarEvent for missing, empty or malformed fields.
        DraraTixLog.d("Invalid params for calendar event.")
        false
    } catch (ex: Exception) {
        // Catches the rest, including a NullPointerException from an unparseable until value.
        DraraTixLog.d("Error creating calendar event.")
        false
    }

    /**
     * Builds the extras map; throws IllegalArgumentException when decoding fails or a required
     * field is absent, empty or malformed.
     */
    fun parseCalendarEvent(calEventString: String): HashMap<String, Any> {
        val calEventResult = CalendarEvent.parse(calEventString)
        if (calEventResult is Result.Failure) {
            val errorMessage = "Unable to parse calendar event"
            DraraTixLog.e(errorMessage)
            throw IllegalArgumentException(errorMessage)
        }

        val calEvent = (calEventResult as Result.Success).data
        val map = HashMap<String, Any>()
        val eventTitle = calEvent.title
        val eventBeginTimeStr = calEvent.start
        // Only title and start are required; end, location, description, availability and rule are
        // added only when present.
        if (eventTitle == null || eventBeginTimeStr == null) {
            throw IllegalArgumentException("missing description or start fields")
        }
        map[CalendarContract.Events.TITLE] = eventTitle
        // A present but empty start is rejected before any pattern is tried.
        if (eventBeginTimeStr.isEmpty()) {
            throw IllegalArgumentException("calendar start is null")
        }
        val eventStartTime = eventBeginTimeStr.parseDate() ?: throw IllegalArgumentException("calendar start time is malformed")
        // Date.time is epoch milliseconds as a Long, so the loop sends it as a long extra.
        map[CalendarContract.EXTRA_EVENT_BEGIN_TIME] = eventStartTime.time
        val eventEndTimeStr = calEvent.end
        // End is optional: null or empty skips it, but text that fits no pattern throws.
        if (!eventEndTimeStr.isNullOrEmpty()) {
            val eventEndTime = eventEndTimeStr.parseDate() ?: throw IllegalArgumentException("calendar end time is malformed")
            map[CalendarContract.EXTRA_EVENT_END_TIME] = eventEndTime.time
        }
        val eventLocation = calEvent.location
        if (eventLocation != null) {
            map[CalendarContract.Events.EVENT_LOCATION] = eventLocation
        }
        val eventDescription = calEvent.description
        if (eventDescription != null) {
            map[CalendarContract.Events.DESCRIPTION] = eventDescription
        }
        val availability = calEvent.availability
        if (availability != null) {
            // Only "transparent" maps to free; any other value, such as "opaque", marks the event
            // busy. The constant is an Int, so it travels as an int extra.
            map[CalendarContract.Events.AVAILABILITY] =
                    if (availability == "transparent") CalendarContract.Events.AVAILABILITY_FREE
                    else CalendarContract.Events.AVAILABILITY_BUSY
        }
        // Composes RRULE text as KEY=VALUE pairs, each ending in ';', in the order FREQ, INTERVAL,
        // the by-parts, then UNTIL.
        val rule = calEvent.rule
        if (rule != null) {
            val rruleBuilder = StringBuilder()
            val freq = rule.frequency
            var interval = rule.interval
            // Zero or negative intervals become the -1 marker, which every branch reads as omit
            // INTERVAL: interval 0 daily gives "FREQ=DAILY;", while interval 2 gives
            // "FREQ=DAILY;INTERVAL=2;".
            if (interval.toInt() <= 0) {
                interval = -1
            }
            // With a null frequency nothing is appended and UNTIL is skipped too, so RRULE is
            // stored as an empty string.
            if (freq != null) {
                when (freq) {
                    "daily" -> {
                        rruleBuilder.append("FREQ=").append("DAILY").append(';')
                        if (interval != (-1).toShort()) {
                            rruleBuilder.append("INTERVAL=").append(interval).append(';')
                        }
                    }
                    "weekly" -> {
                        rruleBuilder.append("FREQ=").append("WEEKLY").append(';')
                        if (interval != (-1).toShort()) {
                            rruleBuilder.append("INTERVAL=").append(interval).append(';')
                        }
                        // Weekly rules need at least one day; days use 1 = Monday through 7 =
                        // Sunday, so [1, 3, 5] adds "BYDAY=MO,WE,FR;" and any other number throws.
                        val daysInWeek = rule.daysInWeek

                        if (daysInWeek.isEmpty()) {
                            throw IllegalArgumentException("invalid daysInWeek")
                        }

                        if (daysInWeek.isEmpty()) {
                            throw IllegalArgumentException("must have at least 1 day of the week")
                        }

                        rruleBuilder
                            .append("BYDAY=")
                            .append(daysInWeek.joinToString(separator = ",") { day ->
                                when (day) {
                                    1.toShort() -> "MO"
                                    2.toShort() -> "TU"
                                    3.toShort() -> "WE"
                                    4.toShort() -> "TH"
                                    5.toShort() -> "FR"
                                    6.toShort() -> "SA"
                                    7.toShort() -> "SU"
                                    else -> throw IllegalArgumentException("invalid daysInWeek")
                                }
                            })
                            .append(';')
                    }
                    "monthly" -> {
                        rruleBuilder.append("FREQ=").append("MONTHLY").append(';')
                        if (interval != (-1).toShort()) {
                            rruleBuilder.append("INTERVAL=").append(interval).append(';')
                        }
                        // Monthly rules need at least one day of the month; an empty list throws.
                        val daysInMonth = rule.daysInMonth

                        if (daysInMonth.isEmpty()) {
                            throw IllegalArgumentException("invalid daysInMonth")
                        }

                        if (daysInMonth.isEmpty()) {
                            throw IllegalArgumentException("must have at least 1 day of the month")
                        }

                        // Accepted days are 1..31 and -31..-1, where negatives count back from the
                        // month end. For example, [1, -1] gives "BYMONTHDAY=1,-1;".
                        rruleBuilder
                            .append("BYMONTHDAY=")
                            .append(daysInMonth.joinToString(separator = ",") { day ->
                                if (day == 0.toShort() || day < -31 || day > 31) {
                                    // One out-of-range entry aborts the whole event, not just the
                                    // rule.
                                    throw IllegalArgumentException("invalid day of the month: $day")
                                }
                                day.toString()
                            })
                            .append(';')
                    }
                    "yearly" -> {
                        // A yearly rule may carry neither BYYEARDAY nor BYMONTH, in which case
                        // only FREQ and INTERVAL are written.
                        rruleBuilder.append("FREQ=").append("YEARLY").append(';')
                        if (interval != (-1).toShort()) {
                            rruleBuilder.append("INTERVAL=").append(interval).append(';')
                        }
                        val daysInYear = rule.daysInYear

                        if (daysInYear.isNotEmpty()) {
                            if (daysInYear.isEmpty()) {
                                throw IllegalArgumentException("must have at least 1 day of the year")
                            }

                            // Accepted days are 1..366 and -366..-1, as DayOfYearFormatter checks.
                            rruleBuilder
                                .append("BYYEARDAY=")
                                .append(daysInYear.joinToString(separator = ",", transform = DayOfYearFormatter(this)))
                                .append(';')
                        }
                        // Months arrive zero-based and are written one-based: [0, 11] becomes
                        // "BYMONTH=1,12;", and values outside 0..11 throw.
                        val monthsInYear = rule.monthsInYear

                        if (monthsInYear.isNotEmpty()) {
                            if (monthsInYear.isEmpty()) {
                                throw IllegalArgumentException("must have at least 1 month of the year")
                            }

                            rruleBuilder
                                .append("BYMONTH=")
                                .append(monthsInYear.joinToString(separator = ",") { month ->
                                    when (month) {
                                        0.toShort() -> "1" // Jan
                                        1.toShort() -> "2" // Feb
                                        2.toShort() -> "3" // Mar
                                        3.toShort() -> "4" // Apr
                                        4.toShort() -> "5" // May
                                        5.toShort() -> "6" // Jun
                                        6.toShort() -> "7" // Jul
                                        7.toShort() -> "8" // Aug
                                        8.toShort() -> "9" // Sep
                                        9.toShort() -> "10" // Oct
                                        10.toShort() -> "11" // Nov
                                        11.toShort() -> "12" // Dec
                                        else -> throw IllegalArgumentException("invalid monthsInYear")
                                    }
                                })
                                .append(';')
                        }
                    }
                    else -> {
                        // Frequency is matched case-sensitively, so "Daily" ends up here.
                        throw IllegalArgumentException("unsupported frequency: $freq")
                    }
                }
                // UNTIL is appended last, after every frequency-specific part.
                val repeatExpiration = rule.until
                if (repeatExpiration != null) {
                    // Uses the same pattern list as start and end; unlike them, a miss ends in
                    // NullPointerException rather than IllegalArgumentException.
                    val repeatExpirationTime =
                        repeatExpiration.parseDate()!!
                    // Rewrites the instant in UTC as compact basic format with a literal Z, the
                    // form RRULE uses for UNTIL; Locale.US keeps the digits ASCII.
                    val df =
                        SimpleDateFormat(
                            "yyyyMMdd'T'HHmmss'Z'",
                            Locale.US
                        )
                    try {
                        df.timeZone = TimeZone.getTimeZone("UTC")
                        val formattedDate = df.format(repeatExpirationTime)
                        rruleBuilder.append("UNTIL=").append(formattedDate).append(';')
                    } catch (e: Exception) {
                        DraraTixLog.e(e.message)
                        throw IllegalArgumentException("calendar recurrence expiration time is malformed")
                    }
                }
            }
            // Stored as a string extra under RRULE; weekly every 2 weeks on Monday reads
            // "FREQ=WEEKLY;INTERVAL=2;BYDAY=MO;".
            val rrule = rruleBuilder.toString()
            map[CalendarContract.Events.RRULE] = rrule
        }
        return map
    }

    companion object {
        /**
         * Tried in order, and the first pattern that parses wins. Each group of nine puts zoned
         * variants (X, then Z) before zone-less ones; the four groups cover dashed or compact
         * dates with colon or compact times.
         */
        private val DATE_FORMATS = listOf(
            "yyyy-MM-dd'T'HH:mm:ss.SSSX",
            "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
            "yyyy-MM-dd'T'HH:mm:ssX",
            "yyyy-MM-dd'T'HH:mm:ssZ",
            "yyyy-MM-dd'T'HH:mmX",
            "yyyy-MM-dd'T'HH:mmZ",
            "yyyy-MM-dd'T'HH:mm:ss.SSS",
            "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd'T'HH:mm",

            "yyyyMMdd'T'HH:mm:ss.SSSX",
            "yyyyMMdd'T'HH:mm:ss.SSSZ",
            "yyyyMMdd'T'HH:mm:ssX",
            "yyyyMMdd'T'HH:mm:ssZ",
            "yyyyMMdd'T'HH:mmX",
            "yyyyMMdd'T'HH:mmZ",
            "yyyyMMdd'T'HH:mm:ss.SSS",
            "yyyyMMdd'T'HH:mm:ss",
            "yyyyMMdd'T'HH:mm",

            "yyyy-MM-dd'T'HHmmss.SSSX",
            "yyyy-MM-dd'T'HHmmss.SSSZ",
            "yyyy-MM-dd'T'HHmmssX",
            "yyyy-MM-dd'T'HHmmssZ",
            "yyyy-MM-dd'T'HHmmX",
            "yyyy-MM-dd'T'HHmmZ",
            "yyyy-MM-dd'T'HHmmss.SSS",
            "yyyy-MM-dd'T'HHmmss",
            "yyyy-MM-dd'T'HHmm",

            "yyyyMMdd'T'HHmmss.SSSX",
            "yyyyMMdd'T'HHmmss.SSSZ",
            "yyyyMMdd'T'HHmmssX",
            "yyyyMMdd'T'HHmmssZ",
            "yyyyMMdd'T'HHmmX",
            "yyyyMMdd'T'HHmmZ",
            "yyyyMMdd'T'HHmmss.SSS",
            "yyyyMMdd'T'HHmmss",
            "yyyyMMdd'T'HHmm"
        )

        /**
         * Returns the first successful parse, or null when every pattern fails. Zone-less input is
         * read as UTC because each formatter's time zone is set to UTC.
         */
        private fun String.parseDate(): Date? {
            var parsed: Date? = null
            var format: String? = null
            for (pattern in DATE_FORMATS) {
                // A pattern that the constructor or parser rejects with IllegalArgumentException
                // or ParseException just moves the loop to the next one.
                try {
                    val df = SimpleDateFormat(pattern, Locale.US)
                    df.timeZone = TimeZone.getTimeZone("UTC")
                    // parse(String) reads from the start and may leave trailing text, so order
                    // matters: for a dashed date ending "T10:30:00Z", both .SSS patterns fail at
                    // the missing dot and "yyyy-MM-dd'T'HH:mm:ssX" is the first to match.
                    parsed = df.parse(this)
                    if (parsed != null) {
                        format = pattern
                        break
                    }
                } catch (e: IllegalArgumentException) {
                    // ignore
                } catch (e: ParseException) {
                    // ignore
                }
            }
            // Logs at debug level which pattern matched, or that none did.
            if (parsed == null) {
                DraraTixLog.d("No parser for $this")
            } else {
                DraraTixLog.d("$this parsed with $format")
            }
            return parsed
        }
    }
}
