/*
 * Builds a map from each section to its preselected time selection out of the inline
 * preselectedInterval elements once Simple XML commits.
 */
package de.seldelia.rts.web.config.time;

import de.seldelia.rts.web.controller.SessionController;

import java.util.HashMap;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.core.Commit;

public class PreselectedIntervals
        extends HashMap<SessionController.Sections, de.seldelia.rts.web.config.data.TimeSelection> {

    private static final long serialVersionUID = -9200446036536497281L;

    @ElementList(inline = true)
    private List<PreselectedInterval> preselectedIntervals;

    @Commit
    private void XmlCommit() {
        // Clears first, so only this commit's entries remain.
        this.clear();
        for (int i = 0; i != preselectedIntervals.size(); i++) {
            final PreselectedInterval pi = preselectedIntervals.get(i);
            // When a section is listed twice, the later entry replaces the earlier one. Unlike the
            // predefined intervals, no enabled filter applies here.
            this.put(pi.section, new de.seldelia.rts.web.config.data.TimeSelection(pi.timeUnit, pi.offset));
        }
    }

}
