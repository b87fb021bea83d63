package de.seldelia.rts.web.config.rootSections;

import de.seldelia.rts.web.birt.report.webexport.WebExport;
import de.seldelia.rts.web.config.export.doc.Doc;
import de.seldelia.rts.web.config.export.excel.Excel;
import de.seldelia.rts.web.config.export.pdf.Pdf;
import de.seldelia.rts.web.config.export.printing.Printing;
import de.seldelia.rts.web.config.export.scheduledReports.ScheduledReports;
import de.seldelia.wwt.logic.ejb.general.scheduledReports.dto.PageFormat;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

/**
 * Binds the export settings. Three required attributes give the default page format, page
 * orientation and export format. Five required child elements carry the settings for doc, pdf,
 * printing, excel and scheduled reports.
 */
public class Export {

    /**
     * Because every attribute here is required, parsing fails when any one of them is missing.
     */
    @Attribute
    public PageFormat defaultPageFormat;

    @Attribute
    public WebExport.PageOrientation defaultPageOrientation;

    @Attribute
    public WebExport.ExportFormat defaultExportFormat;

    @Element
    public Doc doc;

    @Element
    public Pdf pdf;

    @Element
    public Printing printing;

    @Element
    public Excel excel;

    @Element
    public ScheduledReports scheduledReports;
}
