/*
 * Backs the form that creates or edits one unit type. It holds a UnitTypeIdentity, the image types
 * keyed by id, and a map from locale id to localized name. The overview bean hands an existing
 * type in through setUpdateUnitTypeIdentityValue, which remembers the old name and reloads the
 * names. saveAction then updates or inserts, depending on whether the identity's id is set. When
 * localized unit names are configured, it copies the locale-0 entry of the map into the identity's
 * name and writes the name resources after the type itself.
 */
package de.seldelia.rts.web.managedBeans.admin.unit;

import de.seldelia.rts.web.config.RtsConfig;
import de.seldelia.rts.web.data.CommonData;
import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.logicAccess.masterData.LocaleDataAccess;
import de.seldelia.rts.web.logicAccess.masterData.ResourceDataAccess;
import de.seldelia.rts.web.logicAccess.masterData.UnitDataAccess;
import de.seldelia.rts.web.util.IconImageSize;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.datamodel.image.ImageType;
import de.seldelia.wwt.datamodel.locale.Locale;
import de.seldelia.wwt.datamodel.module.ModuleType;
import de.seldelia.wwt.datamodel.resourceString.ResourceString;
import de.seldelia.wwt.datamodel.unit.typeIdentity.UnitTypeIdentity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import javax.ejb.CreateException;
import javax.faces.model.SelectItem;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.myfaces.component.html.ext.HtmlInputText;

public class AdminUnitTypeGroupBean implements
        Serializable {

    private static final long serialVersionUID = -3469364596674150816L;

    private static final Log log = LogFactory
            .getLog(AdminUnitTypeGroupBean.class);

    private long typeId;

    private UnitTypeIdentity unitTypeIdentity;

    /**
     * Filled once in the constructor and keyed by image type id, so getAirportMapUnitImageUrl can
     * resolve the identity's image type id to a name without another query.
     */
    private HashMap<Integer, ImageType> imageTypes = new HashMap<Integer, ImageType>();

    /**
     * Marked transient, so this JSF component is left out when the bean is serialized.
     */
    private transient HtmlInputText IDInput = new HtmlInputText();

    private List<Locale> localeList;

    /**
     * Locale id to localized name, bound to one form input per locale; the entry under key 0 acts
     * as the primary name and becomes the identity's name on save when localized names are on.
     */
    private HashMap<Integer, String> resourceMap = new HashMap<Integer, String>();

    // Used to detect changes in name due to editation
    String oldName;

    public AdminUnitTypeGroupBean() {
        this.typeId = 0;
        this.unitTypeIdentity = new UnitTypeIdentity();

        for (ImageType t : UnitDataAccess.getImageTypes(false)) {
            imageTypes.put(t.getId(), t);
        }

        // Runs again from setUpdateUnitTypeIdentityValue once an existing type is handed in, which
        // refills the locale list and the names.
        initializeResources();

    }

    public void initializeResources() {
        localeList = LocaleDataAccess.getLocales();

        // For a stored type, the names are read from the WEB module under the resource key built
        // from the type's current name, one entry per locale id.
        if (this.unitTypeIdentity.idHasBeenSet()) {
            List<ResourceString> resourceList = ResourceDataAccess
                    .getResourceStrings(ModuleType.WEB.getValue(),
                            UnitDataAccess
                                    .getUnitTypeNameResourceKey(this.unitTypeIdentity
                                            .getName()));
            for (ResourceString resString : resourceList) {
                resourceMap.put(resString.getLocaleId(), resString
                        .getResourceValue());

            }

            // If locale 0 has no name or an empty one, the stored type name is used, so the save,
            // which copies entry 0 into the name, does not blank it; for a type named "Tanker"
            // without a locale-0 resource, the map gets {0: "Tanker"}.
            if (resourceMap.get(0) == null || resourceMap.get(0).equals("")) {
                resourceMap.put(0, this.unitTypeIdentity.getName());

            }

        } else {
            // A new type gets one null entry per known locale, so the form shows an empty input
            // for each.
            for (Locale locale : localeList) {
                this.resourceMap.put(locale.getId(), null);
            }

        }

    }

    public String saveAction() {
        boolean useLocalizedUnitNames = RtsConfig.configuration.logic.useLocalizedUnitNames;

        if (this.unitTypeIdentity.idHasBeenSet()) {
            if (useLocalizedUnitNames) {
                // The name must be set from locale 0 before updateUnitType so that the updated row
                // carries the edited primary name.
                unitTypeIdentity.setName(resourceMap.get(0));
            }

            UnitDataAccess.updateUnitType(unitTypeIdentity);

            if (useLocalizedUnitNames) {
                // Name resources are keyed by the type name, so a rename first removes the
                // resources under the old name; with oldName "Tanker" and entry 0 "Fuel truck",
                // the "Tanker" resources go and the map is written under "Fuel truck".
                if (oldName != null && !oldName.equals(resourceMap.get(0))) {
                    UnitDataAccess.removeUnitTypeNameResources(oldName);
                    UnitDataAccess.updateUnitTypeNameResources(
                            unitTypeIdentity.getName(), resourceMap);
                } else {
                    UnitDataAccess.updateUnitTypeNameResources(
                            unitTypeIdentity.getName(), resourceMap);
                }
            }

        } else {

            if (useLocalizedUnitNames) {
                unitTypeIdentity.setName(resourceMap.get(0));

            }

            try {
                // The type row is inserted before any name resources, so a failed insert leaves no
                // resources behind.
                unitTypeIdentity.setId(this.typeId);
                UnitDataAccess.insertUnitType(unitTypeIdentity);

                if (useLocalizedUnitNames) {
                    UnitDataAccess.updateUnitTypeNameResources(unitTypeIdentity
                            .getName(), resourceMap);
                }
            } catch (CreateException e) {
                log.error("runs into", e);
                RtsUtil
                        .addMessageFromBundle("adminUnitTypeGroup.exception.databaseDuplicated",
                                "");
                return null;
            }

        }

        if (useLocalizedUnitNames) {
            RtsUtil.handleNavigation("adminUnitTypeGroupOverview");
        }

        // Both branches end on the overview outcome; with localized names, handleNavigation is
        // invoked as well.
        return "adminUnitTypeGroupOverview";

    }

    public String getHeading() {
        if (this.unitTypeIdentity.idHasBeenSet()) {
            return LanguageUtil.getBundleString("adminUnitTypeGroup.head.edit")
                    + ": " + this.unitTypeIdentity.getName();
        }

        return LanguageUtil.getBundleString("adminUnitTypeGroup.head.new");
    }

    /**
     * The component is reconfigured on every read: for a stored type it becomes a read-only,
     * display-only field showing the id without a style class, and for a new type it stays
     * editable with the "box" class.
     */
    public HtmlInputText getIDInput() {
        if (this.unitTypeIdentity.idHasBeenSet()) {
            this.IDInput.setReadonly(true);
            this.IDInput.setDisplayValueOnly(true);
            this.IDInput.setValue(unitTypeIdentity.getId());

            this.IDInput.setStyleClass("");
        } else {
            this.IDInput.setStyleClass("box");
        }

        return this.IDInput;
    }

    public void setIDInput(HtmlInputText input) {
        this.IDInput = input;
    }

    public void setUpdateUnitTypeIdentityValue(
            UnitTypeIdentity unitTypeIdentity) {
        this.unitTypeIdentity = unitTypeIdentity;

        oldName = unitTypeIdentity.getName();

        initializeResources();

    }

    public String getImageName() {
        return RtsUtil.getUnitImageName(unitTypeIdentity
                .getImageName());
    }

    /**
     * The form value is converted to the stored image string format before it is kept;
     * getImageName converts the stored value back for display.
     */
    public void setImageName(String imageName) {
        imageName = RtsUtil
                .convertToWWTTypeImageString(imageName);

        this.unitTypeIdentity.setImageName(imageName);
    }

    public String getImageUrl() {
        String imageName = this.unitTypeIdentity.getImageName();

        // With no image chosen yet, the preview uses the value of the first select item from the
        // unit image list, cast to String.
        if (imageName == null) {
            // Fall back to the first available unit image
            imageName = (String) ((SelectItem) CommonData.getUnitImages(true).get(0))
                    .getValue();
        }

        String imageUrl = RtsUtil.getUnitImageUrl(imageName, false,
                IconImageSize.BIG);

        return imageUrl;
    }

    // used to query the value of the select item
    public int getAirportMapUnitKind() {

        return unitTypeIdentity.getImageTypeId();
    }

    // used to set the value of the select item
    public void setAirportMapUnitKind(int imageTypeId) {
        this.unitTypeIdentity.setImageTypeId(imageTypeId);
    }

    public String getName() {
        return unitTypeIdentity.getName();
    }

    public void setName(String name) {
        this.unitTypeIdentity.setName(name);
    }

    public String getAirportMapUnitImageUrl() {
        String imageName = null;

        // An unknown image type id or a type without a name falls back to the first airport unit
        // kind string, so the preview always gets an image name.
        ImageType imgType = imageTypes.get(unitTypeIdentity.getImageTypeId());
        if (imgType != null) {
            imageName = imgType.getName();
        }

        if (imageName == null) {
            // Fall back to the first available airport unit kind
            imageName = (String) CommonData.getAirportUnitKindsStrings().get(0);
        }

        return RtsUtil.getAirportMapUnitImageUrl(imageName, false);
    }

    public List<Locale> getLocaleList() {
        return this.localeList;
    }

    public void setLocaleList(List<Locale> localeList) {
        this.localeList = localeList;
    }

    public HashMap<Integer, String> getResourceMap() {
        return this.resourceMap;
    }

    public void setResourceMap(HashMap<Integer, String> resourceMap) {
        this.resourceMap = resourceMap;
    }

}
