package de.seldelia.rts.web.managedBeans.common.dataTable;

import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.datamodel.unit.typeIdentity.UnitTypeIdentity;

/**
 * Backing bean for DataTable about unit types.
 *
 */
public class UnitTypeDataTableBean extends DataTableBean {

    /**
     * Returns the path to the unit picture for the UnitTypeIdentity in the current row.
     *
     * @return the path of the unit picture.
     */
    public String getIconUrl() {
        // An empty string rather than null when no row is current, so the page always gets a
        // string.
        String iconUrl = "";

        if (dataTable.isRowAvailable()) {
            UnitTypeIdentity dto = (UnitTypeIdentity) dataTable.getRowData();
            iconUrl = RtsUtil.getUnitImageUrl(dto.getImageName(), true);
        }

        return iconUrl;
    }
}
