/*
 * Stand-in for the outside FUN parser, which can't be had here: it reads only the first field of
 * the FUN's F(...) group.
 */
package it.zenviro.sico.fun.parser;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parses a FUN such as "F(TRE;CLI;LIST) 1(CN;CLI;C01)".
 */
public class FUNParser {
	private static final Pattern F_GROUP = Pattern.compile("(?:^|\\s)F\\(([^;)]*)");

	public Fun parse(String fun) {
		Matcher matcher = F_GROUP.matcher(fun);
		return new Fun(matcher.find() ? matcher.group(1).trim() : null);
	}

	/**
	 * A parsed FUN.
	 */
	public static class Fun {
		private final String programma;

		Fun(String programma) {
			this.programma = programma;
		}

		/**
		 * The component that serves the call, the first field of the F(...) group; null without
		 * that group.
		 */
		public String getProgramma() {
			return programma;
		}
	}
}
