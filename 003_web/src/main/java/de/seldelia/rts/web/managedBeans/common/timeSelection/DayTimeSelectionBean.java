/*
 * Validates a single typed day and, on update, selects that whole day as the interval.
 * checkDateAction parses dateToCheck into beginDate and sets errorMessage and buttonDisabled,
 * which the page reads; doUpdate then builds the day interval from that beginDate.
 */
package de.seldelia.rts.web.managedBeans.common.timeSelection;

import de.seldelia.rts.web.config.RtsConfig;
import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.util.time.TimeConvert;
import de.seldelia.rts.web.util.time.TimeIntervalFactory;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.faces.event.ActionEvent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * JSF backing bean class which handles the events with the time selection panel
 * with day time selection 
 * 
 */
public class DayTimeSelectionBean extends TimeSelectionBase {
	
	
	private static final long serialVersionUID = 8918476308678422916L;
	private static final Log log = LogFactory.getLog(DayTimeSelectionBean.class);
	  
	private String dateToCheck = "";
	
	/**
	 * JSF backing bean action method.<BR>
	 */
	@Override
	public void doUpdate(ActionEvent e) {
		update(TimeIntervalFactory.getWholeDay(this.beginDate));
		super.doUpdate(e);
	}
	
	@Override
	public String checkDateAction() {
	
		errorMessage = "";
		// The button stays disabled unless every check below passes.
		buttonDisabled = true;
		
		// With an empty input, beginDate keeps its previous value and only the range checks run.
		if (dateToCheck.length() != 0) {
			SimpleDateFormat sdf = new SimpleDateFormat(RtsConfig.configuration.time.formatPatterns.date.shortDate);
			// Parsing in the user's timezone makes beginDate that day's midnight there, so today
			// itself is not rejected as future.
			sdf.setTimeZone(TimeConvert.getUserTimezone());
			try {
				this.beginDate = sdf.parse(dateToCheck);
			} catch (ParseException e) {
				errorMessage = LanguageUtil.getBundleString("validation.time.enterValidDateDay");
				return null;
			}
		}

		// Compared against the current instant, so any day after today fails.
		if (beginDate.compareTo(new Date()) > 0) {
			errorMessage = LanguageUtil.getBundleString("validation.time.dayMustNotBeInFuture");
			return null;
		}
		
		if (beginDate.compareTo(RtsConfig.configuration.application.initialDate) < 0) {
			SimpleDateFormat sdf = new SimpleDateFormat(RtsConfig.configuration.time.formatPatterns.dateTime.shortMinute);
			sdf.setTimeZone(TimeConvert.getUserTimezone());
			errorMessage = String.format(LanguageUtil.getBundleString("validation.time.dayMustNotBeBefore"),
					sdf.format(RtsConfig.configuration.application.initialDate));
			return null;
		}
		
		buttonDisabled = false;

		return null;
	}

	public String getDateToCheck() {
		return dateToCheck;
	}

	public void setDateToCheck(String dateToCheck) {
		this.dateToCheck = dateToCheck;
	}
	
}
