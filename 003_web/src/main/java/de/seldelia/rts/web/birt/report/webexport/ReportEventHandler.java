/*
 * Rewrites the loaded report design at initialization so that it matches the exported table. It
 * looks up the first master page, the scripted data set "Data Set", the element "table" with its
 * header, detail and two footer rows, and "contentLabel", then reads the header and footer lists,
 * the page settings and the data table from the report parameters. It widens the table to the
 * header count, declares one string result-set column per header, fills in the header labels,
 * binds each detail cell to the data-set column with the same index, fills the footer labels, and
 * merges the second footer row into one cell that holds the row count. Column names "0", "1" and
 * so on are shared with the rows produced by ExportDataSetEventAdapter.
 */
package de.seldelia.rts.web.birt.report.webexport;

import de.seldelia.rts.web.export.TableExportUtil;
import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.wwt.logic.ejb.general.scheduledReports.dto.PageFormat;

import java.util.List;

import javax.faces.component.UIColumn;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.birt.report.engine.api.script.IReportContext;
import org.eclipse.birt.report.engine.api.script.eventadapter.ReportEventAdapter;
import org.eclipse.birt.report.model.api.CellHandle;
import org.eclipse.birt.report.model.api.DataItemHandle;
import org.eclipse.birt.report.model.api.ElementFactory;
import org.eclipse.birt.report.model.api.LabelHandle;
import org.eclipse.birt.report.model.api.MasterPageHandle;
import org.eclipse.birt.report.model.api.PropertyHandle;
import org.eclipse.birt.report.model.api.ReportDesignHandle;
import org.eclipse.birt.report.model.api.RowHandle;
import org.eclipse.birt.report.model.api.ScriptDataSetHandle;
import org.eclipse.birt.report.model.api.SlotHandle;
import org.eclipse.birt.report.model.api.StructureFactory;
import org.eclipse.birt.report.model.api.TableHandle;
import org.eclipse.birt.report.model.api.elements.structures.ComputedColumn;
import org.eclipse.birt.report.model.api.elements.structures.ResultSetColumn;
import org.richfaces.component.UIDataTable;

public class ReportEventHandler extends ReportEventAdapter {

	private static final Log log = LogFactory.getLog(ReportEventHandler.class);

	/**
	 * Element factory of the design handle; set in initialize and used to create every new label
	 * and data item.
	 */
	ElementFactory designFactory = null;
	ReportDesignHandle designHandle;

	@Override
	public void initialize(IReportContext reportContext) {

		// All edits below go to the design handle of the runnable that is being executed.
		designHandle = (ReportDesignHandle) reportContext.getReportRunnable().getDesignHandle();
		designFactory = designHandle.getElementFactory();
		SlotHandle slotHandle = designHandle.getMasterPages();
		// Only the first master page is used; orientation and page type are set on it further
		// down.
		MasterPageHandle masterPage = (MasterPageHandle) slotHandle.get(0);
		ScriptDataSetHandle dsh = (ScriptDataSetHandle) designHandle.findDataSet("Data Set");
		TableHandle table = (TableHandle) designHandle.findElement("table");
		LabelHandle contentLabel = (LabelHandle) designHandle.findElement("contentLabel");
		// The template must already contain a header row, a detail row and at least two footer
		// rows, because get(1) on the footer reads the second one.
		RowHandle tableheader = (RowHandle) table.getHeader().get(0);
		RowHandle tabledetail = (RowHandle) table.getDetail().get(0);
		RowHandle tableFooter = (RowHandle) table.getFooter().get(0);
		RowHandle tableFooter2 = (RowHandle) table.getFooter().get(1);
		@SuppressWarnings("unchecked")
		List<String> header = (List<String>) reportContext.getParameterValue("header");
		@SuppressWarnings("unchecked")
		List<String> footer = (List<String>) reportContext.getParameterValue("footer");
		
		PageFormat pageFormat = (PageFormat) reportContext.getParameterValue("pageFormat");
		String orientation = (String) reportContext.getParameterValue("pageOrientation");

		try {
			UIDataTable dataTable = (UIDataTable) reportContext.getParameterValue("dataTable");

			contentLabel.setText(TableExportUtil.createContentString(dataTable));
			contentLabel.setText(TableExportUtil.createContentString(dataTable));

			int rowCount = dataTable.getRowCount();
			LabelHandle countLabel = designFactory.newLabel("countLabel");
			// More than one row uses the plural bundle key and exactly one row uses the singular
			// key, so 25 rows gives "25 " plus the plural text; with zero rows the label keeps no
			// text.
			if (rowCount > 1) {
				countLabel.setText(String.valueOf(rowCount) + " "
						+ LanguageUtil.getBundleString("dataTable.paginator.dataCount"));
			} else if (rowCount == 1) {
				countLabel.setText(String.valueOf(rowCount) + " "
						+ LanguageUtil.getBundleString("dataTable.paginator.dataCountOneRow"));
			}
			
			masterPage.setOrientation(orientation);
			
			// The page type is set by the name of the page format (BIRT's names: a4, us-letter, us-legal)
			masterPage.setPageType(pageFormat.name().replace("US", "us-").toLowerCase());

			// Insert new Columns
			int count = header.size() - table.getColumnCount();
			for (int i = 0; i < count; i++) {
				table.insertColumn(i, i);
			}
			// Binding the table to the scripted data set makes its rows come from
			// ExportDataSetEventAdapter.fetch.
			table.setDataSet(dsh);

			// Set ResultSet
			for (int i = 0; i < header.size(); i++) {
				ResultSetColumn resultSetColumn = StructureFactory.createResultSetColumn();
				resultSetColumn.setColumnName(String.valueOf(i));
				resultSetColumn.setPosition(i + 1);
				resultSetColumn.setDataType("string");
				PropertyHandle resultSet = dsh.getPropertyHandle("resultSet");
				resultSet.addItem(resultSetColumn);
			}

			tableheader.setStyleName("TableHeader1");
			// Set TableHeader
			for (int i = 0; i < header.size(); i++) {
				// The header text is used both as the label's element name and as its text.
				LabelHandle label = designFactory.newLabel(header.get(i));
				label.setText(header.get(i));
				CellHandle cell = (CellHandle) tableheader.getCells().get(i);
				cell.getContent().add(label);
			}

			PropertyHandle computedSet = table.getColumnBindings();
			ComputedColumn cs2 = null;

			// The detail row's event handler is given by its fully qualified class name, which
			// BIRT resolves when the report runs.
			tabledetail.setEventHandlerClass("de.seldelia.rts.web.birt.report.common.AlternateTableRowEventHandler");
			tabledetail.setStyleName("TableContent1");
			// Set ColumnBinding
			for (int i = 0; i < header.size(); i++) {
				// For each index, the binding named i evaluates dataSetRow["i"], and the data item
				// data_i reads that binding; column 2 gives binding "2", expression
				// dataSetRow["2"] and item "data_2".
				cs2 = StructureFactory.createComputedColumn();
				String columnId = String.valueOf(i);
				cs2.setName(columnId);
				cs2.setExpression("dataSetRow[\"" + columnId + "\"]");
				CellHandle cell = (CellHandle) tabledetail.getCells().get(i);
				DataItemHandle data = null;
				// The i-th table column is matched to the i-th header, which holds because
				// WebExport builds the headers from the same getColumns order.
				List<TableExportUtil.ColumnData> columns = TableExportUtil.getColumns(dataTable);
				UIColumn currentColumn = columns.get(i).column;
				TableExportUtil.ColumnData columnData = TableExportUtil.getColumnFormat(currentColumn);
				data = designFactory.newDataItem("data_" + columnId);

				if (columnData.columnFormat.equals(TableExportUtil.ColumnFormat.SHORTDATETIME)){
					//FIXME How to change Format of Data in Birt
				}
				data.setResultSetColumn(columnId);
				cell.getContent().add(data);
				cell.setStyleName("TableContent1");
				computedSet.addItem(cs2);
			}
			
			// Footer
			for (int i = 0; i < footer.size(); i++) {
				LabelHandle label = designFactory.newLabel(footer.get(i));
				label.setText(footer.get(i));
				CellHandle cell = (CellHandle) tableFooter.getCells().get(i);
				cell.getContent().add(label);
			}
			
			// Reduce the second footer row to a single cell
			int columnCount = tableFooter2.getCells().getCount();
			for (int i=0 ; i != columnCount-1; i++){
				tableFooter2.getCells().get(0).drop();
			}
			
			// firstCell and secondCell refer to the same remaining cell, so the empty label and,
			// later, the count label both end up in it.
			CellHandle firstCell = (CellHandle) tableFooter2.getCells().get(0);
			firstCell.getContent().add(designFactory.newLabel(""));
			
			CellHandle secondCell = (CellHandle) tableFooter2.getCells().get(0);
			secondCell.setColumnSpan(columnCount);
			tableFooter2.setStyleName("TableFooter1");
			tableFooter.setStyleName("TableFooter2");
			
			secondCell.getContent().add(countLabel);
			
			
			designHandle.close();
			log.debug("Report generation finished");
		} catch (Exception e) {
			e.printStackTrace();
			// initialize declares no checked exceptions, so any failure while building is wrapped
			// in an unchecked exception.
			throw new RuntimeException("Report design could not be built", e);
		}

	}

}
