package de.seldelia.rts.web.portlet.tags;

import com.sun.facelets.FaceletContext;
import com.sun.facelets.tag.TagAttribute;
import com.sun.facelets.tag.TagConfig;
import com.sun.facelets.tag.TagHandler;

import javax.el.ValueExpression;
import javax.faces.component.UIComponent;

/**
 * This tag is used to copy a value using custom resolvers and assign it to a variable.
 */
public final class SetValueBindingHandler extends TagHandler {

	/**
	 * Reference to the variable in which the value should be stored
	 */
	private final TagAttribute var;
	/**
	 * The valuebinding to get the value from
	 */
	private final TagAttribute valueBinding;

	/**
	 * Constructor
	 * @param config The {@link TagConfig}
	 */
	@SuppressWarnings("deprecation")
	public SetValueBindingHandler(final TagConfig config) {
		super(config);
		// Both attributes are required, and Facelets rejects the tag when it is built if either is
		// missing.
		this.var = super.getRequiredAttribute("var");
		this.valueBinding = super.getRequiredAttribute("valueBinding");
	}

	/* (non-Javadoc)
	 * @see com.sun.facelets.tag.TagHandler#apply(com.sun.facelets.FaceletContext, javax.faces.component.UIComponent)
	 */
	public void apply(final FaceletContext faceletsContext, final UIComponent parent) {
		// The expression is evaluated on every apply and nothing is cached, so the value reflects
		// the current state.
		final ValueExpression valueExpression = this.valueBinding.getValueExpression(faceletsContext, Object.class);
		final Object value = valueExpression.getValue(faceletsContext);
		final String tvar = this.var.getValue(faceletsContext);
		final Class<?> type = valueExpression.getType(faceletsContext);
		// This writes two variables: the value under the var name, and its type under the name
		// plus "Type". For example, var="x" yields x and xType.
		faceletsContext.setAttribute(tvar, value);
		faceletsContext.setAttribute(tvar+"Type", type);
	}
}
