package de.seldelia.rts.web.managedBeans.common.timeSelection;

import de.seldelia.rts.web.config.RtsConfig;
import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.util.time.TimeConvert;
import de.seldelia.rts.web.util.time.TimeIntervalFactory;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.MutableDateTime;

/**
 * TimeselectionBean for weekely time selections
 * 
 *
 */

public class WeekTimeSelectionBean extends TimeSelectionBase{

    private final static Log log = LogFactory.getLog(WeekTimeSelectionBean.class);

    private static final long serialVersionUID = -8117022779494267986L;
    
    /**
     * weekWeek and weekYear hold the user's pending input, which checkDateAction checks and
     * doUpdate applies. week and year hold the shown selection.
     */
    private int weekWeek;
    
    private int weekYear;
    
    /**
     * modeWeekChanged
     * event for week changing via panel
     * @param e - htmlSelectOneMenu-event
     */
    public void modeWeekChanged(ValueChangeEvent e) {
        // change week or Year depending on the selected mode
        if (getSelectionMode().equals(SessionController.TimeSelectionMode.WEEK.name())) {
            // Only the component with id "week" sets the week. Any other component is taken as the
            // year.
            if (e.getComponent().getId().equals("week")) {
                week = Integer.parseInt(String.valueOf(e.getNewValue()));
            } else {
                year = Integer.parseInt(String.valueOf(e.getNewValue()));
            }
        }
        // Runs even outside WEEK mode, using the current week and year.
        update(TimeIntervalFactory.getWholeWeekOfYear(week, year));
    }
    
    /**
     * do the checks for the dateAction
     * 
     * @return null by default
     */
    @Override
    public String checkDateAction() {
        
        // initialize error
        errorMessage = "";
        // The button is disabled first, so every early return leaves it disabled. Only the valid
        // path at the end enables it.
        buttonDisabled = true;
        
        // set interval depending on the input 
        Interval interval = TimeIntervalFactory.getWholeWeekOfYear(weekWeek, 
                weekYear);

        // error if interval begins in the future
        if (System.currentTimeMillis() < interval.getStartMillis()) {
            errorMessage = LanguageUtil.getBundleString(
                    "validation.time.rangeMustNotStartInFuture");
            return null;
        // error if interval ends before the application was initialiesd 
        } else if (RtsConfig.configuration.application.initialDate.getTime() > 
                interval.getEndMillis()) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                    RtsConfig.configuration.time.formatPatterns.dateTime.
                    shortMinute);
            // The initial date is shown in the user's zone, not the server's.
            simpleDateFormat.setTimeZone(TimeConvert.getUserTimezone());
            errorMessage = String.format(LanguageUtil.getBundleString(
                    "validation.time.rangeMustNotEndBefore"), 
                simpleDateFormat.format(RtsConfig.configuration.application.
                        initialDate));
            return null;
        }
        
        // input is valid, enable the button
        buttonDisabled = false;
        return null;
    }
    
    /**
     * Select and show the next week.
     */
    public void nextWeekAction(ActionEvent e) {
        // beginDate is the cached start from updateTimeValues.
        DateTime dt = new DateTime(beginDate, getUserDateTimeZone());
                
        // add one week
        dt = dt.plusWeeks(1);
        
        // get the week and year
        week = dt.getWeekOfWeekyear();
        // Weekyear, not year, so a date late in December that falls in week 1 counts toward the
        // next year.
        year = dt.getWeekyear();
        
        // set the time interval
        MutableDateTime dt2 = dt.toMutableDateTime();
        // Joda's ISO day 1 is Monday, so this moves to the Monday of the same week and keeps the
        // time of day. The interval is one week from there.
        dt2.setDayOfWeek(1);
        update(TimeIntervalFactory.getInterval(dt2.toDate(), 
                dt2.toDateTime().plusWeeks(1).toDate()));
    }
    
    /**
     * Select and show the previous week.
     */
    public void prevWeekAction(ActionEvent e) {
        // build a DateTime from the beginTime
        DateTime dt = new DateTime(beginDate, getUserDateTimeZone());
        
        // subtract one week
        dt = dt.minusWeeks(1);
        
        // get the week and the year
        week = dt.getWeekOfWeekyear();
        year = dt.getWeekyear();
        
        // set the time interval
        MutableDateTime dt2 = dt.toMutableDateTime();
        dt2.setDayOfWeek(1);
        update(TimeIntervalFactory.getInterval(dt2.toDate(), 
                dt2.toDateTime().plusWeeks(1).toDate()));
    }
    
    public SelectItem[] getWeeksSelectItems() {
        int weeksCount = 52;
        // 28 December always falls in the last ISO week of its year, so its week number is 52 or
        // 53.
        if (new DateTime(year, 12, 28, 12, 0, 0, 0).getWeekOfWeekyear() == 53) {
            weeksCount = 53;
        }
        SelectItem[] weeks = new SelectItem[weeksCount];
        for (int i = 0; i < weeks.length; i++) {
            String week = String.valueOf(i + 1);
            weeks[i] = new SelectItem(week, 	week);
        }

        return weeks;
    }
    
    /**
     * Action performed on a period change.
     */
    @Override
    public void doUpdate(ActionEvent e) {
        checkDateAction();
        // checkDateAction leaves errorMessage empty only when the input is valid.
        if (errorMessage.length() == 0) {
            year = weekYear;
            week = weekWeek;
            update(TimeIntervalFactory.getWholeWeekOfYear(week, year));
        }
        super.doUpdate(e);
    }

    /**
     * Gets the selectd week year.
     * 
     * @return The selected week year.
     */
    public String getWeekYear() {
        // Each read overwrites the pending input with the current selection.
        weekYear = getYear();
        return String.valueOf(weekYear);
    }

    /**
     * Sets the week year.
     * 
     * @param weekYear
     */
    public void setWeekYear(String weekYear) {
        if (weekYear != null) {
            this.weekYear = Integer.parseInt(weekYear);            
            checkDateAction();
        }
    }

    @Override
    public int getYear() {
        // get the beginTime
        long beginTime = timeSelectionBackingBean.getSelectedInterval().
            getStartMillis();

        // get the year
        java.util.GregorianCalendar calendar = 
            new java.util.GregorianCalendar();
        // Default zone and locale. Calendar.YEAR here is the calendar year of the start.
        calendar.clear();
        calendar.setTimeInMillis(beginTime);
        year = calendar.get(Calendar.YEAR); 

        // endtime of the interval
        long endTime = timeSelectionBackingBean.getSelectedInterval().
            getEndMillis();
        java.util.GregorianCalendar calendar2 = 
            new java.util.GregorianCalendar();
        calendar2.clear();
        calendar2.setTimeInMillis(endTime);
        int year2 = calendar2.get(Calendar.YEAR);

        // 31.12 of the last year is KW1 of the coming year
        if (week == 1 && year == year2 - 1) {
            year++;
        }
        return year;
    }

    @Override
    public int getWeek() {
        // get the beginTime
        long beginTime = timeSelectionBackingBean.getSelectedInterval().
            getStartMillis();

        GregorianCalendar calendar = new GregorianCalendar();
        calendar.clear();
        calendar.setTimeInMillis(beginTime);
        // WEEK_OF_YEAR follows the default locale's first day of week and minimal days, which can
        // differ from Joda's ISO weeks used elsewhere.
        week = calendar.get(Calendar.WEEK_OF_YEAR);

        return week;
    }

    /**
     * Gets the selected week week.
     * 
     * @return The selected week week.
     */
    public String getWeekWeek() {
        // Each read overwrites the pending input with the current week.
        weekWeek = getWeek();
        return String.valueOf(weekWeek);
    }

    /**
     * Sets the selected week week.
     * 
     * @param weekWeek
     */
    public void setWeekWeek(String weekWeek) {
        if (weekWeek != null) {
            // Throws NumberFormatException for non-numeric input. Validation runs on every change.
            this.weekWeek = Integer.parseInt(weekWeek);            
            checkDateAction();
        }
    }
}
