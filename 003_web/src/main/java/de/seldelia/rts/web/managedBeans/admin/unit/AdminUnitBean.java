/*
 * Backs the administration form for creating, editing or copying a single unit, along with its
 * unit table, SCL vehicle type, maintenance types and localized names. The constructor builds an
 * empty UnitModel and links it both ways with a UnitIdentity and the form's UnitDTO. It then fills
 * the select lists from configuration and the data-access helpers, and runs onPageLoad. Handing an
 * existing unit to setUpdateUnitDTO switches the bean into update mode, collects the maintenance
 * types inherited from parent units and reloads the localized name resources. saveAction validates
 * the form and then updates or inserts the unit, writes the name resources and vehicle-type
 * assignment, fires a change event and returns the parent view; maintenance types are saved
 * separately by saveMaintenanceTypesAction.
 */
package de.seldelia.rts.web.managedBeans.admin.unit;

import de.seldelia.rts.web.comparator.SelectItemComparator;
import de.seldelia.rts.web.config.RtsConfig;
import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.data.CommonData;
import de.seldelia.rts.web.data.dispatcher.ChangeDispatcher;
import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.logicAccess.masterData.AdminMaintenanceDataAccess;
import de.seldelia.rts.web.logicAccess.masterData.ConfigurationDataAccess;
import de.seldelia.rts.web.logicAccess.masterData.LocaleDataAccess;
import de.seldelia.rts.web.logicAccess.masterData.ResourceDataAccess;
import de.seldelia.rts.web.logicAccess.masterData.SclDataAccess;
import de.seldelia.rts.web.logicAccess.masterData.UnitDataAccess;
import de.seldelia.rts.web.logicAccess.payloadData.MaintenanceDataAccess;
import de.seldelia.rts.web.managedBeans.DataBean;
import de.seldelia.rts.web.managedBeans.common.data.RtsDataBean;
import de.seldelia.rts.web.managedBeans.maintenance.MaintenanceExecutionBean;
import de.seldelia.rts.web.util.AdminUtil;
import de.seldelia.rts.web.util.IconImageSize;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.scl.datamodel.VehicleType;
import de.seldelia.scl.datamodel.interfaces.readers.VehicleTypeReader;
import de.seldelia.wwt.datamodel.image.ImageType;
import de.seldelia.wwt.datamodel.locale.Locale;
import de.seldelia.wwt.datamodel.maintenance.MaintenanceType;
import de.seldelia.wwt.datamodel.module.ModuleType;
import de.seldelia.wwt.datamodel.resourceString.ResourceString;
import de.seldelia.wwt.datamodel.unit.identity.UnitIdentity;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.datamodel.unit.typeIdentity.UnitTypeIdentity;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitPropertyException;
import de.seldelia.wwt.logic.web.common.dto.DTOFactory;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;

import edu.emory.mathcs.backport.java.util.Collections;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.model.ListDataModel;
import javax.faces.model.SelectItem;
import javax.faces.validator.ValidatorException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.myfaces.component.html.ext.HtmlInputText;

/**
 * Managed Bean for detail view in administration unit.xhtml.
 *
 */
public class AdminUnitBean extends DataBean implements Serializable
{
    private static final long serialVersionUID = -6505435457021614266L;

    private static final Log log = LogFactory.getLog(AdminUnitBean.class);

    /**
     * Sentinel image choice meaning the unit has no image of its own and shows its type's image;
     * saveAction turns it into a null image name, and getUnitImageSelectItems offers it as an
     * extra option.
     */
    private static final String IMAGE_FROM_TYPE = "getImageFromType";

    /**
     * DTO edited by the form; it holds the same UnitModel and UnitIdentity objects as unitModel so
     * that changes made through either reference reach the save calls.
     */
    private UnitDTO updateUnitDTO;

    private UnitModel unitModel;

    /**
     * Unit types keyed by id, loaded in initTypeGroups; the image getters look up the selected
     * type here by its id.
     */
    private HashMap<Long, UnitTypeIdentity> avaialableUnitTypes;

    public UnitModel getUnitModel()
    {
        return unitModel;
    }

    public void setUnitModel(final UnitModel unitModel)
    {
        this.unitModel = unitModel;
    }

    /**
     * Component binding for the id input; getIDInput turns it into a read-only display while an
     * existing, non-copied unit is edited.
     */
    private transient HtmlInputText IDInput = new HtmlInputText();

    /**
     * Field initializers run before the constructor body, so with autoGenerateUnitId the next free
     * id is preset; otherwise it starts at 0, which validateUnitId rejects until the user enters a
     * positive id.
     */
    private long unitId = getInitialUnitId();

    private String selectedImage = IMAGE_FROM_TYPE;

    /**
     * True while the form edits a copy of another unit; the copy still carries the source's ids,
     * so this flag forces the insert path in saveAction and keeps the id input editable.
     */
    private boolean copiedUnitDTO;

    private ArrayList<SelectItem> unitTypeSelectItems;

    private ArrayList<SelectItem> sclVehicleTypeSelectItems;

    /**
     * setUnitId is called on the model before the insert, so after a failed insert the model may
     * report an id; this flag keeps the next save on the insert path instead of the update path.
     */
    private boolean insertFailed = false;

    /**
     * Maintenance type ids as strings, matching the select item values;
     * initSelectedMaintenanceTypes fills it with types attached to the unit and to its parents.
     */
    private ArrayList<String> selectedMaintenanceTypes = new ArrayList<String>();

    private Set<MaintenanceType> inheritedMaintenanceTypes;

    /**
     * Maps a maintenance type id to the parent units that carry it directly; built in
     * setUpdateUnitDTO, its keys count as inherited, so they are left out on save and shown
     * disabled in getMaintenanceTypes.
     */
    private HashMap<Integer, List<UnitModel>> maintenanceTypeUnitModelMap = new HashMap<Integer, List<UnitModel>>();

    /**
     * Vehicle types by id, filled together with the select items so that saveAction can turn the
     * selected id back into a reader.
     */
    private HashMap<Integer, VehicleTypeReader> allVehicleTypesMap = new HashMap<Integer, VehicleTypeReader>();

    /**
     * -1 means no vehicle type and matches the value of the "---" select item.
     */
    private int selectedSclVehicleTypeId = -1;

    /**
     * Vehicle type the unit had when it was loaded in setUpdateUnitDTO; saveAction removes the
     * unit from it before assigning a different one.
     */
    private VehicleTypeReader vehicleTypeReader;

    private transient ListDataModel dataModel;

    private boolean basicUnit = true;

    /**
     * List shown in the unit table; filterUnitTable clears and refills it in place from allUnits.
     */
    private List<UnitDTO> units;

    private List<UnitDTO> allUnits;

    private List<SelectItem> deviceTypes = new ArrayList<SelectItem>();

    private List<Locale> localeList;

    /**
     * Localized unit names keyed by locale id; entry 0 becomes the unit's name when localized unit
     * names are enabled.
     */
    private HashMap<Integer, String> resourceMap = new HashMap<Integer, String>();

    /**
     * Name at load time; saveAction compares it with entry 0 of resourceMap to detect a rename.
     */
    String oldName;

    /**
     * Set only by setUpdateUnitDTO or setUpdate; it selects resource loading in
     * initializeResources, skips the full list reload in updateUnitTable and allows removal of the
     * old vehicle type on save.
     */
    private boolean isUpdate;

    /**
     * Group a new unit is inserted under; a null group or a group id of 0 inserts it without a
     * parent.
     */
    private UnitDTO parentGroup;

    public AdminUnitBean()
    {
        // Must exist before initTypeGroups, which clears and refills it.
        unitTypeSelectItems = new ArrayList<SelectItem>();
        initTypeGroups();
        if (RtsConfig.configuration.sections.global.safetyChecklist.enabled)
        {
            fillSclVehicleTypesSelectItem();
        }
        updateUnitDTO = DTOFactory.buildUnitDTO();
        unitModel = new UnitModel();
        // The send-data default applies only when the telemetry parameter is active and the
        // checkbox is configured to be shown.
        if(isSendDataEnabled()&& RtsConfig.configuration.sections.administration.input.unit.showSendDataCheckbox)
        {
            unitModel.setSendData(RtsConfig.configuration.sections.administration.input.unit.sendDataDefaultValue);
        }
        unitModel.setAirportmapVisible(RtsConfig.configuration.sections.administration.input.unit.mapDefaultValue);
        unitModel.setCallback(RtsConfig.configuration.sections.administration.input.unit.callbackDefaultValue);
        // The user-refresh flag takes the callback default, the same value as the line above.
        unitModel.setUnitUserRefresh(RtsConfig.configuration.sections.administration.input.unit.callbackDefaultValue);
        // The identity is linked both ways and also attached to the DTO before onPageLoad, because
        // updateUnitTable reads unitModel.getUnitIdentity().
        UnitIdentity unitIdentity = new UnitIdentity();
        unitModel.setUnitIdentity(unitIdentity);
        unitIdentity.setUnitModel(unitModel);
        updateUnitDTO.setUnitModel(unitModel);
        updateUnitDTO.setUnitIdentity(unitIdentity);
        // For a new bean, initSelectedMaintenanceTypes returns early while the model id is 0,
        // initializeResources puts a null entry per locale, and updateUnitTable loads both unit
        // lists because units is still null.
        onPageLoad();
        initDeviceTypes();
        // Runs after onPageLoad so that units is already loaded; if dataAvailable from DataBean is
        // false, the table starts empty.
        createDataModel();
    }

    /**
     * Get id of next free unit id if next free id is enabled in configuration
     *
     * @return id of next free unit id or 0
     */
    private long getInitialUnitId()
    {
        if (RtsConfig.configuration.sections.administration.input.unit.autoGenerateUnitId)
        {
            return UnitDataAccess.getNextFreeUnitId(true);
        }
        else
        {
            return 0;
        }
    }

    /**
     * Splits the comma-separated parameter and uses each piece as both value and label without
     * trimming, so "A, B" yields "A" and " B"; each call appends to the existing list.
     */
    public void initDeviceTypes()
    {
        String s = ConfigurationDataAccess.getConfigurationParameter("unitModel.deviceTypes");
        String[] devices = s.split(",");
        for (int i = 0; i < devices.length; i++)
        {
            deviceTypes.add(new SelectItem(devices[i], devices[i]));
        }
    }

    public boolean isShowUnitRegistrationNumber()
    {
        return RtsConfig.configuration.sections.administration.input.unit.showRegistrationNumber;
    }

    public boolean isShowPhoneNumber()
    {
        return RtsConfig.configuration.sections.administration.input.unit.showPhoneNumber;
    }

    public boolean isShowUnitBodyNumber()
    {
        return RtsConfig.configuration.sections.administration.input.unit.showBodyNumber;
    }

    public boolean isShowUnitBrand()
    {
        return RtsConfig.configuration.sections.administration.input.unit.showBrand;
    }

    public boolean isShowUnitModelType()
    {
        return RtsConfig.configuration.sections.administration.input.unit.showModelType;
    }

    /**
     * Retrieving all unit types which are currently in the database.
     */
    private void initTypeGroups()
    {
        avaialableUnitTypes = AdminUtil.getAllAvailableUnitTypes();
        unitTypeSelectItems.clear();
        unitTypeSelectItems.add(new SelectItem(null, "---"));
        Set<Long> typeIds = avaialableUnitTypes.keySet();
        for (Long typeId : typeIds)
        {
            String name = avaialableUnitTypes.get(typeId).getName();
            // When localized names are enabled, the label is read from the bundle key built from
            // the type name, for example "entity.unitTypeIdentity.name.Tug" for a type named Tug.
            if (new RtsDataBean().isUseLocalizedUnitNames())
            {
                name = LanguageUtil.getBundleString("entity.unitTypeIdentity.name." + name);
            }
            unitTypeSelectItems.add(new SelectItem(avaialableUnitTypes.get(typeId), name));
        }
        Collections.sort(unitTypeSelectItems, new SelectItemComparator());
    }

    public HtmlInputText getIDInput()
    {
        // Editing an existing unit locks the id, since the update path saves under the id already
        // stored; a copy or a new unit keeps it editable.
        if (unitModel.idHasBeenSet() && !copiedUnitDTO)
        {
            IDInput.setReadonly(true);
            IDInput.setDisabled(true);
            IDInput.setDisplayValueOnly(true);
        }
        else
        {
            IDInput.setStyleClass("box");
        }
        return IDInput;
    }

    public void setIDInput(HtmlInputText input)
    {
        IDInput = input;
    }

    /**
     * This method saves current unit to the database if data is valid. If the unit model allready exists,
     * the current instance will be updated in database. Otherwise the new unit will be persisted to database.
     *
     * @return name of the parent view if the unit has been saved successfully, null otherwise
     */
    public String saveAction()
    {
        // && short-circuits, so a missing unit type returns before the id is checked and only the
        // type message is shown.
        if (validateUnitTypeId() && validateUnitId())
        {
            unitModel.setBasic(true);

            // unit has no image defined if the user selected default image
            if (!selectedImage.equals(IMAGE_FROM_TYPE))
            {
                unitModel.getUnitIdentity().setImageName(RtsUtil.convertToWWTImageString(selectedImage, true));
            }
            else
            {
                unitModel.getUnitIdentity().setImageName(null);
            }

            // Read from the logic section here, whereas initTypeGroups asks RtsDataBean for its
            // localized-name flag.
            boolean useLocalizedUnitNames = RtsConfig.configuration.logic.useLocalizedUnitNames;

            // updated unit
            if (unitModel.idHasBeenSet() && !copiedUnitDTO && !insertFailed)
            {
                if (useLocalizedUnitNames)
                {
                    // The name from locale entry 0 is written into the identity before the
                    // relations and the model are updated, so both are stored under the new name.
                    unitModel.getUnitIdentity().setName(resourceMap.get(0));
                    UnitDataAccess.updateUnitModelRelations(unitModel);
                }
                // unit has been updated
                try
                {
                    UnitDataAccess.updateUnitModel(unitModel);
                    if (useLocalizedUnitNames)
                    {
                        // On a rename, the resources under the old name are removed before they
                        // are written under the new name; for example, "Tug 1" renamed to "Tug 2"
                        // drops the "Tug 1" strings and writes the whole map under "Tug 2".
                        // Without a rename, the map overwrites the strings under the same name.
                        if (oldName != null && !oldName.equals(resourceMap.get(0)))
                        {
                            UnitDataAccess.removeUnitNameResources(oldName);
                            UnitDataAccess.updateUnitNameResources(unitModel.getUnitIdentity().getName(), resourceMap);
                        }
                        else
                        {
                            UnitDataAccess.updateUnitNameResources(unitModel.getUnitIdentity().getName(), resourceMap);
                        }
                    }
                }
                catch (UnitPropertyException e)
                {
                    // Property errors become page messages, and null keeps the user on the form.
                    RtsUtil.addUnitPropertyErrorMessages(e);
                    return null;
                }
            }
            // new unit
            else
            {
                // check if unit with ID allready exists
                UnitDTO existingUnitDTO = UnitDataAccess.getUnit(unitId);
                // Any unit already stored under the entered id blocks the insert, including the
                // source unit when a copy keeps the source's id.
                if (existingUnitDTO != null)
                {
                    // unit with specified ID allready exists
                    RtsUtil.addMessageFromBundle("adminUnit.databaseDuplicated", "");
                    return null;
                }
                // if is a copied unit, a copy of the UnitModel and its identity must be created
                if (copiedUnitDTO)
                {
                    // a copy for the UnitModel
                    unitModel = new UnitModel(unitModel);
                    updateUnitDTO.setUnitModel(unitModel);

                    // create a copy for the UnitIdentity
                    UnitIdentity unitIdentity = new UnitIdentity(unitModel.getUnitIdentity());
                    updateUnitDTO.setUnitIdentity(unitIdentity);
                    unitModel.setUnitIdentity(unitIdentity);
                }
                // The entered id is put on both the model and the DTO's identity before the
                // insert.
                unitModel.setUnitId(unitId);
                updateUnitDTO.getUnitIdentity().setUnitId(unitId);
                if (useLocalizedUnitNames)
                {
                    unitModel.getUnitIdentity().setName(resourceMap.get(0));
                }
                // new unit has been saved
                try
                {
                    Long parentGroupId = null;
                    // A parent group with a null or 0 id is treated as no parent, so the insert
                    // receives null.
                    if (parentGroup != null && parentGroup.getUnitId() != null
                            && parentGroup.getUnitId() != 0L)
                    {
                        parentGroupId = parentGroup.getUnitId();
                    }
                    UnitDataAccess.insertUnitModel(unitModel, parentGroupId);
                    if (useLocalizedUnitNames)
                    {
                        UnitDataAccess.updateUnitNameResources(unitModel.getUnitIdentity().getName(), resourceMap);
                    }
                }
                catch (UnitPropertyException e)
                {
                    RtsUtil.addUnitPropertyErrorMessages(e);
                    // Marks the failed insert so that the retry goes down this path again and does
                    // not update.
                    insertFailed = true;
                    return null;
                }
            }

            // Save selected type of vehicle for SCL
            if (RtsConfig.configuration.sections.global.safetyChecklist.enabled)
            {
                VehicleType existingVType = SclDataAccess.getVehicleTypeForUnitId(unitId);
                // The assignment is rewritten only if the unit has no vehicle type yet or the
                // selection differs; for example, a stored type 3 with selection 5 removes the
                // unit from type 3 (in update mode) and assigns type 5. Selection -1 only removes,
                // and the null check short-circuits before getId is called.
                if (existingVType == null || (selectedSclVehicleTypeId != SclDataAccess
                        .getVehicleTypeForUnitId(unitId).getId()))
                {
                    if (vehicleTypeReader != null && isUpdate)
                    {
                        SclDataAccess.removeUnitFromVehicleType(unitId, vehicleTypeReader);
                    }
                    if (selectedSclVehicleTypeId != -1)
                    {
                        SclDataAccess.assignUnitToVehicleType(unitId,
                                allVehicleTypesMap.get(selectedSclVehicleTypeId));
                    }
                }
            }

            // The change event fires after every write above has finished.
            ChangeDispatcher.fireUnitChangedEvent(unitId);

            // With localized names, navigation is also triggered through RtsUtil; both branches
            // return the parent view outcome.
            if (useLocalizedUnitNames)
            {
                RtsUtil.handleNavigation(SessionController.getParentView());
            }
            return SessionController.getParentView();
        }
        return null;
    }

    /**
     * Saves maintenance types selected for unit to database
     *
     * @return null
     */
    public String saveMaintenanceTypesAction()
    {
        // Save maintenance types for unit.
        ArrayList<String> nonInheritedMaintenanceTypes = new ArrayList<String>(selectedMaintenanceTypes);
        for (Integer inheritedId : maintenanceTypeUnitModelMap.keySet())
        {
            nonInheritedMaintenanceTypes.remove(String.valueOf(inheritedId));
        }
        UnitDataAccess.setMaintenanceTypes(unitModel, nonInheritedMaintenanceTypes);

        // Reloads the selection from the database so that it again shows both direct and inherited
        // types.
        initSelectedMaintenanceTypes();

        return null;
    }

    /**
     * Executes maintenance for selected unit.
     *
     * @return null
     */
    public String executeMaintenance()
    {
        // Hands the freshly loaded DTO of this unit to the bean registered as
        // "maintenanceExecution"; the null return keeps the current view.
        MaintenanceExecutionBean bean = (MaintenanceExecutionBean) RtsUtil.getManagedBean("maintenanceExecution");
        bean.updateDataGrid(UnitDataAccess.getUnit(unitModel.getUnitId()));
        return null;
    }

    /**
     * Three modes: editing shows the unit's name, while a copy and a new unit show fixed bundle
     * texts.
     */
    public String getDetailHeading()
    {
        if (unitModel.getUnitIdentity().idHasBeenSet() && !copiedUnitDTO)
        {
            return updateUnitDTO.getUnitName();
        }
        else if (copiedUnitDTO)
        {
            return LanguageUtil.getBundleString("adminUnit.head.detail.copy");
        }
        else
        {
            return LanguageUtil.getBundleString("adminUnit.head.detail.new");
        }
    }

    /**
     * Uses the same mode test as getDetailHeading: an identity id that is set and no copy means
     * edit, a copy flag means copy, and anything else means new.
     */
    public String getHeading()
    {
        if (unitModel.getUnitIdentity().idHasBeenSet() && !copiedUnitDTO)
        {
            return LanguageUtil.getBundleString("adminUnit.head.edit");
        }
        else if (copiedUnitDTO)
        {
            return LanguageUtil.getBundleString("adminUnit.head.copy");
        }
        else
        {
            return LanguageUtil.getBundleString("adminUnit.head.new");
        }
    }

    /**
     * Validation that the unitTypeId is valid.
     *
     * @return true if unitTypeId is valid, else false
     */
    public boolean validateUnitTypeId()
    {
        // A null type means the "---" item is still selected; the message is attached to the
        // client id "unitTypeId".
        if (unitModel.getUnitTypeIdentity() == null)
        {

            String messageField = "entity.unit.unitKind";
            String detailMessage = LanguageUtil.getBundleString("validation.error_detail");
            String summaryMessage = LanguageUtil.getBundleString(messageField) + ": "
                    + LanguageUtil.getBundleString("validation.notValidItemSelection");
            FacesMessage message = new FacesMessage(summaryMessage, detailMessage);
            RtsUtil.getContext().addMessage("unitTypeId", message);
            return false;
        }
        return true;
    }

    /**
     * Validation for the unit id.
     *
     * @return true if unitId is greater than 0, else false
     */
    public boolean validateUnitId()
    {
        // Rejects 0 and negative ids, including the 0 preset when ids are not generated
        // automatically.
        if (unitId <= 0)
        {
            String messageField = "entity.unit.unitId";
            String detailMessage = LanguageUtil.getBundleString("validation.error_detail");
            String summaryMessage = LanguageUtil.getBundleString(messageField) + ": "
                    + LanguageUtil.getBundleString("validation.idGreaterZero");
            FacesMessage message = new FacesMessage(summaryMessage, detailMessage);
            RtsUtil.getContext().addMessage("UnitId", message);
            return false;
        }
        return true;
    }

    /**
     * User defined validator implementation for fields.
     *
     * @param context
     *            for the component
     * @param input
     *            the component to validate
     * @param value
     *            Input of component
     * @throws ValidatorException
     */
    public void validateLong(final FacesContext context, final UIComponent input, final Object value)
            throws ValidatorException
    {
        String longVal = value.toString();
        try
        {
            Long.parseLong(longVal);
        }
        catch (NumberFormatException e)
        {
            String messageField = "adminUnit." + input.getId();
            String detailMessage = LanguageUtil.getBundleString("validation.ErrorIntegerRequired_detail");
            String summaryMessage = detailMessage + " " + LanguageUtil.getBundleString(messageField)
                    + "(" + longVal + ") - " + LanguageUtil.getBundleString("validation.numericalIntError");
            FacesMessage message = new FacesMessage(summaryMessage, detailMessage);
            throw new ValidatorException(message);
        }
    }

    /**
     * Retrieves all the SCL vehicle types and fills the sclVehicleTypesSelectItems list
     */
    private void fillSclVehicleTypesSelectItem()
    {
        sclVehicleTypeSelectItems = new ArrayList<SelectItem>();
        List<VehicleTypeReader> readerList = SclDataAccess.getAllSclVehicleTypes();
        // The "---" entry's value -1 is the same value selectedSclVehicleTypeId uses for no type.
        sclVehicleTypeSelectItems.add(new SelectItem(-1, "---"));
        // The loop counter is an Integer compared with the list size by equals, so it runs once
        // for each reader and fills the select items and the id map side by side.
        for (Integer i = 0; !i.equals(readerList.size()); i++)
        {
            sclVehicleTypeSelectItems.add(new SelectItem(readerList.get(i).getId(), readerList.get(i).getName()));
            allVehicleTypesMap.put(readerList.get(i).getId(), readerList.get(i));
        }
    }

    /**
     * With a loaded table and a selected type, allUnits is reloaded and units is filtered to that
     * type; otherwise, outside update mode, both lists are loaded. They are loaded by two separate
     * calls because filterUnitTable clears units in place while it reads allUnits.
     */
    public void updateUnitTable()
    {
        if (units != null && unitModel.getUnitTypeIdentity() != null)
        {
            if (unitModel.getUnitTypeIdentity() != null)
            {
                allUnits = UnitDataAccess.getUnitModels(basicUnit, false);
                filterUnitTable();
            }
        }
        else if (!isUpdate)
        {
            units = UnitDataAccess.getUnitModels(basicUnit, false);
            allUnits = UnitDataAccess.getUnitModels(basicUnit, false);
        }
        // A stored image name replaces the sentinel, so the image select shows the unit's own
        // image.
        if (unitModel.getUnitIdentity().getImageName() != null)
        {
            selectedImage = RtsUtil.getUnitImageName(unitModel.getUnitIdentity().getImageName());
        }
    }

    /**
     * Order matters: updateUnitTable runs last, after the selection and the resources are set up.
     */
    public void onPageLoad()
    {
        log.debug("onPageLoad");
        initSelectedMaintenanceTypes();
        initializeResources();
        updateUnitTable();
    }

    /**
     * Gets all available locales including default and fills the resourceMap(Id, Value)
     */
    public void initializeResources()
    {
        localeList = LocaleDataAccess.getLocales();
        // In update mode the WEB module strings under the unit's name key are loaded per locale;
        // missing keys keep whatever an earlier call stored, because the map is not cleared.
        if (isUpdate)
        {
            List<ResourceString> resourceList = ResourceDataAccess.getResourceStrings(
                    ModuleType.WEB.getValue(), UnitDataAccess.getUnitNameResourceKey(updateUnitDTO.getUnitIdentity()
                            .getName()));
            for (ResourceString resString : resourceList)
            {
                resourceMap.put(resString.getLocaleId(), resString.getResourceValue());
            }
            // If locale 0 has no string or an empty one, the unit's stored name is used, so the
            // name field is never left blank for an existing unit.
            if (resourceMap.get(0) == null
                    || resourceMap.get(0).equals(""))
            {
                resourceMap.put(0, unitModel.getUnitIdentity().getName());
            }
        }
        else
        {
            // A new unit gets one null entry per locale, so the form shows one empty name field
            // for each locale.
            for (Locale locale : localeList)
            {
                resourceMap.put(locale.getId(), null);
            }
        }
    }

    /**
     * Requires units, allUnits and a selected type; it keeps only the units whose type id equals
     * the selected type's id, for example only type 4 units when type 4 is chosen, and rebuilds
     * the table model.
     */
    public void filterUnitTable()
    {
        units.clear();
        int size = allUnits.size();
        for (int i = 0; i != size; i++)
        {
            UnitDTO unit = allUnits.get(i);
            UnitTypeIdentity unitTypeIdentV = unit.getUnitTypeIdentity();
            long uTypeId = unitTypeIdentV.getId();
            if (uTypeId == unitModel.getUnitTypeIdentity().getId())
            {
                units.add(unit);
            }
        }
        dataModel = new ListDataModel(units);
    }

    public long getUnitId()
    {
        return unitId;
    }

    public void setUnitId(final long unitId)
    {
        this.unitId = unitId;
    }

    public String getImageName()
    {
        return selectedImage;
    }

    public void setImageName(final String imageName)
    {
        this.selectedImage = imageName;
    }

    /**
     * With the sentinel and a chosen type, the type's image is used; if that image is null, or no
     * type is chosen yet, the sentinel string itself is passed on. An explicit choice is used as
     * it is. The result is a big icon URL.
     */
    public String getImageUrl()
    {
        String imageName = null;
        if (selectedImage.equals(IMAGE_FROM_TYPE))
        {
            // if pre-edit page, chosen type is unknown
            if (unitModel.getUnitTypeIdentity() != null)
            {
                // The image has to be the type's image if none was chosen explicitly.
                imageName = avaialableUnitTypes.get(unitModel.getUnitTypeIdentity().getId()).getImageName();
            }
            else
            {
                imageName = selectedImage;
            }
        }
        if (imageName == null && selectedImage != null)
        {
            imageName = selectedImage;
        }
        String imageUrl = RtsUtil.getUnitImageUrl(imageName, true, IconImageSize.BIG);
        return imageUrl;
    }

    /**
     * @return Returns a list of unit images (from image pool) for selected unit
     */
    public List<SelectItem> getUnitImageSelectItems()
    {
        // The type-image option is appended after the pool images.
        List<SelectItem> list = CommonData.getUnitImages(true);
        // Add option to use default image of type
        list.add(new SelectItem(IMAGE_FROM_TYPE, LanguageUtil.getBundleString("adminUnit.getImageFromType")));
        return list;
    }

    public String getAirportMapImageUrl()
    {
        // The type's ImageType is used when it is present, otherwise it is loaded by the type's
        // image type id; if neither gives a name, the first airport unit kind string is used.
        String imageName = null;
        if (unitModel.getUnitTypeIdentity() != null)
        {
            UnitTypeIdentity type = avaialableUnitTypes.get(unitModel.getUnitTypeIdentity().getId());
            ImageType imgType = type.getImageType() != null
                    ? type.getImageType()
                    : UnitDataAccess.getImageTypeById(type.getImageTypeId());
            if (imgType != null)
            {
                imageName = imgType.getName();
            }
        }
        if (imageName == null)
        {
            imageName = (String) CommonData.getAirportUnitKindsStrings().get(0);
        }
        String imageUrl = RtsUtil.getAirportMapUnitImageUrl(imageName, false);
        return imageUrl;
    }

    public UnitDTO getUpdateUnitDTO()
    {
        return updateUnitDTO;
    }

    public void setUpdateUnitDTO(final UnitDTO unitDTO)
    {
        // The model's identity is relinked both ways, then the id is copied and update mode is set
        // before updateUnitTable, so the full lists are not reloaded.
        this.updateUnitDTO = unitDTO;
        this.unitModel = unitDTO.getUnitModel();
        // set back reference to identity
        unitDTO.getUnitIdentity().setUnitModel(this.unitModel);
        this.unitModel.setUnitIdentity(unitDTO.getUnitIdentity());
        unitId = unitDTO.getUnitId();
        isUpdate = true;
        updateUnitTable();
        // Captured after the link so that saveAction can detect a rename.
        oldName = unitModel.getUnitIdentity().getName();
        // Fill SCL vehicle type if the SCL module is active
        if (RtsConfig.configuration.sections.global.safetyChecklist.enabled)
        {
            // The long unit id is converted to int through its string form for the SCL lookup.
            vehicleTypeReader = SclDataAccess.getVehicleTypeForUnitId(Integer.parseInt(String.valueOf(unitId)));
            if (vehicleTypeReader != null)
            {
                selectedSclVehicleTypeId = vehicleTypeReader.getId();
            }
        }
        maintenanceTypeUnitModelMap = new HashMap<Integer, List<UnitModel>>();
        inheritedMaintenanceTypes = new TreeSet<MaintenanceType>();

        // Every parent of the unit contributes its directly attached types; a type found on two
        // parents lists both of them.
        for (Long parentUnitId : UnitDataAccess.collectParentIdsByChildrenId(unitModel.getUnitId()))
        {
            // get parent unit
            UnitModel parentUnit = UnitDataAccess.getUnit(parentUnitId).getUnitModel();

            // get all directly attached maintenance types for each parent
            for (MaintenanceType mt : MaintenanceDataAccess.getMaintenanceTypesForUnit(parentUnit))
            {
                if (maintenanceTypeUnitModelMap.get(mt.getId()) == null)
                {
                    maintenanceTypeUnitModelMap.put(mt.getId(), new ArrayList<UnitModel>());
                }
                maintenanceTypeUnitModelMap.get(mt.getId()).add(parentUnit);
            }
        }
        // Reloads the selection only if it was set to null through the setter.
        if (selectedMaintenanceTypes == null)
        {
            initSelectedMaintenanceTypes();
        }
        // Runs now that isUpdate is true, so the stored name strings are loaded.
        initializeResources();
    }

    public String initSelectedMaintenanceTypes()
    {
        // Without a model, or with unit id 0, the current selection is kept; otherwise the list is
        // replaced by the ids of the types on the unit and its parents.
        if (unitModel == null || unitModel.getUnitId() == 0)
        {
            return null;
        }
        List<MaintenanceType> maintenanceTypes = AdminMaintenanceDataAccess
            .getMaintenanceTypesForUnitAndParents(unitModel.getUnitId());
        selectedMaintenanceTypes = new ArrayList<String>();
        for (MaintenanceType mt : maintenanceTypes)
        {
            selectedMaintenanceTypes.add(Integer.toString(mt.getId()));
        }
        return null;
    }

    public boolean isCopiedUnitDTO()
    {
        return copiedUnitDTO;
    }

    public void setCopiedUnitDTO(boolean copiedUnitDTO)
    {
        this.copiedUnitDTO = copiedUnitDTO;
    }

    public ArrayList<SelectItem> getTypes()
    {
        return unitTypeSelectItems;
    }

    public void setTypes(ArrayList<SelectItem> types)
    {
        this.unitTypeSelectItems = types;
    }

    public ListDataModel createDataModel()
    {
        if (dataAvailable)
        {
            dataModel = new ListDataModel(units);
            List<UnitDTO> filteredUnits = new ArrayList<UnitDTO>();
            for (int i = 0; i < units.size(); i++)
            {
                UnitDTO currentUnit = units.get(i);
                String dummy = currentUnit.getUnitName();
                if (dummy != null)
                {
                    filteredUnits.add(currentUnit);
                }
            }
            dataModel = new ListDataModel(filteredUnits);
        }
        else
        {
            dataModel = new ListDataModel(new ArrayList<UnitDTO>());
        }
        return dataModel;
    }

    public ListDataModel getDataModel()
    {
        return dataModel;
    }

    public void setDataModel(ListDataModel dataModel)
    {
        this.dataModel = dataModel;
    }

    public boolean isUpdate()
    {
        return isUpdate;
    }

    public void setUpdate(boolean isUpdate)
    {
        this.isUpdate = isUpdate;
    }

    public int getSelectedSclVehicleTypeId()
    {
        return selectedSclVehicleTypeId;
    }

    public void setSelectedSclVehicleTypeId(final int selectedSclVehicleTypeId)
    {
        this.selectedSclVehicleTypeId = selectedSclVehicleTypeId;
    }

    public ArrayList<SelectItem> getSclVehicleTypeSelectItems()
    {
        return sclVehicleTypeSelectItems;
    }

    public boolean isSendDataEnabled()
    {
        boolean active = false;
        // A missing parameter gives false; otherwise Boolean.parseBoolean accepts "true" in any
        // letter case.
        String param = ConfigurationDataAccess.getConfigurationParameter("de.seldelia.telemetry.active");
        if (param != null)
        {
            active = Boolean.parseBoolean(param);
        }
        return active;
    }

    public List<SelectItem> getDeviceTypes()
    {
        return deviceTypes;
    }

    public void setDeviceTypes(List<SelectItem> deviceTypes)
    {
        this.deviceTypes = deviceTypes;
    }

    public UnitTypeIdentity getUnitType()
    {
        return unitModel.getUnitTypeIdentity();
    }

    public void setUnitType(UnitTypeIdentity unitType)
    {
        unitModel.setUnitTypeIdentity(unitType);
    }

    /**
     * The group must not be null; its identity is linked to its model, and the model is added to
     * this unit's parents on every call.
     */
    public void setParentGroup(UnitDTO parentGroup)
    {
        this.parentGroup = parentGroup;
        parentGroup.getUnitModel().setUnitIdentity(parentGroup.getUnitIdentity());
        unitModel.getParentModel().add(parentGroup.getUnitModel());
    }

    public ArrayList<String> getSelectedMaintenanceTypes()
    {
        return selectedMaintenanceTypes;
    }

    public boolean isShowMaintenance()
    {
        // Requires the maintenance role and a saved unit, one whose id is not 0.
        return RtsUtil.isUserInRole("section.admin.maintenance") && unitModel != null && unitModel.getUnitId() != 0;
    }

    public ArrayList<String> getSelectedMaintenanceTypeNames()
    {
        // Reloads the stored selection first, which replaces any unsaved selection held in the
        // field.
        initSelectedMaintenanceTypes();
        ArrayList<String> typeNames = new ArrayList<String>();
        for (String idStr : selectedMaintenanceTypes)
        {
            try
            {
                int id = Integer.parseInt(idStr);
                MaintenanceType mt = MaintenanceDataAccess.getMaintenanceTypeById(id);
                if (mt != null)
                {
                    typeNames.add(mt.getName());
                }
                else
                {
                    // Ids that do not parse or are not found are shown as the "unknown" text
                    // followed by " : " and the id.
                    typeNames.add(LanguageUtil.getBundleString("entity.maintenanceType.unknown") + " : " + idStr);
                }
            }
            catch (NumberFormatException e)
            {
                typeNames.add(LanguageUtil.getBundleString("entity.maintenanceType.unknown") + " : " + idStr);
            }
        }
        return typeNames;
    }

    public void setSelectedMaintenanceTypes(ArrayList<String> selectedMaintenanceTypes)
    {
        this.selectedMaintenanceTypes = selectedMaintenanceTypes;
    }

    public List<SelectItem> getMaintenanceTypes()
    {
        List<MaintenanceType> allMaintenanceTypes = AdminMaintenanceDataAccess.getAllMaintenanceTypes();
        ArrayList<SelectItem> selectItems = new ArrayList<SelectItem>();
        for (MaintenanceType maintenanceType : allMaintenanceTypes)
        {
            boolean itemDisabled = false;
            String inheritedBy = "";
            // Inherited types are disabled and labelled with their parents; for example, type Oil
            // on parents A and B becomes "Oil (<registeredFor text> A, B)".
            if (maintenanceTypeUnitModelMap.get(maintenanceType.getId()) != null)
            {
                for (UnitModel u : maintenanceTypeUnitModelMap.get(maintenanceType.getId()))
                {
                    inheritedBy += u.getName() + ", ";
                    itemDisabled = true;
                }
            }
            // Drops the trailing ", " left by the loop.
            if (inheritedBy.endsWith(", "))
            {
                inheritedBy = inheritedBy.substring(0, inheritedBy.length() - 2);
            }
            String label = maintenanceType.getName();
            if (inheritedBy.length() > 0)
            {
                label += " (" + LanguageUtil.getBundleString("adminMaintenanceType.registeredFor") + " " + inheritedBy + ")";
            }
            SelectItem item = new SelectItem(String.valueOf(maintenanceType.getId()), label);
            item.setDisabled(itemDisabled);
            selectItems.add(item);
        }
        return selectItems;
    }

    public List<Locale> getLocaleList()
    {
        return localeList;
    }

    public void setLocaleList(List<Locale> localeList)
    {
        this.localeList = localeList;
    }

    public HashMap<Integer, String> getResourceMap()
    {
        return resourceMap;
    }

    public void setResourceMap(HashMap<Integer, String> resourceMap)
    {
        this.resourceMap = resourceMap;
    }
}
