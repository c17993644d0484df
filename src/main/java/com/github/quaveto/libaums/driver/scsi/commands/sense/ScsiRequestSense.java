/*
 * Builds a SCSI REQUEST SENSE command and sizes its reply. serialize writes the base wrapper
 * first, then the command bytes: opcode 3, three zero bytes, and the allocation length at command
 * byte 4.
 */
package com.github.quaveto.libaums.driver.scsi.commands.sense;

import com.github.quaveto.libaums.driver.scsi.commands.CommandBlockWrapper;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import kotlin.io.CloseableKt;

public final class ScsiRequestSense extends CommandBlockWrapper {
    /**
     * Caps how many sense bytes the device may return and is written as the last serialized byte.
     */
    public final byte allocationLength;

    public ScsiRequestSense(byte allocationLength, byte lun) {
        super(allocationLength, 1, lun, (byte) 6, true);
        this.allocationLength = allocationLength;
    }

    @Override
    public final void serialize(ByteBuffer byteBuffer) {
        CloseableKt.checkNotNullParameter(byteBuffer, "buffer");
        super.serialize(byteBuffer);
        byteBuffer.put((byte) 3);
        byteBuffer.put((byte) 0);
        byteBuffer.put((byte) 0);
        byteBuffer.put((byte) 0);
        byteBuffer.put(this.allocationLength);
    }

    @Override
    public final int dynamicSizeFromPartialResponse(ByteBuffer byteBuffer) {
        CloseableKt.checkNotNullParameter(byteBuffer, "buffer");
        // get(7) is absolute, so the buffer position is untouched; a byte 7 of 10 gives 18 total
        // bytes.
        byteBuffer.order(ByteOrder.BIG_ENDIAN);
        // Byte 7 holds the additional sense length after the 8-byte header
        return byteBuffer.get(7) + 8;
    }
}
