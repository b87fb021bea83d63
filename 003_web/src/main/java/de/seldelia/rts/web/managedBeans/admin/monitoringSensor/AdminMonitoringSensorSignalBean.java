/*
 * Lists the system signals recorded for one monitoring group and lets the user view a signal's
 * description or delete signals one at a time or in bulk. A caller first passes the sensor through
 * setCallingValues, which fixes the group; initialize then loads that group's signals and wraps
 * each in a SignalDTO for the table. The mapping field links each DTO back to its entity so row
 * actions can reach the stored record. Both the table model and the mapping are rebuilt together
 * only when dataModel is null, so every delete clears dataModel before reloading.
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
import de.seldelia.wwt.datamodel.monitoring.SystemSignalMonitoring;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.faces.model.ListDataModel;

/**
 * This bean extends a DataBean, is serializable and implements ILifeCycleAware, represents a system signal.
 */

public class AdminMonitoringSensorSignalBean extends DataBean implements Serializable, ILifeCycleAware {

    // the corresponding monitoringSensor
    private MonitoringSensorDefn monitoringSensor;
    // the corresponding monitoringGroup
    private MonitoringGroupDefn monitoringGroup;
    /**
     * Null means the next initialize reloads from storage; being transient, it is also null after
     * the bean is deserialized, which leads to a reload on the next page load.
     */
    protected transient ListDataModel dataModel;

    private long timestamp;
    private String value;

    /**
     * SignalDTO does not override equals or hashCode, so keys match by identity and only the DTO
     * instances in the current dataModel can be looked up.
     */
    protected Map<SignalDTO, SystemSignalMonitoring> mapping;
    
    /**
     * Remembers the last state selectAll applied so the next call applies the opposite one; it is
     * not reset when the list reloads.
     */
    private boolean lastSelectionState = false;

    @Override
    public void onPageLoad() {
        // Runs on every page load, but initialize skips the query unless dataModel is null, so a
        // plain reload keeps the current rows and their check boxes.
        initialize();
    }

    public void initialize() {
        if (dataModel == null) {
            List<SystemSignalMonitoring> list = new ArrayList<SystemSignalMonitoring>();
            // monitoringGroup must already be set by setCallingValues or setMonitoringGroup,
            // otherwise getId fails here.
            list.addAll(AdminMonitoringAccess.getSystemSignalMonitoringByMonitoringGroup(monitoringGroup.getId()));
            dataModel = new ListDataModel(handleMapping(list));
        }
    }

    /**
     * Maps SystemSignalMonitoring to SignalDTO.
     *
     * @param listSignals list of SystemSignalMonitoring
     * @return list of SignalDTO
     */
    private List<SignalDTO> handleMapping(List<SystemSignalMonitoring> listSignals) {
        List<SignalDTO> list = new ArrayList<SignalDTO>();
        // A fresh map each time keeps the mapping in step with the new DTO instances; the old DTOs
        // would no longer be found.
        mapping = new HashMap<SignalDTO, SystemSignalMonitoring>();
        
        for (SystemSignalMonitoring signal : listSignals) {
            SignalDTO dto = new SignalDTO(signal.getTimestamp(), signal.getValue(), signal.getDescription(), signal.getValueState());
            mapping.put(dto, signal);
            
            list.add(dto);
        }
        
        return list;
    }

    public String backAction() {
        return "adminMonitoringSensorOverview";
    }

    /**
     * Resolves the clicked row to its stored signal and hands it to the description bean; the
     * parent view lets the description page return here.
     */
    public String showDescription() {
        // get selected SignalDTO
        SignalDTO item = (SignalDTO) dataModel.getRowData();

        // get SystemSignalMonitoring of corresponding SignalDTO
        SystemSignalMonitoring signal = mapping.get(item);

        AdminMonitoringSensorDescriptionBean bean = (AdminMonitoringSensorDescriptionBean) RtsUtil
                .getManagedBean("adminMonitoringSensorDescription");
        bean.setSignal(signal);
        SessionController.setParentView("adminMonitoringSensorSignal");

        return "adminMonitoringSensorDescription";
    }

    public String getHeading() {
        return LanguageUtil.getBundleString("adminMonitoringSensorSignal.head.create");
    }

    /**
     * Toggles rather than sets: the first call checks every row, the second clears them all, the
     * third checks them again.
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
            if (o instanceof SignalDTO) {
                SignalDTO signal = (SignalDTO) o;
                signal.setSelected(newSelectionState);
            }
        }
        return null;
    }

    public String deleteSystemSignal() {
        // get actual SignalDTO
        SignalDTO item = (SignalDTO) dataModel.getRowData();

        // get corresponding SystemSignalMonitoring
        SystemSignalMonitoring systemSignal = mapping.get(item);
        AdminMonitoringAccess.deleteSystemSignalMonitoring(systemSignal);

        // Clearing the model is what makes initialize reload, so the deleted signal leaves the
        // table.
        if (dataModel != null) {
            dataModel = null;
        }
        initialize();
        return null;
    }

    /**
     * Collects the keys of every checked row and deletes them in one batch call, then reloads the
     * list.
     */
    public String deleteSelectedSignals() {
        Iterator<?> it = dataModel.iterator();
        List<SystemSignalMonitoring.PK> signals = new ArrayList<SystemSignalMonitoring.PK>();
        while (it.hasNext()) {
            Object o = it.next();
            if (o instanceof SignalDTO) {
                SignalDTO signalDTO = (SignalDTO) o;
                if (signalDTO.isSelected()) {
                    signals.add(mapping.get(signalDTO).getPk());

                    // The model is only cleared when a row is checked; the loop keeps using the
                    // iterator it already holds, so clearing the field mid-loop does not stop the
                    // walk. With no row checked, the model stays and initialize leaves the rows as
                    // they were.
                    if (dataModel != null) {
                        dataModel = null;
                    }
                }
                // The batch call runs once, on the last row, with all keys collected so far; when
                // none are checked it is called with an empty list.
                if (!it.hasNext()) {
                    AdminMonitoringAccess.deleteSystemSignalsMonitoring(signals);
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
        // Must run before the page loads, as initialize reads the group set here.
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

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Class holding data for JSF datatables.
     */
    public class SignalDTO {
        private long timestamp;
        private String value;
        private byte[] description;
        private SignalState valueState;

        /**
         * Starts false on every rebuild, since initialize creates new DTOs, so check marks do not
         * survive a delete.
         */
        private transient boolean selected = false;

        public SignalDTO(long timestamp, String value, byte[] description, SignalState valueState) {
            this.timestamp = timestamp;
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

        public String getValue() {
            // The stored value is treated as a bundle key; a null lookup or one beginning with the
            // missing resource marker falls back to the raw value, so a text with no bundle entry
            // is shown as it is.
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
