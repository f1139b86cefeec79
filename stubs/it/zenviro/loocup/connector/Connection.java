/*
 * Stand-in for the application server connection, which can't be had here: it answers each FUN
 * with a reply file of a folder instead of calling the server.
 */
package it.zenviro.loocup.connector;

import java.io.File;

/**
 * A connection on a folder of replies, one XML file per FUN.
 */
public class Connection {
	private final File folder;

	public Connection(File folder) {
		this.folder = folder;
	}

	public PreparedStatement prepareStatement(String fun) {
		return new PreparedStatement(folder, fun);
	}
}
