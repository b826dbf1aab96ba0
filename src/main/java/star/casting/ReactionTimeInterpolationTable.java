package star.casting;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.profile.TableInterpolationParameters;
import star.common.Table;
import star.common.TabularDataItemEditor;
import star.locale.annotation.StarBean;
import star.locale.annotation.StarBeanProperty;

/** Interpolation table for reaction time. */
@StarBean(display="Table (Reaction Time)",hint="Reaction time interpolation table")
public class ReactionTimeInterpolationTable extends TableInterpolationParameters {
  /**
   * Attribute keys. REACTION_TIME and DATA store column names within the table, not values.
   */
  public static final String REACTION_TIME="ReactionTime";
  public static final String DATA="Data";
  public static final String TABLE="Table";
  public static final String MATERIAL_TABLE="MaterialTable";

  /** 
   * Class Constructor.
   * @param objectKey Object Key
   */
  public ReactionTimeInterpolationTable(final ClientServerObjectKey objectKey)
  { 
    super(objectKey);
  }

  /** 
   * Returns the ReactionTime attribute.
   * @return attribute value
   */
  @StarBeanProperty(editor=TabularDataItemEditor.class,
      display="Table: Reaction Time",
      hint="Column within the table for reaction time")
  public String getReactionTime()
  {
    return getString(REACTION_TIME);
  }
  /** 
   * Sets the reaction time property.
   * @param time The reaction time String - the name of the time column.
   */
  public void setReactionTime(final String time)
  {
    set(REACTION_TIME,time);
  }
  /** 
   * Returns the Data attribute.
   * @return attribute value
   */
  @StarBeanProperty(editor=TabularDataItemEditor.class,
      display="Table: Data",
      hint="Column within the table for data")
  public String getData()
  {
    // The column named here supplies the values that are interpolated against the column named by
    // getReactionTime.
    return getString(DATA);
  }
  /** 
   * Sets the data property.
   * @param dat The data String - the name of the data column.
   */
  public void setData(final String dat)
  {
    set(DATA,dat);
  }
  /** Accessor for the reaction time table.
   * @return The table associated with the interpolation of reaction time.
   */
  @Override
  @StarBeanProperty(display="Input Table",
      hint="The table used for value interpolation")
  public Table getTable() {
    // Overridden only to attach the bean property metadata. The value comes unchanged from the
    // superclass.
    return super.getTable();
  }
  /** Modifier for the reaction time table.
   * @param table The materials table used for the interpolation of reaction time.
   */
  public void setTable(final Table table) {
    set(TABLE,table);
  }
  /** Indicates new interpolation columns cannot be created.
   * @return boolean Always false.
   */
  public boolean canCreateNewInterpolatingColumns() {
    return false;
  }
  /**
   * Every child is journaled by the superclass, and its result is what this method returns.
   */
  @Override
  public String journalChild(
    ClientServerObject child)
  {
    String j = asJournalSymbol() + ".";
    j = super.journalChild(child);
    return j;
  }
}
