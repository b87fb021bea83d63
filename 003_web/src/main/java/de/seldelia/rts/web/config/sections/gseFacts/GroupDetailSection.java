/*
 * Extends SectionBase with a peak-evaluation element and with state models taken from the
 * groupDetailStatus subsection.
 */
package de.seldelia.rts.web.config.sections.gseFacts;

import de.seldelia.rts.web.config.sections.SectionBase;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.core.Commit;

public class GroupDetailSection extends SectionBase {

    @Element
    public PeakEvaluation peakEvaluation;
    
    /**
     * Has no XML annotation, so it stays null until the commit step fills it.
     */
    public int[] stateModels;
    
    @Override
    @Commit
    protected void xmlCommit() {
        super.xmlCommit();
        // Runs after the superclass commit, so the base state is in place before this subsection
        // is read.
        stateModels = getStateModelsFromSubsection("groupDetailStatus");
    }
}
