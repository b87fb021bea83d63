/*
 * Builds the list of enabled time selection modes from the inline elements once Simple XML
 * commits.
 */
package de.seldelia.rts.web.config.time;

import de.seldelia.rts.web.controller.SessionController;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.core.Commit;

public class TimeSelectionModes extends ArrayList<SessionController.TimeSelectionMode> {

    private static final long serialVersionUID = 5974904923183023059L;

    @ElementList(inline = true)
    private List<TimeSelectionMode> timeSelectionModes;

    @Commit
    private void XmlCommit() {
        // Clears first, so the list reflects only this document.
        this.clear();
        for (int i = 0; i != timeSelectionModes.size(); i++) {
            final TimeSelectionMode tsm = timeSelectionModes.get(i);
            // Only enabled modes are added, in document order. A disabled mode is left out
            // entirely, so callers see only the ones they can offer.
            if (tsm.enabled) {
                this.add(tsm.timeSelectionMode);
            }
        }
    }

}
