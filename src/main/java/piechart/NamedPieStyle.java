/*
 * Adds a display name to PieStyle; highlighted labels print it above the percentage.
 */
package piechart;

public abstract interface NamedPieStyle extends PieStyle {
  public abstract String getName();
}
