/*
 * Part of the JBoss AS stand-in (the host, not rebuilt): a JNDI initial context backed by one map for the whole
 * JVM, in place of JBoss's naming service. Names are plain strings, e.g. "java:/DefaultDS" or "rts/UnitFacade/local".
 */
package standin.jboss.naming;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.naming.Context;
import javax.naming.NameAlreadyBoundException;
import javax.naming.NameNotFoundException;
import javax.naming.OperationNotSupportedException;
import javax.naming.spi.InitialContextFactory;

/**
 * Gives contexts that look up, bind, rebind and unbind in one JVM-wide map. Set
 * <code>java.naming.factory.initial</code> to this class to use it.
 */
public class MapContextFactory implements InitialContextFactory {

	private static final Map<String, Object> BINDINGS = new ConcurrentHashMap<String, Object>();

	@Override
	public Context getInitialContext(final Hashtable<?, ?> environment) {
		return (Context) Proxy.newProxyInstance(Context.class.getClassLoader(), new Class<?>[] { Context.class },
				new InvocationHandler() {
					@Override
					public Object invoke(Object proxy, Method method, Object[] args) throws Exception {
						String operation = method.getName();
						String name = args != null && args.length > 0 ? String.valueOf(args[0]) : null;
						if (operation.equals("lookup")) {
							Object value = BINDINGS.get(name);
							if (value == null) {
								throw new NameNotFoundException(name + " not bound");
							}
							return value;
						} else if (operation.equals("bind")) {
							if (BINDINGS.putIfAbsent(name, args[1]) != null) {
								throw new NameAlreadyBoundException(name);
							}
						} else if (operation.equals("rebind")) {
							BINDINGS.put(name, args[1]);
						} else if (operation.equals("unbind")) {
							BINDINGS.remove(name);
						} else if (operation.equals("getEnvironment")) {
							return new Hashtable<Object, Object>(environment);
						} else if (operation.equals("getNameInNamespace")) {
							return "";
						} else if (operation.equals("toString")) {
							return "MapContext";
						} else if (operation.equals("hashCode")) {
							return System.identityHashCode(proxy);
						} else if (operation.equals("equals")) {
							return proxy == args[0];
						} else if (!operation.equals("close")) {
							throw new OperationNotSupportedException(operation);
						}
						return null;
					}
				});
	}
}
