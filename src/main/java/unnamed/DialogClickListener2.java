package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import dev.seltadex.apps.anexplorer.DocumentsApplication;
import dev.seltadex.apps.anexplorer.R;
import dev.seltadex.apps.anexplorer.docs.PdfViewerActivity;
import dev.seltadex.apps.anexplorer.docs.pdf.PdfRendererView;
import dev.seltadex.apps.anexplorer.ui.TextInputLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

public final class DialogClickListener2 implements DialogInterface.OnClickListener {
    public final Object second;
    public final Object first;
    public final int type;
    public final KeyEvent.Callback callback;

    public DialogClickListener2(Object first, Object second, KeyEvent.Callback callback, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.type) {
            case 0: {
                InputField inputField = (InputField) this.first;
                TextInputLayout textInputLayout = (TextInputLayout) this.second;
                BaseActivity baseActivity = (BaseActivity) this.callback;
                String text = String.valueOf(inputField.getText());
                if (text.length() == 0) {
                    String string = StringResources.getString(baseActivity, R.string.empty_error);
                    textInputLayout.setError(string);
                } else {
                    textInputLayout.setError(null);
                    Uri.Builder builder = Uri.parse("https://auth.service.example/authentication").buildUpon().appendQueryParameter("code", text);
                    Uri uri = builder.build();
                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("AUTH_INTENT", intent);
                    AppInstance appInstance = DocumentsApplication.appInstance;
                    AppInstance.getAnalytics().logEvent(bundle, "android.intent.action.CLOUD_STORAGE_AUTHENTICATED");
                    if (dialogInterface != null) {
                        dialogInterface.dismiss();
                    }
                }
                return;
            }
            case 1: {
                FeedbackForm feedbackForm = (FeedbackForm) this.first;
                ActivityHost activityHost = (ActivityHost) this.second;
                BaseTextInputLayout messageLayout = (BaseTextInputLayout) this.callback;
                InputField emailInput = feedbackForm.emailInput;
                String email = String.valueOf(emailInput != null ? emailInput.getText() : null);
                EditText messageInput = feedbackForm.messageInput;
                String message = String.valueOf(messageInput != null ? messageInput.getText() : null);
                if (TextUtils.isEmpty(email)) {
                    BaseTextInputLayout emailLayout = feedbackForm.emailLayout;
                    if (emailLayout != null) {
                        emailLayout.setError(StringResources.getString(activityHost, R.string.error_email_empty));
                    }
                } else {
                    boolean matches = Patterns.EMAIL_ADDRESS.matcher(email).matches();
                    BaseTextInputLayout emailLayout = feedbackForm.emailLayout;
                    if (!matches) {
                        if (emailLayout != null) {
                            emailLayout.setError(StringResources.getString(activityHost, R.string.error_email_invalid));
                        }
                    } else {
                        if (emailLayout != null) {
                            emailLayout.setError(null);
                        }
                        boolean skipChecks = feedbackForm.skipChecks;
                        if (!skipChecks && !feedbackForm.isSignedIn) {
                            int minLengthByLocale;
                            minLengthCheck: {
                                if (!skipChecks && !FeatureFlags.instance.isEnabledForUser()) {
                                    boolean listedLanguage;
                                    try {
                                        AppInstance appInstance = DocumentsApplication.appInstance;
                                        Locale locale = ThemeColors2.locale;
                                        if (locale != null) {
                                            String language = locale.getLanguage();
                                            listedLanguage = ArrayHelpers.asList(new String[]{"", "", "", "", "", ""})
                                                    .contains(language);
                                        } else {
                                            listedLanguage = false;
                                        }
                                    } catch (Throwable throwable) {
                                        listedLanguage = false;
                                    }
                                    if (listedLanguage) {
                                        minLengthByLocale = 70;
                                    } else {
                                        if (message.length() != 0) {
                                            int index = 0;
                                            while (index < message.length()) {
                                                try {
                                                    int codePoint = Character.codePointAt(message, index);
                                                    // Arabic, Hebrew and Arabic presentation forms
                                                    if (1536 <= codePoint && codePoint < 1792
                                                            || 1424 <= codePoint && codePoint < 1536
                                                            || 64336 <= codePoint && codePoint < 65024) {
                                                        minLengthByLocale = 60;
                                                        break minLengthCheck;
                                                    }
                                                    index += Character.charCount(codePoint);
                                                } catch (Throwable throwable) {
                                                    break;
                                                }
                                            }
                                        }
                                        minLengthByLocale = 50;
                                    }
                                } else {
                                    minLengthByLocale = 20;
                                }
                            }

                            if (message.length() < minLengthByLocale) {
                                String string2 = StringResources.getFormatted(activityHost, R.string.error_message_length, minLengthByLocale);
                                messageLayout.setError(string2);
                                return;
                            }

                            if (StringUtils2.trim(message).toString().length() == 0) {
                                messageLayout.setError(StringResources.getString(activityHost, R.string.error_message_spam));
                                return;
                            }

                            Pattern pattern2 = Pattern.compile("");
                            String replaced = pattern2.matcher(message).replaceAll(" ");
                            String normalized = StringUtils2.trim(replaced).toString();
                            if (normalized.length() < 5) {
                                messageLayout.setError(StringResources.getString(activityHost, R.string.error_message_spam));
                                return;
                            }

                            Pattern pattern3 = Pattern.compile("");
                            if (pattern3.matcher(normalized).matches()) {
                                messageLayout.setError(StringResources.getString(activityHost, R.string.error_message_spam));
                                return;
                            }

                            Pattern pattern4 = Pattern.compile("");
                            if (pattern4.matcher(normalized).matches()
                                    || message.length() - StringExtensions.replace(message, "\n", "").length() > 5) {
                                messageLayout.setError(StringResources.getString(activityHost, R.string.error_message_spam));
                                return;
                            }

                            Map entryMap = new LinkedHashMap<>();
                            int distinctChars = 0;
                            for (char c : normalized.toCharArray()) {
                                if (!entryMap.containsKey(c)) {
                                    distinctChars++;
                                    entryMap.put(c, 1);
                                }
                            }

                            double minRatio;
                            ratioCheck: {
                                if (normalized.length() != 0) {
                                    int index = 0;
                                    while (index < normalized.length()) {
                                        try {
                                            int codePoint = Character.codePointAt(normalized, index);
                                            // CJK ideographs
                                            if (19968 <= codePoint && codePoint < 40960
                                                    || 13312 <= codePoint && codePoint < 19904
                                                    || 131072 <= codePoint && codePoint < 173792) {
                                                minRatio = 0.5;
                                                break ratioCheck;
                                            }
                                            index += Character.charCount(codePoint);
                                        } catch (Throwable throwable) {
                                            break;
                                        }
                                    }
                                }
                                minRatio = 0.05;
                            }
                            if (normalized.length() > 100 && (double) distinctChars / normalized.length() < minRatio) {
                                messageLayout.setError(StringResources.getString(activityHost, R.string.error_message_spam));
                                return;
                            }

                            Iterable parts = (Iterable) new TextRegex("").split(0, normalized);
                            ArrayList nonEmptyParts = new ArrayList<>();
                            for (Object element : parts) {
                                if (((String) element).length() > 0) {
                                    nonEmptyParts.add(element);
                                }
                            }
                            String[] array = (String[]) nonEmptyParts.toArray(new String[0]);
                            partCountCheck: {
                                if (normalized.length() != 0) {
                                    int index = 0;
                                    while (index < normalized.length()) {
                                        try {
                                            int codePoint = Character.codePointAt(normalized, index);
                                            // CJK, Thai, Khmer, Lao, kana and Vietnamese letters skip the part count check
                                            if (19968 <= codePoint && codePoint < 40960
                                                    || 13312 <= codePoint && codePoint < 19904
                                                    || 131072 <= codePoint && codePoint < 173792
                                                    || 3584 <= codePoint && codePoint < 3712
                                                    || 6016 <= codePoint && codePoint < 6144
                                                    || 3712 <= codePoint && codePoint < 3840
                                                    || 12352 <= codePoint && codePoint < 12448
                                                    || 12448 <= codePoint && codePoint < 12544
                                                    || 7840 <= codePoint && codePoint < 7930) {
                                                break partCountCheck;
                                            }
                                            index += Character.charCount(codePoint);
                                        } catch (Throwable throwable) {
                                            break;
                                        }
                                    }
                                }
                                if (array.length < 3 && normalized.length() > 10) {
                                    messageLayout.setError(StringResources.getString(activityHost, R.string.error_message_spam));
                                    return;
                                }
                            }
                            messageLayout.setError(null);
                        }
                        String lowerEmail = email.toLowerCase(Locale.ROOT);
                        feedbackForm.setEmail(lowerEmail);
                        AppInstance sharedApp = SharedState.app;
                        DocumentHost documentHost = feedbackForm.documentHost;
                        if (documentHost != null) {
                            if (!sharedApp.getState().flagged || !feedbackForm.isSignedIn) {
                                String header = feedbackForm.header;
                                String uuid = DocumentsApplication.deviceUuid;
                                String footer = feedbackForm.footer;
                                String body = StringBuilders.concat(new StringBuilder().append(header).append("\nEmail: ").append(lowerEmail)
                                        .append("\nUUID: ").append(uuid), "\n", footer, "\n", message);
                                boolean notSignedIn = !feedbackForm.isSignedIn;
                                try {
                                    int[] ints = {R.string.message_sent_success};
                                    boolean[] booleans = {false};
                                    Mailer.getInstance().send(body, new MailCallback(notSignedIn, ints, booleans, documentHost));
                                } catch (Exception e) {
                                    ErrorLogger.logException(e, false);
                                }
                                sharedApp.getState().flagged = true;
                            }
                            int priority = TaskConfig.priority;
                            new BackgroundTask().execute(new TaskRunnable2(28, feedbackForm, documentHost));
                        }
                        dialogInterface.dismiss();
                    }
                }
                return;
            }
            case 2: {
                InputField inputField = (InputField) this.first;
                TextInputLayout textInputLayout = (TextInputLayout) this.second;
                PdfViewerActivity pdfViewerActivity = (PdfViewerActivity) this.callback;
                int flags = PdfViewerActivity.flags;
                Editable editable = inputField.getText();
                String value;
                if (editable != null) {
                    value = editable.toString();
                } else {
                    value = null;
                }
                String text = "";
                if (value != null) {
                    text = value;
                }
                if (StringUtils2.isBlank(text)) {
                    if (textInputLayout != null) {
                        textInputLayout.setError(StringResources.getString(pdfViewerActivity, R.string.empty_error));
                    }
                } else {
                    textInputLayout.setError(null);
                    pdfViewerActivity.setLoading(true);
                    PdfRendererView pdfRendererView = pdfViewerActivity.pdfView;
                    if (pdfRendererView == null) {
                        KotlinChecks.throwUninitializedProperty("pdfView");
                        throw null;
                    }
                    Uri uri = pdfViewerActivity.uri;
                    pdfRendererView.load(uri, text);
                    if (dialogInterface != null) {
                        dialogInterface.dismiss();
                    }
                }
                return;
            }
            default: {
                MultiRoleHolder holder = (MultiRoleHolder) this.first;
                ModuleInstallSession session = (ModuleInstallSession) this.second;
                Button button = (Button) this.callback;
                AppInstaller installer = new AppInstaller(14, session, button);
                Context context = (Context) holder.tertiary;
                Set tracked = ActivityStates.tracked;
                AppInstance appInstance = DocumentsApplication.appInstance;
                Activity currentActivity = AppInstance.getCurrentActivity();
                if (ActivityStates.isValid(currentActivity)) {
                    ActivityStates.showMessage(currentActivity, R.string.module_install_progress);
                } else if (!FeatureFlags.instance.isEnabledForUser()) {
                    Toast.makeText(context, R.string.module_install_progress, Toast.LENGTH_SHORT).show();
                }

                ArrayBuilder builder = new ArrayBuilder(23);
                String module = (String) holder.secondary;
                ((ArrayList) builder.items).add(module);
                Request request = new Request(builder);
                Task task = ((TaskClient) holder.primary).submit(request);
                ResultListener resultListener = new ResultListener(holder, installer);
                TaskExecutor executor = ThreadPools.MAIN;
                task.addOnSuccessListener(executor, resultListener);
                task.addOnFailureListener(executor, new ResultListener(holder, installer));
                return;
            }
        }
    }
}
