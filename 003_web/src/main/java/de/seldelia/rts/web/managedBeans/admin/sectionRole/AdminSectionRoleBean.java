package de.seldelia.rts.web.managedBeans.admin.sectionRole;

import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.logicAccess.masterData.RoleDataAccess;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.datamodel.role.Role;

import java.io.Serializable;

import javax.ejb.CreateException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/** 
 * The backing bean for creating a new SectionRole value.
 *
 */
public class AdminSectionRoleBean implements Serializable
{
	private static final long	serialVersionUID	= -2899506291589309754L;
	private static final Log	log					= LogFactory.getLog(AdminSectionRoleBean.class);
	/** Role name value */
	private Role roleValue = new Role();
	/** In edit mode this is true and save opertaion does a update, instead of a create call */
	public boolean isUpdate = false;
	
	/**
	 * Updates when setRoleValue put the bean into edit mode, otherwise inserts. Both failures show
	 * the duplicate message and return null, so the page stays open.
	 */
	public String saveSectionRole()
	{
		if (isUpdate)
		{
			boolean success = RoleDataAccess.updateRole(roleValue);
			if (!success)
			{
				RtsUtil.addMessageFromBundle("adminRole.exception.databaseDuplicated", "");
				return null;
			}
		}
		else
		{
			try
			{
				roleValue.setRoleName(roleValue.getRoleName());
				// New section roles are always stored as not editable. The overview lists only
				// roles with this flag set, so without it a new role would not appear there.
				roleValue.setNotEditable(true);
				long id = RoleDataAccess.insertRole(roleValue);
				// Keeps the generated id on the bean's role.
				roleValue.setId(id);
			}
			catch (CreateException ex)
			{
				RtsUtil.addMessageFromBundle("adminRole.exception.databaseDuplicated", "");
				return null;
			}
		}
		return "adminSectionRoleOverview";
	}
	
	public String getHeading()
	{
		String heading = "";
		// In edit mode the heading appends the role name; concat throws if that name is null.
		if(isUpdate)
			heading = LanguageUtil.getBundleString("adminSectionRole.head.edit").concat(": ").concat(roleValue.getRoleName());
		else
			heading =  LanguageUtil.getBundleString("adminSectionRole.head.new");
		
		return heading;
	}
	
	public Role getRoleValue()
	{
		return roleValue;
	}
	
	/** Edit mode for dataTable -- save operation makes update Call */
	public void setRoleValue(Role roleValue)
	{
		// in edit mode give edit something back
		isUpdate = true;
		// Switches the bean to update mode; nothing in this class resets it.
		this.roleValue = roleValue;
	}
	
	/** Returns the role name */
	public String getRolename()
	{
		return roleValue.getRoleName();
	}
	
	/** Sets the role name, prefixed with "section." if it does not start with it yet */
	public void setRolename(String rolename)
	{
		// "shop" becomes "section.shop"; "section.shop" stays unchanged. A null name throws.
		if (!rolename.startsWith("section."))
			rolename = "section.".concat(rolename);
		roleValue.setRoleName(rolename);
	}
	
	/** Marks less powerful roles -- new section roles are always saved with this set to true */
	public void setNotEditable(boolean notEditable)
	{
		roleValue.setNotEditable(notEditable);
	}
	
	
	public boolean getNotEditable()
	{
		return roleValue.getNotEditable();
	}
	
	/** Marks the role as admin role */
	public void setAdminRole(boolean isAdminRole)
	{
		roleValue.setAdminRole(isAdminRole);
	}
	
	
	public boolean isAdminRole()
	{
		return roleValue.isAdminRole();
	}
}
