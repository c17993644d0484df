/*
 * Three usage scopes, InMeasureBlock, InLayoutBlock and NotUsed, with no data attached.
 */
package unnamed;

public enum UsageScope {
    InMeasureBlock,
    InLayoutBlock,
    NotUsed;

    UsageScope() {
    }
}
