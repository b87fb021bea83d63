package de.seldelia.rts.web.managedBeans.common.unitSelection;

import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.managedBeans.common.data.RtsDataBean;
import de.seldelia.rts.web.managedBeans.common.dataSelection.AbstractSelectionDataBean;
import de.seldelia.rts.web.managedBeans.common.tree.model.TreeBuilder;
import de.seldelia.wwt.logic.web.common.dto.UnitContainerComparator;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;

import edu.emory.mathcs.backport.java.util.Collections;

import java.util.ArrayList;
import java.util.List;

import javax.faces.model.ListDataModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This is a unit selection data bean. It stores information about a list of unit that is to be displayed in a table
 * component.
 *
 * @see de.seldelia.wwt.logic.web.common.dto
 */
public class UnitSelectionDataBean extends AbstractSelectionDataBean<UnitDTO> {

    // ---------------- Constants ---------------------------------------------------------------------------------

    /**
     * Logging component.
     */
    private static final Log log = LogFactory.getLog(UnitSelectionDataBean.class);

    // ---------------- Attributes --------------------------------------------------------------------------------

    /**
     * Entry of {@link UnitDTO}s.
     */
    private List<UnitDTO> dataList = new ArrayList<>();

    /**
     * Switch for using the administration tree or the deployment tree
     */
    private boolean useAdminModel = true;

    // ---------------- Methods -----------------------------------------------------------------------------------

    /**
     * Updates the entries.
     *
     * @see de.seldelia.rts.web.managedBeans.common.tree.model.TreeBuilder#getUnitListFromTree(boolean)
     */
    @Override
    public void update() {
        // A null result from the builder becomes an empty list so the filtering below always has a
        // list.
        dataList = TreeBuilder.getUnitListFromTree( this.useAdminModel);
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        
        //clean data list in case we dont want to show the top group (where id == null)
        if( showRootGroup == null || !showRootGroup ){
            // Only the first entry with a null or non-positive ID is removed. The break also keeps
            // the loop from using the stale size after the removal.
            int size = dataList.size();
            for( int i = 0; i < size; i++ ){
                UnitDTO dto = dataList.get(i);
                if (dto.getUnitId() == null || dto.getUnitId() <= 0) {
                    dataList.remove(i);
                    break;
                }
            }
        }
        // The table shows the display-type filtered and sorted list, not dataList itself.
        setFilterList(new ListDataModel(filterDataList(dataList)));
    }

    /**
     * Filters the data list according to displayType.
     *
     * @param list Data list
     * @return Filtered data list
     * @see AbstractSelectionDataBean#displayType
     */
    @Override
    protected List<UnitDTO> filterDataList(List<UnitDTO> list) {

        List<UnitDTO> filteredDataList = new ArrayList<>();

        for (UnitDTO obj : list) {

            // ALL keeps every entry, GROUP keeps non-basic units and LEAF keeps basic units. Any
            // other type drops every entry.
            switch (displayType) {

                case ALL:
                    filteredDataList.add(obj);
                    break;
                case GROUP:
                    if (!obj.isBasic()) {
                        filteredDataList.add(obj);
                    }
                    break;
                case LEAF:
                    if (obj.isBasic()) {
                        filteredDataList.add(obj);
                    }
                    break;
                default:
                    // unknown display type...
            }
        }

        // The result is sorted by unit name on every call, so the order of the source list does
        // not matter.
        Collections.sort(filteredDataList, new UnitContainerComparator(
                new UnitContainerComparator.CompareType[]{UnitContainerComparator.CompareType.UNIT_NAME}));
        return filteredDataList;
    }

        @Override
        public void updateFilterListener() {

        // Without a filter string, the full list is shown, filtered by display type only.
        if (filterString == null) {
            setFilterList(new ListDataModel(filterDataList(dataList)));
        } else {

            // Both sides are lowercased, so matching ignores case. Surrounding blanks in the input
            // are ignored.
            String filter = filterString.toLowerCase();
            filter = filter.trim();

            // Create new list
            List<UnitDTO> list = new ArrayList<UnitDTO>();
            String unitName;

            // find matching entries, and add them to the new list
            switch (filterMode) {
                // Filter modes other than CONTAINS and STARTS_WITH leave the list empty.
                case CONTAINS:
                    for (UnitDTO data : dataList) {
                            // Matches against the localized name when localized names are enabled,
                            // and against the stored name otherwise.
                            unitName = getLocalizedUnitName(data.getUnitName());
                            if (unitName.toLowerCase().contains(filter)) {
                            list.add(data);
                        }
                    }
                    break;
                case STARTS_WITH:
                    for (UnitDTO data : dataList) {
                            unitName = getLocalizedUnitName(data.getUnitName());
                            if (unitName.toLowerCase().startsWith(filter)) {
                            list.add(data);
                        }
                    }
                    break;
            }
            setFilterList(new ListDataModel(filterDataList(list)));
        }
    }
        
        /**
         * Returns localized unit name if it is selected in user settings 
         * 
         * @param unitName String name of the unit loaded from DB
         * @return localized unit name if it is selected in user settings
         */
        private String getLocalizedUnitName(String unitName) {
            // A new RtsDataBean is created for each name, so the user setting is read again for
            // every entry.
            RtsDataBean rdb = new RtsDataBean();
            // The bundle key is the stored name with a prefix, for example
            // "entity.unit.name.Sales" for a unit named Sales.
            return (rdb.isUseLocalizedUnitNames() ? 
                    LanguageUtil.getBundleString("entity.unit.name." + unitName) : unitName);
        }

    // ---------------- Getters & Setters ----------------------------------------------------------------------

    /**
     * Sets entries.
     *
     * @param dataList Entries
     */
    public void setDataList(List<UnitDTO> dataList) {
        this.dataList = dataList;
    }

    /**
     * Gets entries.
     *
     * @return Entries
     */
    public List<UnitDTO> getDataList() {
        return dataList;
    }

    /**
     * Sets org-model switch and updates dataList.
     *
     * @param useAdminModel useAdminModel
     */
    public void setUseAdminModel(boolean useAdminModel) {
        this.useAdminModel = useAdminModel;
        // update reloads dataList first, because updateFilterListener filters dataList and would
        // otherwise show the old model's units.
        update();
        updateFilterListener();
    }

    /**
     * Gets useAdminModel switch.
     *
     * @return useAdminModel
     */
    public boolean getUseAdminModel() {
        return this.useAdminModel;
    }
}
