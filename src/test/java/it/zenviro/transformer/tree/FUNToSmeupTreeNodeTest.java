/*
 * Builds trees from reply files with FUNToSmeupTreeNode and checks the nodes, their rows and the
 * reply's service, setup, messages, variables and popup sections. One test reads the same reply
 * written on one line, so sections must be found whatever the whitespace. Another expands a node
 * with complete. The rest check the leaf and action rules and the exception that a missing reply
 * gives.
 */
package it.zenviro.transformer.tree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import it.zenviro.Replies;
import it.zenviro.transformer.ConversionException;

import org.junit.Test;

public class FUNToSmeupTreeNodeTest {

	private SmeupTreeNode tree(String fun) {
		FUNToSmeupTreeNode funToTree = new FUNToSmeupTreeNode();
		// The connection has to be set before transform.
		funToTree.setConnection(Replies.connection());
		return funToTree.transform(fun);
	}

	@Test
	public void readsNestedNodesWithTheirRowsAndTheReplySections() {
		SmeupTreeNode root = tree("F(TRE;CLI;LIST)");

		// Only top-level nodes count, because C02 sits under C01.
		assertEquals(2, root.getChildCount());
		SmeupTreeNode first = root.getChildren().get(0);
		// A node prints as its object's canonical form.
		assertEquals("CN;CLI;C01", first.toString());
		assertEquals("10", first.getRow().get("IMP").getCodice());
		assertEquals("NR", first.getRow().get("IMP").getTipo());
		assertEquals("C02", first.getChildren().get(0).getUserObject().getCodice());
		// C02 has no IMP value, so its cell has an empty code.
		assertEquals("", first.getChildren().get(0).getRow().get("IMP").getCodice());
		assertEquals("Clienti", root.getService().getAttributes().get("Titolo"));
		assertEquals("CTX", root.getSetup().getContext());
		assertEquals("Rossi", first.getText());
		assertEquals("Bianchi", first.getChildren().get(0).getText());
		assertEquals("Operazione eseguita", root.getMessages().get(0).getFullMessage());
		// The message level is read as an int.
		assertEquals(10, root.getMessages().get(0).getLivello());
		assertEquals("MARIO", root.getVariables().getValue("USER"));
		// Variables keep the reply's order.
		assertEquals("{USER=MARIO, MODE=LIST}", root.getVariables().toString());
		assertEquals("OPEN", root.getUIPopup().getSmeupTreeNode().getChildren().get(0).getUserObject().getCodice());
		// Debug info is the raw reply text.
		assertTrue(root.getDebugInfo().startsWith("<Reply>"));
	}

	@Test
	public void aReplyOnOneLineKeepsEverySection() {
		// F(TRE;CLI;LIST)'s reply with no whitespace between its elements
		SmeupTreeNode root = tree("F(TRE;CLI;LINE)");

		assertEquals(2, root.getChildCount());
		assertEquals("Clienti", root.getService().getAttributes().get("Titolo"));
		assertEquals("CTX", root.getSetup().getContext());
		assertEquals("{USER=MARIO, MODE=LIST}", root.getVariables().toString());
		assertEquals("OPEN", root.getUIPopup().getSmeupTreeNode().getChildren().get(0).getUserObject().getCodice());
		assertEquals("Operazione eseguita", root.getMessages().get(0).getFullMessage());
	}

	@Test
	public void completeRefillsAChildFromItsExec() {
		FUNToSmeupTreeNode funToTree = new FUNToSmeupTreeNode();
		funToTree.setConnection(Replies.connection());
		SmeupTreeNode first = funToTree.transform("F(TRE;CLI;LIST)").getChildren().get(0);

		// A second complete must not add the children again, so the count below stays 2.
		funToTree.complete(first);
		funToTree.complete(first);

		// complete reloads the node from its exec's reply, so the DET reply's nodes replace C02
		// from LIST.
		assertEquals(2, first.getChildCount());
		SmeupTreeNode c11 = first.getChildren().get(0);
		assertEquals("C11", c11.getUserObject().getCodice());
		// the ACC setup of the child's own reply shows codes
		assertEquals("C11", c11.getText());
		// C11 is not a leaf and has an action, while the second DET node is a leaf.
		assertFalse(c11.isLeaf());
		assertTrue(c11.hasAction());
		assertTrue(first.getChildren().get(1).isLeaf());
	}

	@Test
	public void leafAndActionFollowLeafAndExec() {
		SmeupTreeNode root = tree("F(TRE;CLI;LIST)");
		SmeupTreeNode first = root.getChildren().get(0);
		SmeupTreeNode third = root.getChildren().get(1);

		assertFalse(third.hasAction());
		assertTrue(third.isLeaf());
		first.removeAllChildren();
		// With no children the node is still not a leaf, so leaf status does not follow the child
		// count.
		assertFalse(first.isLeaf());
		first.getUserObject().setLeaf("");
		assertFalse(first.isLeaf());
		first.setFun("F(EXB;CLI;LIST)");
		// Leaf status follows the FUN: with this one the node reports leaf.
		assertTrue(first.isLeaf());
	}

	@Test
	public void aFunWithNoReplyGivesConversionException() {
		try {
			tree("F(TRE;CLI;NONE)");
			fail();
		} catch (ConversionException e) {
			// The message names the FUN, unlike the table transformer, which lets SmeUpException
			// through.
			assertTrue(e.getMessage().contains("F(TRE;CLI;NONE)"));
		}
	}
}
