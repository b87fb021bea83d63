/*
 * Builds the "all" entries that head the different trees. Each static method returns an entity or
 * model object whose name is read from the language bundle by a key for that entity type. Where an
 * id is set, it is 0. No state is kept between calls.
 */
package de.seldelia.rts.web.managedBeans.common.tree.base;

import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.managedBeans.common.tree.model.StateTreeModel;
import de.seldelia.wwt.datamodel.groupIdent.GroupIdent;
import de.seldelia.wwt.datamodel.role.Role;
import de.seldelia.wwt.datamodel.unit.typeIdentity.UnitTypeIdentity;
import de.seldelia.wwt.datamodel.use.group.UseGroup;
import de.seldelia.wwt.logic.web.common.dto.DTOFactory;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;

/**
 * Helper class that can be used to get each tree root entry
 */
public class TreeRootGroups {

    /**
     * @return AllStateModelGroup
     */
    public static StateTreeModel getAllStateModelGroup() {
        // The first argument is the id 0, like the ids set on the other "all" entries. The bundle
        // key "entity.stateModel.all" gives the label.
        StateTreeModel all = new StateTreeModel(0, LanguageUtil.getBundleString("entity.stateModel.all"), true);
        return all;
    }

    /**
     * @return AllOperatorGroup
     */
    public static UseGroup getAllOperatorGroup() {
        UseGroup all = new UseGroup();
        // Id 0 marks this group as the synthetic "all" entry in the operator tree.
        all.setId(0L);
        all.setName(LanguageUtil.getBundleString("entity.useUser.all"));
        return all;
    }

    /**
     * @return AllUnitGroup
     */
    public static UnitDTO getAllUnitGroup() {
        // Unlike the other methods, this one sets no id. The DTO keeps whatever
        // DTOFactory.buildUnitDTO supplies, and only the nested unit identity's name is changed.
        UnitDTO all = DTOFactory.buildUnitDTO();
        all.getUnitIdentity().setName(LanguageUtil.getBundleString("entity.unit.all"));
        return all;
    }

    /**
     * @return AllUnitTyeGroup
     */
    public static UnitTypeIdentity getAllUnitTypeGroup() {
        UnitTypeIdentity all = new UnitTypeIdentity();
        // Id 0 again identifies the "all" entry, here for unit types.
        all.setId(0L);
        all.setName(LanguageUtil.getBundleString("entity.unit.type.all"));
        return all;
    }

    /**
     * @return AllRoleGroup
     */
    public static Role getAllRoleGroup() {
        Role all = new Role();
        all.setId(0L);
        // Roles store their label in roleName rather than a name field, so the bundle text goes
        // there.
        all.setRoleName(LanguageUtil.getBundleString("entity.role.all"));
        return all;
    }

    /**
     * @return AllUserGroup
     */
    public static GroupIdent getAllUserGroup() {
        GroupIdent all = new GroupIdent();
        all.setId(0L);
        // User groups use groupName for the label that the tree shows.
        all.setGroupName(LanguageUtil.getBundleString("entity.groupIdent.all"));
        return all;
    }

}
