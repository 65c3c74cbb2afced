package org.eclipse.birt.report.data.oda.jdbc.ui.model;

/**
 * The types of a join.
 */
public final class JoinType
{

	/**
	 * The only instance the private constructor allows, so == compares.
	 */
	public static final JoinType INNER_LITERAL = new JoinType( );

	private JoinType( )
	{
	}
}
