/*
 * Turns the inline predefined interval elements into a list of data TimeSelection objects once
 * Simple XML commits, skipping any entry that is disabled.
 */
package de.seldelia.rts.web.config.time;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.core.Commit;

public class PredefinedIntervals extends ArrayList<de.seldelia.rts.web.config.data.TimeSelection> {

    private static final long serialVersionUID = 5070253040199065065L;

    @ElementList(inline = true)
    private List<PredefinedInterval> predefinedIntervals;

    @Commit
    private void XmlCommit() {
        // Clears first, so the list holds only this document's intervals.
        this.clear();
        for (int i = 0; i != predefinedIntervals.size(); i++) {
            final PredefinedInterval pi = predefinedIntervals.get(i);
            // Disabled entries are dropped, and the enabled ones keep their order. From entries A
            // (enabled), B (disabled) and C (enabled) the list is [A, C].
            if (pi.enabled) {
                this.add(new de.seldelia.rts.web.config.data.TimeSelection(pi.timeUnit, pi.offset));
            }
        }
    }

}
