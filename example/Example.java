/*
 * Reads a tree and a table from two FUN strings over one connection built on the example/replies
 * directory and prints both. The tree comes from FUNToSmeupTreeNode and is printed depth first by
 * print. The table comes from FUNToSmeupTable and is printed as its column codes, then one line of
 * codes per row, then the sum of its IMP column.
 */
import it.zenviro.loocup.connector.Connection;
import it.zenviro.transformer.smeupobj.SmeupObject;
import it.zenviro.transformer.table.FUNToSmeupTable;
import it.zenviro.transformer.table.SmeupTable;
import it.zenviro.transformer.tree.FUNToSmeupTreeNode;
import it.zenviro.transformer.tree.SmeupTreeNode;

import java.io.File;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Prints a tree and a table read from the replies in example/replies, through the stand-in
 * connection. Run from the project root after the build: java -cp target/classes example/Example.java
 */
public class Example {

	public static void main(String[] args) {
		Connection connection = new Connection(new File("example/replies"));

		FUNToSmeupTreeNode funToTree = new FUNToSmeupTreeNode();
		funToTree.setConnection(connection);
		SmeupTreeNode root = funToTree.transform("F(TRE;CLI;LIST)");
		System.out.println("Tree of " + root.getFun());
		print(root, "  ");

		SmeupTable table = new FUNToSmeupTable(connection).transform("F(EXB;CLI;LIST)");
		System.out.println("Table of " + table.getFun());
		System.out.println("  " + String.join(" | ", table.getColumnNames()));
		for (Map<String, SmeupObject> row : table.getRows()) {
			// Rows are LinkedHashMaps filled in column order, so the codes line up under the
			// header.
			System.out.println("  " + row.values().stream().map(SmeupObject::getCodice).collect(Collectors.joining(" | ")));
		}
		System.out.println("  total " + table.sum("IMP").getCodice());
	}

	private static void print(SmeupTreeNode node, String indent) {
		for (SmeupTreeNode child : node.getChildren()) {
			// A trailing + marks a node that is not a leaf, and each level of recursion indents
			// two more spaces.
			System.out.println(indent + child.getText() + (child.isLeaf() ? "" : " +"));
			print(child, indent + "  ");
		}
	}
}
