package de.seldelia.rts.web.config.rootSections;

public class Internal {
    /**
     * Must stay equal to the literal prefix that MenuSection.xmlCommit puts in front of section
     * roles.
     */
    public final String sectionRolesResourcePrefix = "section.";

    /** the real context path */
    public String realPath;
}
