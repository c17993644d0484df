/*
 * Three transaction modes; ordinals follow declaration order: DEFERRED 0, IMMEDIATE 1, EXCLUSIVE
 * 2.
 */
package unnamed;

public enum TransactionMode {
   DEFERRED,
   IMMEDIATE,
   EXCLUSIVE;
}
