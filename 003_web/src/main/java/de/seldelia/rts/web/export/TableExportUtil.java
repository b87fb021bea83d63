package de.seldelia.rts.web.export;

import de.seldelia.rts.web.birt.report.webexport.WebExport;
import de.seldelia.rts.web.config.RtsConfig;
import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.managedBeans.common.dataTable.DataTableBean;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.rts.web.util.SectionsUtil;
import de.seldelia.rts.web.util.time.TimeConvert;
import de.seldelia.wwt.logic.web.common.dataSelection.OperatorReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dataSelection.UnitReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dto.DTOListBase;
import de.seldelia.wwt.logic.web.common.dto.UnitContainerListBase;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.faces.component.UIColumn;
import javax.faces.component.UIComponent;
import javax.faces.component.UIOutput;
import javax.faces.component.ValueHolder;
import javax.faces.component.html.HtmlCommandLink;
import javax.faces.component.html.HtmlGraphicImage;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.myfaces.shared_tomahawk.renderkit.RendererUtils;
import org.richfaces.component.UIDataTable;

/**
 * Utility class for table exports (Excel, PDF, Word, HTML).
 */
public final class TableExportUtil {

	/**
	 * Logger instance.
	 */
	private static final Log log = LogFactory.getLog(ColumnFormat.class);
	
	/**
	 * Sub class for managing data columns within the export process.
	 * This class holds the column reference, the column type,
	 * the column header text and the column width (colspan).
	 */
	public static class ColumnData {
		/**
		 * The column reference.
		 */
		public UIColumn column;
		/**
		 * The column format. See ColumnFormat for details.
		 */
		public ColumnFormat columnFormat;
		/**
		 * The text of the column header.
		 */
		public String columnName;
		/**
		 * The column index in the table.
		 */
		public int columnIndex = -1;
		/**
		 * The number of columns (colspan)
		 */
		public int columnWidth;
		
		/**
		 * Constructor
		 * @param column reference to UIColumn 
		 * @param columnFormat The column format
		 * @param columnName Text in the column header
		 * @param columnWidth - The number of columns for this column.
		 */
		public ColumnData(UIColumn column,
										ColumnFormat columnFormat,
										String columnName,
										int columnWidth)  {
			// columnIndex is not set here and stays -1.
			this.column = column;
			this.columnFormat = columnFormat;
			this.columnName = columnName;
			this.columnWidth = columnWidth;
		}
	}
	
	/**
	 * ColumnFormat
	 */
	public enum ColumnFormat {
		/**
		 * getColumnFormat matches the upper-cased "exportFormat" attribute against these constant
		 * names, so renaming a constant changes which attribute values page authors can use.
		 */
		DEFAULT, HIDDEN, DURATIONPERCENT, DURATION, SHORTDATETIME, SHORTDATE, TIME, NUMBER, DECIMAL, BOOLEAN 
	};
	
	/**
	 * EXCEL
	 */
	public static final String EXPORT_TYPE_EXCEL = "EXCEL";

	/**
	 * PDF
	 */
	public static final String EXPORT_TYPE_PDF = "PDF";

	/**
	 * WORD
	 */
	public static final String EXPORT_TYPE_DOC = "WORD";
	
	/**
	 * HTML
	 */
	public static final String EXPORT_TYPE_HTML = "HTML";

	
	
	public static void doExport(DataTableBean bean, UIDataTable dataTable, String exportType, String filename)  {

		byte[] data = null;
		String contentType = null;

		FacesContext facesContext = RtsUtil.getContext();
    ExternalContext externalContext = facesContext.getExternalContext();
		
		// Get language information
		externalContext.getRequestMap().put("msg", LanguageUtil.getBundle());
		
		// Default file name is the table id
		if (filename == null || filename.equals("")) {
			// With no file name given, the table id becomes the base name before the extension is
			// appended.
			filename = dataTable.getId();
		}
		
		// Export table according to type.
		exportType = exportType.toUpperCase();
		if (exportType.equals(EXPORT_TYPE_EXCEL)) {
			
			/* Prepare Excel exporter */
			ExcelExportGenerator excelGenerator = new ExcelExportGenerator(dataTable);
			// The selected page orientation must not be null.
			excelGenerator.setLandscape(bean.getSelectedPageOrientation().equals(WebExport.PageOrientation.LANDSCAPE));
			excelGenerator.setPageFormat(bean.getSelectedPageFormat());
			
			data = excelGenerator.generateExcel();
			contentType = "application/x-excel";
			// Only Excel takes its file extension from configuration. The other types use fixed
			// extensions.
			filename = filename + "." + RtsConfig.configuration.export.excel.fileFormat;

		}
		else if (exportType.equals(EXPORT_TYPE_PDF))  {
			
			// The PDF, Word and HTML exports always use the German locale, whatever the request
			// language.
			data = WebExport.exportTable(dataTable, new Locale("de"), WebExport.ExportFormat.PDF,
					bean.getSelectedPageFormat(), bean.getSelectedPageOrientation());
			contentType = "application/pdf" ;
			filename = filename + ".pdf";
			
		}
		else if (exportType.equals(EXPORT_TYPE_DOC))  {
			
			data = WebExport.exportTable(dataTable, new Locale("de"), WebExport.ExportFormat.WORD,
					bean.getSelectedPageFormat(), bean.getSelectedPageOrientation());
			contentType = "application/msword" ;
			filename = filename + ".doc";
			
		}
		else if (exportType.equals(EXPORT_TYPE_HTML))  {
			
			data = WebExport.exportTable(dataTable, new Locale("de"), WebExport.ExportFormat.HTML,
					bean.getSelectedPageFormat(), bean.getSelectedPageOrientation());
			contentType = "text/html" ;
			filename = filename + ".html";
			
		}	

		if (data != null)
			exportDownload(filename, contentType, data);
		else
			log.error("Error during export: Document is NULL.");
			
	}
	
	/**
	 * Exports the data using the HTTP response. Opens a stream and writes the data to it.
	 *  
	 * @param filename
	 * @param contentType
	 * @param data
	 */
	private static void exportDownload(String filename, String contentType, byte[] data) {
		
		FacesContext facesContext = RtsUtil.getContext();
		Object response = facesContext.getExternalContext().getResponse();
		
		if(response instanceof HttpServletResponse) {
			HttpServletResponse servletResponse = (HttpServletResponse)response;
			
			// Set the headers and content information
			servletResponse.setContentType(contentType);
			// The content length is taken from the byte array, so the whole document must already
			// be in memory.
			servletResponse.setContentLength(data.length);
			servletResponse.setHeader("Expires", "0");
			servletResponse.setHeader("Cache-Control","must-revalidate, post-check=0, pre-check=0");
			servletResponse.setHeader("Pragma","public");
			
			// Publish the content
			servletResponse.setHeader("Content-disposition", "attachment;filename=" + filename);
						
			try {
				ServletOutputStream outputStream = servletResponse.getOutputStream();
				outputStream.write(data);
				outputStream.close();
				
			} catch (Exception e) {
				log.error("Error writing exported table to stream.");
			}
		}
		
		// Need to tell JSF not to write out the default html page.
        facesContext.getApplication().getStateManager().saveView(facesContext);
        // Marking the response complete makes JSF skip the render phase, so no page markup follows
        // the file bytes. This also happens when the response is not an HttpServletResponse or the
        // write failed, so the client then gets an empty or partial response.
        facesContext.responseComplete();
	}


	/**
	 * Select all columns of the table to export and return an indexed list.
	 * @param table table to export
	 * @return Indexed list of visible columns of the table
	 */
	public static List<ColumnData> getColumns(UIDataTable table)  {
		
		List<ColumnData> columns = new ArrayList<ColumnData>();

		// Get columns
		if (table != null) {
			for (int i = 0; i != table.getChildCount(); i++)  {
				Object child = table.getChildren().get(i);
				
				if (child instanceof UIColumn)  {
					UIColumn column = (UIColumn)child;

					if (column.isRendered()) {
						ColumnData columnData = getColumnFormat(column);
						// Columns are read in table order. Unrendered columns are skipped before
						// their format is read, and HIDDEN columns are dropped, so neither adds to
						// the total column count.
						if (columnData.columnFormat != ColumnFormat.HIDDEN)   {
							columns.add(columnData);
						}
					}
				}
			}
		}
		
		return columns;
	}

	/**
	 * Returns the column data for a given column.
	 * @param column	UIColumn to examine
	 * @return ColumnData for column given.
	 */
	public static ColumnData getColumnFormat(UIColumn column)  {

		// Use the first UIOutput child of the column header
		UIComponent header = column.getHeader();

		// A null header becomes an empty list, so header stays null and getComponentText returns
		// "". If no UIOutput child is found, the whole header facet is scanned for text.
		List<UIComponent> headerChildren = (header != null) ? header.getChildren() : new ArrayList<UIComponent>();

		for (UIComponent comp: headerChildren)  {
			if (comp instanceof UIOutput)  {
				header = comp;
				break;
			}
		}
		String headerName = 	getComponentText(header);
		
		// Columns without export format get the default format
		Object exportFormat = column.getAttributes().get("exportFormat");

		if (exportFormat == null)   {
			return new ColumnData(column , ColumnFormat.DEFAULT, headerName, 1);
		}
		
		// Check the export format
		int columnWidth = 1;
		ColumnFormat columnFormat = ColumnFormat.DEFAULT;
		// The attribute must be a String or the cast throws. Upper-casing makes the match
		// case-insensitive, so "duration" and "Duration" both select DURATION.
		String exportFormatString = ((String)exportFormat).toUpperCase();
		
		if (exportFormatString == null 
				|| exportFormatString.length() == 0 
				|| exportFormatString.equals(ColumnFormat.DEFAULT.name()))  {
			columnFormat = ColumnFormat.DEFAULT;
		}
		else if (exportFormatString.equals(ColumnFormat.DECIMAL.name()))  {
			columnFormat = ColumnFormat.DECIMAL;
		}
		else if (exportFormatString.equals(ColumnFormat.DURATION.name()))  {
			columnFormat = ColumnFormat.DURATION;
		}
		else if (exportFormatString.equals(ColumnFormat.DURATIONPERCENT.name()))  {
			columnFormat = ColumnFormat.DURATIONPERCENT;
			// A DURATIONPERCENT column takes two export cells, and getTotalColumnCount counts it
			// twice.
			columnWidth = 2;
		}
		else if (exportFormatString.equals(ColumnFormat.HIDDEN.name()))  {
			columnFormat = ColumnFormat.HIDDEN;
		}
		else if (exportFormatString.equals(ColumnFormat.NUMBER.name()))  {
			columnFormat = ColumnFormat.NUMBER;
		}
		else if (exportFormatString.equals(ColumnFormat.SHORTDATE.name()))  {
			columnFormat = ColumnFormat.SHORTDATE;
		}
		else if (exportFormatString.equals(ColumnFormat.SHORTDATETIME.name()))  {
			columnFormat = ColumnFormat.SHORTDATETIME;
		}
		else if (exportFormatString.equals(ColumnFormat.TIME.name()))  {
			columnFormat = ColumnFormat.TIME;
		}
		else if (exportFormatString.equals(ColumnFormat.BOOLEAN.name()))  {
			columnFormat = ColumnFormat.BOOLEAN;
		}
		else  {
			log.warn("Unknown column export format specified: " + 
					(String)exportFormat + ". Format set to DEFAULT.");
			columnFormat = ColumnFormat.DEFAULT;
		}
		
		return new ColumnData(column , columnFormat, headerName, columnWidth);
	}
	
	/**
	 * Returns the total number of export columns including duration columns
	 * @param columnData
	 * @return
	 */
	public static int getTotalColumnCount(List<ColumnData> columnData)  {
		int count = 0;

		for (int i = 0; i != columnData.size(); i++)  {
			// Sums the colspans. For example, DEFAULT, DURATIONPERCENT and NUMBER columns give 1 +
			// 2 + 1 = 4.
			count += columnData.get(i).columnWidth;
		}
		
		return count;
	}
	
	/**
	 * Get all ValueHolder components for a given UIComponent.
	 * @param component
	 * @return List of ValueHolder
	 */
	public static ArrayList<UIComponent> getAllValueHolders(UIComponent component) {
		ArrayList<UIComponent> valueHolderList = new ArrayList<UIComponent>();
		getValueHolders(component, valueHolderList);
		
		return valueHolderList;
	}
	
	/**
	 * Collect all ValueHolders and their child UIComponents.
	 * @param component
	 * @param valueHolders
	 */
	public static void getValueHolders(UIComponent component, ArrayList<UIComponent> valueHolders) {

		if (component instanceof ValueHolder || component instanceof HtmlCommandLink)  {
			
			if (component.isRendered()) {
				// Rendered components are exported unless the export flag is "ignore"
				String exportFlag = (String) component.getAttributes().get("tableExport");
				// "ignore" is matched case-insensitively. A rendered component with no flag is
				// always collected.
				if ((exportFlag != null && !exportFlag.equalsIgnoreCase("ignore")) || (exportFlag == null))
					valueHolders.add(component);
			} else {
				// Force export of component if rendered flag is false but export flag is set to "force"
				if (!component.isRendered() &&  (
						(String) component.getAttributes().get("tableExport") != null
						&& ((String) component.getAttributes().get("tableExport")).equals("force"))) {
					// Only the exact lower-case value "force" exports an unrendered component.
					valueHolders.add(component);				
				}
			}
		}
		
		// Children are visited even when the parent was skipped as unrendered or ignored. Values
		// nested inside a hidden component can therefore still appear. Traversal is depth-first,
		// parent before children, which fixes the text order.
		if (component != null) {
			List<UIComponent> children = component.getChildren();
			int size = children.size();

			for (int i = 0; i != size; i++) {
				getValueHolders(children.get(i), valueHolders);
			}
		}
	}
	
	/**
	*  Converts the ValueHolder components of a list to a string.
	 * @param valueHolders page component list
	 * @return string
	 */
	public static String getValueHoldersText(ArrayList<UIComponent> valueHolders)  {

		int vhCount = valueHolders.size();
		String value = "";

		if (vhCount == 0)   {
			value = "";
		}
		else if (vhCount == 1)  {
			value = getValueHolderText(valueHolders.get(0));
		}
		else {
			StringBuilder text = new StringBuilder("");
		
			// Values are joined with no separator, so two outputs "12" and "h" give "12h".
			for (int i = 0; i != vhCount; i++) {
				text.append(getValueHolderText(valueHolders.get(i))); 
			}
			value = text.toString();
		}

		return value;
	}


	/**
	 * Returns the values of ValueHolder component.  
	 * @param valueHolder
	 * @return
	 */
	public static String getValueHolderText(UIComponent valueHolder)  {
		
		if (valueHolder instanceof ValueHolder) {
			String text = RendererUtils.getStringValue(RtsUtil.getContext(), (valueHolder));
			
			// A value of exactly "div" is exported as empty.
			return (text != null && !text.equals("div")) ? text : "";
		}
		else if (valueHolder instanceof HtmlCommandLink)  {
			Object value = ((HtmlCommandLink)valueHolder).getValue();
			if (value != null) {
				return value.toString(); 
			}
		}

		return "";
	}

	/**
	 * Converts the ValueHolder components of a UIComponent to a string.
	 * @param component page component
	 * @return string
	 */
	public static String getComponentText(UIComponent component) {
		return getValueHoldersText(getAllValueHolders(component));
	}
	
	/**
	 * Get the Boolean component from a boolean column.
	 * @param component
	 * @return
	 */
	public static Boolean getBooleanFromBooleanColumn(UIComponent component)  {
		
		List<UIComponent> childrenList = component.getChildren();

		for (UIComponent child: childrenList) {
			if (child instanceof HtmlGraphicImage) {
				// Only direct children are checked, and only the first image counts. This returns
				// null when there is no image or the "booleanValue" attribute is unset. A
				// non-Boolean attribute value throws on the cast.
				return (Boolean) ((HtmlGraphicImage) child).getAttributes().get("booleanValue");
			}
		}
		
		return null;
	}
	
	/**
	 * Creates the content description string that is used in the export templates.
	 * @param dataTable the datatable that is exported
	 * @return content description string
	 */
	public static String createContentString(UIDataTable dataTable) {
		// initialize with null as no content info is available if no wrappedList is found
		String selectionName = null;
		String viewName = null;
		Long endDate = null;
		Long beginDate = null;
		int involvedUnits = 0;

	  DTOListBase listBase = DataTableBean.getWrappedList(dataTable);

		// if we got a wrappedList, read the content info from it
		if (listBase != null) {
			beginDate = listBase.getBeginDate();
			endDate = listBase.getEndDate();
			selectionName = null;
			ReportSelectionDTO reportselectionDTO = listBase
									.getReportSelectionDTO();
			if (listBase instanceof UnitContainerListBase) {
					involvedUnits = ((UnitContainerListBase) listBase)
										.getInvolvedUnits();
			}
			if (reportselectionDTO instanceof UnitReportSelectionDTO) {
					selectionName = ((UnitReportSelectionDTO) reportselectionDTO)
										.getName();
			} else if (reportselectionDTO instanceof OperatorReportSelectionDTO) {
					selectionName = ((OperatorReportSelectionDTO) reportselectionDTO)
										.getName();
			}
		}
		
		// check view name
		viewName = SectionsUtil.getSectionNameFromView();
		// Every part is followed by these eight spaces, so the result always ends with the
		// separator. For example, view "Units" and selection "A" give "Units        A        ".
		String space = "        ";
		StringBuilder sb = new StringBuilder();

		if (viewName != null) {
			sb.append(viewName);
			sb.append(space);
		}

		// append the selection name if available
		if (selectionName != null) {
			sb.append(selectionName);
			sb.append(space);
		}
		
		// append the involved units if any
		if (involvedUnits != 0) {
			sb.append(LanguageUtil.getBundleString("contentInfo.involvedUnits"));
			sb.append(involvedUnits);
			sb.append(space);
		}
		
		// append the begin date if set
		if (beginDate != null && beginDate != 0) {
			sb.append(LanguageUtil.getBundleString("timeSelection.beginTime") + ": ");
			sb.append(TimeConvert
				.convertToShortDateTimeFullYear(beginDate));
			sb.append(space);
		}
		
		// append the end date if set
		if (endDate != null && endDate != 0) {
			sb.append(LanguageUtil.getBundleString("timeSelection.endTime") + ": ");
			sb.append(TimeConvert
				.convertToShortDateTimeFullYear(endDate));
			sb.append(space);
		}
		
		return(sb.toString());
	}
}
