/*
 * A drag source for a database tree: when a drag starts it collects the data objects of the
 * selected items that Utility.isTableNode accepts, and it cancels the drag if there are none. When
 * the drop target asks for data, dragSetData sends the text of the first selected item. The schema
 * flag and root node are kept only so they can be passed to Utility.isTableNode.
 */
package org.eclipse.birt.report.data.oda.jdbc.ui.joins.dnd;

import java.util.ArrayList;

import org.eclipse.birt.report.data.oda.jdbc.ui.util.Utility;
import org.eclipse.swt.dnd.DragSourceAdapter;
import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

/**
 * This class listens to the events while dragging from tree viewer.
 */
public class TableDragListener extends DragSourceAdapter
{

	private Tree tree;
	private boolean isSchemaSupported;
	private TreeItem rootNode = null;
	
	public TableDragListener( Tree tree, boolean isSchemaSupported, TreeItem rootNode )
	{
		this.tree = tree;
		this.isSchemaSupported = isSchemaSupported;
		this.rootNode = rootNode;
	}

	public void dragFinished( DragSourceEvent event )
	{
		super.dragFinished(event);
	}

	public void dragSetData( DragSourceEvent event )
	{
		// The transfer data is the label of the first selected item, not the list that dragStart
		// built.
		TreeItem[] selectedTables = tree.getSelection( );
		if(selectedTables != null)
		{
			event.data = selectedTables[0].getText( );
		}		
	}

	public void dragStart( DragSourceEvent event )
	{

		ArrayList selectedObjects = getSelectedDbObjects();
		// The drag goes ahead only if at least one selected item is a table node; otherwise doit
		// is false and SWT cancels it.
		event.doit = ( selectedObjects != null ) && ( selectedObjects.size( ) > 0 );
		if(event.doit)
		{
			event.data = selectedObjects;
		}
	}
	
	private ArrayList getSelectedDbObjects()
	{
		ArrayList list = new ArrayList();	
		TreeItem []item = tree.getSelection();
		// Each selected item is tested on its own, so a mixed selection keeps only its table
		// nodes, in selection order.
		for(int i = 0; i< item.length; i++)
		{
			if( Utility.isTableNode( item[i], isSchemaSupported, rootNode ) )
			{
				list.add(item[i].getData());
			}
		}
		
		return list;
	}

}
