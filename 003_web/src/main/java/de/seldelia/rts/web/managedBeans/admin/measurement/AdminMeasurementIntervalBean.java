/*
 * Backs the form for creating or editing a measurement interval definition. The constructor
 * presets the minimum and maximum threshold durations; setEditEntity replaces the entity and
 * switches to update mode. saveAction runs validate, persists the entity only when validate
 * passes, and then navigates to the overview. validate checks that the duration minimum does not
 * exceed the maximum and that the threshold does not exceed the referenced definition's max value.
 * validateThreshold is a JSF field validator that rejects a zero threshold. The definition is
 * chosen through a string property that converts to and from the entity's int id.
 */
package de.seldelia.rts.web.managedBeans.admin.measurement;

import de.seldelia.rts.web.data.CommonData;
import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.logicAccess.masterData.MeasurementDataAccess;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.datamodel.measurement.MeasurementDefinition;
import de.seldelia.wwt.datamodel.measurement.MeasurementIntervalDefn;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.component.UIInput;
import javax.faces.context.FacesContext;
import javax.faces.model.SelectItem;

public class AdminMeasurementIntervalBean {

    private MeasurementIntervalDefn measurementIntervalDefn = new MeasurementIntervalDefn();
    private boolean update;
    public AdminMeasurementIntervalBean(){
        // Preset values for a new entry; they satisfy the min-not-above-max rule in validate.
        measurementIntervalDefn.setThreshold_duration_min(36000);
        measurementIntervalDefn.setThreshold_duration_max(604800);
    }
    public String saveAction() {
        if (validate()) {
            if (update) {
                MeasurementDataAccess.updateMeasurementIntervalDefn(measurementIntervalDefn);
            } else {
                MeasurementDataAccess.createMeasurementIntervalDefn(measurementIntervalDefn);
            }
            return "adminMeasurementIntervalOverview";
        } else {
            return null;
        }
    }

    public MeasurementIntervalDefn getMeasurementIntervalDefn() {
        return this.measurementIntervalDefn;
    }

    private boolean validate() {

        boolean valid = true;
        // Checked only when both durations are set; equal values pass.
        if (measurementIntervalDefn.getThreshold_duration_min() != null
                && measurementIntervalDefn.getThreshold_duration_max() != null) {
            if (measurementIntervalDefn.getThreshold_duration_min() > measurementIntervalDefn
                    .getThreshold_duration_max()) {
                RtsUtil.addMessageFromBundle("adminMeasurementInterval.validateThresholdDurations",
                        "adminMeasurementInterval.validateThresholdDurations");
                // The flag is cleared instead of returning early, so the threshold check can still
                // add its own message.
                valid = false;
            }
        }
        // Loads the referenced definition to compare the threshold against its configured max
        // value.
        int measurementDefnId = measurementIntervalDefn.getMeasurementDefnId();
        MeasurementDefinition measurementDefinition = MeasurementDataAccess
                .getMeasurementDefinition(measurementDefnId);
        Double measurementMaxValue = measurementDefinition.getMaxValue();
        // A threshold equal to the max passes, e.g. max 100 with threshold 100 is accepted and
        // 100.5 is refused; a null threshold or max skips the check.
        if (measurementIntervalDefn.getThreshold() != null && measurementMaxValue != null) {
            if (measurementIntervalDefn.getThreshold() > measurementMaxValue) {
                RtsUtil.addMessageFromBundle("adminMeasurementInterval.validateThresholdMax",
                        "adminMeasurementInterval.validateThresholdMax");
                valid = false;
            }
        }
        return valid;
    }

    /**
     * Signature matches a JSF validator method; a threshold of 0 marks the input invalid and
     * attaches the message to this component's client id so it appears at the field.
     */
    public void validateThreshold(FacesContext context, UIComponent toValidate, Object value) {
        Double threshold = (Double) value;
        if (threshold == 0) {
            ((UIInput) toValidate).setValid(false);
            FacesMessage message = new FacesMessage(
                    LanguageUtil.getBundleString("adminMeasurementInterval.validateThreshold"),
                    LanguageUtil.getBundleString("javax.faces.component.UIInput.REQUIRED_detail"));
            context.addMessage(toValidate.getClientId(context), message);
        }
    }

    public void setEditEntity(MeasurementIntervalDefn measurementIntervalDefn) {
        this.measurementIntervalDefn = measurementIntervalDefn;
        update = true;
    }

    public String getHeading() {
        if (update) {
            return LanguageUtil.getBundleString("adminMeasurementInterval.update");
        } else {
            return LanguageUtil.getBundleString("adminMeasurementInterval.create");
        }
    }

    public SelectItem[] getFilterItems() {
        return CommonData.getMeasurementDefnSelectItems(false);
    }

    public String getMeasurementId() {
        return String.valueOf(this.measurementIntervalDefn.getMeasurementDefnId());
    }

    public void setMeasurementId(String unitTypeId) {
        // Parses the submitted id with Integer.valueOf, which throws NumberFormatException for
        // non-numeric text.
        this.measurementIntervalDefn.setMeasurementDefnId(Integer.valueOf(unitTypeId));
    }

}
