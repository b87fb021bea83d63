/*
 * Management interface of the script-cache switch. It also holds the object name and the service
 * name under which the bean is registered and looked up.
 */
package de.seldelia.rts.configuration.script;

public interface CustomScriptCacheMBean {

    public static final String JNDI_NAME = "de.seldelia.rts.configuration.script:service=CustomScriptCache";
    public static final String SERVICE_NAME = "CustomScriptCache";

    public abstract boolean isScriptCacheTemorarilyDisabled();

    public abstract void setScriptCacheTemorarilyDisabled(boolean scriptCacheTemorarilyDisabled);
}
