/*
 * Holds a view id and its required params, and indexes the params by name in paramMap once Simple
 * XML commits.
 */
package de.seldelia.rts.web.config.sections.viewConfigs;

import java.util.HashMap;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.core.Commit;

public class ViewConfig {

    @Attribute(required = true)
    public String viewId;

    @ElementList(empty = false, entry = "param", inline = true, required = true)
    public List<Param> params;

    /**
     * Is not bound from XML. It stays null until xmlCommit runs.
     */
    public HashMap<String, Param> paramMap;

    @Commit
    protected void xmlCommit() {
        // Is sized from the params list. Params that share a name keep only the last one, so the
        // map can hold fewer entries than the list.
        paramMap = new HashMap<>(params.size());
        for (final Param param : params) {
            paramMap.put(param.name, param);
        }
    }
}
