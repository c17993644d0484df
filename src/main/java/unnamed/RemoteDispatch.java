/*
 * Carries a float and a kind code. It either forwards the float to a remote service for the target
 * session's stub, or applies it locally when a callback event arrives.
 */
package unnamed;

import android.os.RemoteException;

public final class RemoteDispatch
    implements RemoteInvocation, FloatCallback
{

    public final int kind;
    public final Object target;
    public final float value;

    public RemoteDispatch(Object obj, float f, int i)
    {
        kind = i;
        target = obj;
        value = f;
    }

    @Override
    public void invoke(RemoteService service, int i)
        throws RemoteException
    {
        // Kinds 0 and 1 pick the two float calls; any other kind sends a bare command when the
        // controller version is 6 or more, and otherwise falls back to the float setting.
        int k = kind;
        float f1 = value;
        // On this path target must be a SessionController, or the cast fails.
        SessionController controller = (SessionController)target;
        switch (k)
        {
        case 0:
            service.sendFloatValue(controller.stub, i, f1);
            return;

        case 1:
            service.sendFloatSetting(controller.stub, i, f1);
            return;

        default:
            if (controller.getVersion() >= 6)
            {
                service.sendCommand(controller.stub, i);
            } else
            {
                service.sendFloatSetting(controller.stub, i, f1);
            }
            return;
        }
    }

    /**
     * Ignores the event and applies the stored value to the target's session output; here target
     * must be a FloatTarget.
     */
    @Override
    public void onEvent(CallbackEvent event)
    {
        ((FloatTarget)target).session.output.applyValue(value);
    }
}
