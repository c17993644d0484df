package unnamed;

/**
 * Identifies the phase of layout.
 */
public enum LayoutPhase {
  /**
   * Identifies the measurement phase of layout.
   */
  Measuring,
  /**
   * Identifies the measurement phase of the lookahead pass
   */
  LookaheadMeasuring,
  /**
   * Identifies the placement phase of layout
   */
  LayingOut,
  /**
   * Identifies the placement phase of the lookahead pass
   */
  LookaheadLayingOut,
  /**
   * Identifies the idle state
   */
  Idle
}
