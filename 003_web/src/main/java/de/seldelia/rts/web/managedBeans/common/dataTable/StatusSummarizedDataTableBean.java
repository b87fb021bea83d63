/*
 * Exposes total status durations, per state and overall, from a StatusDurationsDTOList supplied
 * through setDtoList before the table renders. Until that call, each getter logs a warning and
 * falls back: the per-state map getter to an empty map, the overall total to null.
 */
package de.seldelia.rts.web.managedBeans.common.dataTable;

import de.seldelia.wwt.logic.web.summarizedData.dto.StatusDurationsDTOList;

import java.util.HashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Backing bean for DataTable about status duration summarized data.
 *
 */
public class StatusSummarizedDataTableBean extends UnitDataTableBean {

    private static final long serialVersionUID = -6855347918666433244L;

    /** Logger. */
    private static final Log log = LogFactory.getLog(StatusSummarizedDataTableBean.class);

    /**
     * Stays null until setDtoList is called; both getters check it on every call.
     */
    private StatusDurationsDTOList dtoList;

    /* ################################################################## */
    /* general table handling building blocks */

    /** Total duration per state. */
    public HashMap<Integer, Long> getTotalDurationMap() {
        HashMap<Integer, Long> result;

        if (dtoList != null) {
            result = dtoList.getTotalDurationMap();
        } else {
            log.warn("dtoList is null");
            // A new empty map gives callers no entries instead of null.
            result = new HashMap<Integer, Long>();
        }

        return result;
    }

    /** Total duration for all states. */
    public Long getTotalDuration() {
        if (dtoList != null) {
            return dtoList.getTotalDuration();
        } else {
            log.warn("dtoList is null");
            // Unlike the map getter, no default is built here, so callers must handle null.
            return null;
        }
    }

    public void setDtoList(StatusDurationsDTOList dtoList) {
        this.dtoList = dtoList;
    }

}
