/*
 * Builds an IOException message from the sense response's ASC and ASCQ codes followed by the
 * caller's text. With a null response, the message is just the text.
 */
package com.github.quaveto.libaums.driver.scsi.commands.sense;

import androidx.collection.ArraySetKt$$ExternalSyntheticOutline0;

import java.io.IOException;

import kotlin.io.CloseableKt;

public class SenseException extends IOException {
    public SenseException(ScsiRequestSenseResponse scsiRequestSenseResponse, String msg) {
        super(buildMessage(scsiRequestSenseResponse, msg));
    }

    private static String buildMessage(ScsiRequestSenseResponse scsiRequestSenseResponse, String msg) {
        String senseDetails;
        // msg must be non-null, unlike the response, which may be null.
        CloseableKt.checkNotNullParameter(msg, "msg");
        if (scsiRequestSenseResponse == null) {
            senseDetails = "";
        } else {
            StringBuilder sb = new StringBuilder(" (ASC: ");
            sb.append(scsiRequestSenseResponse.additionalSenseCode);
            sb.append(", ASCQ: ");
            senseDetails = ArraySetKt$$ExternalSyntheticOutline0.m(sb, scsiRequestSenseResponse.additionalSenseCodeQualifier, ')');
        }
        // The sense details are placed ahead of msg, not after it.
        return CloseableKt.stringPlus(senseDetails, msg);
    }
}
