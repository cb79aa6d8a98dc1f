/*
 * Turns the JSON text of an ad's calendar event into a CalendarEvent, and turns the nested rule
 * object, when there is one, into a Rule. Every field keeps the raw string or short it was sent
 * as. Nothing here checks dates, frequencies or day ranges, and any JSONException raised while
 * reading ends the whole parse as Result.Failure.
 */
package com.draratix.android.sdk.api.data

import com.draratix.android.sdk.utility.Result
import com.draratix.android.sdk.utility.getStringOrNull
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * A calendar event as an ad sends it, with its recurrence [rule].
 */
internal data class CalendarEvent(
    val title: String?,
    val start: String?,
    val end: String?,
    val location: String?,
    val description: String?,
    val availability: String?,
    val rule: Rule?
) {
    data class Rule(
        val frequency: String?,
        val interval: Short,
        val daysInWeek: List<Short>,
        val daysInMonth: List<Short>,
        val daysInYear: List<Short>,
        val monthsInYear: List<Short>,
        val until: String?
    )

    companion object {
        /**
         * Absent strings are null, absent lists empty and an absent interval 0. Text that is not a
         * JSON object gives [Result.Failure].
         */
        fun parse(json: String): Result<CalendarEvent> = try {
            val event = JSONObject(json)
            // optJSONObject gives null when "rule" is missing or is not an object, so such an
            // event parses with a null rule instead of failing.
            val rule = event.optJSONObject("rule")?.let {
                Rule(
                    getStringOrNull("frequency", it),
                    it.optInt("interval").toShort(),
                    it.optJSONArray("daysInWeek").toShorts(),
                    it.optJSONArray("daysInMonth").toShorts(),
                    it.optJSONArray("daysInYear").toShorts(),
                    it.optJSONArray("monthsInYear").toShorts(),
                    getStringOrNull("until", it)
                )
            }
            Result.Success(
                CalendarEvent(
                    getStringOrNull("title", event),
                    getStringOrNull("start", event),
                    getStringOrNull("end", event),
                    getStringOrNull("location", event),
                    getStringOrNull("description", event),
                    getStringOrNull("availability", event),
                    rule
                )
            )
        } catch (e: JSONException) {
            Result.Failure
        }

        /**
         * getInt throws JSONException for an element that is not a number, which fails the whole
         * parse; a missing array yields an empty list, and [2] yields listOf(2).
         */
        private fun JSONArray?.toShorts(): List<Short> =
            if (this == null) emptyList() else List(length()) { getInt(it).toShort() }
    }
}
