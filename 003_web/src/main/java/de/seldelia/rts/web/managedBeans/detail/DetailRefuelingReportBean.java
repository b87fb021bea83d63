/*
 * Computes a per-unit fuel report for the time range and units selected in the session, plus
 * totals across all units. updateBean resets the totals and expands the selection into basic
 * units, following groups recursively. It loads fuel measurement histories for all those units in
 * one facade call and groups them by unit. For each unit it combines calculateFuel's four figures
 * with maximum speed, two engine state durations and the distance from the fast lane reader into a
 * RefuelingDTO. The reader is configured once in the constructor and re-initialised on every
 * update; getDataModel exposes the DTOs left by the latest updateBean.
 */
package de.seldelia.rts.web.managedBeans.detail;

import de.seldelia.rts.web.config.RtsConfig;
import de.seldelia.rts.web.config.common.enums.ChangedSelection;
import de.seldelia.rts.web.logicAccess.ejbAccess.EJBAccess;
import de.seldelia.rts.web.managedBeans.UpdateableContent;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.datamodel.measurement.MeasurementHistory;
import de.seldelia.wwt.logic.app.util.Stopwatch;
import de.seldelia.wwt.logic.web.common.dataSelection.UnitReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;
import de.seldelia.wwt.logic.web.data.fastlanereader.report.UnitDistanceFastLaneReader;
import de.seldelia.wwt.logic.web.historyData.dto.RefuelingDTO;
import de.seldelia.wwt.logic.web.historyData.dto.UnitDistanceDTO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.faces.model.ListDataModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.joda.time.Interval;

@SuppressWarnings("serial")
public class DetailRefuelingReportBean extends UpdateableContent implements ILifeCycleAware {
    private static final Log log = LogFactory.getLog(DetailRefuelingReportBean.class);
    /**
     * Report totals summed over all units and rounded to two places after each addition; maxSpeed
     * is the largest per-unit maximum speed. updateBean resets all five to zero.
     */
    private double fuelSum, consumption, initialFuel, finalFuel, maxSpeed;
    /**
     * One RefuelingDTO per basic unit, cleared and refilled by updateBean.
     */
    private List<RefuelingDTO> dataModel = new ArrayList<RefuelingDTO>();
    private UnitDistanceFastLaneReader unitDistanceFastLaneReader;

    public DetailRefuelingReportBean() {
        // The configured state array is copied into a set, so repeated states collapse into one.
        Set<Integer> stateSet = new HashSet<Integer>();
        Integer[] states = RtsConfig.configuration.logic.distance.getStateArray();
        for (int i : states) {
            stateSet.add(i);
        }
        // Built once from the distance configuration (states, state model, measurement
        // definition); it is re-initialised with the current selection on each update.
        unitDistanceFastLaneReader = new UnitDistanceFastLaneReader(stateSet, RtsConfig.configuration.logic.distance.state_model,
                RtsConfig.configuration.logic.distance.measurement_defn_id
        );
    }

    @Override
    public void onPageLoad() {
    }

    @Override
    public void updateBean(ChangedSelection selection) {
        // Resetting first makes repeated updates start from zero instead of adding to the previous
        // totals.
        dataModel.clear();
        initialFuel = 0;
        finalFuel = 0;
        consumption = 0;
        fuelSum = 0;
        maxSpeed = 0;
        Stopwatch sw = new Stopwatch(DetailRefuelingReportBean.class, "Unit Refueling Report");
        sw.start("Overall");
        long beginTime = RtsUtil.getSessionDataBean().getSelectedBeginTime();
        long endtime = RtsUtil.getSessionDataBean().getSelectedEndTime();
        // Joda's Interval throws IllegalArgumentException when the end lies before the begin.
        Interval interval = new Interval(beginTime, endtime);

        sw.start("Build DTO");
        List<UnitDTO> unitDTOs = RtsUtil.getSessionDataBean().getSelectedUnitDTOs();
        sw.stop("Build DTO", true);
        sw.start("Build DTO");
        // Group entries in the selection are replaced by their basic units, so every figure below
        // is per basic unit.
        Set<UnitDTO> basicUnitDTOS = getBasicUnitIds(unitDTOs);
        HashSet<Long> basicUnitIds = new HashSet<Long>();
        // collect all Measurement for all basic units in the selections
        HashMap<Long, List<MeasurementHistory>> map = new HashMap<Long, List<MeasurementHistory>>();
        for (UnitDTO unitDTO : basicUnitDTOS) {
            // Each basic unit gets an empty list up front, so units without measurements still get
            // a row with zero fuel figures.
            map.put(unitDTO.getUnitId(), new ArrayList<MeasurementHistory>());
            basicUnitIds.add(unitDTO.getUnitId());
        }

        // Expects semicolon-separated integers, e.g. "12;15" gives [12, 15]; a part that is not an
        // integer throws NumberFormatException.
        String[] measurementDefnIds = RtsConfig.configuration.logic.refueling.measurement_defn_id.split(";");
        List<Integer> measurementDefnIdList = new ArrayList<Integer>();
        for (String id : measurementDefnIds) {
            measurementDefnIdList.add(Integer.parseInt(id));
        }
        List<MeasurementHistory> historyEntries = EJBAccess.getMeasurementFacade()
                .findAllFuelMeasurementHistoryForUnitId(basicUnitIds,
                        measurementDefnIdList, beginTime, endtime
                );
        sw.stop("Build DTO", true);

        sw.start("Client processing");
        for (MeasurementHistory h : historyEntries) {
            // Each returned entry must belong to one of the queried units; otherwise map.get
            // returns null and add throws NullPointerException.
            map.get(h.getUnitId()).add(h);
        }

        boolean first = true;
        // The reader receives the raw selection (groups included), not the expanded basic units.
        UnitReportSelectionDTO reportSelectionDTO = new UnitReportSelectionDTO(interval, unitDTOs, false);
        unitDistanceFastLaneReader.init(reportSelectionDTO);
        List<UnitDistanceDTO> distanceDTOs = unitDistanceFastLaneReader.getData();
        log.debug("found " + distanceDTOs.size() + " unit distance dto entries");
        log.debug("Starting refueling algorithm");
        for (UnitDTO unitDTO : basicUnitDTOS) {
            RefuelingDTO dto = new RefuelingDTO();
            double speed = EJBAccess.getGdataFacade().findSpeedByUnitIdAndInterval(unitDTO.getUnitId(), beginTime,
                            endtime
                    );
            dto.setMaximumSpeed(speed);
            List<MeasurementHistory> historyPerUnit = map.get(unitDTO.getUnitId());
            // calculateFuel walks consecutive pairs, so the list is first put into
            // MeasurementHistory's natural order.
            Collections.sort(historyPerUnit);
            double[] fuelValue = calculateFuel(historyPerUnit, unitDTO);
            double initialFuel = fuelValue[0];
            log.debug("Initial Fuel for unit " + unitDTO.getUnitName() + " = " + initialFuel);
            double finalFuel = fuelValue[1];
            log.debug("Final Fuel for unit " + unitDTO.getUnitName() + " = " + finalFuel);
            double consumption = fuelValue[2];
            consumption = round(consumption, 2);
            log.debug("Consumption Fuel for unit " + unitDTO.getUnitName() + " = " + consumption);
            double fuelSum = fuelValue[3];
            // The locals shadow the fields; the this. prefix adds this unit's figures to the
            // report totals.
            this.initialFuel += initialFuel;
            this.finalFuel += finalFuel;
            this.consumption += consumption;
            this.fuelSum += fuelSum;
            dto.setInitialFuel(initialFuel);
            dto.setFinalFuel(finalFuel);
            dto.setConsumptionFuel(consumption);
            dto.setRefuel(fuelSum);
            this.initialFuel = round(this.initialFuel, 2);
            this.finalFuel = round(this.finalFuel, 2);
            this.consumption = round(this.consumption, 2);
            this.fuelSum = round(this.fuelSum, 2);
            dto.setUnitName(unitDTO.getUnitName());
            if (dto.getMaximumSpeed() > maxSpeed) {
                maxSpeed = dto.getMaximumSpeed();
            }
            // A null duration leaves the DTO field at its default and only logs a warning.
            Long runsNecessarily = EJBAccess.getStateSummaryFacade().getStateSummaryDuration(unitDTO.getUnitId(), 0,
                            2010, 2012, beginTime, endtime
                    );
            Long runsUnNecessarily = EJBAccess.getStateSummaryFacade().getStateSummaryDuration(unitDTO.getUnitId(), 0,
                            2010, 2013, beginTime, endtime
                    );
            if (runsNecessarily != null) {
                dto.setRunsNecessarily(runsNecessarily);
            } else {
                log.warn("no engine state (2012) data found for unit " + unitDTO.getUnitId() + " between " + beginTime
                        + " and " + endtime
                );
            }
            if (runsUnNecessarily != null) {
                dto.setRunsUnecessarily(runsUnNecessarily);
            } else {
                log.warn("no engine state (2013) data found for unit " + unitDTO.getUnitId() + " between " + beginTime
                        + " and " + endtime
                );
            }

            // Scans every distance entry; if several match the unit, the last one wins. A
            // NullPointerException, e.g. from a null unit id, is caught per entry so one bad entry
            // does not abort the report.
            for (UnitDistanceDTO distanceDTO : distanceDTOs) {
                try {
                    if (distanceDTO.getUnitId().equals(unitDTO.getUnitId())) {
                        dto.setDistance(distanceDTO.getDistance());
                    }
                } catch (NullPointerException e) {
                    log.warn("caught npe while setting distance to detailrefueling report");
                }
            }

            dataModel.add(dto);
        }
        sw.stop("Client processing", true);
        sw.stop("Overall", true);
    }

    // [0] = initialFuel , [1] = finalFuel ,
    // [2] = consumption , [3]= fuelSum
    private double[] calculateFuel(List<MeasurementHistory> historyPerUnit, UnitDTO unitDTO) {
        // Stays all zeros when the history is empty.
        double[] value = new double[4];
        Double gradientStart = null;
        HashMap<Double, Double> process = new HashMap<Double, Double>();
        double refuelingSum = 0;
        log.debug("Count of measurements = " + historyPerUnit.size());
        // A rising run starts at the first reading of a rising pair and ends at the first pair
        // that does not rise. Its gain (peak minus start) counts as a refuel only if it is at
        // least fuelValue. Example with fuelValue 10 and readings 40, 38, 60, 59: the run starts
        // at 38, ends at 60, and a refuel of 22 is counted.
        for (int i = 0; i < historyPerUnit.size() - 1; i++) {
            double fuel1 = historyPerUnit.get(i).getValue();
            double fuel2 = historyPerUnit.get(i + 1).getValue();

            // a drop between fuel1 and fuel2 greater than "fuelValue" is treated as implausible,
            // so we take fuel1 for fuel2 as if no reduction has happened.
            if (fuel1 - fuel2 > RtsConfig.configuration.logic.refueling.fuelValue) {
                fuel2 = fuel1;
                // The clamped value is written back into the history entry, so the next pair and
                // finalFuel use it. With fuelValue 10, readings 50, 35, 36 become 50, 50, 50.
                historyPerUnit.get(i + 1).setValue(fuel2);
            }

            if (fuel2 > fuel1) { // no consumption
                if (gradientStart == null) {
                    gradientStart = fuel1;
                }
            } else {
                if (gradientStart != null) {
                    process.put(gradientStart, fuel1);
                    double fuelSum = fuel1 - gradientStart;
                    if (fuelSum >= RtsConfig.configuration.logic.refueling.fuelValue) {
                        log.debug("refuel " + fuelSum + " Liter for unit " + unitDTO.getUnitName());
                        refuelingSum += fuelSum;
                    }
                    gradientStart = null;
                }
            }
        }
        // A run still rising at the last reading is closed against the final value.
        if (gradientStart != null) {
            double lastFuel = historyPerUnit.get(historyPerUnit.size() - 1).getValue();
            process.put(gradientStart, lastFuel);
            double fuelSum = lastFuel - gradientStart;
            if (fuelSum >= RtsConfig.configuration.logic.refueling.fuelValue) {
                log.debug("refuel " + fuelSum + " Liter for unit " + unitDTO.getUnitName());
                refuelingSum += fuelSum;
            }
        }
        log.debug("Refueling sum for unit " + unitDTO.getUnitName() + " = " + refuelingSum);
        if (historyPerUnit.size() > 0) {
            double initialFuel = round(historyPerUnit.get(0).getValue(), 2);
            double finalFuel = round(historyPerUnit.get(historyPerUnit.size() - 1).getValue(), 2);
            // Consumption equals initial plus refuels minus final, computed here as a negated
            // difference. For 40, 38, 60, 59 with a refuel of 22: 59 − 22 − 40 = −3, which negates
            // to 3.
            double consumption = finalFuel - refuelingSum - initialFuel;
            consumption = round(consumption, 2) * -1;
            double fuelSum = round(refuelingSum, 2);

            value[0] = initialFuel;
            value[1] = finalFuel;
            value[2] = consumption;
            value[3] = fuelSum;
        }

        return value;
    }

    /**
     * Round the given value to the given decimal places.
     *
     * @param value  The value to round.
     * @param places The desired decimal places.
     * @return The rounded value.
     */
    public static double round(double value, int places) {
        // Negative places are rejected.
        if (places < 0) {
            throw new IllegalArgumentException();
        }

        // Scales, rounds half up to a long, and scales back, e.g. round(3.14159, 2): 314.159 → 314
        // → 3.14.
        long factor = (long) Math.pow(10, places);
        value = value * factor;
        long tmp = Math.round(value);
        return (double) tmp / factor;
    }

    private HashSet<UnitDTO> getBasicUnitIds(List<UnitDTO> unitDTOs) {
        HashSet<UnitDTO> basicUnitIds = new HashSet<UnitDTO>();

        // A single entry with a null unit id stands for the whole fleet, so the unit list comes
        // straight from the facade.
        if (unitDTOs.size() == 1 && unitDTOs.get(0).getUnitId() == null) { // All units are selected
            List<UnitDTO> dtos = EJBAccess.getUnitFacade().getUnits(true, false, true);
            basicUnitIds.addAll(dtos);
        } else { // only some units are selected
            for (UnitDTO dto : unitDTOs) {
                if (dto.isBasic()) {
                    basicUnitIds.add(dto);
                } else {
                    // A non-basic entry is treated as a group: its basic units are fetched and
                    // passed through this method again, and the results are merged into the set.
                    List<UnitDTO> dtos = EJBAccess.getUnitFacade().getBasicUnitsByGroupId(dto.getUnitId(), true);
                    basicUnitIds.addAll(getBasicUnitIds(dtos));
                }
            }
        }

        return basicUnitIds;
    }

    public double getConsumption() {
        return consumption;
    }

    public double getFuelSum() {
        return fuelSum;
    }

    public double getInitialFuel() {
        return initialFuel;
    }

    public double getFinalFuel() {
        return finalFuel;
    }

    public double getMaxSpeed() {
        return maxSpeed;
    }

    @Override
    public ListDataModel getDataModel() {
        // Each call wraps the current list in a new ListDataModel, so it shows what the last
        // updateBean left.
        ListDataModel<RefuelingDTO> dm = new ListDataModel(dataModel);
        return dm;
    }
}
