package de.seldelia.rts.web.manager;

import de.seldelia.rts.web.config.RtsConfig;
import de.seldelia.rts.web.config.sections.MenuSection;
import de.seldelia.rts.web.logicAccess.ejbAccess.EJBAccess;
import de.seldelia.rts.web.logicAccess.masterData.ResourceDataAccess;
import de.seldelia.rts.web.logicAccess.masterData.RoleDataAccess;
import de.seldelia.rts.web.logicAccess.masterData.StateModelDataAccess;
import de.seldelia.rts.web.logicAccess.masterData.UserDataAccess;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.datamodel.account.Account;
import de.seldelia.wwt.datamodel.groupIdent.GroupIdent;
import de.seldelia.wwt.datamodel.module.ModuleType;
import de.seldelia.wwt.datamodel.resourceString.ResourceString;
import de.seldelia.wwt.datamodel.role.Role;
import de.seldelia.wwt.datamodel.stateModel.State;
import de.seldelia.wwt.datamodel.stateModel.StateModel;
import de.seldelia.wwt.logic.app.util.Stopwatch;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade.RoleAdminFacadeLocal;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade.UserAdminFacadeLocal;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade.UserGroupAdminFacadeLocal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.ejb.CreateException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * master data class for states, stateModels and colors
 * 
 * 
 */
public class StateManager extends AbstractManager {

    /**
     * logging identifier for state manager
     */
    private static final Log log = LogFactory.getLog(StateManager.class);

    /**
     * The state, colour and RGB maps are all keyed by state id and refilled together in
     * updateStates.
     */
    private static Map<Integer, State> states = new HashMap<Integer, State>();
    private static Map<Integer, StateModel> stateModels = new HashMap<Integer, StateModel>();
    /**
     * Maps a state model id to its state ids. updateMap replaces this reference, so an earlier
     * result of getStateModelMap ends up as an emptied map.
     */
    private static Map<Integer, List<Integer>> stateModelMap = new HashMap<Integer, List<Integer>>();
    private static Map<Integer, String> stateColorMap = new HashMap<Integer, String>();
    private static Map<Integer, String> stateColorMapRgb = new HashMap<Integer, String>();
    /**
     * Memo for getStateModelsForSection. update never refreshes it; it is discarded only when
     * createStateModelSectionRoles(int) replaces the map.
     */
    private static Map<String, List<Integer>> stateModelsForSection = new HashMap<String, List<Integer>>();

    /** string array for sections using state models */
    private static String[] stateSections = { "operation.operationOverview", "operation.operationStatus", "operatorDetail.operatorDetailStatus", "detail.detailStatus", "detail.detailCompareGseFacts", "maintenance.maintenanceServiceOverview", "maintenance.maintenanceStatus" };

    /**
     * initialize manager
     */
    public static void init() {
        update();
    }

    /**
     * update manager cache
     */
    public static void update() {
        // Order matters: states are collected through the cached model ids, so the models must
        // load before the states.
        updateStateModels();
        updateStates();
        updateMap();
    }

    /**
     * update manager cache with states
     */
    private static void updateStates() {
        states.clear();
        stateColorMap.clear();
        stateColorMapRgb.clear();
        // A state id that occurs in several models is stored once, and the last model iterated
        // wins.
        for (Integer stateModelId : stateModels.keySet()) {
            for (State state : StateModelDataAccess.getStates(stateModelId)) {
                states.put(state.getId(), state);
                stateColorMap.put(state.getId(), RtsUtil.getStatusSymbol(state.getId()));
                stateColorMapRgb.put(state.getId(), RtsUtil.getStateColorString(state.getId()));
            }
        }
    }

    /**
     * update manager cache with StateModels
     */
    private static void updateStateModels() {
        stateModels.clear();
        for (StateModel stateModel : StateModelDataAccess.getStateModels()) {
            stateModels.put(stateModel.getId(), stateModel);
        }
    }

    /**
     * update state map
     */
    private static void updateMap() {
        // The clear empties the old map before the reference is swapped for the map returned by
        // the data access.
        stateModelMap.clear();
        stateModelMap = StateModelDataAccess.getStateModelMap();
    }

    /**
     * @return list of state ids
     */
    public static List<Integer> getStateIds() {
        List<Integer> result = new ArrayList<Integer>();
        result.addAll(states.keySet());

        Collections.sort(result);

        return result;
    }

    /**
     * @param stateModelId
     *            id of state model
     * 
     * @return list of state ids
     */
    public static List<Integer> getStateIdsForStateModel(Integer stateModelId) {
        List<Integer> result = new ArrayList<Integer>();
        // This reads the states from the model object, not the states cache. It throws a
        // NullPointerException for a model id that is not cached.
        for (State s : getStatesForStateModel(stateModelId)) {
            result.add(s.getId());
        }

        Collections.sort(result);

        return result;
    }

    /**
     * @return list of states
     */
    public static List<State> getStates() {
        List<State> result = new ArrayList<State>();
        // Order follows HashMap iteration and is not sorted.
        result.addAll(states.values());

        return result;
    }

    /**
     * @return map of states
     */
    public static Map<Integer, State> getStatesMap() {
        // Returns the cache itself, so changes made by the caller act on the cache until the next
        // update.
        return states;
    }

    /**
     * @return list of state model ids
     */
    public static List<Integer> getStateModelIds() {
        List<Integer> result = new ArrayList<Integer>();
        // Only active models, ordered by their order field rather than by id.
        int[] arr = getActiveStateModelIdsSorted();
        for (int i = 0; i < arr.length; i++) {
            result.add(arr[i]);
        }

        return result;
    }

    /**
     * @return list of state models
     */
    public static List<StateModel> getStateModels() {
        List<StateModel> result = new ArrayList<StateModel>();
        result.addAll(stateModels.values());

        return result;
    }

    /**
     * @return list of active stateModels ordered by order field
     */
    public static List<StateModel> getActiveStateModelsSorted() {
        List<StateModel> result = new ArrayList<StateModel>();

        Collection<StateModel> models = stateModels.values();
        for (StateModel stateModel : models) {
            if (stateModel.isActive()) {
                result.add(stateModel);
            }
        }

        // Ascending order field. Since the sort is stable, models with equal order keep their
        // HashMap iteration order.
        Collections.sort(result, new Comparator<StateModel>() {
            @Override
            public int compare(StateModel o1, StateModel o2) {
                return (Integer.valueOf(o1.getOrder()).compareTo(o2.getOrder()));
            }
        });

        return result;
    }

    /**
     * @return list of state models with peak visibility
     */
    public static List<StateModel> getPeakStateModels() {
        List<StateModel> result = new ArrayList<StateModel>();

        Collection<StateModel> models = stateModels.values();
        for (StateModel stateModel : models) {
            // Keeps only models that are both active and peak visible. The result is unsorted.
            if (stateModel.isActive() & stateModel.isPeakVisible()) {
                result.add(stateModel);
            }
        }

        return result;
    }

    /**
     * @return array of active state model ids sorted
     */
    public static int[] getActiveStateModelIdsSorted() {
        List<StateModel> statemodels = getActiveStateModelsSorted();

        // Example: active models with ids 7 and 4 and order 2 and 1 give [4, 7].
        int[] result = new int[statemodels.size()];
        for (int i = 0; i < statemodels.size(); i++) {
            result[i] = statemodels.get(i).getId();
        }
        return result;
    }

    /**
     * @return map of all state models
     */
    public static Map<Integer, StateModel> getStatModelsMap() {
        return stateModels;
    }

    /**
     * @return map of state color map
     */
    public static Map<Integer, String> getStateColorMap() {
        return stateColorMap;
    }

    /**
     * @return map of state color map rgb
     */
    public static Map<Integer, String> getStateColorMapRgb() {
        return stateColorMapRgb;
    }

    /**
     * @return state model map
     */
    public static Map<Integer, List<Integer>> getStateModelMap() {
        return stateModelMap;
    }

    /**
     * @param stateId
     *            state id
     * 
     * @return state by state id
     */
    public static State getStateById(int stateId) {
        return states.get(stateId);
    }

    /**
     * @param stateModelId
     *            state model id
     * 
     * @return state model by id
     */
    public static StateModel getStateModelById(int stateModelId) {
        return stateModels.get(stateModelId);
    }

    /**
     * @return array state model ids
     */
    public static int[] getStatusModelIdsArray() {
        // Same content as getActiveStateModelIdsSorted, passed through a list.
        List<Integer> list = getStateModelIds();
        int[] result = new int[list.size()];

        for (int i = 0; i < list.size(); i++) {
            result[i] = list.get(i);
        }
        return result;
    }

    /**
     * @param stateModelId
     *            stateModelId
     * 
     * @return list of states for state model
     */
    public static List<State> getStatesForStateModel(int stateModelId) {
        List<State> result = new ArrayList<State>();

        // Throws a NullPointerException if the id is not in the model cache.
        result.addAll(getStateModelById(stateModelId).getStates());

        return result;
    }

    /**
     * @param stateModelId
     *            stateModelId
     * 
     * @return list of peak states for state model
     */
    public static List<Integer> getPeakStateIdsForStateModel(int stateModelId) {
        // Throws a NullPointerException for an uncached model id.
        return splitPeakStates(getStateModelById(stateModelId).getPeakStateIds());
    }

    /**
     * @param peakStates
     *            comma and semicolon separated list of state ids
     * 
     * @return list of states in a list, removed duplicates
     */
    private static List<Integer> splitPeakStates(String peakStates) {
        // Example: "1,2;2,3" gives {1, 2, 3}. Result order follows the HashSet, not the input. An
        // empty part, a space or a non-numeric part throws NumberFormatException.
        String[] stateSectionStrings = peakStates.split(";");

        HashSet<Integer> statesSet = new HashSet<Integer>();

        for (String stateSection : stateSectionStrings) {
            String[] stateStrings = stateSection.split(",");
            for (int i = 0; i != stateStrings.length; i++) {
                statesSet.add(Integer.parseInt(stateStrings[i]));
            }
        }

        List<Integer> statesList = new ArrayList<Integer>();
        statesList.addAll(statesSet);

        return statesList;
    }

    /**
     * @param stateId
     *            search state id for
     * 
     * @return stateModelId generating the state id
     */
    public static Integer getStateModelIdForStateId(int stateId) {
        // Linear scan in HashMap order: the first model listing the id wins, and null is returned
        // if no model does.
        for (Map.Entry<Integer, List<Integer>> entry : stateModelMap.entrySet()) {
            if (entry.getValue().contains(stateId)) {
                return entry.getKey();
            }
        }
        return null;
    }

    /**
     * synchronize sections with created state models
     */
    public static void synchronizeStateModelSectionRoles() {
        Stopwatch stopwatch = new Stopwatch(StateManager.class, "synchronizeStateModelSectionRoles");
        stopwatch.start("synchronizeStateModelSectionRoles");
        // creating missing roles
        createStateModelSectionRoles();

        // merge resource entrys for all sections and state models
        for (StateModel stateModel : StateModelDataAccess.getStateModels()) {
            // Resources are merged for every model the data access returns, inactive ones
            // included, while roles are created only for active models.
            updateStateModelSectionResources(stateModel.getId());
        }

        stopwatch.stop("synchronizeStateModelSectionRoles", true);
    }

    /**
     * @return list of roles
     */
    public static List<Role> createStateModelSectionRoles() {
        List<Role> roles = new ArrayList<Role>();
        for (String section : stateSections) {
            roles.addAll(createStateModelSectionRoles(section));
        }
        return roles;
    }

    /**
     * @return list of roles for state model
     */
    public static List<Role> getStateModelSectionRoles() {
        List<Role> roles = new ArrayList<Role>();
        for (String section : stateSections) {
            // Role names follow "section.<section>.<modelId>", for example
            // section.maintenance.maintenanceStatus.12. Roles not yet created are skipped.
            for (Integer stateModelId : getStateModelsForSection(section)) {
                String sectionRoleName = "section." + section + "." + stateModelId;
                Role sectionRole = EJBAccess.getRoleAdminFacade().getRoleByName(sectionRoleName);
                if (sectionRole != null) {
                    roles.add(sectionRole);
                }
            }
        }
        return roles;
    }

    /**
     * @param section
     *            section name
     * 
     * @return list of state model ids for section
     */
    private static List<Integer> getStateModelsForSection(String section) {
        // Each section's list is computed once and then reused. The cached list itself is
        // returned, so a caller that changes it changes the memo.
        if (stateModelsForSection.get(section) != null) {
            return stateModelsForSection.get(section);
        }

        List<Integer> stateModelIds = new ArrayList<Integer>();
        List<MenuSection> subSections = new ArrayList<MenuSection>();

        if (section.equals("operation.operationOverview")) {
            // Configured values are model ids. "3000" is left out while the safety checklist is
            // disabled, and a non-numeric value throws NumberFormatException.
            for (String state : RtsConfig.configuration.sections.viewConfigs.viewConfigMap.get("operationOverview").paramMap.get("states").values) {
                if (state.equals("3000") & !RtsConfig.configuration.sections.global.safetyChecklist.enabled) {
                    continue;
                }
                stateModelIds.add(Integer.valueOf(state));
            }
        } else if (section.equals("operation.operationStatus")) {
            subSections = RtsConfig.configuration.sections.operation.menu.getSection("operationStatus").getSections();
        } else if (section.equals("operatorDetail.operatorDetailStatus")) {
            subSections = RtsConfig.configuration.sections.gseFacts.operatorDetail.menu.getSection("operatorDetailStatus").getSections();
        } else if (section.equals("detail.detailStatus") || section.equals("detail.detailCompareGseFacts")) {
            // Both detail sections use the same groupDetailStatus menu.
            subSections = RtsConfig.configuration.sections.gseFacts.groupDetail.menu.getSection("groupDetailStatus").getSections();
        } else if (section.equals("maintenance.maintenanceServiceOverview")) {
            subSections = RtsConfig.configuration.sections.maintenance.menu.getSection("maintenanceServiceOverview").getSections();
        } else if (section.equals("maintenance.maintenanceStatus")) {
            subSections = RtsConfig.configuration.sections.maintenance.menu.getSection("maintenanceStatus").getSections();
        } else { // empty section or other section unknown
            // An unknown or empty section name yields every active model.
            for (StateModel model : EJBAccess.getStateModelFacade().getActiveStateModels()) {
                stateModelIds.add(model.getId());
            }
        }

        // subSections stays empty for operationOverview and unknown sections, so this loop applies
        // only to the menu-based sections.
        for (MenuSection subSection : subSections) {
            // A subsection named "all" expands to every active model. Any other name must be a
            // numeric id, and "all" next to "5" adds 5 twice.
            if (subSection.name.equals("all")) {
                for (StateModel model : EJBAccess.getStateModelFacade().getActiveStateModels()) {
                    stateModelIds.add(model.getId());
                }
                continue;
            }

            stateModelIds.add(Integer.parseInt(subSection.name));
        }

        stateModelsForSection.put(section, stateModelIds);
        return stateModelIds;
    }

    /**
     * @param stateModelId
     *            id of state model
     * 
     * @return list of section roles
     */
    public static List<Role> createStateModelSectionRoles(int stateModelId) {
        // always create new generated sections for state model
        stateModelsForSection = new HashMap<String, List<Integer>>();

        // Roles made here start with no accounts, groups or roles, and the model is not checked
        // for being active.
        List<Role> roles = new ArrayList<Role>();
        for (String section : stateSections) {
            if (getStateModelsForSection(section).contains(stateModelId)) {
                roles.add(createStateModelSectionRole(stateModelId, section, new ArrayList<Account>(), new ArrayList<GroupIdent>(), new ArrayList<Role>()));
            }
        }
        return roles;
    }

    /**
     * @param stateModelId
     *            id of state model
     */
    public static void removeStateModelSectionRoles(int stateModelId) {
        for (String section : stateSections) {
            // Deletes the per-model role for every section by its naming pattern. Names with no
            // role are ignored.
            Role role = EJBAccess.getRoleAdminFacade().getRoleByName("section." + section + "." + stateModelId);
            if (role != null) {
                EJBAccess.getRoleAdminFacade().deleteRole(role.getId());
            }
        }
    }

    /**
     * @param section
     *            name of section
     * 
     * @return list of section roles created
     */
    private static List<Role> createStateModelSectionRoles(String section) {
        // Holders of the parent "section.<section>" role are copied onto each new per-model role.
        // Without a parent role, the new roles get no assignments.
        Role parentSectionRole = EJBAccess.getRoleAdminFacade().getRoleByName("section." + section);

        List<Account> accounts = new ArrayList<Account>();
        List<GroupIdent> groups = new ArrayList<GroupIdent>();
        List<Role> userRoles = new ArrayList<Role>();

        if (parentSectionRole != null) {
            // search for accounts that have parentSectionRole assigned
            accounts = UserDataAccess.getUsernamesByRoleId(parentSectionRole.getId());
            // search for user groups that have parentSectionRole assigned
            groups = UserDataAccess.getGroupsByRoleId(parentSectionRole.getId());
            // search for roles that have parentSectionRole assigned
            userRoles = EJBAccess.getRoleAdminFacade().getParentRolesForRole(parentSectionRole.getId());
        }

        List<Role> roles = new ArrayList<Role>();

        for (Integer stateModelId : getStateModelsForSection(section)) {
            StateModel stateModel = StateModelDataAccess.getStateModelById(stateModelId);
            // Skips models that the data access does not know or that are inactive.
            if (stateModel != null && stateModel.isActive()) {
                roles.add(createStateModelSectionRole(stateModelId, section, accounts, groups, userRoles));
            }
        }
        return roles;
    }

    /**
     * @param stateModelId
     *            id of a state model
     * @param section
     *            section path of complex section
     * @param accounts
     *            list of directly assigned section roles accounts
     * @param userGroups
     *            list of directly assigned section roles user groups
     * @param roles
     *            list of directly assigned section roles roles
     * 
     * @return section role for single stateModule with copied user assignments
     */
    private static Role createStateModelSectionRole(int stateModelId, String section, List<Account> accounts, List<GroupIdent> userGroups, List<Role> roles) {
        String sectionRoleName = "section." + section + "." + stateModelId;
        UserAdminFacadeLocal userAdminFacade = EJBAccess.getUserAdminFacade();
        UserGroupAdminFacadeLocal userGroupAdminFacade = EJBAccess.getUserGroupAdminFacade();
        RoleAdminFacadeLocal roleAdminFacade = EJBAccess.getRoleAdminFacade();

        // An existing role is returned unchanged, so assignments are copied only when the role is
        // first created; rerunning the sync adds no new holders of the parent role.
        Role sectionRole = roleAdminFacade.getRoleByName(sectionRoleName);

        // create the section role
        if (sectionRole == null) {
            sectionRole = new Role();
            sectionRole.setRoleName(sectionRoleName);
            try {
                // The assignments below use sectionRole's id, so they must run after the insert.
                RoleDataAccess.insertRole(sectionRole);

                // assign accounts to section role
                for (Account account : accounts) {
                    userAdminFacade.assignRoleToAccount(sectionRole.getId(), account.getId());
                }

                // assign user groups to section role
                for (GroupIdent group : userGroups) {
                    userGroupAdminFacade.assignRoleToUserGroup(sectionRole.getId(), group.getId());
                }

                // assign user roles to section role
                for (Role role : roles) {
                    roleAdminFacade.assignRoleToRole(sectionRole.getId(), role.getId());
                }
            } catch (CreateException e) {
                // A CreateException stops the remaining assignments. It is only logged, and the
                // role object is still returned.
                log.error("synchronizeSectionRoles runs into", e);
            }
        }

        return sectionRole;
    }

    /**
     * update resource strings for state model related sections
     * 
     * @param stateModelId
     *            id of a state model
     */
    public static void updateStateModelSectionResources(int stateModelId) {
        // merge resource entrys for all sections and state models
        List<ResourceString> stateModelResources = ResourceDataAccess.getResourceStrings(ModuleType.STATE_MODEL.getValue(), "stateModel." + stateModelId);
        for (String section : stateSections) {
            for (ResourceString resString : stateModelResources) {
                // Each locale's string of the model is copied under the section key into the WEB
                // module and marked customized. Example: model 12 with de and en strings gives 7
                // sections × 2 = 14 updates.
                ResourceString sectionResString = new ResourceString("section." + section + "." + stateModelId, resString.getLocaleId(), ModuleType.WEB.getValue(), resString.getResourceValue());
                sectionResString.setCustomized(true);

                ResourceDataAccess.updateResourceString(sectionResString);
            }
        }

        // init messages
        ResourceManager.updateBundles();
    }

}
