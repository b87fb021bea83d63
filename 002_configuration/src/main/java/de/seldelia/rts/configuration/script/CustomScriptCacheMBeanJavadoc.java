/*
 * Supplies JMX console descriptions for the script-cache bean. StandardMBean asks these overrides
 * while it builds the bean info from the management interface.
 */
package de.seldelia.rts.configuration.script;

import javax.management.MBeanAttributeInfo;
import javax.management.MBeanInfo;
import javax.management.NotCompliantMBeanException;
import javax.management.StandardMBean;

public class CustomScriptCacheMBeanJavadoc extends StandardMBean {

    public CustomScriptCacheMBeanJavadoc(final Class mbeanInterface) throws NotCompliantMBeanException {
        super(mbeanInterface);
    }

    public CustomScriptCacheMBeanJavadoc(final Object implementation, final Class mbeanInterface) throws NotCompliantMBeanException {
        super(implementation, mbeanInterface);
    }

    /**
     * The bean description is fixed and does not depend on info.
     */
    @Override
    protected String getDescription(final MBeanInfo info) {
        String description = "";

        description = "";

        return description;
    }

    /**
     * Only the ScriptCacheTemorarilyDisabled attribute gets a text of its own; every other
     * attribute falls back to the StandardMBean default.
     */
    @Override
    protected String getDescription(final MBeanAttributeInfo info) {
        String description = "";

        if (info.getName().equals("ScriptCacheTemorarilyDisabled")) {
            description = "";
        } else {
            description = super.getDescription(info);
        }

        return description;
    }
}
