/*
 * Bundles the data of a peak report view: a status peak list, an image-map chart, a JSF
 * ListDataModel of column values and a state model id. The column model's rows are copied into an
 * Integer list on first request. That list is cached until a new column model is set. Each call to
 * the status peak getter wraps the list in a fresh ListDataModel, so no row position carries over
 * between calls.
 */
package de.seldelia.rts.web.logicAccess.masterData.dto;

import de.seldelia.rts.web.util.charting.ImagemapChart;
import de.seldelia.wwt.logic.web.common.dto.DTOBase;
import de.seldelia.wwt.logic.web.summarizedData.dto.statusPeak.StatusPeaksDTOList;

import java.util.ArrayList;

import javax.faces.model.ListDataModel;

public class PeakReportDTO extends DTOBase {
    StatusPeaksDTOList  statusPeakDTOList;
    ImagemapChart       imageMapChart;
    ListDataModel columnDataModel;
    Integer stateModelId;
    // lazily built from columnDataModel
    private ArrayList<Integer> columnDataList = null;


    public PeakReportDTO() {}

    public PeakReportDTO(StatusPeaksDTOList statusPeakDTOList, ImagemapChart imageMapChart, ListDataModel columnListDataModel) {
        super();

        this.statusPeakDTOList  = statusPeakDTOList;
        this.imageMapChart      = imageMapChart;
        columnDataModel = columnListDataModel;
    }

    /**
     * Visits every row of the column model and casts each row to Integer. It then restores the row
     * index it found, so a caller part-way through iterating the same model keeps its position.
     */
    private void generateColumnDataList() {
        int oldIndex = columnDataModel.getRowIndex();
        int numRows = columnDataModel.getRowCount();

        columnDataList = new ArrayList<Integer>(numRows);
        for (int i = 0; i < numRows; i++) {
            columnDataModel.setRowIndex(i);
            columnDataList.add((Integer) columnDataModel.getRowData());
        }

        columnDataModel.setRowIndex(oldIndex);
    }

    public Integer getStateModelId() {
        return stateModelId;
    }

    public void setStateModelId(Integer stateModelId) {
        this.stateModelId = stateModelId;
    }

    public StatusPeaksDTOList getStatusPeakDTOList() {
        return statusPeakDTOList;
    }

    public void setStatusPeakDTOList(StatusPeaksDTOList statusPeakDTOList) {
        this.statusPeakDTOList = statusPeakDTOList;
    }

    public ImagemapChart getImageMapChart() {
        return imageMapChart;
    }

    public void setImageMapChart(ImagemapChart imageMapChart) {
        this.imageMapChart = imageMapChart;
    }

    /**
     * 
     * Gets the status peak DTO data as data model.
     * 
     * @return Data model.
     */
    public ListDataModel getStatusPeakDTOListModel() {
        return new ListDataModel(statusPeakDTOList);
    }

    public ListDataModel getColumnDataModel() {
        return columnDataModel;
    }

    public void setColumnDataModel(ListDataModel columnDataModel) {
        this.columnDataModel = columnDataModel;
        // Drops the cached list so the next getColumnDataList call rebuilds it from the new model.
        columnDataList = null;
    }

    public ArrayList<Integer> getColumnDataList() {
        if (columnDataList == null) {
            generateColumnDataList();
        }
        
        return columnDataList;
    }

    /**
     * Replaces the cache directly; passing null makes the next getter call rebuild the list from
     * the column model.
     */
    public void setColumnDataList(ArrayList<Integer> columnDataList) {
        this.columnDataList = columnDataList;
    }
}
