package de.seldelia.rts.web.managedBeans.common.timeSelection;

import de.seldelia.rts.web.config.RtsConfig;
import de.seldelia.rts.web.managedBeans.common.ComponentBaseBean;
import de.seldelia.rts.web.util.time.TimeConvert;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.faces.event.ActionEvent;
import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Interval;

/**
 * Base class for time selections which offers convenience methods and can be 
 * extended by specialized TimeSelections 
 *
 */
public abstract class TimeSelectionBase extends ComponentBaseBean {

    private final static Log log = LogFactory.getLog(TimeSelectionBase.class);

    /**
     * The timeSelectionBackingBean this timeSelectionTabBean depends on.  
     */
    protected ITimeSelection timeSelectionBackingBean;
    
    /**
     * Static, so it is read from the configuration only once, when the class is loaded.
     */
    protected static String dateFormat = 
        RtsConfig.configuration.time.formatPatterns.date.shortFullYear;
    protected Date beginDate; 
    protected Date endDate;
    protected int week;
    protected int month;
    protected int year;
    protected String errorMessage = ""; 
    protected boolean buttonDisabled = false;
    
    /**
     * Caches the dates and year of the selected interval. It runs only from
     * setTimeSelectionBackingBean, so these fields keep the values from injection until a setter
     * or subclass changes them.
     */
    private void updateTimeValues() {
        beginDate = new Date(timeSelectionBackingBean.getSelectedInterval().
                getStartMillis());
        endDate = new Date(timeSelectionBackingBean.getSelectedInterval().
                getEndMillis());
        year = new DateTime(timeSelectionBackingBean.getSelectedInterval().
                getStartMillis()).getYear();
    }
    
    /**
     * set the selected interval in the backingBean
     * @param interval
     */
    
    public void update(Interval interval) {
        // Only the backing bean changes here. The cached beginDate and endDate are not refreshed.
        timeSelectionBackingBean.setSelectedInterval(interval); 
    }
    
    /**
     * Abstract method for checking dateAction
     * @return null by default
     */
    public abstract String checkDateAction();
    
    /**
     * Helper function for removing the timezone offset or the trailing Z
     * from a RFC 3339 date string. <br/>
     * 
     * @param rfc3339 A RFC 3339 date string.
     * @return The date string without timezone information.
     */
    protected static String removeTimezoneOffsetFromRfc3999(String rfc3339) {
        // remove +xx:xx
        Pattern p = Pattern.compile("\\+[0-9]{1,2}\\:[0-9]{1,2}");
        // Only a "+hh:mm" offset matches, and a "-hh:mm" suffix stays in place.
        // "2010-03-05T10:00:00.000+01:00" becomes "2010-03-05T10:00:00.000".
        Matcher m = p.matcher(rfc3339);
        if (m.find()) {
            // Cutting at the match start drops the offset and anything after it.
            rfc3339 = rfc3339.substring(0, m.start());
        }
        // remove Z at the end
        p = Pattern.compile("Z$");
        m = p.matcher(rfc3339);
        if (m.find()) {
            rfc3339 = rfc3339.substring(0, m.start());
        }
        
        return rfc3339;
    }

    /**
     * Converts a Java date to a RFC3339 formatted date.
     * 
     * @param date Java date format.
     * @return RFC3339 formatted string.
     */
    public static String convertToRFC3339(Date date) {
        
        // The calendar uses the JVM default zone. Its offset is stripped afterwards, so the result
        // is the local wall time in that zone.
        GregorianCalendar g = new GregorianCalendar();
        g.setTimeInMillis(date.getTime());
        
        String dateTime = null;
        
        // Convert date to XML DateTime format
        try {
            DatatypeFactory factory = DatatypeFactory.newInstance();
            XMLGregorianCalendar xmlCalendar = 
                factory.newXMLGregorianCalendar(g);
            dateTime = xmlCalendar.toXMLFormat();
        } catch (DatatypeConfigurationException e) {
            log.error("runs into", e);
            // On failure the result is an empty string.
            dateTime = "";
        }
        return removeTimezoneOffsetFromRfc3999(dateTime);
    }

    /**
     * Converts from a RFC3339 formatted date string to a Java date.
     * 
     * @param xmlDate
     * @return The converted Java date.
     */
    public static Date convertFromRFC3339(String xmlDate) {
        // remove timezone offset
        xmlDate = removeTimezoneOffsetFromRfc3999(xmlDate);
        
        Date d = null;
        try {
            DatatypeFactory factory = DatatypeFactory.newInstance();
            XMLGregorianCalendar xmlCalendar = 
                factory.newXMLGregorianCalendar(xmlDate);
            
            Calendar calendar = xmlCalendar.toGregorianCalendar();
            d = calendar.getTime();
        } catch (DatatypeConfigurationException e) {
            log.error("runs into", e); 
        }
        // null only if no DatatypeFactory can be created.
        return d;
    }

    /**
     * doUpdate 
     * hook for extending classes, does nothing by default
     * @param e
     */
    public void doUpdate(ActionEvent e) {}
        
    /**
     * Gets the selected month from the backing bean.
     * 
     * @return The selected month from the backing bean.  
     */
    public int getMonth() {
        // Recomputed from the backing bean on every call, overwriting the field. setMonth
        // therefore has no effect.
        month = new DateTime(timeSelectionBackingBean.getSelectedInterval().
                getStartMillis()).getMonthOfYear();
        return month;
    }

    /**
     * Ignored, the month is derived from the selected interval.
     * 
     * @param month A month.
     */
    public void setMonth(int month) { }
 
    /**
     * Gets the selected week from the backing bean.
     * 
     * @return The selected week from the backing bean.
     */
    public int getWeek() {     
        week = new DateTime(timeSelectionBackingBean.getSelectedInterval().
                getStartMillis()).getWeekOfWeekyear();        
        return week;
    }

    /**
     * Ignored, the week is derived from the selected interval.
     * 
     * @param week A week.
     */
    public void setWeek(int week) { }

    /**
     * Gets the selected year from the backing bean.
     * 
     * @return The selected year from the backing bean.
     */
    public int getYear() {
        year = new DateTime(timeSelectionBackingBean.getSelectedInterval().
                getStartMillis()).getYear();
        return year;
    }

    /**
     * Ignored, the year is derived from the selected interval.
     * 
     * @param year A year.
     */
    public void setYear(int year){ }
    
    /**
     * @return the date format-string for display
     */
    public String getDateFormat() {
        // Comes from TimeConvert, not from the static dateFormat field.
        return TimeConvert.getShortDateFormat();
    }

    /**
     * @return the selectionMode from the global TimeSelectionBackingBean
     */
    protected String getSelectionMode() {
        return timeSelectionBackingBean.
                                getTimeSelectionMode().name();
    }


    /**
     * @return the beginDate
     */
    public Date getBeginDate() {
        return beginDate;
    }

    /**
     * @param beginDate the beginDate to set
     */
    public void setBeginDate(Date beginDate) {
        this.beginDate = beginDate;
    }
 
    /**
     * @return the timeSelectionBackingBean
     */
    public ITimeSelection getTimeSelectionBackingBean() {
        return timeSelectionBackingBean;
    }

    /**
     * @param timeSelectionBackingBean the timeSelectionBackingBean to set
     */
    public void setTimeSelectionBackingBean(
            ITimeSelection timeSelectionBackingBean) {
        this.timeSelectionBackingBean = timeSelectionBackingBean;
        // The backing bean must already have a selected interval, because it is read here
        // immediately.
        updateTimeValues();
    }

    /**
     * @return the endDate
     */
    public Date getEndDate() {
        return endDate;
    }

    /**
     * @param endDate the endDate to set
     */
    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }
    
    /**
     * @return the errorMessage
     */
    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * @param errorMessage the errorMessage to set
     */
    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    } 
    
    /**
     * @return the buttonDisabled
     */
    public boolean isButtonDisabled() {
        return buttonDisabled;
    }

    /**
     * @param buttonDisabled the buttonDisabled to set
     */
    public void setButtonDisabled(boolean buttonDisabled) {
        this.buttonDisabled = buttonDisabled;
    }
    
    /**
     * Does not do anything, except writing a debug log
     */
    public void timeSelectAction() {
        log.debug("test");
    }
    
    /**
     * Get the configured timezone of the current user as a DateTimeZone object.
     * 
     * @return The timezone of the current user.
     */
    public DateTimeZone getUserDateTimeZone() {
        // Converts the java.util TimeZone to a Joda zone through its ID.
        return DateTimeZone.forID(TimeConvert.getUserTimezone().getID());
    }  
}
