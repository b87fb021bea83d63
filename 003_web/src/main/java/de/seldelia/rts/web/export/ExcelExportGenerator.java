package de.seldelia.rts.web.export;

import static de.seldelia.rts.web.config.RtsConfig.configuration;

import de.seldelia.rts.web.config.RtsConfig;
import de.seldelia.rts.web.export.TableExportUtil.ColumnData;
import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.wwt.logic.app.util.Stopwatch;
import de.seldelia.wwt.logic.ejb.general.scheduledReports.dto.PageFormat;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.component.UIOutput;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.poi.hssf.usermodel.HSSFFooter;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.CreationHelper;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.PrintSetup;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.xssf.streaming.SXSSFWorkbook;
import org.richfaces.component.UIDataTable;

/**
 * Generation for Excel exports.
 *
 */
public class ExcelExportGenerator {

	private static final Log log = LogFactory.getLog(ExcelExportGenerator.class);

	private String tableHeading = null;

	private boolean landscape = false;
	private PageFormat pageFormat = PageFormat.A4;

	private UIDataTable dataTable = null;
	private List<ColumnData> exportColumns = null;
	/**
	 * This is the next free sheet row. The add methods write at this row and advance it.
	 */
	private int currentRow = 0;

	private HashMap<ExcelCellStyle, CellStyle> cellStyleMap = new HashMap<ExcelCellStyle, CellStyle>();

	private Workbook workbook;
	private CreationHelper creationHelper;

	/**
	 * List of Excel cell formatting options.
	 *
	 */
	private enum ExcelCellStyle {
		DEFAULT, HEADING, HEADER, FOOTER, DURATION, TIME, DATE, DATETIME, PERCENT, NUMBER, DECIMAL, SMALL
	}

	/**
	 * Creates a generator for the given table.
	 *
	 * @param dataTable
	 *            Table to be exported to Excel format.
	 */
	public ExcelExportGenerator(UIDataTable dataTable) {
		this.dataTable = dataTable;
	}

	/**
	 * Initializes the cell styles for the Excel table.
	 */
	private void initializeCellStyles(Workbook workbook) {
		// Cell styles and fonts belong to a single workbook, so the map is rebuilt for each new
		// workbook. This relies on creationHelper already being set for that workbook.
		cellStyleMap.clear();

		// Default style for regular table cells
		CellStyle cellStyle = workbook.createCellStyle();
		cellStyleMap.put(ExcelCellStyle.DEFAULT, cellStyle);

		// Style for the table heading
		Font tempFont = workbook.createFont();
		tempFont.setBoldweight(Font.BOLDWEIGHT_BOLD);
		tempFont.setFontHeightInPoints((short) 14);
		cellStyle = workbook.createCellStyle();
		cellStyle.setFont(tempFont);
		cellStyleMap.put(ExcelCellStyle.HEADING, cellStyle);

		// Style for table headers and footers
		tempFont = workbook.createFont();
		tempFont.setBoldweight(Font.BOLDWEIGHT_BOLD);

		cellStyle = workbook.createCellStyle();
		cellStyle.setFont(tempFont);
		cellStyle.setAlignment(CellStyle.ALIGN_CENTER);
		cellStyleMap.put(ExcelCellStyle.HEADER, cellStyle);

		// Footers use the same style as headers
		cellStyleMap.put(ExcelCellStyle.FOOTER, cellStyleMap.get(ExcelCellStyle.HEADER));

		// Duration format "[h]:mm:ss"
		cellStyle = workbook.createCellStyle();
		cellStyle.setDataFormat(creationHelper.createDataFormat().getFormat("[h]:mm:ss"));
		cellStyle.setAlignment(CellStyle.ALIGN_RIGHT);
		cellStyleMap.put(ExcelCellStyle.DURATION, cellStyle);

		// Time format
		cellStyle = workbook.createCellStyle();
		cellStyle.setDataFormat(creationHelper.createDataFormat().getFormat("h:mm:ss"));
		cellStyle.setAlignment(CellStyle.ALIGN_RIGHT);
		cellStyleMap.put(ExcelCellStyle.TIME, cellStyle);

		// Short date format
		cellStyle = workbook.createCellStyle();
		cellStyle.setDataFormat(creationHelper.createDataFormat().getFormat("m/d/yy"));
		cellStyle.setAlignment(CellStyle.ALIGN_RIGHT);
		cellStyleMap.put(ExcelCellStyle.DATE, cellStyle);

		// Short date and time format
		cellStyle = workbook.createCellStyle();
		cellStyle.setDataFormat(creationHelper.createDataFormat().getFormat("m/d/yy h:mm"));
		cellStyle.setAlignment(CellStyle.ALIGN_RIGHT);
		cellStyleMap.put(ExcelCellStyle.DATETIME, cellStyle);

		// Percent format with 2 decimals
		cellStyle = workbook.createCellStyle();
		cellStyle.setDataFormat(creationHelper.createDataFormat().getFormat("0.00%"));
		cellStyle.setAlignment(CellStyle.ALIGN_RIGHT);
		cellStyleMap.put(ExcelCellStyle.PERCENT, cellStyle);

		// Number format without decimals
		cellStyle = workbook.createCellStyle();
		cellStyle.setDataFormat(creationHelper.createDataFormat().getFormat("0"));
		cellStyle.setAlignment(CellStyle.ALIGN_RIGHT);
		cellStyleMap.put(ExcelCellStyle.NUMBER, cellStyle);

		// Number format with 2 decimals
		cellStyle = workbook.createCellStyle();
		cellStyle.setDataFormat(creationHelper.createDataFormat().getFormat("0.00"));
		cellStyle.setAlignment(CellStyle.ALIGN_RIGHT);
		cellStyleMap.put(ExcelCellStyle.DECIMAL, cellStyle);

		// Small cell font (used for small prints)
		tempFont = workbook.createFont();
		tempFont.setFontHeightInPoints((short) 8);
		cellStyle = workbook.createCellStyle();
		cellStyle.setFont(tempFont);
		cellStyleMap.put(ExcelCellStyle.SMALL, cellStyle);

		// Every enum entry is expected to have exactly one style
		if (cellStyleMap.size() != ExcelCellStyle.values().length) {
			log.warn("Number of created cell styles doesn't match number of defined styles!");
		}
	}

	/**
	 * Generates an Excel table of the table passed to the object constructor.
	 *
	 * @return Array containing the data of the Excel file.
	 */
	public byte[] generateExcel() {
		log.info("Generating Excel export...");

		// Callers must handle a null result, which is also returned when writing the workbook
		// fails.
		if (dataTable == null) {
			log.warn("Passed data table is null. Cancelled.");
			return null;
		}

		Stopwatch excelStopwatch = new Stopwatch(getClass(), "Excel Export Stopwatch");
		String stopwatchName = "Excel Export generation duration";
		excelStopwatch.start(stopwatchName);

		// The "heading" attribute must be a String or null; null or empty suppresses the heading
		// row.
		tableHeading = (String) dataTable.getAttributes().get("heading");

		// "xls" uses the HSSF workbook, everything else the streaming workbook
		if (configuration.export.excel.fileFormat.equals("xls")) {
			workbook = new HSSFWorkbook();
		} else {
			// The -1 window keeps every row in memory and never flushes. Data rows are created by
			// row index rather than strictly in order, and optimizeColumnWidth reads rows back
			// with getRow; flushed rows would be unreachable.
			workbook = new SXSSFWorkbook(-1);
		}
		creationHelper = workbook.getCreationHelper();

		Sheet sheet = workbook.createSheet("Sheet 1");
		currentRow = 0;

		initializeCellStyles(workbook);

		exportColumns = TableExportUtil.getColumns(dataTable);
		int columnCount = TableExportUtil.getTotalColumnCount(exportColumns);
		int rowCount = dataTable.getRowCount();

		// The table's row position is changed while exporting, so it is saved here and restored
		// after the rows are written.
		int currentRowIndex = dataTable.getRowIndex();

		if (configuration.export.excel.options.showTableName) {
			addHeading(sheet, tableHeading);
		}

		if (configuration.export.excel.options.showCreationTimestamp) {
			addTimestamp(sheet);
		}

		if (configuration.export.excel.options.showRowCount) {
			addRowCount(sheet, rowCount);
		}

		// A spacer row is added only when at least one info line was written. The heading brings
		// its own spacer in addHeading.
		if (configuration.export.excel.options.showCreationTimestamp || configuration.export.excel.options.showRowCount) {
			// Empty line between information and header
			currentRow++;
		}

		// for column size calculation
		int columnSizeStartRow = currentRow;

		int headerRowIndex = addColumnHeaders(sheet, exportColumns);

		// Freeze the heading
		sheet.createFreezePane(0, currentRow);

		addColumnValues(sheet, exportColumns, dataTable, rowCount);
		addColumnFooters(sheet, exportColumns);

		// calculation of the column sizes
		int columnSizeEndRow = currentRow;
		optimizeColumnWidth(sheet, exportColumns, columnSizeStartRow, columnSizeEndRow);

		// Reset row key
		dataTable.setRowKey(currentRowIndex);

		doPageLayout(workbook, sheet, columnCount, currentRow, headerRowIndex);

		log.info("Excel export generation complete.");
		excelStopwatch.stop(stopwatchName, true);
		excelStopwatch.remove(stopwatchName);

		ByteArrayOutputStream excelStream = new ByteArrayOutputStream();

		try {
			workbook.write(excelStream);
		} catch (Exception e) {
			log.error("Runs into", e);
			return null;
		} finally {
			// SXSSF keeps temporary files on disk, and dispose removes them whether or not writing
			// succeeded.
			if (workbook instanceof SXSSFWorkbook) {
				((SXSSFWorkbook) workbook).dispose();
			}
		}

		return excelStream.toByteArray();
	}

	/**
	 * Optimize column width according to the content in the cells
	 *
	 * @param sheet
	 *            the excel sheet in which the column width will be optimized
	 * @param columnData
	 *            the columns of the table
	 * @param startRow
	 *            the first row taken into account (the column header row)
	 * @param endRow
	 *            the last row taken into account
	 */
	private void optimizeColumnWidth(Sheet sheet, List<TableExportUtil.ColumnData> columnData, int startRow, int endRow) {
		int columns = TableExportUtil.getTotalColumnCount(columnData);
		int maxLength[] = new int[columns];

		// endRow is inclusive; rows that were never created, such as blank spacer rows, are
		// skipped.
		for (int row = startRow; row <= endRow; row++) {
			Row currentRow = sheet.getRow(row);

			if (currentRow == null) {
				continue;
			}

			for (int col = 0; col != columns; col++) {
				Cell currentCell = currentRow.getCell(col);
				if (currentCell == null) {
					// no value set for this cell
					continue;
				}

				int currentLength = 0;

				switch (currentCell.getCellType()) {
				case Cell.CELL_TYPE_NUMERIC:
					// Estimates the shown width as the value with two decimals plus two
					// characters. For example, 1234.5 gives "1234.50", so 7 + 2 = 9.
					currentLength = String.format("%.2f", currentCell.getNumericCellValue()).length() + 2;
					break;
				case Cell.CELL_TYPE_STRING:
					currentLength = currentCell.getRichStringCellValue().length();
					break;
				default:
					// ignore all other types
					continue;
				}

				if (maxLength[col] < currentLength) {
					maxLength[col] = currentLength;
				}
			}
		}

		for (int col = 0; col != columns; col++) {
			// Column width is measured in 1/256 of a character, and 325 per character leaves some
			// slack. For example, 20 characters give 20 * 325 + 10 = 6510.
			int width = maxLength[col] * 325;
			// 10 is added to pad the column
			width += 10;
			// Columns are only widened, never narrowed. The cap of 255 * 256 is Excel's largest
			// allowed column width.
			if (width > sheet.getColumnWidth((short) col)) {
				sheet.setColumnWidth((short) col, Math.min(width, 255 * 256));
			}
		}
	}

	/**
	 * Adds a timestamp with the information about the exact creationtime of the document.
	 *
	 * @param sheet
	 *            the excel sheet
	 */
	private void addTimestamp(Sheet sheet) {
		Row row = sheet.createRow(currentRow);
		Cell cell = row.createCell(0);
		cell.setCellStyle(cellStyleMap.get(ExcelCellStyle.SMALL));
		SimpleDateFormat sdf = new SimpleDateFormat(RtsConfig.configuration.time.formatPatterns.dateTime.shortFullYear);
		cell.setCellValue(creationHelper.createRichTextString(String.format("%s %s", LanguageUtil.getBundleString("export.excel.createdOn"),
				sdf.format(new Date()))));

		currentRow++;
	}

	/**
	 * Adds a line with the number of rows of the table and a line with the content description of the table.
	 *
	 * @param sheet
	 *            the excel sheet
	 * @param rowCount
	 *            the number of rows of the table
	 */
	private void addRowCount(Sheet sheet, int rowCount) {
		Row row = sheet.createRow(currentRow);
		Cell cell = row.createCell(0);
		cell.setCellStyle(cellStyleMap.get(ExcelCellStyle.SMALL));
		// show the number of rows
		cell.setCellValue(creationHelper.createRichTextString(String.format("%d %s", rowCount,
				LanguageUtil.getBundleString(rowCount == 1 ? "dataTable.paginator.dataCountOneRow" : "dataTable.paginator.dataCount"))));

		currentRow++;
		row = sheet.createRow(currentRow);
		// The content description is merged across columns 0 to 7 so that long text is not cut at
		// the first column width.
		sheet.addMergedRegion(new CellRangeAddress(currentRow, currentRow, 0, 7));

		cell = row.createCell(0);
		cell.setCellStyle(cellStyleMap.get(ExcelCellStyle.SMALL));
		cell.setCellValue(TableExportUtil.createContentString(dataTable));

		currentRow++;
	}

	/**
	 * Does the page layout for the Excel export.
	 *
	 * @param workbook
	 *            the workbook
	 * @param sheet
	 *            the sheet of the workbook
	 * @param columnCount
	 *            number of columns in the data table
	 * @param rowCount
	 *            number of rows in the data table
	 * @param headerRowIndex
	 *            index of the row with the column headers
	 */
	private void doPageLayout(Workbook workbook, Sheet sheet, int columnCount, int rowCount, int headerRowIndex) {
		// Repeat the column header row on every printed page
		workbook.setRepeatingRowsAndColumns(0, -1, -1, headerRowIndex, headerRowIndex);

		// Set footer
		String footerString = LanguageUtil.getBundleString("export.excel.footerPageInfo");
		// These are page-number field codes that Excel fills in when printing, and they are used
		// for both workbook formats.
		footerString = footerString.replace("{page}", HSSFFooter.page());
		footerString = footerString.replace("{numPages}", HSSFFooter.numPages());
		sheet.getFooter().setCenter(footerString);

		// Set pagelayout
		sheet.setAutobreaks(configuration.export.excel.pageLayout.showAutobreaks);
		PrintSetup printSetup = sheet.getPrintSetup();
		// show gridlines for the columns
		sheet.setPrintGridlines(configuration.export.excel.pageLayout.printGrids);

		// center the content
		sheet.setHorizontallyCenter(configuration.export.excel.pageLayout.centerHorizontally);

		short paperSize;
		// pageFormat must not be null, or the switch throws. Unlisted formats print on A4.
		switch (pageFormat) {
		case A4:
			paperSize = PrintSetup.A4_PAPERSIZE;
			break;
		case USLetter:
			paperSize = PrintSetup.LETTER_PAPERSIZE;
			break;
		case USLegal:
			paperSize = PrintSetup.LEGAL_PAPERSIZE;
			break;
		default:
			// Fall back to A4
			paperSize = PrintSetup.A4_PAPERSIZE;
			break;
		}
		printSetup.setPaperSize(paperSize);
		printSetup.setLandscape(landscape);
		// A fit height of 0 together with a fit width of 1 means all columns fit across one page,
		// while any number of pages may follow downwards.
		printSetup.setFitHeight((short) 0);
		printSetup.setFitWidth((short) 1);
		printSetup.setScale((short) 100);

		printSetup.setHeaderMargin(configuration.export.excel.pageLayout.headerMargin);
		printSetup.setFooterMargin(configuration.export.excel.pageLayout.footerMargin);
		sheet.setMargin(Sheet.TopMargin, configuration.export.excel.pageLayout.topMargin);
		sheet.setMargin(Sheet.BottomMargin, configuration.export.excel.pageLayout.bottomMargin);
		sheet.setMargin(Sheet.LeftMargin, configuration.export.excel.pageLayout.leftMargin);
		sheet.setMargin(Sheet.RightMargin, configuration.export.excel.pageLayout.rightMargin);
	}

	/**
	 * Adds the body data - i.e. the contents of the columns of the table - to the Excel table.
	 *
	 * @param sheet
	 *            The work sheet.
	 * @param columns
	 *            The columns of the table.
	 * @param dataTable
	 *            The data table.
	 * @param rowCount
	 *            The number of rows in the table.
	 */
	private void addColumnValues(Sheet sheet, List<ColumnData> columns, UIDataTable dataTable, int rowCount) {
		int i = 0;
		// Setting the first row key before the loop lets isRowAvailable reflect row 0. The loop
		// ends at the first row key that has no data.
		dataTable.setRowKey(i);
		// When this runs, currentRow is already one past the header row, so data row index 0 lands
		// two rows below the header. The row at currentRow stays free, and addColumnFooters fills
		// it next, because currentRow is not advanced here.
		int rowOffset = currentRow + 1;
		while (dataTable.isRowAvailable()) {
			dataTable.setRowKey(i++);

			// Rows without a row index are skipped
			if (dataTable.getRowIndex() == -1 || !dataTable.isRowAvailable()) {
				continue;
			}

			// The sheet row comes from the table's own row index, not from the loop counter, so
			// skipped keys leave no gaps.
			Row row = sheet.createRow(dataTable.getRowIndex() + rowOffset);

			int currentColumn = 0;
			for (int j = 0; j != columns.size(); j++) {
				ColumnData columnData = columns.get(j);
				setFormattedCellValue(row, ExcelCellStyle.DEFAULT, columnData, currentColumn);
				currentColumn += columnData.columnWidth;
			}
		}
	}

	/**
	 * Adds the heading with the name of the document.
	 *
	 * @param sheet
	 *            The work sheet.
	 * @param heading
	 *            Heading of the document.
	 */
	private void addHeading(Sheet sheet, String heading) {
		if (heading == null || heading.length() == 0) {
			return;
		}

		Row headingRow = sheet.createRow(currentRow);
		Cell cell = headingRow.createCell(0);
		cell.setCellStyle(cellStyleMap.get(ExcelCellStyle.HEADING));
		cell.setCellValue(creationHelper.createRichTextString(heading));

		// Skips one extra row so a blank line separates the heading from what follows.
		currentRow += 2;
	}

	/**
	 * Creates a row in the tables excel sheet, in which the names of the columns are documented.
	 *
	 * @param sheet
	 *            the excel sheet of the table
	 * @param columns
	 *            the columns of the table
	 * @return row number of the column header row
	 */
	private int addColumnHeaders(Sheet sheet, List<ColumnData> columns) {
		Row rowHeader = sheet.createRow(currentRow);

		int currentColumn = 0;
		for (int i = 0; i != columns.size(); i++) {
			ColumnData columnData = columns.get(i);
			setFormattedCellValue(rowHeader, ExcelCellStyle.HEADER, columnData, currentColumn);

			// A column spanning several sheet columns gets its header merged across all of them,
			// starting at currentColumn.
			if (columnData.columnWidth != 1) {
				CellRangeAddress cellRangeAddress = new CellRangeAddress(currentRow, currentRow, (short) currentColumn,
						(short) (currentColumn + columnData.columnWidth - 1));
				sheet.addMergedRegion(cellRangeAddress);
			}

			currentColumn += columnData.columnWidth;
		}

		currentRow++;
		return rowHeader.getRowNum();
	}

	/**
	 * Creates a row in the table's Excel sheet with the footers of the columns.
	 *
	 * @param sheet
	 *            The work sheet.
	 * @param columns
	 *            The columns of the table.
	 */
	private void addColumnFooters(Sheet sheet, List<ColumnData> columns) {
		Row row = sheet.createRow(currentRow++);

		int currentColumn = 0;
		for (int i = 0; i != columns.size(); i++) {
			ColumnData columnData = columns.get(i);
			setFormattedCellValue(row, ExcelCellStyle.FOOTER, columnData, currentColumn);
			currentColumn += columnData.columnWidth;
		}
	}

	/**
	 * Sets the data of the column in one cell, inserting the specified formatting style. The style is determined by the
	 * sending function, but the format by the content type itself. For example, if a number is expected but another
	 * value was entered the format will fall back to DEFAULT.
	 *
	 * @param row
	 *            Current row.
	 * @param cellStyle
	 *            Cell style.
	 * @param columnData
	 *            Column.
	 * @param index
	 *            Index of the cell.
	 * @return The cell.
	 */
	private Cell setFormattedCellValue(Row row, ExcelCellStyle cellStyle, ColumnData columnData, int index) {
		Cell cell = row.createCell((short) index);

		// Special handling of column headers
		if (cellStyle == ExcelCellStyle.HEADER) {
			// Header facet of the column
			UIComponent component = columnData.column.getHeader();

			// use the first child of the header that is an UIOutput object
			UIComponent header = null;
			// With no header facet, an empty list is used, so the cell is created but left empty
			// and unstyled.
			List<UIComponent> headerChildren = (component != null) ? component.getChildren() : new ArrayList<UIComponent>();
			for (UIComponent comp : headerChildren) {
				if (comp instanceof UIOutput) {
					header = comp;
					break;
				}
			}
			component = header;

			// If no UIOutput child is found, the header cell stays empty.
			if (component != null) {
				cell.setCellStyle(cellStyleMap.get(cellStyle));
				cell.setCellValue(creationHelper.createRichTextString(TableExportUtil.getComponentText(component)));
			}

			return cell;
		}

		UIComponent component;

		if (cellStyle == ExcelCellStyle.FOOTER) {
			component = columnData.column.getFooter();
		} else {
			component = columnData.column;
		}

		// The cell has already been created, so an absent footer still leaves an empty cell in
		// place.
		if (component == null) {
			// nothing to output (e.g. the column has no footer)
			return cell;
		}

		ArrayList<UIComponent> components = TableExportUtil.getAllValueHolders(component);

		switch (columnData.columnFormat) {
		case BOOLEAN:
			cell.setCellStyle(cellStyleMap.get(ExcelCellStyle.DEFAULT));

			// Get boolean from column content
			Boolean booleanValue = TableExportUtil.getBooleanFromBooleanColumn(component);

			// Convert boolean value in string
			String booleanString = LanguageUtil.getBooleanString(booleanValue);
			cell.setCellValue(creationHelper.createRichTextString(booleanString));
			break;

		case DECIMAL:
			String decimalText = TableExportUtil.getValueHoldersText(components);

			try {
				// DECIMAL is currently expected to be a ValueHolder with only one text string
				cell.setCellStyle(cellStyleMap.get(ExcelCellStyle.DECIMAL));
				// Decimal commas are accepted, so "3,75" becomes 3.75. If parsing fails, the cell
				// falls back to the raw text in DEFAULT style.
				cell.setCellValue(Double.parseDouble(decimalText.replace(",", ".")));
			} catch (Exception e) {
				// Restore content to original value and set to DEFAULT format
				cell.setCellStyle(cellStyleMap.get(ExcelCellStyle.DEFAULT));
				cell.setCellValue(creationHelper.createRichTextString(decimalText));
				log.warn("Error parsing decmial value. Format set to default.");
			}
			break;

		case DEFAULT:
			cell.setCellStyle(cellStyleMap.get(ExcelCellStyle.DEFAULT));

			// DEFAULT Excel cells should only contain strings
			cell.setCellValue(creationHelper.createRichTextString(TableExportUtil.getValueHoldersText(components)));
			break;

		case DURATION:
			cell.setCellStyle(cellStyleMap.get(ExcelCellStyle.DURATION));
			cell.setCellValue(durationStringToDouble(TableExportUtil.getValueHoldersText(components)));
			break;

		case DURATIONPERCENT:
			// Exactly two ValueHolders are expected (duration and percent)
			if (components.size() != 2) {
				log.error("Error formatting DURATIONPERCENT cell: There must be 2 ValueHolders. Cell skipped.");
				break;
			}

			cell.setCellStyle(cellStyleMap.get(ExcelCellStyle.DURATION));
			cell.setCellValue(durationStringToDouble(TableExportUtil.getValueHolderText(components.get(0))));

			// Writes the percent into the next cell index. Another column's value only stays clear
			// of it if this column's columnWidth is at least 2, since callers advance by
			// columnWidth.
			Cell percentCell = row.createCell((short) (index + 1));
			String percentText = TableExportUtil.getValueHolderText(components.get(1)).replace("%", "").replace(",", ".");

			try {
				percentCell.setCellStyle(cellStyleMap.get(ExcelCellStyle.PERCENT));
				// The text is stripped of "%" and decimal commas, so "12,5%" becomes 0.125, which
				// the "0.00%" style shows as 12.50%.
				percentCell.setCellValue(Double.parseDouble(percentText) / 100);
			} catch (Exception e) {
				// Restore percent content to original value and set to DEFAULT format
				percentCell.setCellStyle(cellStyleMap.get(ExcelCellStyle.DEFAULT));
				percentCell.setCellValue(creationHelper.createRichTextString(percentText));
				log.warn("Error parsing percent value. Format set to default.");
			}
			break;

		case SHORTDATE:
			// The value is written as text, and Excel number formats do not apply to text. This
			// style therefore only affects alignment, not how the date is shown.
			cell.setCellStyle(cellStyleMap.get(ExcelCellStyle.DATE));
			cell.setCellValue(creationHelper.createRichTextString(TableExportUtil.getValueHoldersText(components)));
			break;

		case SHORTDATETIME:
			cell.setCellStyle(cellStyleMap.get(ExcelCellStyle.DATETIME));
			cell.setCellValue(creationHelper.createRichTextString(TableExportUtil.getValueHoldersText(components)));
			break;

		case NUMBER:
			String numberText = TableExportUtil.getValueHoldersText(components);

			try {
				// NUMBER is currently expected to be a ValueHolder with only one text string
				cell.setCellStyle(cellStyleMap.get(ExcelCellStyle.NUMBER));
				// Unlike DECIMAL, commas are not converted here, so "1,5" fails to parse and is
				// kept as text.
				cell.setCellValue(Double.parseDouble(numberText));
			} catch (Exception e) {
				// Restore content to original value and set to DEFAULT format
				cell.setCellStyle(cellStyleMap.get(ExcelCellStyle.DEFAULT));
				cell.setCellValue(creationHelper.createRichTextString(numberText));
				log.warn("Error parsing number value. Format set to default. (" + columnData.columnName + ")");
			}
			break;

		case TIME:
			cell.setCellStyle(cellStyleMap.get(ExcelCellStyle.TIME));
			cell.setCellValue(creationHelper.createRichTextString(TableExportUtil.getValueHoldersText(components)));
			break;

		default:
			log.warn("Unknown column format! Using default style.");
			cell.setCellStyle(cellStyleMap.get(ExcelCellStyle.DEFAULT));
			cell.setCellValue(creationHelper.createRichTextString(TableExportUtil.getValueHoldersText(components)));
			break;
		}

		return cell;
	}

	/**
	 * Convert duration from string to double
	 * 
	 * @param durationString
	 *            String with duration information.
	 * @return Duration in days
	 */
	private double durationStringToDouble(String durationString) {
		// Returns the duration as a fraction of a day, which is what the "[h]:mm:ss" style
		// expects. For example, "1:30:00" gives 1/24 + 30/1440 = 0.0625, and "-1:30:00" gives
		// -0.0625. Each of the three parts must parse as a number, and "-" alone counts as zero.
		if (durationString.equals("-")) {
			return 0.0;
		}

		String[] splits = durationString.split(":");
		final int hoursPartIndex = 0;
		final int minutesPartIndex = 1;
		final int secondsPartIndex = 2;

		double duration;
		// Anything other than exactly three colon-separated parts yields NaN instead of throwing.
		if (splits.length != 3) {
			duration = Double.NaN;
		} else {
			final int hoursPerDay = 24;
			final int minutesPerDay = hoursPerDay * 60;
			final int secondsPerDay = minutesPerDay * 60;

			duration = Double.parseDouble(splits[hoursPartIndex]) / hoursPerDay;

			// Note: A duration of [-1]:00:00 in fact represents [0]:-00:-00,
			// i.e. -1 hour + 0 minutes + 0 seconds.
			if (splits[hoursPartIndex].trim().startsWith("-")) {
				duration -= Double.parseDouble(splits[minutesPartIndex]) / minutesPerDay;
				duration -= Double.parseDouble(splits[secondsPartIndex]) / secondsPerDay;
			} else {
				duration += Double.parseDouble(splits[minutesPartIndex]) / minutesPerDay;
				duration += Double.parseDouble(splits[secondsPartIndex]) / secondsPerDay;
			}
		}

		return duration;
	}

	/**
	 * Getter for the table heading.
	 *
	 * @return Table heading.
	 */
	public String getTableHeading() {
		// Never returns null, so an absent heading reads as an empty string.
		if (tableHeading == null) {
			return "";
		}

		return tableHeading;
	}

	/**
	 * Sets the page orientation (landscape or not).
	 *
	 * @param landscape
	 *            Landscape page orientation when TRUE.
	 */
	public void setLandscape(boolean landscape) {
		this.landscape = landscape;
	}

	/**
	 * Checks whether the current page format is set to landscape or not.
	 *
	 * @return TRUE when the page is landscape.
	 */
	public boolean getLandscape() {
		return landscape;
	}

	/**
	 * Getter method for pageFormat.
	 *
	 * @return pageFormat
	 */
	public PageFormat getPageFormat() {
		return pageFormat;
	}

	/**
	 * Setter method for pageFormat.
	 *
	 * @param pageFormat
	 *            pageFormat
	 */
	public void setPageFormat(PageFormat pageFormat) {
		this.pageFormat = pageFormat;
	}
}
