package de.seldelia.rts.web.managedBeans.common.tree.node;

import de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade.dto.SectionRoleNode;
import de.seldelia.wwt.logic.ejb.general.tree.NodeMatcher;
import de.seldelia.wwt.logic.ejb.general.tree.TreeNode;

/**
 * {@link NodeMatcher} for {@link SectionRoleNode}.
 */
public class UserRoleSelectedMatcher implements NodeMatcher {

    // ---------------- Attributes ------------------------------------------------------------------------------

    /**
     * Whether only selected nodes or non-selected nodes should match.
     */
    private boolean matchWhenSelected = true;

    // ---------------- Constructors ------------------------------------------------------------------------------

    /**
     * Creates a new instance of {@link UserRoleSelectedMatcher} to check for selected roles.
     */
    public UserRoleSelectedMatcher() {
    }

    /**
     * Creates a new instance of {@link UserRoleSelectedMatcher} to check for selected or non-selected roles.
     *
     * @param matchWhenSelected Whether only selected nodes or non-selected nodes should match
     */
    public UserRoleSelectedMatcher(boolean matchWhenSelected) {
        // With false, the match inverts and only roles the user has not selected match.
        this.matchWhenSelected = matchWhenSelected;
    }

    // ---------------- Methods ------------------------------------------------------------------------------------

    @Override
    public boolean match(TreeNode treeNode) {

        // A node that is not a SectionRoleNode never matches, whatever matchWhenSelected says.
        if (treeNode instanceof SectionRoleNode) {
            final SectionRoleNode node = (SectionRoleNode) treeNode;

            return node.isSelectedByUser() == matchWhenSelected;
        }

        return false;
    }

    // ---------------- Getters & Setters ---------------------------------------------------------------------

    /**
     * Gets match when selected.
     *
     * @return Match when selected
     */
    public boolean isMatchWhenSelected() {
        return matchWhenSelected;
    }

    /**
     * Sets match when selected.
     *
     * @param matchWhenSelected Match when selected
     */
    public void setMatchWhenSelected(boolean matchWhenSelected) {
        this.matchWhenSelected = matchWhenSelected;
    }
}
