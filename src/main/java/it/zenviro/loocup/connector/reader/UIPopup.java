/*
 * Wraps a tree node read from a UIPopup element; it counts as empty when there is no node or the
 * node has no children.
 */
package it.zenviro.loocup.connector.reader;

import it.zenviro.transformer.tree.SmeupTreeNode;

import java.io.Serializable;

public class UIPopup implements Serializable {
	private static final long serialVersionUID = 1L;

	private SmeupTreeNode smeupTreeNode;

	public SmeupTreeNode getSmeupTreeNode() {
		return smeupTreeNode;
	}
	public void setSmeupTreeNode(SmeupTreeNode smeupTreeNode) {
		this.smeupTreeNode = smeupTreeNode;
	}
	public boolean isEmpty() {
		return smeupTreeNode == null || smeupTreeNode.getChildren() == null || smeupTreeNode.getChildren().isEmpty();
	}
}
