/*
 * Builds a transmission-delay distribution report for a set of units and a time range, shows it as
 * a bar chart with an image map, and exports it as an Excel workbook. setContent stores the inputs
 * and runs createContent, which fetches the category mapping from TransmissionDelayHandling and
 * queries AdminMonitoringAccess for one row per monitoring key. It then runs createDataSets,
 * createDataset, createChart and createChartImg in that order, because each step reads fields the
 * one before it filled. exportAction reuses the dataSets, totals and chart from that run to write
 * a table sheet and a chart sheet, then streams the file into the current JSF response.
 */
package de.seldelia.rts.web.managedBeans.admin.monitoringReports;

import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.logicAccess.masterData.AdminMonitoringAccess;
import de.seldelia.rts.web.managedBeans.DataBean;
import de.seldelia.rts.web.managedBeans.Updateable;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.rts.web.util.charting.Charting;
import de.seldelia.rts.web.util.charting.ImagemapChart;
import de.seldelia.wwt.datamodel.monitoring.MonitoringKeyDefn;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Paint;
import java.io.ByteArrayOutputStream;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.ClientAnchor;
import org.apache.poi.ss.usermodel.CreationHelper;
import org.apache.poi.ss.usermodel.Drawing;
import org.apache.poi.ss.usermodel.Picture;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFFont;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartUtilities;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.labels.CategoryToolTipGenerator;
import org.jfree.chart.labels.StandardCategoryItemLabelGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;

/**
 * Holds all report state for one view between requests, so exportAction only works after
 * createContent has found data and built the chart.
 */
public class TransmissionDelayDistributionBean extends DataBean implements ILifeCycleAware, Updateable {

    //Attributes
    private List<Long> unitIds;

    /**
     * Passed unchanged with endDate to the distribution query; the query decides their unit and
     * whether the bounds are inclusive.
     */
    private long startDate;
    private long endDate;

    /**
     * Sum of the value column over all rows, used as the denominator for every percentage in the
     * chart, tooltips and export.
     */
    private long valueCount = 0;

    /**
     * Row data keyed by monitoring key id; a later row with the same id replaces the earlier one.
     */
    private Map<Integer, DataSetValue> dataSets;

    private JFreeChart chart;
    private ImagemapChart imageChart;

    /**
     * Tells the page whether a chart exists; false when no units were given or the query returned
     * nothing.
     */
    private boolean data = false;

    /**
     * Holds every row value in braces, separated by spaces.
     */
    private String itemLableString;
    /**
     * Sheet row of the export header; data rows start one row below it.
     */
    private int excelDataStartIndex = 0;
    private String fileName = "TransmissionDelayDistribution.xlsx";
    private static final Log log = LogFactory.getLog( TransmissionDelayDistributionBean.class );


    /**
     * Number of table columns in the export: the first this many header strings are bold, and only
     * these columns are auto-sized.
     */
    private int cells = 4;
    /**
     * Maps category key to monitoring key id, as built by TransmissionDelayHandling.
     */
    private Map<Integer, Integer> monitoringKeysCategoryMap;
    /**
     * Sorted monitoring key ids; the chart categories and the colour array both follow this order,
     * so column n of the chart gets the colour of keys.get(n).
     */
    private List<Integer> keys = new ArrayList<>();
    /**
     * Row values summed into an int, shown as Total Events in the export.
     */
    private int sumValue;
    private long minValue;
    private long maxValue;
    private List<String> maxKey = new ArrayList<>();
    private List<String> minKey = new ArrayList<>();

    /**
     * Nothing happens on page load; content is built only through setContent or createContent.
     */
    @Override
    public void onPageLoad() {
    }

    @Override
    public void initialize() {

    }

    /**
     * Replaces the selection and rebuilds the chart at once, so callers need not call
     * createContent themselves.
     */
    public void setContent( List<Long> unitIds, long startDate, long endDate ) {
        this.unitIds = unitIds;
        this.startDate = startDate;
        this.endDate = endDate;
        createContent();
    }

    public void createContent() {
        // A null or empty unit list skips the query and clears the data flag, leaving any earlier
        // chart fields as they were.
        if ( ( unitIds != null ) && ( !unitIds.isEmpty() ) ) {

            TransmissionDelayHandling handling = new TransmissionDelayHandling();
            monitoringKeysCategoryMap = handling.getMonitoringKeysCategoryMap();

            // Each returned row is read as [int key id, String name, String suffix, long value],
            // so the casts in createDataSets fail if the query changes its column types.
            List<List> dbData =
                    AdminMonitoringAccess.getTransmissionDelayDistribution( startDate, endDate, unitIds, new ArrayList<>( monitoringKeysCategoryMap.values() ) );

            // Seeds max and min from the category keys, which include Integer.MAX_VALUE when the
            // out-of-range key was loaded; createDataSets overwrites both when rows exist. An
            // empty map, which TransmissionDelayHandling leaves when its configuration is missing
            // or its lists differ in length, makes Collections.max throw NoSuchElementException.
            maxValue = Collections.max( monitoringKeysCategoryMap.keySet() );
            minValue = Collections.min( monitoringKeysCategoryMap.keySet() );
            // The order matters: createDataset needs dataSets and valueCount, createChart reads
            // keys through createPaint, and createChartImg renders the chart just built.
            if ( ( dbData != null ) && ( !dbData.isEmpty() ) ) {
                createDataSets( dbData );
                CategoryDataset ds = createDataset();
                createChart( ds );
                createChartImg();
                data = true;
            } else {
                data = false;
            }
        } else {
            data = false;
        }
    }

    /**
     * Turns the query rows into dataSets and fills the totals, extremes and label string that the
     * chart and export read.
     */
    public void createDataSets( List<List> data ) {
        dataSets = new HashMap<>();
        itemLableString = "";
        // Both extremes start at the first row's value, so the list must hold at least one row;
        // createContent checks this before calling.
        maxValue = (long) data.get( 0 ).get( 3 );
        minValue = (long) data.get( 0 ).get( 3 );
        for ( List buffer : data ) {
            long valueBuffer = (long) buffer.get( 3 );
            DataSetValue value;
            // A suffix of "amount" leaves the label as the name alone; any other suffix is
            // appended, so name "A" with suffix "B" gives the label "AB".
            if ( ( (String) buffer.get( 2 ) ).equals( "amount" ) ) {
                value = new DataSetValue( (int) buffer.get( 0 ), valueBuffer, (String) buffer.get( 1 ) );
            } else {
                value = new DataSetValue( (int) buffer.get( 0 ), valueBuffer, (String) buffer.get( 1 ) + (String) buffer.get( 2 ) );
            }
            if ( value.value > maxValue ) {
                maxValue = value.value;
            }
            // Only positive values can lower the minimum, so zero counts are ignored as long as
            // the first row is not zero.
            if ( ( value.value < minValue ) && ( value.value > 0 ) ) {
                minValue = value.value;
            }
            dataSets.put( value.monitoring_key_defn_id, value );
            // Both totals count every row, including rows whose id replaced an earlier entry in
            // dataSets.
            valueCount += valueBuffer;
            itemLableString += "{" + valueBuffer + "}";
            sumValue += value.value;
        }
        for ( int i = 0; i < data.size(); i++ ) {
            // For a Long from 0 up to Integer.MAX_VALUE, hashCode equals the value itself, so this
            // selects the rows whose value matches the maximum; the key string is always name
            // followed by column 2.
            if ( data.get( i ).get( 3 ).hashCode() == maxValue ) {
                maxKey.add( ( (String) data.get( i ).get( 1 ) + (String) data.get( i ).get( 2 ) ) );
            }
            if ( data.get( i ).get( 3 ).hashCode() == minValue ) {
                minKey.add( ( (String) data.get( i ).get( 1 ) + (String) data.get( i ).get( 2 ) ) );
            }
        }
        // Values 5, 3 and 7 give "{5}{3}{7}" above, which becomes "{5} {3} {7}".
        itemLableString = itemLableString.replace( "}{", "} {" );
    }

    /**
     * Builds one series with one category per key in ascending id order, each holding its share of
     * valueCount.
     */
    private CategoryDataset createDataset() {
        DefaultCategoryDataset dataset = new DefaultCategoryDataset();
        keys = new ArrayList<>( dataSets.keySet() );
        Collections.sort( keys );

        for ( int key : keys ) {
            DataSetValue dataSetBuffer = dataSets.get( key );
            // For example, 30 of a total of 120 gives 0.25. A total of zero makes this 0.0/0.0,
            // which is NaN.
            double value = ( (double) dataSetBuffer.getValue() / (double) valueCount );
            dataset.addValue( value, "Series 1", dataSetBuffer.monitoring_key_name );
        }

        return dataset;
    }

    private JFreeChart createChart( CategoryDataset dataset ) {

        // The flags turn the legend off, tooltips on and URLs off; the tooltips feed the image map
        // built in createChartImg.
        chart = ChartFactory.createBarChart( LanguageUtil.getBundleString( "transmissionDelayDistribution.head" ),
                                             LanguageUtil.getBundleString( "transmissionDelayDistribution.delay" ),
                                             LanguageUtil.getBundleString( "transmissionDelayDistribution.events" ),
                                             dataset,
                                             PlotOrientation.VERTICAL,
                                             false,
                                             true,
                                             false );

        chart.setBackgroundPaint( Color.white );

        final CategoryPlot plot = (CategoryPlot) chart.getPlot();
        plot.setBackgroundPaint( Color.lightGray );
        plot.setRangeGridlinePaint( Color.white );

        final NumberAxis rangeAxis = (NumberAxis) plot.getRangeAxis();
        // Shows the fractions on the axis as percentages, so 0.25 is drawn as 25%.
        rangeAxis.setNumberFormatOverride( NumberFormat.getPercentInstance() );

        // Colours come from keys, so createDataset must already have run.
        Paint[] colors = createPaint();

        // create and set the renderer
        final CustomBarRenderer renderer = new CustomBarRenderer( colors );
        // Bar labels show absolute counts, not fractions, by scaling back with valueCount.
        renderer.setItemLabelGenerator( new StandardCategoryItemLabelGenerator() {
            @Override
            public String generateLabel( final CategoryDataset dataset, final int row, final int column ) {
                /*
                 * Return a string not as double but as long...
                 */
                double value = (double) ( dataset.getValue( row, column ) );
                // 0.25 times 120 gives 30; the cast drops any fractional part.
                long lableValue = (long) ( value * valueCount );
                return Long.toString( lableValue );

            }
        } );
        // Labels are switched on only for series 0, the single series in the dataset.
        renderer.setSeriesItemLabelsVisible( 0, Boolean.TRUE );

        renderer.setBaseToolTipGenerator( new CategoryToolTipGenerator() {

            @Override
            public String generateToolTip( final CategoryDataset dataset, final int row, final int column ) {
                // Keeps two decimals by truncation: 0.123456 becomes 1234, then 12.34, shown as
                // "12.34%".
                double value = ( (long) ( (double) ( dataset.getValue( row, column ) ) * 10000d ) / 100d );
                return value + "%";
            }
        } );

        plot.setRenderer( renderer );

        final CategoryAxis domainAxis = plot.getDomainAxis();
        // Tilts category names 45 degrees upward so long key names do not overlap.
        domainAxis.setCategoryLabelPositions( CategoryLabelPositions.UP_45 );
        return chart;
    }

    /**
     * A custom renderer that returns a different color for each item in a single series.
     */
    private static class CustomBarRenderer extends BarRenderer {

        //Field
        private Paint[] colors;

        /**
         * Creates a new renderer.
         *
         * @param colors the colours.
         */
        public CustomBarRenderer( Paint[] colors ) {
            // Keeps the caller's array, so the colours follow the order createPaint produced.
            this.colors = colors;
        }

        /**
         * Returns the paint for an item.
         *
         * @param row    the series.
         * @param column the category.
         *
         * @return The item color.
         */
        @Override
        public Paint getItemPaint( int row, int column ) {
            // Colours are chosen by category column, and the modulo reuses them from the start if
            // there are more columns than colours.
            return colors[column % colors.length];
        }
    }

    /**
     * Looks up each sorted key's definition and makes a gradient from white to its configured
     * colour, one paint per key in keys order.
     */
    private Paint[] createPaint() {
        List<Paint> paints = new ArrayList<>();
        for ( int key : keys ) {
            // This runs one lookup per key, and a null result would fail on getRgbColor.
            MonitoringKeyDefn keyDefn = AdminMonitoringAccess.getMonitoringKeyDefnById( key );
            paints.add( new GradientPaint( 0f, 0f, Color.white, 0f, 0f, getColor( keyDefn.getRgbColor() ) ) );
        }
        int i = 0;

        Paint[] colors = new Paint[paints.size()];
        for ( Paint paint : paints ) {
            colors[i] = paint;
            i++;
        }
        return colors;
    }

    public int getSumValue() {
        return sumValue;
    }

    public long getMinValue() {
        return minValue;
    }

    public long getMaxValue() {
        return maxValue;
    }

    public List<String> getMaxKey() {
        return maxKey;
    }

    public List<String> getMinKey() {
        return minKey;
    }

    /**
     * Parses "r,g,b", so "255,128,0" gives Color(255,128,0); null gives blue. Fewer than three
     * parts, non-numeric parts or values outside 0 to 255 throw.
     */
    private Color getColor( String color ) {
        if ( color != null ) {
            String[] colorParts = color.split( "," );
            int r = Integer.parseInt( colorParts[0] );
            int g = Integer.parseInt( colorParts[1] );
            int b = Integer.parseInt( colorParts[2] );
            return new Color( r, g, b );
        }
        return Color.blue;
    }

    /**
     * Returns the parent view from the session as the navigation outcome.
     */
    public String backAction() {
        return SessionController.getParentView();
    }

    /**
     * Renders the chart at 1100 by 450 pixels with its image map; chart must not be null.
     */
    public void createChartImg() {
        imageChart = Charting.createChartUrlWithImageMap( chart, 1100, 450 );
    }

    public List<Long> getUnitIds() {
        return unitIds;
    }

    public void setUnitIds( List<Long> unitIds ) {
        this.unitIds = unitIds;
    }

    public long getStartDate() {
        return startDate;
    }

    public void setStartDate( long startDate ) {
        this.startDate = startDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public void setEndDate( long endDate ) {
        this.endDate = endDate;
    }

    public long getValueCount() {
        return valueCount;
    }

    public void setValueCount( long valueCount ) {
        this.valueCount = valueCount;
    }

    public JFreeChart getChart() {
        return chart;
    }

    public void setChart( JFreeChart chart ) {
        this.chart = chart;
    }

    public ImagemapChart getImageChart() {
        return imageChart;
    }

    public void setImageChart( ImagemapChart imageChart ) {
        this.imageChart = imageChart;
    }

    public boolean isData() {
        return data;
    }

    public void setData( boolean data ) {
        this.data = data;
    }

    /**
     * Reads the same bundle key used for the chart title.
     */
    public String getHeading() {
        return LanguageUtil.getBundleString( "transmissionDelayDistribution.head" );
    }

    /**
     * One query row: monitoring key id, display label and count.
     */
    private class DataSetValue {

        //Fields
        private int monitoring_key_defn_id;
        private String monitoring_key_name;
        private long value;

        public DataSetValue( int monitoring_key_defn_id, long value, String monitoring_key_name ) {
            this.monitoring_key_defn_id = monitoring_key_defn_id;
            this.value = value;
            this.monitoring_key_name = monitoring_key_name;
        }

        public int getMonitoring_key_defn_id() {
            return monitoring_key_defn_id;
        }

        public void setMonitoring_key_defn_id( int monitoring_key_defn_id ) {
            this.monitoring_key_defn_id = monitoring_key_defn_id;
        }

        public String getMonitoring_key_name() {
            return monitoring_key_name;
        }

        public void setMonitoring_key_name( String monitoring_key_name ) {
            this.monitoring_key_name = monitoring_key_name;
        }

        public long getValue() {
            return value;
        }

        public void setValue( long value ) {
            this.value = value;
        }
    }

    /**
     * Needs a chart and dataSets from an earlier createContent run. Sheet one gets the table and
     * the summary, sheet two the chart image.
     */
    public void exportAction() throws Exception {
        //export to Excel:
        Workbook wb = new XSSFWorkbook();
        Sheet sheet1 = wb.createSheet();
        addData( wb, sheet1 );
        resizeColumns( sheet1 );

        Sheet sheet2 = wb.createSheet();
        Drawing drawing = sheet2.createDrawingPatriarch();
        // Uses the same 1100 by 450 size as the web chart.
        byte[] img = ChartUtilities.encodeAsPNG( chart.createBufferedImage( 1100, 450 ) );
        int pictureIdx = wb.addPicture( img, 5 );

        CreationHelper helper = wb.getCreationHelper();
        ClientAnchor anchor = helper.createClientAnchor();
        anchor.setCol1( 0 );
        anchor.setRow1( 0 );
        Picture pict = drawing.createPicture( anchor, pictureIdx );
        // Scales the picture to the image's own size, anchored at the top-left cell.
        pict.resize();

        ByteArrayOutputStream excelStream = new ByteArrayOutputStream();
        // A write failure is only logged, and the download below still sends whatever bytes were
        // written.
        try {
            wb.write( excelStream );
        } catch ( Exception e ) {
            log.error( "Runs into", e );
        }

        exportDownload( fileName, excelStream.toByteArray() );
    }


    /**
     * Writes the header, one row per key and then the summary block into the first sheet.
     */
    private void addData( Workbook wb, Sheet sheet ) {
        //write the head of workbook
        int i = excelDataStartIndex + 1;  //because I start with 1 to write the data
        //now insert data from the map into the excel
        Map<Integer, Object[]> data = new HashMap<Integer, Object[]>();
        // Columns 0 to 3 are the table headers; the null at index 4 leaves a blank cell, and
        // columns 5 to 7 head the summary that addSumData writes below.
        data.put( excelDataStartIndex, new Object[]{"Monitoring Key Id", "Monitoring Key", "Value in %", "Absolute Value", null, "", "Value", "in %"} );
        // Rows follow the iteration order of dataSets, not sorted key order.
        for ( DataSetValue set : dataSets.values() ) {
            double amount = set.getValue();
            double total = valueCount;
            // Truncates to two decimals: 30 of 120 is 0.25, times 10000 is 2500, divided by 100 is
            // 25.0.
            double percent = ( amount / total );
            percent *= 10000;
            long scaled = (long) percent;
            percent = scaled;
            percent /= 100;

            data.put( i, new Object[]{set.getMonitoring_key_defn_id(), set.getMonitoring_key_name(), percent, amount} );
            i++;
        }
        //write all the data
        List<Integer> keyList = new ArrayList<Integer>( data.keySet() );
        // Sorting by row index puts the header first.
        Collections.sort( keyList );
        int rownum = excelDataStartIndex;
        int b = 0;
        for ( Integer key : keyList ) {
            Row row = sheet.createRow( rownum++ );
            Object[] objArr = data.get( key );
            int cellnum = 0;
            for ( Object obj : objArr ) {
                Cell cell = row.createCell( cellnum++ );
                // Types other than Integer, String and Double leave the cell empty, as happens for
                // the null header entry.
                if ( obj instanceof Integer ) {
                    cell.setCellValue( (Integer) obj );
                    setStyle( wb, cell );
                } else if ( obj instanceof String ) {
                    cell.setCellValue( (String) obj );
                    // The counter runs across all rows, so only the first four strings, which are
                    // the table headers, get the bold style.
                    if ( b < cells ) {
                        setStyleHead( wb, cell );
                        b++;
                    } else {
                        setStyle( wb, cell );
                    }
                } else if ( obj instanceof Double ) {
                    cell.setCellValue( (Double) obj );
                    setStyle( wb, cell );
                }
            }
        }
        //write Sum, Max, Min
        addSumData( wb, sheet );
    }

    /**
     * Places Total Events, Max and Min, each with its value and matching key list, in columns 5 to
     * 7 of rows 1 to 3.
     */
    public void addSumData( Workbook wb, Sheet sheet ) {
        Map<Integer, Object[]> data = new HashMap<Integer, Object[]>();
        // The sum is an int and lands in the Integer branch below, while max and min are longs and
        // land in the Long branch.
        data.put( excelDataStartIndex + 1, new Object[]{"Total Events", this.getSumValue(), ""} );  //because I want overwrite the second row
        data.put( excelDataStartIndex + 2, new Object[]{"Max", this.getMaxValue(), this.getMaxKey().toString()} ); //because I want overwrite the third row
        data.put( excelDataStartIndex + 3, new Object[]{"Min", this.getMinValue(), this.getMinKey().toString()} ); //because I want overwrite the forth row
        List<Integer> keyList = new ArrayList<Integer>( data.keySet() );
        int b = 0;
        int rowN = 1;
        for ( Integer key : keyList ) {
            sheet.autoSizeColumn( 5 );
            sheet.autoSizeColumn( 8 );

            // Reuses the data rows so the summary sits beside the table.
            Row row = sheet.getRow( rowN++ );
            if ( row == null ) {
                // fewer data rows than summary rows
                row = sheet.createRow( rowN - 1 );
            }
            Object[] objArr = data.get( key );
            // The label goes in column 5, the value in 6 and the key list, printed in List form
            // such as "[x, y]", in 7.
            int cellnum = 5;
            for ( Object obj : objArr ) {
                Cell cell = row.createCell( cellnum++ );
                if ( obj instanceof Integer ) {
                    cell.setCellValue( (Integer) obj );
                    setStyle( wb, cell );
                } else if ( obj instanceof String ) {
                    cell.setCellValue( (String) obj );
                    setStyle( wb, cell );
                } else if ( obj instanceof Double ) {
                    cell.setCellValue( (Double) obj );
                    setStyle( wb, cell );
                } else if ( obj instanceof Long ) {
                    cell.setCellValue( (Long) obj );
                    setStyle( wb, cell );
                }
            }
        }

    }

    /**
     * Writes the bytes as an attachment only when the response is a servlet response; otherwise
     * nothing is sent, but the request still ends.
     */
    private void exportDownload( String filename, byte[] data ) {
        FacesContext facesContext = RtsUtil.getContext();
        Object response = facesContext.getExternalContext().getResponse();
        if ( response instanceof HttpServletResponse ) {
            HttpServletResponse servletResponse = (HttpServletResponse) response;
            servletResponse.setContentType( "application/x-excel" );
            servletResponse.setContentLength( data.length );
            servletResponse.setHeader( "Expires", "0" );
            servletResponse.setHeader( "Cache-Control", "must-revalidate, post-check=0, pre-check=0" );
            servletResponse.setHeader( "Pragma", "public" );
            // Sends the file name as given in the header, so it should not contain characters that
            // break the header.
            servletResponse.setHeader( "Content-disposition", "attachment;filename=" + filename );
            try {
                ServletOutputStream outputStream = servletResponse.getOutputStream();
                outputStream.write( data );
                outputStream.close();
            } catch ( Exception e ) {
                // The exception is not passed to the log, so only this message is recorded.
                log.error( "Error writing exported table to stream." );
            }
        }
        // Saving the view and calling responseComplete stops JSF from rendering a page on top of
        // the file already written.
        facesContext.getApplication().getStateManager().saveView( facesContext );
        facesContext.responseComplete();
    }

    /**
     * Creates a new style and font on each call: bold with thin borders on all four sides.
     */
    private void setStyleHead( Workbook wb, Cell cell ) {
        CellStyle style = wb.createCellStyle();
        XSSFFont font = (XSSFFont) wb.createFont();
        font.setBoldweight( XSSFFont.BOLDWEIGHT_BOLD );
        style.setFont( font );
        style.setBorderLeft( CellStyle.BORDER_THIN );
        style.setBorderRight( CellStyle.BORDER_THIN );
        style.setBorderTop( CellStyle.BORDER_THIN );
        style.setBorderBottom( CellStyle.BORDER_THIN );
        cell.setCellStyle( style );
    }

    /**
     * Same as setStyleHead without bold, also creating a new style and font on each call.
     */
    private void setStyle( Workbook wb, Cell cell ) {
        CellStyle style = wb.createCellStyle();
        XSSFFont font = (XSSFFont) wb.createFont();
        style.setFont( font );
        style.setBorderLeft( CellStyle.BORDER_THIN );
        style.setBorderRight( CellStyle.BORDER_THIN );
        style.setBorderTop( CellStyle.BORDER_THIN );
        style.setBorderBottom( CellStyle.BORDER_THIN );
        cell.setCellStyle( style );
    }

    /**
     * Sizes only the table columns 0 to 3; addSumData sizes its own columns.
     */
    private void resizeColumns( Sheet sheet ) {
        for ( int columnIndex = 0; columnIndex < cells; columnIndex++ ) {
            sheet.autoSizeColumn( columnIndex );
        }
    }
}
