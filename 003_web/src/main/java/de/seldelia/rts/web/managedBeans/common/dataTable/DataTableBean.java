package de.seldelia.rts.web.managedBeans.common.dataTable;

import de.seldelia.rts.web.birt.report.webexport.WebExport;
import de.seldelia.rts.web.components.picklist.PicklistItem;
import de.seldelia.rts.web.config.RtsConfig;
import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.export.TableExportUtil;
import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.managedBeans.common.ComponentBaseBean;
import de.seldelia.rts.web.managedBeans.export.print.PrintBean;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.logic.ejb.general.scheduledReports.dto.PageFormat;
import de.seldelia.wwt.logic.web.common.dto.DTOListBase;
import de.seldelia.wwt.logic.web.common.dto.ReportDTOBase;
import de.seldelia.wwt.logic.web.common.dto.ReportDTOListBase;
import de.seldelia.wwt.logic.web.common.dto.UnitContainerListBase;

import java.util.ArrayList;
import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.model.ListDataModel;
import javax.faces.model.SelectItem;
import javax.servlet.ServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.richfaces.component.UIDataScroller;
import org.richfaces.component.UIDataTable;

/**
 * This is the base class for data tabels.
 */
public class DataTableBean extends ComponentBaseBean {
	/**
	 * The value of the bound table is expected to be a ListDataModel wrapping a DTOListBase. The
	 * permission, message and summary getters all read through it.
	 */
	protected UIDataTable dataTable;
	protected UIDataTable exportDataTable;
	private static final Log log = LogFactory.getLog(DataTableBean.class);
	/**
	 * This value is only stored here. The export format list reads the table's own row count
	 * instead.
	 */
	private int rowCount;

	/**
	 * Page of the data scroller, restored when the scroller is replaced
	 */
	private int paginatorIndex = 1;

	/**
	 * When a scroller is set, export, printing and format limits use the scroller's table instead
	 * of dataTable.
	 */
	protected UIDataScroller dataScroller;

	private List<PicklistItem> columItems = new ArrayList<PicklistItem>();
	/**
	 * Stays null until first read. getSelectedColumns then fills it with every column of
	 * dataTable.
	 */
	private List<PicklistItem> selectedColumns = null;
	/**
	 * The same list instance is cleared and refilled on every getExportFormatItems call.
	 */
	private ArrayList<SelectItem> formatItems = new ArrayList<SelectItem>();
	/**
	 * The defaults are taken from RtsConfig when the bean is created.
	 */
	private PageFormat pageFormat = RtsConfig.configuration.export.defaultPageFormat;
	private WebExport.PageOrientation pageOrientation = RtsConfig.configuration.export.defaultPageOrientation;
	private WebExport.ExportFormat selectedExportFormat = RtsConfig.configuration.export.defaultExportFormat;
	private boolean isExportSettingsEnabled = false;

	/**
	 * Returns whether the datatable contains units that the user has no permission to read.
	 *
	 * @return true if the user has no permission to read the teturned units
	 */
	public boolean isInsufficientPermission() {
		boolean insufficient = false;
		DTOListBase<?> list = getWrappedList();

		// A list that is not a UnitContainerListBase never reports missing permissions.
		if ((list != null) && (list instanceof UnitContainerListBase)) {
			insufficient = ((UnitContainerListBase) list).isInsufficientPermissions();
		}
		return insufficient;
	}

	/**
	 * Return a Warning if insufficient permissions exist
	 *
	 * @return Warning message.
	 */
	public String getDataInfo() {
		String s = "";

		DTOListBase<?> list = getWrappedList();

		if ((list != null) && (list instanceof UnitContainerListBase)) {
			int i = ((UnitContainerListBase) list).getRemovedDataCount();

			// A count of zero leaves the text empty. Otherwise the count is the format argument of
			// the bundle text.
			if (i != 0) {
				s = String.format(LanguageUtil.getBundleString("dataTable.unauthorizedUnits"), i);
			}
		}
		return s;
	}

	/**
	 * return the text to display when no data is available
	 *
	 *@return the message to display when no data is available
	 */
	public String getNoDataMessage() {
		DTOListBase<?> list = getWrappedList();

		// The permission message is shown only when all data was removed and at least one unit was
		// removed. Every other case falls through to the generic text.
		if (list != null && list instanceof UnitContainerListBase && ((UnitContainerListBase) list).isAllDataRemoved()) {
			// if all data was removed, check how many units were removed. If it is more than 0, the user has no permission to see any data
			if (((UnitContainerListBase) list).getRemovedUnitsList().size() > 0) {
				return LanguageUtil.getBundleString("common.noDataPermissions");
			}
		}
		// if all data was removed or there was no data, display "no data available"
		return LanguageUtil.getBundleString("common.noDataAvailable");
	}

	/**
	 * Returns a DTOListBase or null if the data model does not contain a DTOListBase
	 */
	public DTOListBase<?> getWrappedList() {
		return getWrappedList(dataTable);
	}

	/**
	 * Returns a DTOListBase or null if the data model does not contain a DTOListBase
	 */
	public static DTOListBase<?> getWrappedList(UIDataTable dataTable) {
		// The result is null when the table is unbound, its value is not a ListDataModel, or the
		// wrapped data has another type.
		DTOListBase<?> list = null;

		if (dataTable != null) {
			Object o = dataTable.getValue();

			if (o instanceof ListDataModel) {
				o = ((ListDataModel) o).getWrappedData();

				if (o instanceof DTOListBase) {
					list = (DTOListBase<?>) o;

				}
			}
		}
		return list;
	}

	/**
	 * Call the method getDelayAvg of the ReportDTOList if the wrapped data is a ReportDTOList
	 */

	public Long getDelayAvg() {
		// This gives null rather than zero when the table holds no report list. The same holds for
		// the other average and sum getters below.
		DTOListBase<?> list = getWrappedList();
		if ((list != null) && (list instanceof ReportDTOListBase)) {
			return ((ReportDTOListBase<?>) list).getDelayAvg();

		}
		return null;
	}

	/**
	 * Call the method getBeginDelayAvg of the ReportDTOList if the wrapped data is a ReportDTOList
	 */
	public Long getBeginDelayAvg() {
		DTOListBase<?> list = getWrappedList();
		if ((list != null) && (list instanceof ReportDTOListBase)) {
			return ((ReportDTOListBase<?>) list).getBeginDelayAvg();

		}
		return null;
	}

	/**
	 * Call the method getEndDelayAvg of the ReportDTOList if the wrapped data is a ReportDTOList
	 */
	public Long getEndDelayAvg() {
		DTOListBase<?> list = getWrappedList();
		if ((list != null) && (list instanceof ReportDTOListBase)) {
			return ((ReportDTOListBase<?>) list).getEndDelayAvg();

		}
		return null;
	}

	/**
	 * Call the method getDurationAvg of the ReportDTOList if the wrapped data is a ReportDTOList
	 */
	public Long getDurationAvg() {
		DTOListBase<?> list = getWrappedList();
		if ((list != null) && (list instanceof ReportDTOListBase)) {
			return ((ReportDTOListBase<?>) list).getDurationAvg();

		}
		return null;
	}

	/**
	 * Call the method getDurationSum of the ReportDTOList if the wrapped data is a ReportDTOList
	 */
	public Long getDurationSum() {
		DTOListBase<?> list = getWrappedList();

		if ((list != null) && (list instanceof ReportDTOListBase)) {
			return ((ReportDTOListBase<?>) list).getDurationSum();
		}
		return null;
	}

	/**
	 * Add all coulumns to the column picklist.
	 */
	private void selectAllColumns() {
		ArrayList<PicklistItem> list = new ArrayList<PicklistItem>();
		List<TableExportUtil.ColumnData> columnsList = TableExportUtil.getColumns(dataTable);
		// Both lists hold the same PicklistItem instances, so every column starts out selected.
		// This local list is stored through setSelectedColumns.
		List<PicklistItem> selectedColumns = new ArrayList<PicklistItem>();

		for (int i = 0; i != columnsList.size(); i++) {
			TableExportUtil.ColumnData columnData = columnsList.get(i);
			// The column id becomes the item value, which filterColumns later compares with the
			// child ids.
			String id = columnData.column.getId();
			String name = columnData.columnName;
			PicklistItem item = new PicklistItem(id, name);

			list.add(item);
			selectedColumns.add(item);
		}
		setSelectedColumns(selectedColumns);
		this.columItems = list;
	}

	/**
	 * Removes all not picked columns of the picklist from the given dataTable.
	 *
	 * @param dataTable the data table to remove the columns from
	 */
	private void filterColumns(UIDataTable dataTable) {
		List<UIComponent> childrenList = dataTable.getChildren();
		ArrayList<UIComponent> newColumns = new ArrayList<UIComponent>();
		List<PicklistItem> selectedColumns = this.getSelectedColumns();

		// Kept children stay in table order, not picklist order. Children whose id was not picked
		// are dropped.
		for (int i = 0; i < childrenList.size(); i++) {
			UIComponent column = childrenList.get(i);
			String id = column.getId();

			for (int j = 0; j < selectedColumns.size(); j++) {
				String c = selectedColumns.get(j).getValue();

				if (c.equals(id)) {
					newColumns.add(column);
					break;
				}
			}
		}

		// The children are replaced in place. Callers must restore them afterwards, as exportTable
		// does.
		dataTable.getChildren().clear();
		dataTable.getChildren().addAll(newColumns);
	}

	public void update() {
		// Each call flips the export settings between enabled and disabled.
		isExportSettingsEnabled = !isExportSettingsEnabled;
	}

	public void print(ActionEvent e) {
		PrintBean bean = (PrintBean) RtsUtil.getManagedBean("print");
		bean.setDataTableForExport(getDataTableFromScroller());
	}

	public void exportTable(ActionEvent e) {
		UIComponent c = e.getComponent();
		UIDataTable dataTable = getDataTableFromScroller();
		// This copy of all columns is taken before filtering, so the finally block can restore
		// every column even if the export throws.
		List<UIComponent> allColumns = new ArrayList<UIComponent>(dataTable.getChildren());
		filterColumns(dataTable);

		try {
			// With no format selected nothing is exported, but the columns are still restored.
			if (this.getSelectedExportFormat() != null) {
				String type = this.getSelectedExportFormat().toString();
				// The file name comes from the filename attribute of the component that fired the
				// event.
				String filename = (String) c.getAttributes().get("filename");
				TableExportUtil.doExport(this, dataTable, type, filename);
			}
		} finally {
			dataTable.getChildren().clear();
			dataTable.getChildren().addAll(allColumns);
		}
	}

	/**
	 * Method returns the surrounding datatable if there is one
	 */
	private UIDataTable getDataTableFromScroller() {
		if (dataScroller != null) {
			return (UIDataTable) dataScroller.getDataTable();
		}
		return dataTable;
	}

	public String exportTableAction() {
		return "dataExport";
	}

	public UIDataScroller getDataScroller() {
		if (dataScroller != null) {
			// The remembered page is reapplied each time the scroller is read, so a replaced
			// scroller opens on the same page.
			dataScroller.setPage(paginatorIndex);
		}
		return dataScroller;
	}

	public void setDataScroller(UIDataScroller dataScroller) {
		if (dataScroller != null) {
			try {
				// Try to cash the current page of the data scroller,
				// so it can be reset when the table is replaced
				this.paginatorIndex = dataScroller.getPage();
			} catch (Exception e) {
				// If the page cannot be read, the previous paginatorIndex is kept.
			}
		}
		this.dataScroller = dataScroller;
	}

	public List<PicklistItem> getColumnItems() {
		return columItems;
	}

	public List<PicklistItem> getSelectedColumns() {
		if (selectedColumns == null) {
			// On first use every column of dataTable is selected, so dataTable must be bound by
			// then.
			selectAllColumns();
		}
		return selectedColumns;
	}

	public void setSelectedColumns(List<PicklistItem> selectedColumns) {
		this.selectedColumns = selectedColumns;
	}

	public int getRowCount() {
		return rowCount;
	}

	public void setRowCount(int rowCount) {
		this.rowCount = rowCount;
	}

	public UIDataTable getDataTable() {
		return dataTable;
	}

	public void setDataTable(UIDataTable dataTable) {
		this.dataTable = dataTable;
		// Every bound table gets the hl and rhl row handlers for mouse over and mouse out. The
		// argument must not be null.
		this.dataTable.setOnrowmouseover("hl(this)");
		this.dataTable.setOnrowmouseout("rhl(this)");
	}

	/**
	 * Returns a list of {@link SelectItem} which represent the available page formats.
	 *
	 * @return a list of available page formats
	 */
	public List<SelectItem> getPageFormatItems() {
		ArrayList<SelectItem> list = new ArrayList<SelectItem>();
		PageFormat[] formats = PageFormat.values();

		for (int i=0; i<formats.length; i++) {
			// Each bundle key is the prefix plus the format's toString, one key per format.
			list.add(new SelectItem(formats[i], LanguageUtil.getBundleString("export.settings.pageFormats."+formats[i].toString())));
		}

		return list;
	}

	public PageFormat getSelectedPageFormat() {
		return pageFormat;
	}

	public void setSelectedPageFormat(PageFormat format) {
		this.pageFormat = format;
	}

	/**
	 * Returns a list of {@link SelectItem} which represent the available page orientations.
	 *
	 * @return a list of available page orientations
	 */
	public List<SelectItem> getPageOrientationItems() {
		ArrayList<SelectItem> list = new ArrayList<SelectItem>();
		WebExport.PageOrientation[] orientations = WebExport.PageOrientation.values();

		for (int i=0; i<orientations.length; i++) {
			// Unlike page formats, orientation keys use the lower-cased enum name.
			list.add(new SelectItem(orientations[i], LanguageUtil.getBundleString("export.settings.pageOrientations."+orientations[i].toString().toLowerCase())));
		}

		return list;
	}

	public WebExport.PageOrientation getSelectedPageOrientation() {
		return pageOrientation;
	}

	public void setSelectedPageOrientation(WebExport.PageOrientation orientation) {
		this.pageOrientation = orientation;
	}

	public boolean isExportSettingsEnabled() {
		return isExportSettingsEnabled;
	}

	private void buildExportFormatItemList() {
		WebExport.ExportFormat[] exportFormats = WebExport.ExportFormat.values();

		// Without a table the format list stays empty.
		if (this.getDataTableFromScroller() != null) {
			// A format is listed only when it is enabled in the configuration. It is shown but
			// disabled above its maxRows; with a pdf maxRows of 1000, a table of 1500 rows
			// disables PDF. HTML appears only in debug mode and has no row limit.
			int rowCount = this.getDataTableFromScroller().getRowCount();
			for (int i=0; i<exportFormats.length; i++) {
				String exportFormatString = exportFormats[i].toString();

				// a format is offered if it is enabled in the configuration file; it is disabled if the number of rows exceeds maxRows
				if (RtsConfig.configuration.export.pdf.enabled &&
						exportFormatString.equalsIgnoreCase("pdf")) {
					SelectItem item = new SelectItem(exportFormats[i], LanguageUtil.getBundleString("export.settings.exportFormats."+exportFormatString));
					// A row count equal to maxRows still allows the format; only more rows disable
					// it.
					if (rowCount > RtsConfig.configuration.export.pdf.options.maxRows) {
						item.setDisabled(true);
					}
					formatItems.add(item);
				} else if (RtsConfig.configuration.export.excel.enabled &&
						exportFormatString.equalsIgnoreCase("excel")) {
					SelectItem item = new SelectItem(exportFormats[i], LanguageUtil.getBundleString("export.settings.exportFormats."+exportFormatString));
					if (rowCount > RtsConfig.configuration.export.excel.options.maxRows) {
						item.setDisabled(true);
					}
					formatItems.add(item);
				} else if (RtsConfig.configuration.export.doc.enabled &&
						exportFormatString.equalsIgnoreCase("word")) {
					SelectItem item = new SelectItem(exportFormats[i], LanguageUtil.getBundleString("export.settings.exportFormats."+exportFormatString));
					if (rowCount > RtsConfig.configuration.export.doc.options.maxRows) {
						item.setDisabled(true);
					}
					formatItems.add(item);
				} else if (RtsConfig.configuration.application.debugMode &&
						exportFormatString.equalsIgnoreCase("html")) {
					formatItems.add(new SelectItem(exportFormats[i], LanguageUtil.getBundleString("export.settings.exportFormats."+exportFormatString)));
				}
			}
		}
	}

	public List<SelectItem> getExportFormatItems() {
		// The list is cleared first because the build appends to the field.
		formatItems.clear();
		buildExportFormatItemList();

		return formatItems;
	}

	public void setExportSettingsEnabled(boolean isExportSettingsEnabled) {
		this.isExportSettingsEnabled = isExportSettingsEnabled;
	}

	public WebExport.ExportFormat getSelectedExportFormat() {
		return selectedExportFormat;
	}

	public void setSelectedExportFormat(WebExport.ExportFormat exportFormat) {
		this.selectedExportFormat = exportFormat;
	}

	/**
	 * Toggles the filter of this table.
	 */
	public String toggleFilter() {
		// The filter state lives in the session data under the table id, so the toggle lasts
		// across requests for this table.
		SessionController.getSessionDataBean().getTableSessionData(dataTable.getId()).getFilterBean().toggleFilterEnabled();
		ServletRequest response = (ServletRequest)RtsUtil.getContext().getExternalContext().getRequest();
		// The noUpdate attribute lives only for this request.
		response.setAttribute("noUpdate", "true");
		// stay on page
		return null;
	}

	/**
	 * Returns the report DTO of the current row.
	 */
	public static ReportDTOBase getCurrentReportBaseDTO() {
		FacesContext context = RtsUtil.getContext ();
		// Resolves the row variable #{dto} as a ReportDTOBase.
		return context.getApplication().evaluateExpressionGet(context, "#{dto}", ReportDTOBase.class);
	}
}
