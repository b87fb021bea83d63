/*
 * Uses only the common SectionBase menu handling, with no settings of its own.
 */
package de.seldelia.rts.web.config.sections;

public class SuperAdministrationSection extends SectionBase {
}
