/*
 * Finds USB mass-storage interfaces on attached devices and turns each into partitions with file
 * systems. findDevices scans every device's interfaces, pairs each matching one with a bulk IN and
 * a bulk OUT endpoint, and returns one instance per usable interface. discoverPartitions must run
 * before getPartitions: it opens a channel for the configured mode, asks for the highest LUN,
 * builds a block device per LUN, probes partition table types in order and creates a file system
 * per entry. usbCommunication and partitions stay null until that call gets that far.
 */
package unnamed;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.jahnen.libaums.core.usb.AndroidUsbCommunication;

public final class UsbMassStorageDevice {

    /**
     * Null until discoverPartitions finishes its scan; getPartitions fails while it is null.
     */
    public ArrayList partitions;
    /**
     * Set by discoverPartitions; the LUN loop reads it back from here.
     */
    public AndroidUsbCommunication usbCommunication;
    public final UsbManager usbManager;
    public final UsbDevice usbDevice;
    public final UsbInterface usbInterface;
    public final UsbEndpoint inEndpoint;
    public final UsbEndpoint outEndpoint;

    /**
     * Endpoints arrive IN first, then OUT; findDevices passes them in that order.
     */
    public UsbMassStorageDevice(final UsbManager usbManager, final UsbDevice usbDevice, final UsbInterface usbInterface, final UsbEndpoint inEndpoint, final UsbEndpoint outEndpoint) {
        this.usbManager = usbManager;
        this.usbDevice = usbDevice;
        this.usbInterface = usbInterface;
        this.inEndpoint = inEndpoint;
        this.outEndpoint = outEndpoint;
    }

    /**
     * Returns an empty array when nothing matches. A device with no matching interface adds
     * nothing, and a device with several matching interfaces adds one instance per interface.
     */
    public static final UsbMassStorageDevice[] findDevices(final Context context) {
        final Object systemService = context.getSystemService("usb");
        final Map deviceList = ((UsbManager) systemService).getDeviceList();
        final ArrayList list = new ArrayList(deviceList.size());
        for (Map.Entry entry : (Set<Map.Entry>) deviceList.entrySet()) {
            final UsbDevice usbDevice = (UsbDevice) entry.getValue();
            Log.i("", "found usb device: " + entry);
            final Object systemService2 = context.getSystemService("usb");
            final UsbManager usbManager = (UsbManager) systemService2;
            final IntIterable interfaceRange = Ranges.until(0, usbDevice.getInterfaceCount());
            final ArrayList interfaces = new ArrayList(CollectionsKt.collectionSizeOrDefault(interfaceRange, 10));
            final Iterator iterator = interfaceRange.iterator();
            while (true) {
                final IntIterator intIterator = (IntIterator) iterator;
                if (!intIterator.hasMore) {
                    break;
                }
                interfaces.add(usbDevice.getInterface(intIterator.nextInt()));
            }
            final ArrayList list2 = new ArrayList();
            for (final Object next : interfaces) {
                final UsbInterface usbInterface = (UsbInterface) next;
                // Mass storage class, SCSI transparent command set, bulk-only transport
                if (usbInterface.getInterfaceClass() == 8 && usbInterface.getInterfaceSubclass() == 6 && usbInterface.getInterfaceProtocol() == 80) {
                    list2.add(next);
                }
            }
            final ArrayList list3 = new ArrayList(CollectionsKt.collectionSizeOrDefault(list2, 10));
            final Iterator iterator3 = list2.iterator();
            while (iterator3.hasNext()) {
                final UsbInterface usbInterface2 = (UsbInterface) iterator3.next();
                Log.i("", "Found usb interface: " + usbInterface2);
                // A count other than 2 only logs a warning; every endpoint is still examined, and
                // the interface is usable as long as a bulk IN and a bulk OUT are among them.
                final int endpointCount = usbInterface2.getEndpointCount();
                if (endpointCount != 2) {
                    Log.w("", "Interface endpoint count != 2");
                }
                UsbEndpoint usbEndpoint = null;
                UsbEndpoint usbEndpoint2 = null;
                // Only bulk endpoints (type 2) are kept; direction 0 is host-to-device and fills
                // the OUT slot, any other direction the IN slot. If two bulk endpoints share a
                // direction, the later one wins.
                for (int i = 0; i < endpointCount; ++i) {
                    final UsbEndpoint endpoint = usbInterface2.getEndpoint(i);
                    Log.i("", "Found usb endpoint: " + endpoint);
                    if (endpoint.getType() == 2) {
                        if (endpoint.getDirection() == 0) {
                            usbEndpoint2 = endpoint;
                        }
                        else {
                            usbEndpoint = endpoint;
                        }
                    }
                }
                UsbMassStorageDevice usbMassStorageDevice;
                // An interface lacking either direction is recorded as null, and filterNotNull
                // drops it below, so it never reaches the result.
                if (usbEndpoint2 != null && usbEndpoint != null) {
                    usbMassStorageDevice = new UsbMassStorageDevice(usbManager, usbDevice, usbInterface2, usbEndpoint, usbEndpoint2);
                }
                else {
                    Log.e("", "Not all needed endpoints found. In: " + (usbEndpoint != null) + ", Out: " + (usbEndpoint2 != null));
                    usbMassStorageDevice = null;
                }
                list3.add(usbMassStorageDevice);
            }
            // Each device adds its own list; flatten merges them into one array following the
            // iteration order of the device map, then interface order within a device.
            list.add(CollectionUtils.filterNotNull(list3));
        }
        return (UsbMassStorageDevice[]) CollectionsKt.flatten(list).toArray(new UsbMassStorageDevice[0]);
    }

    /**
     * Fails through throwUninitialized if called before discoverPartitions has set partitions.
     */
    public final List getPartitions() {
        final ArrayList partitions = this.partitions;
        if (partitions == null) {
            ActivityOptionsFactory.throwUninitialized("partitions");
            throw null;
        }
        return partitions;
    }

    public final UsbDevice getUsbDevice() {
        return this.usbDevice;
    }

    /**
     * Any failure, checked or not, leaves through sneakyThrow unwrapped, and partitions keeps its
     * previous value.
     */
    public final void discoverPartitions() {
        try {
            final UsbManager usbManager = this.usbManager;
            final UsbDevice usbDevice = this.usbDevice;
            // Without permission no channel is opened and failWithValue reports the device.
            if (usbManager.hasPermission(usbDevice)) {
                // The channel class comes from the shared CommunicationModes.mode; both concrete
                // channels take the endpoints OUT first, then IN, the reverse of this class's
                // constructor.
                final int ordinal = CommunicationModes.mode.ordinal();
                final UsbInterface usbInterface = this.usbInterface;
                final UsbEndpoint usbEndpoint2 = this.outEndpoint;
                final UsbEndpoint usbEndpoint = this.inEndpoint;
                AndroidUsbCommunication usbCommunication;
                switch (ordinal) {
                    case 0: {
                        usbCommunication = new BulkUsbCommunication(usbManager, usbDevice, usbInterface, usbEndpoint2, usbEndpoint);
                        break;
                    }
                    case 1: {
                        usbCommunication = new UsbRequestCommunication(usbManager, usbDevice, usbInterface, usbEndpoint2, usbEndpoint);
                        break;
                    }
                    case 2: {
                        // Ordinal 2 throws either way: the exception from elementError when
                        // creators is non-empty, NoWhenBranchException when it is empty.
                        final Iterator iterator = CommunicationModes.creators.iterator();
                        if (iterator.hasNext()) {
                            throw StringFormat.elementError(iterator);
                        }
                        throw new NoWhenBranchException();
                    }
                    default: {
                        ErrorReporter.unmatchedBranch();
                        return;
                    }
                }
                // Stored before the LUN loop because that loop reads the channel back through the
                // field.
                this.usbCommunication = usbCommunication;
                // One-byte buffer that receives the control transfer's reply.
                final byte[] array = new byte[1];
                final int id = usbInterface.getId();
                if (!usbCommunication.isClosed) {
                    final UsbDeviceConnection connection = usbCommunication.deviceConnection;
                    // Class-specific request: get max LUN
                    connection.controlTransfer(161, 254, 0, id, array, 1, 5000);
                    Log.i("", String.valueOf(array[0]));
                    // A block device is created for each value of the progression from 0 to the
                    // reported byte, step 1, each tagged with its LUN number.
                    final IntIterable c = new IntProgression(0, array[0], 1);
                    final ArrayList list = new ArrayList(CollectionsKt.collectionSizeOrDefault(c, 10));
                    final Iterator iterator2 = c.iterator();
                    while (true) {
                        final IntIterator intIterator = (IntIterator) iterator2;
                        if (!intIterator.hasMore) {
                            break;
                        }
                        final int nextInt = intIterator.nextInt();
                        final AndroidUsbCommunication usbCommunication3 = this.usbCommunication;
                        if (usbCommunication3 == null) {
                            ActivityOptionsFactory.throwUninitialized("usbCommunication");
                            throw null;
                        }
                        list.add(new UsbLunBlockDevice(usbCommunication3, (byte) nextInt));
                    }
                    final ArrayList list2 = new ArrayList();
                    final Iterator iterator3 = list.iterator();
                    while (iterator3.hasNext()) {
                        final BlockDevice blockDevice = (BlockDevice) iterator3.next();
                        // list4 stays null only when init fails, and that LUN is then skipped. If
                        // every table type returns null, the loop throws NoWhenBranchException
                        // instead.
                        ArrayList list4 = null;
                        scan: {
                            try {
                                blockDevice.init();
                            }
                            catch (final BlockDeviceInitException ex3) {
                                break scan;
                            }
                            // Table types are tried in the order of PartitionTableTypes.types; the
                            // first non-null table ends the probe and later types are not tried.
                            final Iterator iterator4 = PartitionTableTypes.types.iterator();
                            while (true) {
                                if (!iterator4.hasNext()) {
                                    throw new NoWhenBranchException();
                                }
                                final PartitionTableType partitionTableType = (PartitionTableType) iterator4.next();
                                PartitionTable table;
                                switch (partitionTableType.kind) {
                                    // Kind 0 tries to create a file system over the whole device
                                    // from block 0 and wraps the device and that file system in a
                                    // table; if creation throws ContentIoException, the next type
                                    // is tried.
                                    case 0: {
                                        try {
                                            final FileSystem fileSystem = FileSystemRegistry.INSTANCE.createFileSystem(new Partition(0L), new OffsetBlockDevice(blockDevice, 0L));
                                            table = new GptPartitionTable(blockDevice, fileSystem);
                                        }
                                        catch (ContentIoException ex) {
                                            table = null;
                                        }
                                        break;
                                    }
                                    // Kind 1 reads the first 1024 bytes and compares the 8 bytes
                                    // at offset 512 with the expected signature string; on a
                                    // mismatch the next type is tried.
                                    case 1: {
                                        final GptPartitionTable gptTable = new GptPartitionTable(1);
                                        int n = 1024;
                                        final ByteBuffer allocate = ByteBuffer.allocate(1024);
                                        blockDevice.read(0L, allocate);
                                        final byte[] array2 = allocate.array();
                                        final Charset charset = CharsetUtil.headerCharset;
                                        final String o2 = new String(array2, 512, 8, charset);
                                        Log.d("", "EFI test string ".concat(o2));
                                        if (!o2.equals("")) {
                                            table = null;
                                            break;
                                        }
                                        Log.d("", "EFI test string matches!");
                                        // 17408 bytes covers the first 1024 bytes plus 128 entries
                                        // of 128 bytes (1024 + 16384).
                                        final ByteBuffer allocate2 = ByteBuffer.allocate(17408);
                                        blockDevice.read(0L, allocate2);
                                        allocate2.order(ByteOrder.LITTLE_ENDIAN);
                                        // 128-byte partition entries starting at offset 1024, until an empty one
                                        for (; allocate2.get(n) != 0; n += 128) {
                                            // Each entry's first block is the little-endian long
                                            // at entry offset 32; for the second entry, at 1152,
                                            // it is read from 1184.
                                            final long firstBlock = allocate2.getLong(n + 32);
                                            allocate2.getLong(n + 40);
                                            gptTable.entries.add(new Partition(firstBlock));
                                        }
                                        table = gptTable;
                                        break;
                                    }
                                    default: {
                                        // Reads at least 512 bytes, or one whole block if blocks
                                        // are larger.
                                        final ByteBuffer allocate3 = ByteBuffer.allocate(Math.max(512, blockDevice.getBlockSize()));
                                        blockDevice.read(0L, allocate3);
                                        final MbrPartitionTable mbrTable = new MbrPartitionTable();
                                        table = mbrTable;
                                        allocate3.order(ByteOrder.LITTLE_ENDIAN);
                                        if (allocate3.limit() >= 512) {
                                            // Bytes 510 and 511 must hold the boot signature 0x55,
                                            // 0xAA, which as signed Java bytes are 85 and -86.
                                            if (allocate3.get(510) == 85 && allocate3.get(511) == -86) {
                                                // Four 16-byte entries: the type byte is at 450 +
                                                // 16j and the start block is the little-endian int
                                                // at 454 + 16j, so entry j = 2 reads its type at 482
                                                // and its start at 486.
                                                for (int j = 0; j < 4; ++j) {
                                                    final int n3 = j * 16;
                                                    final byte b = allocate3.get(n3 + 450);
                                                    // Type 0 marks an empty slot, types 5 and 15 are
                                                    // only logged and left out, and an unknown type is
                                                    // logged yet still added; the lookup uses b & 0xFF
                                                    // so types above 127 are not negative.
                                                    if (b != 0) {
                                                        if (b != 5 && b != 15) {
                                                            if ((Integer) MbrPartitionTable.partitionTypes.get(b & 0xFF) == null) {
                                                                Log.d(MbrPartitionTable.TAG, "Unknown partition type" + (int) b);
                                                            }
                                                            final long firstBlock = allocate3.getInt(n3 + 454);
                                                            allocate3.getInt(n3 + 458);
                                                            mbrTable.entries.add(new Partition(firstBlock));
                                                        }
                                                        else {
                                                            Log.w(MbrPartitionTable.TAG, "extended partitions are currently unsupported!");
                                                        }
                                                    }
                                                }
                                                // A valid signature returns the table even when all
                                                // four slots are empty.
                                                break;
                                            }
                                            Log.i(MbrPartitionTable.TAG, "not a valid mbr partition table!");
                                        }
                                        else {
                                            Assertions.failArgument("Size mismatch!");
                                        }
                                        table = null;
                                        break;
                                    }
                                }
                                // A non-null table ends the probe even with no entries, giving an
                                // empty list for this LUN.
                                if (table != null) {
                                    Log.d("", "Found partition table ".concat(partitionTableType.getClass().getSimpleName()));
                                    final Iterable a = table.getEntries();
                                    list4 = new ArrayList();
                                    for (final Partition partition : (Iterable<Partition>) a) {
                                        FileSystemPartition fileSystemPartition;
                                        try {
                                            // Each partition is read through a block device offset
                                            // by its start block; one whose file system cannot be
                                            // created is logged and left out.
                                            fileSystemPartition = new FileSystemPartition(blockDevice, partition.startBlock);
                                            fileSystemPartition.fileSystem = FileSystemRegistry.INSTANCE.createFileSystem(partition, fileSystemPartition);
                                        }
                                        catch (final ContentIoException ex2) {
                                            Log.w("", "Unsupported fs on partition");
                                            fileSystemPartition = null;
                                        }
                                        if (fileSystemPartition != null) {
                                            list4.add(fileSystemPartition);
                                        }
                                    }
                                    break;
                                }
                                Log.d("", partitionTableType.getClass().getSimpleName().concat(" returned null"));
                            }
                        }
                        if (list4 != null) {
                            list2.add(list4);
                        }
                    }
                    // The per-LUN lists are flattened into one list, in LUN order.
                    this.partitions = CollectionsKt.flatten(list2);
                    return;
                }
                // Reached when the new channel already reports itself closed.
                Assertions.failState("device is closed");
                return;
            }
            Assertions.failWithValue(usbDevice, "Missing permission to access usb device: ");
        } catch (Throwable thrown) {
            // Checked exceptions from the reads and file system creation propagate as they are,
            // with no throws clause.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original Throwable is thrown unchanged; the
        // RuntimeException return type lets callers write throw sneakyThrow(...) so the compiler
        // sees the branch end.
        throw (T) thrown;
    }
}
