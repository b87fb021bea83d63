/*
 * Maps the XML root element "configuration" onto one public field per section; Simple XML fills
 * each @Element field from the child element named like that field.
 */
package de.seldelia.rts.web.config;

import de.seldelia.rts.web.config.rootSections.Application;
import de.seldelia.rts.web.config.rootSections.Export;
import de.seldelia.rts.web.config.rootSections.Internal;
import de.seldelia.rts.web.config.rootSections.Logic;
import de.seldelia.rts.web.config.rootSections.Presentation;
import de.seldelia.rts.web.config.rootSections.Sections;
import de.seldelia.rts.web.config.rootSections.Security;
import de.seldelia.rts.web.config.rootSections.Time;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Root of the configuration file rts-web.properties.xml.
 */
@Root(name = "configuration")
public class Configuration {
    @Element
    public Application application;

    @Element
    public Presentation presentation;

    @Element
    public Sections sections;

    @Element
    public Export export;

    @Element
    public Logic logic;

    @Element
    public Security security;

    /**
     * No element name is given, so renaming any of these fields also renames the child element
     * Simple XML expects in the file.
     */
    @Element
    public Time time;

    /** values set in code, not part of the file */
    public Internal internal = new Internal();
}
