/*
 * Models a node in a menu tree read from nested menuSection elements. Each node carries display
 * flags, an optional role and its child nodes. After parsing, a commit hook adds a prefix to the
 * role. Static helpers prune disabled nodes and list child names. Recursive walks collect the
 * roles and the named sections of a subtree. SectionBase renames its top node to ROOT_MENU_SECTION
 * so that getAllSections leaves it out.
 */
package de.seldelia.rts.web.config.sections;

import de.seldelia.wwt.datamodel.role.Role;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Commit;

@Root(strict = false)
public class MenuSection {
    public enum StatusType {
        both, detailed, summarized, none, standard
    }

    /**
     * Name given to a section's top node; getAllSections skips nodes with this name.
     */
    public static final String ROOT_MENU_SECTION = "root";

    @Attribute(required = false)
    public String name;

    @Attribute(required = false)
    public StatusType status = StatusType.none;

    @Attribute(required = false)
    public boolean measurement = false;

    @Attribute(required = false)
    public boolean measurementInterval = false;

    /**
     * Empty means the node defines no role; xmlCommit then leaves it unprefixed.
     */
    @Attribute(required = false)
    public String sectionRole = "";

    @Attribute(required = false)
    public boolean superadmin = false;

    /**
     * Private, so it is read only through isEnabled and removeDisabledSections.
     */
    @Attribute(required = false)
    private boolean enabled = true;

    /**
     * Inline, so child menuSection elements sit directly inside this element. Null when none are
     * present, until getSections or addSection creates a list.
     */
    @ElementList(required = false, inline = true, entry = "menuSection")
    private List<MenuSection> menuSection;

    public MenuSection() {
    }

    public MenuSection(String name) {
        this.name = name;
    }

    /**
     * Runs after the parser fills the fields. A configured "ops" becomes "section.ops"; an empty
     * or null role is left as is.
     */
    @Commit
    private void xmlCommit() {
        // add prefix to actual role
        if (sectionRole != null && sectionRole.length() != 0) {
            sectionRole = "section." + sectionRole;
        }
    }

    /**
     * Checks the field directly, so unlike getSections it never creates a list.
     */
    public boolean hasSubSections() {
        if (menuSection != null) {
            return menuSection.size() != 0;
        } else {
            return false;
        }
    }

    /**
     * Creates an empty list on first use, so callers can iterate without null checks. The returned
     * list is the live field, and changes to it change this node.
     */
    public List<MenuSection> getSections() {
        if (menuSection == null) {
            menuSection = new ArrayList<>(0);
        }

        return menuSection;
    }

    public void setSections(List<MenuSection> sections) {
        menuSection = sections;
    }

    /**
     * Creates the list lazily when no children exist yet.
     */
    public void addSection(MenuSection section) {
        if (menuSection == null) {
            menuSection = new ArrayList<>();
        }

        menuSection.add(section);
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Iterates from the end so that removing index i does not shift entries that are still to be
     * visited. Children of kept nodes are pruned recursively, while a removed node's subtree goes
     * with it. Example: [A enabled, B disabled, C enabled] becomes [A, C]. The list passed in is
     * changed in place.
     */
    public static void removeDisabledSections(List<MenuSection> menuSections) {
        for (int i = menuSections.size() - 1; i >= 0; i--) {
            MenuSection section = menuSections.get(i);

            if (section.enabled) {
                // keep section, remove disabled child sections
                removeDisabledSections(section.getSections());
            } else {
                // remove disabled section
                menuSections.remove(i);
            }
        }
    }

    /**
     * Returns child names in list order, with null for unnamed children, or an empty array when
     * there are no children.
     */
    public static String[] getSubmenuNames(MenuSection menuSection) {
        if (menuSection.hasSubSections()) {
            List<MenuSection> sections = menuSection.getSections();
            String[] names = new String[sections.size()];
            for (int i = 0; i != sections.size(); i++) {
                names[i] = sections.get(i).name;
            }
            return names;
        }

        return new String[0];
    }

    /**
     * Builds role objects in depth-first preorder, this node first. A role is marked admin when,
     * after the prefix is added, it starts with "section.sa" (a configured name starting "sa") or
     * when superadmin is set. Every role is marked not editable. Calling getSections may give a
     * childless node an empty list.
     */
    public List<Role> getAllSectionRoles() {
        List<Role> sectionRoles = new ArrayList<>();

        if (sectionRole.length() != 0) {
            Role ownSectionRole = new Role();
            ownSectionRole.setRoleName(sectionRole);
            ownSectionRole.setAdminRole(sectionRole.startsWith("section.sa") || superadmin);
            ownSectionRole.setNotEditable(true);
            sectionRoles.add(ownSectionRole);
        }

        List<MenuSection> subSections = getSections();
        int subSectionSize = subSections.size();
        for (int i = 0; i != subSectionSize; i++) {
            sectionRoles.addAll(subSections.get(i).getAllSectionRoles());
        }

        return sectionRoles;
    }

    /**
     * Depth-first preorder list of this node and its descendants. Unnamed nodes and
     * ROOT_MENU_SECTION nodes are left out, but their children are still visited. The local list
     * holds sections despite its name.
     */
    public List<MenuSection> getAllSections() {
        List<MenuSection> sectionRoles = new ArrayList<>();

        if (name != null && !name.equals(ROOT_MENU_SECTION)) {
            sectionRoles.add(this);
        }

        List<MenuSection> subSections = getSections();
        int subSectionSize = subSections.size();
        for (int i = 0; i != subSectionSize; i++) {
            sectionRoles.addAll(subSections.get(i).getAllSections());
        }

        return sectionRoles;
    }

    /**
     * Returns the first preorder match, or null. getAllSections returns only named nodes, so
     * s.name is not null here.
     */
    public MenuSection getSection(String sectionName) {
        for (MenuSection s : getAllSections()) {
            if (s.name.equals(sectionName)) {
                return s;
            }
        }
        return null;
    }

    /**
     * Uses the same preorder walk and name match as getSection, but returns only whether a match
     * exists.
     */
    public boolean containsSection(String sectionName) {
        for (MenuSection s : getAllSections()) {
            if (s.name.equals(sectionName)) {
                return true;
            }
        }
        return false;

    }
}
