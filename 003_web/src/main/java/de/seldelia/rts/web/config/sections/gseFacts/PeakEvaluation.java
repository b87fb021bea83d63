/*
 * Holds the enabled attribute, the interval map and the group-detail peak flag for peak
 * evaluation.
 */
package de.seldelia.rts.web.config.sections.gseFacts;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

public class PeakEvaluation {

    @Attribute
    public boolean enabled;

    @Element
    public PeakIntervals peakIntervals;

    @Element
    public boolean groupDetailPeakDetailEnabled;

}
