/*
 * Binds the business logic settings as required child elements. These cover the default selected
 * unit, notification, work mode, distance and refueling subsections, filter switches and the list
 * of views that have state filtering.
 */
package de.seldelia.rts.web.config.rootSections;

import de.seldelia.rts.web.config.logic.Distance;
import de.seldelia.rts.web.config.logic.Notifications;
import de.seldelia.rts.web.config.logic.Refueling;
import de.seldelia.rts.web.config.logic.Workmode;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

public class Logic {
    @Element
    public long defaultSelectedUnit;

    @Element
    public int hoursForNextAssignmentGseAvailability;

    @Element
    public boolean useLocalizedUnitNames;

    @Element
    public Notifications notifications;

    @Element
    public Workmode workmode;

    @Element
    public boolean defaultUseGroupHistory;

    @Element
    public boolean typeFilterEnabled;

    @Element
    public boolean shiftFilterEnabled;

    /**
     * Not inline, so each view entry, a plain string, sits inside a wrapping
     * stateFilterEnabledViews element.
     */
    @ElementList(entry = "view")
    public List<String> stateFilterEnabledViews;

    @Element
    public Distance distance;

    @Element
    public Refueling refueling;
}
