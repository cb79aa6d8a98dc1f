/*
 * Checks how CalendarEventHelper turns an event's JSON into calendar insert extras: the intent it
 * starts, the RRULE text for each frequency, the date formats it accepts and the inputs it
 * rejects. It also checks CalendarEvent.parse on its own. Started activities are read back through
 * Robolectric's shadow of the application.
 */
package com.draratix.android.sdk.calendar

import android.content.Intent
import android.provider.CalendarContract.EXTRA_EVENT_BEGIN_TIME
import android.provider.CalendarContract.EXTRA_EVENT_END_TIME
import android.provider.CalendarContract.Events
import com.draratix.android.sdk.api.data.CalendarEvent
import com.draratix.android.sdk.utility.Result
import java.time.Instant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CalendarEventHelperTest {
    private val context = RuntimeEnvironment.getApplication()
    private val helper = CalendarEventHelper()

    private fun millis(instant: String) = Instant.parse(instant).toEpochMilli()

    /**
     * Wraps a rule in an event with a fixed title and start, so only the rule varies, and returns
     * the RRULE value that parseCalendarEvent maps.
     */
    private fun rrule(rule: String) =
        helper.parseCalendarEvent("""{"title": "t", "start": "2027-01-01T10:00:00Z", "rule": $rule}""")[Events.RRULE]

    @Test
    fun addCalendarEventStartsTheInsertScreenWithTheEventsExtras() {
        val added = helper.addCalendarEvent(
            context,
            """{"title": "Launch", "start": "2027-01-04T10:00:00Z", "end": "2027-01-04T11:30:00Z",
                "location": "Hall 2", "description": "Doors at 9", "availability": "transparent",
                "rule": {"frequency": "weekly", "interval": 2, "daysInWeek": [1, 3], "until": "2027-03-01T00:00:00Z"}}"""
        )

        assertTrue(added)
        val intent = shadowOf(context).nextStartedActivity
        assertEquals(Intent.ACTION_INSERT, intent.action)
        assertEquals("vnd.android.cursor.item/event", intent.type)
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.flags)
        val extras = intent.extras!!
        assertEquals(
            setOf(Events.TITLE, EXTRA_EVENT_BEGIN_TIME, EXTRA_EVENT_END_TIME, Events.EVENT_LOCATION, Events.DESCRIPTION, Events.AVAILABILITY, Events.RRULE),
            extras.keySet()
        )
        assertEquals("Launch", extras.getString(Events.TITLE))
        assertEquals(millis("2027-01-04T10:00:00Z"), extras.getLong(EXTRA_EVENT_BEGIN_TIME))
        assertEquals(millis("2027-01-04T11:30:00Z"), extras.getLong(EXTRA_EVENT_END_TIME))
        assertEquals("Hall 2", extras.getString(Events.EVENT_LOCATION))
        assertEquals("Doors at 9", extras.getString(Events.DESCRIPTION))
        // Availability "transparent" maps to AVAILABILITY_FREE; further down, "opaque" maps to
        // AVAILABILITY_BUSY.
        assertEquals(Events.AVAILABILITY_FREE, extras.getInt(Events.AVAILABILITY))
        // Weekly becomes FREQ=WEEKLY and interval 2 stays. Days 1 and 3 become MO,WE, so day 1 is
        // Monday, and until is written in compact UTC form. Every part ends with a semicolon.
        assertEquals("FREQ=WEEKLY;INTERVAL=2;BYDAY=MO,WE;UNTIL=20270301T000000Z;", extras.getString(Events.RRULE))
    }

    @Test
    fun rrulesForEachFrequency() {
        assertEquals("FREQ=DAILY;INTERVAL=3;", rrule("""{"frequency": "daily", "interval": 3}"""))
        // An interval of 0, like an absent one, leaves INTERVAL out.
        assertEquals("FREQ=DAILY;", rrule("""{"frequency": "daily", "interval": 0}"""))
        assertEquals("FREQ=WEEKLY;BYDAY=SU;", rrule("""{"frequency": "weekly", "daysInWeek": [7]}"""))
        // An until with no seconds or zone is read as UTC and written with seconds set to 00;
        // negative month days such as -1 pass through.
        assertEquals(
            "FREQ=MONTHLY;INTERVAL=2;BYMONTHDAY=1,-1;UNTIL=20271231T235900Z;",
            rrule("""{"frequency": "monthly", "interval": 2, "daysInMonth": [1, -1], "until": "2027-12-31T23:59"}""")
        )
        // Months are counted from 0, so 0 and 11 become 1 and 12, while year days keep their sign.
        assertEquals(
            "FREQ=YEARLY;BYYEARDAY=1,-366;BYMONTH=1,12;",
            rrule("""{"frequency": "yearly", "daysInYear": [1, -366], "monthsInYear": [0, 11]}""")
        )
    }

    @Test
    fun datesWithOrWithoutZoneParseAsTheSameInstant() {
        // Each spelling must give the same epoch millis: a +02:00 offset two hours ahead,
        // fractional seconds, compact form and no zone at all; a time with no zone counts as UTC.
        for (start in listOf("2027-01-04T10:00:00Z", "2027-01-04T12:00:00+02:00", "2027-01-04T10:00:00.000Z", "20270104T100000Z", "2027-01-04T10:00")) {
            assertEquals(start, millis("2027-01-04T10:00:00Z"), helper.parseCalendarEvent("""{"title": "t", "start": "$start"}""")[EXTRA_EVENT_BEGIN_TIME])
        }
        assertEquals(Events.AVAILABILITY_BUSY, helper.parseCalendarEvent("""{"title": "t", "start": "20270104T1000", "availability": "opaque"}""")[Events.AVAILABILITY])
    }

    @Test
    fun invalidEventsStartNothing() {
        // In order: not JSON, no title, no start, an unreadable start, an unreadable end, an
        // unknown frequency, weekday 8, weekly with no days, month day 32, month 12 past the
        // zero-based range, and an unreadable until.
        val bad = listOf(
            "not json",
            """{"start": "2027-01-04T10:00:00Z"}""",
            """{"title": "t"}""",
            """{"title": "t", "start": "tomorrow"}""",
            """{"title": "t", "start": "2027-01-04T10:00:00Z", "end": "later"}""",
            """{"title": "t", "start": "2027-01-04T10:00:00Z", "rule": {"frequency": "hourly"}}""",
            """{"title": "t", "start": "2027-01-04T10:00:00Z", "rule": {"frequency": "weekly", "daysInWeek": [8]}}""",
            """{"title": "t", "start": "2027-01-04T10:00:00Z", "rule": {"frequency": "weekly"}}""",
            """{"title": "t", "start": "2027-01-04T10:00:00Z", "rule": {"frequency": "monthly", "daysInMonth": [32]}}""",
            """{"title": "t", "start": "2027-01-04T10:00:00Z", "rule": {"frequency": "yearly", "monthsInYear": [12]}}""",
            """{"title": "t", "start": "2027-01-04T10:00:00Z", "rule": {"frequency": "daily", "until": "soon"}}"""
        )
        for (event in bad) {
            assertFalse(event, helper.addCalendarEvent(context, event))
        }
        // None of the failures may have started an activity.
        assertNull(shadowOf(context).nextStartedActivity)
    }

    @Test
    fun parseReadsTheFieldsOrFails() {
        // parse itself validates nothing: a rule with no frequency still parses, and a missing
        // start stays null.
        val event = (CalendarEvent.parse("""{"title": "t", "rule": {"daysInWeek": [2]}}""") as Result.Success).data
        assertEquals("t", event.title)
        assertNull(event.start)
        assertEquals(CalendarEvent.Rule(null, 0, listOf(2.toShort()), emptyList(), emptyList(), emptyList(), null), event.rule)
        assertEquals(Result.Failure, CalendarEvent.parse("[1, 2]"))
    }
}
