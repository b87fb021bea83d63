package de.seldelia.rts.web.managedBeans.common.timeSelection;

import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.util.time.TimeIntervalFactory;

import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import org.joda.time.DateTime;

public class YearTimeSelectionBean extends TimeSelectionBase {

    /**
     * modeYearChanged
     * event for year changing via panel
     * @param e - htmlSelectOneMenu-event
     */
    public void modeYearChanged(ValueChangeEvent e) {
        // change the year
        if (getSelectionMode().equals(SessionController.TimeSelectionMode.YEAR.name())) {
            // The year is parsed only in YEAR mode, but update below always runs.
            year = Integer.parseInt(String.valueOf(e.getNewValue()));
        }
        update(TimeIntervalFactory.getWholeYear(year));        
    }
    
    /**
     * Select and show the next year.
     */
    public void nextYearAction(ActionEvent e) {
        DateTime dt = new DateTime(beginDate, getUserDateTimeZone());
        dt = dt.plusYears(1);

        // Spans one year from beginDate plus one year, keeping beginDate's day and time rather
        // than 1 January.
        update(TimeIntervalFactory.getInterval(dt.toDate(), 
                dt.plusYears(1).toDate()));
    }
    
    /**
     * Select and show the previous year.
     */
    public void prevYearAction(ActionEvent e) {
        DateTime dt = new DateTime(beginDate, getUserDateTimeZone());
        dt = dt.minusYears(1);

        // Spans from one year before beginDate up to beginDate.
        update(TimeIntervalFactory.getInterval(dt.toDate(), beginDate));        
    }
    
    /**
     * @see de.seldelia.rts.web.managedBeans.common.timeSelection.TimeSelectionBase#checkDateAction()
     */
    @Override
    public String checkDateAction() {
        // no checks for the year selection
        return null;
    }


}
