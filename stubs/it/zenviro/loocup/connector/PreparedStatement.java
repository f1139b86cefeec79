/*
 * Stand-in for the application server's statement, which can't be had here: it reads the reply
 * to its FUN from the connection's folder.
 */
package it.zenviro.loocup.connector;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;

/**
 * One FUN call. The reply file is named after the FUN: every character that is not an ASCII
 * letter or digit becomes "_", then ".xml" is added.
 */
public class PreparedStatement {
	private final File folder;
	private final String fun;
	private String debugInfo;

	PreparedStatement(File folder, String fun) {
		this.folder = folder;
		this.fun = fun;
	}

	/**
	 * Reads the reply of the FUN; SmeUpException where there is none.
	 */
	public XMLEventReader executeQuery() throws XMLStreamException {
		File reply = new File(folder, fun.replaceAll("[^A-Za-z0-9]", "_") + ".xml");
		if (!reply.isFile()) {
			throw new SmeUpException("No reply to " + fun + ": " + reply + " not found");
		}
		try {
			debugInfo = new String(Files.readAllBytes(reply.toPath()), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new SmeUpException("Reply to " + fun + " unreadable: " + e.getMessage());
		}
		return XMLInputFactory.newInstance().createXMLEventReader(new StringReader(debugInfo));
	}

	/**
	 * The whole text of the reply that executeQuery read, null before.
	 */
	public String getDebugInfo() {
		return debugInfo;
	}
}
