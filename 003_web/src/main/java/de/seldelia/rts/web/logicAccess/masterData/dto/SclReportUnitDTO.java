package de.seldelia.rts.web.logicAccess.masterData.dto;

import de.seldelia.scl.datamodel.VehicleType;
import de.seldelia.scl.datamodel.interfaces.readers.InspectionCacheReader;
import de.seldelia.scl.datamodel.interfaces.readers.InspectionHistoryReader;
import de.seldelia.wwt.datamodel.use.user.UseUser;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;

/**
 * Data transfer object for a SCL report unit.
 *
 */
public class SclReportUnitDTO extends UnitDTO {

    /**
     * SCL  vehicle type.
     */
    private VehicleType sclVehicleType;

    /**
     * InspectionHistoryReader instance from the database.
     */
    private InspectionHistoryReader historyReader;

    /**
     * InspectionCacheReader instance from the database.
     */
    private InspectionCacheReader cacheReader;

    /**
     * UseUser entity.
     */
    private UseUser useUser;

    /**
     * Constructor of SclReportUnitDTO.
     */
    public SclReportUnitDTO(UnitDTO unitDTO, VehicleType sclVehicleType, InspectionHistoryReader historyReader, InspectionCacheReader cacheReader, UseUser useUser) {
        // historyReader may be null, and then cacheReader must be non-null. sclVehicleType must be
        // non-null for getSclVehicleType. useUser may be null.
        super(unitDTO);
        this.sclVehicleType = sclVehicleType;
        this.historyReader = historyReader;
        this.cacheReader = cacheReader;
        this.useUser = useUser;
    }

    /**
     * Define human readable get-method for the SCL vehicle type
     *
     * @return name of the SCL vehicle type
     */
    public String getSclVehicleType() {
        return sclVehicleType.getName();
    }

    /**
     * Define human readable get-method for the level of concern
     *
     * @return human readable concern level
     */
    public int getConcernLevel() {
        if (historyReader != null) {
            // The history reader takes precedence whenever present. Both readers report the
            // maximum level; the history method name is used as spelled.
            return historyReader.getConernLevelMax();
        }

        return cacheReader.getConcernLevelMax();
    }

    /**
     * Define human readable get-method for the name of the operator
     *
     * @return human readable name of operator
     */
    public String getVehicleOperator() {
        // "---" stands in for a missing operator.
        if (useUser != null) {
            return useUser.getName();
        } else {
            return "---";
        }
    }

    /**
     * Define human readable get-method for the start date
     *
     * @return human readable date of creation
     */
    public long getStartDate() {
        if (historyReader != null) {
            return this.historyReader.getCreateTime();
        }
        return this.cacheReader.getCreateTime();
    }

    /**
     * Define human readable get-method for the submit date
     *
     * @return human readable date of receive
     */
    public long getSubmitDate() {
        if (historyReader != null) {
            return this.historyReader.getReceiveTime();
        }
        return this.cacheReader.getReceiveTime();
    }

    /**
     * Business logic for getting duration.
     *
     * @return receive time minus create time as long
     */
    public long getDuration() {
        // Both dates come from the same reader, so the difference is consistent. For example,
        // start 1000 and submit 4000 give 3000, in the readers' own time unit.
        return getSubmitDate() - getStartDate();
    }

    /**
     * Get inspection history reader instance.
     *
     * @return inspection history reader
     */
    public InspectionHistoryReader getHistoryReader() {
        return this.historyReader;
    }

    /**
     * Get inspection cache reader instance.
     *
     * @return inspection cache reader
     */
    public InspectionCacheReader getCacheReader() {
        return this.cacheReader;
    }

    /**
     * Determines whether there is an active cache reader or history reader.
     * Based on this information the usability will be determined from cache entry or from last history.
     *
     * @return true if usable otherwise false
     */
    public boolean isUsable() {
        // check if it's from history or from cache
        if (this.historyReader != null) {
            // The history reader exposes an unusable flag, so it is negated. The cache reader
            // exposes a usable flag directly.
            return !this.historyReader.isUnusable();
        }
        return this.cacheReader.isUsableCurrent();
    }

    /**
     * Determines whether concern count is from cache or from history.
     * Based on this information the concern count will be determined from cache entry or from last history.
     *
     * @return concern count as int
     */
    public int getConcernCount() {
        // check if it's coming from cache or from history
        if (this.historyReader != null) {
            // Both readers report the maximum concern count.
            return this.historyReader.getConcernCountMax();
        }
        return this.cacheReader.getConcernCountMax();
    }

}
