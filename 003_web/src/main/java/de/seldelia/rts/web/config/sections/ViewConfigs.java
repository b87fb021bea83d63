/*
 * Indexes the optional viewConfig entries by view id after parsing, so that lookups go through
 * viewConfigMap.
 */
package de.seldelia.rts.web.config.sections;

import de.seldelia.rts.web.config.sections.viewConfigs.ViewConfig;

import java.util.HashMap;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.core.Commit;

public class ViewConfigs {
    @ElementList(entry = "viewConfig", inline = true, required = false)
    public List<ViewConfig> viewConfigs;

    /**
     * Built by xmlCommit and never null once the commit has run.
     */
    public HashMap<String, ViewConfig> viewConfigMap;

    @Commit
    protected void xmlCommit() {
        // the list is optional and stays null when no entries are configured
        if (viewConfigs == null) {
            viewConfigMap = new HashMap<>();
            return;
        }
        // When two entries share a viewId, the later one replaces the earlier in the map.
        viewConfigMap = new HashMap<>(viewConfigs.size());
        for (ViewConfig config : viewConfigs) {
            viewConfigMap.put(config.viewId, config);
        }
    }
}
