/*
 * Lists all user accounts for a report page. The list is loaded on the first page load and kept
 * until initialize runs again. Because userList is transient, it is not serialized with the bean,
 * so after deserialization it is null and the next onPageLoad reloads it.
 */
package de.seldelia.rts.web.managedBeans.saAdmin;

import de.seldelia.rts.web.logicAccess.masterData.UserDataAccess;
import de.seldelia.rts.web.managedBeans.DataBean;
import de.seldelia.rts.web.managedBeans.Updateable;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;

import javax.faces.model.ListDataModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SaUserReportBean extends DataBean implements ILifeCycleAware, Updateable {

	private static final Log log = LogFactory.getLog(SaUserReportBean.class);
	private transient ListDataModel userList;
	
	@Override
	public void onPageLoad() {
		if(userList == null) initialize();
	}

	@Override
	public void initialize() {
		userList =  new ListDataModel(UserDataAccess.getAllAccounts());
		
	}
	
	public ListDataModel getUserList() {
		return userList;
	}
	
	public void setUserList(ListDataModel userList) {
		this.userList = userList;
	}

}
