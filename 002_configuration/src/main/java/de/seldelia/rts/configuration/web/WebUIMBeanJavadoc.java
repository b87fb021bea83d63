/*
 * Supplies the JMX console texts for the web switches. StandardMBean asks these overrides while it
 * builds the bean info from WebUIMBean.
 */
package de.seldelia.rts.configuration.web;

import javax.management.MBeanAttributeInfo;
import javax.management.MBeanInfo;
import javax.management.NotCompliantMBeanException;
import javax.management.StandardMBean;

public class WebUIMBeanJavadoc extends StandardMBean {

    public WebUIMBeanJavadoc(final Class mbeanInterface) throws NotCompliantMBeanException {
        super(mbeanInterface);
    }

    public WebUIMBeanJavadoc(final Object implementation, final Class mbeanInterface) throws NotCompliantMBeanException {
        super(implementation, mbeanInterface);
    }

    /**
     * The bean description is the same fixed value whatever info holds.
     */
    @Override
    protected String getDescription(final MBeanInfo info) {
        String description = "";

        description = "";

        return description;
    }

    /**
     * Attribute names come from the is and set methods, so isClientsDisabled and
     * setClientsDisabled form the single attribute ClientsDisabled. Names that do not match fall
     * back to the StandardMBean default.
     */
    @Override
    protected String getDescription(final MBeanAttributeInfo info) {
        String description = "";

        if (info.getName().equals("ClientsDisabled")) {
            description = "Disable the web application client sessions during there next request.  Getter for property clientsDisabled.";
        } else if (info.getName().equals("DisableLogin")) {
            description = "Deny all new logins to the web application.  Getter for property disableLogin.";
        } else {
            description = super.getDescription(info);
        }

        return description;
    }

}
