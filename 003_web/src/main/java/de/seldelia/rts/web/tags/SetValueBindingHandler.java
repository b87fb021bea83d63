/*
 * Evaluates the valueBinding expression and stores both its result and its resolved type as
 * Facelet context attributes. The type goes under var with "Type" appended, so var "price" yields
 * attributes "price" and "priceType".
 */
package de.seldelia.rts.web.tags;

import javax.el.ValueExpression;
import javax.faces.component.UIComponent;
import javax.faces.view.facelets.FaceletContext;
import javax.faces.view.facelets.TagAttribute;
import javax.faces.view.facelets.TagConfig;
import javax.faces.view.facelets.TagHandler;

public final class SetValueBindingHandler extends TagHandler {
	private final TagAttribute var = getRequiredAttribute("var");
	private final TagAttribute valueBinding = getRequiredAttribute("valueBinding");

	public SetValueBindingHandler(TagConfig config) {
		super(config);
	}

	public void apply(FaceletContext faceletsContext, UIComponent parent) {
		ValueExpression valueExpression = valueBinding.getValueExpression(faceletsContext, Object.class);
		Object value = valueExpression.getValue(faceletsContext);

		String tvar = var.getValue(faceletsContext);
		// getType reports the type the expression resolves to for the current context, not the
		// runtime class of value.
		Class type = valueExpression.getType(faceletsContext);
		faceletsContext.setAttribute(tvar, value);
		faceletsContext.setAttribute(tvar+"Type",type);
	}
}
