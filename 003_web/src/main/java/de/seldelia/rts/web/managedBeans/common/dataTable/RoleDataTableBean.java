package de.seldelia.rts.web.managedBeans.common.dataTable;

import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.wwt.datamodel.role.Role;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Bean to display a table with handling of roles.
 *
 */
public class RoleDataTableBean extends DataTableBean {

    /** Logger for this class. */
    private static final Log log = LogFactory.getLog(RoleDataTableBean.class);

    /**
     * The user value defines whether a name in a group section
     * (section name starts with "section") is translated, or not (no change).
     *
     * @return the user value defines whether a name in a group section.
     */
    public String getSectionRoleName() {
        String roleName;

        // Expects a bound table. Without a current row, and for names not starting with "section",
        // the result is an empty string.
        if (dataTable.isRowAvailable()) {
            Role roleValue = (Role) dataTable.getRowData();
            roleName = roleValue.getRoleName();

            if (roleName.startsWith("section")) {
                // Section names act as bundle keys and are shown translated.
                return LanguageUtil.getBundleString(roleName);
            }
        }

        return "";
    }

}
