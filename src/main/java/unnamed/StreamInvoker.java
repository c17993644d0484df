/*
 * Runs one of several archive-reading steps behind Invocable, chosen by kind: 0 advances a
 * ReadState to its next entry and prepares that entry's content streams, and 1 asks an
 * ArchiveReader for its next entry. For kind 0, ReadState.current holds the decoded folder stream
 * across calls and is rebuilt from the channel only when the next entry lies in another folder.
 * The entry's data streams are left in ReadState.buffers in read order. Checked exceptions leave
 * invoke unwrapped.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;

public final class StreamInvoker implements Invocable {
    private static Object nextEntry(ArchiveReader instance) throws Exception {
        return instance.getNextEntry();
    }

    private static Object readNextEntry(ReadState instance) throws Exception {
        Guard guard = instance.guard;
        int i = instance.index;
        Archive archive = instance.archive;
        ArchiveEntry[] entries = (ArchiveEntry[]) archive.entries;
        // Only an index before the last entry can advance; with 3 entries and index 2, the method
        // returns null.
        if ( i < entries.length - 1 ) {
            ArchiveEntry curArchiveEntry = entries[ instance.index = i + 1 ];
            if (curArchiveEntry.data == null) {
                guard.getClass();
            }
            int idx = instance.index;
            ArrayList buffers = instance.buffers;
            MultiModeHolder streams = (MultiModeHolder) archive.streams;
            if (streams==null) {
                Assertions.fail( "Archive doesn't contain stream information to read entries" );
                return null;
            }
            // A negative folder index clears buffers and queues nothing, so the entry yields no
            // content stream.
            int folderIdx = ( (int[]) streams.quaternary )[ idx ];
            if ( folderIdx < 0 ) {
                buffers.clear();
            } else {
                ArchiveEntry[] allEntries = (ArchiveEntry[]) archive.entries;
                ArchiveEntry curEntry = allEntries[idx];
                FolderInfo folder = ( (FolderInfo[]) archive.folders )[ folderIdx ];
                int firstPackStreamIndex = ( (int[]) streams.primary )[ folderIdx ];
                // Folder data starts at packPos plus 32 plus the offset of its first pack stream;
                // with packPos 100 and offset 50, this is 182.
                long folderOffset = archive.packPos + 32L + ( (long[]) streams.secondary )[ firstPackStreamIndex ];
                boolean isInSameFolder;
                // A different folder needs a fresh decoder chain, while the same folder keeps
                // reading from current.
                if ( instance.currentFolder != folderIdx) {
                    instance.currentFolder = folderIdx;
                    buffers.clear();

                    if ( instance.current!=null ) {
                        InputStream current = instance.current;
                        current.close();
                        instance.current = null;
                    }

                    instance.channel.position(folderOffset);
                    // The read is bounded to this pack stream's recorded size.
                    InputStream nextStreamToWrap = new BoundedInputStream(instance.channel,
                            ((long[]) archive.packSizes)[firstPackStreamIndex]);
                    PositionTracker positionTracker = new PositionTracker(instance, new BufferedInputStream(nextStreamToWrap));
                    LinkedList methods = new LinkedList<>();


                    InputStream nextStream = positionTracker;
                    Iterator coders = folder.getCoders().iterator();
                    while ( coders.hasNext() ) {
                        DataBlock coder = (DataBlock) coders.next();
                        // Any coder whose createdAt or updatedAt is not 1 stops the read with a
                        // failure and a null result.
                        if (coder.createdAt!=1L || coder.updatedAt!=1L) {
                            Assertions.fail("Multi input/output stream coders are not yet supported");
                            return null;
                        }

                        byte[] id = coder.payload;
                        CoderType coderType = null;
                        // Compares the coder's payload bytes with each CoderType id by content;
                        // coderType stays null when none matches.
                        for (CoderType type : CoderType.class.getEnumConstants()) {
                            if ( Arrays.equals(type.id, id)) {
                                coderType = type;
                                break;
                            }
                        }

                        String password = instance.password;
                        // unpack size recorded for this coder within the folder, 0 if not listed
                        long unpackSize = 0L;
                        // The coder is found by identity, so unpackSize comes from the slot
                        // holding this exact object, or stays 0.
                        if ( folder.coders != null) {
                            for ( int i2 = 0; i2 < folder.coders.length; i2++ ) {
                                if (folder.coders[i2] == coder) {
                                    unpackSize = folder.unpackSizes[i2];
                                    break;
                                }
                            }
                        }

                        byte[] keyBytes = instance.key;
                        guard.getClass();

                        // Each wrap takes the previous result as its input, chaining the coders in
                        // folder order.
                        nextStream = CoderFactory.wrap(password, nextStream, unpackSize, coder, keyBytes);


                        // addFirst stores the steps in reverse coder order: for coders A then B,
                        // the list is B, A.
                        methods.addFirst(new CoderStep(coderType,
                                ((CoderInfo) CoderFactory.decoders.get(coderType)).createDecoder(coder)));

                    }
                    curEntry.link(methods);

                    // With a folder CRC, the whole decoded folder stream is wrapped with its
                    // unpack size and checksum.
                    if (folder.hasCrcCheck) {
                        nextStream = new UnpackStream(nextStream, folder.getUnpackSize(), folder.crc);
                    }
                    instance.current = nextStream;
                    isInSameFolder = false;
                } else {
                    // Entries in the same folder take over the coder link set on the previous
                    // entry.
                    curEntry.link( allEntries[idx - 1].previous);
                    if (instance.index != idx && curEntry.previous == null) {
                        int firstEntryWithThisFolder = ( (int[]) ((MultiModeHolder) archive.streams).tertiary)[folderIdx];

                        curEntry.link(((ArchiveEntry[]) archive.entries)[firstEntryWithThisFolder].previous);
                    }
                    isInSameFolder = true;
                }

                // If index no longer equals idx, earlier entries are queued first. They start
                // after index when index lies behind idx in the same folder; otherwise they start
                // at the folder's first entry, after the channel is rewound to folderOffset.
                if (instance.index != idx) {
                    int entry = ( (int[]) ( (MultiModeHolder) archive.streams).tertiary)[folderIdx];
                    if (isInSameFolder) {
                        if (instance.index < idx) {
                            entry = instance.index + 1;

                        } else {
                            buffers.clear();
                            instance.channel.position(folderOffset);
                        }
                    }

                    for ( int i3 = entry; i3 < idx; i3++ ) {
                        ArchiveEntry entryToSkip = ((ArchiveEntry[]) archive.entries)[i3];
                        // Each skipped entry gets a slice of packSize bytes of current, unpacked
                        // when filtered, queued ahead of this entry.
                        InputStream nextStreamToWrap = new SliceStream(instance.current, entryToSkip.packSize);

                        if (entryToSkip.filtered) {
                            nextStreamToWrap = new UnpackStream(nextStreamToWrap,
                                    entryToSkip.packSize, entryToSkip.filterParam);
                        }
                        buffers.add(nextStreamToWrap);
                        entryToSkip.link(curEntry.previous);

                    }

                }
                long u = curEntry.packSize;
                // The entry's own slice of current goes last in buffers, after any skipped
                // entries.
                InputStream nextContent = new SliceStream(instance.current, u);
                if ( curEntry.filtered) {
                    nextContent = new UnpackStream(nextContent,
                            curEntry.packSize, curEntry.filterParam);
                }
                buffers.add(nextContent);

            }
            // The entry is returned even when it has no folder and buffers is empty.
            return curArchiveEntry;
        }
        return null;

    }


    public final int kind;
    public final Object lambdaA;

    public StreamInvoker(int kind, Object lambdaA) {
        this.kind = kind;
        this.lambdaA = lambdaA;
    }

    public StreamInvoker(StreamOwner owner, Object lambdaA) {
        this.kind = 2;
        this.lambdaA = lambdaA;
    }

    @Override
    public final Object invoke() {
        try {
            if (kind==0) {
                // Each kind casts lambdaA to the type its step needs, so a mismatched object
                // throws ClassCastException.
                return StreamInvoker.readNextEntry((ReadState) lambdaA);
            } else if (kind==1) {
                return StreamInvoker.nextEntry((ArchiveReader) lambdaA);
            } else if (kind==2 ) {
                throw null;

            }
            // Kinds other than 0, 1 and 2 return the stored object itself.
            return lambdaA;
        } catch (Throwable thrown) {
            // sneakyThrow's unchecked cast rethrows checked exceptions unchanged; its
            // RuntimeException return type only lets this line be written as a throw.
            throw sneakyThrow(thrown);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
