/*
 * Holds a rendered JFreeChart with its image file name, its HTML image map and its pixel size. Its
 * export methods pass these to Charting and DownloadUtil to produce PDF, high-resolution image or
 * SVG output.
 */
package de.seldelia.rts.web.util.charting;

import de.seldelia.rts.web.util.DownloadUtil;

import java.io.Serializable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jfree.chart.JFreeChart;

public class ImagemapChart implements Serializable {

    private static final Log log = LogFactory.getLog(ImagemapChart.class);

    private static final long serialVersionUID = 2100639184902564377L;
    /**
     * These fields are package-private, so ComparisonImagemapChart, in the same package, can read
     * them directly.
     */
    JFreeChart chart;
    String fileName;
    String imageMap;
    /**
     * The constructor does not set title, so it stays null until setTitle is called.
     */
    String title;
    int width;
    int height;

    public ImagemapChart(JFreeChart chart, String fileName, String imageMap, int width, int height) {
        this.chart = chart;
        this.fileName = fileName;
        this.imageMap = imageMap;
        this.width = width;
        this.height = height;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getImageMap() {
        return imageMap;
    }

    public void setImageMap(String imageMap) {
        this.imageMap = imageMap;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public JFreeChart getChart() {
        return chart;
    }

    public void pdfExport() {
        Charting.exportToPDFAndDownload(chart, fileName, width, height);
    }
    
    /**
     * creates a high resolution image of the current charts and makes it 
     * available for download
     */
    public void hdImageExport() {
    	// Renders the chart again at twice the width and height, so 600x400 becomes 1200x800. It
    	// then downloads the file named by the new ImagemapChart rather than this object's
    	// fileName.
    	ImagemapChart imagemapChart = Charting.createChartUrlWithImageMap(chart, width*2, height*2);
    	DownloadUtil.downloadChart(imagemapChart.getFileName());
    }
    
    /**
     * export chart to svg file
     */
    public void svgExport() {
    	Charting.genearteSVGChart(chart, fileName, width, height);
    }

	public int getWidth() {
		return width;
	}
	
	public int getHeight() {
		return height;
	}

}
