/*
 * Gathers the time selection settings: the maximum selectable interval, the default mode, the
 * enabled modes and the preselected and predefined intervals.
 */
package de.seldelia.rts.web.config.time;

import de.seldelia.rts.web.controller.SessionController;

import org.simpleframework.xml.Element;

public class TimeSelection {

    @Element
    public int maxSelectableInterval;

    @Element
    public SessionController.TimeSelectionMode defaultTimeSelectionMode;

    @Element
    public TimeSelectionModes timeSelectionModes;

    @Element
    public PreselectedIntervals preselectedIntervals;

    @Element
    public PredefinedIntervals predefinedIntervals;

}
