/*
 * Part of the RTS server stand-in (the RTS server is not part of this project): the data of the server, kept in
 * memory, seeded at start from rts-server-data.xml beside this class. The account tables the JAAS login modules read
 * are written through to the default DataSource.
 */
package standin.rts;

import java.beans.XMLDecoder;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.security.Principal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import de.seldelia.wwt.datamodel.account.Account;
import de.seldelia.wwt.datamodel.audit.Auditdata;
import de.seldelia.wwt.datamodel.audit.ReportAudit;
import de.seldelia.wwt.datamodel.configuration.ConfigurationParameter;
import de.seldelia.wwt.datamodel.groupIdent.GroupIdent;
import de.seldelia.wwt.datamodel.role.Role;
import standin.jboss.SecurityAssociation;

/**
 * The objects of the RTS server stand-in, by their class. The facade implementations read and change them.
 */
public final class Store {

	private static final Map<Class<?>, List<Object>> OBJECTS = new LinkedHashMap<Class<?>, List<Object>>();

	/** When the seed data was last loaded, in milliseconds: the "now" the seed file's relative times count from. */
	private static long loadTime = System.currentTimeMillis();

	private Store() {
	}

	/**
	 * Replaces the data by the objects of a seed file (a list written by java.beans.XMLEncoder).
	 * 
	 * @param xml
	 *            the seed file
	 */
	public static synchronized void load(InputStream xml) {
		OBJECTS.clear();
		loadTime = System.currentTimeMillis();
		XMLDecoder decoder = new XMLDecoder(xml, null, null, Store.class.getClassLoader());
		for (Object object : (Collection<?>) decoder.readObject()) {
			add(object);
		}
		decoder.close();
	}

	/**
	 * A time relative to the loading of the seed data, for the seed file: all times it gives while one file is read
	 * count from the same moment, so that they lie whole minutes apart. Called by XMLDecoder, e.g.
	 * <code>&lt;object class="standin.rts.Store" method="minutesAgo"&gt;&lt;int&gt;90&lt;/int&gt;&lt;/object&gt;</code>.
	 * 
	 * @param minutes
	 *            how many minutes before the loading
	 * @return the time in milliseconds
	 */
	public static synchronized long minutesAgo(int minutes) {
		return loadTime - minutes * 60000L;
	}

	/**
	 * A time relative to the loading of the seed data, as {@link #minutesAgo(int)} gives it, in seconds: for times
	 * that lie seconds apart, e.g. a message a unit sent and its receipt by the server.
	 * 
	 * @param seconds
	 *            how many seconds before the loading
	 * @return the time in milliseconds
	 */
	public static synchronized long secondsAgo(int seconds) {
		return loadTime - seconds * 1000L;
	}

	/**
	 * @return the stored objects of the class and its subclasses, in the order they were added (a copy)
	 */
	public static synchronized <T> List<T> all(Class<T> type) {
		List<T> all = new ArrayList<T>();
		for (Map.Entry<Class<?>, List<Object>> objects : OBJECTS.entrySet()) {
			if (type.isAssignableFrom(objects.getKey())) {
				for (Object object : objects.getValue()) {
					all.add(type.cast(object));
				}
			}
		}
		return all;
	}

	/**
	 * Stores an object; the change is written to the audit log (see {@link #audit(String, Object)}).
	 */
	public static synchronized void add(Object object) {
		file(object);
		audit("INSERT", object);
	}

	private static void file(Object object) {
		List<Object> objects = OBJECTS.get(object.getClass());
		if (objects == null) {
			objects = new ArrayList<Object>();
			OBJECTS.put(object.getClass(), objects);
		}
		objects.add(object);
	}

	/**
	 * Removes an object; the change is written to the audit log (see {@link #audit(String, Object)}).
	 * 
	 * @return whether it was stored
	 */
	public static synchronized boolean remove(Object object) {
		List<Object> objects = OBJECTS.get(object.getClass());
		boolean removed = objects != null && objects.remove(object);
		if (removed) {
			audit("DELETE", object);
		}
		return removed;
	}

	/**
	 * Stores an object in place of the stored one it stands for, as a facade saves an edited object handed to it;
	 * the change is written to the audit log as UPDATE (see {@link #audit(String, Object)}).
	 */
	public static synchronized void replace(Object stored, Object object) {
		OBJECTS.get(stored.getClass()).remove(stored);
		file(object);
		audit("UPDATE", object);
	}

	/**
	 * Writes a change of data to the audit log, as the RTS server's facades do: an entity of the server (not an entry
	 * of the audit log or of the report audit) stored, changed or removed in the request of a logged in user. The
	 * entry names the entity (its class name, first letter lower case), its id (the field "id", else the first field
	 * whose name ends in "Id", such as "unitId") and its fields of simple values, e.g.
	 * "parameterValue: 30" (passwords left out). The store writes INSERT and DELETE itself; a facade that changes a
	 * stored object in place writes UPDATE with the changed object, and DELETE where it only marks it as deleted.
	 */
	public static synchronized void audit(String action, Object object) {
		Principal user = SecurityAssociation.getCallerPrincipal();
		if (user == null || !object.getClass().getName().startsWith("de.seldelia.") || object instanceof Auditdata
				|| object instanceof ReportAudit) {
			return;
		}
		Auditdata entry = new Auditdata();
		entry.setTime(System.currentTimeMillis());
		entry.setModule("WEB");
		entry.setActionType(action);
		entry.setUsername(user.getName());
		String entity = object.getClass().getSimpleName();
		entry.setModifiedEntity(Character.toLowerCase(entity.charAt(0)) + entity.substring(1));
		StringBuilder changes = new StringBuilder();
		for (Class<?> type = object.getClass(); type != Object.class; type = type.getSuperclass()) {
			for (Field field : type.getDeclaredFields()) {
				Object value;
				try {
					field.setAccessible(true);
					value = Modifier.isStatic(field.getModifiers()) ? null : field.get(object);
				} catch (IllegalAccessException e) {
					value = null;
				}
				if (!(value instanceof String || value instanceof Number || value instanceof Boolean || value instanceof Enum)
						|| field.getName().toLowerCase().contains("password")) {
					continue;
				}
				if (field.getName().equals("id") || entry.getEntityId() == null && field.getName().endsWith("Id")) {
					entry.setEntityId(value.toString());
				} else {
					changes.append(changes.length() == 0 ? "" : "; ").append(field.getName()).append(": ").append(value);
				}
			}
		}
		entry.setChanges(changes.toString());
		add(entry);
	}

	/**
	 * Copies a stored object together with the objects it refers to, as an EJB hands out its entities detached from
	 * its persistence context: changing the copy leaves the store as it is until the copy is handed back to a facade
	 * method that stores it.
	 * 
	 * @param object
	 *            the object, may be null
	 * @return the copy, null for null
	 */
	public static synchronized <T extends Serializable> T detach(T object) {
		if (object == null) {
			return null;
		}
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(object);
			out.close();
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())) {
				@Override
				protected Class<?> resolveClass(ObjectStreamClass type) throws IOException, ClassNotFoundException {
					try {
						return Class.forName(type.getName(), false, Store.class.getClassLoader());
					} catch (ClassNotFoundException ex) {
						return super.resolveClass(type);
					}
				}
			};
			@SuppressWarnings("unchecked")
			T copy = (T) in.readObject();
			return copy;
		} catch (IOException ex) {
			throw new IllegalStateException("cannot copy " + object, ex);
		} catch (ClassNotFoundException ex) {
			throw new IllegalStateException("cannot copy " + object, ex);
		}
	}

	/**
	 * Copies stored objects as {@link #detach(Serializable)} does; objects they share share their copies.
	 * 
	 * @param objects
	 *            the objects
	 * @return a new list of the copies, in the same order
	 */
	public static <T extends Serializable> List<T> detachAll(Collection<T> objects) {
		return detach(new ArrayList<T>(objects));
	}

	/**
	 * Writes the accounts, roles, user groups and configuration parameters to the account tables of the default
	 * DataSource, which the login modules read.
	 */
	public static synchronized void writeAccountTables() {
		try {
			DataSource dataSource = (DataSource) new InitialContext().lookup("java:/DefaultDS");
			Connection connection = dataSource.getConnection();
			// one transaction, so that a login meanwhile reads the tables as they were before or as they are after
			connection.setAutoCommit(false);
			try {
				for (String table : new String[] { "account", "role", "account_x_role", "account_x_groupident",
						"groupident_x_role", "role_x_role", "configuration_parameter" }) {
					connection.createStatement().execute("DELETE FROM " + table);
				}
				for (Role role : all(Role.class)) {
					insert(connection, "role", role.getId(), role.getRoleName());
					for (Role sectionRole : list(role.getRoles())) {
						insert(connection, "role_x_role", role.getId(), sectionRole.getId());
					}
				}
				for (GroupIdent group : all(GroupIdent.class)) {
					for (Role role : list(group.getRoles())) {
						insert(connection, "groupident_x_role", group.getId(), role.getId());
					}
				}
				for (Account account : all(Account.class)) {
					insert(connection, "account", account.getId(), account.getUsername(), account.getPassword(),
							account.getBlockOut() ? 1 : 0, account.getDeleted() ? 1 : 0, account.getSuperadmin() ? 1 : 0,
							account.getAuthType() == null ? null : account.getAuthType().name());
					for (Role role : list(account.getRoles())) {
						insert(connection, "account_x_role", account.getId(), role.getId());
					}
					for (GroupIdent group : list(account.getGroups())) {
						insert(connection, "account_x_groupident", account.getId(), group.getId());
					}
				}
				for (ConfigurationParameter parameter : all(ConfigurationParameter.class)) {
					insert(connection, "configuration_parameter", parameter.getId(), parameter.getParameterValue());
				}
				connection.commit();
			} catch (SQLException ex) {
				connection.rollback();
				throw ex;
			} finally {
				connection.close();
			}
		} catch (NamingException ex) {
			throw new IllegalStateException(ex);
		} catch (SQLException ex) {
			throw new IllegalStateException(ex);
		}
	}

	private static <T> List<T> list(List<T> list) {
		return list == null ? new ArrayList<T>() : list;
	}

	private static void insert(Connection connection, String table, Object... values) throws SQLException {
		StringBuilder sql = new StringBuilder("INSERT INTO ").append(table).append(" VALUES (?");
		for (int i = 1; i < values.length; i++) {
			sql.append(", ?");
		}
		PreparedStatement statement = connection.prepareStatement(sql.append(')').toString());
		for (int i = 0; i < values.length; i++) {
			statement.setObject(i + 1, values[i]);
		}
		statement.execute();
	}
}
