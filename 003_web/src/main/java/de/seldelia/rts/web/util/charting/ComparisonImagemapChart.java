/*
 * Wraps a rendered chart together with the data used for comparison views: the status model id,
 * the list of state DTOs and the report selection. It inherits the file name, image map and size
 * from ImagemapChart, and adds a flag that tells whether the chart has no data.
 */
package de.seldelia.rts.web.util.charting;

import de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO;
import de.seldelia.wwt.logic.web.historyData.dto.StateDTOList;

import org.jfree.chart.JFreeChart;

public class ComparisonImagemapChart extends ImagemapChart{

    private Integer statusModelId;
    private StateDTOList stateDtoList;
    private ReportSelectionDTO selectionDTO;
    /**
     * Defaults to false. Only setNoDataInChart changes it; neither constructor sets it.
     */
    private boolean noDataInChart;

    public ComparisonImagemapChart(JFreeChart chart, String fileName, String imageMap,
                                   int width, int height, Integer statusModelId, StateDTOList stateDtoList,
                                   ReportSelectionDTO selectionDTO) {
        super(chart, fileName, imageMap, width, height);
        this.statusModelId = statusModelId;
        this.selectionDTO = selectionDTO;
        this.stateDtoList = stateDtoList;
    }

    /**
     * Copy constructor that reads the base chart's package-private fields directly, which works
     * because both classes are in the same package. The title is not copied, and statusModelId,
     * stateDtoList and selectionDTO stay null until their setters are called.
     */
    public ComparisonImagemapChart(ImagemapChart imageMapchart) {
        super(imageMapchart.chart, imageMapchart.fileName, imageMapchart.imageMap, imageMapchart.width, imageMapchart.height);
    }

    public Integer getStatusModelId() {
        return statusModelId;
    }

    public void setStatusModelId(Integer statusModelId) {
        this.statusModelId = statusModelId;
    }

    public StateDTOList getStateDtoList() {
        return stateDtoList;
    }

    public void setStateDtoList(StateDTOList stateDtoList) {
        this.stateDtoList = stateDtoList;
    }

    public boolean isNoDataInChart() {
        return noDataInChart;
    }

    public void setNoDataInChart(boolean noDataInChart) {
        this.noDataInChart = noDataInChart;
    }


    public ReportSelectionDTO getSelectionDTO() {
        return selectionDTO;
    }

    public void setSelectionDTO(ReportSelectionDTO selectionDTO) {
        this.selectionDTO = selectionDTO;
    }
}
