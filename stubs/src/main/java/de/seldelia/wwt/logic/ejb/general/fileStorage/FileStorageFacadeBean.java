/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.ejb.general.fileStorage, not part of this project): the file storage facade on the stand-in's store.
 */
package de.seldelia.wwt.logic.ejb.general.fileStorage;

import de.seldelia.wwt.datamodel.file.FileStorage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJBException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import standin.rts.FileContent;
import standin.rts.Store;

/**
 * The implementation of {@link FileStorageFacadeLocal} in the RTS server stand-in. A file is stored as its
 * description ({@link FileStorage}) and its content ({@link FileContent}) under the same id; the size of a file is
 * the length of its stored content. Files handed out are copies.
 */
public class FileStorageFacadeBean implements FileStorageFacadeLocal {

	private static final Log log = LogFactory.getLog(FileStorageFacadeBean.class);

	/**
	 * Stores the file under the next free id with the content read from the stream (to its end); its size is the
	 * number of bytes read.
	 * 
	 * @throws EJBException
	 *             if the stream cannot be read
	 */
	@Override
	public void createFile(FileStorage file, InputStream content) {
		byte[] bytes = read(content);
		synchronized (Store.class) {
			FileStorage stored = Store.detach(file);
			stored.setId(nextId());
			stored.setSize(bytes.length);
			FileContent storedContent = new FileContent();
			storedContent.setFileId(stored.getId());
			storedContent.setContent(bytes);
			Store.add(stored);
			Store.add(storedContent);
			log.info("stored file " + stored.getId() + " " + stored.getFilename() + " (" + bytes.length + " bytes)");
		}
	}

	/**
	 * Removes the file and its content; an unknown id changes nothing.
	 */
	@Override
	public void deleteFile(int fileId) {
		synchronized (Store.class) {
			FileStorage stored = stored(fileId);
			if (stored != null) {
				Store.remove(stored);
				log.info("removed file " + fileId + " " + stored.getFilename());
			}
			FileContent content = content(fileId);
			if (content != null) {
				Store.remove(content);
			}
		}
	}

	/**
	 * @return a copy of the content of the file, null if there is no such file
	 */
	@Override
	public byte[] getFileContent(int fileId) {
		FileContent content = content(fileId);
		return content == null || content.getContent() == null ? null : content.getContent().clone();
	}

	/**
	 * @return copies of the files of the module, in the order they were stored, each with the size of its content
	 */
	@Override
	public List<FileStorage> getFiles(int moduleId) {
		synchronized (Store.class) {
			List<FileStorage> files = new ArrayList<FileStorage>();
			for (FileStorage file : Store.all(FileStorage.class)) {
				if (file.getModuleId() == moduleId) {
					files.add(file);
				}
			}
			files = Store.detachAll(files);
			for (FileStorage file : files) {
				FileContent content = content(file.getId());
				file.setSize(content == null || content.getContent() == null ? 0 : content.getContent().length);
			}
			return files;
		}
	}

	/**
	 * Changes name and description of the stored file; file name, type, module and content stay.
	 * 
	 * @throws EJBException
	 *             if the file is not stored
	 */
	@Override
	public void updateFile(FileStorage file) {
		synchronized (Store.class) {
			FileStorage stored = stored(file.getId());
			if (stored == null) {
				throw new EJBException("no file " + file.getId());
			}
			stored.setName(file.getName());
			stored.setDescription(file.getDescription());
			Store.audit("UPDATE", stored);
			log.info("updated file " + stored.getId() + " " + stored.getFilename());
		}
	}

	private static byte[] read(InputStream content) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int count = content.read(buffer); count >= 0; count = content.read(buffer)) {
				bytes.write(buffer, 0, count);
			}
			content.close();
			return bytes.toByteArray();
		} catch (IOException ex) {
			throw new EJBException(ex);
		}
	}

	/**
	 * @return the next free file id
	 */
	private static int nextId() {
		int id = 1;
		for (FileStorage file : Store.all(FileStorage.class)) {
			id = Math.max(id, file.getId() + 1);
		}
		return id;
	}

	/**
	 * @return the stored file with the id, null if there is none
	 */
	private static FileStorage stored(int fileId) {
		for (FileStorage file : Store.all(FileStorage.class)) {
			if (file.getId() == fileId) {
				return file;
			}
		}
		return null;
	}

	/**
	 * @return the stored content of the file with the id, null if there is none
	 */
	private static FileContent content(int fileId) {
		for (FileContent content : Store.all(FileContent.class)) {
			if (content.getFileId() == fileId) {
				return content;
			}
		}
		return null;
	}
}
