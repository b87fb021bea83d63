/*
 * Exports a RichFaces data table through BIRT and returns the rendered bytes. exportTable collects
 * one header text and one footer text per column, opens the dataTableExport.rptdesign template
 * below the configured real path, and runs it with those lists, the table itself and the page
 * settings as parameters; ReportEventHandler builds the layout from them and
 * ExportDataSetEventAdapter supplies the rows. Output is written into an in-memory stream, and
 * null is returned when the run throws or records errors. The whole export is timed with a
 * Stopwatch.
 */
package de.seldelia.rts.web.birt.report.webexport;

import de.seldelia.rts.web.birt.ReportEngineService;
import de.seldelia.rts.web.config.RtsConfig;
import de.seldelia.rts.web.export.TableExportUtil;
import de.seldelia.wwt.logic.app.util.Stopwatch;
import de.seldelia.wwt.logic.ejb.general.scheduledReports.dto.PageFormat;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.faces.component.UIColumn;
import javax.faces.component.UIComponent;
import javax.faces.component.UIOutput;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.birt.report.engine.api.EngineException;
import org.eclipse.birt.report.engine.api.HTMLRenderOption;
import org.eclipse.birt.report.engine.api.IReportEngine;
import org.eclipse.birt.report.engine.api.IReportRunnable;
import org.eclipse.birt.report.engine.api.IRunAndRenderTask;
import org.richfaces.component.UIDataTable;

public class WebExport {

	/**
	 * name() is passed as the "pageOrientation" parameter and set as the master page orientation.
	 */
	public enum PageOrientation {
		PORTRAIT, LANDSCAPE
	}

	/**
	 * Only PDF and WORD choose an output format in exportTable; the other constants set none.
	 */
	public enum ExportFormat {
		PDF, WORD, EXCEL, HTML
	}

	private static final Log log = LogFactory.getLog(PageOrientation.class);

	/**
	 * Exports a data table with BIRT.
	 *
	 * @param dataTable
	 *            DataTable which you want to export
	 * @param locale
	 *            same locale as in dataTable
	 * @param exportFormat
	 *            Supported formats so far: {PDF, WORD}
	 * @param pageFormat
	 *            page format of the report
	 * @param pageOrientation
	 *            {LANDSCAPE, PORTRAIT}
	 * @return the rendered report as byte array
	 */
	public static byte[] exportTable(UIDataTable dataTable, Locale locale, ExportFormat exportFormat,
			PageFormat pageFormat, PageOrientation pageOrientation) {

		Stopwatch birtStopwatch = new Stopwatch(WebExport.class, "Birt Export Stopwatch");
		// The timer entry is named after the format, for example "PDF Export generation duration".
		String stopwatchName = exportFormat.name() + " Export generation duration";
		birtStopwatch.start(stopwatchName);

		List<TableExportUtil.ColumnData> columns = TableExportUtil.getColumns(dataTable);
		List<String> header = new ArrayList<String>();
		List<String> footer = new ArrayList<String>();

		// Both lists get exactly one entry per column in getColumns order, so index i lines up
		// with result-set column i in the report.
		for (int i = 0; i != columns.size(); i++) {

			UIColumn currentColumn = columns.get(i).column;

			// The header text comes from the first UIOutput child of the header facet; when no
			// child is a UIOutput, head stays null.
			if (currentColumn.getHeader() != null) {
				UIComponent head = null;
				List<UIComponent> headerChildren = currentColumn.getHeader().getChildren();

				for (UIComponent comp : headerChildren) {
					if (comp instanceof UIOutput) {
						head = comp;
						break;
					}
				}
				String componentText = TableExportUtil.getComponentText(head);
				header.add(componentText);
			} else {
				// A column without a header still gets an empty entry so that indices stay
				// aligned.
				header.add("");
			}
			if (currentColumn.getFooter() != null) {
				ArrayList<UIComponent> valueHolders = TableExportUtil.getAllValueHolders(currentColumn.getFooter());
				String value = "";
				int holdersSize = valueHolders.size();
				// Several footer value holders are joined with three spaces, as fetch does for
				// cells, so "Sum" and "10" give "Sum   10".
				if (holdersSize > 1) {
					StringBuilder sb = new StringBuilder();
					for (int k = 0; k != holdersSize; k++) {
						sb.append(TableExportUtil.getValueHolderText(valueHolders.get(k)));
						if (k != holdersSize - 1) {
							// Space between ValueHolders
							sb.append("   ");
						}
					}
					value = sb.toString();
				} else {
					value = TableExportUtil.getComponentText(currentColumn.getFooter());
				}
				footer.add(value);
			} else {
				footer.add("");
			}
		}

		ReportEngineService service = ReportEngineService.getInstance();
		IReportEngine birtReportEngine = service.getEngine();

		HTMLRenderOption options = new HTMLRenderOption();
		HashMap<String, HTMLRenderOption> contextMap = new HashMap<String, HTMLRenderOption>();
		IReportRunnable design = null;
		// The template path is resolved against the configured real path.
		String path = RtsConfig.configuration.internal.realPath + "reports/rptdesign/dataTableExport.rptdesign";
		try {
			design = birtReportEngine.openReportDesign(path);
		} catch (EngineException e) {
			e.printStackTrace();
		}

		// These keys are the names that ReportEventHandler and ExportDataSetEventAdapter read back
		// through getParameterValue.
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("header", header);
		parameters.put("footer", footer);
		parameters.put("dataTable", dataTable);
		parameters.put("pageFormat", pageFormat);
		// Orientation is passed as its name string, which ReportEventHandler casts to String.
		parameters.put("pageOrientation", pageOrientation.name());
		parameters.put("exportFormat", exportFormat);

		IRunAndRenderTask task = birtReportEngine.createRunAndRenderTask(design);
		task.setAppContext(contextMap);
		task.setLocale(locale);
		task.setParameterValues(parameters);
		task.validateParameters();

		switch (exportFormat) {
		case PDF:
			options.setOutputFormat("pdf");
			break;
		case WORD:
			options.setOutputFormat("doc");
			break;
		default:
			// Format is not implemented yet
			break;
		}

		// The render option writes into this stream, which becomes the returned byte array after a
		// successful run.
		ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
		options.setOutputStream(byteStream);
		task.setRenderOption(options);

		try {
			task.run();
		} catch (EngineException e) {
			log.error("Runs into", e);
			task.close();
			return null;
		}
		// Errors that BIRT records without throwing also lead to null.
		if (!task.getErrors().isEmpty()) {
			log.error("Runs into " + task.getErrors());
			task.close();
			return null;
		}
		task.close();

		// The stopwatch is stopped and its entry removed only on this success path; the early
		// returns above skip it.
		birtStopwatch.stop(stopwatchName, true);
		birtStopwatch.remove(stopwatchName);

		return byteStream.toByteArray();
	}

}
