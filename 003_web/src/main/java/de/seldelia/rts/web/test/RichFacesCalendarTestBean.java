/*
 * Backing bean for a calendar test page that holds a chosen date, a locale, a date pattern and a
 * popup flag. A locale change arrives as a "language/country" string that updateLocale splits into
 * a new Locale. returnDate formats the selected date with the chosen pattern in that locale, and
 * getTimeZone always supplies the Europe/Paris zone.
 */
package de.seldelia.rts.web.test;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RichFacesCalendarTestBean {

    /** Internal logger */
    private static final Log log = LogFactory.getLog(RichFacesCalendarTestBean.class);

    private boolean popup=true;    
    private String dateString;
    /**
     * A SimpleDateFormat pattern: abbreviated month name, day, four-digit year.
     */
    private String selectedPattern="MMM d, yyyy";
    /**
     * Kept in the "language/country" form that updateLocale expects, matching the locale the
     * constructor sets.
     */
    private String localeString="en/US";
    private Locale selectedLocale;
    private SelectItem[] patterns; 
    private Date selectedDate;
    private TimeZone timeZone;


    public RichFacesCalendarTestBean (){
        Locale temp = new Locale("en","US");
        this.selectedLocale=temp;
    }
    
    public SelectItem[] getPatterns() {
        return patterns;
    }

    /**
     * Stores the new string and rebuilds selectedLocale from it; setLocaleString alone leaves
     * selectedLocale unchanged.
     */
    public void localeChanged(ValueChangeEvent e){
        this.localeString=e.getNewValue().toString();
        updateLocale(this.localeString);
    } 

    public void updateLocale(String loc){
        // Example: "de/DE" gives index 2, language "de", country "DE"; a string without a slash
        // gives -1 and substring throws StringIndexOutOfBoundsException.
        int index=loc.indexOf("/");
        log.debug("Index von /: "+index);
        String lang=loc.substring(0, index);
        String country=loc.substring(index+1);
        log.debug("Sprache: "+lang+"; Land: "+country);
        Locale temp = new Locale(lang,country);
        this.selectedLocale=temp;
    }

	/**
	 * selectedDate must be set first, since formatting null throws. The result is stored in
	 * dateString as well as returned.
	 */
	public String returnDate() {
        dateString = DateFormat.getDateInstance(DateFormat.FULL, selectedLocale).format(selectedDate);
        SimpleDateFormat sdf = new SimpleDateFormat(selectedPattern, selectedLocale);
        this.dateString = sdf.format(this.selectedDate);
        log.debug("Ausgewähltes Datum (SDF): " + this.dateString);
		return dateString;
	}   
    
    public TimeZone getTimeZone(){
        // Reassigns the field on each call, so setting a zone elsewhere has no effect on what this
        // getter returns.
        this.timeZone = TimeZone.getTimeZone("Europe/Paris");
        return timeZone;
    }


    public boolean isPopup() {
        return popup;
    }

    public void setPopup(boolean popup) {
        this.popup = popup;
    }

    public String getSelectedPattern() {
        return selectedPattern;
    }

    public void setSelectedPattern(String selectedPattern) {
        this.selectedPattern = selectedPattern;
    }

    public String getLocaleString() {
        return localeString;
    }

    public void setLocaleString(String localeString) {
        this.localeString = localeString;
    }

    public Locale getSelectedLocale() {
        return selectedLocale;
    }

    public void setSelectedLocale(Locale selectedLocale) {
        this.selectedLocale = selectedLocale;
    }

    public String getDateString() {
        return dateString;
    }

    public void setDateString(String dateString) {
        this.dateString = dateString;
    }

    public Date getSelectedDate() {
        return selectedDate;
    }

    public void setSelectedDate(Date selectedDate) {
        this.selectedDate = selectedDate;
    }
    
 

}
