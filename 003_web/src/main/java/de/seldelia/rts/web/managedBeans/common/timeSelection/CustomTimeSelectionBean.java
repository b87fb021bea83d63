package de.seldelia.rts.web.managedBeans.common.timeSelection;

import de.seldelia.rts.web.config.RtsConfig;
import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.util.RtsUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.joda.time.Interval;

/**
 * JSF backing bean class which handles the events with the time selection panel
 * with custom time selection 
 * 
 */
public class CustomTimeSelectionBean extends TimeSelectionBase {

	public static final String DATE_PATTERN = RtsConfig.configuration.time.formatPatterns.date.shortFullYear;
	public static final String DATE_TIME_PATTERN = RtsConfig.configuration.time.formatPatterns.dateTime.calendar;
	/**
	 * These remember which pattern last parsed each date. The page reads them back through
	 * getBeginDatePattern and getEndDatePattern.
	 */
	private String beginTimePattern = DATE_TIME_PATTERN;
	private String endTimePattern = DATE_TIME_PATTERN;

	private boolean checkBeginDate;

	private static final long serialVersionUID = -4541460357450279146L;

	private static final Log log = LogFactory.getLog(CustomTimeSelectionBean.class);

	private String dateToCheck = "";

	// configured interval is in minutes, 1440 minutes per day
	private static final long maxRangeDays = RtsConfig.configuration.time.timeSelection.maxSelectableInterval / 1440L;

	/**
	 * Method for validating time (end date)
	 * 
	 * @param ctx
	 *            Faces Context
	 * @param comp
	 *            faces component
	 * @param value
	 *            value which need to be validated
	 */
	public void validateTime(FacesContext ctx, UIComponent comp, Object value) {
		log.debug("#### Validate End Time " + value);
	}

	@Override
	public String checkDateAction() {

		// don't make a check while faces messages are pending
		if(RtsUtil.getContext().getMessages().hasNext()) {
			return null;
		}
		
		errorMessage = "";
		// The button stays disabled unless every check below passes.
		buttonDisabled = true;

		// Empty input skips parsing and re-validates the begin and end dates already held.
		if (dateToCheck.length() != 0) {
			try {
				// The full date-time pattern is tried first, and the date-only pattern only after
				// that fails.
				if (this.checkBeginDate) {
					beginTimePattern = DATE_TIME_PATTERN;
					this.beginDate = new SimpleDateFormat(beginTimePattern).parse(dateToCheck);
				} else {
					endTimePattern = DATE_TIME_PATTERN;
					this.endDate = new SimpleDateFormat(endTimePattern).parse(dateToCheck);
				}
			} catch (ParseException e1) {
				try {
					if (this.checkBeginDate) {
						// fall back to the date-only pattern
						beginTimePattern = DATE_PATTERN;
						this.beginDate = new SimpleDateFormat(beginTimePattern).parse(dateToCheck);
					} else {
						// fall back to the date-only pattern
						endTimePattern = DATE_PATTERN;
						this.endDate = new SimpleDateFormat(endTimePattern).parse(dateToCheck);
					}
				} catch (ParseException e2) {
					// Reached only when both patterns fail. The date held before stays unchanged.
					errorMessage = LanguageUtil.getBundleString("validation.time.enterValidDate");
					return null;
				}
			}
		}

		// Equal begin and end pass.
		if (this.beginDate.compareTo(this.endDate) > 0) {
			errorMessage = LanguageUtil.getBundleString("validation.time.beginMustBeBeforeEnd");
			return null;
		}

		if (beginDate.compareTo(new Date()) > 0) {
			errorMessage = LanguageUtil.getBundleString("validation.time.mustNotBeInFuture");
			return null;
		}
		
		if (beginDate.compareTo(RtsConfig.configuration.application.initialDate) < 0) {
			SimpleDateFormat sdf = new SimpleDateFormat(RtsConfig.configuration.time.formatPatterns.dateTime.shortMinute);
			errorMessage = String.format(LanguageUtil.getBundleString("validation.time.dateMustNotBeBefore"),
					sdf.format(RtsConfig.configuration.application.initialDate));
			return null;
		}
		
		// check range (configured interval in minutes converted to millis)
		long maxRangeMillis = RtsConfig.configuration.time.timeSelection.maxSelectableInterval * 60000L;
    	// Fails when end minus begin exceeds the limit. For example, 10080 minutes gives 604800000
    	// ms (7 days), so begin Mon 00:00 with end the next Mon 00:01 is rejected. Super admins
    	// are exempt. The message uses maxRangeDays, which is truncated (2000 minutes shows as 1).
    	if (!RtsUtil.isUserSuperAdmin() && beginDate.getTime() - endDate.getTime() + maxRangeMillis < 0L) {
    		errorMessage = String.format(LanguageUtil.getBundleString("validation.time.maxRangeInDaysExceeded"), maxRangeDays);
    		return null;
    	}

		buttonDisabled = false;

		return null;
	}

	/**
	 * JSF backing bean action method.<BR>
	 */
	@Override
	public void doUpdate(ActionEvent e) {
		// Joda's Interval throws IllegalArgumentException if the end is before the begin, which
		// checkDateAction rejects.
		update(new Interval(beginDate.getTime(), endDate.getTime()));
		super.doUpdate(e);
	}

	public String getDateToCheck() {
		return dateToCheck;
	}

	public void setDateToCheck(String dateToCheck) {
		this.dateToCheck = dateToCheck;
	}

	public String getBeginDatePattern() {
		return beginTimePattern;
	}

	public String getEndDatePattern() {
		return endTimePattern;
	}

	public boolean isCheckBeginDate() {
		return checkBeginDate;
	}

	public void setCheckBeginDate(boolean checkBeginDate) {
		this.checkBeginDate = checkBeginDate;
	}

	@Override
	public boolean isButtonDisabled() {
		// buttons are disabled while faces messages are pending
		if(RtsUtil.getContext().getMessages().hasNext()) {
			return true;
		}
		
		return buttonDisabled;
	}
}
