/*
 * Builds and matches an acro_status processing instruction that records a checking status as
 * space-separated key=value pairs. createStatusPI turns the status into an insertion-ordered map,
 * adding formatted Date and Time entries in place of the raw date entry. getStatusPIRegexPattern
 * gives a non-greedy pattern that matches one such instruction.
 */
package com.belrotia.client.oXygen.extraction;

import com.belrotia.javasdk.gui.checking.status.CheckingStatus;
import com.belrotia.javasdk.gui.checking.status.CheckingStatusKey;
import com.belrotia.javasdk.gui.checking.status.CheckingStatusValue;
import com.google.common.base.Joiner;
import com.google.common.collect.Maps;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public final class OxygenOffsetEditorViewHelper {

	private OxygenOffsetEditorViewHelper() {
	}

	public static String createStatusPI(CheckingStatus checkingStatus) {
		Map<String, String> checkStatusMap = Maps.newLinkedHashMap();
		CheckingStatusValue<Date> dateCheckingStatus = checkingStatus.getValue(CheckingStatusKey.Keys.DATE);
		if (dateCheckingStatus != null) {
			Date date = dateCheckingStatus.getValue();
			// Date gets a two-digit month, day and year, and Time a 24-hour clock, both in the
			// default time zone.
			SimpleDateFormat monthDayYear = new SimpleDateFormat("MM/dd/yy");
			SimpleDateFormat hourMinuteSecond = new SimpleDateFormat("HH:mm:ss");
			checkStatusMap.put("Date", monthDayYear.format(date));
			checkStatusMap.put("Time", hourMinuteSecond.format(date));
		}
		// Status entries follow Date and Time. Any status key equal to an existing key overwrites
		// its value but keeps its earlier position.
		checkStatusMap.putAll(checkingStatus.asStringMap());
		// the raw date entry is dropped in favour of the formatted Date/Time entries
		checkStatusMap.remove("date");
		// A map {a=1, b=2} yields "a=1 b=2", so the result is "<?acro_status a=1 b=2 ?>".
		final String data = Joiner.on(" ").withKeyValueSeparator("=").join(checkStatusMap);

		return String.format("<?acro_status %s ?>", data);
	}

	public static String getStatusPIRegexPattern() {
		// The non-greedy match stops at the first "?>", so two adjacent instructions match
		// separately.
		return "<\\?acro_status.*?\\?>";
	}

}
