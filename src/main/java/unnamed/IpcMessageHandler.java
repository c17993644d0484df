/*
 * Handles messages in one of three ways, chosen by the type fixed at construction, with target
 * cast to a different class for each. Type 0 finishes an asynchronous chip inflation: it inflates
 * the view if none exists, caches and styles the chip, posts a follow-up task on the container,
 * then clears the request and returns it to the worker's pool. Type 1 handles only what 0,
 * cancelling the message's request with code 2 if it is still the client's current or next one.
 * Any other type matches a Messenger reply to its pending request by arg1 and finishes or fails it
 * from the reply bundle.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.chip.Chip;

public final class IpcMessageHandler implements Handler.Callback {
    public final Object target;
    public final int type;

    public IpcMessageHandler(int type, Object target){
      this.type = type;
      this.target = target;
    };

    @Override
    public final boolean handleMessage(Message msg) {
      boolean handled = true;
      switch (this.type) {
        case 0:
          {
            InflateRequest obj = (InflateRequest)msg.obj;
            // With no view yet, it is inflated here with attachToRoot false, so the parent only
            // supplies layout parameters and the chip is added later by the posted task.
            if (obj.view == null) {
              obj.view = obj.inflater.inflate(obj.resId, obj.parent, false);
            }
            InflaterWorker pool = (InflaterWorker)(((CallbackHolder)this.target).target);
            AdsLoadCallback request = obj.callback;
            View view = obj.view;
            ChipGroupManager processor = (ChipGroupManager)request.chipGroup;
            ChipItem tag = (ChipItem)request.item;
            ViewGroup group = (ViewGroup)request.container;
            Chip chip = (Chip)view;
            processor.chipCache.put(tag.id, chip);
            processor.styleChip(chip, tag);
            group.post(new TaskRunnable(processor, group, chip, 8));
            // clear the request before handing it back to the pool
            obj.callback = null;
            obj.inflater = null;
            obj.inflateHandler = null;
            obj.parent = null;
            obj.resId = 0;
            obj.view = null;
            pool.requestPool.release(obj);
            return true;
          }
        case 1:
          // Only what 0 is handled; returning false lets the Handler process any other message
          // itself.
          if (msg.what != 0) {
            handled = false;
          } else {
            HttpClient client = (HttpClient)this.target;
            RequestRecord request = (RequestRecord)msg.obj;
            // Current and next are compared under the client's lock, so a request that has already
            // been replaced is left alone.
            synchronized (client.lock) {
              if (client.current == request || client.next == request) {
                client.cancelLocked(request, 2);
              }
            }
          }
          return handled;
        default:
          {
            int requestId = msg.arg1;
            if (Log.isLoggable("MessengerIpcClient", 3)) {
              Log.d("MessengerIpcClient", "Received response to request: " + requestId);
            }
            MessengerConnection connection = (MessengerConnection)this.target;
            PendingRequest request;
            synchronized (connection) {
              SparseArray pending = connection.pendingRequests;
              request = (PendingRequest)pending.get(requestId);
              // A reply for an unknown id is logged and still reported as handled.
              if (request == null) {
                Log.w("MessengerIpcClient", "Received response for unknown request: " + requestId);
                return true;
              }
              // The entry is removed and idleness checked while holding the connection's monitor;
              // the request itself is completed afterwards, outside it.
              pending.remove(requestId);
              connection.checkIdle();
            }

            Bundle data = msg.getData();
            // A reply flagged unsupported fails the request with code 17 whatever its kind.
            if (data.getBoolean("unsupported", false)) {
              request.fail(new HandlerException("Not supported by GmsCore", 17, null));
            } else {
              switch (request.kind) {
                case 0:
                  // one-way requests only expect an acknowledgement
                  if (data.getBoolean("ack", false)) {
                    request.finish(null);
                    break;
                  }
                  request.fail(new HandlerException("Invalid response to one way request", 17, null));
                  break;
                default:
                  {
                    Bundle bundle = data.getBundle("data");
                    // A missing data bundle completes the request with Bundle.EMPTY rather than
                    // null.
                    request.finish(bundle == null ? Bundle.EMPTY : bundle);
                    break;
                  }
              }
            }
            return true;
          }
      }
    }
}
