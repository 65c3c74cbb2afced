package org.eclipse.birt.report.data.oda.jdbc.ui.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The query that the join editor builds: its tables and the joins between them, in order.
 */
public class Query extends BaseDataSourceElement
{

	private List tables = new ArrayList( );

	/**
	 * Both lists are returned live; callers change them in place and Query tells no listener.
	 */
	private ArrayList joins = new ArrayList( );

	/**
	 * @return the TableImpl list, in the order the tables were added
	 */
	public List getTables( )
	{
		return tables;
	}

	/**
	 * @return the JoinImpl list, in join sequence
	 */
	public ArrayList getJoins( )
	{
		return joins;
	}
}
