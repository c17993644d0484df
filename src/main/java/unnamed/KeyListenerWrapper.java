/*
 * KeyListener that forwards every call to a wrapped delegate. The one exception is key-down
 * events, which first go to SubscriptionContext.handleDeleteKey.
 */
package unnamed;

import android.text.Editable;
import android.text.method.KeyListener;
import android.view.KeyEvent;
import android.view.View;

public final class KeyListenerWrapper implements KeyListener {
    public final KeyListener delegate;

    public KeyListenerWrapper(KeyListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void clearMetaKeyState(View view, Editable content, int states) {
        this.delegate.clearMetaKeyState(view, content, states);
    }

    @Override
    public final int getInputType() {
        return this.delegate.getInputType();
    }

    @Override
    public final boolean onKeyDown(View view, Editable text, int keyCode, KeyEvent event) {
        // The short-circuit order matters. When handleDeleteKey returns true, the event counts as
        // handled and the delegate never sees the key-down. The delegate gets the event only when
        // handleDeleteKey returns false.
        return SubscriptionContext.handleDeleteKey(text, keyCode, event) || this.delegate.onKeyDown(view, text, keyCode, event);
    }

    @Override
    public final boolean onKeyOther(View view, Editable text, KeyEvent event) {
        return this.delegate.onKeyOther(view, text, event);
    }

    @Override
    public final boolean onKeyUp(View view, Editable text, int keyCode, KeyEvent event) {
        return this.delegate.onKeyUp(view, text, keyCode, event);
    }
}
