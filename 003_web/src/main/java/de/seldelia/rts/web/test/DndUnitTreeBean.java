/*
 * Collects the ids for moving a unit between two groups, plus a history flag, then hands them to
 * UnitDataAccess.moveUnit when its action runs. The view fills moveGroupId, fromGroupId, toGroupId
 * and takeOverHistorydata through the setters first, and the action reads whatever values are set
 * at that moment.
 */
package de.seldelia.rts.web.test;

import de.seldelia.rts.web.logicAccess.masterData.UnitDataAccess;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitAlreadyExistsInGroupException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DndUnitTreeBean implements ILifeCycleAware {

    protected static final Log log = LogFactory.getLog(DndUnitTreeBean.class);

    private Long moveGroupId = null;

    private Long fromGroupId = null;
    private Long toGroupId = null;

    private boolean takeOverHistorydata;

    /**
     * Does nothing, so values set earlier stay in this instance until a setter overwrites them.
     */
    @Override
    public void onPageLoad() {
    }

    public Long getMoveGroupId() {
        return moveGroupId;
    }

    public void setMoveGroupId(Long moveGroupId) {
        this.moveGroupId = moveGroupId;
    }

    public Long getFromGroupId() {
        return fromGroupId;
    }

    public void setFromGroupId(Long fromGroupId) {
        this.fromGroupId = fromGroupId;
    }

    public Long getToGroupId() {
        return toGroupId;
    }

    public void setToGroupId(Long toGroupId) {
        this.toGroupId = toGroupId;
    }

    public boolean isTakeOverHistorydata() {
        return takeOverHistorydata;
    }

    public void setTakeOverHistorydata(boolean takeOverHistorydata) {
        this.takeOverHistorydata = takeOverHistorydata;
    }

    /**
     * A unit that already exists in the target group is only logged and does not reach the caller;
     * any other exception from moveUnit is not caught here. The action returns an empty outcome
     * either way.
     */
    public String moveUnitFromParentToParentAction() {
        // Logs all four inputs before the call, so a failed move can be matched to the ids that
        // were passed.
        log.debug("moveUnitFromParentToParentAction: moveGroupId,fromGroupId,toGroupId,takeOverHistorydata : " + moveGroupId + "," + fromGroupId + "," + toGroupId + "," + takeOverHistorydata);
        try {
            UnitDataAccess.moveUnit(moveGroupId, fromGroupId, toGroupId, takeOverHistorydata);
        } catch (UnitAlreadyExistsInGroupException uaee) {
            log.error("Unit already exists in Destination");
        }

        return "";
    }
}
