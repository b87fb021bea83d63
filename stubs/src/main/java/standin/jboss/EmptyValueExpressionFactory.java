/*
 * JBoss AS stand-in (the host, not rebuilt): the expression language of the web container, Tomcat's, as MyFaces
 * takes it (org.apache.myfaces.EXPRESSION_FACTORY).
 */
package standin.jboss;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.MethodExpression;
import javax.el.ValueExpression;
import javax.el.ValueReference;

import org.apache.el.ExpressionFactoryImpl;

/**
 * Tomcat's expression factory, whose value expressions set an empty value (null, as MyFaces posts the empty item of
 * a selection) as "" where the property is a String. With <code>org.apache.el.parser.COERCE_TO_ZERO=false</code>
 * Tomcat 7 sets it as null for every type that is not primitive: a number stays null (no choice), as the beans
 * expect, but a String must be "", as the expression language's coercion gives it.
 */
public class EmptyValueExpressionFactory extends ExpressionFactory {

	private final ExpressionFactory factory = new ExpressionFactoryImpl();

	@Override
	public Object coerceToType(Object obj, Class<?> targetType) {
		return factory.coerceToType(obj, targetType);
	}

	@Override
	public MethodExpression createMethodExpression(ELContext context, String expression, Class<?> expectedReturnType,
			Class<?>[] expectedParamTypes) {
		return factory.createMethodExpression(context, expression, expectedReturnType, expectedParamTypes);
	}

	@Override
	public ValueExpression createValueExpression(ELContext context, String expression, Class<?> expectedType) {
		return new EmptyValueExpression(factory.createValueExpression(context, expression, expectedType));
	}

	@Override
	public ValueExpression createValueExpression(Object instance, Class<?> expectedType) {
		return new EmptyValueExpression(factory.createValueExpression(instance, expectedType));
	}

	/**
	 * A value expression of Tomcat's that sets null as "" where the property is a String.
	 */
	private static class EmptyValueExpression extends ValueExpression {

		private static final long serialVersionUID = 1L;

		private final ValueExpression expression;

		EmptyValueExpression(ValueExpression expression) {
			this.expression = expression;
		}

		@Override
		public void setValue(ELContext context, Object value) {
			expression.setValue(context, value == null && String.class.equals(expression.getType(context)) ? "" : value);
		}

		@Override
		public Object getValue(ELContext context) {
			return expression.getValue(context);
		}

		@Override
		public boolean isReadOnly(ELContext context) {
			return expression.isReadOnly(context);
		}

		@Override
		public Class<?> getType(ELContext context) {
			return expression.getType(context);
		}

		@Override
		public Class<?> getExpectedType() {
			return expression.getExpectedType();
		}

		@Override
		public ValueReference getValueReference(ELContext context) {
			return expression.getValueReference(context);
		}

		@Override
		public String getExpressionString() {
			return expression.getExpressionString();
		}

		@Override
		public boolean isLiteralText() {
			return expression.isLiteralText();
		}

		@Override
		public boolean equals(Object obj) {
			return obj instanceof EmptyValueExpression && expression.equals(((EmptyValueExpression) obj).expression);
		}

		@Override
		public int hashCode() {
			return expression.hashCode();
		}
	}
}
