package de.seldelia.rts.web.managedBeans.common.dataTable;

import de.seldelia.rts.web.managedBeans.common.dataTable.filter.TableFilterBean;
import de.seldelia.rts.web.managedBeans.common.dataTable.sort.TableSortBean;

/**
 * Class to store information collected for DataTable sort in session
 * to restore this information, when return to page from another page.
 *
 */
public class TableSessionDataObject {

    private TableSortBean sortBean;

    private TableFilterBean filterBean;

    /**
     * Starts with fresh sort and filter beans, so a table shown for the first time has nothing
     * null to restore.
     */
    public TableSessionDataObject() {
        sortBean = new TableSortBean();
        filterBean = new TableFilterBean();
    }

    /**
     * @param sortBean the sortBean to set
     */
    public void setSortBean(TableSortBean sortBean) {
        // The setters replace whole beans, while getters return the stored instances, so changes
        // made through them stay in the session object.
        this.sortBean = sortBean;
    }

    /**
     * @return the sortBean
     */
    public TableSortBean getSortBean() {
        return sortBean;
    }

    /**
     * @param filterBean the filterBean to set
     */
    public void setFilterBean(TableFilterBean filterBean) {
        this.filterBean = filterBean;
    }

    /**
     * @return the filterBean
     */
    public TableFilterBean getFilterBean() {
        return filterBean;
    }

}
