package de.seldelia.rts.web.tags;

import de.seldelia.rts.web.controller.SessionController;

import javax.faces.component.UIComponent;
import javax.faces.view.facelets.FaceletContext;
import javax.faces.view.facelets.TagAttribute;
import javax.faces.view.facelets.TagConfig;
import javax.faces.view.facelets.TagHandler;

/**
 * This tag sets the column a data table is sorted by as long as the user has not sorted it, e.g.
 * <code>&lt;rts:setDataTableSorting column="unitName" ascending="true"/&gt;</code> inside the data table. The
 * sorting is kept in the session data of the table (the table is the parent component, or the one named by the
 * attribute <code>tableId</code>).
 */
public final class SetDataTableSortingHandler extends TagHandler {
	/**
	 * Id of the column to sort by
	 */
	private final TagAttribute column = getRequiredAttribute("column");
	/**
	 * Sort ascending (default) or descending
	 */
	private final TagAttribute ascending = getAttribute("ascending");
	/**
	 * Id of the data table, if the tag is not placed inside it
	 */
	private final TagAttribute tableId = getAttribute("tableId");

	public SetDataTableSortingHandler(TagConfig config) {
		super(config);
	}

	public void apply(FaceletContext faceletsContext, UIComponent parent) {
		String table = (tableId != null) ? tableId.getValue(faceletsContext) : parent.getId();
		boolean sortAscending = (ascending == null) || ascending.getBoolean(faceletsContext);

		SessionController.getSessionDataBean().getTableSessionData(table).getSortBean()
				.setSortColumn(column.getValue(faceletsContext), sortAscending);
	}
}
