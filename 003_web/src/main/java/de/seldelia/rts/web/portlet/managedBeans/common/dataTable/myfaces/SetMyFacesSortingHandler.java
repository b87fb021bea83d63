package de.seldelia.rts.web.portlet.managedBeans.common.dataTable.myfaces;

import com.sun.facelets.FaceletContext;
import com.sun.facelets.tag.TagAttribute;
import com.sun.facelets.tag.TagConfig;
import com.sun.facelets.tag.TagHandler;

import javax.faces.component.UIComponent;

import org.apache.myfaces.component.html.ext.HtmlDataTable;

/**
 * This tag sorts a MyFaces (Tomahawk) data table by a default column until its sorting has been set once. The
 * sorting is kept in a {@link MyFacesTableSortObject} (attribute <code>value</code>) and applied to the data table
 * the tag is placed in.
 */
public final class SetMyFacesSortingHandler extends TagHandler {

	/**
	 * The sort object of the table
	 */
	private final TagAttribute value;
	/**
	 * Column to sort by by default
	 */
	private final TagAttribute column;
	/**
	 * Sort ascending (default) or descending by default
	 */
	private final TagAttribute ascending;

	/**
	 * Constructor
	 * @param config The {@link TagConfig}
	 */
	public SetMyFacesSortingHandler(final TagConfig config) {
		super(config);
		this.value = super.getRequiredAttribute("value");
		this.column = super.getRequiredAttribute("column");
		this.ascending = super.getAttribute("ascending");
	}

	/* (non-Javadoc)
	 * @see com.sun.facelets.tag.TagHandler#apply(com.sun.facelets.FaceletContext, javax.faces.component.UIComponent)
	 */
	public void apply(final FaceletContext faceletsContext, final UIComponent parent) {
		final MyFacesTableSortObject sortObject = (MyFacesTableSortObject) this.value.getObject(faceletsContext,
				MyFacesTableSortObject.class);
		if (sortObject == null) {
			return;
		}

		// the default sorting is set once, later the user's sorting is kept
		if (sortObject.isDefaultSorted()) {
			sortObject.setSortColumn(this.column.getValue(faceletsContext));
			sortObject.setSortAscending((this.ascending == null) || this.ascending.getBoolean(faceletsContext));
			sortObject.setDefaultSorted(false);
		}

		if (parent instanceof HtmlDataTable) {
			final HtmlDataTable table = (HtmlDataTable) parent;
			table.setSortColumn(sortObject.getSortColumn());
			table.setSortAscending(sortObject.isSortAscending());
		}
	}
}
