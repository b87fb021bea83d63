/*
 * Supplies the rows of a RichFaces data table, handed over as the report parameter "dataTable", to
 * a BIRT scripted data set. beforeOpen keeps the table and strips input components from its column
 * headers. open resets the row counter, and fetch then walks the table's row keys from 0 upward,
 * writing each column's text as a string into columns named "0", "1", and so on. fetch relies on
 * beforeOpen having set dataTable before it runs.
 */
package de.seldelia.rts.web.birt.report.webexport;

import de.seldelia.rts.web.export.TableExportUtil;
import de.seldelia.rts.web.i18n.LanguageUtil;

import java.util.ArrayList;
import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.component.UIInput;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.birt.report.engine.api.script.IReportContext;
import org.eclipse.birt.report.engine.api.script.IUpdatableDataSetRow;
import org.eclipse.birt.report.engine.api.script.ScriptException;
import org.eclipse.birt.report.engine.api.script.eventadapter.ScriptedDataSetEventAdapter;
import org.eclipse.birt.report.engine.api.script.instance.IDataSetInstance;
import org.richfaces.component.UIColumn;
import org.richfaces.component.UIDataTable;

public class ExportDataSetEventAdapter extends ScriptedDataSetEventAdapter {

	private static final Log log = LogFactory.getLog(ExportDataSetEventAdapter.class);
	/**
	 * Next row key to try. It is reset to 0 in open and incremented on every setRowKey call, so it
	 * runs ahead of the rows actually returned when keys are skipped.
	 */
	int count;
	/**
	 * Taken from dataTable.getRowCount() in beforeOpen; fetch ends on isRowAvailable, not on this
	 * value.
	 */
	int rowCount;
	UIDataTable dataTable;
	
	@Override
	public void open(IDataSetInstance dataSet) {
		
		try {
			super.open(dataSet);
		} catch (ScriptException e) {
			log.error("runs into", e);
		}
		count = 0;
	}
	
	@Override
	public void beforeOpen(IDataSetInstance dataSet, IReportContext reportContext){

		// This is the table that WebExport.exportTable put into the parameters; without it,
		// getChildren below would throw a NullPointerException.
		dataTable = (UIDataTable) reportContext.getParameterValue("dataTable");
		// Removal of Input Field in Filter for right representation
		for (UIComponent column:dataTable.getChildren()) {
			if (column instanceof UIColumn){				
				UIComponent header = ((UIColumn) column).getHeader();
				if (header == null) {
					continue;
				}
				 for(int i=0;i < header.getChildCount();i++){
					 UIComponent child = (UIComponent) header.getChildren().get(i);
					 if (child instanceof UIInput){
						 log.debug("Remove child " + child);
						 // The child is removed from the header's own child list, so the input
						 // field also disappears from the table's component tree.
						 header.getChildren().remove(child);
						 // the next child has moved to index i
						 i--;
					 }
				}
			}
		}
		
		
		
		rowCount = dataTable.getRowCount();

	}

	
	public boolean fetch(IDataSetInstance dataSet, IUpdatableDataSetRow row) {

		// Keys are tried as integers 0, 1, 2 and so on, post-incremented so the next fetch
		// continues after this one; the first call uses key 0 and leaves count at 1.
		dataTable.setRowKey(count++);
		if (dataTable.isRowAvailable() == false) {
			return false;
		}

		// As long as the selected key gives row index -1, the next key is tried; once no row is
		// available the data set ends.
		while (dataTable.getRowIndex() == -1) {
			dataTable.setRowKey(count++);
			if (dataTable.isRowAvailable() == false) {
				return false;
			}
		}

		List<TableExportUtil.ColumnData> columnDatas = TableExportUtil.getColumns(dataTable);

		try {
			for (int i = 0; i < columnDatas.size(); i++) {
				TableExportUtil.ColumnData currentColumn = columnDatas.get(i);
				ArrayList<UIComponent> valueHolders = TableExportUtil.getAllValueHolders(currentColumn.column);
				String value = "";
				int holdersSize = valueHolders.size();
				
				// Several value holders are joined with three spaces, so "A" and "B" give "A   B";
				// with one holder or none, the column format decides the text.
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
					if (currentColumn.columnFormat.equals(TableExportUtil.ColumnFormat.BOOLEAN)){
						value = LanguageUtil.getBooleanString(TableExportUtil.getBooleanFromBooleanColumn(currentColumn.column));
					} else {
						value = TableExportUtil.getValueHoldersText(valueHolders);
					}
				}
				// Empty texts become "-" so that no exported cell is blank.
				if (value.length() == 0){
					value = "-";
				}
				// The column name is the position as a string, matching the result-set columns and
				// bindings that ReportEventHandler creates for index i.
				row.setColumnValue(String.valueOf(i), value);
			}

		} catch (ScriptException e) {
			// A failed setColumnValue is only logged: the remaining columns of this row are
			// skipped, but the row still counts as fetched.
			log.error("runs into", e);
		}
		return true;
	}

	
}
