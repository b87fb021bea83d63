/*
 * Adds report audit, modification switches and forecast limits to the common SectionBase menu
 * handling.
 */
package de.seldelia.rts.web.config.sections;

import de.seldelia.rts.web.config.common.ReportAudit;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.core.Commit;

public class MaintenanceSection extends SectionBase {
    @Element
    public ReportAudit reportAudit;

    @Element
    public boolean showModifyOperativeTimeOffset;

    @Element
    public boolean showModifyNextMaintenance;

    /**
     * Required int elements; their units are decided by the code that reads them.
     */
    @Element
    public int forecastFlashback;

    @Element
    public int forecastLimit;

    @Commit
    @Override
    protected void xmlCommit() {
        super.xmlCommit();
    }
}
