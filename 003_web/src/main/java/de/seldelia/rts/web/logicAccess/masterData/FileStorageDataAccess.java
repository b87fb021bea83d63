/*
 * Static pass-throughs to the file storage facade for creating, updating, deleting and listing
 * stored files and reading their contents.
 */
package de.seldelia.rts.web.logicAccess.masterData;

import de.seldelia.rts.web.logicAccess.ejbAccess.EJBAccess;
import de.seldelia.wwt.datamodel.file.FileStorage;
import de.seldelia.wwt.datamodel.module.ModuleType;

import java.io.InputStream;
import java.util.List;

public class FileStorageDataAccess {

  public static void createFile(FileStorage fileStorageValue, InputStream inputStream) {
    // The stream goes to the facade unchanged.
    EJBAccess.getFileStorageFacade().createFile(fileStorageValue, inputStream);
  }

  public static void updateFile(FileStorage fileStorage) {
    EJBAccess.getFileStorageFacade().updateFile(fileStorage);
  }

  public static void deleteFile(int fileStorageId) {
    EJBAccess.getFileStorageFacade().deleteFile(fileStorageId);
  }

  public static List<FileStorage> getStoredFiles() {
    // Lists only files belonging to the DOWNLOAD_CENTER module value.
    return EJBAccess.getFileStorageFacade().getFiles(ModuleType.DOWNLOAD_CENTER.getValue());
  }

  public static byte[] getFileContent(int fileId) {
    return EJBAccess.getFileStorageFacade().getFileContent(fileId);
  }


}
