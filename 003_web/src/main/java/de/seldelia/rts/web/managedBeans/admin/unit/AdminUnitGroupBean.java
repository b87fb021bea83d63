package de.seldelia.rts.web.managedBeans.admin.unit;

import de.seldelia.rts.web.config.RtsConfig;
import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.logicAccess.masterData.AdminMaintenanceDataAccess;
import de.seldelia.rts.web.logicAccess.masterData.LocaleDataAccess;
import de.seldelia.rts.web.logicAccess.masterData.ResourceDataAccess;
import de.seldelia.rts.web.logicAccess.masterData.UnitDataAccess;
import de.seldelia.rts.web.logicAccess.payloadData.MaintenanceDataAccess;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.datamodel.locale.Locale;
import de.seldelia.wwt.datamodel.maintenance.MaintenanceType;
import de.seldelia.wwt.datamodel.module.ModuleType;
import de.seldelia.wwt.datamodel.resourceString.ResourceString;
import de.seldelia.wwt.datamodel.unit.identity.UnitIdentity;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitPropertyException;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.faces.model.SelectItem;

import org.apache.myfaces.component.html.ext.HtmlInputText;

/**
 * Backing bean for creating, editing and copying a unit group and assigning its maintenance types.
 * The mode comes from isUpdate, copiedUnitDTO and parentGroup together.
 */
public class AdminUnitGroupBean implements Serializable, ILifeCycleAware {
	
	private static final long serialVersionUID = 7720672945152476826L;

	/**
	 * UnitModel to create/edit
	 */
	private UnitModel unitModel;
	
	/**
	 * {@link HtmlInputText} for SeldeliaId/Unit id
	 */
	private transient HtmlInputText IDInput = new HtmlInputText();
	
	
	private boolean copiedUnitDTO = false;
	private boolean insertFailed = false;
	private UnitDTO parentGroup;
	private boolean isUpdate;
	
	/** ArrayList of assigned maintenance types */
	private ArrayList<String> selectedMaintenanceTypes = new ArrayList<>();

	/**
	 * Maintenance types inherited from parents (excluded when saving)
	 */
	private Set<MaintenanceType> inheritedMaintenanceTypes;
	
	/** Map of inherited maintenance types (for view preselection) */
	private HashMap<Integer, List<UnitModel>> maintenanceTypeUnitModelMap = new HashMap<>();
	/** List of all locales in WWT */
	private List<Locale> localeList;
	/** Map for resources from the WebBean -- K id = locale id (0 = default language), V = resString */
	private HashMap<Integer, String> resourceMap = new HashMap<>();

	/** Former name of the unit (before editing) */
	String oldName;
	
	
	/**
	 * Model and identity reference each other. New groups default to the folder image.
	 */
	public AdminUnitGroupBean() {
		UnitIdentity unitIdentityValue = new UnitIdentity();
		unitModel = new UnitModel();
		unitIdentityValue.setUnitModel(unitModel);
		unitModel.setUnitIdentity(unitIdentityValue);
		unitIdentityValue.setImageName("symbol.group.Folder");
	}

	
	@Override
	public void onPageLoad() {
		initializeResources();
	}
	
	
	/**
	 * Fill resource map for all available locales
	 */
	public void initializeResources() {
		localeList = LocaleDataAccess.getLocales();

		// In update mode the loaded strings are merged into the existing map, and locales without
		// a stored string get no entry. A new unit gets a null entry for every locale.
		if (isUpdate) {
			// gather all resources for this resource key
			List<ResourceString> resourceList = ResourceDataAccess.getResourceStrings(ModuleType.WEB.getValue(), UnitDataAccess.getUnitNameResourceKey(unitModel.getUnitIdentity().getName()));
			for (ResourceString resString : resourceList) {
				resourceMap.put(resString.getLocaleId(), resString.getResourceValue());
			}

			// if default resource (id = 0) is missing or empty, make it equal to the identifier (name) of the Unit in the default language
			if (resourceMap.get(0) == null || resourceMap.get(0).equals("")) {
				// Example: a unit named "Hall" with no default string shows "Hall" in the
				// default-language field.
				resourceMap.put(0, unitModel.getUnitIdentity().getName());
			}
		} else {
			for (Locale locale : localeList) {
				resourceMap.put(locale.getId(), null);
			}
		}
	}
	
	/**
	 * Save action to create or update the Unit
	 *
	 * @see #setUpdateUnitDTO(UnitDTO)
	 */
	public String saveAction() {
		final boolean useLocalizedUnitNames = RtsConfig.configuration.logic.useLocalizedUnitNames;

		// New, copied and previously failed inserts all take the insert path. An existing unit
		// with the same id is rejected before anything is written.
		if (!isUpdate || copiedUnitDTO || insertFailed) {
			UnitDTO existingUnitDTO = UnitDataAccess.getUnit(unitModel.getUnitId());
			if (existingUnitDTO != null) {
				RtsUtil.addMessageFromBundle("adminUnit.databaseDuplicated", "");
				return null;
			}

			unitModel.getUnitIdentity().setUnitId(unitModel.getUnitId());
			unitModel.setUnitId(unitModel.getUnitId());
			unitModel.setBasic(false);

			if (useLocalizedUnitNames) {
				// With localized names, the default language entry (key 0) becomes the unit name.
				unitModel.getUnitIdentity().setName(resourceMap.get(0));
			}
			
			try {
				Long parentGroupId = null;
				
				if (parentGroup != null) {
					// A missing or zero parent id means no parent group, so the unit is inserted
					// without one.
					if (parentGroup.getUnitId() != null && parentGroup.getUnitId().longValue() != 0L) {
						parentGroupId = parentGroup.getUnitId();
					}
				}
				
				UnitDataAccess.insertUnitModel(unitModel, parentGroupId);
				
				if (useLocalizedUnitNames) {
					// Resources are keyed by the unit name, so they are written only after the
					// insert has succeeded.
					UnitDataAccess.updateUnitNameResources(unitModel.getUnitIdentity().getName(), resourceMap);
				}
			} catch (UnitPropertyException e) {
				RtsUtil.addUnitPropertyErrorMessages(e);
				// Keeps later saves on the insert path after a failed insert.
				insertFailed = true;
				
				return null;
			}
			
		} else {
			if (useLocalizedUnitNames) {
				unitModel.getUnitIdentity().setName(resourceMap.get(0));

				UnitDataAccess.updateUnitModelRelations(unitModel);
			}

			try {
				unitModel.getUnitIdentity().setUnitId(unitModel.getUnitId());
				UnitDataAccess.updateUnitModel(unitModel);

				if (useLocalizedUnitNames) {
					// When the default name changed, the resources stored under the old name are
					// removed before writing them under the new name. Otherwise they are
					// overwritten under the same name.
					if (oldName != null && !oldName.equals(resourceMap.get(0))) {
						UnitDataAccess.removeUnitNameResources(oldName);
						UnitDataAccess.updateUnitNameResources(unitModel.getUnitIdentity().getName(), resourceMap);
					} else {
						UnitDataAccess.updateUnitNameResources(unitModel.getUnitIdentity().getName(), resourceMap);
					}
				}
			} catch (UnitPropertyException e) {
				RtsUtil.addUnitPropertyErrorMessages(e);
				
				return null;
			}
		}
		if (useLocalizedUnitNames) {
			RtsUtil.handleNavigation(SessionController.getParentView());
		}
		return SessionController.getParentView();
	}
	
	/**
	 * Loads assigned MaintenanceTypes for respective Unit-object
	 * 
	 * @see #selectedMaintenanceTypes
	 */
	public String initSelectedMaintenanceTypes() {
		
		// An id of 0 means the unit has not been saved yet. Returning null keeps JSF on the
		// current view.
		if (unitModel != null && unitModel.getUnitId() != 0L) {
			// Includes types of parent units, so the selection always contains the inherited ones
			// too.
			List<MaintenanceType> maintenanceTypes = AdminMaintenanceDataAccess.getMaintenanceTypesForUnitAndParents(unitModel.getUnitId());
			
			selectedMaintenanceTypes = new ArrayList<String>();
			
			for (MaintenanceType mt : maintenanceTypes) {
				selectedMaintenanceTypes.add(Integer.toString(mt.getId()));
			}
		}

		return null;
	}
	
	/**
	 * Save action to create or update MaintenanceTypes for the Unit
	 * 
	 * @see #setUpdateUnitDTO(UnitDTO)
	 */
	public String saveMaintenanceTypesAction() {
		// Don't save inherited maintenance types
		ArrayList<String> nonInheritedMaintenanceTypes = new ArrayList<String>(selectedMaintenanceTypes);
		List<String> inheritedIds = new ArrayList<String>();
		// Inherited ids are map keys; they are turned into strings because the selection holds
		// string ids. Example: selected ["3","7"] with 7 inherited saves only ["3"].
		for (Integer inheritedId : maintenanceTypeUnitModelMap.keySet()) {
			inheritedIds.add(String.valueOf(inheritedId));
		}
		nonInheritedMaintenanceTypes.removeAll(inheritedIds);

		UnitDataAccess.setMaintenanceTypes(unitModel, nonInheritedMaintenanceTypes);

		// Reloads so the view again shows own plus inherited types.
		return initSelectedMaintenanceTypes();
	}
	
	/**
	 * Creates a {@link List} of {@link MaintenanceType}s, which are used to display selectable MaintenanceTypes for this Unit
	 * 
	 * @return maintenanceTypes -- List of {@link SelectItem}
	 * 
	 * @see #selectedMaintenanceTypes
	 */
	public List<SelectItem> getMaintenanceTypes() {
		List<MaintenanceType> allMaintenanceTypes = AdminMaintenanceDataAccess.getAllMaintenanceTypes();
		List<SelectItem> selectItems = new ArrayList<SelectItem>();

		/* 
		 * TODO Fix MaintenanceType display name in selection menu -- maintenance type name in resource, for this unit? (like user first-/lastname)
		 */
		for (MaintenanceType maintenanceType : allMaintenanceTypes) {
			boolean itemDisabled = false;
			String inheritedBy = "";
			// Inherited types are disabled and labelled with the names of the parents carrying
			// them, joined by ", ". Example: "Name (registeredFor A, B)".
			if (maintenanceTypeUnitModelMap.get(maintenanceType.getId()) != null) {
				// item is inherited from parent units
				for (UnitModel u : maintenanceTypeUnitModelMap.get(maintenanceType.getId())) {
					inheritedBy += u.getName() + ", ";
					itemDisabled = true;
				}
			}
			// Drops the separator left after the last parent name.
			if (inheritedBy.endsWith(", ")) {
				inheritedBy = inheritedBy.substring(0, inheritedBy.length() - 2);
			}
			String label = maintenanceType.getName();
			if (inheritedBy.length() > 0) {
				label += " (" + LanguageUtil.getBundleString("adminMaintenanceType.registeredFor") + " " + inheritedBy + ")";
			}
			
			SelectItem item = new SelectItem(String.valueOf(maintenanceType.getId()), label);
			item.setDisabled(itemDisabled);
			selectItems.add(item);
		}
		
		return selectItems;
	}
	
	/**
	 * Method to get the heading for the unit create/update page
	 * 
	 * @return localized heading for creating/editing/copying/modifcation of units
	 */
	public String getHeading() {
		
		// Edit heading only for a saved, uncopied unit with no parent group. A parent group with a
		// null id falls through to the plain new heading.
		if (unitModel.getUnitIdentity().idHasBeenSet() && !copiedUnitDTO && parentGroup == null) {
			// Editing an existing unit
			return LanguageUtil.getBundleString("adminUnitGroup.head.edit") + ": " + unitModel.getUnitIdentity().getName();
		}

		if (copiedUnitDTO) {
			// Copying an existing unit
			return LanguageUtil.getBundleString("adminUnitGroup.head.copy");
		}
		
		String headNew = LanguageUtil.getBundleString("adminUnitGroup.head.new");
		
		if (parentGroup != null) {
			// Create a new unit and put it into the selected unit group
			Long uId = parentGroup.getUnitId();
			
			if (uId != null) {
				return LanguageUtil.getBundleString("adminUnitGroup.head.createSubgroup");
			}
		}
		
		// Create a new unit
		return headNew;
	}
	
	/**
	 * Creates/Sets {@link HtmlInputText} for {@link UnitIdentity} Seldelia-ID
	 * 
	 * @return HtmlInputText for SeldeliaId/UnitId -- display-only if Unit has been persisted previously and is not copied/is new
	 * 
	 * @see org.apache.myfaces.component.html.ext.HtmlInputText
	 */
	public HtmlInputText getIDInput() {
		// Display-only for updated unit, editable in creation mode
		if (unitModel.idHasBeenSet() && !copiedUnitDTO && parentGroup == null) {
			// Same edit-mode test as the heading. Otherwise the field is prefilled with the next
			// free id, or 0.
			IDInput.setDisabled(true);
			IDInput.setDisplayValueOnly(true);
		} else {
			IDInput.setStyleClass("box");
			IDInput.setValue(getInitialUnitId());
		}

		return IDInput;
	}
	
	/**
	 * Setter for {@link HtmlInputText} Seldelia-ID
	 * 
	 * @see org.apache.myfaces.component.html.ext.HtmlInputText
	 */
	public void setIDInput(HtmlInputText input) {
		IDInput = input;
	}
	
	/**
	 * Set viewed {@link UnitDTO} for updating (or copying) a Unit.
	 * 
	 * @param unitDTO -- the unit
	 */
	public void setUpdateUnitDTO(UnitDTO unitDTO) {
		isUpdate = true;
		
		// Links identity and model both ways, as the constructor does.
		unitDTO.getUnitIdentity().setUnitModel(unitDTO.getUnitModel());
		unitModel = unitDTO.getUnitModel();
		unitModel.setUnitIdentity(unitDTO.getUnitIdentity());
		
		oldName = unitModel.getUnitIdentity().getName();

		// Rebuilt on every call: maps each maintenance type id to the parent units that carry it.
		maintenanceTypeUnitModelMap = new HashMap<Integer, List<UnitModel>>();
		inheritedMaintenanceTypes = new TreeSet<>();
		for (Long parentUnitId : UnitDataAccess.collectParentIdsByChildrenId(unitModel.getUnitId())) {
			UnitModel parentUnit = UnitDataAccess.getUnit(parentUnitId).getUnitModel();
			for (MaintenanceType mt : MaintenanceDataAccess.getMaintenanceTypesForUnit(parentUnit)) {
				if (maintenanceTypeUnitModelMap.get(mt.getId()) == null) {
					maintenanceTypeUnitModelMap.put(mt.getId(), new ArrayList<>());
				}
				maintenanceTypeUnitModelMap.get(mt.getId()).add(parentUnit);
			}
		}

		// The field starts as an empty list, so this runs only after it was set to null.
		if (selectedMaintenanceTypes == null) {
			initSelectedMaintenanceTypes();
		}
	}

	/**
	 * Returns the readable names of assigned maintenance types.
	 *
	 * @return maintenance type names
	 */
	public ArrayList<String> getSelectedMaintenanceTypeNames() {
		// Reloads from the backend on every call, so names reflect saved data, not an unsaved
		// selection.
		initSelectedMaintenanceTypes();

		ArrayList<String> typeNames = new ArrayList<>();
		for (String idStr : selectedMaintenanceTypes) {
			try {
				// Ids that are not numeric or not found are both shown as unknown together with
				// the raw id.
				int id = Integer.parseInt(idStr);
				MaintenanceType mt = MaintenanceDataAccess.getMaintenanceTypeById(id);
				if (mt != null) {
					typeNames.add(mt.getName());
				} else {
					typeNames.add(LanguageUtil.getBundleString("entity.maintenanceType.unknown") + " : " + idStr);
				}
			} catch (NumberFormatException e) {
				typeNames.add(LanguageUtil.getBundleString("entity.maintenanceType.unknown") + " : " + idStr);
			}
		}

		return typeNames;
	}
	
	/**
	 * Check if the Section Maintenance should be shown depending on whether the Unit has been saved as well as on the corresponding role
	 * 
	 * @return true, if the user has the maintenance admin role and the Unit has been saved in the DB
	 */
	public boolean isShowMaintenance() {
		return RtsUtil.isUserInRole("section.admin.maintenance") && unitModel != null && unitModel.getUnitId() != 0L;
	}


	/**
	 * @see #copiedUnitDTO
	 */
	public boolean isCopiedUnitDTO() {
		return copiedUnitDTO;
	}

	/**
	 * @see #copiedUnitDTO
	 */
	public void setCopiedUnitDTO(boolean copiedUnitDTO) {
		this.copiedUnitDTO = copiedUnitDTO;
	}

	/**
	 * Sets {@link #parentGroup} and adds it to the parent models of the unit
	 */
	public void setParentGroup(UnitDTO parentGroup) {
		this.parentGroup = parentGroup;
		// The parent's identity is linked before the parent is added to this unit's parent models.
		parentGroup.getUnitModel().setUnitIdentity(parentGroup.getUnitIdentity());
		unitModel.getParentModel().add(parentGroup.getUnitModel());
	}

	/**
	 * Get the name of the image to display.
	 * 
	 * @return the imageName
	 */
	public String getImageName() {
		String name = unitModel.getUnitIdentity().getImageName();
		name = RtsUtil.getUnitImageName(name);
		return name;
	}

	/**
	 * Set the name of the image to display.
	 * 
	 * @param imageName the imageName to set
	 */
	public void setImageName(String imageName) {
		// Stored in the WWT format; getImageName converts it back for display.
		imageName = RtsUtil.convertToWWTImageString(imageName, false);

		unitModel.getUnitIdentity().setImageName(imageName);
	}

	/**
	 * Get the resource target of the image
	 * 
	 * @return the imageUrl
	 */
	public String getImageUrl() {
		String imageName = RtsUtil.getUnitImageUrl(unitModel.getUnitIdentity().getImageName(), false);

		return imageName;
	}
	
	/**
	 * The UnitModel
	 * 
	 * @return UnitModel
	 */
	public UnitModel getUnitModel() {
		return unitModel;
	}

	/**
	 * @see #unitModel
	 */
	public void setUnitModel(UnitModel unitModel) {
		this.unitModel = unitModel;
	}

	/**
	 * @see #selectedMaintenanceTypes
	 */
	public ArrayList<String> getSelectedMaintenanceTypes() {
		return selectedMaintenanceTypes;
	}
	/**
	 * @see #selectedMaintenanceTypes
	 */

	public void setSelectedMaintenanceTypes(ArrayList<String> selectedMaintenanceTypes) {
		this.selectedMaintenanceTypes = selectedMaintenanceTypes;
	}

	/**
	 * List of locales known by WWT
	 *
	 * @return {@link #localeList}
	 */
	public List<Locale> getLocaleList() {
		return localeList;
	}

	/**
	 * Map for resources from the WebBean: K = locale id (0 = default language), V = resString
	 *
	 * @return {@link #resourceMap}
	 */
	public HashMap<Integer, String> getResourceMap() {
		return resourceMap;
	}

	/**
	 * @see #resourceMap
	 */
	public void setResourceMap(HashMap<Integer, String> resourceMap) {
		this.resourceMap = resourceMap;
	}

	/**
	 * If auto-generation of UnitIds are switched on, this fetches the next free UnitId from WWT.
	 *
	 * @return the next free UnitId from WWT, or 0 if auto-generation is not switched on.
	 * @see de.seldelia.rts.web.logicAccess.masterData.UnitDataAccess#getNextFreeUnitId(boolean)
	 */
	private long getInitialUnitId() {
		// Controlled by the auto-generate configuration flag; 0 leaves the id for the user to
		// enter.
		return RtsConfig.configuration.sections.administration.input.unit.autoGenerateUnitId
				? UnitDataAccess.getNextFreeUnitId(false)
				: 0;
	}

}
