package de.seldelia.rts.web.logicAccess.masterData.dto;

import de.seldelia.scl.datamodel.VehicleType;
import de.seldelia.scl.datamodel.interfaces.readers.InspectionCacheReader;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;
import de.seldelia.wwt.logic.web.historyData.dto.StateDTO;

/**
 * Data transfer object for a SCL operations unit.
 *
 */
public class SclOperationsUnitDTO extends UnitDTO {

    /**
     * SCL  vehicle type.
     */
    private VehicleType sclVehicleType;

    /**
     * InspectionCacheReader instance from the database.
     */
    private InspectionCacheReader inspectionCacheReader;

    /**
     * State DTO from last status.
     */
    private StateDTO stateDto;

    /**
     * Constructor of SclOperationsUnitDTO.
     */
    public SclOperationsUnitDTO(UnitDTO unitDTO, VehicleType sclVehicleType, InspectionCacheReader inspectionCacheReader, StateDTO stateDto) {
        // The getters dereference sclVehicleType, inspectionCacheReader and stateDto without null
        // checks, so all three must be non-null.
        super(unitDTO);
        this.sclVehicleType = sclVehicleType;
        this.inspectionCacheReader = inspectionCacheReader;
        this.stateDto = stateDto;
    }

    /**
     * Define human readable get-method for the SCL vehicle type
     *
     * @return name of the SCL vehicle type
     */
    public String getSclVehicleType() {
        // This returns the type's name, while setSclVehicleType takes the VehicleType itself.
        return sclVehicleType.getName();
    }

    /**
     * Define human readable get-method for the level of concern
     *
     * @return human readable concern level
     */
    public int getConcernLevel() {
        // Current values come from the cache reader. SclReportUnitDTO uses the maximum values
        // instead.
        return inspectionCacheReader.getConcernLevelCurrent();
    }

    /**
     * Define human readable get-method for the number of concern
     *
     * @return human readable number of concern
     */
    public int getConcernCount() {
        return inspectionCacheReader.getConcernCountCurrent();
    }

    /**
     * Define human readable get-method for usability
     *
     * @return human readable usability
     */
    public boolean isUsable() {
        return inspectionCacheReader.isUsableCurrent();
    }

    /**
     * Define get-method for operation status
     *
     * @return state id of the operation status
     */
    public int getOperationStatus() {
        // The operation status is the state id of the state passed in, not a value from the
        // inspection.
        return stateDto.getStateId();
    }

    /**
     * Get begin time stamp.
     *
     * @return begin time stamp as long
     */
    public long getTimeStamp() {
        return stateDto.getBeginTime();
    }

    /**
     * Get duration of the state.
     *
     * @return duration of the state
     */
    public long getDuration() {
        return stateDto.getDuration();
    }

    /**
     * Get inspection cache reader.
     *
     * @return inspection cache reader
     */
    public InspectionCacheReader getInspectionCacheReader() {
        return inspectionCacheReader;
    }

    /**
     * Get inspection id.
     *
     * @return inspection id
     */
    public int getInspectionId() {
        return this.inspectionCacheReader.getInspectionId();
    }

    /**
     * Get UseUserId.
     *
     * @return UseUserId
     */
    public long getUseUserId() {
        return this.inspectionCacheReader.getUseUserId();
    }

    /**
     * Set inspection cache reader.
     *
     * @param inspectionCacheReader inspection cache reader
     */
    public void setInspectionCacheReader(InspectionCacheReader inspectionCacheReader) {
        this.inspectionCacheReader = inspectionCacheReader;
    }

    /**
     * Get state dto.
     *
     * @return state dto
     */
    public StateDTO getStateDto() {
        return stateDto;
    }

    /**
     * Set state dto
     *
     * @param stateDto state dto
     */
    public void setStateDto(StateDTO stateDto) {
        this.stateDto = stateDto;
    }

    public void setSclVehicleType(VehicleType sclVehicleType) {
        this.sclVehicleType = sclVehicleType;
    }
}
