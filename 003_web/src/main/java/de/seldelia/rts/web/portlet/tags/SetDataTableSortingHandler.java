package de.seldelia.rts.web.portlet.tags;

import com.sun.facelets.FaceletContext;
import com.sun.facelets.tag.TagAttribute;
import com.sun.facelets.tag.TagConfig;
import com.sun.facelets.tag.TagHandler;

import de.seldelia.rts.web.controller.SessionController;

import javax.faces.component.UIComponent;

/**
 * This tag sets the column a data table is sorted by as long as the user has not sorted it. The sorting is kept
 * in the session data of the table (the table is the parent component, or the one named by the attribute
 * <code>tableId</code>).
 */
public final class SetDataTableSortingHandler extends TagHandler {

	/**
	 * Id of the column to sort by
	 */
	private final TagAttribute column;
	/**
	 * Sort ascending (default) or descending
	 */
	private final TagAttribute ascending;
	/**
	 * Id of the data table, if the tag is not placed inside it
	 */
	private final TagAttribute tableId;

	/**
	 * Constructor
	 * @param config The {@link TagConfig}
	 */
	public SetDataTableSortingHandler(final TagConfig config) {
		super(config);
		this.column = super.getRequiredAttribute("column");
		this.ascending = super.getAttribute("ascending");
		this.tableId = super.getAttribute("tableId");
	}

	/* (non-Javadoc)
	 * @see com.sun.facelets.tag.TagHandler#apply(com.sun.facelets.FaceletContext, javax.faces.component.UIComponent)
	 */
	public void apply(final FaceletContext faceletsContext, final UIComponent parent) {
		final String table = (this.tableId != null) ? this.tableId.getValue(faceletsContext) : parent.getId();
		final boolean sortAscending = (this.ascending == null) || this.ascending.getBoolean(faceletsContext);

		SessionController.getSessionDataBean().getTableSessionData(table).getSortBean()
				.setSortColumn(this.column.getValue(faceletsContext), sortAscending);
	}
}
