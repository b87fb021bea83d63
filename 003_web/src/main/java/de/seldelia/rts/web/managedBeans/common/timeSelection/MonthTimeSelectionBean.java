/*
 * Edits a month and year pair and selects the whole month as the interval. monthMonth and
 * monthYear hold the pending choice: their getters reload them from the current selection, their
 * setters store the submitted value and rerun checkDateAction, and doUpdate copies them into month
 * and year only when that check leaves no error. The step actions and value-change handler update
 * the selection directly.
 */
package de.seldelia.rts.web.managedBeans.common.timeSelection;

import de.seldelia.rts.web.config.RtsConfig;
import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.util.time.TimeIntervalFactory;

import java.text.SimpleDateFormat;

import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.joda.time.DateMidnight;
import org.joda.time.DateTime;
import org.joda.time.Interval;

/**
 * JSF backing bean class which handles the events with the time selection panel
 * with month time selection 
 * 
 */
public class MonthTimeSelectionBean extends TimeSelectionBase {
		
	private static final long serialVersionUID = 996877307505117842L;
	private static final Log log = LogFactory.getLog(MonthTimeSelectionBean.class);
	
	private int monthMonth;	
	private int monthYear;
	
	@Override
	public String checkDateAction() {
		errorMessage = "";
		buttonDisabled = true;
		
		// Validation uses the pending pair, not the committed month and year.
		Interval monthInterval = TimeIntervalFactory.getWholeMonth(this.monthYear, this.monthMonth);
			
		if(System.currentTimeMillis() < monthInterval.getStartMillis()) {
			errorMessage = LanguageUtil.getBundleString("validation.time.rangeMustNotStartInFuture");
			return null;
		}

		// A month is rejected only if it ends before initialDate; a month that merely contains it
		// passes.
		if(RtsConfig.configuration.application.initialDate.getTime() > monthInterval.getEndMillis()) {
			SimpleDateFormat sdf = new SimpleDateFormat(RtsConfig.configuration.time.formatPatterns.dateTime.shortMinute);
			errorMessage = String.format(LanguageUtil.getBundleString("validation.time.rangeMustNotEndBefore"),
					sdf.format(RtsConfig.configuration.application.initialDate));
			return null;
		}
		
		buttonDisabled = false;

		return null;
	}
	
	public void modeMonthChanged(ValueChangeEvent e){
		// Value changes apply only in MONTH mode; the field is chosen by component id, and any id
		// other than "month" is treated as the year. Outside MONTH mode, the current month and
		// year are still reselected below.
		if(getSelectionMode().equals(SessionController.TimeSelectionMode.MONTH.name())){
			if(e.getComponent().getId().equals("month")){
				month = Integer.parseInt(String.valueOf(e.getNewValue()));
			}else{
				year = Integer.parseInt(String.valueOf(e.getNewValue()));
			}
		}
		update(TimeIntervalFactory.getWholeMonth(year, month));
	}
	
	public void nextMonthAction(ActionEvent e){
		// Stepping starts from beginDate in the user's zone, so a begin in month 12 yields month 1
		// of the next year; the interval then runs from the first of that month to the first of
		// the following one.
		DateTime dt = new DateTime(beginDate, getUserDateTimeZone());
		dt = dt.plusMonths(1);
		month = dt.getMonthOfYear();
		year = dt.getYear();
		DateMidnight dt2 = new DateMidnight(year, month, 1);
		update(TimeIntervalFactory.getInterval(dt2.toDate(), dt2.plusMonths(1).toDate()));
	}
	
	public void prevMonthAction(ActionEvent e){
		DateTime dt = new DateTime(beginDate, getUserDateTimeZone());
		dt = dt.minusMonths(1);
		month = dt.getMonthOfYear();
		year = dt.getYear();
		DateMidnight dt2 = new DateMidnight(year, month, 1);
		update(TimeIntervalFactory.getInterval(dt2.toDate(), dt2.plusMonths(1).toDate()));
	}
	
	@Override
	public void doUpdate(ActionEvent e) {
		
		// check here for errors
		checkDateAction();
		
		// super.doUpdate runs even when the check failed, with the selection left unchanged.
		if (this.errorMessage.length() == 0) {		
			// take over the selected month and year values
			this.year = this.monthYear;
			this.month = this.monthMonth;
			update(TimeIntervalFactory.getWholeMonth(this.year, this.month));
		}
		
		super.doUpdate(e);
	}

	public String getMonthYear() {
		this.monthYear = getYear();
		return String.valueOf(this.monthYear);
	}

	public void setMonthYear(String monthYear) {
		if (monthYear != null) {
			this.monthYear = Integer.parseInt(monthYear);
		
			// check if everything is OK
			checkDateAction();
		}
	}

	public String getMonthMonth() {
		this.monthMonth = getMonth();
		return String.valueOf(this.monthMonth);
	}

	public void setMonthMonth(String monthMonth) {
		if (monthMonth != null) {
			this.monthMonth = Integer.parseInt(monthMonth);
		
			// check if everything is OK
			checkDateAction();
		}
	}
	
	
}
