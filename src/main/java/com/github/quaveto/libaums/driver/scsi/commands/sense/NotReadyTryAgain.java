/*
 * Aborted sense error with a fixed not-ready message, handing the value 9 on to Aborted.
 */
package com.github.quaveto.libaums.driver.scsi.commands.sense;

public final class NotReadyTryAgain extends Aborted {
    public NotReadyTryAgain(ScsiRequestSenseResponse scsiRequestSenseResponse) {
        super(scsiRequestSenseResponse, "Not ready; try again later", 9);
    }
}
