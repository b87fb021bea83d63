/*
 * Holds a role label and an integer indent, set once in the constructor; the class is final and
 * offers only getters.
 */
package de.seldelia.rts.web.logicAccess.masterData.dto;

import de.seldelia.wwt.logic.web.common.dto.DTOBase;

public final class AccessRoleDto extends DTOBase {

    private String  label;
    private int     indent;

    public AccessRoleDto(String label, int indent) {
        this.label  = label;
        this.indent = indent;
    }

    public String getLabel() {
        return label;
    }

    public int getIndent() {
        return indent;
    }
}
