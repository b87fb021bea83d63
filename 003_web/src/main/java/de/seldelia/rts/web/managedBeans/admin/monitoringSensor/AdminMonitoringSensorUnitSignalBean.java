/*
 * Lists the unit signals recorded for one monitoring group, each row carrying its unit id, and
 * lets the user view a description or delete signals singly or in bulk. setCallingValues must run
 * first to fix the group; initialize then loads its unit signals and turns each into a
 * UnitSignalDTO for the table. The mapping field ties each DTO to the stored UnitSignalMonitoring
 * so row actions reach the record. Table and mapping are rebuilt together only when dataModel is
 * null, which is why both delete actions clear it before calling initialize.
 */
package de.seldelia.rts.web.managedBeans.admin.monitoringSensor;

import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.logicAccess.masterData.AdminMonitoringAccess;
import de.seldelia.rts.web.managedBeans.DataBean;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.datamodel.monitoring.MonitoringGroupDefn;
import de.seldelia.wwt.datamodel.monitoring.MonitoringSensorDefn;
import de.seldelia.wwt.datamodel.monitoring.SignalState;
import de.seldelia.wwt.datamodel.monitoring.UnitSignalMonitoring;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.faces.model.ListDataModel;

/**
 * This bean extends a DataBean, is serializable and implements ILifeCycleAware, represents a unit signal.
 */

public class AdminMonitoringSensorUnitSignalBean extends DataBean implements Serializable, ILifeCycleAware {

    // the corresponding monitoringSensor
    private MonitoringSensorDefn monitoringSensor;
    // the corresponding monitoringGroup
    private MonitoringGroupDefn monitoringGroup;
    /**
     * Null forces the next initialize to reload; transient, so after deserialization the next page
     * load rebuilds the rows.
     */
    protected transient ListDataModel dataModel;
    /**
     * UnitSignalDTO keeps Object equality, so lookups succeed only with the exact DTO objects held
     * by the current dataModel.
     */
    protected Map<UnitSignalDTO, UnitSignalMonitoring> mapping;
    /**
     * Last state applied by selectAll; flips on each call and is kept across reloads of the list.
     */
    private boolean lastSelectionState = false;

    @Override
    public void onPageLoad() {
        // initialize is a no-op while dataModel is set, so reloading the page keeps current rows
        // and check marks.
        initialize();
    }

    public void initialize() {
        if (dataModel == null) {
            List<UnitSignalMonitoring> list = new ArrayList<UnitSignalMonitoring>();
            // Needs monitoringGroup set beforehand, via setCallingValues or setMonitoringGroup, or
            // getId fails here.
            list.addAll(AdminMonitoringAccess.getUnitSignalMonitoringByMonitoringGroup(monitoringGroup.getId()));
            dataModel = new ListDataModel(handleMapping(list));
        }
    }

    /**
     * Maps UnitSignalMonitoring to UnitSignalDTO.
     *
     * @param listSignals list of UnitSignalMonitoring
     * @return list of UnitSignalDTO
     */
    private List<UnitSignalDTO> handleMapping(List<UnitSignalMonitoring> listSignals) {
        List<UnitSignalDTO> list = new ArrayList<UnitSignalDTO>();
        // Replaced on each rebuild so it only holds the DTOs now shown in the table.
        mapping = new HashMap<UnitSignalDTO, UnitSignalMonitoring>();
        for (UnitSignalMonitoring signal : listSignals) {
            UnitSignalDTO dto = new UnitSignalDTO(signal.getTimestamp(), signal.getUnitId(), signal.getValue(), signal.getDescription(),
                    signal.getValueState());
            mapping.put(dto, signal);
            list.add(dto);
        }
        return list;
    }

    /**
     * First call checks every row, the next clears all, and so on; rows that are not UnitSignalDTO
     * are skipped.
     */
    public String selectAll() {
    	boolean newSelectionState;
    	if (lastSelectionState) {
    		newSelectionState = false;
    		lastSelectionState = newSelectionState;
    	} else {
    		newSelectionState = true;
    		lastSelectionState = newSelectionState;
    	}
        Iterator<?> it = dataModel.iterator();
        while (it.hasNext()) {
            Object o = it.next();
            if (o instanceof UnitSignalDTO) {
                UnitSignalDTO signal = (UnitSignalDTO) o;
                signal.setSelected(newSelectionState);
            }
        }
        return null;
    }

    public String backAction() {
        return "adminMonitoringSensorOverview";
    }

    public String getHeading() {
        // Uses the same bundle key as the system signal page, so both pages share one heading
        // text.
        return LanguageUtil.getBundleString("adminMonitoringSensorSignal.head.create");
    }

    /**
     * Deletes the clicked row's stored signal, then clears the model so initialize reloads without
     * it; null keeps the user on this page.
     */
    public String deleteUnitSignal() {
        // get actual UnitSignalDTO
        UnitSignalDTO item = (UnitSignalDTO) dataModel.getRowData();

        // get corresponding UnitSignalMonitoring
        UnitSignalMonitoring unitSignal = mapping.get(item);
        AdminMonitoringAccess.deleteUnitSignalMonitoring(unitSignal);

        if (dataModel != null) {
            dataModel = null;
        }
        initialize();
        return null;
    }

    /**
     * Gathers the keys of all checked rows into one batch delete and reloads afterwards.
     */
    public String deleteSelectedUnitSignals() {
        Iterator<?> it = dataModel.iterator();
        List<UnitSignalMonitoring.PK> signals = new ArrayList<UnitSignalMonitoring.PK>();
        while (it.hasNext()) {
            Object o = it.next();
            if (o instanceof UnitSignalDTO) {
                UnitSignalDTO unitSignalDTO = (UnitSignalDTO) o;
                if (unitSignalDTO.isSelected()) {
                    signals.add(mapping.get(unitSignalDTO).getPk());

                    // Cleared only when some row is checked; the loop goes on with the iterator it
                    // already holds, so the walk finishes. With nothing checked the model is kept
                    // and initialize changes nothing.
                    if (dataModel != null) {
                        dataModel = null;
                    }
                }
                // Fires once, at the last row, with every collected key; with no checked rows the
                // list passed is empty.
                if (!it.hasNext()) {
                    AdminMonitoringAccess.deleteUnitSignalsMonitoring(signals);
                }
            }
        }
        initialize();
        return null;
    }

    /**
     * Set value objects of page.
     * 
     * @param monitoringSensor
     *            The sensor whose monitoringGroup is shown
     */
    public void setCallingValues(MonitoringSensorDefn monitoringSensor) {
        // Call before the page loads, since initialize reads the group taken from the sensor here.
        this.monitoringSensor = monitoringSensor;
        monitoringGroup = monitoringSensor.getMonitoringGroup();
    }

    public MonitoringSensorDefn getMonitoringSensor() {
        return monitoringSensor;
    }

    public void setMonitoringSensor(MonitoringSensorDefn monitoringSensor) {
        this.monitoringSensor = monitoringSensor;
    }

    public MonitoringGroupDefn getMonitoringGroup() {
        return monitoringGroup;
    }

    public void setMonitoringGroup(MonitoringGroupDefn monitoringGroup) {
        this.monitoringGroup = monitoringGroup;
    }

    public ListDataModel getDataModel() {
        return dataModel;
    }

    public void setDataModel(ListDataModel dataModel) {
        this.dataModel = dataModel;
    }

    /**
     * Looks up the clicked row's stored unit signal and gives it to the description bean,
     * recording this page so the description page can return here.
     */
    public String showDescription() {
        // get selected UnitSignalDTO
        UnitSignalDTO item = (UnitSignalDTO) dataModel.getRowData();

        // get UnitSignalMonitoring of corresponding UnitSignalDTO
        UnitSignalMonitoring signal = mapping.get(item);

        AdminMonitoringSensorDescriptionBean bean = (AdminMonitoringSensorDescriptionBean) RtsUtil
                .getManagedBean("adminMonitoringSensorDescription");
        bean.setSignal(signal);
        SessionController.setParentView("adminMonitoringSensorUnitSignal");

        return "adminMonitoringSensorDescription";
    }

    /**
     * Class holding data for JSF datatables.
     */
    public class UnitSignalDTO {
        private long timestamp;
        private long unitId;
        private String value;
        private byte[] description;
        private SignalState valueState;

        /**
         * New DTOs are made on every rebuild, so this is false again after any delete.
         */
        private transient boolean selected = false;

        public UnitSignalDTO(long timestamp, long unitId, String value, byte[] description, SignalState valueState) {
            this.timestamp = timestamp;
            this.unitId = unitId;
            this.value = value;
            this.description = description;
            this.valueState = valueState;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public long getUnitId() {
            return unitId;
        }

        public void setUnitId(long unitId) {
            this.unitId = unitId;
        }

        public String getValue() {
            // Shows the bundle text for the value when one exists; a null result or a missing
            // resource marker makes it fall back to the stored value.
            String valueBuffer = LanguageUtil.getBundleString(value);
            if (valueBuffer != null && !valueBuffer.startsWith("???MISSING_RESOURCE: ")) {
                return valueBuffer;
            }
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public byte[] getDescription() {
            return description;
        }

        public void setDescription(byte[] description) {
            this.description = description;
        }

        public SignalState getValueState() {
            return valueState;
        }

        public void setValueState(SignalState valueState) {
            this.valueState = valueState;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

}
