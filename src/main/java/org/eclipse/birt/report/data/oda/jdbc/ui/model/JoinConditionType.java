package org.eclipse.birt.report.data.oda.jdbc.ui.model;

/**
 * What the right side of a join condition is: a column, or a parameter.
 */
public final class JoinConditionType
{

	public static final int COLUMN = 1;

	public static final int PARAMETER = 2;

	/**
	 * The private constructor allows no instances but these two, so == compares types.
	 */
	public static final JoinConditionType COLUMN_LITERAL = new JoinConditionType( COLUMN );

	public static final JoinConditionType PARAMETER_LITERAL = new JoinConditionType( PARAMETER );

	private final int type;

	private JoinConditionType( int type )
	{
		this.type = type;
	}

	public int getType( )
	{
		return type;
	}

	/**
	 * @return the constant of that type, or null for an unknown one
	 */
	public static JoinConditionType get( int type )
	{
		if ( type == COLUMN )
			return COLUMN_LITERAL;
		if ( type == PARAMETER )
			return PARAMETER_LITERAL;
		return null;
	}
}
