package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.lightsensor.msg.DataMessage;
import app.lightsensor.msg.DisconnectControlMessage;
import app.lightsensor.msg.LightsensorMessage;
import app.lightsensor.msg.LightsensorStopPublishingControlMessage;
import app.lightsensor.msg.RequestControlMessage;
import app.lightsensor.msg.RequestResponseControlMessage;
import app.lightsensor.msg.TransferMessage;

/**
 * One Parcelable.Creator shared by the project's parcelable classes; kind selects the class that
 * is read back. Each kind reads the fields in the order its class's writeToParcel writes them.
 * The kinds are the numbers the classes pass in their CREATOR fields.
 */
public final class ParcelCreatorFactory implements Parcelable.Creator {
   public final int kind;

   public ParcelCreatorFactory(int kind) {
      this.kind = kind;
   }

   @Override
   public Object createFromParcel(Parcel in) {
      switch (this.kind) {
         case 24:
            return new DisconnectControlMessage(in.readString(), in.readInt());
         case 25: {
            long timestamp = in.readLong();
            float lux = in.readFloat();
            return new DataMessage(timestamp, in.readInt(), lux);
         }
         case 26: {
            String correlationId = in.readString();
            String displayName = in.readString();
            return new RequestControlMessage(in.readInt(), correlationId, displayName);
         }
         case 27: {
            String correlationId = in.readString();
            int status = in.readInt();
            return new RequestResponseControlMessage(correlationId, status, in.readInt());
         }
         case 28:
            return new LightsensorStopPublishingControlMessage(in.readString(), in.readInt());
         case 29:
            return new TransferMessage((LightsensorMessage) in.readParcelable(TransferMessage.class.getClassLoader()));
         case 14:
            return app.camera.ResultType.values()[in.readInt()];
         case 15:
            return app.camera.ParameterType.values()[in.readInt()];
         case 21:
            return new app.selvotix.LegacySelvoTix(in.readString());
         case 19:
            return new dorbevel.LuxSeries(in);
         case 17: {
            dorbevel.GraphSeries series = (dorbevel.GraphSeries) in.readParcelable(dorbevel.LuxSeries.class.getClassLoader());
            return new app.nearby.ui.SeriesInfo(in.readInt(), series);
         }
         case 22: {
            android.net.Uri contentUri = in.readParcelable(android.net.Uri.class.getClassLoader());
            return new app.selvotix.UriSelvoTix(contentUri, in.readString());
         }
         default:
            throw new IllegalArgumentException("no parcelable class for kind " + this.kind);
      }
   }

   @Override
   public Object[] newArray(int size) {
      switch (this.kind) {
         case 24:
            return new DisconnectControlMessage[size];
         case 25:
            return new DataMessage[size];
         case 26:
            return new RequestControlMessage[size];
         case 27:
            return new RequestResponseControlMessage[size];
         case 28:
            return new LightsensorStopPublishingControlMessage[size];
         case 29:
            return new TransferMessage[size];
         case 14:
            return new app.camera.ResultType[size];
         case 15:
            return new app.camera.ParameterType[size];
         case 21:
            return new app.selvotix.LegacySelvoTix[size];
         case 22:
            return new app.selvotix.UriSelvoTix[size];
         case 19:
            return new dorbevel.LuxSeries[size];
         case 17:
            return new app.nearby.ui.SeriesInfo[size];
         default:
            throw new IllegalArgumentException("no parcelable class for kind " + this.kind);
      }
   }
}
