package org.eclipse.birt.report.data.oda.jdbc.ui.model;

/**
 * One column of a table.
 */
public class Column
{

	/**
	 * As read from the driver's COLUMN_NAME; TableLayoutManager measures it to size the table.
	 */
	private String name;

	public Column( String name )
	{
		this.name = name;
	}

	public String getName( )
	{
		return name;
	}
}
