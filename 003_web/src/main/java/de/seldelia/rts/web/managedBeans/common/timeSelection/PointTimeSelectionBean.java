package de.seldelia.rts.web.managedBeans.common.timeSelection;

import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.util.time.TimeConvert;

import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.myfaces.custom.calendar.HtmlInputCalendar;

/**
 * JSF backing bean class which handles the events with the time selection panel
 * with point in time selection 
 * 
 */
public class PointTimeSelectionBean extends TimeSelectionBase {

	private static final long serialVersionUID = 1641495070474806287L;
	 
	/**
	 * Not serialized with the bean. The getter rebuilds it on every read anyway.
	 */
	transient private HtmlInputCalendar pointInputCalendar;
	  
	private static final Log log = LogFactory.getLog(PointTimeSelectionBean.class);

	@Override
	public String checkDateAction() {
		// Point-in-time selection has no checks, so the button state and error message are never
		// changed here.
		return null;
	}
	
	 public void update(){
		 
	 }

	/**
	 * Returns HtmlInputCalendar with correct value from selectedBeginTime.
	 * 
	 * @return HtmlInputCalendar date calendar
	 */
	public HtmlInputCalendar getSingleDayInputCalendar() {
		log.debug("getSingleDayInputCalendar");
		// A fresh calendar is built on every read from the session's selected begin time, as a
		// short-date string for the submitted value and as a Date for the value. A calendar passed
		// to the setter is replaced on the next read.
		pointInputCalendar = new HtmlInputCalendar();

		String value = TimeConvert.convertToShortDate(SessionController.getSelectedBeginTime());
		this.pointInputCalendar.setSubmittedValue(value);
		this.pointInputCalendar.setValue(new Date(SessionController.getSelectedBeginTime()));

		return pointInputCalendar;
	}
	
	/**
	 * Sets the input calendar
	 * 
	 * @param pointInputCalendar
	 *            HTML input element, containing date
	 */
	public void setSingleDayInputCalendar(
			HtmlInputCalendar pointInputCalendar) {
		this.pointInputCalendar = pointInputCalendar;
	}
	
}
