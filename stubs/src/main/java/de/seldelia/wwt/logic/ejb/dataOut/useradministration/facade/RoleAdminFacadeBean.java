/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade, not part of this project): the role administration facade on the stand-in's store.
 */
package de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade;

import de.seldelia.wwt.datamodel.role.IRoleOwner;
import de.seldelia.wwt.datamodel.role.Role;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade.dto.SectionRoleNode;

import java.util.List;

import javax.ejb.CreateException;

import standin.rts.Store;

/**
 * The implementation of {@link RoleAdminFacadeLocal} in the RTS server stand-in.
 */
public class RoleAdminFacadeBean implements RoleAdminFacadeLocal {

	@Override
	public void assignRoleToRole(long roleId, long memberRoleId) throws CreateException {
		throw new UnsupportedOperationException("RoleAdminFacadeLocal.assignRoleToRole");
	}

	@Override
	public void deleteRole(long roleId) {
		throw new UnsupportedOperationException("RoleAdminFacadeLocal.deleteRole");
	}

	@Override
	public List<Role> getAllRolesByTenantId(int tenantId) {
		throw new UnsupportedOperationException("RoleAdminFacadeLocal.getAllRolesByTenantId");
	}

	@Override
	public List<Role> getAllRolesForUser(String username) {
		throw new UnsupportedOperationException("RoleAdminFacadeLocal.getAllRolesForUser");
	}

	@Override
	public List<Role> getParentRolesForRole(long roleId) {
		throw new UnsupportedOperationException("RoleAdminFacadeLocal.getParentRolesForRole");
	}

	@Override
	public Role getRole(long roleId) {
		throw new UnsupportedOperationException("RoleAdminFacadeLocal.getRole");
	}

	@Override
	public Role getRoleByName(String roleName) {
		for (Role role : Store.all(Role.class)) {
			if (role.getRoleName().equals(roleName)) {
				return role;
			}
		}
		return null;
	}

	@Override
	public List<Role> getRoles() {
		return Store.all(Role.class);
	}

	@Override
	public List<Role> getRoles(boolean removeSectionRoles, boolean removeNonSectionRoles) {
		throw new UnsupportedOperationException("RoleAdminFacadeLocal.getRoles");
	}

	@Override
	public List<Role> getRoles(IRoleOwner roleOwner, boolean removeSectionRoles, boolean removeNonSectionRoles) {
		throw new UnsupportedOperationException("RoleAdminFacadeLocal.getRoles");
	}

	@Override
	public List<Role> getRolesByGroupId(long groupId) {
		throw new UnsupportedOperationException("RoleAdminFacadeLocal.getRolesByGroupId");
	}

	@Override
	public List<Role> getRolesByRoleId(long roleId) {
		throw new UnsupportedOperationException("RoleAdminFacadeLocal.getRolesByRoleId");
	}

	@Override
	public List<Role> getRolesByUserId(long accountId) {
		throw new UnsupportedOperationException("RoleAdminFacadeLocal.getRolesByUserId");
	}

	@Override
	public List<Role> getRolesForTenantOfUser() {
		throw new UnsupportedOperationException("RoleAdminFacadeLocal.getRolesForTenantOfUser");
	}

	@Override
	public SectionRoleNode getSectionRoleNodeTree(String filterChar) {
		throw new UnsupportedOperationException("RoleAdminFacadeLocal.getSectionRoleNodeTree");
	}

	@Override
	public String[] getSectionRolesForUser(String username) {
		throw new UnsupportedOperationException("RoleAdminFacadeLocal.getSectionRolesForUser");
	}

	@Override
	public SectionRoleNode getSectionRolesTreeByGroupId(long groupId, String filterChar) {
		throw new UnsupportedOperationException("RoleAdminFacadeLocal.getSectionRolesTreeByGroupId");
	}

	@Override
	public SectionRoleNode getSectionRolesTreeByRoleId(long roleId, String filterChar) {
		throw new UnsupportedOperationException("RoleAdminFacadeLocal.getSectionRolesTreeByRoleId");
	}

	@Override
	public SectionRoleNode getSectionRolesTreeByRoles(String filterChar, List<Role> userRoles, List<Role> groupRoles, List<Role> roleRoles) {
		throw new UnsupportedOperationException("RoleAdminFacadeLocal.getSectionRolesTreeByRoles");
	}

	@Override
	public SectionRoleNode getSectionRolesTreeByUserId(long accountId, String filterChar) {
		throw new UnsupportedOperationException("RoleAdminFacadeLocal.getSectionRolesTreeByUserId");
	}

	@Override
	public Long insertRole(Role role) throws CreateException {
		throw new UnsupportedOperationException("RoleAdminFacadeLocal.insertRole");
	}

	@Override
	public void removeSectionRoleRelations(long roleId) {
		throw new UnsupportedOperationException("RoleAdminFacadeLocal.removeSectionRoleRelations");
	}

	@Override
	public void sychronizeSectionRolesWithWebConfigFile(List<Role> sectionRoles) {
		throw new UnsupportedOperationException("RoleAdminFacadeLocal.sychronizeSectionRolesWithWebConfigFile");
	}

	@Override
	public boolean updateRole(Role role) {
		throw new UnsupportedOperationException("RoleAdminFacadeLocal.updateRole");
	}
}
