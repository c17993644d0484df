/*
 * Declares the calls of an Android Binder interface, since it extends IInterface, covering events,
 * user properties, conditional properties, consent, sessions, default event parameters and an app
 * instance id. Most methods take a ParcelRecord as their context argument; logEventAtTime,
 * getEventsAsBytes, queryUserProperties and getConditionalUserProperties take only strings, a
 * time, an EventParams or a flag. Some calls also pass an UploadCallback, ResultCallback or
 * EventListener for the other side to call. The read methods return an untyped List, a byte array,
 * a SessionInfo or a String.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;

import java.util.List;

public interface AnalyticsService extends IInterface {
    void initialize(ParcelRecord parcel);

    void resetData(ParcelRecord parcel);

    void disconnect(ParcelRecord parcel);

    void logEvent(EventParams event, ParcelRecord parcel);

    void logEventAtTime(long time, String first, String second, String third);

    void setUserProperty(UserPropertyValue property, ParcelRecord parcel);

    void clearStoredData(ParcelRecord parcel);

    void setConsent(ParcelRecord parcel);

    void subscribeToEvents(ParcelRecord parcel, EventBatch batch, UploadCallback callback);

    void endSession(ParcelRecord parcel);

    void setConditionalUserProperty(ConditionalUserProperty property, ParcelRecord parcel);

    void setDefaultEventParameters(Bundle parameters, ParcelRecord parcel);

    void startSession(ParcelRecord parcel);

    void sendEvent(ParcelRecord parcel, Bundle bundle, ResultCallback callback);

    SessionInfo getSessionId(ParcelRecord parcel);

    byte[] getEventsAsBytes(String name, EventParams event);

    List queryUserProperties(String first, String second, String third, boolean flag);

    List getUserProperties(String first, String second, ParcelRecord parcel);

    List getUserPropertiesFiltered(String first, String second, boolean flag, ParcelRecord parcel);

    List getConditionalUserProperties(String first, String second, String third);

    String getAppInstanceId(ParcelRecord parcel);

    void registerListener(ParcelRecord parcel, EventListener listener);

}
