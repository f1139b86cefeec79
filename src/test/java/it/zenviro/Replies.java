/*
 * Gives tests a Connection that answers each FUN from a reply file in a folder resolved against
 * the working directory.
 */
package it.zenviro;

import it.zenviro.loocup.connector.Connection;

import java.io.File;

/**
 * The stand-in connection on the test replies.
 */
public final class Replies {

	public static Connection connection() {
		return new Connection(new File("src/test/resources/replies"));
	}
}
