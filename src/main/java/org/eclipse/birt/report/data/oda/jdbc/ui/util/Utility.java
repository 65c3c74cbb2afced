package org.eclipse.birt.report.data.oda.jdbc.ui.util;

import org.eclipse.swt.widgets.TreeItem;

public class Utility
{

	/**
	 * Returns whether the item is a table of the database tree: a child of a schema item where the
	 * database has schemas, else a child of the root item.
	 */
	public static boolean isTableNode( TreeItem item,
			boolean isSchemaSupported, TreeItem rootNode )
	{
		TreeItem parent = item.getParentItem( );
		// With schemas a table is two levels under the root; a top-level item has a null parent
		// and is never a table.
		if ( isSchemaSupported )
			return parent != null && parent.getParentItem( ) == rootNode;
		return parent == rootNode;
	}
}
