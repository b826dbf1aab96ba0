// Stand-in for the STAR-CCM+ host class star.common.FilterModel: which objects a selector offers, regions or boundaries.
package star.common;

public enum FilterModel
{
  RegionsFilterModel,
  BoundariesFilterModel
}
