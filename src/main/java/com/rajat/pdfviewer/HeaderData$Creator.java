/*
 * Rebuilds objects from an Android Parcel for twenty-one Parcelable types through one creator
 * class, with the type chosen by the classId given to the constructor. createFromParcel and
 * newArray switch on that same id: 0 yields HeaderData, ids 1 to 19 each map to one other type,
 * and any other id falls to LineColorPicker$SavedState. Several branches read a length-bounded
 * block of tagged fields through SetsKt, looping until the parcel position reaches the block end
 * and skipping tags they do not know. The other branches read a fixed sequence of values whose
 * order has to match the writer's exactly.
 */
package com.rajat.pdfviewer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.LongSparseArray;
import androidx.sqlite.SQLite;
import androidx.tracing.Trace;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.zav;
import com.google.android.gms.measurement.internal.zzr;
import com.google.android.gms.signin.internal.zaa;
import com.google.android.gms.signin.internal.zag;
import com.google.android.gms.signin.internal.zak;
import com.google.android.material.checkbox.MaterialCheckBox$SavedState;
import com.google.firebase.messaging.RemoteMessage;
import com.jaredrummler.android.processes.models.AndroidAppProcess;
import com.jaredrummler.android.processes.models.AndroidProcess;
import com.jaredrummler.android.processes.models.Cgroup;
import com.jaredrummler.android.processes.models.ControlGroup;
import com.jaredrummler.android.processes.models.ProcFile;
import com.jaredrummler.android.processes.models.Stat;
import com.jaredrummler.android.processes.models.Status;
import com.leinardi.android.speeddial.SpeedDialActionItem;

import dev.seltadex.apps.anexplorer.cloud.CloudConnection;
import dev.seltadex.apps.anexplorer.directory.MultiChoiceHelper$SavedState;
import dev.seltadex.apps.anexplorer.model.DocumentInfo;
import unnamed.RootInfo;
import dev.seltadex.apps.anexplorer.operations.FileOperation;
import dev.seltadex.apps.anexplorer.operations.OperationProgress;
import dev.seltadex.apps.anexplorer.operations.OperationProgress$Status;
import dev.seltadex.apps.anexplorer.operations.OperationType;
import dev.seltadex.apps.anexplorer.server.Client;
import dev.seltadex.apps.anexplorer.ui.LineColorPicker$SavedState;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import kotlin.collections.SetsKt;

public final class HeaderData$Creator implements Parcelable.Creator {
    // Selects which Parcelable type this shared creator builds.
    public final int classId;

    /**
     * No range check is made, so any id outside 0 to 19 is accepted and selects the default branch
     * of both createFromParcel and newArray.
     */
    public HeaderData$Creator(int classId) {
        this.classId = classId;
    }

    /**
     * Reads from the parcel's current position; each branch consumes exactly the bytes its type
     * wrote, so a mismatch shifts every later read in the same parcel.
     */
    @Override
    public Object createFromParcel(Parcel parcel) {
        switch (this.classId) {
            // Reads the format written by HeaderData.writeToParcel: an int entry count followed by
            // that many key and value string pairs.
            case 0: {
                Trace.checkNotNullParameter(parcel, "parcel");
                int size = parcel.readInt();
                // LinkedHashMap keeps the entries in parcel order, and a negative count makes this
                // constructor throw IllegalArgumentException before any entry is read.
                AbstractMap headers = new LinkedHashMap(size);

                // With size 0 the loop does not run and an empty map is wrapped.
                for (int i = 0; i != size; ++i) {
                    String key = parcel.readString();
                    String value = parcel.readString();
                    // A repeated key overwrites the earlier value, so the map can end up with
                    // fewer entries than size.
                    headers.put(key, value);
                }

                return new HeaderData(headers);
            }
            case 1: {
                // The returned value is used as the end position of the field block; the loop
                // below stops once dataPosition reaches it.
                int validateObjectHeader = SetsKt.validateObjectHeader(parcel);
                boolean flag10 = false;
                int int15 = 0;
                boolean flag18 = false;
                boolean flag28 = false;
                int int32 = 0;
                int int38 = 0;
                long long6 = 0L;
                long long7 = 0L;
                long long14 = 0L;
                long long22 = 0L;
                long long29 = 0L;
                long long34 = 0L;
                long long37 = 0L;
                String string25 = "";
                String string26 = "";
                String string31 = "";
                String string36 = "";
                String string2 = null;
                String string3 = null;
                String string4 = null;
                String string5 = null;
                String string8 = null;
                String string12 = null;
                Boolean booleanObject21 = null;
                ArrayList stringList23 = null;
                String string27 = null;
                String string35 = null;
                // These starting values are what the constructor receives for any field id missing
                // from the parcel, so int30 stays 100, flag9 and flag16 stay true, and long11
                // stays Integer.MIN_VALUE widened to long.
                int int30 = 100;
                boolean flag9 = true;
                boolean flag16 = true;
                long long11 = -2147483648L;

                // Each value is read by its field id; unknown ids are skipped.
                while(parcel.dataPosition() < validateObjectHeader) {
                    int readInt = parcel.readInt();
                    // Casting to char keeps only the low 16 bits as the field id, while the full
                    // readInt, upper bits included, is passed on to each reader. For example, a
                    // header of 0x00080002 selects case 2.
                    switch ((char) readInt) {
                        case 2:
                            string2 = SetsKt.createString(parcel, readInt);
                            break;
                        case 3:
                            string3 = SetsKt.createString(parcel, readInt);
                            break;
                        case 4:
                            string4 = SetsKt.createString(parcel, readInt);
                            break;
                        case 5:
                            string5 = SetsKt.createString(parcel, readInt);
                            break;
                        case 6:
                            long6 = SetsKt.readLong(parcel, readInt);
                            break;
                        case 7:
                            long7 = SetsKt.readLong(parcel, readInt);
                            break;
                        case 8:
                            string8 = SetsKt.createString(parcel, readInt);
                            break;
                        case 9:
                            flag9 = SetsKt.readBoolean(parcel, readInt);
                            break;
                        case 10:
                            flag10 = SetsKt.readBoolean(parcel, readInt);
                            break;
                        case 11:
                            long11 = SetsKt.readLong(parcel, readInt);
                            break;
                        case 12:
                            string12 = SetsKt.createString(parcel, readInt);
                            break;
                        case 14:
                            long14 = SetsKt.readLong(parcel, readInt);
                            break;
                        case 15:
                            int15 = SetsKt.readInt(parcel, readInt);
                            break;
                        case 16:
                            flag16 = SetsKt.readBoolean(parcel, readInt);
                            break;
                        case 18:
                            flag18 = SetsKt.readBoolean(parcel, readInt);
                            break;
                        case 21:
                            // Unlike the primitive flags, this Boolean object stays null when
                            // field 21 is absent.
                            booleanObject21 = SetsKt.readBooleanObject(parcel, readInt);
                            break;
                        case 22:
                            long22 = SetsKt.readLong(parcel, readInt);
                            break;
                        case 23:
                            stringList23 = SetsKt.createStringList(parcel, readInt);
                            break;
                        case 25:
                            string25 = SetsKt.createString(parcel, readInt);
                            break;
                        case 26:
                            string26 = SetsKt.createString(parcel, readInt);
                            break;
                        case 27:
                            string27 = SetsKt.createString(parcel, readInt);
                            break;
                        case 28:
                            flag28 = SetsKt.readBoolean(parcel, readInt);
                            break;
                        case 29:
                            long29 = SetsKt.readLong(parcel, readInt);
                            break;
                        case 30:
                            int30 = SetsKt.readInt(parcel, readInt);
                            break;
                        case 31:
                            string31 = SetsKt.createString(parcel, readInt);
                            break;
                        case 32:
                            int32 = SetsKt.readInt(parcel, readInt);
                            break;
                        case 34:
                            long34 = SetsKt.readLong(parcel, readInt);
                            break;
                        case 35:
                            string35 = SetsKt.createString(parcel, readInt);
                            break;
                        case 36:
                            string36 = SetsKt.createString(parcel, readInt);
                            break;
                        case 37:
                            long37 = SetsKt.readLong(parcel, readInt);
                            break;
                        case 38:
                            int38 = SetsKt.readInt(parcel, readInt);
                            break;
                        default:
                            // Unknown ids, here including 13, 17, 19, 20, 24 and 33, are passed to
                            // skipUnknownField, which moves past their data so later fields still
                            // line up.
                            SetsKt.skipUnknownField(parcel, readInt);
                    }
                }

                // Called after the loop so the block's end position is checked against where
                // reading stopped.
                SetsKt.ensureAtEnd(parcel, validateObjectHeader);
                // Arguments go in ascending field-id order; reordering them would silently swap
                // values of the same type.
                return new zzr(string2, string3, string4, string5, long6, long7, string8, flag9, flag10, long11, string12, long14, int15, flag16, flag18, booleanObject21, long22, stringList23, string25, string26, string27, flag28, long29, int30, string31, int32, long34, string35, string36, long37, int38);
            }
            case 2: {
                int validateObjectHeader = SetsKt.validateObjectHeader(parcel);
                Intent intent = null;
                int int2 = 0;
                int int1 = 0;

                // Fields may arrive in any order, because each one is matched by its id rather
                // than by its position.
                while(parcel.dataPosition() < validateObjectHeader) {
                    int readInt = parcel.readInt();
                    switch ((char) readInt) {
                        case 1:
                            int1 = SetsKt.readInt(parcel, readInt);
                            break;
                        case 2:
                            int2 = SetsKt.readInt(parcel, readInt);
                            break;
                        case 3:
                            // A missing field 3 leaves intent null in the result.
                            intent = (Intent)SetsKt.createParcelable(parcel, readInt, Intent.CREATOR);
                            break;
                        default:
                            SetsKt.skipUnknownField(parcel, readInt);
                    }
                }

                SetsKt.ensureAtEnd(parcel, validateObjectHeader);
                return new zaa(int1, int2, intent);
            }
            case 3: {
                int validateObjectHeader = SetsKt.validateObjectHeader(parcel);
                ArrayList stringList = null;
                String string = null;

                while(parcel.dataPosition() < validateObjectHeader) {
                    int readInt = parcel.readInt();
                    switch ((char) readInt) {
                        case 1:
                            stringList = SetsKt.createStringList(parcel, readInt);
                            break;
                        case 2:
                            string = SetsKt.createString(parcel, readInt);
                            break;
                        default:
                            SetsKt.skipUnknownField(parcel, readInt);
                    }
                }

                SetsKt.ensureAtEnd(parcel, validateObjectHeader);
                // The constructor takes the string before the list, which is the reverse of their
                // field ids.
                return new zag(string, stringList);
            }
            case 4: {
                int validateObjectHeader1 = SetsKt.validateObjectHeader(parcel);
                int int1 = 0;
                ConnectionResult connectionResult = null;
                zav response = null;

                while(parcel.dataPosition() < validateObjectHeader1) {
                    int readInt = parcel.readInt();
                    switch ((char)readInt) {
                        case 1:
                            int1 = SetsKt.readInt(parcel, readInt);
                            break;
                        case 2:
                            connectionResult = (ConnectionResult)SetsKt.createParcelable(parcel, readInt, ConnectionResult.CREATOR);
                            break;
                        case 3:
                            response = (zav)SetsKt.createParcelable(parcel, readInt, zav.CREATOR);
                            break;
                        default:
                            SetsKt.skipUnknownField(parcel, readInt);
                    }
                }

                SetsKt.ensureAtEnd(parcel, validateObjectHeader1);
                // Both parcelable fields stay null when absent, and int1 stays 0.
                return new zak(int1, connectionResult, response);
            }
            case 5: {
                // The constructor reads its own data first, so the checked-state value has to come
                // after it in the parcel.
                MaterialCheckBox$SavedState state = new MaterialCheckBox$SavedState(parcel);
                Object value = parcel.readValue(MaterialCheckBox$SavedState.class.getClassLoader());
                // The cast allows null, so a null value written by the sender leaves checkedState
                // null.
                state.checkedState = (Integer)value;
                return state;
            }
            case 6: {
                int validateObjectHeader2 = SetsKt.validateObjectHeader(parcel);
                Bundle createBundle = null;

                while(parcel.dataPosition() < validateObjectHeader2) {
                    int readInt = parcel.readInt();
                    switch ((char)readInt) {
                        case 2:
                            createBundle = SetsKt.createBundle(parcel, readInt);
                            break;
                        default:
                            SetsKt.skipUnknownField(parcel, readInt);
                    }
                }
                SetsKt.ensureAtEnd(parcel, validateObjectHeader2);
                return new RemoteMessage(createBundle);
            }
            // Cases 7 to 14 hand the whole parcel to each type's own Parcel constructor, which
            // alone decides what is read.
            case 7:
                return new AndroidAppProcess(parcel);
            case 8:
                return new AndroidProcess(parcel);
            case 9:
                return new Cgroup(parcel);
            case 10:
                return new ControlGroup(parcel);
            case 11:
                return new ProcFile(parcel);
            case 12:
                return new Stat(parcel);
            case 13:
                return new Status(parcel);
            case 14:
                return new SpeedDialActionItem(parcel);
            case 15: {
                Trace.checkNotNullParameter(parcel, "parcel");
                // The connection is created with fixed initial values and then passed to
                // SQLite.readFromParcel together with the parcel.
                CloudConnection connection = new CloudConnection(0, null, "", "cloud", "/");
                SQLite.readFromParcel(parcel, connection);
                return connection;
            }
            case 16: {
                MultiChoiceHelper$SavedState state = new MultiChoiceHelper$SavedState();
                // The read order is count, sparse boolean array, then an id-map length followed by
                // that many id and value pairs.
                state.checkedItemCount = parcel.readInt();
                state.checkStates = parcel.readSparseBooleanArray();
                int count = parcel.readInt();
                // A negative length, for example -1, skips the map entirely, so checkedIdStates is
                // not set here; 0 creates an empty map.
                if (count >= 0) {
                    state.checkedIdStates = new LongSparseArray(count);
                    for (int i = 0; i < count; i++) {
                        long id = parcel.readLong();
                        int value = parcel.readInt();
                        state.checkedIdStates.append(id, value);
                    }
                }
                return state;
            }
            case 17: {
                Trace.checkNotNullParameter(parcel, "parcel");
                String id = parcel.readString();
                // Enum.valueOf throws IllegalArgumentException for a name that is not an
                // OperationType constant, and NullPointerException for a null string.
                OperationType type = OperationType.valueOf(parcel.readString());
                int count = parcel.readInt();
                // A negative count makes this ArrayList constructor throw
                // IllegalArgumentException.
                ArrayList items = new ArrayList(count);

                for(int i = 0; i != count; ++i) {
                    // Items, document and root are all loaded with FileOperation's class loader,
                    // and the items list keeps the parcel's order.
                    Parcelable item = parcel.readParcelable(FileOperation.class.getClassLoader());
                    items.add(item);
                }

                DocumentInfo document = (DocumentInfo)parcel.readParcelable(FileOperation.class.getClassLoader());
                RootInfo root = (RootInfo)parcel.readParcelable(FileOperation.class.getClassLoader());
                // Each flag is stored as an int, so any nonzero value, not only 1, reads as true.
                boolean firstFlag = parcel.readInt() != 0;
                boolean secondFlag = parcel.readInt() != 0;
                return new FileOperation(id, type, items, document, root, firstFlag, secondFlag);
            }
            case 18: {
                Trace.checkNotNullParameter(parcel, "parcel");
                String id = parcel.readString();
                // As with OperationType above, a status name that is not an enum constant makes
                // valueOf throw.
                OperationProgress$Status status = OperationProgress$Status.valueOf(parcel.readString());
                int firstCount = parcel.readInt();
                int secondCount = parcel.readInt();
                String firstText = parcel.readString();
                String secondText = parcel.readString();
                return new OperationProgress(id, status, firstCount, secondCount, firstText, secondText);
            }
            case 19: {
                // Eight values are read in sequence into the public fields: one int id and then
                // seven strings in this exact order.
                Client client = new Client();
                client.id = parcel.readInt();
                client.host = parcel.readString();
                client.remoteAddress = parcel.readString();
                client.ipAddress = parcel.readString();
                client.userAgent = parcel.readString();
                client.deviceName = parcel.readString();
                client.browser = parcel.readString();
                client.deviceType = parcel.readString();
                return client;
            }
            default: {
                // Every classId not matched above lands here, so an id of 20 or -1 produces this
                // type.
                LineColorPicker$SavedState state = new LineColorPicker$SavedState(parcel);
                state.selectedColor = parcel.readInt();
                state.selectedColorIndex = parcel.readInt();
                boolean colorSelected;
                // Only exactly 1 counts as selected, so a stored 2 yields false, unlike the
                // nonzero test used for the FileOperation flags.
                if (parcel.readInt() == 1) {
                    colorSelected = true;
                } else {
                    colorSelected = false;
                }

                state.isColorSelected = colorSelected;
                return state;
            }
        }
    }

    /**
     * Each id returns an array of the same type its createFromParcel branch builds, so the two
     * switches have to be changed together.
     */
    @Override
    public Object[] newArray(int n) {
        switch (this.classId) {
            case 0:
                return new HeaderData[n];
            case 1:
                return new zzr[n];
            case 2:
                return new zaa[n];
            case 3:
                return new zag[n];
            case 4:
                return new zak[n];
            case 5:
                return new MaterialCheckBox$SavedState[n];
            case 6:
                return new RemoteMessage[n];
            case 7:
                 return new AndroidAppProcess[n];
            case 8:
                return new AndroidProcess[n];
            case 9:
                return new Cgroup[n];
            case 10:
                return new ControlGroup[n];
            case 11:
                return new ProcFile[n];
            case 12:
                return new Stat[n];
            case 13:
                return new Status[n];
            case 14:
                return new SpeedDialActionItem[n];
            case 15:
                return new CloudConnection[n];
            case 16:
                return new MultiChoiceHelper$SavedState[n];
            case 17:
                return new FileOperation[n];
            case 18:
                return new OperationProgress[n];
            case 19:
                return new Client[n];
            // Matches the default branch of createFromParcel, so unknown ids get
            // LineColorPicker$SavedState arrays.
            default:
                return new LineColorPicker$SavedState[n];

        }
    }
}
