package de.seldelia.rts.web.managedBeans.common.tree.node;

/**
 * Matcher for AjaxTreeNodes that have at least one right concerning the given unit identified by its ID.
 */
public class UnitIdPermissionMatcher implements IAjaxTreeNodeMatcher {

    // ---------------- Constants ---------------------------------------------------------------------------------

    /**
     * Separator of the parts of a node identifier.
     */
    private static final String SEPARATOR = ";";
    /**
     * Default identifier of the {@link AjaxUserRoleNode}
     */
    private static final String DEFAULT_IDENTIFIER = "0" + SEPARATOR + "0";
    /**
     * Identifier of the {@link AjaxUserRoleNode}; its first part is the unit ID.
     */
    private String identifier;
    /**
     * Unit ID.
     */
    private String strUnitId;

    // ---------------- Constructors ------------------------------------------------------------------------------

    /**
     * Creates a new instance of {@link UnitIdPermissionMatcher} with the default identifier.
     */
    public UnitIdPermissionMatcher() {
        // With the default "0;0", the unit ID to match is "0".
        setIdentifier(DEFAULT_IDENTIFIER);
    }

    /**
     * Creates a new instance of {@link UnitIdPermissionMatcher} to check for given unit rights.
     *
     * @param identifier Identifier of the {@link AjaxUserRoleNode}
     */
    public UnitIdPermissionMatcher(String identifier) {
        setIdentifier(identifier);
    }

    // ---------------- Methods ------------------------------------------------------------------------------------

    @Override
    public boolean match(AjaxTreeNode node) {

        // Only the part before the first separator is compared. A node identifier "12;7" matches a
        // matcher built with "12;3".
        String[] identifiers = node.getIdentifier().split(SEPARATOR);

        return strUnitId.equals(identifiers[0]);
    }

    public void setIdentifier(String identifier) {

        this.identifier = identifier;

        // split takes a regular expression; ";" has no special meaning there, so it splits
        // literally.
        String[] identifiers = identifier.split(SEPARATOR);
        strUnitId = identifiers[0];

    }

    public String getIdentifier() {
        return identifier;
    }
}
