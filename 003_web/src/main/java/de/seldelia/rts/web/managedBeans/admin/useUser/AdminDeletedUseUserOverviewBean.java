/*
 * Lists deleted use users in a table that can be filtered, and passes the clicked row on to the
 * permission or edit beans. onPageLoad calls initialize, which loads the deleted users only while
 * the cached list is null and hands them to checkData. initialize rebuilds the table model through
 * updateFilterListener only on the first load, because onPageLoad clears isFirstPageLoad right
 * afterwards. After that, a filter change must call updateFilterListener itself. The row actions
 * read userList, so they depend on that model having been built.
 */
package de.seldelia.rts.web.managedBeans.admin.useUser;

import de.seldelia.rts.web.config.RtsConfig;
import de.seldelia.rts.web.logicAccess.masterData.UseUserDataAccess;
import de.seldelia.rts.web.managedBeans.DataBean;
import de.seldelia.rts.web.managedBeans.Filterable;
import de.seldelia.rts.web.managedBeans.Updateable;
import de.seldelia.rts.web.managedBeans.admin.permission.AdminPermissionBean;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.logic.web.admin.dto.useUser.UseUserDTO;
import de.seldelia.wwt.logic.web.common.dto.DTOListBase;
import de.seldelia.wwt.logic.web.common.dto.DTOListFactory;

import javax.faces.model.ListDataModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AdminDeletedUseUserOverviewBean
		extends DataBean
		implements Updateable, Filterable, ILifeCycleAware {	
	
	/** Serial version UID. */
	private static final long serialVersionUID = 2177897971484661521L;

	private static final Log log = LogFactory.getLog(AdminDeletedUseUserOverviewBean.class);
	/**
	 * Being transient, the model is not serialized, so it stays null until updateFilterListener
	 * rebuilds it.
	 */
	private transient ListDataModel userList;
	protected String filterString;
	/**
	 * Cached list of deleted users. deleteAction removes entries from it directly, so the view
	 * stays in step without a reload.
	 */
	protected DTOListBase<UseUserDTO> users;
	
	private boolean isFirstPageLoad = true;
	
	@Override
	public void onPageLoad() {
		initialize();

		if(isFirstPageLoad) {
			isFirstPageLoad = false;
		}
	}

	@Override
	public void initialize() {
		log.debug("update called");
		// The fetch happens once per bean instance, so later deletions made elsewhere do not show
		// until the bean is recreated.
		if (users == null) {
			users = UseUserDataAccess.getAllDeletedUseUserDTOs();
		}
		checkData(users);
		
		if(isFirstPageLoad) {
			updateFilterListener();
		}
	}

	@Override
	public String getFilterString() {
		return filterString;
	}

	@Override
	public void setFilterString(String filterString) {
		this.filterString = filterString;
	}

	@Override
	public void updateFilterListener() {
		// A null or empty cache gives an empty model, so the table never gets a null model.
		if (users != null && users.size() != 0) {
			if (filterString == null || filterString.equals("")) {
				// if the filter is an empty string, set userList equal to
				// users
				userList = new ListDataModel(users);
			} else {
				// This local variable hides the field. A filter of " Ma " becomes "ma" and matches
				// the name "Mary" or the key id "MA-7".
				String filterString = this.filterString.trim().toLowerCase();
				DTOListBase<UseUserDTO> filteredUsers = DTOListFactory.buildDTOListBase(null);
				for (int i = 0; i < users.size(); i++) {
					UseUserDTO currentUser = users.get(i);
					String dummy = currentUser.getName();
					// The name is tested first and the key id only if the name misses, so each
					// user is added at most once.
					if (dummy != null && dummy.toLowerCase().contains(filterString)) {
						filteredUsers.add(currentUser);
					} else {
						dummy = currentUser.getKeyId();
						if (dummy != null && dummy.toLowerCase().contains(filterString)) {
							filteredUsers.add(currentUser);
						}
					}
				}
				userList = new ListDataModel(filteredUsers);
			}
		} else {
			userList = new ListDataModel(DTOListFactory.buildDTOListBase(null));
		}
	}

	public String editPermissionsAction() {		
		// The row is the one the table made current for the clicked action.
		UseUserDTO dto = (UseUserDTO) userList.getRowData();
		// set user with rowData value to AdminPermissionBean
		AdminPermissionBean bean = (AdminPermissionBean) RtsUtil.getManagedBean("adminPermission");
		bean.setSelectedUseUser(dto.getUseUser());
		// go to table
		return "adminPermission";
	}

	public String deleteAction() {
		UseUserDTO value = (UseUserDTO) userList.getRowData();
		long accountId = value.getId();
		// The user is deleted by its id, removed from the cache, and then initialize runs. Because
		// users is not null, initialize does not fetch again, and it skips the filter step after
		// the first load. The explicit updateFilterListener call rebuilds the filtered view.
		UseUserDataAccess.deleteUseUser(accountId);
		users.remove(value);
		initialize();
		updateFilterListener();
		// A null outcome keeps the same page.
		return null;
	}

	public String editAction() {
		UseUserDTO dto = (UseUserDTO) userList.getRowData();
		AdminUseUserBean bean = (AdminUseUserBean) RtsUtil.getManagedBean("adminUseUser");
		// The edit bean gets a freshly loaded use user looked up by id, not the object held in the
		// row DTO.
		bean.setUpdateUseUserValue(UseUserDataAccess.getUseUserById(dto.getUseUser().getId()));
		return "useUserEdit";
	}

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
