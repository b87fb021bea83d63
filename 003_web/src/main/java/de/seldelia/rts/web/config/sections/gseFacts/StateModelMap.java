/*
 * Builds a map from state-model id to states string out of the inline stateModel elements once
 * Simple XML commits the object.
 */
package de.seldelia.rts.web.config.sections.gseFacts;

import java.util.HashMap;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.core.Commit;

public class StateModelMap extends HashMap<Integer, String> {

    private static final long serialVersionUID = -4027145652940696587L;

    @ElementList(inline = true, entry = "stateModel")
    private List<StateModelEntry> entries;

    @Commit
    private void xmlCommit() {
        // Clears first, so nothing from an earlier fill stays in the map.
        clear();
        for (int i = 0; i != entries.size(); i++) {
            final StateModelEntry currentEntry = entries.get(i);
            // A repeated id overwrites the earlier states string, so ids 1, 2, 1 yield two
            // entries, and id 1 maps to the second one.
            put(currentEntry.id, currentEntry.states);
        }
    }
}
