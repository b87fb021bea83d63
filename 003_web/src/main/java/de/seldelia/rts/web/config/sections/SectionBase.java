/*
 * Shared base for sections with a required menu tree. After parsing, the commit hook prunes
 * disabled entries, renames the top node to ROOT_MENU_SECTION and stores the names of the
 * remaining top-level entries. getStateModelsFromSubsection reads state model ids from the child
 * names of a chosen top-level entry. It depends on the commit having already pruned that tree.
 */
package de.seldelia.rts.web.config.sections;

import de.seldelia.rts.web.manager.StateManager;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.core.Commit;

public class SectionBase {
    @Element
    public MenuSection menu;

    /**
     * Filled by xmlCommit; stays null until the commit has run.
     */
    public String[] topMenuNames;

    /**
     * Prunes before collecting names, so topMenuNames lists only enabled entries. The top node is
     * renamed so that getAllSections excludes it.
     */
    @Commit
    protected void xmlCommit() {
        // remove menu items which are disabled
        List<MenuSection> menuList = menu.getSections();
        MenuSection.removeDisabledSections(menuList);

        // set name
        menu.name = MenuSection.ROOT_MENU_SECTION;

        // build menu names
        topMenuNames = MenuSection.getSubmenuNames(menu);
    }

    /**
     * Finds the first top-level entry whose name matches subsectionName, ignoring case. Each child
     * name is either "all", which adds StateManager's sorted active ids, or a decimal id. Example:
     * children "all" and "7" with active ids {2, 5} give [2, 5, 7]. An id can appear twice, and a
     * non-numeric name throws NumberFormatException. With no match the result is an empty array.
     */
    protected int[] getStateModelsFromSubsection(String subsectionName) {
        int[] stateModels = new int[0];
        ArrayList<Integer> stateModelList = new ArrayList<>();

        // find sub menu with passed sub section name
        List<MenuSection> menuList = menu.getSections();
        if (menuList != null && menuList.size() != 0) {
            for (int i = 0; i != menuList.size(); i++) {
                MenuSection currentSection = menuList.get(i);
                if (currentSection.name.equalsIgnoreCase(subsectionName)) {
                    // sub menu found, get defined submenus
                    List<MenuSection> stateSections = currentSection.getSections();

                    // collect the state models named by the submenus
                    for (int j = 0; j != stateSections.size(); j++) {
                        if (stateSections.get(j).name.equals("all")) {
                            // return all statemodels
                            final int[] stateModelIds = StateManager.getActiveStateModelIdsSorted();
                            for (int k : stateModelIds) {
                                stateModelList.add(k);
                            }
                        } else {
                            stateModelList.add(Integer.parseInt(stateSections.get(j).name));
                        }
                    }
                    // Only the first matching entry is used.
                    break;
                }
            }
        }

        // Unboxes the collected Integers into the primitive array that callers receive.
        stateModels = new int[stateModelList.size()];
        for (int i = 0; i < stateModels.length; i++) {
            stateModels[i] = stateModelList.get(i);
        }

        return stateModels;
    }
}
