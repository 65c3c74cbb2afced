/*
 * Root edit part for a Query, whose tables become the child parts on a freeform layer at least 500
 * pixels wide. It registers as a listener on the query when built and passes each change
 * notification on to every child table part. deleteJoins walks every column part of every table
 * part and runs a delete action on each source connection whose model is the given join's
 * condition. It then refreshes each child and itself, so connections and tables are rebuilt from
 * the model.
 */
package org.eclipse.birt.report.data.oda.jdbc.ui.joins.editparts;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.birt.report.data.oda.jdbc.ui.joins.command.DeleteJoinAction;
import org.eclipse.birt.report.data.oda.jdbc.ui.joins.command.NotificationEvent;
import org.eclipse.birt.report.data.oda.jdbc.ui.model.BaseDataSourceElement;
import org.eclipse.birt.report.data.oda.jdbc.ui.model.JoinImpl;
import org.eclipse.birt.report.data.oda.jdbc.ui.model.Query;
import org.eclipse.birt.report.data.oda.jdbc.ui.model.activity.Listener;
import org.eclipse.draw2d.FreeformLayer;
import org.eclipse.draw2d.FreeformLayout;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.LineBorder;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.editparts.AbstractGraphicalEditPart;

public class QueryEditPart extends AbstractGraphicalEditPart
		implements
			Listener
{

	public QueryEditPart( Query query )
	{
		this.setModel( query );

		// Registering in the constructor means the query can notify this part from creation
		// onward.
		query.addListener( this );
	}

	private Query getQuery( )
	{
		// getModelChildren calls getTables on this result without a null check, so the model is
		// expected to be a Query.
		Object model = getModel( );
		if ( model != null && model instanceof Query )
		{
			return (Query) model;
		}
		return null;
	}

	protected IFigure createFigure( )
	{
		FreeformLayer layer = new FreeformLayer( );
		layer.setLayoutManager( new FreeformLayout( ) {

			protected Dimension calculatePreferredSize( IFigure f, int wHint,
					int hHint )
			{

				Dimension layerDim = super.calculatePreferredSize( f,
						wHint,
						hHint );
				// Only the width has a floor. Children needing 320 by 700 give a preferred size of
				// 500 by 700.
				layerDim.width = Math.max( layerDim.width, 500 );
				return layerDim;
			}
		} );

		layer.setBorder( new LineBorder( 1 ) );
		// Starting size before the first layout pass; the layout's preferred size governs
		// afterwards.
		layer.setSize( new Dimension( 500, 500 ) );

		layer.setOpaque( true );

		return layer;
	}

	/**
	 * Installs the layout edit policy for this viewer.
	 */
	protected void createEditPolicies( )
	{
		installEditPolicy( "LayoutEditPolicy",
				new ListOfSourcesXYLayoutEditPolicy( ) );
	}

	protected List getModelChildren( )
	{
		List tableList = this.getQuery( ).getTables( );

		// A null or empty table list becomes a new empty list, so GEF always receives a non-null
		// list of children.
		if ( tableList == null || tableList.isEmpty( ) )
			return new ArrayList( );

		return tableList;
	}

	/**
	 * An element is changed, this method relay this to its childen tables to
	 * make tables get redrawn.
	 */
	public void elementChanged( BaseDataSourceElement focus,
			NotificationEvent ev )
	{
		List tableEditParts = getChildren( );
		if ( tableEditParts != null )
		{
			Iterator itor = tableEditParts.iterator( );
			while ( itor.hasNext( ) )
			{
				// Every child is cast to TableNodeEditPart, which holds because the children come
				// from the query's table list.
				TableNodeEditPart editPart = (TableNodeEditPart) itor.next( );
				editPart.elementChanged( focus, ev );
			}
		}
	}

	/**
	 * Deletes the join connections whose condition is the given join's
	 * condition and refreshes the child edit parts.
	 */
	public void deleteJoins( JoinImpl join )
	{
		List list = getChildren( );

		if ( list != null )
		{
			Iterator tableIterator = list.iterator( );

			while ( tableIterator.hasNext( ) )
			{
				EditPart part = (EditPart) tableIterator.next( );
				if ( part instanceof TableNodeEditPart )
				{
					List columnEditParts = ( (TableNodeEditPart) part ).getChildren( );
					if ( columnEditParts != null )
					{
						Iterator colEditPartIterator = columnEditParts.iterator( );
						while ( colEditPartIterator.hasNext( ) )
						{
							ColumnEditPart colEditPart = (ColumnEditPart) colEditPartIterator.next( );

							List sourceConnection = colEditPart.getSourceConnections( );

							if ( sourceConnection != null )
							{
								for ( int i = 0; i < sourceConnection.size( ); i++ )
								{
									JoinConditionEditPart joinConditionEditPart = (JoinConditionEditPart) sourceConnection.get( i );
									// Matching is by identity, so only this join's own condition
									// object selects a connection for deletion.
									if ( joinConditionEditPart.getModel( ) == join.getCondition( ) )
									{
										DeleteJoinAction deleteJoin = new DeleteJoinAction( joinConditionEditPart,
												"" ); //$NON-NLS-1$
										deleteJoin.run( );
									}
								}
							}
						}
					}
				}

				// Each child is refreshed whether or not it is a table part, so its connections
				// are re-read from the model.
				part.refresh( );
			}
		}

		// The final refresh reconciles the child parts with the query's current table list.
		super.refresh( );
	}

	/**
	 * GEF asks the Eclipse platform's adapter manager for any adapter it does not know itself,
	 * and that manager answers only inside a running Eclipse: this part has no adapters.
	 */
	public Object getAdapter( Class key )
	{
		return null;
	}
}
