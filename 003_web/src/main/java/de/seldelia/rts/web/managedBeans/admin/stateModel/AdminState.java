package de.seldelia.rts.web.managedBeans.admin.stateModel;

import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.logicAccess.masterData.LocaleDataAccess;
import de.seldelia.rts.web.logicAccess.masterData.ResourceDataAccess;
import de.seldelia.rts.web.logicAccess.masterData.StateModelDataAccess;
import de.seldelia.rts.web.manager.ResourceManager;
import de.seldelia.rts.web.manager.StateManager;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.util.state.StatePriority;
import de.seldelia.wwt.datamodel.locale.Locale;
import de.seldelia.wwt.datamodel.module.ModuleType;
import de.seldelia.wwt.datamodel.resourceString.ResourceString;
import de.seldelia.wwt.datamodel.stateModel.State;
import de.seldelia.wwt.datamodel.stateModel.StateModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.component.UIInput;
import javax.faces.context.FacesContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Bean to create and edit a state of a state model
 *
 */
public class AdminState implements Serializable, ILifeCycleAware {

    private static final Log log = LogFactory.getLog(AdminState.class);

    private int id; // not final: could be changed when adding a new state

    private String name; // not final: could be changed when adding or editing a state

    private int sortOrder; // not final: could be changed when adding or editing a state 

    private int selectedPriorityId = 0; // not final: could be changed when adding or editing a state

    private String remark; // not final: could be changed when adding or editing a state

    private boolean userSettable; // not final: could be changed when adding or editing a state

    private State state;

    private int stateModelId;

    /* Color part */
    private String red = "0";

    private String green = "0";

    private String blue = "0";

    // color as "red,green,blue"
    private String colorString = "0,0,0";

    /**
     * The id is appended later. On create, saveResources turns id 12 into "state.12"; on edit,
     * initialize sets the full key.
     */
    private String resourceKey = "state.";

    private int moduleId = ModuleType.STATE_MODEL.getValue();

    private boolean update = false;

    private List<Locale> localeList = new ArrayList<Locale>();

    private List<ResourceString> resourceList;

    /**
     * The map is keyed by locale id, and each value is the state name text for that locale.
     */
    private HashMap<Integer, String> resourceMap = new HashMap<Integer, String>();

    /** {@inheritDoc} */
    @Override
    public void onPageLoad() {
        this.initialize();
    }


    /**
     * This method is called by clicking on the save button.
     * For a new state the id must not be 0 and must not exist yet. After the resources are saved,
     * depending on the 'update' variable the state is updated or created.
     *
     * @return either the statemodel page or null
     */
    public String saveAction() {
        String navString = null;

        // check if id is 0
        if (!update) {
            // Both id checks apply only to new states, because an edited state keeps its id.
            if (id == 0) {
                RtsUtil.addMessageFromBundle("adminState.idIs0", "");
                return navString;
            } else if (this.checkDuplicateId()) {
                RtsUtil.addMessageFromBundle("adminState.idAlreadyExists", "");
                return navString;
            }
        }

        // save resources string and stop if it was not successful
        if (this.saveResources()) {
            String errorString = "";
            boolean success;
            if (update) {
                this.setStateValues();
                success = StateModelDataAccess.updateState(state);
                errorString = LanguageUtil.getBundleString("adminState.editFailed");
            } else {
                // The state is keyed by the pair (id, stateModelId). It must exist before
                // setStateValues, which dereferences it.
                state = new State();
                state.setPk(new State.PK(id, this.stateModelId));
                this.setStateValues();
                success = StateModelDataAccess.createState(state);
                errorString = LanguageUtil.getBundleString("adminState.createFailed");
            }
            if (success) {
                navString = this.getBackNavString();

                // StateManager.update runs only after a successful write.
                StateManager.update();
            } else {
                RtsUtil.addMessage(errorString, "");
            }

        }
        // The state model bean is refreshed on every outcome, including failures, where the page
        // stays open.
        AdminStateModel bean = (AdminStateModel) RtsUtil.getManagedBean("adminStateModel");
        bean.setEditValue(StateManager.getStateModelById(stateModelId));

        return navString;
    }


    /**
     * Method that will be called when the back button if pressed on the page.
     * This method will redirect the user back to the state model page
     *
     * @return the statemodel page
     */
    public String backAction() {
        return this.getBackNavString();
    }


    /**
     * Method to initialize locales and resources either for edit action or create the resource map
     */
    public void initialize() {
        // Initialize locales and resources
        this.localeList = LocaleDataAccess.getLocales();
        // Edit mode relies on setEditValue having set id and update before the page loads.
        if (update) {
            this.resourceKey = "state." + this.id;
            this.resourceList = ResourceDataAccess.getResourceStrings(moduleId, resourceKey);
            // Put resources in resourceMap
            for (ResourceString resString : this.resourceList) {
                // Locales that have no stored string get no key in the map.
                this.resourceMap.put(resString.getLocaleId(), resString.getResourceValue());
            }

        } else {
            // A null entry for each locale gives the page one input per locale. Existing entries
            // are overwritten, not cleared.
            for (Locale locale : this.localeList) {
                this.resourceMap.put(locale.getId(), null);
            }
        }
    }


    /**
     * Returns heading of the state page, composed of headingText and the name of the edited state.
     *
     * @return bundleString
     */
    public String getHeading() {
        String heading = "";
        if (this.update) {
            StringBuilder sb = new StringBuilder(LanguageUtil.getBundleString("adminState.head.edit"));
            sb.append(": ");
            sb.append(this.name);
            heading = sb.toString();

        } else {
            heading = LanguageUtil.getBundleString("adminState.head.create");
        }
        return heading;
    }


    /**
     * set parts for editing action
     *
     * @param state
     */
    public void setEditValue(State state) {
        this.state = state;
        this.id = state.getId();
        // The name comes from the language bundle, not from the state object.
        this.name = LanguageUtil.getStateName(state.getId());
        // The priority is kept as its int value and turned back into an enum by
        // StatePriority.getEnum in setStateValues.
        this.selectedPriorityId = state.getPriority().getValue();
        this.sortOrder = state.getOrder();
        this.remark = state.getRemark();
        this.userSettable = state.isUserSettable();
        // The color must contain at least three comma-separated parts, otherwise initColor fails
        // with an array index error.
        this.colorString = state.getColor();
        this.initColor();
        // The flag is set last, after all fields are filled.
        this.update = true;
    }


    /**
     * Used resources are either in the resourceList (update = true) or in the resourceMap (update = false).
     * Existing resources are updated or removed, all remaining non-empty entries of the resourceMap are created.
     *
     * @return success
     */
    private boolean saveResources() {
        boolean success = false;
        // Save resources
        if (this.resourceMap.get(LocaleDataAccess.getDefaultLocale().getId()) != null
            && !this.resourceMap.get(LocaleDataAccess.getDefaultLocale().getId()).equals("")) {
            if (update) {
                for (ResourceString resourceString : this.resourceList) {
                    String value = this.resourceMap.get(resourceString.getLocaleId());
                    if (value != null && !value.equals("")) {
                        // Only changed values are written. Unchanged entries cause no database
                        // call.
                        if (!value.equals(resourceString.getResourceValue())) {
                            resourceString.setResourceValue(value);
                            ResourceDataAccess.updateResourceString(resourceString);
                        }
                    } else {
                        // Clearing a field removes the stored string for that locale.
                        ResourceDataAccess.removeResourceString(resourceString);
                    }

                    // Handled locales are removed from the page-bound map, so the loop below
                    // creates only the remaining ones.
                    this.resourceMap.remove(resourceString.getLocaleId());
                }
            } else {
                this.resourceKey += this.id;
            }

            // used resources that where not yet in the DB
            for (Map.Entry<Integer, String> resource : this.resourceMap.entrySet()) {

                // Null and empty values create no resource string.
                if (resource.getValue() != null && !resource.getValue().equals("")) {
                    ResourceString newResource =
                        new ResourceString(this.resourceKey, resource.getKey(), this.moduleId, resource.getValue());
                    ResourceDataAccess.createResourceString(newResource);
                }
            }

            // The bundles are reloaded so the new texts are visible at once.
            ResourceManager.updateBundles();
            success = true;
        } else {
            RtsUtil.addMessageFromBundle("adminStateModel.defaultLocaleMissing", "");
        }
        return success;
    }


    /**
     * set values of the bean in the state object
     */
    private void setStateValues() {
        // Neither the key nor the id is touched here. Both are fixed when the state is created.
        this.state.setColor(this.colorString);
        this.state.setOrder(this.sortOrder);
        this.state.setPriority(StatePriority.getEnum(this.selectedPriorityId));
        this.state.setRemark(this.remark);
        this.state.setUserSettable(this.userSettable);
    }

    /**
     * This method will return the navigation string back to the state model page
     *
     * @return the navigationString
     */
    private String getBackNavString() {
        AdminStateModel bean = (AdminStateModel) RtsUtil.getManagedBean("adminStateModel");
        bean.setEditValue(StateManager.getStateModelById(stateModelId));
        // The parent view is set so the state model page treats the overview as its parent.
        SessionController.setParentView("adminStateModelOverview");
        return "adminStateModel";
    }


    /**
     * Checks if a state with the entered id already exists.
     *
     * @return true if the id already exists
     */
    private boolean checkDuplicateId() {

        // The lookup uses the id alone, without stateModelId.
        if (StateManager.getStateById(this.id) != null) {
            return true;
        }

        return false;
    }

    /**
     * Splits the color string into the 3 different rgb values.
     */
    public void initColor() {
        // Extra parts are ignored. For example, "0,128,255" gives red "0", green "128" and blue
        // "255".
        String[] rgbArray = this.colorString.split(",");
        this.red = rgbArray[0];
        this.green = rgbArray[1];
        this.blue = rgbArray[2];
    }


    /**
     * Method will be called when user changes the color input.
     * The single red, green or blue input values are linked to the red, green or blue variable.
     * Since the red, green and blue values have changed, the colorString has to be refreshed.
     */
    public void updateColorValue() {
        // The values are joined without any check. For example, "10", "20" and "30" become
        // "10,20,30".
        this.colorString = this.red.concat(",").concat(this.green).concat(",").concat(this.blue);
    }

    /**
     * Custom validation method which is called every time somebody enters a sort order.
     *
     * @param context
     *            the faces context
     * @param toValidate
     *            the ui element
     * @param value
     *            the value to validate
     */
    public void validateSortOrder(FacesContext context, UIComponent toValidate, Object value) {

        // Values that are not an Integer pass without any check.
        if (value instanceof Integer) {
            int sortOrder = (Integer) value;

            boolean valid = true;

            StringBuffer existingSortOrders = new StringBuffer();

            // Get all existing sort orders, skipping the edited state itself.
            StateModel stateModel = StateModelDataAccess.getStateModelById(this.stateModelId);
            for (State otherState : stateModel.getStates()) {
                // When creating, state is null, so every state is compared. When editing, the
                // state itself is skipped so it may keep its own sort order.
                if (this.state == null || otherState.getId() != this.state.getId()) {
                    // The list ends with a comma, so orders 1, 2 and 3 are shown as "1,2,3,".
                    existingSortOrders.append(otherState.getOrder()).append(',');
                    if (otherState.getOrder() == sortOrder) {
                        valid = false;
                        // Break omitted to get all existing sort orders.
                    }
                }
            }

            // Marking the input invalid keeps JSF from writing the value into the bean and shows
            // the message next to the field.
            if (!valid) {
                ((UIInput) toValidate).setValid(false);

                FacesMessage message = new FacesMessage(LanguageUtil.getBundleString("adminState.sortOrderExists")
                    + " " + existingSortOrders.toString());
                context.addMessage(toValidate.getClientId(context), message);
            }
        }
    }

    // Setter & Getter

    /**
     * Getter
     *
     * @return id
     */
    public int getId() {
        return this.id;
    }

    /** Setter
     *
     * @param id id for state
     */
    public void setId(int id) {
        this.id = id;
    }


    /** Getter
     *
     * @return for color string
     */
    public String getColorString() {
        return this.colorString;
    }


    /** Setter
     *
     * @param color for color string
     */
    public void setColorString(String color) {
        this.colorString = color;
    }


    /**
     * Getter
     *
     * @return for the red value of color string
     */
    public String getRed() {
        return this.red;
    }


    /**
     * Setter
     *
     * @param red for the red value of color string
     */
    public void setRed(String red) {
        this.red = red;
    }


    /**
     * Getter
     *
     * @return for the green value of color string
     */
    public String getGreen() {
        return this.green;
    }


    /**
     * Setter
     *
     * @param green for the green value of color string
     */
    public void setGreen(String green) {
        this.green = green;
    }


    /**
     * Getter
     *
     * @return for the blue value of color string
     */
    public String getBlue() {
        return this.blue;
    }


    /**
     * Setter
     *
     * @param blue for the blue value of color string
     */
    public void setBlue(String blue) {
        this.blue = blue;
    }


    /**
     * Getter
     *
     * @return for the sort order
     */
    public int getSortOrder() {
        return this.sortOrder;
    }


    /**
     * Setter
     *
     * @param sortOrder for the sort order
     */
    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }


    /**
     * Getter
     *
     * @return for the selected priority id
     */
    public int getSelectedPriorityId() {
        return this.selectedPriorityId;
    }


    /**
     * Setter
     *
     * @param selectedPriorityId for the selected priority id
     */
    public void setSelectedPriorityId(int selectedPriorityId) {
        this.selectedPriorityId = selectedPriorityId;
    }


    /**
     * Getter
     *
     * @return for the remark
     */
    public String getRemark() {
        return this.remark;
    }


    /**
     * Setter
     *
     * @param remark for the remark
     */
    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Getter
     *
     * @return for the user-settable properties
     */

    public boolean isUserSettable() {
        return userSettable;
    }

    /**
     * Setter
     *
     * @param userSettable for the user-settable properties
     */

    public void setUserSettable(boolean userSettable) {
        this.userSettable = userSettable;
    }

    /**
     * Getter
     *
     * @return resource Map
     */
    public HashMap<Integer, String> getResourceMap() {
        return this.resourceMap;
    }


    /**
     * Setter
     *
     * @param resourceMap for resource map
     */
    public void setResourceMap(HashMap<Integer, String> resourceMap) {
        this.resourceMap = resourceMap;
    }


    /**
     * Getter
     *
     * @return name (the name of the state)
     */
    public String getName() {
        return name;
    }


    /**
     * Getter
     *
     * @return for the update
     */
    public boolean isUpdate() {
        return this.update;
    }

    /**
     * Getter
     *
     * @return for the localeList
     */
    public List<Locale> getLocaleList() {
        return this.localeList;
    }


    /**
     * Getter
     *
     * @return for the ressource list
     */
    public List<ResourceString> getResourceList() {
        return resourceList;
    }


    /**
     * @param stateModelId
     *            for the stateModel
     */
    public void setStateModelId(int stateModelId) {
        this.stateModelId = stateModelId;
    }
}
