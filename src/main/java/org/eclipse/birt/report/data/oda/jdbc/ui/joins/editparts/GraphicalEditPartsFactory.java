package org.eclipse.birt.report.data.oda.jdbc.ui.joins.editparts;

import org.eclipse.birt.report.data.oda.jdbc.ui.model.Column;
import org.eclipse.birt.report.data.oda.jdbc.ui.model.JoinCondition;
import org.eclipse.birt.report.data.oda.jdbc.ui.model.Query;
import org.eclipse.birt.report.data.oda.jdbc.ui.model.TableImpl;
import org.eclipse.draw2d.Label;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartFactory;

/**
 * Maps each join-diagram model object to its GEF edit part: tables, columns, labels, the query and
 * join conditions. The instanceof checks run in order and the first match wins. Any other model
 * type gets null.
 */
public class GraphicalEditPartsFactory implements EditPartFactory
{

	public EditPart createEditPart( EditPart context, Object model )
	{

		if ( model instanceof TableImpl )
			return new TableNodeEditPart( ( (TableImpl) model ) );
		if ( model instanceof Column )
			return new ColumnEditPart( ( (Column) model ) );
		// A draw2d Label is used directly as a model object and gets its own JoinLabelEditPart.
		if (model instanceof Label)
			return new JoinLabelEditPart((Label)model);
		if ( model instanceof Query )
			return new QueryEditPart( (Query) model );
		if ( model instanceof JoinCondition )
		{
			return new JoinConditionEditPart( (JoinCondition) model );
		}		
		return null;

	}

}
