/*
 * Backs the form for creating or editing a measurement definition. The constructor fills the
 * pattern type choices (0 Default, 1 Custom) and loads the enabled measurement types. Loading the
 * types cascades into loading the selected type's units and that unit's format pattern. Form
 * values live in separate fields and are copied into measurementDefinition only at save time.
 * setEditValues, called by the overview, loads an existing definition and switches to update mode.
 * saveAction validates, persists and returns to the view stored in SessionController; saveEnabled
 * and unitsAvailable drop to false when no types or units exist.
 */
package de.seldelia.rts.web.managedBeans.admin.measurement;

import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.logicAccess.masterData.MeasurementDataAccess;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.rts.web.util.ValidatorUtil;
import de.seldelia.wwt.datamodel.measurement.MeasurementDefinition;
import de.seldelia.wwt.datamodel.measurement.MeasurementType;
import de.seldelia.wwt.datamodel.measurement.MeasurementUnit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.faces.model.SelectItem;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AdminMeasurementBean implements Serializable {
    private static final Log log = LogFactory.getLog(AdminMeasurementBean.class);

    /**
     * The object written on save; in create mode saveAction replaces it with a new instance first.
     */
    private MeasurementDefinition measurementDefinition = new MeasurementDefinition();

    /**
     * Entered by the user for new definitions; saveAction rejects 0 and ids that already exist.
     */
    private int id;
    private String name;
    private String description;
    /**
     * A value of 0 means no selection yet; the init methods then pick the first entry of the list.
     */
    private int selectedMeasurementTypeId;
    private int selectedMeasurementUnitId;
    private String formatPattern;
    private Double minValue;
    private Double maxValue;
    private boolean cacheOnly;
    private boolean enabled;
    private boolean update;

    // To disable "save" button, if there are no measurement types or units
    private boolean saveEnabled = true;
    private boolean unitsAvailable = true;

    private SelectItem[] measurementTypes = new SelectItem[0];
    private SelectItem[] measurementUnits = new SelectItem[0];

    /**
     * 0 means the unit's default pattern is used and nothing custom is stored, 1 means
     * formatPattern is kept as a custom pattern.
     */
    private int selectedPatternType;
    private ArrayList<SelectItem> patternTypeSelectionItemList;

    public AdminMeasurementBean() {
        initPatternTypeSelectItems();
        initMeasurementTypes();
        initValues();
    }

    /****************************************************************************************************
     *
     *          Action methods
     *
     ***************************************************************************************************/

    public String saveAction() {
        // Stays null for every failed check, so the page is shown again with its message.
        String navString = null;

        // validate measurement pattern
        if (!ValidatorUtil.validateMeasurementPattern(formatPattern)) {
            RtsUtil.addMessageFromBundle("validation.incorrectMeasurementPattern", "");
            return navString;
        } // validate Min-Max
        else if (minValue != null && maxValue != null && minValue >= maxValue) {
            RtsUtil.addMessageFromBundle("adminMeasurement.minMaxValuesMessage", "");
            return navString;
        } else {
            boolean success;
            String errorString;

            if (update) {
                // Values are copied onto the loaded instance, so the definition keeps its identity
                // for the update.
                setMeasurementDefinitionValues();
                success = MeasurementDataAccess.updateMeasurementDefinition(measurementDefinition);
                errorString = LanguageUtil.getBundleString("adminMeasurement.editFailed");
            } else {
                // check if id exists yet
                if (id == 0) {
                    RtsUtil.addMessageFromBundle("adminMeasurement.idIs0", "");
                    return navString;
                } else if (MeasurementDataAccess.getMeasurementDefinition(id) != null) {
                    RtsUtil.addMessageFromBundle("adminMeasurement.idAlreadyExists", "");
                    return navString;
                }
                else {
                    // A new instance keeps fields of a previously loaded definition from being
                    // carried into the new one.
                    measurementDefinition = new MeasurementDefinition();
                    setMeasurementDefinitionValues();
                    success = MeasurementDataAccess.createMeasurementDefinition(measurementDefinition);
                }

                errorString = LanguageUtil.getBundleString("adminMeasurement.createFailed");
            }

            if (success) {
                // Returns to whichever view the overview recorded before navigating here.
                navString = SessionController.getParentView();
            } else {
                // errorString is already resolved from the bundle, so the plain addMessage is
                // used.
                RtsUtil.addMessage(errorString, "");
            }
        }

        return navString;
    }

    public String getHeading() {
        if (update) {
            return LanguageUtil.getBundleString("adminMeasurement.head.edit") + ": " + name;
        } else {
            return LanguageUtil.getBundleString("adminMeasurement.head.new");
        }
    }

    /**
     * Order matters: the type and unit ids are set before updateMeasurementUnits, so the unit list
     * belongs to this type and the stored unit id, being non-zero, is kept.
     */
    public void setEditValues(MeasurementDefinition measurementDefinition) {
        this.measurementDefinition = measurementDefinition;
        id = measurementDefinition.getId();
        name = measurementDefinition.getName();
        description = measurementDefinition.getDescription();
        selectedMeasurementTypeId = measurementDefinition.getMeasurementType().getId();
        selectedMeasurementUnitId = measurementDefinition.getMeasurementUnitId();
        updateMeasurementUnits();
        // Assigned after updateMeasurementUnits, because that call may overwrite formatPattern
        // with the unit's pattern through updateFormatPattern.
        formatPattern = measurementDefinition.getCustomFormatPattern();
        minValue = measurementDefinition.getMinValue();
        maxValue = measurementDefinition.getMaxValue();
        cacheOnly = measurementDefinition.isCacheOnly();
        enabled = measurementDefinition.isEnabled();

        /**
         * if format pattern is not set or equals the pattern of selected measurement unit the
         * pattern type is "Default" else "Custom"
         */
        if (formatPattern == null || formatPattern.equals(measurementDefinition.getMeasurementUnit().getFormatPattern())) {
            selectedPatternType = 0;
            formatPattern = measurementDefinition.getMeasurementUnit().getFormatPattern();
        } else {
            selectedPatternType = 1;
        }

        // Set last, so the heading and saveAction treat the form as an edit.
        update = true;
    }

    /**
     * Rebuilds the unit choices for the selected type; only a zero unit id is replaced by the
     * first unit, and the format pattern is then refreshed.
     */
    public void updateMeasurementUnits() {
        List<MeasurementUnit> list = MeasurementDataAccess.getMeasurementType(selectedMeasurementTypeId)
                .getMeasurementUnits();
        if (!list.isEmpty()) {
            measurementUnits = new SelectItem[list.size()];
            for (int i = 0; i != list.size(); i++) {
                measurementUnits[i] = new SelectItem(list.get(i).getId(), list.get(i).getName());
            }
            if (selectedMeasurementUnitId == 0) {
                selectedMeasurementUnitId = list.get(0).getId();
            }
            saveEnabled = true;
            unitsAvailable = true;
            updateFormatPattern();
        } else {
            // With no units the save button is disabled and the form is flagged as having no
            // units.
            measurementUnits = new SelectItem[0];
            saveEnabled = false;
            unitsAvailable = false;
        }
    }

    /**
     * In Custom mode the user's pattern text is left untouched.
     */
    public void updateFormatPattern() {
        // set only if pattern type is default
        if (selectedPatternType == 0) {
            formatPattern = MeasurementDataAccess.getMeasurementUnit(selectedMeasurementUnitId).getFormatPattern();
        }
    }

    /**
     * Loads enabled types, picks the first one when none is selected, and cascades into the unit
     * list; with no types the save is disabled and a message is added.
     */
    private void initMeasurementTypes() {
        List<MeasurementType> list = MeasurementDataAccess.getMeasurementTypesEnabled();
        if (!list.isEmpty()) {
            measurementTypes = new SelectItem[list.size()];
            for (int i = 0; i != list.size(); i++) {
                measurementTypes[i] = new SelectItem(list.get(i).getId(), list.get(i).getName());
            }
            if (selectedMeasurementTypeId == 0) {
                selectedMeasurementTypeId = list.get(0).getId();
            }
            saveEnabled = true;
            updateMeasurementUnits();
        }
        // no measurement types available
        else {
            saveEnabled = false;
            RtsUtil.addMessageFromBundle("adminMeasurement.noMeasurementTypes", "");
        }
    }

    private void initPatternTypeSelectItems() {
        this.patternTypeSelectionItemList = new ArrayList<SelectItem>();
        patternTypeSelectionItemList.add(new SelectItem(Integer.valueOf(0),
                LanguageUtil.getBundleString("adminMeasurement.default")));
        patternTypeSelectionItemList.add(new SelectItem(Integer.valueOf(1),
                LanguageUtil.getBundleString("adminMeasurement.custom")));
    }

    /**
     * Fallback defaults after the init methods; the casts work because the select item values were
     * built from int ids and boxed as Integer.
     */
    private void initValues() {
        // if no values set, set to first entries of both selections
        if (selectedMeasurementTypeId == 0 && measurementTypes.length > 0) {
            selectedMeasurementTypeId = (Integer) measurementTypes[0].getValue();
        }
        if (selectedMeasurementUnitId == 0 && measurementUnits.length > 0) {
            selectedMeasurementUnitId = (Integer) measurementUnits[0].getValue();
        }

        // set format pattern if selectedUnitId != 0
        if (formatPattern == null && selectedMeasurementUnitId != 0) {
            formatPattern = MeasurementDataAccess.getMeasurementUnit(selectedMeasurementUnitId).getFormatPattern();
        }

        // New definitions start enabled.
        enabled = true;
    }

    private void setMeasurementDefinitionValues() {
        measurementDefinition.setId(id);
        measurementDefinition.setName(name);
        measurementDefinition.setDescription(description);
        measurementDefinition.setMeasurementUnitId(selectedMeasurementUnitId);

        // set custum format pattern if selected
        if (selectedPatternType == 0)
            measurementDefinition.setCustomFormatPattern(null);
        else
            measurementDefinition.setCustomFormatPattern(formatPattern);

        measurementDefinition.setMinValue(minValue);
        measurementDefinition.setMaxValue(maxValue);
        measurementDefinition.setCacheOnly(cacheOnly);
        measurementDefinition.setEnabled(enabled);
    }

    /****************************************************************************************************
     *
     *          Getter and Setter
     *
     ***************************************************************************************************/

    public SelectItem[] getMeasurementTypes() {
        return measurementTypes;
    }

    public SelectItem[] getMeasurementUnits() {
        return measurementUnits;
    }

    public ArrayList<SelectItem> getPatternTypeSelectionItemList() {
        return patternTypeSelectionItemList;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getSelectedMeasurementTypeId() {
        return selectedMeasurementTypeId;
    }

    public void setSelectedMeasurementTypeId(int selectedMeasurementTypeId) {
        this.selectedMeasurementTypeId = selectedMeasurementTypeId;
    }

    public int getSelectedMeasurementUnitId() {
        return selectedMeasurementUnitId;
    }

    public void setSelectedMeasurementUnitId(int selectedMeasurementUnitId) {
        this.selectedMeasurementUnitId = selectedMeasurementUnitId;
    }

    public String getFormatPattern() {
        return formatPattern;
    }

    public void setFormatPattern(String formatPattern) {
        this.formatPattern = formatPattern;
    }

    public Double getMinValue() {
        return minValue;
    }

    public void setMinValue(Double minValue) {
        this.minValue = minValue;
    }

    public Double getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(Double maxValue) {
        this.maxValue = maxValue;
    }

    public boolean isCacheOnly() {
        return cacheOnly;
    }

    public void setCacheOnly(boolean cacheOnly) {
        this.cacheOnly = cacheOnly;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isUpdate() {
        return update;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }

    public int getSelectedPatternType() {
        return selectedPatternType;
    }

    public void setSelectedPatternType(int selectedPatternType) {
        this.selectedPatternType = selectedPatternType;
    }

    /**
     * Bound to the save button; false when no types or no units were found.
     */
    public boolean isSaveEnabled() {
        return saveEnabled;
    }

    public boolean isUnitsAvailable() {
        return unitsAvailable;
    }

}
