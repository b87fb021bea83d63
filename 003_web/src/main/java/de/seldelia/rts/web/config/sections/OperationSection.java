/*
 * Adds report audit, poll intervals and dashboard switches to the common SectionBase menu
 * handling.
 */
package de.seldelia.rts.web.config.sections;

import de.seldelia.rts.web.config.common.ReportAudit;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.core.Commit;

public class OperationSection extends SectionBase {
    @Element
    public ReportAudit reportAudit;

    @Element
    public int pollInterval;

    @Element
    public int mapPollInterval;

    @Element
    public boolean enableMeterCharts;

    @Element
    public boolean enableOperationUnitDashboard;

    @Override
    @Commit
    protected void xmlCommit() {
        super.xmlCommit();
    }
}
