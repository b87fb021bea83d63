/*
 * Holds a table, its bean, an export type and a file name, and passes them to TableExportUtil when
 * the export action runs.
 */
package de.seldelia.rts.web.managedBeans.common.export;

import de.seldelia.rts.web.export.TableExportUtil;
import de.seldelia.rts.web.managedBeans.common.dataTable.DataTableBean;

import org.richfaces.component.UIDataTable;

public class DataExportBean {
	
	DataTableBean bean;
	UIDataTable dataTable;
	String exportType;
	String filename;
	
	/**
	 * setData must be called first, or null fields are passed on; returning null keeps the current
	 * view.
	 */
	public String exportAction() {
		TableExportUtil.doExport(bean, dataTable, exportType, filename);
		return null; // do not perform navigation!
	}

	public void setData(DataTableBean bean, UIDataTable dataTable,
			String exportType, String filename) {
		this.bean = bean;
		this.dataTable = dataTable;
		this.exportType = exportType;
		this.filename = filename;
	}

}
