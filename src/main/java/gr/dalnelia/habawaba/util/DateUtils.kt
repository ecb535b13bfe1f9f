/*
 * Both directions parse with one pattern and format with the other, using Locale.US for both. A
 * date that doesn't match the input pattern makes parse throw ParseException.
 */
package gr.dalnelia.habawaba.util

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Converts between the server's dates ("2019-06-28") and the dates shown ("28/06/2019").
 */
object DateUtils {

    private const val SERVER_PATTERN = "yyyy-MM-dd"
    private const val SHOWN_PATTERN = "dd/MM/yyyy"

    fun formServerDate(date: String): String = convert(date, SERVER_PATTERN, SHOWN_PATTERN)

    fun toServerDate(date: String): String = convert(date, SHOWN_PATTERN, SERVER_PATTERN)

    private fun convert(date: String, from: String, to: String): String =
        SimpleDateFormat(to, Locale.US).format(SimpleDateFormat(from, Locale.US).parse(date)!!)
}
