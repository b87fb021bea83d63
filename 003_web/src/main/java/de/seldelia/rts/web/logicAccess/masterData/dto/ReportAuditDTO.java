/*
 * Wraps one report audit record and derives a localized section label and the user name from it
 * for display.
 */
package de.seldelia.rts.web.logicAccess.masterData.dto;

import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.wwt.datamodel.audit.ReportAudit;
import de.seldelia.wwt.logic.web.common.dto.DTOBase;

import java.util.StringTokenizer;

public class ReportAuditDTO extends DTOBase {

    private ReportAudit reportAudit = null;

    public ReportAuditDTO() {}
    
    public ReportAuditDTO(ReportAudit reportAuditValue) {
        this.reportAudit = reportAuditValue;
    }
    
    public ReportAudit getReportAudit() {
        return reportAudit;
    }

    public void setReportAuditValue(ReportAudit reportAuditValue) {
        this.reportAudit = reportAuditValue;
    }

    /**
     * Takes the first non-empty dot-separated token of the report name, so "abc.def" gives the
     * bundle key "section.abc". A token containing "Detail" maps to "section.detail" instead. An
     * empty name, or one made only of dots, makes nextToken throw.
     */
    public String getSection() {
        String tmp = reportAudit.getReportName();
        // the section is the part of the report name before the first dot
        StringTokenizer tok = new StringTokenizer(tmp, ".", false);        
        String section = tok.nextToken();
        if (section.contains("Detail")) {
            section = LanguageUtil.getBundleString("section.detail");
        } else {
            section = LanguageUtil.getBundleString("section." + section);
        }
        
        return section;
    }

    public String getUser() {
        return reportAudit.getUserName();
    }
}
