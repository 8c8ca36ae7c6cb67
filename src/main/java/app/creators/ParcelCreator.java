/*
 * Rebuilds thirty Parcelable types from Parcel data in one Parcelable.Creator, picking the type by
 * the integer given to the constructor. In createFromParcel each branch gets an end position from
 * ParcelReader.readHeader, reads one int header per field until that position, switches on the
 * header's low 16 bits as a field id, keeps each value in a local and hands unknown ids to
 * skipUnknownField. It then calls ParcelReader.finish with the same end and builds the object from
 * the locals. newArray maps the same integers to array types, and any integer outside 0 to 28
 * selects MessageContext in both methods.
 */
package app.creators;

import android.os.Bundle;
import android.os.Parcel;
import android.os.ParcelUuid;
import android.os.Parcelable;

import com.google.android.gms.internal.nearby.zzni;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.StreetViewPanoramaOptions;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.StreetViewPanoramaCamera;
import com.google.android.gms.nearby.exposurenotification.DailySummariesConfig;
import com.google.android.gms.nearby.exposurenotification.DiagnosisKeysDataMapping;
import com.google.android.gms.nearby.exposurenotification.ExposureSummary;
import com.google.android.gms.nearby.exposurenotification.TemporaryExposureKey;
import com.google.android.gms.nearby.messages.Message;
import com.google.android.gms.nearby.messages.internal.ClientAppContext;
import com.google.android.gms.nearby.messages.internal.Update;

import java.util.ArrayList;

import exposure.BundleHolder;
import exposure.IntArrayGroup;
import exposure.LongCounters;
import exposure.ScanSummary;
import exposure.VersionTriple;
import messages.DoubleReading;
import messages.IntTriple;
import messages.MessageContext;
import messages.MessageEvent;
import panorama.PanoramaSource;
import parcel.ParcelReader;
import settings.ArrayQuad;
import settings.BeaconSettings;
import settings.ConfigSettings;
import settings.IntPair;
import settings.ItemList;
import settings.KeyBundle;
import settings.PayloadBundle;
import settings.PayloadEntry;
import settings.ScanSettings;
import settings.SubscriptionOptions;
import settings.TextValue;
import settings.TimestampRange;
import settings.TripleBlob;

/**
 * Holds no state besides the final creatorType, and createFromParcel works only on its locals and
 * the given Parcel, so one instance can be used for every parcel of its type.
 */
public final class ParcelCreator implements Parcelable.Creator {

    /**
     * Selects the branch in both createFromParcel and newArray: 0 to 28 each name one type, and
     * every other value, negatives included, falls to the MessageContext default branch. It is
     * fixed at construction, so an instance always yields the same type.
     */
    public final int creatorType;

    /**
     * Accepts any int without checking it; a value outside 0 to 28 gives a creator for
     * MessageContext rather than an error.
     */
    public ParcelCreator(int creatorType) {
        this.creatorType = creatorType;
    }

    /**
     * Reads one object of the type chosen by creatorType, starting at the Parcel's current
     * position. In every branch a field id missing from the data leaves its local at the initial
     * value, so those initial values act as the defaults, and an id that appears twice is read
     * twice with the later value kept.
     */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (creatorType) {
            // GoogleMapOptions: ids 2 to 21 are read except 13. Most ids carry bytes rather than
            // booleans; they are kept as bytes until ParcelReader.byteToBoolean converts them
            // after the loop.
            case 0: { // GoogleMapOptions
                // The loop below treats this value as the position where this object's data ends,
                // comparing it with parcel.dataPosition() before each header; the same value is
                // later passed to finish.
                int end = ParcelReader.readHeader(parcel);
                // flags stay -1 when absent and are turned into Boolean values below
                byte flag2 = (byte) -1, flag3 = (byte) -1, flag6 = (byte) -1, flag7 = (byte) -1, flag8 = (byte) -1, flag9 = (byte) -1, flag10 = (byte) -1, flag11 = (byte) -1, flag12 = (byte) -1, flag14 = (byte) -1, flag15 = (byte) -1, flag19 = (byte) -1;
                // value4 is a plain int, so a missing id 4 yields 0; the other non-flag locals are
                // boxed or object types and stay null when their id is absent.
                int value4 = 0;
                Float value16 = null, value17 = null;
                LatLngBounds latLngBounds = null;
                Integer value20 = null;
                String str2 = null;
                CameraPosition cameraPosition = null;
                // Each pass consumes one header and then one field value; if the end position is
                // not past the current position, the body never runs and every local keeps its
                // initial value.
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // Casting the header to char keeps only its low 16 bits, so the field id is
                    // that low half; a header such as 0x00100005 selects case 5. The full header,
                    // not just the id, is passed to each reader call.
                    switch ((char) header) {
                        case (char) 2:
                            flag2 = ParcelReader.readByte(header, parcel);
                            break;
                        case (char) 3:
                            flag3 = ParcelReader.readByte(header, parcel);
                            break;
                        case (char) 4:
                            value4 = ParcelReader.readInt(header, parcel);
                            break;
                        case (char) 5:
                            // The nested value is read with CameraPosition.CREATOR and cast back,
                            // as readParcelable serves several types in this class and each call
                            // site casts its own result.
                            cameraPosition = (CameraPosition) ParcelReader.readParcelable(parcel, header, CameraPosition.CREATOR);
                            break;
                        case (char) 6:
                            flag6 = ParcelReader.readByte(header, parcel);
                            break;
                        case (char) 7:
                            flag7 = ParcelReader.readByte(header, parcel);
                            break;
                        case (char) 8:
                            flag8 = ParcelReader.readByte(header, parcel);
                            break;
                        case (char) 9:
                            flag9 = ParcelReader.readByte(header, parcel);
                            break;
                        case (char) 10:
                            flag10 = ParcelReader.readByte(header, parcel);
                            break;
                        case (char) 11:
                            flag11 = ParcelReader.readByte(header, parcel);
                            break;
                        case (char) 12:
                            flag12 = ParcelReader.readByte(header, parcel);
                            break;
                        case (char) 14:
                            flag14 = ParcelReader.readByte(header, parcel);
                            break;
                        case (char) 15:
                            flag15 = ParcelReader.readByte(header, parcel);
                            break;
                        case (char) 16:
                            // The result is stored in a boxed Float local, so ids 16 and 17 stay
                            // null when absent instead of reading as 0.
                            value16 = ParcelReader.readFloat(header, parcel);
                            break;
                        case (char) 17:
                            value17 = ParcelReader.readFloat(header, parcel);
                            break;
                        case (char) 18:
                            latLngBounds = (LatLngBounds) ParcelReader.readParcelable(parcel, header, LatLngBounds.CREATOR);
                            break;
                        case (char) 19:
                            flag19 = ParcelReader.readByte(header, parcel);
                            break;
                        case (char) 20:
                            // readInteger, unlike readInt used for id 4, feeds a boxed Integer, so
                            // value20 can stay null when id 20 is absent.
                            value20 = ParcelReader.readInteger(header, parcel);
                            break;
                        case (char) 21:
                            str2 = ParcelReader.readString(header, parcel);
                            break;
                        default:
                            // Ids 1 and 13 and any id above 21 reach this skip, so their data is
                            // passed over without being kept.
                            ParcelReader.skipUnknownField(header, parcel);
                            break;
                    }
                }
                // Called only after the loop has reached end, with the same end value readHeader
                // returned; every branch keeps this order of readHeader, loop, finish, then build.
                ParcelReader.finish(end, parcel);
                // The object is built only after all fields are read, so the order in which
                // distinct ids appear in the parcel has no effect on the result.
                GoogleMapOptions googleMapOptions = new GoogleMapOptions(0);
                googleMapOptions.c = -1;
                googleMapOptions.M = null;
                googleMapOptions.N = null;
                googleMapOptions.O = null;
                googleMapOptions.Q = null;
                googleMapOptions.R = null;
                // From here each field takes one local: ids 2 and 3 go to a and b, 4 to c, 5 to d,
                // 6 to e, and ids 7 to 12, 14 and 15 to E through L.
                googleMapOptions.a = ParcelReader.byteToBoolean(flag2);
                googleMapOptions.b = ParcelReader.byteToBoolean(flag3);
                googleMapOptions.c = value4;
                googleMapOptions.d = cameraPosition;
                googleMapOptions.e = ParcelReader.byteToBoolean(flag6);
                googleMapOptions.E = ParcelReader.byteToBoolean(flag7);
                googleMapOptions.F = ParcelReader.byteToBoolean(flag8);
                googleMapOptions.G = ParcelReader.byteToBoolean(flag9);
                googleMapOptions.H = ParcelReader.byteToBoolean(flag10);
                googleMapOptions.I = ParcelReader.byteToBoolean(flag11);
                googleMapOptions.J = ParcelReader.byteToBoolean(flag12);
                googleMapOptions.K = ParcelReader.byteToBoolean(flag14);
                googleMapOptions.L = ParcelReader.byteToBoolean(flag15);
                // M and N take ids 16 and 17, O the bounds from 18, P the converted flag from 19,
                // Q the Integer from 20 and R the String from 21; M, N, O, Q and R end null when
                // their id is absent.
                googleMapOptions.M = value16;
                googleMapOptions.N = value17;
                googleMapOptions.O = latLngBounds;
                googleMapOptions.P = ParcelReader.byteToBoolean(flag19);
                googleMapOptions.Q = value20;
                googleMapOptions.R = str2;
                return googleMapOptions;
            }
            // StreetViewPanoramaOptions: ids 2 to 11 are read. Unlike the GoogleMapOptions branch,
            // the byte flags for ids 6 to 10 start at 0, not -1, so a missing flag reaches
            // byteToBoolean as 0.
            case 1: { // StreetViewPanoramaOptions
                int end = ParcelReader.readHeader(parcel);
                byte flag6 = 0, flag7 = 0, flag8 = 0, flag9 = 0, flag10 = 0;
                StreetViewPanoramaCamera camera = null;
                String str = null;
                LatLng latLng;
                Integer value5 = null;
                PanoramaSource source;
                latLng = null;
                source = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // Same header dispatch as above; id 1 and any id above 11 go to the skip.
                    switch ((char) header) {
                        case (char) 2:
                            camera = (StreetViewPanoramaCamera) ParcelReader.readParcelable(parcel, header, StreetViewPanoramaCamera.CREATOR);
                            break;
                        case (char) 3:
                            str = ParcelReader.readString(header, parcel);
                            break;
                        case (char) 4:
                            latLng = (LatLng) ParcelReader.readParcelable(parcel, header, LatLng.CREATOR);
                            break;
                        case (char) 5:
                            value5 = ParcelReader.readInteger(header, parcel);
                            break;
                        case (char) 6:
                            flag6 = ParcelReader.readByte(header, parcel);
                            break;
                        case (char) 7:
                            flag7 = ParcelReader.readByte(header, parcel);
                            break;
                        case (char) 8:
                            flag8 = ParcelReader.readByte(header, parcel);
                            break;
                        case (char) 9:
                            flag9 = ParcelReader.readByte(header, parcel);
                            break;
                        case (char) 10:
                            flag10 = ParcelReader.readByte(header, parcel);
                            break;
                        case (char) 11:
                            // Id 11 is read with PanoramaSource.CREATOR; source stays null if this
                            // id never appears.
                            source = (PanoramaSource) ParcelReader.readParcelable(parcel, header, PanoramaSource.CREATOR);
                            break;
                        default:
                            ParcelReader.skipUnknownField(header, parcel);
                            break;
                    }
                }
                ParcelReader.finish(end, parcel);
                StreetViewPanoramaOptions streetViewPanoramaOptions = new StreetViewPanoramaOptions();
                streetViewPanoramaOptions.e = true;
                streetViewPanoramaOptions.E = true;
                streetViewPanoramaOptions.F = true;
                streetViewPanoramaOptions.G = true;
                streetViewPanoramaOptions.I = PanoramaSource.DEFAULT;

                // Assignments follow the fields rather than id order: a gets the camera from id 2,
                // c the LatLng from id 4, d the Integer from id 5 and b the String from id 3.
                streetViewPanoramaOptions.a = camera;
                streetViewPanoramaOptions.c = latLng;
                streetViewPanoramaOptions.d = value5;
                streetViewPanoramaOptions.b = str;
                // Ids 6 to 10 go to e, E, F, G and H through byteToBoolean.
                streetViewPanoramaOptions.e = ParcelReader.byteToBoolean(flag6);
                streetViewPanoramaOptions.E = ParcelReader.byteToBoolean(flag7);
                streetViewPanoramaOptions.F = ParcelReader.byteToBoolean(flag8);
                streetViewPanoramaOptions.G = ParcelReader.byteToBoolean(flag9);
                streetViewPanoramaOptions.H = ParcelReader.byteToBoolean(flag10);
                streetViewPanoramaOptions.I = source;
                return streetViewPanoramaOptions;
            }
            // ScanSettings: three ints at ids 1 to 3 and a boolean at id 4. Absent ints stay 0 and
            // an absent boolean stays false.
            case 2: { // ScanSettings
                int end = ParcelReader.readHeader(parcel);
                int value1 = 0, value2 = 0, value3 = 0;
                boolean flag4 = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    // In these if-chains the last known id is tested with !=: any id not matched
                    // earlier and not equal to 4 is skipped, and only id 4 falls through to the
                    // final else that reads it. With c equal to 7, for example, the chain reaches
                    // c != 4, which holds, so field 7 is skipped.
                    if (c == 1) value1 = ParcelReader.readInt(header, parcel);
                    else if (c == 2) value2 = ParcelReader.readInt(header, parcel);
                    else if (c == 3) value3 = ParcelReader.readInt(header, parcel);
                    else if (c != 4) ParcelReader.skipUnknownField(header, parcel);
                    else flag4 = ParcelReader.readBoolean(header, parcel);
                }
                ParcelReader.finish(end, parcel);
                // Built with the no-argument constructor after finish and filled through public
                // fields, one field per id.
                ScanSettings scanSettings = new ScanSettings();
                scanSettings.value1 = value1;
                scanSettings.value2 = value2;
                scanSettings.value3 = value3;
                scanSettings.flag4 = flag4;
                return scanSettings;
            }
            // PayloadEntry: a byte array at id 1 and ints at ids 2 and 3; bytes1 stays null when
            // id 1 is absent.
            case 3: { // PayloadEntry
                int end = ParcelReader.readHeader(parcel);
                byte[] bytes1 = null;
                int value2 = 0;
                int value3 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    // Id 3 is the one handled by the closing else, so ids other than 1, 2 and 3
                    // are skipped.
                    if (c == 1) bytes1 = ParcelReader.readByteArray(header, parcel);
                    else if (c == 2) value2 = ParcelReader.readInt(header, parcel);
                    else if (c != 3) ParcelReader.skipUnknownField(header, parcel);
                    else value3 = ParcelReader.readInt(header, parcel);
                }
                ParcelReader.finish(end, parcel);
                PayloadEntry payloadEntry = new PayloadEntry();
                payloadEntry.bytes1 = bytes1;
                payloadEntry.value2 = value2;
                payloadEntry.value3 = value3;
                return payloadEntry;
            }
            // ArrayQuad: four byte arrays at ids 1 to 4, each null when its id is absent.
            case 4: { // ArrayQuad
                int end = ParcelReader.readHeader(parcel);
                byte[] bytes1 = null, bytes2 = null, bytes3 = null, bytes4 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    if (c == 1) bytes1 = ParcelReader.readByteArray(header, parcel);
                    else if (c == 2) bytes2 = ParcelReader.readByteArray(header, parcel);
                    else if (c == 3) bytes3 = ParcelReader.readByteArray(header, parcel);
                    else if (c != 4) ParcelReader.skipUnknownField(header, parcel);
                    else bytes4 = ParcelReader.readByteArray(header, parcel);
                }
                ParcelReader.finish(end, parcel);
                // Passed to the constructor in id order, bytes1 first; any of them may be null.
                return new ArrayQuad(bytes1, bytes2, bytes3, bytes4);
            }
            // BeaconSettings: ids 1 to 30 each map to one field, and 31 to 33 are consumed. Many
            // booleans start as true, so a missing id for one of them yields true, not false.
            case 5: { // BeaconSettings
                int end = ParcelReader.readHeader(parcel);
                IntPair intPair = null;
                // Initial values are the defaults for absent ids: ids 2 to 5 default to true, id 7
                // to false.
                boolean flag2 = true, flag3 = true, flag4 = true, flag5 = true;
                byte[] bytes6 = null;
                boolean flag7 = false;
                ParcelUuid uuid = null;
                // Ids 9 to 11 default to true and 12 to 14 to false; id 8 holds a ParcelUuid that
                // stays null when absent.
                boolean flag9 = true, flag10 = true, flag11 = true, flag12 = false, flag13 = false, flag14 = false;
                int value15 = 0, value16 = 0;
                byte[] bytes17 = null;
                long longValue18 = 0L;
                PayloadEntry[] entries = null;
                // Ids 20 and 22 default to false, while 21, 23, 26 and 29 default to true.
                boolean flag20 = false, flag21 = true, flag22 = false, flag23 = true;
                int[] values24 = null, values25 = null;
                boolean flag26 = true;
                int value27 = 0;
                byte[] bytes28 = null;
                boolean flag29 = true;
                int value30 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case (char) 1:
                            // Id 1 is a nested IntPair read with IntPair.CREATOR.
                            intPair = (IntPair) ParcelReader.readParcelable(parcel, header, IntPair.CREATOR);
                            break;
                        case (char) 2:
                            flag2 = ParcelReader.readBoolean(header, parcel);
                            break;
                        case (char) 3:
                            flag3 = ParcelReader.readBoolean(header, parcel);
                            break;
                        case (char) 4:
                            flag4 = ParcelReader.readBoolean(header, parcel);
                            break;
                        case (char) 5:
                            flag5 = ParcelReader.readBoolean(header, parcel);
                            break;
                        case (char) 6:
                            bytes6 = ParcelReader.readByteArray(header, parcel);
                            break;
                        case (char) 7:
                            flag7 = ParcelReader.readBoolean(header, parcel);
                            break;
                        case (char) 8:
                            // Id 8 uses the platform ParcelUuid.CREATOR.
                            uuid = (ParcelUuid) ParcelReader.readParcelable(parcel, header, ParcelUuid.CREATOR);
                            break;
                        case (char) 9:
                            flag9 = ParcelReader.readBoolean(header, parcel);
                            break;
                        case (char) 10:
                            flag10 = ParcelReader.readBoolean(header, parcel);
                            break;
                        case (char) 11:
                            flag11 = ParcelReader.readBoolean(header, parcel);
                            break;
                        case (char) 12:
                            flag12 = ParcelReader.readBoolean(header, parcel);
                            break;
                        case (char) 13:
                            flag13 = ParcelReader.readBoolean(header, parcel);
                            // continue here has the same effect as break, because nothing follows
                            // the switch inside the while loop; either way the next header is
                            // read.
                            continue;
                        case (char) 14:
                            flag14 = ParcelReader.readBoolean(header, parcel);
                            break;
                        case (char) 15:
                            value15 = ParcelReader.readInt(header, parcel);
                            break;
                        case (char) 16:
                            value16 = ParcelReader.readInt(header, parcel);
                            break;
                        case (char) 17:
                            bytes17 = ParcelReader.readByteArray(header, parcel);
                            break;
                        case (char) 18:
                            // Id 18 is the only long in this type; it defaults to 0L.
                            longValue18 = ParcelReader.readLong(header, parcel);
                            break;
                        case (char) 19:
                            // Id 19 is an array of PayloadEntry read with PayloadEntry.CREATOR and
                            // cast to PayloadEntry[]; entries stays null when absent.
                            entries = (PayloadEntry[]) ParcelReader.readParcelableArray(parcel, header, PayloadEntry.CREATOR);
                            break;
                        case (char) 20:
                            flag20 = ParcelReader.readBoolean(header, parcel);
                            break;
                        case (char) 21:
                            flag21 = ParcelReader.readBoolean(header, parcel);
                            break;
                        case (char) 22:
                            flag22 = ParcelReader.readBoolean(header, parcel);
                            break;
                        case (char) 23:
                            flag23 = ParcelReader.readBoolean(header, parcel);
                            break;
                        case (char) 24:
                            // Ids 24 and 25 are int arrays, null when absent.
                            values24 = ParcelReader.readIntArray(header, parcel);
                            break;
                        case (char) 25:
                            values25 = ParcelReader.readIntArray(header, parcel);
                            break;
                        case (char) 26:
                            flag26 = ParcelReader.readBoolean(header, parcel);
                            break;
                        case (char) 27:
                            value27 = ParcelReader.readInt(header, parcel);
                            break;
                        case (char) 28:
                            bytes28 = ParcelReader.readByteArray(header, parcel);
                            break;
                        case (char) 29:
                            flag29 = ParcelReader.readBoolean(header, parcel);
                            break;
                        case (char) 30:
                            value30 = ParcelReader.readInt(header, parcel);
                            break;
                        // fields 31 to 33 are read but not kept
                        case (char) 31: ParcelReader.readBoolean(header, parcel); break;
                        case (char) 32: ParcelReader.readBoolean(header, parcel); break;
                        case (char) 33: ParcelReader.readBoolean(header, parcel); break;
                        default:
                            // Id 0 and any id above 33 are skipped here.
                            ParcelReader.skipUnknownField(header, parcel);
                            break;
                    }
                }
                ParcelReader.finish(end, parcel);
                // Each of ids 1 to 30 is copied into its same-numbered field of the new object, in
                // id order.
                BeaconSettings beaconSettings = new BeaconSettings();
                beaconSettings.intPair = intPair;
                beaconSettings.flag2 = flag2;
                beaconSettings.flag3 = flag3;
                beaconSettings.flag4 = flag4;
                beaconSettings.flag5 = flag5;
                beaconSettings.bytes6 = bytes6;
                beaconSettings.flag7 = flag7;
                beaconSettings.uuid = uuid;
                beaconSettings.flag9 = flag9;
                beaconSettings.flag10 = flag10;
                beaconSettings.flag11 = flag11;
                beaconSettings.flag12 = flag12;
                beaconSettings.flag13 = flag13;
                beaconSettings.flag14 = flag14;
                beaconSettings.value15 = value15;
                beaconSettings.value16 = value16;
                beaconSettings.bytes17 = bytes17;
                beaconSettings.longValue18 = longValue18;
                beaconSettings.entries = entries;
                beaconSettings.flag20 = flag20;
                beaconSettings.flag21 = flag21;
                beaconSettings.flag22 = flag22;
                beaconSettings.flag23 = flag23;
                beaconSettings.values24 = values24;
                beaconSettings.values25 = values25;
                beaconSettings.flag26 = flag26;
                beaconSettings.value27 = value27;
                beaconSettings.bytes28 = bytes28;
                beaconSettings.flag29 = flag29;
                beaconSettings.value30 = value30;
                return beaconSettings;
            }
            // TextValue: a single String at id 1; every other id is skipped, and text is null when
            // id 1 is absent.
            case 6: { // TextValue
                int end = ParcelReader.readHeader(parcel);
                String text = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // With only one known id the test is written as != 1 leading to the skip, so
                    // the else branch reads id 1.
                    if ((char) header != 1) ParcelReader.skipUnknownField(header, parcel);
                    else text = ParcelReader.readString(header, parcel);
                }
                ParcelReader.finish(end, parcel);
                return new TextValue(text);
            }
            // ItemList: id 1 holds a list of TextValue objects read with TextValue.CREATOR; items
            // stays null when absent, not an empty list.
            case 7: { // ItemList
                int end = ParcelReader.readHeader(parcel);
                ArrayList items = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if ((char) header != 1)
                        ParcelReader.skipUnknownField(header, parcel);
                    else
                        items = ParcelReader.readParcelableList(parcel, header, TextValue.CREATOR);
                }
                ParcelReader.finish(end, parcel);
                // The list read for id 1, or null, goes straight to the constructor.
                return new ItemList(items);
            }
            // KeyBundle: five byte arrays at ids 1 to 5, each null when absent.
            case 8: { // KeyBundle
                int end = ParcelReader.readHeader(parcel);
                byte[] bytes1 = null, bytes2 = null, bytes3 = null, bytes4 = null, bytes5 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    // Id 5 is handled by the final else; ids other than 1 to 5 are skipped.
                    if (c == 1) bytes1 = ParcelReader.readByteArray(header, parcel);
                    else if (c == 2) bytes2 = ParcelReader.readByteArray(header, parcel);
                    else if (c == 3) bytes3 = ParcelReader.readByteArray(header, parcel);
                    else if (c == 4) bytes4 = ParcelReader.readByteArray(header, parcel);
                    else if (c != 5) ParcelReader.skipUnknownField(header, parcel);
                    else bytes5 = ParcelReader.readByteArray(header, parcel);
                }
                ParcelReader.finish(end, parcel);
                // Arguments follow id order, bytes1 first.
                return new KeyBundle(bytes1, bytes2, bytes3, bytes4, bytes5);
            }
            // TripleBlob: three byte arrays at ids 1 to 3, each null when absent.
            case 9: { // TripleBlob
                int end = ParcelReader.readHeader(parcel);
                byte[] bytes1 = null, bytes2 = null, bytes3 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    // Id 3 is the closing else of the chain.
                    if (c == 1) bytes1 = ParcelReader.readByteArray(header, parcel);
                    else if (c == 2) bytes2 = ParcelReader.readByteArray(header, parcel);
                    else if (c != 3) ParcelReader.skipUnknownField(header, parcel);
                    else bytes3 = ParcelReader.readByteArray(header, parcel);
                }
                ParcelReader.finish(end, parcel);
                // Arguments follow id order.
                return new TripleBlob(bytes1, bytes2, bytes3);
            }
            // ConfigSettings: ids 1 to 23, each copied to one field. Booleans start with mixed
            // defaults: ids 1, 10 and 21 default to false, the other flags to true.
            case 10: { // ConfigSettings
                int end = ParcelReader.readHeader(parcel);
                boolean flag1 = false, flag2 = true, flag3 = true, flag4 = true, flag5 = true, flag6 = true, flag7 = true, flag8 = true;
                byte[] bytes9 = null;
                boolean flag10 = false, flag11 = true, flag12 = true;
                // Ints for ids 13, 14 and 19 and the long at id 20 default to 0; arrays at ids 9,
                // 15, 16 and 17 and the IntPair at 18 default to null.
                int value13 = 0, value14 = 0;
                int[] values15 = null, values16 = null;
                byte[] bytes17 = null;
                IntPair intPair = null;
                int value19 = 0;
                long longValue20 = 0L;
                boolean flag21 = false, flag22 = true, flag23 = true;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case (char) 1:
                            flag1 = ParcelReader.readBoolean(header, parcel);
                            break;
                        case (char) 2:
                            flag2 = ParcelReader.readBoolean(header, parcel);
                            break;
                        case (char) 3:
                            flag3 = ParcelReader.readBoolean(header, parcel);
                            break;
                        case (char) 4:
                            flag4 = ParcelReader.readBoolean(header, parcel);
                            break;
                        case (char) 5:
                            flag5 = ParcelReader.readBoolean(header, parcel);
                            break;
                        case (char) 6:
                            flag6 = ParcelReader.readBoolean(header, parcel);
                            break;
                        case (char) 7:
                            flag7 = ParcelReader.readBoolean(header, parcel);
                            break;
                        case (char) 8:
                            flag8 = ParcelReader.readBoolean(header, parcel);
                            break;
                        case (char) 9:
                            bytes9 = ParcelReader.readByteArray(header, parcel);
                            break;
                        case (char) 10:
                            flag10 = ParcelReader.readBoolean(header, parcel);
                            break;
                        case (char) 11:
                            flag11 = ParcelReader.readBoolean(header, parcel);
                            break;
                        case (char) 12:
                            flag12 = ParcelReader.readBoolean(header, parcel);
                            break;
                        case (char) 13:
                            value13 = ParcelReader.readInt(header, parcel);
                            // As in BeaconSettings, continue inside the switch behaves like break,
                            // since the switch is the last statement of the loop body.
                            continue;
                        case (char) 14:
                            value14 = ParcelReader.readInt(header, parcel);
                            break;
                        case (char) 15:
                            values15 = ParcelReader.readIntArray(header, parcel);
                            break;
                        case (char) 16:
                            values16 = ParcelReader.readIntArray(header, parcel);
                            break;
                        case (char) 17:
                            bytes17 = ParcelReader.readByteArray(header, parcel);
                            break;
                        case (char) 18:
                            // Id 18 is a nested IntPair read through IntPair.CREATOR.
                            intPair = (IntPair) ParcelReader.readParcelable(parcel, header, IntPair.CREATOR);
                            break;
                        case (char) 19:
                            value19 = ParcelReader.readInt(header, parcel);
                            break;
                        case (char) 20:
                            longValue20 = ParcelReader.readLong(header, parcel);
                            break;
                        case (char) 21:
                            flag21 = ParcelReader.readBoolean(header, parcel);
                            break;
                        case (char) 22:
                            flag22 = ParcelReader.readBoolean(header, parcel);
                            break;
                        case (char) 23:
                            flag23 = ParcelReader.readBoolean(header, parcel);
                            break;
                        default:
                            // Id 0 and any id above 23 are skipped.
                            ParcelReader.skipUnknownField(header, parcel);
                            break;
                    }
                }
                ParcelReader.finish(end, parcel);
                // All 23 ids map to fields of the same number on the new object.
                ConfigSettings configSettings = new ConfigSettings();
                configSettings.flag1 = flag1;
                configSettings.flag2 = flag2;
                configSettings.flag3 = flag3;
                configSettings.flag4 = flag4;
                configSettings.flag5 = flag5;
                configSettings.flag6 = flag6;
                configSettings.flag7 = flag7;
                configSettings.flag8 = flag8;
                configSettings.bytes9 = bytes9;
                configSettings.flag10 = flag10;
                configSettings.flag11 = flag11;
                configSettings.flag12 = flag12;
                configSettings.value13 = value13;
                configSettings.value14 = value14;
                configSettings.values15 = values15;
                configSettings.values16 = values16;
                configSettings.bytes17 = bytes17;
                configSettings.intPair = intPair;
                configSettings.value19 = value19;
                configSettings.longValue20 = longValue20;
                configSettings.flag21 = flag21;
                configSettings.flag22 = flag22;
                configSettings.flag23 = flag23;
                return configSettings;
            }
            // PayloadBundle: a String at id 1, byte arrays at ids 2 to 4 and an int at id 5.
            case 11: { // PayloadBundle
                int end = ParcelReader.readHeader(parcel);
                int value5 = 0;
                String text1 = null;
                byte[] bytes2 = null;
                byte[] bytes3 = null;
                byte[] bytes4 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    // Id 5 is read by the final else; other ids not matched above are skipped.
                    if (c == 1) text1 = ParcelReader.readString(header, parcel);
                    else if (c == 2) bytes2 = ParcelReader.readByteArray(header, parcel);
                    else if (c == 3) bytes3 = ParcelReader.readByteArray(header, parcel);
                    else if (c == 4) bytes4 = ParcelReader.readByteArray(header, parcel);
                    else if (c != 5) ParcelReader.skipUnknownField(header, parcel);
                    else value5 = ParcelReader.readInt(header, parcel);
                }
                ParcelReader.finish(end, parcel);
                // Constructor order differs from id order: bytes2 and bytes3 come first, then the
                // String from id 1, then bytes4 and the int from id 5. Since bytes2, bytes3 and
                // bytes4 share one type, reordering these arguments would swap arrays without any
                // compile error.
                return new PayloadBundle(bytes2, bytes3, text1, bytes4, value5);
            }
            // SubscriptionOptions: ids 1 to 6 and 8 to 20; there is no test for 7, so id 7 is
            // skipped like any unknown id.
            case 12: { // SubscriptionOptions
                int end = ParcelReader.readHeader(parcel);
                IntPair intPair = null;
                // Defaults: ids 2 and 5 false, 3 and 4 true, 8 to 10 true, 11 false, 17, 19 and 20
                // true, 18 false.
                boolean flag2 = false, flag3 = true, flag4 = true, flag5 = false;
                ParcelUuid uuid = null;
                boolean flag8 = true, flag9 = true, flag10 = true, flag11 = false;
                int value12 = 0, value13 = 0;
                byte[] bytes14 = null;
                long longValue15 = 0L;
                int[] values16 = null;
                boolean flag17 = true, flag18 = false, flag19 = true, flag20 = true;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    // A long if-chain instead of a switch, with the same rule: each id is tested
                    // in turn and id 20 is read by the final else.
                    if (c == 1)
                        intPair = (IntPair) ParcelReader.readParcelable(parcel, header, IntPair.CREATOR);
                    else if (c == 2)
                        flag2 = ParcelReader.readBoolean(header, parcel);
                    else if (c == 3)
                        flag3 = ParcelReader.readBoolean(header, parcel);
                    else if (c == 4)
                        flag4 = ParcelReader.readBoolean(header, parcel);
                    else if (c == 5)
                        flag5 = ParcelReader.readBoolean(header, parcel);
                    else if (c == 6)
                        uuid = (ParcelUuid) ParcelReader.readParcelable(parcel, header, ParcelUuid.CREATOR);
                    else if (c == 8)
                        flag8 = ParcelReader.readBoolean(header, parcel);
                    else if (c == 9)
                        flag9 = ParcelReader.readBoolean(header, parcel);
                    else if (c == 10)
                        flag10 = ParcelReader.readBoolean(header, parcel);
                    else if (c == 11)
                        flag11 = ParcelReader.readBoolean(header, parcel);
                    else if (c == 12)
                        value12 = ParcelReader.readInt(header, parcel);
                    else if (c == 13)
                        value13 = ParcelReader.readInt(header, parcel);
                    else if (c == 14)
                        bytes14 = ParcelReader.readByteArray(header, parcel);
                    else if (c == 15)
                        longValue15 = ParcelReader.readLong(header, parcel);
                    else if (c == 16)
                        values16 = ParcelReader.readIntArray(header, parcel);
                    else if (c == 17)
                        flag17 = ParcelReader.readBoolean(header, parcel);
                    else if (c == 18)
                        flag18 = ParcelReader.readBoolean(header, parcel);
                    else if (c == 19)
                        flag19 = ParcelReader.readBoolean(header, parcel);
                    else if (c != 20) ParcelReader.skipUnknownField(header, parcel);
                    else flag20 = ParcelReader.readBoolean(header, parcel);
                }
                ParcelReader.finish(end, parcel);
                // Each of the 19 read ids is copied to its same-numbered field.
                SubscriptionOptions subscriptionOptions = new SubscriptionOptions();
                subscriptionOptions.intPair = intPair;
                subscriptionOptions.flag2 = flag2;
                subscriptionOptions.flag3 = flag3;
                subscriptionOptions.flag4 = flag4;
                subscriptionOptions.flag5 = flag5;
                subscriptionOptions.uuid = uuid;
                subscriptionOptions.flag8 = flag8;
                subscriptionOptions.flag9 = flag9;
                subscriptionOptions.flag10 = flag10;
                subscriptionOptions.flag11 = flag11;
                subscriptionOptions.value12 = value12;
                subscriptionOptions.value13 = value13;
                subscriptionOptions.bytes14 = bytes14;
                subscriptionOptions.longValue15 = longValue15;
                subscriptionOptions.values16 = values16;
                subscriptionOptions.flag17 = flag17;
                subscriptionOptions.flag18 = flag18;
                subscriptionOptions.flag19 = flag19;
                subscriptionOptions.flag20 = flag20;
                return subscriptionOptions;
            }
            // TimestampRange: longs at ids 1, 3 and 4 and an int at id 2, all defaulting to 0.
            case 13: { // TimestampRange
                int end = ParcelReader.readHeader(parcel);
                long longValue1 = 0L, longValue3 = 0L, longValue4 = 0L;
                int value2 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    // Id 4 is the chain's closing else.
                    if (c == 1) longValue1 = ParcelReader.readLong(header, parcel);
                    else if (c == 2) value2 = ParcelReader.readInt(header, parcel);
                    else if (c == 3) longValue3 = ParcelReader.readLong(header, parcel);
                    else if (c != 4) ParcelReader.skipUnknownField(header, parcel);
                    else longValue4 = ParcelReader.readLong(header, parcel);
                }
                ParcelReader.finish(end, parcel);
                // Filled through public fields after finish, in id order.
                TimestampRange timestampRange = new TimestampRange();
                timestampRange.longValue1 = longValue1;
                timestampRange.value2 = value2;
                timestampRange.longValue3 = longValue3;
                timestampRange.longValue4 = longValue4;
                return timestampRange;
            }
            // IntPair: only ids 3 and 4 are read; ids 1 and 2 are treated as unknown and skipped.
            case 14: { // IntPair
                int end = ParcelReader.readHeader(parcel);
                int value4 = 0;
                int value3 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    // Id 3 is tested first, and id 4 is read by the final else.
                    if (c == 3) value3 = ParcelReader.readInt(header, parcel);
                    else if (c != 4) ParcelReader.skipUnknownField(header, parcel);
                    else value4 = ParcelReader.readInt(header, parcel);
                }
                ParcelReader.finish(end, parcel);
                // The constructor takes the id 3 value first, then id 4.
                return new IntPair(value3, value4);
            }
            // DailySummariesConfig: lists at ids 1 to 4, an int at id 5 and a double at id 6.
            case 15: { // DailySummariesConfig
                int end = ParcelReader.readHeader(parcel);
                double value6 = 0.0d;
                ArrayList list1 = null;
                int value5 = 0;
                ArrayList list2 = null;
                ArrayList list3 = null;
                ArrayList list4 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case (char) 1:
                            // Ids 1, 2 and 4 are read with readArrayList, while id 3 uses
                            // readStringList; an absent list stays null.
                            list1 = ParcelReader.readArrayList(header, parcel);
                            break;
                        case (char) 2:
                            list2 = ParcelReader.readArrayList(header, parcel);
                            break;
                        case (char) 3:
                            list3 = ParcelReader.readStringList(header, parcel);
                            break;
                        case (char) 4:
                            list4 = ParcelReader.readArrayList(header, parcel);
                            break;
                        case (char) 5:
                            value5 = ParcelReader.readInt(header, parcel);
                            break;
                        case (char) 6:
                            value6 = ParcelReader.readDouble(header, parcel);
                            break;
                        default:
                            ParcelReader.skipUnknownField(header, parcel);
                            break;
                    }
                }
                ParcelReader.finish(end, parcel);
                // Arguments follow id order, lists first, then the int and the double.
                return new DailySummariesConfig(list1, list2, list3, list4, value5, value6);
            }
            // DiagnosisKeysDataMapping: a String list at id 1 and ints at ids 2 and 3.
            case 16: { // DiagnosisKeysDataMapping
                int end = ParcelReader.readHeader(parcel);
                int value2 = 0;
                ArrayList list1 = null;
                int value3 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    // Id 3 falls to the final else.
                    if (c == 1) list1 = ParcelReader.readStringList(header, parcel);
                    else if (c == 2) value2 = ParcelReader.readInt(header, parcel);
                    else if (c != 3) ParcelReader.skipUnknownField(header, parcel);
                    else value3 = ParcelReader.readInt(header, parcel);
                }
                ParcelReader.finish(end, parcel);
                // The list from id 1 is passed last, after the ints from ids 2 and 3; swapping
                // value2 and value3 would not be caught at compile time, since both are ints.
                return new DiagnosisKeysDataMapping(value2, value3, list1);
            }
            // IntArrayGroup: odd ids 1 to 9 are ints and even ids 2 to 10 are int arrays; ints
            // default to 0 and arrays to null.
            case 17: { // IntArrayGroup
                int end = ParcelReader.readHeader(parcel);
                int value1 = 0, value3 = 0, value5 = 0, value7 = 0, value9 = 0;
                int[] values2 = null, values4 = null, values6 = null, values8 = null, values10 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case (char) 1:
                            value1 = ParcelReader.readInt(header, parcel);
                            break;
                        case (char) 2:
                            values2 = ParcelReader.readIntArray(header, parcel);
                            break;
                        case (char) 3:
                            value3 = ParcelReader.readInt(header, parcel);
                            break;
                        case (char) 4:
                            values4 = ParcelReader.readIntArray(header, parcel);
                            break;
                        case (char) 5:
                            value5 = ParcelReader.readInt(header, parcel);
                            break;
                        case (char) 6:
                            values6 = ParcelReader.readIntArray(header, parcel);
                            break;
                        case (char) 7:
                            value7 = ParcelReader.readInt(header, parcel);
                            break;
                        case (char) 8:
                            values8 = ParcelReader.readIntArray(header, parcel);
                            break;
                        case (char) 9:
                            value9 = ParcelReader.readInt(header, parcel);
                            break;
                        case (char) 10:
                            values10 = ParcelReader.readIntArray(header, parcel);
                            break;
                        default:
                            ParcelReader.skipUnknownField(header, parcel);
                            break;
                    }
                }
                ParcelReader.finish(end, parcel);
                // Arguments are in id order, alternating int and int array.
                return new IntArrayGroup(value1, values2, value3, values4, value5, values6, value7, values8, value9, values10);
            }
            // LongCounters: a long at id 1, ints at ids 2 to 5 and an int array at id 6.
            case 18: { // LongCounters
                int end = ParcelReader.readHeader(parcel);
                long longValue1 = 0;
                int value2 = 0, value3 = 0, value4 = 0, value5 = 0;
                int[] values6 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    // Id 6 is read by the final else.
                    if (c == 1) longValue1 = ParcelReader.readLong(header, parcel);
                    else if (c == 2) value2 = ParcelReader.readInt(header, parcel);
                    else if (c == 3) value3 = ParcelReader.readInt(header, parcel);
                    else if (c == 4) value4 = ParcelReader.readInt(header, parcel);
                    else if (c == 5) value5 = ParcelReader.readInt(header, parcel);
                    else if (c != 6) ParcelReader.skipUnknownField(header, parcel);
                    else values6 = ParcelReader.readIntArray(header, parcel);
                }
                ParcelReader.finish(end, parcel);
                // Arguments follow id order.
                return new LongCounters(longValue1, value2, value3, value4, value5, values6);
            }
            // ExposureSummary: ints at ids 1, 2, 3 and 5 and an int array at id 4.
            case 19: { // ExposureSummary
                int end = ParcelReader.readHeader(parcel);
                int value1 = 0, value2 = 0, value3 = 0, value5 = 0;
                int[] values4 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    if (c == 1) value1 = ParcelReader.readInt(header, parcel);
                    else if (c == 2) value2 = ParcelReader.readInt(header, parcel);
                    else if (c == 3) value3 = ParcelReader.readInt(header, parcel);
                    else if (c == 4) values4 = ParcelReader.readIntArray(header, parcel);
                    else if (c != 5) ParcelReader.skipUnknownField(header, parcel);
                    else value5 = ParcelReader.readInt(header, parcel);
                }
                ParcelReader.finish(end, parcel);
                // The array from id 4 is passed last, after the int from id 5.
                return new ExposureSummary(value1, value2, value3, value5, values4);
            }
            // ScanSummary: a long at id 1, a list of VersionTriple at id 2, ints at ids 3, 4, 5
            // and 7 and a String at id 6.
            case 20: { // ScanSummary
                int end = ParcelReader.readHeader(parcel);
                int value3 = 0, value4 = 0, value5 = 0, value7 = 0;
                String text6 = null;
                long longValue1 = 0;
                ArrayList versions = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case (char) 1:
                            longValue1 = ParcelReader.readLong(header, parcel);
                            break;
                        case (char) 2:
                            // List items are read through VersionTriple.CREATOR; versions stays
                            // null when id 2 is absent.
                            versions = ParcelReader.readParcelableList(parcel, header, VersionTriple.CREATOR);
                            break;
                        case (char) 3:
                            value3 = ParcelReader.readInt(header, parcel);
                            break;
                        case (char) 4:
                            value4 = ParcelReader.readInt(header, parcel);
                            break;
                        case (char) 5:
                            value5 = ParcelReader.readInt(header, parcel);
                            break;
                        case (char) 6:
                            text6 = ParcelReader.readString(header, parcel);
                            break;
                        case (char) 7:
                            value7 = ParcelReader.readInt(header, parcel);
                            break;
                        default:
                            ParcelReader.skipUnknownField(header, parcel);
                            break;
                    }
                }
                ParcelReader.finish(end, parcel);
                // Arguments are in id order.
                return new ScanSummary(longValue1, versions, value3, value4, value5, text6, value7);
            }
            // BundleHolder: a single Bundle at id 1, null when absent.
            case 21: { // BundleHolder
                int end = ParcelReader.readHeader(parcel);
                Bundle bundle = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if ((char) header != 1) ParcelReader.skipUnknownField(header, parcel);
                    else bundle = ParcelReader.readBundle(header, parcel);
                }
                ParcelReader.finish(end, parcel);
                return new BundleHolder(bundle);
            }
            // VersionTriple: three ints at ids 1 to 3, each 0 when absent.
            case 22: { // VersionTriple
                int end = ParcelReader.readHeader(parcel);
                int value1 = 0;
                int moduleVersion = 0;
                int moduleId = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    // Id 2 goes to moduleId and id 3, via the final else, to moduleVersion.
                    if (c == 1) value1 = ParcelReader.readInt(header, parcel);
                    else if (c == 2) moduleId = ParcelReader.readInt(header, parcel);
                    else if (c != 3) ParcelReader.skipUnknownField(header, parcel);
                    else moduleVersion = ParcelReader.readInt(header, parcel);
                }
                ParcelReader.finish(end, parcel);
                // Arguments are the values of ids 1, 2 and 3 in that order.
                return new VersionTriple(value1, moduleId, moduleVersion);
            }
            // TemporaryExposureKey: a byte array at id 1 and six ints at ids 2 to 7, each int
            // defaulting to 0 when absent.
            case 23: { // TemporaryExposureKey
                int end = ParcelReader.readHeader(parcel);
                byte[] keyData = null;
                int daysSinceOnset = 0;
                int rollingStartIntervalNumber = 0;
                int rollingPeriod = 0;
                int transmissionRiskLevel = 0;
                int reportTypeValue = 0;
                int daysSinceOnsetValue = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case (char) 1:
                            keyData = ParcelReader.readByteArray(header, parcel);
                            break;
                        case (char) 2:
                            daysSinceOnset = ParcelReader.readInt(header, parcel);
                            break;
                        case (char) 3:
                            rollingStartIntervalNumber = ParcelReader.readInt(header, parcel);
                            break;
                        case (char) 4:
                            rollingPeriod = ParcelReader.readInt(header, parcel);
                            break;
                        case (char) 5:
                            transmissionRiskLevel = ParcelReader.readInt(header, parcel);
                            break;
                        case (char) 6:
                            reportTypeValue = ParcelReader.readInt(header, parcel);
                            break;
                        case (char) 7:
                            daysSinceOnsetValue = ParcelReader.readInt(header, parcel);
                            break;
                        default:
                            ParcelReader.skipUnknownField(header, parcel);
                            break;
                    }
                }
                ParcelReader.finish(end, parcel);
                // All seven values go to the constructor in id order; since six are ints, an
                // argument swap would still compile.
                return new TemporaryExposureKey(keyData, daysSinceOnset, rollingStartIntervalNumber, rollingPeriod, transmissionRiskLevel, reportTypeValue, daysSinceOnsetValue);
            }
            // MessageEvent: a Message at id 1 and an int at id 1000.
            case 24: { // MessageEvent
                int end = ParcelReader.readHeader(parcel);
                int value1000 = 0;
                Message message = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    // Id 1000 still fits in the 16-bit char id, so a header whose low half is 1000
                    // reaches the final else and is read as an int; all other ids besides 1 are
                    // skipped.
                    if (c == 1) message = (Message) ParcelReader.readParcelable(parcel, header, Message.CREATOR);
                    else if (c != 1000) ParcelReader.skipUnknownField(header, parcel);
                    else value1000 = ParcelReader.readInt(header, parcel);
                }
                ParcelReader.finish(end, parcel);
                // The int from id 1000 is passed before the message.
                return new MessageEvent(value1000, message);
            }
            // IntTriple: ints at ids 1 to 3, each 0 when absent.
            case 25: { // IntTriple
                int end = ParcelReader.readHeader(parcel);
                int value1 = 0, value2 = 0, value3 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    if (c == 1) value1 = ParcelReader.readInt(header, parcel);
                    else if (c == 2) value2 = ParcelReader.readInt(header, parcel);
                    else if (c != 3) ParcelReader.skipUnknownField(header, parcel);
                    else value3 = ParcelReader.readInt(header, parcel);
                }
                ParcelReader.finish(end, parcel);
                // Arguments follow id order.
                return new IntTriple(value1, value2, value3);
            }
            // Update: ints at ids 1 and 2, nested objects at ids 3 to 6 each read with its type's
            // CREATOR, and a byte array at id 7.
            case 26: { // Update
                int end = ParcelReader.readHeader(parcel);
                int value1 = 0, value2 = 0;
                byte[] bytes7 = null;
                Message message = null;
                DoubleReading reading = null;
                IntTriple triple = null;
                zzni extra = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case (char) 1:
                            value1 = ParcelReader.readInt(header, parcel);
                            break;
                        case (char) 2:
                            value2 = ParcelReader.readInt(header, parcel);
                            break;
                        case (char) 3:
                            message = (Message) ParcelReader.readParcelable(parcel, header, Message.CREATOR);
                            break;
                        case (char) 4:
                            reading = (DoubleReading) ParcelReader.readParcelable(parcel, header, DoubleReading.CREATOR);
                            break;
                        case (char) 5:
                            triple = (IntTriple) ParcelReader.readParcelable(parcel, header, IntTriple.CREATOR);
                            break;
                        case (char) 6:
                            // Id 6 is read with zzni.CREATOR and cast to zzni.
                            extra = (zzni) ParcelReader.readParcelable(parcel, header, zzni.CREATOR);
                            break;
                        case (char) 7:
                            bytes7 = ParcelReader.readByteArray(header, parcel);
                            break;
                        default:
                            ParcelReader.skipUnknownField(header, parcel);
                            break;
                    }
                }
                ParcelReader.finish(end, parcel);
                // Arguments follow id order; any nested value or the byte array may be null when
                // its id was absent.
                return new Update(value1, value2, message, reading, triple, extra, bytes7);
            }
            // ClientAppContext: ints at ids 1 and 5, Strings at ids 2, 3 and 6 and a boolean at id
            // 4.
            case 27: { // ClientAppContext
                int end = ParcelReader.readHeader(parcel);
                int value1 = 0;
                int value5 = 0;
                String text2 = null;
                String text3 = null;
                String text6 = null;
                boolean flag4 = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case (char) 1:
                            value1 = ParcelReader.readInt(header, parcel);
                            break;
                        case (char) 2:
                            text2 = ParcelReader.readString(header, parcel);
                            break;
                        case (char) 3:
                            text3 = ParcelReader.readString(header, parcel);
                            break;
                        case (char) 4:
                            flag4 = ParcelReader.readBoolean(header, parcel);
                            break;
                        case (char) 5:
                            value5 = ParcelReader.readInt(header, parcel);
                            break;
                        case (char) 6:
                            text6 = ParcelReader.readString(header, parcel);
                            break;
                        default:
                            ParcelReader.skipUnknownField(header, parcel);
                            break;
                    }
                }
                ParcelReader.finish(end, parcel);
                // Argument order is the ints first (ids 1 and 5), then the Strings from ids 2, 3
                // and 6, then the boolean from id 4; it does not follow id order.
                return new ClientAppContext(value1, value5, text2, text3, text6, flag4);
            }
            // DoubleReading: ints at ids 1 and 2 and a double at id 3.
            case 28: { // DoubleReading
                int end = ParcelReader.readHeader(parcel);
                int value1 = 0;
                int value2 = 0;
                double value3 = 0.0d;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    if (c == 1) value1 = ParcelReader.readInt(header, parcel);
                    else if (c == 2) value2 = ParcelReader.readInt(header, parcel);
                    else if (c != 3) ParcelReader.skipUnknownField(header, parcel);
                    else value3 = ParcelReader.readDouble(header, parcel);
                }
                ParcelReader.finish(end, parcel);
                // Arguments follow id order.
                return new DoubleReading(value1, value2, value3);
            }
            // Reached for every creatorType not listed above, including negatives and values above
            // 28, and reads a MessageContext: an int at id 1, a nested ClientAppContext at id 2
            // and an int at id 3.
            default: { // MessageContext
                int end = ParcelReader.readHeader(parcel);
                int value1 = 0;
                int value3 = 0;
                ClientAppContext clientAppContext = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    // Id 2 is read with ClientAppContext.CREATOR; id 3 falls to the final else.
                    if (c == 1) value1 = ParcelReader.readInt(header, parcel);
                    else if (c == 2) clientAppContext = (ClientAppContext) ParcelReader.readParcelable(parcel, header, ClientAppContext.CREATOR);
                    else if (c != 3) ParcelReader.skipUnknownField(header, parcel);
                    else value3 = ParcelReader.readInt(header, parcel);
                }
                ParcelReader.finish(end, parcel);
                // Arguments are in id order.
                return new MessageContext(value1, clientAppContext, value3);
            }
        }
    }

    /**
     * Returns an array of length i whose element type matches the type createFromParcel builds for
     * the same creatorType, as Parcelable.Creator requires. A negative i makes the array creation
     * throw NegativeArraySizeException, and all elements start as null.
     */
    @Override
    public final Object[] newArray(int i) {
        // The case numbers must stay in step with createFromParcel: changing one mapping without
        // the other would produce arrays whose element type does not match the objects created.
        switch (creatorType) {
            case 0: return new GoogleMapOptions[i];
            case 1: return new StreetViewPanoramaOptions[i];
            case 2: return new ScanSettings[i];
            case 3: return new PayloadEntry[i];
            case 4: return new ArrayQuad[i];
            case 5: return new BeaconSettings[i];
            case 6: return new TextValue[i];
            case 7: return new ItemList[i];
            case 8: return new KeyBundle[i];
            case 9: return new TripleBlob[i];
            case 10: return new ConfigSettings[i];
            case 11: return new PayloadBundle[i];
            case 12: return new SubscriptionOptions[i];
            case 13: return new TimestampRange[i];
            case 14: return new IntPair[i];
            case 15: return new DailySummariesConfig[i];
            case 16: return new DiagnosisKeysDataMapping[i];
            case 17: return new IntArrayGroup[i];
            case 18: return new LongCounters[i];
            case 19: return new ExposureSummary[i];
            case 20: return new ScanSummary[i];
            case 21: return new BundleHolder[i];
            case 22: return new VersionTriple[i];
            case 23: return new TemporaryExposureKey[i];
            case 24: return new MessageEvent[i];
            case 25: return new IntTriple[i];
            case 26: return new Update[i];
            case 27: return new ClientAppContext[i];
            case 28: return new DoubleReading[i];
            // As in createFromParcel, every value outside 0 to 28 maps to MessageContext.
            default: return new MessageContext[i];
        }
    }

}
