/*
 * Lets the user edit the operating-time offset of one unit, entered in hours and stored in
 * milliseconds. The summary bean hands over a run-time row through setDto, which sets the unit id
 * and the editable hour value. saveOperativeTimeOffset then persists the converted value and
 * writes it into that same row object. It then asks the summary bean to recompute its totals and
 * navigates back to the summary view.
 */
package de.seldelia.rts.web.managedBeans.maintenance;

import de.seldelia.rts.web.logicAccess.masterData.UnitDataAccess;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.logic.web.summarizedData.dto.RunTimeDurationsDTO;

import java.io.Serializable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MaintenanceOperativeTimeOffsetBean implements Serializable {

    private static final long      serialVersionUID = -2120693720732025707L;
    private static final Log       log              = LogFactory.getLog( MaintenanceOperativeTimeOffsetBean.class );

    private RunTimeDurationsDTO    dto;
    /**
     * Offset in whole hours, as shown and edited in the form; it is converted to milliseconds only
     * when saving.
     */
    private long                   engineRuntime;
    private String                 unitName;
    private long                   unitId;

    public MaintenanceOperativeTimeOffsetBean() {
        super();
    }

    public String saveOperativeTimeOffset() {

        // Converts hours to milliseconds, e.g. 2 h becomes 2 * 3,600,000 = 7,200,000 ms;
        // engineRuntime is a long, so the product is computed in long arithmetic.
        long runtimeInMillis = engineRuntime * 60 * 60 * 1000;

        boolean success = UnitDataAccess.saveOperativeTimeOffset( unitId, runtimeInMillis );
        if( success == false ) {
            RtsUtil.addMessageFromBundle( "maintenanceOperativeTimeOffset.saveError", "" );
            // A null outcome keeps the user on the edit view, where the error message is shown.
            return null;
        } else {
            MaintenanceRunTimeSummarizedBean bean = (MaintenanceRunTimeSummarizedBean) RtsUtil
                    .getManagedBean( "maintenanceRunTimeSummarized" );
            // The row object is changed only after a successful save, so the summary totals
            // reflect the stored value.
            dto.setUnitOffsetMillis( runtimeInMillis );
            bean.updateSingleDTO( dto );
            return "maintenanceRunTimeSummarized";
        }
    }

    public RunTimeDurationsDTO getDto() {
        return dto;
    }

    public void setDto( RunTimeDurationsDTO dto ) {

        // Requires a non-null DTO; the hour field starts from the row's current offset, and the
        // unit id taken here is the one saved later.
        this.dto = dto;
        engineRuntime = this.dto.getUnitOffsetHours();
        unitName = this.dto.getUnitName();
        unitId = this.dto.getUnitId();

        log.debug( "engineRuntime: " + engineRuntime );
        log.debug( "unitName: " + unitName );
    }

    public long getEngineRuntime() {
        return engineRuntime;
    }

    public void setEngineRuntime( long engineRuntime ) {
        this.engineRuntime = engineRuntime;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName( String unitName ) {
        this.unitName = unitName;
    }

    public long getUnitId() {
        return unitId;
    }

    public void setUnitId( long unitId ) {
        this.unitId = unitId;
    }
}
