package de.seldelia.rts.web.util;

import de.seldelia.rts.web.managedBeans.common.tree.model.TreeModelBean;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;

/**
 * Utility class to support update calls<p>
 * Some update calls need to delegate to managed beans further down the hierarchy.
 */
public class UpdateUtil {


    /**
     * Convenience method to get the {@link TreeModelBean}
     */
    public static TreeModelBean getTreeModelBean() {
        // Callers must allow for a null result, which the update methods below check for. A bean
        // of another type throws ClassCastException.
        return (TreeModelBean) RtsUtil.getManagedBean("treeModel");
    }


    /**
     * Call to get the tree of user groups updated.
     */
    public static void updateUserGroupTreeModel() {

        TreeModelBean treeModelBean = getTreeModelBean();
        // This bean is not existing, when the filter info dialog is displayed  
        if (treeModelBean != null)
            treeModelBean.updateUserGroupTree();
    }


    /**
     * Call to get the tree of roles updated.
     */
    public static void updateRoleTreeModel() {

        TreeModelBean treeModelBean = getTreeModelBean();
        // This bean is not existing, when the filter info dialog is displayed  
        if (treeModelBean != null)
            treeModelBean.updateRoleTree();
    }


    /**
     * Call to get the tree of units updated.
     */
    public static void updateUnitTreeModel() {

        TreeModelBean treeModelBean = getTreeModelBean();
        // This bean is not existing, when the filter info dialog is displayed  
        if (treeModelBean != null)
            treeModelBean.updateUnitTreeModels();
    }


    /**
     * Get the image name for a unit-DTO
     * This is either the specific image for the unit, or, if none is defined, the one of the unit-type.
     */
    public static String getUnitImageNameForDTO(UnitDTO dto) {
        
        // The unit's own image wins. The unit-type image is used only when the unit's name is
        // null; an empty name is kept.
        String imageName = dto.getUnitIdentity().getImageName();
        if (imageName == null)
            imageName = dto.getUnitTypeIdentity().getImageName();
        
        return RtsUtil.getUnitImageUrl(imageName, true);
    }
}
