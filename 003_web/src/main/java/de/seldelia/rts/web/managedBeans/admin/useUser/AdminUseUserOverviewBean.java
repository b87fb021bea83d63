package de.seldelia.rts.web.managedBeans.admin.useUser;

import de.seldelia.rts.web.config.RtsConfig;
import de.seldelia.rts.web.logicAccess.masterData.UseUserDataAccess;
import de.seldelia.rts.web.managedBeans.DataBean;
import de.seldelia.rts.web.managedBeans.Filterable;
import de.seldelia.rts.web.managedBeans.Updateable;
import de.seldelia.rts.web.managedBeans.admin.permission.AdminPermissionBean;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.datamodel.use.user.UseUser;
import de.seldelia.wwt.logic.web.admin.dto.useUser.UseUserDTO;
import de.seldelia.wwt.logic.web.common.dto.DTOListBase;
import de.seldelia.wwt.logic.web.common.dto.DTOListFactory;

import javax.faces.model.ListDataModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * backing bean for UseUserOverview page
 */
public class AdminUseUserOverviewBean extends DataBean implements Updateable, Filterable, ILifeCycleAware {

	private static final long serialVersionUID = 2177897971484661521L;

	private static final Log log = LogFactory.getLog(AdminUseUserOverviewBean.class);

	private transient ListDataModel userList;

	protected String filterString;

	protected DTOListBase<UseUserDTO> users;

	/**
	 * initialize bean and build up the data model
	 */
	@Override
	public void onPageLoad() {
		// Data is loaded only on the first page load of this bean. Later loads keep the current
		// list and filter.
		if (users == null) {
			this.initialize();
		}
	}

	/**
	 * userList is transient, so it is null on first use and after deserialization. Only then is
	 * the model rebuilt here.
	 */
	@Override
	public void initialize() {
		log.debug(this);
		users = UseUserDataAccess.getAllUseUserDTOs();

		/* make sure, changeable items are synchronized with EJB layer */
		checkData(users);

		/* do not do this each time, when user searches */
		if (userList == null) {

			updateFilterListener();
		}
	}

	/**
	 * get the filer String
	 * 
	 * @return String with filter
	 */
	@Override
	public String getFilterString() {

		return filterString;
	}

	/**
	 * set the filter String
	 * 
	 * @param filterString
	 */
	@Override
	public void setFilterString(String filterString) {

		this.filterString = filterString;
	}

	/**
	 * build data model list based on filter String which was handed over
	 */
	@Override
	public void updateFilterListener() {

		if (users == null || users.size() == 0) {

			// An empty model rather than null, so the table renders with no rows.
			userList = new ListDataModel(DTOListFactory.buildDTOListBase(null));

		} else if (filterString == null || filterString.equals("")) {

			userList = new ListDataModel(users);

		} else {

			// Matching ignores case and surrounding spaces. A filter of only spaces trims to ""
			// and matches every non-null name or key id.
			String filterString = this.filterString.trim().toLowerCase();

			DTOListBase<UseUserDTO> filteredUsers = DTOListFactory.buildDTOListBase(null);

			String dummy;

			for (int i = 0; i < users.size(); i++) {

				UseUserDTO currentUser = ((UseUserDTO) users.get(i));

				/* try Name */
				dummy = currentUser.getName();

				if (dummy != null && dummy.toLowerCase().contains(filterString)) {

					filteredUsers.add(currentUser);

				} else {

					/* try KeyId */
					dummy = currentUser.getKeyId();

					if (dummy != null && dummy.toLowerCase().contains(filterString)) {

						filteredUsers.add(currentUser);
					}
				}

			}

			userList = new ListDataModel(filteredUsers);

		}

	}

	/**
	 * called via facelets to edit the permissions of a use user
	 * 
	 * @return String containing return action
	 */
	public String editPermissionsAction() {

		UseUserDTO dto = (UseUserDTO) userList.getRowData();

		AdminPermissionBean bean = (AdminPermissionBean) RtsUtil.getManagedBean("adminPermission");

		bean.setSelectedUseUser(dto.getUseUser());

		return "adminPermission";
	}

	/**
	 * called via facelets to delete a user entity
	 * 
	 * @return null to reload current page
	 */
	public String deleteAction() {

		UseUserDTO value = (UseUserDTO) userList.getRowData();
		long accountId = value.getId();

		UseUserDataAccess.deleteUseUser(accountId);

		this.users.remove(value);

		// initialize reloads users but skips the model once userList exists, so the filter is
		// applied again explicitly.
		this.initialize();
		this.updateFilterListener();

		return null;
	}

	/**
	 * called via facelets to edit a use user entity
	 * 
	 * @return String containing return action
	 */
	public String editAction() {

		UseUserDTO dto = (UseUserDTO) userList.getRowData();

		AdminUseUserBean bean = (AdminUseUserBean) RtsUtil.getManagedBean("adminUseUser");

		// Loads the full entity by id for editing instead of handing over the one held by the DTO.
		UseUser useUser = UseUserDataAccess.getUseUserById(dto.getUseUser().getId());

		bean.setUpdateUseUserValue(useUser);

		return "useUserEdit";
	}

	/**
	 * Returns if showing the personnel number for useUser is configured
	 * 
	 * @return boolean
	 */
	public boolean isShowUseUserPersonnelNumber() {
		return RtsConfig.configuration.sections.administration.input.useUser.showPersonnelNumber;
	}

	public ListDataModel getUserList() {
		return userList;
	}

	public void setUserList(ListDataModel userList) {
		this.userList = userList;
	}
}
