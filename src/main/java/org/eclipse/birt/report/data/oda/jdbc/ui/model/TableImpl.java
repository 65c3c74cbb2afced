package org.eclipse.birt.report.data.oda.jdbc.ui.model;

import java.util.List;

/**
 * A table of the query under its alias, with its columns and its bounds on the canvas. A bound of
 * 0 means not placed yet.
 */
public class TableImpl extends BaseDataSourceElement
{

	private String schema;

	private String name;

	private String tableAlias;

	private List columns;

	/**
	 * TableLayoutManager counts a table as placed only when x and y are both above 0, and as sized
	 * only when width and height are. These setters tell no listener.
	 */
	private int x, y, width, height;

	/**
	 * @param schema
	 *            the schema, or null where the database has none
	 * @param columns
	 *            the Column list, in the table's order
	 */
	public TableImpl( String schema, String name, String tableAlias,
			List columns )
	{
		this.schema = schema;
		this.name = name;
		this.tableAlias = tableAlias;
		// Held as given, not copied.
		this.columns = columns;
	}

	public String getTableAlias( )
	{
		return tableAlias;
	}

	/**
	 * @return schema.table, or the table name alone where there is no schema
	 */
	public String getFullyQualifiedName( )
	{
		// E.g. schema APP and name T give APP.T.
		return schema == null ? name : schema + "." + name; //$NON-NLS-1$
	}

	public List getColumns( )
	{
		return columns;
	}

	public int getX( )
	{
		return x;
	}

	public void setX( int x )
	{
		this.x = x;
	}

	public int getY( )
	{
		return y;
	}

	public void setY( int y )
	{
		this.y = y;
	}

	public int getWidth( )
	{
		return width;
	}

	public void setWidth( int width )
	{
		this.width = width;
	}

	public int getHeight( )
	{
		return height;
	}

	public void setHeight( int height )
	{
		this.height = height;
	}
}
