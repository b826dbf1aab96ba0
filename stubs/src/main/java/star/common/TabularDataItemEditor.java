// Stand-in for the STAR-CCM+ host class star.common.TabularDataItemEditor: the property-sheet editor that picks a table column.
package star.common;

public class TabularDataItemEditor
{
}
