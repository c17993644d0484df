/*
 * Maps an input to a fixed result chosen only by caseIndex. Index 0 gives false, 1 to 3 give null,
 * 4 an updated result and 5 an invalid-response failure. Any other index gives the no-new-program
 * no-op.
 */
package unnamed;

import java.util.List;

public final class ResultMapper implements ValueTransformer {
    public final int caseIndex;
    public ResultMapper(int index) {
        caseIndex = index;
    }
    @Override
    public final Object apply(Object input) {
        switch (caseIndex) {
            case 0: {
                // The casts still run in each case, so an input of the wrong type throws
                // ClassCastException, while null passes.
                Throwable e = (Throwable) input;
                return Boolean.FALSE;
            }
            case 1: {
                List list = (List) input;
                return null;
            }
            case 2: {
                Throwable e = (Throwable) input;
                return null;
            }
            case 3: {
                Throwable e = (Throwable) input;
                return null;
            }
            case 4: {
                return ads_mobile_sdk.vl3.RESULT_UPDATED;
            }
            case 5: {
                ProviderException exception = (ProviderException) input;
                return ads_mobile_sdk.vl3.RESULT_FAILURE_INVALID_RESPONSE;
            }
            default: {
                ProgramUpdateResult updateResult = (ProgramUpdateResult) input;
                return ads_mobile_sdk.vl3.RESULT_NOOP_NO_NEW_PROGRAM;
            }
        }
    }
}
