package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.util.Base64;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Takes a picked document's result. Kind 20: the private key file of the connection dialog, kept
 * Base64 (no wrap) as the dialog's key data and shown in its key field.
 */
public final class MessageSender implements ActivityResultCallback<ActivityResult> {
    public final int kind;
    public final Object target;

    public MessageSender(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        if (kind != 20) {
            return;
        }
        CreateConnectionDialog dialog = (CreateConnectionDialog) target;
        Intent data = result.getData();
        Uri uri = data != null ? data.getData() : null;
        // A cancelled pick or a result without a URI keeps the current key data.
        if (result.getResultCode() != android.app.Activity.RESULT_OK || uri == null) {
            return;
        }
        try (InputStream in = dialog.requireContext().getContentResolver().openInputStream(uri)) {
            byte[] key = in.readAllBytes();
            // Set only after the whole file is read. A failed read is logged and keeps the current
            // key data.
            dialog.privateKeyData = Base64.encodeToString(key, Base64.NO_WRAP);
            if (dialog.privateKeyInput != null) {
                // The field shows the bytes as UTF-8 text. The Base64 data keeps them exactly,
                // even when they aren't valid UTF-8.
                dialog.privateKeyInput.setText(new String(key, StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            ClassUtils.logException(e, false);
        }
    }
}
