/*
 * Groups the gse facts settings. It has no menu of its own; the four detail subsections carry the
 * menus that Sections reads roles from.
 */
package de.seldelia.rts.web.config.sections;

import de.seldelia.rts.web.config.common.ReportAudit;
import de.seldelia.rts.web.config.sections.gseFacts.GroupDetailSection;
import de.seldelia.rts.web.config.sections.gseFacts.NonUnitDetailSection;
import de.seldelia.rts.web.config.sections.gseFacts.OperatorDetailSection;
import de.seldelia.rts.web.config.sections.gseFacts.UnitDetailSection;

import org.simpleframework.xml.Element;

public class GseFactsSection {
    @Element
    public ReportAudit reportAudit;

    /**
     * Written fully qualified because this package also declares a class named Global.
     */
    @Element
    public de.seldelia.rts.web.config.sections.gseFacts.Global global;

    @Element
    public NonUnitDetailSection nonUnitDetail;

    @Element
    public OperatorDetailSection operatorDetail;

    @Element
    public UnitDetailSection unitDetail;

    @Element
    public GroupDetailSection groupDetail;
}
