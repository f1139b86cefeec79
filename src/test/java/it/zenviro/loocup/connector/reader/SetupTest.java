/*
 * Reads a tree from a reply and checks that its setup is not empty, while a new Setup is empty and
 * stays empty after a lookup.
 */
package it.zenviro.loocup.connector.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import it.zenviro.Replies;
import it.zenviro.setup.SetupKey;
import it.zenviro.transformer.tree.FUNToSmeupTreeNode;
import it.zenviro.transformer.tree.SmeupTreeNode;

import org.junit.Test;

public class SetupTest {

	@Test
	public void emptyOnlyWhenNoComponentHoldsAnAttribute() {
		FUNToSmeupTreeNode funToTree = new FUNToSmeupTreeNode();
		funToTree.setConnection(Replies.connection());
		SmeupTreeNode node = funToTree.transform("F(TRE;CLI;DET) 1(CN;CLI;C01)");

		assertEquals("C11", node.getChildren().get(0).getText());
		assertFalse(node.getSetup().isEmpty());
		Setup setup = new Setup();
		assertTrue(setup.isEmpty());
		// Asking for a key that holds no attributes must not add an entry, or the empty check
		// below would fail.
		setup.getAttributes(SetupKey.TRE);
		assertTrue(setup.isEmpty());
	}
}
