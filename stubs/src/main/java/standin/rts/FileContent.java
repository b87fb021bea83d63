/*
 * Part of the RTS server stand-in (the RTS server is not part of this project): the content of a stored file, kept
 * apart from its description (de.seldelia.wwt.datamodel.file.FileStorage) as the server keeps it in its own column.
 */
package standin.rts;

import java.nio.charset.Charset;

/**
 * The bytes of a file of the file storage facade, under the id of its
 * {@link de.seldelia.wwt.datamodel.file.FileStorage}.
 */
public class FileContent {

	private static final Charset UTF_8 = Charset.forName("UTF-8");

	private int fileId;

	private byte[] content;

	/**
	 * For the seed file: the UTF-8 bytes of a text, e.g.
	 * <code>&lt;object class="standin.rts.FileContent" method="bytes"&gt;&lt;string&gt;...&lt;/string&gt;&lt;/object&gt;</code>.
	 * 
	 * @param text
	 *            the text
	 * @return its bytes in UTF-8
	 */
	public static byte[] bytes(String text) {
		return text.getBytes(UTF_8);
	}

	/**
	 * @return the id of the file the content belongs to
	 */
	public int getFileId() {
		return fileId;
	}

	public void setFileId(int fileId) {
		this.fileId = fileId;
	}

	public byte[] getContent() {
		return content;
	}

	public void setContent(byte[] content) {
		this.content = content;
	}
}
