/*
 * Facelets tag handler that evaluates the value attribute and stores it under var at build time.
 * An empty or null value can log a warning when required is true and falls back to default when
 * one is given. The scope attribute then picks the target: the Facelet context, the EL variable
 * mapper, a named map inside the enclosing composite component, or the composite component's own
 * variables.
 */
package de.seldelia.rts.web.tags;

import de.seldelia.rts.web.components.CompositeComponent;

import java.util.Map;

import javax.el.ValueExpression;
import javax.faces.component.UIComponent;
import javax.faces.view.facelets.FaceletContext;
import javax.faces.view.facelets.TagAttribute;
import javax.faces.view.facelets.TagConfig;
import javax.faces.view.facelets.TagHandler;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class SetTagHandler extends TagHandler {
	private static final Log log = LogFactory.getLog(SetTagHandler.class);

	private final TagAttribute var = getRequiredAttribute("var");
	private final TagAttribute value = getRequiredAttribute("value");
	private final TagAttribute defaultValue = getAttribute("default");
	private final TagAttribute required = getAttribute("required");
	private final TagAttribute faceletId = getAttribute("faceletId");
	private final TagAttribute scope = getAttribute("scope");

	public SetTagHandler(TagConfig config) {
		super(config);
	}

	public void apply(FaceletContext faceletsContext, UIComponent parent) {
		try {
			// The enclosing component is resolved through #{cc} before the scope is checked, so it
			// is looked up even when the value goes to page or valueExpression scope.
			CompositeComponent cc = (CompositeComponent)faceletsContext.getExpressionFactory()
				.createValueExpression(faceletsContext, "#{cc}", CompositeComponent.class)
				.getValue(faceletsContext);

			String var = this.var.getValue(faceletsContext);
			ValueExpression valueExpression = this.value.getValueExpression(faceletsContext, Object.class);
			Object value = valueExpression.getValue(faceletsContext);

			Boolean required = false;
			if(this.required != null) {
				ValueExpression requiredExpression = this.required.getValueExpression(faceletsContext, Boolean.class);
				required = (Boolean)requiredExpression.getValue(faceletsContext);
			}

			Object defaultValue = null;
			if(this.defaultValue != null) {
				ValueExpression defaultValueExpression = this.defaultValue.getValueExpression(faceletsContext, Object.class);
				defaultValue = defaultValueExpression.getValue(faceletsContext);
			}

			// Example: value "" with default "none" stores "none"; value "" with no default stores
			// "" unchanged.
			if( value == null ||
				(value instanceof String && value.equals("")) ) {
				if(required)
					log.warn("Illegal Argument passed to SetTagHandler. Missing required attribute for " + var + ", " +
						valueExpression.getExpressionString() + " evaluated to null");

				if(defaultValue != null)
					value = defaultValue;
			}

			// The scope is read as a literal with getValue(), not evaluated against the context,
			// so an EL expression here is compared as text.
			String scope = (this.scope == null)? "" : this.scope.getValue();

			if(scope.equals("page"))
				faceletsContext.setAttribute(var, value);
			else if(scope.equals("valueExpression"))
				faceletsContext.getVariableMapper().setVariable(var, valueExpression);
			else if(this.faceletId != null) {
				// The faceletId attribute is evaluated to pick one map from the component's
				// facelets, and var is put into that map.
				String faceletId = (String)this.faceletId.getValueExpression(faceletsContext, Object.class).getValue(faceletsContext);
				((Map)cc.getFacelets().get(faceletId)).put(var, value);
			}
			else
				cc.addVariable(var, value);
		}
		catch(Exception e) {
			// Any failure is only logged, so the tag sets nothing and view building carries on.
			log.error("Error: ", e);
		}
	}
}
