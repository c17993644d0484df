/*
 * Named request that posts tasks to an attached RequestService with a context, or runs them at
 * once on the calling thread when no service can be reached.
 */
package unnamed;

public abstract class PendingRequest
{
    public String name;
    public ServiceHolder handler;

    public PendingRequest(String s)
    {
        name = s;
    }

    /**
     * Null when no holder is attached; otherwise the holder's service is returned as is.
     */
    public final RequestService getService()
    {
        if (handler == null)
        {
            return null;
        } else
        {
            return handler.service;
        }
    }

    // Runs the task directly when no service is attached.
    public final void dispatch(Task3 task3)
    {
        if (getService() == null)
        {
            task3.run();
            return;
        } else
        {
            getService().post(getService().getDefaultContext(), task3);
            return;
        }
    }

    /**
     * Same fallback as dispatch, but posts with the caller's context instead of the service's
     * default.
     */
    public final void dispatchWith(RequestContext context, Task3 task3)
    {
        if (getService() == null)
        {
            task3.run();
            return;
        } else
        {
            getService().post(context, task3);
            return;
        }
    }
}
