/*
 * Backs the detail table for one state model picked from a comparison chart. The caller sets the
 * selection DTO, state model id, state list and unit name, then calls update(). For a basic
 * selection the rows are the state list already fetched for the chart. Otherwise summarized status
 * durations are fetched for the model, and a column model of the model's available state ids is
 * built. Getters expose these models and the selection's time range to the view.
 */
package de.seldelia.rts.web.managedBeans.compare;

import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.logicAccess.payloadData.SummarizedDataAccess;
import de.seldelia.rts.web.managedBeans.DataBean;
import de.seldelia.rts.web.managedBeans.common.dataTable.CustomListDataModel;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO;
import de.seldelia.wwt.logic.web.historyData.dto.StateDTOList;
import de.seldelia.wwt.logic.web.summarizedData.dto.StatusDurationsDTOList;

import java.util.ArrayList;

import javax.faces.model.ListDataModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This ManagedBean is the backingBean for the "compare gse facts" detail view.
 * 
 */
public class CompareGseFactsDetailsBean extends DataBean {

    private static final long           serialVersionUID = 6169629334478109342L;

    private static final Log            log              = LogFactory.getLog(CompareGseFactsDetailsBean.class);

    private ReportSelectionDTO          selectionDTO;
    private Integer                     statusModelId;
    private StateDTOList                stateDtoList;
    private String                      unitName;

    private ListDataModel               dataModel;
    private ArrayList<Integer>          columnDataList;
    private CustomListDataModel         columnDataModel;

    /**
     * selectionDTO must be set first because it is read without a null check. Only the summarized
     * branch rebuilds the column model.
     */
    public void update() {
        log.debug("update called!");
        if (selectionDTO.isBasic()) {
            // use the state DTO list
            checkData(stateDtoList);
            dataModel = new ListDataModel(stateDtoList);
        } else {
            // use the summarized statusDuration data
            try {
                // If this fetch throws, dataModel keeps its previous value and the exception goes
                // to errorOccured.
                StatusDurationsDTOList statusDurationsDtoList = SummarizedDataAccess.getSummarizedDurations(selectionDTO,
                        statusModelId);

                checkData(statusDurationsDtoList);
                dataModel = new ListDataModel(statusDurationsDtoList);

                updateColumnDataModel();

            } catch (Exception e) {
                errorOccured(e);
            }
        }
    }

    /**
     * Turns the available state ids of statusModelId into a list in their given order. For
     * example, ids [1, 4, 9] give three columns in that order, wrapped in a CustomListDataModel
     * for the column loop.
     */
    public void updateColumnDataModel() {
        Integer[] statusArr = RtsUtil.getAvailableStateIds(statusModelId);

        // create column list with the available state IDs
        columnDataList = new ArrayList<Integer>(statusArr.length);
        for (int i = 0; i != statusArr.length; i++) {
            columnDataList.add(statusArr[i]);
        }

        columnDataModel = new CustomListDataModel(columnDataList);
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    /*
     * getter & setter
     */

    public String getStatusName() {
        // Resolves the localized model name on every call instead of caching it.
        return LanguageUtil.getStateModelName(statusModelId);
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

    public ListDataModel getDataModel() {
        return dataModel;
    }

    public void setDataModel(ListDataModel dataModel) {
        this.dataModel = dataModel;
    }

    public ArrayList<Integer> getColumnDataList() {
        return columnDataList;
    }

    public CustomListDataModel getColumnDataModel() {
        return columnDataModel;
    }

    public ReportSelectionDTO getSelectionDTO() {
        return selectionDTO;
    }

    public void setSelectionDTO(ReportSelectionDTO selectionDTO) {
        this.selectionDTO = selectionDTO;
    }

    /**
     * The time range is read from the DTO handed over by the chart, so it matches the period that
     * chart was built for.
     */
    public Long getBeginTime() {
        return selectionDTO.getBeginTime();
    }

    public Long getEndTime() {
        return selectionDTO.getEndTime();
    }

    /**
     * Reports a unit as selected exactly when the DTO is basic, the same flag that picks the data
     * source in update().
     */
    public boolean isUnitSelected() {
        return selectionDTO.isBasic();
    }

}
