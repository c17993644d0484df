package unnamed;

import android.os.AsyncTask;

/** Reads the free and total space of the storage roots off the main thread, then tells the screens. */
public final class RootsUpdateTask extends AsyncTask<Void, Void, Void> {
    public final RootsRepository repository;
    public final boolean notify;
    public final Runnable callback;

    public RootsUpdateTask(RootsRepository repository, boolean notify, Runnable callback) {
        this.repository = repository;
        this.notify = notify;
        this.callback = callback;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        repository.updateStorageSizes();
        return null;
    }

    /**
     * Runs on the main thread after doInBackground, so listeners are told only once the new sizes
     * are stored.
     */
    @Override
    protected void onPostExecute(Void result) {
        if (notify) {
            repository.notifyChanged();
        }
        // A null callback is allowed and skipped.
        if (callback != null) {
            callback.run();
        }
    }
}
