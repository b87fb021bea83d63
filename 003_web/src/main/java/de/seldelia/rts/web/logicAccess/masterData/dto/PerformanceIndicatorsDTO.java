/*
 * Turns status durations into four percentages: efficiency, availability, utilisation and fuel
 * efficiency. One factory sums over a whole duration list and yields a single DTO with no unit.
 * The other yields one DTO per operation entry, paired with the engine entry that has the same
 * unit id. A ratio stays null when its input list is null, when its divisor is zero, or when the
 * operation total is not positive, so callers must handle missing values.
 */
package de.seldelia.rts.web.logicAccess.masterData.dto;

import de.seldelia.wwt.logic.web.common.dto.UnitContainerListBase;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;
import de.seldelia.wwt.logic.web.summarizedData.dto.StateDurationsDTO;
import de.seldelia.wwt.logic.web.summarizedData.dto.StatusDurationsDTOList;

import java.util.ArrayList;

public class PerformanceIndicatorsDTO extends UnitDTO {

    /**
     * Percentages, or null when they could not be computed.
     */
    private Double efficiency;
    private Double availability;
    private Double utilisation;
    private Double fuelEfficiency;

    /**
     * Creat PerformanceIndicatorsDTO for specific time interval;;
     * @param operationDurations
     * @param engineDurations
     * @return
     */
    public static PerformanceIndicatorsDTO createPerformanceIndicatorsDTO(
            StatusDurationsDTOList operationDurations, 
            StatusDurationsDTOList engineDurations){

            Double efficieny    = null;
            Double availability = null;
            Double utilisation  = null;
            Double fuelEfficiency = null;

            // Calculate statuses 
            if (operationDurations != null) {
                long totalDuration  = operationDurations.getTotalDuration();
                long outOfService   = operationDurations.getTotalDurationForStatus(2051);
                long drive          = operationDurations.getTotalDurationForStatus(2052);
                long workMode       =  operationDurations.getTotalDurationForStatus(2053);
                long available      =  operationDurations.getTotalDurationForStatus(2054);
                long standBy        =  operationDurations.getTotalDurationForStatus(2055);

                //        Efficency = STAND-BY + WORK_MODE / TOTAL (TOTAL - OUT-OF-SERVICE)
                //        Availability  	= DRIVE + AVAILABLE + STAND-BY + WORK_MODE / TOTAL
                //        Utilisation = STAND-BY + WORK_MODE + DRIVE / TOTAL (TOTAL - OUT-OF-SERVICE)
                
                if (operationDurations.getTotalDuration() > 0) {
                    // Example: total 100, out of service 20, work mode 30 and stand-by 10 give (30
                    // + 10) * 100.0 / 80 = 50.0. Multiplying by 100.0 first keeps the division of
                    // the long sums in floating point.
                    if (totalDuration - outOfService != 0) {
                        efficieny = (workMode + standBy) * 100.0 / ( totalDuration - outOfService );
                    }
                    if (totalDuration != 0) {
                      // Adding drive 20 and available 10, the same numbers give 70 * 100.0 / 100 =
                      // 70.0.
                      availability = (drive + workMode + standBy + available )  * 100.0 / totalDuration ;
                    }
                    if (totalDuration - outOfService != 0 ) {
                        // The same numbers give (30 + 20 + 10) * 100.0 / 80 = 75.0.
                        utilisation = (workMode + drive + standBy )  * 100.0 / ( totalDuration - outOfService ); 
                    }
                }
            }

            if(engineDurations != null) {
                // Codes 2012 and 2013 are summed over the whole engine list. Fuel efficiency is
                // the first code's share of their sum, so 30 and 10 give 75.0. It stays null when
                // both are zero.
                long runsNeceessary = engineDurations.getTotalDurationForStatus(2012);
                long runsUnneceessary = engineDurations.getTotalDurationForStatus(2013);
                if (runsNeceessary + runsUnneceessary != 0){
                    fuelEfficiency = (runsNeceessary * 100.0) / (runsNeceessary + runsUnneceessary);
                }
            } 

            // Passes null as the unit, so the result carries the interval totals rather than those
            // of a single unit.
            PerformanceIndicatorsDTO dto = new PerformanceIndicatorsDTO(null, efficieny, availability, utilisation, fuelEfficiency);

            return dto;
    }   
    /**
     * Creat PerformanceIndicatorsDTO  list for specific time interval;;
     * @param operationDurations
     * @param engineDurations
     * @return
     */
    public static ArrayList<PerformanceIndicatorsDTO> createUnitPerformanceIndicatorsList(
            StatusDurationsDTOList operationDurations, 
            StatusDurationsDTOList engineDurations){

            // Results go into a UnitContainerListBase, which is returned as an ArrayList; a null
            // operation list gives an empty list.
            UnitContainerListBase<PerformanceIndicatorsDTO> list =
                    new UnitContainerListBase<PerformanceIndicatorsDTO>();

            StateDurationsDTO dto;
            // Calculate statuses 
            if (operationDurations != null) {

                for (int i = 0; i < operationDurations.size(); i++) {
                    dto = (StateDurationsDTO)operationDurations.get(i);

                    long outOfService   = dto.getDuration(2051);
                    long drive          = dto.getDuration(2052);
                    long workMode       = dto.getDuration(2053);
                    long available      = dto.getDuration(2054);
                    long standBy        = dto.getDuration(2055);

                    // take the engine durations of the same unit
                    long runsNeceessary = 0;
                    long runsUnneceessary = 0;
                    // Scans every engine entry for an equal unit id. If several match, the last
                    // one wins; if none match, both engine durations stay 0. A match also
                    // reassigns dto, so the unit passed to the new DTO below comes from that
                    // engine entry.
                    for (int j = 0; engineDurations != null && j != engineDurations.size(); j++){
                        if (((StateDurationsDTO)engineDurations.get(j)).getUnitId().equals(dto.getUnitId())) {
                            dto = (StateDurationsDTO)engineDurations.get(j);
                            runsNeceessary = dto.getDuration(2012);
                            runsUnneceessary = dto.getDuration(2013);
                        }
                    }
                
                    // The operation entry is read again by index because dto may now point at the
                    // engine entry. This per-unit total is the divisor, while the guard below
                    // tests the total of the whole operation list.
                    long operationDuration = ((StateDurationsDTO)operationDurations.get(i)).getTotalDuration();
                    Double efficieny    = null;
                    Double availability = null;
                    Double utilisation  = null;
                    Double fuelEfficiency = null;

                    //        Efficency = STAND-BY + WORK_MODE / TOTAL (TOTAL - OUT-OF-SERVICE)
                    //        Availability  = DRIVE + AVAILABLE + STAND-BY + WORK_MODE / TOTAL
                    //        Utilisation = STAND-BY + WORK_MODE + DRIVE / TOTAL (TOTAL - OUT-OF-SERVICE)
                    if (operationDurations.getTotalDuration() > 0) {
                        if (operationDuration - outOfService != 0) {
                            // The (double) cast before multiplying keeps the division in floating
                            // point; the earlier numbers give 50.0, 70.0 and 75.0 per unit as
                            // well.
                            efficieny = (double)(workMode + standBy) * 100 / (operationDuration - outOfService );
                        }
                        if (operationDuration != 0) {
                          availability = (double)(drive + workMode + standBy + available )  * 100 / operationDuration ;
                        }
                        if (operationDuration - outOfService != 0) {
                            utilisation = (double)(workMode + drive + standBy ) * 100 / (operationDuration - outOfService) ;
                        }
                    }
                        // This is computed whether or not the operation guard passed, so a unit
                        // can have a fuel efficiency while the other three values stay null.
                        if (runsNeceessary + runsUnneceessary != 0){
                            fuelEfficiency = (double)runsNeceessary * 100 / (runsNeceessary + runsUnneceessary);
                        }

                        // One DTO is added per operation entry, in list order, including units
                        // that have no matching engine entry.
                        list.add(new PerformanceIndicatorsDTO(
                                dto.getUnit(), 
                                efficieny, 
                                availability, 
                                utilisation, 
                                fuelEfficiency));
                }           
            }
            return list;
    }

    /**
     * Hands the unit to UnitDTO and stores the four values as given, null included.
     */
    public PerformanceIndicatorsDTO(
            UnitDTO unitDTO,
            Double efficiency, 
            Double availability, 
            Double utilisation,
            Double fuelEfficiency) {

        super(unitDTO);

        this.efficiency     = efficiency;
        this.availability   = availability;
        this.utilisation    = utilisation;
        this.fuelEfficiency = fuelEfficiency;
    }

    public Double getEfficiency() {
        return efficiency;
    }
    public Double getAvailability() {
        return availability;
    }
    public Double getUtilisation() {
        return utilisation;
    }

    public Double getFuelEfficiency() {
        return fuelEfficiency;
    }
}
