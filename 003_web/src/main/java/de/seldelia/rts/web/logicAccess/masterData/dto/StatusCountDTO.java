package de.seldelia.rts.web.logicAccess.masterData.dto;

import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.wwt.logic.web.common.dto.DTOBase;

/**
 * Data transfer object for state status count.
 *
 */
public class StatusCountDTO extends DTOBase {

    private Integer statusId;
    private int statusCount;

    /**
     * Get status id.
     *
     * @return status id
     */
    public Integer getStatusId() {
        return statusId;
    }

    /**
     * Get status name.
     *
     * @return status name
     */
    public String getStatusName() {
        // The name is resolved on every call, and statusId is passed on even when null.
        return LanguageUtil.getStateName(statusId);
    }

    /**
     * Get status count.
     *
     * @return status count
     */
    public int getStatusCount() {
        return statusCount;
    }

    /**
     * Constructor with given parameter.
     *
     * @param stateId state id
     * @param count   state count
     */
    public StatusCountDTO(Integer stateId, int count) {
        // stateId may be null. Its only use is the name lookup.
        statusId = stateId;
        statusCount = count;
    }

}
