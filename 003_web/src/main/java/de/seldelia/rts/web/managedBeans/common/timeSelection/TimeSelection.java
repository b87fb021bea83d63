package de.seldelia.rts.web.managedBeans.common.timeSelection;

import de.seldelia.rts.web.config.RtsConfig;
import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.managedBeans.common.ComponentBaseBean;
import de.seldelia.rts.web.util.time.TimeIntervalFactory;

import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.myfaces.component.html.ext.HtmlSelectOneMenu;
import org.joda.time.DateTime;
import org.joda.time.Interval;

/**
 * The bean for the common Timeselection-jspx class
 *
 */

public class TimeSelection  extends ComponentBaseBean {
    
    private static final long serialVersionUID = -1025607774170577227L;
    
    private static final Log log = LogFactory.getLog(TimeSelection.class); 
       
    
    /**
     * The htmlSelectOneMenu to choose timeSelectionModes
     */
    protected transient HtmlSelectOneMenu htmlSelectOneMenu = new HtmlSelectOneMenu();
    
    /**
     * The timeSelectionBackingBean this timeSelectionTabBean depends on  
     */
    protected ITimeSelection timeSelectionBackingBean;


    /**
     * name of the selected tab (CUSTOM, DAY, MONTH, WEEK, YEAR)
     */
    private String selectionTabName;
    
    /**
     * @return identifier for the active TimeSelection
     */
    public String getSelectionTabName() {
        return selectionTabName;
    }

    /**
     * Set the active tab 
     * (and synchroize the TimeSelectionMode in the backing bean)
     * 
     * @param selectionTabName
     */
    public void setSelectionTabName(String selectionTabName) {
        // Tab names are the enum name prefixed with "tab", for example "tabDAY" gives DAY. valueOf
        // runs first, so an unknown name throws and leaves selectionTabName unchanged.
        timeSelectionBackingBean.setTimeSelectionMode(
                SessionController.TimeSelectionMode.valueOf(
                        selectionTabName.replace("tab", "")));
        this.selectionTabName = selectionTabName;
    }
    
    /**
     * event for changing timeSelectionMode
     * @param e
     */
    public void timeSelectionModeChanged(ValueChangeEvent e) {
        // set the TimeSelectionMode in the backing Bean 
        String mode = (String)e.getNewValue();
        // The new value is one of the enum names offered by getTimeSelectionModeItems.
        SessionController.TimeSelectionMode selectionMode = 
            SessionController.TimeSelectionMode.valueOf(mode);
        timeSelectionBackingBean.setTimeSelectionMode(selectionMode);
        
        // use the start of the selected interval as start time
        Long beginTime = timeSelectionBackingBean.getSelectedInterval().getStartMillis();

        // create interval from the start time
        Interval interval = null;
        // This uses the JVM default zone, so the week, weekyear, month and year below refer to
        // that zone.
        DateTime dt = new DateTime(beginTime);
        log.debug("++++++++++++ timeSelectionModeChanged(ValueChangeEvent e)  " 
                + selectionMode);
    
        switch (selectionMode) {
            case DAY:
                interval = TimeIntervalFactory.getWholeDay(beginTime);
                break;
            case WEEK:
                // Pairs the week with its weekyear, not its calendar year, so 1 January in the
                // last week of the previous year resolves to that earlier week.
                interval = TimeIntervalFactory.getWholeWeekOfYear(
                    dt.getWeekOfWeekyear(), dt.getWeekyear());
                break;
            case MONTH:            
                interval = TimeIntervalFactory.getWholeMonth(dt.getYear(), 
                    dt.getMonthOfYear());
                break;
            case YEAR:
               interval = TimeIntervalFactory.getWholeYear(dt.getYear());
                break;
            // CUSTOM has no period of its own and starts from the whole day of the current start.
            case CUSTOM:
                interval = TimeIntervalFactory.getWholeDay(beginTime);
                break; 
             default:
                interval = TimeIntervalFactory.getWholeDay(beginTime);
                break;
        }
    
        // set the TimeSelectionValue
        if (interval != null)
            timeSelectionBackingBean.setSelectedInterval(interval); 
    }
    
    
    /**
     * Method for creating the selectItems in the selectionmode_htmlSelectOneMenu.
     * @return The selectItems for the htmlSelectOneMenu, ordered and filtered by the
     *         configuration.
     */
    public SelectItem[] getTimeSelectionModeItems() {
                
        // Item order and the set of modes offered follow the configured list exactly.
        int size = RtsConfig.configuration.time.timeSelection.timeSelectionModes.size();
        SelectItem[] arr = new SelectItem[size];
        String bundleKey = "timeConstants.";
        for (int i = 0; i < size; i++) {
            SessionController.TimeSelectionMode name = 
                RtsConfig.configuration.time.timeSelection.timeSelectionModes.get(i);
            // The value is the enum name so that valueOf can read it back. The label key is, for
            // example, "timeConstants.week".
            arr[i] = new SelectItem(name.name().toUpperCase(), 
                LanguageUtil.getBundleString(bundleKey + name.name().toLowerCase()));
        }
        return arr;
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
    }

    /**
     * @return the name of the time selection mode of the backing bean
     */
    public String getTimeSelectionMode() {
        return timeSelectionBackingBean.getTimeSelectionMode().name();
    }


    /**
     * @param mode the name of the time selection mode to set in the backing bean
     */
    public void setTimeSelectionMode(String mode) {
        timeSelectionBackingBean.setTimeSelectionMode(
                SessionController.TimeSelectionMode.valueOf(mode));
    }
   
}
