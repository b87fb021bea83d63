/*
 * Stand-in for the RTS server's web DTOs (de.seldelia.wwt.logic.web, not part of this project): a report selection of operators.
 */
package de.seldelia.wwt.logic.web.common.dataSelection;

import de.seldelia.wwt.datamodel.use.group.UseGroup;
import de.seldelia.wwt.datamodel.use.user.UseUser;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.Interval;

/**
 * A report selection of operators (use users) and operator groups. The group with id 0 stands for all
 * operators.
 */
public class OperatorReportSelectionDTO extends ReportSelectionDTO {

	private static final long serialVersionUID = 1L;

	private List<UseUser> useUsers;

	private List<UseGroup> useGroups;

	/**
	 * @param interval the reported interval, null for current data
	 * @param useUsers the selected operators
	 * @param useGroups the selected operator groups
	 */
	public OperatorReportSelectionDTO(Interval interval, List<UseUser> useUsers, List<UseGroup> useGroups) {
		super(interval);
		this.useUsers = useUsers == null ? new ArrayList<UseUser>() : useUsers;
		this.useGroups = useGroups == null ? new ArrayList<UseGroup>() : useGroups;
	}

	@Override
	public OperatorReportSelectionDTO copy() {
		OperatorReportSelectionDTO copy = new OperatorReportSelectionDTO(null, new ArrayList<UseUser>(useUsers),
				new ArrayList<UseGroup>(useGroups));
		copy.copyFrom(this);
		return copy;
	}

	/**
	 * @return true if the "all operators" group (id 0) is selected
	 */
	@Override
	public boolean isAllSelected() {
		for (UseGroup useGroup : useGroups) {
			Long id = useGroup.getId();
			if (id != null && id.longValue() == 0L) {
				return true;
			}
		}
		return false;
	}

	/**
	 * @return true if exactly one operator and no group is selected
	 */
	@Override
	public boolean isBasic() {
		return useGroups.isEmpty() && useUsers.size() == 1;
	}

	/**
	 * @return the names of the selected groups and operators, separated by commas
	 */
	public String getName() {
		StringBuilder name = new StringBuilder();
		for (UseGroup useGroup : useGroups) {
			if (name.length() > 0) {
				name.append(", ");
			}
			name.append(useGroup.getName());
		}
		for (UseUser useUser : useUsers) {
			if (name.length() > 0) {
				name.append(", ");
			}
			name.append(useUser.getName());
		}
		return name.toString();
	}

	/**
	 * @return the selected operators
	 */
	public List<UseUser> getUseUsers() {
		return useUsers;
	}

	public List<UseGroup> getUseGroups() {
		return useGroups;
	}
}
