/*
 * Three states: on, off, and indeterminate for neither.
 */
package unnamed;

public enum TriState {
   On,
   Off,
   Indeterminate;
}
