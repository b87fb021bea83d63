/*
 * Returns a typed proxy to the WebUI bean, found through the JBoss MBean server under its fixed
 * object name, so that other components can read or change the switches.
 */
package de.seldelia.rts.configuration.web;

import javax.management.MalformedObjectNameException;

import org.jboss.mx.util.MBeanProxyExt;
import org.jboss.mx.util.MBeanServerLocator;

public final class WebUIUtil {

    private WebUIUtil(){
    }

    public static WebUIMBean getMBean() throws MalformedObjectNameException {
        return (WebUIMBean) MBeanProxyExt
                .create(WebUIMBean.class, "de.seldelia.rts.configuration:service=WebUI", MBeanServerLocator.locate());
    }
}
