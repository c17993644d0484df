/*
 * Two-state result with the values GRANTED and DENIED.
 */
package unnamed;

public enum PermissionResult {
    GRANTED,
    DENIED
}
