/*
 * Management interface of the web switches. It also takes configuration callbacks through
 * RTSConfiguration and names the object and the service under which the bean is registered.
 */
package de.seldelia.rts.configuration.web;

import de.seldelia.rts.configuration.RTSConfiguration;

public interface WebUIMBean extends RTSConfiguration {

    public final static String JNDI_NAME = "de.seldelia.rts.configuration:service=WebUI";
    public final static String SERVICE_NAME = "WebUI";

    public abstract boolean isClientsDisabled();

    public abstract boolean isDisableLogin();

    public abstract void setClientsDisabled(boolean clientsDisabled);

    public abstract void setDisableLogin(boolean disableLogin);

}
