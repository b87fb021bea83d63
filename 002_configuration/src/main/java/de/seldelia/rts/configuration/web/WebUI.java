/*
 * Holds two switches for the web application: whether client sessions are disabled and whether new
 * logins are denied. It keeps them in step with configuration properties. The initial properties
 * set both flags, a later update changes the flag whose key matches, and removing a key turns that
 * flag off. The volatile fields let request threads read a change at once.
 */
package de.seldelia.rts.configuration.web;

import java.util.Properties;

import javax.management.NotCompliantMBeanException;

import org.jboss.annotation.ejb.Management;
import org.jboss.annotation.ejb.Service;

@Service(objectName = "de.seldelia.rts.configuration:service=WebUI")
@Management(WebUIMBean.class)
public class WebUI extends WebUIMBeanJavadoc implements WebUIMBean {

    protected final static String WEBUI_CLIENTS_DISABLED = "webui.clients.disabled";
    protected final static String WEBUI_CLIENTS_LGIN_DISABLED = "webui.clients.login.disabled";

    private volatile boolean clientsDisabled;
    private volatile boolean disableLogin;

    public WebUI() throws NotCompliantMBeanException {
        super(WebUIMBean.class);
    }

    @Override
    public void configuraitonUpdate(final String key, final String value) {
        // Unknown keys are ignored, and key must not be null. parseBoolean yields true only for
        // "true" in any letter case, so "yes" turns the flag off.
        if (key.equals(WEBUI_CLIENTS_DISABLED)) {
            setClientsDisabled(Boolean.parseBoolean(value));
        } else if (key.equals(WEBUI_CLIENTS_LGIN_DISABLED)) {
            setDisableLogin(Boolean.parseBoolean(value));
        }
    }

    @Override
    public void configurationInit(final Properties properties) {
        // A missing property gives null, which parseBoolean turns into false, so both flags start
        // off unless they are set.
        setClientsDisabled(Boolean.parseBoolean(properties.getProperty(WEBUI_CLIENTS_DISABLED)));
        setDisableLogin(Boolean.parseBoolean(properties.getProperty(WEBUI_CLIENTS_LGIN_DISABLED)));
    }

    @Override
    public void configurationRemove(final String key) {
        if (key.equals(WEBUI_CLIENTS_DISABLED)) {
            setClientsDisabled(false);
        } else if (key.equals(WEBUI_CLIENTS_LGIN_DISABLED)) {
            setDisableLogin(false);
        }
    }

    @Override
    public boolean isClientsDisabled() {
        return clientsDisabled;
    }

    @Override
    public boolean isDisableLogin() {
        return disableLogin;
    }

    @Override
    public void setClientsDisabled(final boolean clientsDisabled) {
        this.clientsDisabled = clientsDisabled;
    }

    @Override
    public void setDisableLogin(final boolean disableLogin) {
        this.disableLogin = disableLogin;
    }

}
