package de.seldelia.rts.web.managedBeans.admin.sectionRole;

import de.seldelia.rts.web.logicAccess.masterData.RoleDataAccess;
import de.seldelia.rts.web.managedBeans.DataBean;
import de.seldelia.rts.web.managedBeans.Updateable;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.datamodel.role.Role;

import java.util.ArrayList;
import java.util.List;

import javax.faces.model.ListDataModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Lists the section roles and hands a chosen role to the edit bean.
 */
public class AdminSectionRoleOverviewBean extends DataBean implements ILifeCycleAware, Updateable
{
	private static final long			serialVersionUID	= 3024739483515919427L;
	private static final Log			log					= LogFactory.getLog(AdminSectionRoleOverviewBean.class);
	/** The table data model */
	private ListDataModel	dataModel;
	
	@Override
	public void onPageLoad()
	{
		// load the data
		if (dataModel == null)
			update();
	}
	
	@Override
	public void initialize()
	{}
	
	public void update()
	{
		List<Role> roleList = RoleDataAccess.getAllRoles();
		// collect the shown roles in a separate list
		ArrayList<Role> filteredRoles = new ArrayList<Role>(roleList.size());
		for (Role role : roleList)
		{
			// Only Roles which start with section AND cannot be editable -- are shown on the Role overview page
			if (role.getNotEditable() && role.getRoleName().startsWith("section"))
				filteredRoles.add(role);
		}
		checkData(filteredRoles);
		// An empty filtered list still gets a model, so the table shows no rows.
		dataModel = new ListDataModel(filteredRoles);
	}
	
	/** 
	 * Redirect to the section role create site with an empty bean
	 */
	public String createSectionRole()
	{
		return "adminSectionRole";
	}
	
	/** 
	 * Redirect to the section role edit site with all informations
	 */
	public String editSectionRole()
	{
		Role role = (Role) dataModel.getRowData();
		
		AdminSectionRoleBean bean = (AdminSectionRoleBean) RtsUtil.getManagedBean("adminSectionRole");
		// Puts the edit bean into update mode, so its save updates this role.
		bean.setRoleValue(role);
		return "adminSectionRole";
	}
	
	/** 
	 * Delete the selected section role
	 */
	public String deleteSectionRole()
	{
		Role role = (Role) dataModel.getRowData();
		RoleDataAccess.deleteRole(role.getId());
		// Reloads whatever deleteRole returned.
		update();
		return null;
	}
	
	public ListDataModel getDataModel()
	{
		return dataModel;
	}
	
	public void setDataModel(ListDataModel dataModel)
	{
		this.dataModel = dataModel;
	}
}
