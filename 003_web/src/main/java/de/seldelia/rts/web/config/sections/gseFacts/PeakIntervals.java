/*
 * Turns the inline list of peak interval elements into a map from key to value after parsing, so
 * callers read it as a HashMap.
 */
package de.seldelia.rts.web.config.sections.gseFacts;

import java.util.HashMap;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.core.Commit;

public class PeakIntervals extends HashMap<String, String> {

    private static final long serialVersionUID = -4104377488270452459L;

    @ElementList(inline = true)
    private List<PeakInterval> peakInterval;

    @Commit
    private void xmlCommit() {
        // Clears first, so the map holds only entries from this commit.
        clear();
        for (int i = 0; i != peakInterval.size(); i++) {
            final PeakInterval pi = peakInterval.get(i);
            // A key that appears twice keeps its last value. For example, keys a, b, a give two
            // entries, and a maps to the second value.
            put(pi.key, pi.value);
        }
    }
}
