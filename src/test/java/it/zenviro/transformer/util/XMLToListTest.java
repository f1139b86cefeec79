/*
 * Checks that extractList keeps no more than 30000 matches: 30001 Riga elements give 30000.
 */
package it.zenviro.transformer.util;

import static org.junit.Assert.assertEquals;

import java.io.StringReader;
import java.util.Collections;
import java.util.List;

import javax.xml.stream.XMLInputFactory;

import org.junit.Test;

public class XMLToListTest {

	@Test
	public void keepsAtMostMaxElements() throws Exception {
		String xml = "<Righe>" + String.join("", Collections.nCopies(30001, "<Riga/>")) + "</Righe>";

		// Each Riga maps to the same string, since only the count matters.
		List<String> list = XMLToList.extractList(e -> "row", "Riga", XMLInputFactory.newInstance().createXMLEventReader(new StringReader(xml)));

		assertEquals(30000, list.size());
	}
}
