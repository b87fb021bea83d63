/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.web.commonData, not part of this project): the common data facade on the stand-in's store.
 */
package de.seldelia.wwt.logic.web.commonData;

import de.seldelia.wwt.datamodel.account.Account;
import de.seldelia.wwt.datamodel.area.Area;
import de.seldelia.wwt.datamodel.groupIdent.GroupIdent;
import de.seldelia.wwt.datamodel.role.Role;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.datamodel.use.user.UseUser;
import de.seldelia.wwt.logic.web.admin.dto.MasterDataCountDTO;

import java.util.List;

import standin.rts.Store;

/**
 * The implementation of {@link CommonDataFacadeLocal} in the RTS server stand-in.
 */
public class CommonDataFacadeBean implements CommonDataFacadeLocal {

	@Override
	public MasterDataCountDTO getAdminStartpageDTO() {
		int units = 0;
		int unitGroups = 0;
		for (UnitModel unit : Store.all(UnitModel.class)) {
			if (!unit.getDeleted() && unit.getUnitId() != 0L) {
				if (unit.getBasic()) {
					units++;
				} else {
					unitGroups++;
				}
			}
		}
		int users = 0;
		for (Account account : Store.all(Account.class)) {
			if (!account.getDeleted()) {
				users++;
			}
		}
		int roles = 0;
		for (Role role : Store.all(Role.class)) {
			if (!role.getRoleName().startsWith("section.")) {
				roles++;
			}
		}
		int operators = 0;
		for (UseUser operator : Store.all(UseUser.class)) {
			if (!operator.getDeleted()) {
				operators++;
			}
		}
		return new MasterDataCountDTO(units, unitGroups, users, Store.all(GroupIdent.class).size(), roles, operators);
	}

	/**
	 * Returns all areas, also the removed ones (marked as deleted), in the order stored.
	 */
	@Override
	public List<Area> getAllAreas() {
		return Store.detachAll(Store.all(Area.class));
	}
}
