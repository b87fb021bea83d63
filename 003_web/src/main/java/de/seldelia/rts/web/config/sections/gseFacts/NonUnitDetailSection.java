/*
 * Gives the non-unit detail section its own SectionBase type and adds no members.
 */
package de.seldelia.rts.web.config.sections.gseFacts;

import de.seldelia.rts.web.config.sections.SectionBase;

public class NonUnitDetailSection extends SectionBase {
}
