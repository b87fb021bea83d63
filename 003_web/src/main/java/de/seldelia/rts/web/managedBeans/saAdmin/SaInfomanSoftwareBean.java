/*
 * Creates or edits an Infoman software entry whose version name and description the form binds
 * straight into the wrapped InfomanSoftware. saveAction updates an existing entry when its
 * software id is not 0. For a new entry it takes the uploaded archive and checksum file, picks MD5
 * or SHA-1 from the checksum file's name and checks the archive against it. It then creates the
 * record and stores the archive bytes under the new id. Each failure adds a bundle message and
 * returns null to stay on the page; success goes to saInfomanSoftwareOverview.
 */
package de.seldelia.rts.web.managedBeans.saAdmin;

import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.logicAccess.masterData.InfomanAccess;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.datamodel.infoman.software.InfomanSoftware;
import de.seldelia.wwt.logic.ejb.general.infoman.software.InfomanSoftwareDTO;

import java.io.IOException;

import javax.faces.validator.ValidatorException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.myfaces.custom.fileupload.UploadedFile;

public class SaInfomanSoftwareBean {

   private static final Log log = LogFactory.getLog(SaInfomanUpdateOverviewBean.class);
    
   protected UploadedFile uploadedFile;
   protected UploadedFile uploadedChecksumFile;
   protected InfomanSoftwareDTO dto;
   
   public SaInfomanSoftwareBean() {
      // A new InfomanSoftware is wrapped; isEditMode is false while its software id is 0.
      dto = new InfomanSoftwareDTO(new InfomanSoftware());
   }

   
   public UploadedFile getUploadedFile() {
      return uploadedFile;
   }


   public void setUploadedFile(UploadedFile uploadedFile) {
      this.uploadedFile = uploadedFile;
   }


   public UploadedFile getUploadedChecksumFile() {
      return uploadedChecksumFile;
   }


   public void setUploadedChecksumFile(UploadedFile uploadedChecksumFile) {
      this.uploadedChecksumFile = uploadedChecksumFile;
   }
   
   public String saveAction() throws ValidatorException {
      InfomanSoftware isdv = dto.getInfomanSoftware();
   
      // A version name with an inner blank is rejected before anything is saved.
      if (!checkVersionName(getVersionName())) {
         return null;
      }
      // Only the trimmed name is stored, so surrounding blanks are dropped.
      isdv.setVersionName(getVersionName().trim());
      isdv.setDescription(getDescription());
      
      if (isEditMode()) {
         //edit mode, update only
         try {
            InfomanAccess.updateInfomanSoftware(dto);
         }
         catch (Exception e) {
            log.debug("Runs into", e);
            RtsUtil.addMessageFromBundle("saInfomanSoftware.errorCannotUpdate", "");
            return null;
         }
      }
      else {
         //create mode, create datastructure with file and perform checksum check
         String filename = uploadedFile.getName().replace(' ', '_');
         isdv.setSoftwareContentType(uploadedFile.getContentType());
         isdv.setSoftwareFilename(filename);
   
         // Only the end of the lowercased name counts, with no dot required: "pkg.SHA1" selects
         // SHA-1, "pkg.md5" selects MD5, and "pkg.sha256" is refused as unknown.
         String checksumFilename = uploadedChecksumFile.getName().toLowerCase();
         if (checksumFilename.endsWith("md5")) {
            isdv.setChecksumType("MD5");
         }
         else if (checksumFilename.endsWith("sha1") ||
                  checksumFilename.endsWith("sha") ||
                  checksumFilename.endsWith("sha-1")) {
            isdv.setChecksumType("SHA-1");
         }
         else {
            RtsUtil.addMessageFromBundle("saInfomanSoftware.unknownChecksum", "");
            return null;
         }
         
         byte[] fileContent = null;
         try {
            fileContent = uploadedFile.getBytes();
         } catch (IOException e) {
            log.debug("Runs into", e);
            RtsUtil.addMessageFromBundle("saInfomanSoftware.errorReadingSoftwareFile", "");
            return null;
         }
         String checksum = "";
         try {
            checksum = RtsUtil.calculateChecksumString(isdv.getChecksumType(), fileContent);
         }
         catch (Exception e) {
            log.debug("Runs into", e);
            RtsUtil.addMessage(String.format(LanguageUtil.getBundleString("saInfomanSoftware.errorCalculatingChecksum"), isdv.getChecksumType()), "");
            return null;
         }
   
   
         String checksumString = "";
         try {
            // Decoded with the platform default charset.
            checksumString = new String(uploadedChecksumFile.getBytes());
            //to be sure that there is only the checksum
            String[] chkSplit = checksumString.split("\\s");         
            if (chkSplit.length != 0) {
               checksumString = chkSplit[0];
            }
         }
         catch (IOException e) {
            log.debug("Runs into", e);
            RtsUtil.addMessageFromBundle("saInfomanSoftware.errorReadingChecksumFile", "");
            return null;
         }
         
         // Case is ignored, so a hex digest in upper case matches one in lower case.
         if (!checksumString.toLowerCase().equals(checksum.toLowerCase())) {
            //Checksum check failed, inform the user...
            RtsUtil.addMessageFromBundle("saInfomanSoftware.checksumMismatch", "");
            return null;  
         }
         isdv.setChecksum(checksum);
   
   
         try {
            // The returned DTO replaces the old one and carries the generated id read below; from
            // now on isEditMode is true for this bean.
            dto = InfomanAccess.createInfomanSoftware(dto);
         }
         catch (Exception e) {
            log.debug("Runs into", e);
            RtsUtil.addMessageFromBundle("saInfomanSoftware.errorCreatingDataStructure", "");
            return null;
         }
         
         
         long pk = dto.getInfomanSoftware().getSoftwareId();
         try {
            // The archive is stored in a second call, after the record already exists, so a
            // failure here leaves a record without an archive.
            InfomanAccess.setSoftwareArchive(pk, uploadedFile.getBytes());
         }
         catch (Exception e) {
            log.debug("Runs into ", e);
            RtsUtil.addMessageFromBundle("saInfomanSoftware.errorStoringSoftware", "");
            return null;
         }
         
         log.debug("Uploaded file: " + uploadedFile.getName());
         log.debug("         Size: " + uploadedFile.getSize());
         log.debug(" Content type: " + uploadedFile.getContentType());
         log.debug("     Checksum: " + isdv.getChecksum());         
      }
     
      return "saInfomanSoftwareOverview";
   }
   
   private boolean checkVersionName(String versionName) {
      if (versionName.trim().contains(" ")) 
      {
         RtsUtil.addMessageFromBundle("saInfomanSoftware.errorBlanksInVersionName", "");
         return false;
      }   
      return true;
   }

   public String getVersionName() {
      return dto.getInfomanSoftware().getVersionName();
   }
   
   public void setVersionName(String versionName) {
      dto.getInfomanSoftware().setVersionName(versionName);
   }
   
   public String getDescription() {
      return dto.getInfomanSoftware().getDescription();      
   }
   
   public void setDescription(String description) {
      dto.getInfomanSoftware().setDescription(description);
   }
   
   public InfomanSoftwareDTO getDto() {
      return dto;
   }
   
   public void setDto(InfomanSoftwareDTO dto) {
      this.dto = dto;
   }
   
   public boolean isEditMode() {
      // Edit mode means the wrapped entry already has a software id other than 0.
      return dto.getInfomanSoftware().getSoftwareId() != 0;      
   }
}
