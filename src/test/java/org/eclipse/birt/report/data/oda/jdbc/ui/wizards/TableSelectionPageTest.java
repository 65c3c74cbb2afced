/*
 * These tests check how the page opens and how tables reach the canvas. The tree shows the sample
 * database by schema and table. The canvas contents change from a label part to a query part once
 * a table is added. Each drop gets an alias of its own, and tree items that are not tables are
 * ignored.
 */
package org.eclipse.birt.report.data.oda.jdbc.ui.wizards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.eclipse.birt.report.data.oda.jdbc.ui.joins.editparts.JoinLabelEditPart;
import org.eclipse.birt.report.data.oda.jdbc.ui.joins.editparts.QueryEditPart;
import org.eclipse.birt.report.data.oda.jdbc.ui.joins.editparts.TableNodeEditPart;
import org.eclipse.draw2d.CompoundBorder;
import org.eclipse.draw2d.TitleBarBorder;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.Test;

public class TableSelectionPageTest extends PageTestCase
{

	@Test
	public void opensWithTheDatabaseTreeAndAnEmptyCanvas( )
	{
		TreeItem[] tables = item( new String[]{"APP"} ).getItems( );
		assertEquals( "Apache Derby", page.tree.getItem( 0 ).getText( ) );
		// Schema APP of the sample holds three tables, listed with DEPARTMENTS first.
		assertEquals( 3, tables.length );
		assertEquals( "DEPARTMENTS", tables[0].getText( ) );
		assertTrue( page.viewer.getContents( ) instanceof JoinLabelEditPart );
	}

	@Test
	public void addsSelectedTablesBesideEachOtherUnderAliasesOfTheirOwn( )
			throws Exception
	{
		// A drag that leaves the canvas without a drop adds nothing.
		page.tree.setSelection( item( new String[]{"APP", "DEPARTMENTS"} ) );
		dropListener( ).dragLeave( null );
		assertTrue( page.query.getTables( ).isEmpty( ) );

		addTables( new String[]{"DEPARTMENTS"} );
		// The first table turns the canvas contents into the query part.
		assertTrue( page.viewer.getContents( ) instanceof QueryEditPart );
		TableNodeEditPart departments = table( "DEPARTMENTS" );
		assertEquals( 3, departments.getChildren( ).size( ) );
		// The table's name is the label of the outer TitleBarBorder inside the figure's compound
		// border.
		assertEquals( "DEPARTMENTS",
				( (TitleBarBorder) ( (CompoundBorder) departments.getFigure( )
						.getBorder( ) ).getOuterBorder( ) ).getLabel( ) );

		// DEPARTMENTS is dropped a second time and gets the alias DEPARTMENTS_1, while the new
		// tables are placed so they do not overlap the existing ones.
		addTables( new String[]{"EMPLOYEES", "DEPARTMENTS"} );
		TableNodeEditPart employees = table( "EMPLOYEES" );
		assertEquals( 4, employees.getChildren( ).size( ) );
		assertFalse( departments.getFigure( )
				.getBounds( )
				.intersects( employees.getFigure( ).getBounds( ) ) );
		assertNotNull( table( "DEPARTMENTS_1" ) );
		assertEquals( 3, page.query.getTables( ).size( ) );

		// The root and a schema are not tables.
		page.tree.setSelection( new TreeItem[]{page.tree.getItem( 0 ),
				item( new String[]{"APP"} )} );
		// With only the root and a schema selected, addTable adds nothing, so the count stays at
		// 3.
		page.addTable( );
		assertEquals( 3, page.query.getTables( ).size( ) );
	}
}
