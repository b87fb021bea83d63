/*
 * A date axis that labels ticks as hh:mm:ss durations instead of calendar dates. It does this by
 * overriding the date format with one that splits the millisecond value into hours, minutes and
 * seconds. The lower margin is zero so bars start at the axis edge. A private helper derives a
 * tick unit from the session's selected time span. The lowest visible tick is fixed at one tick
 * unit after zero.
 */
package de.seldelia.rts.web.util.charting.plot.operator;

import de.seldelia.rts.web.controller.SessionController;

import java.text.DecimalFormat;
import java.text.FieldPosition;
import java.text.NumberFormat;
import java.util.Date;

import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.axis.DateTickUnit;
import org.jfree.chart.axis.DateTickUnitType;
import org.jfree.chart.util.RelativeDateFormat;

public class OperatorStatusBarAxis extends DateAxis {

	private static final long serialVersionUID = -262446191016253209L;
	private static final int NUMBER_OF_TICKS = 8;

	public OperatorStatusBarAxis(String label) {
		super(label);

		// formats the value as a duration hh:mm:ss
		RelativeDateFormat dateFormat = new RelativeDateFormat() {
			private static final long serialVersionUID = 1L;

			@Override
			public StringBuffer format(Date date, StringBuffer toAppendTo, FieldPosition fieldPosition) {

				// Pads each field to two digits; hours above 99 print with more digits.
				NumberFormat format = new DecimalFormat("00");

				long time = date.getTime();
				
				// The raw millisecond value is read as a duration with no time zone. 3723000 ms
				// gives 1 hour, then 2 minutes from the 123000 left, then 3 seconds: "01:02:03".
				// Fractions of a second are dropped.
				long hours = time / 3600000L;
				time %= 3600000L;
				
				long minutes = time / 60000L;
				time %= 60000L;
				
				long seconds = time / 1000L;
				
				StringBuffer result = new StringBuffer();
				
				result.append(format.format(hours));
				result.append(":");
				
				result.append(format.format(minutes));
				result.append(":");
				
				result.append(format.format(seconds));

				return result;
			}
		};

		super.setDateFormatOverride(dateFormat);
		super.setLowerMargin(0D);
	}

	/**
	 * Under 4 minutes ticks in seconds, under 4 hours in minutes, otherwise in hours. It aims for
	 * about 8 ticks, rounds down to a multiple of 5, and falls back to the unrounded count if that
	 * gives 0. One hour gives 60/8 = 7, rounded to 5-minute ticks; 20 seconds gives 2, rounded to
	 * 0, so 2-second ticks.
	 */
	private void calculateTickUnit() {
		DateTickUnitType type;
		long interval;
		int multiple;

		long period = (SessionController.getSelectedEndTime() - SessionController
				.getSelectedBeginTime());
		if (period < 240000L) {
			type = DateTickUnitType.SECOND;
			interval = period / 1000L / NUMBER_OF_TICKS;
			multiple = (int) (interval - (interval % 5));
		} else if (period < 14400000L) {
			type = DateTickUnitType.MINUTE;
			interval = period / 60000L / NUMBER_OF_TICKS;
			multiple = (int) (interval - (interval % 5));
		} else {
			type = DateTickUnitType.HOUR;
			interval = period / 3600000L / NUMBER_OF_TICKS;
			multiple = (int) (interval - (interval % 5));
		}

		if (multiple == 0) {
			multiple = (int) interval;
		}

		DateTickUnit unit = new DateTickUnit(type, multiple);
		super.setTickUnit(unit);
	}

	/**
	 * Calculates the lowest visible tick value.
	 * 
	 * @param unit
	 *            the tick unit.
	 * 
	 * @return The value of the lowest visible tick.
	 */
	public Date calculateLowestVisibleTickValue(DateTickUnit unit) {
		// Returns the epoch plus one unit, whatever the axis range: a 5-minute unit gives 300000
		// ms, shown as "00:05:00".
		double size = unit.getSize();

		return new Date((long) (0.0 + size));
	}

}
