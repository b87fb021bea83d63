package de.seldelia.rts.web.managedBeans.common.tree.base;

/**
 * General tree constants.
 *
 */
public class TreeConstants {

	/** Separation string. */
	public static final String SEPARATOR = ";";

	/** Name for the 'all' groups in tree **/
	public static final String ALL_UNITS_NAME = "all";

	/**
	 * Enum for tree root group / operator groups / leafs.
	 */
	public enum OperatorTreeItem {

		/**
		 * These values name node types. "root", "group", "unit" and "userGroup" recur across
		 * enums, so a value alone does not identify its enum.
		 */
		ROOT("root"),
		GROUP("operatorGroup"),
		LEAF("operator");

		/**
		 * Fixed at construction. getValue always returns the constructor argument.
		 */
		private String value;

		private OperatorTreeItem(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}
	}

	/**
	 * Enum for tree root group / state model groups / leafs.
	 */
	public enum StateTreeItem {
		ROOT("root"),

		GROUP("stateModel"),

		LEAF("state");

		private String value;

		private StateTreeItem(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}
	}

	/**
	 * Enum for tree root group / unittype groups / leafs.
	 */
	public enum UnitTypeTreeItem {
		ROOT("root"),

		GROUP("unitType"),

		LEAF("unit");

		private String value;

		private UnitTypeTreeItem(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}
	}

	/**
	 * Enum for tree root group / areas / leafs.
	 */
	public enum AreaTreeItem {
		ROOT("root"),

		GROUP("group"),

		LEAF("area");

		private String value;

		private AreaTreeItem(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}
	}

	/**
	 * Enum for tree root group / unit groups (area) / leafs (units).
	 */
	public enum UnitTreeItem {
		ROOT("root"),

		GROUP("group"),

		LEAF("unit");

		private String value;

		private UnitTreeItem(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}
	}

	/**
	 * Enum for tree root group / user groups / users.
	 */
	public enum UserGroupTreeItem {
		ROOT("root"),

		GROUP("userGroup"),

		LEAF("user");

		private String value;

		private UserGroupTreeItem(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}
	}

	/**
	 * Enum for tree root role / user groups / users.
	 */
	public enum RoleTreeItem {
		/**
		 * This root uses "role", not "root" like the other enums.
		 */
		ROOT("role"),

		GROUP("userGroup"),

		LEAF("user");

		private String value;

		private RoleTreeItem(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}
	}

	/**
	 * Enum for tree root group / groups / units.
	 */
	public enum UnitPermissionTreeItem {

		ROOT("root"),
		GROUP("group"),
		LEAF("unit");

		private String value;

		private UnitPermissionTreeItem(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}
	}

	/**
	 * Enum for tree root group / groups / access rights.
	 */
	public enum AccessRightsTreeItem {

		ROOT("root"),
		GROUP("group"),
		LEAF("accessRight");

		private String value;

		private AccessRightsTreeItem(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}
	}

}
