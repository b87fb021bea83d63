/*
 * Binds the general application settings, each as a required child element, including nested error
 * handling, the data type list and the help switches.
 */
package de.seldelia.rts.web.config.rootSections;

import de.seldelia.rts.web.config.application.DataType;
import de.seldelia.rts.web.config.application.ErrorHandling;

import java.util.Date;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

public class Application {
    @Element
    public String customerId;

    @Element
    public String windowTitle;

    @Element
    public Date initialDate;

    @Element
    public boolean debugMode;

    @Element
    public boolean portalRelease;

    @Element
    public ErrorHandling errorHandling;

    /**
     * Not inline, so the dataType entries sit inside a wrapping dataTypes element.
     */
    @ElementList
    public List<DataType> dataTypes;

    @Element
    public Help help;

    /**
     * Parsed from element text as an int; the unit is set by the code that reads it.
     */
    @Element
    public int sessionTimeout;
}
