/*
 * Binds all UI section configurations. getAllSectionRoles gathers the role definitions from every
 * menu tree into one list.
 */
package de.seldelia.rts.web.config.rootSections;

import de.seldelia.rts.web.config.sections.AdministrationSection;
import de.seldelia.rts.web.config.sections.Global;
import de.seldelia.rts.web.config.sections.GseFactsSection;
import de.seldelia.rts.web.config.sections.MaintenanceSection;
import de.seldelia.rts.web.config.sections.MenuSection;
import de.seldelia.rts.web.config.sections.OperationSection;
import de.seldelia.rts.web.config.sections.SuperAdministrationSection;
import de.seldelia.rts.web.config.sections.ViewConfigs;
import de.seldelia.wwt.datamodel.role.Role;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Non-strict, so unknown children of this element are ignored.
 */
@Root(strict = false)
public class Sections {
    @Element
    public ViewConfigs viewConfigs;

    @Element
    public Global global;

    @Element
    public OperationSection operation;

    @Element
    public GseFactsSection gseFacts;

    @Element
    public MaintenanceSection maintenance;

    @Element
    public AdministrationSection administration;

    @Element
    public SuperAdministrationSection superAdministration;

    /**
     * The XML element is named menu, but it is bound to otherSections.
     */
    @Element(name = "menu")
    public MenuSection otherSections;

    /**
     * Walks nine menu trees in a fixed order: administration; the group, unit, operator and
     * non-unit detail menus of gseFacts; maintenance; operation; superAdministration; then
     * otherSections. Each tree contributes roles depth-first. viewConfigs and global add no roles.
     * Duplicate role names across trees are kept. Every section and menu reached here comes from a
     * required element, so after a successful parse none of them is null.
     */
    public List<Role> getAllSectionRoles() {
        List<Role> sectionRoles = new ArrayList<>();

        sectionRoles.addAll(administration.menu.getAllSectionRoles());
        sectionRoles.addAll(gseFacts.groupDetail.menu.getAllSectionRoles());
        sectionRoles.addAll(gseFacts.unitDetail.menu.getAllSectionRoles());
        sectionRoles.addAll(gseFacts.operatorDetail.menu.getAllSectionRoles());
        sectionRoles.addAll(gseFacts.nonUnitDetail.menu.getAllSectionRoles());
        sectionRoles.addAll(maintenance.menu.getAllSectionRoles());
        sectionRoles.addAll(operation.menu.getAllSectionRoles());
        sectionRoles.addAll(superAdministration.menu.getAllSectionRoles());
        sectionRoles.addAll(otherSections.getAllSectionRoles());

        return sectionRoles;
    }
}
