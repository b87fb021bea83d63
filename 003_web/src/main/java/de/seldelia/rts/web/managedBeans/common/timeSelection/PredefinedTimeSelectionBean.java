package de.seldelia.rts.web.managedBeans.common.timeSelection;

import de.seldelia.rts.web.config.RtsConfig;
import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.managedBeans.common.navigation.PanelNavBase;
import de.seldelia.rts.web.util.time.TimeIntervalFactory;

import java.util.List;
import java.util.Properties;

import javax.el.ELContext;
import javax.faces.application.Application;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.MethodExpressionActionListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.myfaces.component.html.ext.HtmlCommandLink;
import org.apache.myfaces.component.html.ext.HtmlPanelGrid;
import org.joda.time.Interval;

/**
 * A class for performing predefined time selection actions.
 *
 */
public class PredefinedTimeSelectionBean extends TimeSelectionBase {
    
    private static final long serialVersionUID = 6445654197402086539L;

    private static final Log log = LogFactory.getLog(PredefinedTimeSelectionBean.class);
    
    /**
     * The panel grid to hold time selection navigation elements.
     */
    private transient HtmlPanelGrid timeSelectionGrid;
    
    /**
     * Add time selection links which then can be used for time based dispatching.
     */
    protected void addTimeSelectionNavigation() {

        // A new grid is built on every call, and getTimeSelectionGrid calls this each time, so
        // links never pile up across renders.
        timeSelectionGrid = new HtmlPanelGrid();

        List<de.seldelia.rts.web.config.data.TimeSelection> selectionList = 
            RtsConfig.configuration.time.timeSelection.predefinedIntervals;

        // create a link with an action listener for each selection
        List gridChildren = timeSelectionGrid.getChildren();
        for (de.seldelia.rts.web.config.data.TimeSelection selection : selectionList) {
            String offsetUnit = selection.getTimeUnit().name().toLowerCase();
            int offset = selection.getOffset();
            // Each configured interval needs a bundle entry such as "timeSelection.day.1", built
            // from the lower-case unit and the offset.
            String label = LanguageUtil.getBundleString("timeSelection." + offsetUnit 
                    + "." + offset);
            // doSelect reads the keys timeselectionMode and offset back out of this id, so the
            // format must stay in step with it. DAY with offset 1 gives
            // "_timeselectionMode--day_offset--1".
            String componentId = "_timeselectionMode--" + offsetUnit + "_offset--" + offset; 
            HtmlCommandLink commandLink = createCommandLink(label, componentId); 
            gridChildren.add(commandLink);
        }
    }

    /**
     * @see de.seldelia.rts.web.managedBeans.common.timeSelection.TimeSelectionBase#checkDateAction()
     */
    @Override
    public String checkDateAction() {
        // not used
        return null;
    }
    
    /**
     * Creates a link for the time selection.
     * 
     * @param label The displayed label of the link.
     * @param componentId The id of the link, encoding mode and offset.
     * @return The created link.
     */
    private HtmlCommandLink createCommandLink(String label, String componentId) {

        HtmlCommandLink commandLink = new HtmlCommandLink();

        // set the displayed label.
        commandLink.setValue(label);
        commandLink.setId(componentId);
        commandLink.setOnclick("showLoadingProgress();");
        ELContext context = FacesContext.getCurrentInstance().getELContext();
        Application app = FacesContext.getCurrentInstance().getApplication();

        // set the action event of the link.
        MethodExpressionActionListener methodExpression = 
            new MethodExpressionActionListener(
                app.getExpressionFactory().createMethodExpression(context, 
                    "#{predefinedTimeSelection.doSelect}",
                    null, new Class[] { ActionEvent.class }));

        commandLink.addActionListener(methodExpression);
        // Immediate makes the listener fire in the apply-request-values phase, so validation of
        // other inputs on the page does not block a selection.
        commandLink.setImmediate(true);

        return commandLink;    
     
    }
    
    /**
     * Action performed after a time selection link was clicked.
     * Reads out the time selection mode and calculates the corresponding interval.
     * 
     * @param e
     */
    public void doSelect(ActionEvent e) {
        
        // get the time selected mode and the offset for the mode
        String id = e.getComponent().getId();
        
        Properties properties = PanelNavBase.createPropertiesFromString(id);

        // get time selection mode: "day"
        String timeSelection = properties.getProperty("timeselectionMode");
        // The id carries the unit in lower case; upper-casing maps it onto the enum constant
        // names.
        timeSelection = timeSelection.toUpperCase();
        if (timeSelection != null) {
            // valueOf throws IllegalArgumentException for a name that is not a TimeSelectionMode.
            SessionController.TimeSelectionMode timeSelectionMode = 
                SessionController.TimeSelectionMode.valueOf(timeSelection);
        
            // get time selection offset: "1"
            String offset = properties.getProperty("offset");
            // Throws NumberFormatException if the offset is missing or not numeric.
            int selectedOffset = Integer.parseInt(offset);
            
            // calculate time range and set the time selection in the backing bean
            Interval interval = TimeIntervalFactory.getIntervalWithOffset(
                    timeSelectionMode, selectedOffset);
            timeSelectionBackingBean.setSelectedInterval(interval);
            timeSelectionBackingBean.setTimeSelectionMode(timeSelectionMode);
        }
    }
    
    /**
     * Action performed when a user clicks the select button.
     */
    public String selectAction() {
        // not used
        return null;
    }
        
    
    /**
     * Get the time selection grid for the bindings.
     * 
     * @return The HtmlPanelGrid where the time selection items are added to.
     */
    public HtmlPanelGrid getTimeSelectionGrid() {
        // The grid is rebuilt on every call, so configuration changes appear on the next render.
        addTimeSelectionNavigation();
        return timeSelectionGrid;
    }

    /**
     * Set the time selection grid for the bindings.
     * 
     * @param timeSelectionGrid
     */
    public void setTimeSelectionGrid(HtmlPanelGrid timeSelectionGrid) {
        this.timeSelectionGrid = timeSelectionGrid;
    }
    
}
