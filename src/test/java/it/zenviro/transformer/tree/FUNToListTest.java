/*
 * Checks that FUNToList gives the reply's objects flat in document order, including C02 nested
 * under C01, each with its exec. It also checks that the two-argument form maps each element with
 * the caller's function instead.
 */
package it.zenviro.transformer.tree;

import static org.junit.Assert.assertEquals;

import it.zenviro.Replies;
import it.zenviro.transformer.smeupobj.SmeupObject;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

public class FUNToListTest {

	@Test
	public void listsTheReplyObjectsInOrder() throws Exception {
		FUNToList funToList = new FUNToList(Replies.connection());

		List<SmeupObject> objects = funToList.transform("F(TRE;CLI;LIST)");
		// The function reads the Testo attribute straight off each start element.
		List<String> texts = funToList.transform(e -> e.getAttributeByName(new javax.xml.namespace.QName("Testo")).getValue(), "F(TRE;CLI;LIST)");

		assertEquals(Arrays.asList("C01", "C02", "C03"), objects.stream().map(SmeupObject::getCodice).collect(Collectors.toList()));
		assertEquals("F(TRE;CLI;DET) 1(CN;CLI;C01)", objects.get(0).getExec());
		assertEquals(Arrays.asList("Rossi", "Bianchi", "Verdi"), texts);
	}
}
