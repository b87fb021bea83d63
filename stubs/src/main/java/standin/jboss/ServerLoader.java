/*
 * JBoss AS stand-in (the host, not rebuilt): the class loading of a deployed web application as JBoss AS 4's unified
 * class loader does it (UseJBossWebLoader): the classes come from the server's class loader.
 */
package standin.jboss;

import java.beans.PropertyChangeListener;

import org.apache.catalina.Container;
import org.apache.catalina.Loader;

/**
 * The loader of the web application: the server's class loader, which holds the jars of the application's
 * <code>WEB-INF/lib</code> too (the class path of the start), so that no class is loaded twice.
 */
public class ServerLoader implements Loader {

	private Container container;

	@Override
	public ClassLoader getClassLoader() {
		return ServerLoader.class.getClassLoader();
	}

	@Override
	public Container getContainer() {
		return container;
	}

	@Override
	public void setContainer(Container container) {
		this.container = container;
	}

	@Override
	public boolean getDelegate() {
		return true;
	}

	@Override
	public void setDelegate(boolean delegate) {
	}

	@Override
	public String getInfo() {
		return ServerLoader.class.getName();
	}

	@Override
	public boolean getReloadable() {
		return false;
	}

	@Override
	public void setReloadable(boolean reloadable) {
	}

	@Override
	public void backgroundProcess() {
	}

	@Override
	public void addPropertyChangeListener(PropertyChangeListener listener) {
	}

	@Override
	public void removePropertyChangeListener(PropertyChangeListener listener) {
	}

	@Override
	public void addRepository(String repository) {
	}

	@Override
	public String[] findRepositories() {
		return new String[0];
	}

	@Override
	public boolean modified() {
		return false;
	}
}
