package de.seldelia.rts.web.managedBeans.common.dataTable;

import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.logic.web.summarizedData.dto.StateDurationsDTO;
import de.seldelia.wwt.logic.web.summarizedData.dto.statusPeak.StatusPeaksDTOMap;

import java.util.List;

import javax.faces.model.ListDataModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Backing bean for DataTable about peaks of status durations.
 *
 */
public class PeakDataTableBean extends UnitDataTableBean {

    private static final long serialVersionUID = 4437175344026242358L;

    /** Logger for this class. */
    private static final Log log = LogFactory.getLog(PeakDataTableBean.class);

    /** List of state ids shown as columns, for all rows in the table. */
    private transient ListDataModel columnDataModel;

    /** Id of the current state. */
    private int currentStateId;

    public int getCurrentStateId() {
        return currentStateId;
    }

    public void setCurrentStateId(int currentStateId) {
        this.currentStateId = currentStateId;
    }

    public ListDataModel getColumnDataModel() {
        return columnDataModel;
    }

    public void setColumnDataModel(CustomListDataModel columnDataModel) {
        this.columnDataModel = columnDataModel;
    }

    /**
     * Returns the duration for outer table row and inner table row.
     *
     * @return the duration for outer table row and inner table row.
     */
    public Long getColumnValue() {
        // Pairs the outer row, one StateDurationsDTO, with the inner column's state id, so both
        // models must be positioned on a row.
        StateDurationsDTO dto = (StateDurationsDTO) dataTable.getRowData();
        Integer id = (Integer) getColumnDataModel().getRowData();
        return dto.getDuration(id);
    }
    /**
     * Returns the symbol string for the status.
     *
     * @return the symbol string for the status.
     */
    public String getStatusSymbol() {
        // Returns null instead of reading row data when the column model has no current row.
        if (getColumnDataModel().isRowAvailable()) {
            Integer id = (Integer) getColumnDataModel().getRowData();
            log.debug("id: " + id);
            return RtsUtil.getStatusSymbol(id);
        }
        return null;
    }

    /**
     * Returns the start time for the status.
     *
     * @return the start time for the status.
     */
    public Long getBeginTime() {
        // Null when no table is bound or no row is current, so the cell renders empty.
        if (dataTable == null) {
            return null;
        } else {
            if (dataTable.isRowAvailable()) {
                StatusPeaksDTOMap value = (StatusPeaksDTOMap) dataTable.getRowData();
                return value.getIntervalBeginTime();
            } else {
                return null;
            }
        }
    }

    /**
     * Returns the current state id to display for duration.
     *
     * @return the current state id to display for duration.
     */
    public Integer getStateId() {
        // Uses only the first state id, so a non-null model must wrap a non-empty list of Integer
        // ids, or get(0) throws.
        if (columnDataModel != null) {
            @SuppressWarnings("unchecked")
            List<Integer> list = (List<Integer>) getColumnDataModel().getWrappedData();
            // With ids 3 and 5 in the list, this returns 3.
            return list.get(0);
        } else {
            return null;
        }
    }

}
