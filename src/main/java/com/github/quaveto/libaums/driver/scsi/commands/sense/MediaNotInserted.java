/*
 * Sense error for media that is not inserted, passing the response and message straight to
 * SenseException.
 */
package com.github.quaveto.libaums.driver.scsi.commands.sense;

public final class MediaNotInserted extends SenseException {
    public MediaNotInserted(ScsiRequestSenseResponse scsiRequestSenseResponse, String msg) {
        super(scsiRequestSenseResponse, msg);
    }
}
