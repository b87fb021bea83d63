/*
 * Holds a single flag, exposed as a management attribute, that marks the script cache as
 * temporarily disabled. The field is volatile, so other threads see a change made through the
 * management interface at once.
 */
package de.seldelia.rts.configuration.script;

import de.seldelia.rts.configuration.infoman.InfomanEventServiceMBeanJavadoc;

import javax.management.NotCompliantMBeanException;

public class CustomScriptCache extends InfomanEventServiceMBeanJavadoc implements CustomScriptCacheMBean {

    private volatile boolean scriptCacheTemorarilyDisabled;
    

    public CustomScriptCache() throws NotCompliantMBeanException {
        // Registers CustomScriptCacheMBean as the management interface of this instance.
        super(CustomScriptCacheMBean.class);
    }

    public boolean isScriptCacheTemorarilyDisabled() {
        return scriptCacheTemorarilyDisabled;
    }

    public void setScriptCacheTemorarilyDisabled(final boolean scriptCacheTemorarilyDisabled) {
        this.scriptCacheTemorarilyDisabled = scriptCacheTemorarilyDisabled;
    }
}
