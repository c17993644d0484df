/*
 * Validates the support dialog's email address and message when its send button is pressed, then
 * mails the report and closes the dialog. onClick reads the fragment's email and message fields
 * and stops at the first failed check, showing an error on the email layout or on the message
 * layout. It only builds and sends the mail once every check passes. The message checks run in a
 * fixed order: first a minimum length chosen by flag, locale or script, then a series of spam
 * heuristics. Forms with isPro set skip all message checks, and a shared flag on the application
 * object decides whether such a form may send.
 */
package unnamed;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.KeyEvent;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import dev.seltadex.apps.anexplorer.DocumentsApplication;
import dev.seltadex.apps.anexplorer.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Case 1 is the support dialog's send button (FeedbackDialogFragment). The merged class's other cases, the cloud
 * sign-in code, the PDF password and the module install, stay out of the build with their dialogs.
 */
public final class DialogClickListener2 implements DialogInterface.OnClickListener {
    /**
     * Cast per type in onClick; for type 1 this is the host activity used to look up error
     * strings.
     */
    public final Object second;
    /**
     * For type 1 this is the FeedbackDialogFragment whose inputs, flags and mail details are read.
     */
    public final Object first;
    /**
     * Selects the branch of onClick; any value other than 1 makes a click do nothing.
     */
    public final int type;
    /**
     * For type 1 this is the TextInputLayout that shows message errors.
     */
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
            case 1: {
                FeedbackDialogFragment feedbackForm = (FeedbackDialogFragment) this.first;
                FragmentActivity activityHost = (FragmentActivity) this.second;
                TextInputLayout messageLayout = (TextInputLayout) this.callback;
                TextInputEditText emailInput = feedbackForm.emailInput;
                // String.valueOf turns a missing field into the four-letter text "null", which is
                // not empty, so a missing email field is reported as an invalid address rather
                // than an empty one.
                String email = String.valueOf(emailInput != null ? emailInput.getText() : null);
                EditText messageInput = feedbackForm.detailsEdit;
                // A missing message field likewise yields "null", four characters, which is
                // shorter than every minimum length used below.
                String message = String.valueOf(messageInput != null ? messageInput.getText() : null);
                // An empty address and a malformed one get different error texts, and neither path
                // reaches the sending code.
                if (TextUtils.isEmpty(email)) {
                    TextInputLayout emailLayout = feedbackForm.emailLayout;
                    if (emailLayout != null) {
                        emailLayout.setError(StringResources.getString(activityHost, R.string.error_email_empty));
                    }
                } else {
                    boolean matches = Patterns.EMAIL_ADDRESS.matcher(email).matches();
                    TextInputLayout emailLayout = feedbackForm.emailLayout;
                    if (!matches) {
                        if (emailLayout != null) {
                            emailLayout.setError(StringResources.getString(activityHost, R.string.error_email_invalid));
                        }
                    } else {
                        if (emailLayout != null) {
                            // Clears an error left from an earlier click once the address matches.
                            emailLayout.setError(null);
                        }
                        // The purchase form (isPro) has no message to check.
                        boolean skipChecks = feedbackForm.isPro;
                        if (!skipChecks && !feedbackForm.isPro) {
                            int minLengthByLocale;
                            minLengthCheck: {
                                // With the feature flag on, the minimum is 20 whatever the locale
                                // or script; otherwise the language list is checked first, then
                                // the message text.
                                if (!skipChecks && !FeatureFlags.instance.isEnabled()) {
                                    boolean listedLanguage;
                                    try {
                                        Locale locale = Locale.getDefault();
                                        if (locale != null) {
                                            String language = locale.getLanguage();
                                            // A language in this list sets the minimum to 70; a
                                            // missing locale or any exception counts as not
                                            // listed.
                                            listedLanguage = Arrays.asList(new String[]{"", "", "", "", "", ""})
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
                                        // Scans by code point, stepping by charCount so a
                                        // surrogate pair counts once; the first code point in the
                                        // ranges sets 60 and leaves the block, skipping the
                                        // assignment of 50. For example, a 55-character message
                                        // containing one Hebrew letter gets a minimum of 60 and is
                                        // rejected.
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
                                                    // An exception ends the scan and falls through to
                                                    // the default of 50.
                                                    break;
                                                }
                                            }
                                        }
                                        // Reached for an empty message, a message with no code
                                        // point in the ranges, or a failed scan.
                                        minLengthByLocale = 50;
                                    }
                                } else {
                                    minLengthByLocale = 20;
                                }
                            }

                            // Length is counted in UTF-16 chars of the untrimmed message, and the
                            // error text is formatted with the minimum, so it shows 20, 50, 60 or
                            // 70.
                            if (message.length() < minLengthByLocale) {
                                String lengthError = StringResources.getFormatted(activityHost, R.string.error_message_length, minLengthByLocale);
                                messageLayout.setError(lengthError);
                                return;
                            }

                            // A message of only whitespace can pass the length check, for example
                            // 60 spaces against a minimum of 50, so it is rejected here.
                            if (message.trim().length() == 0) {
                                messageLayout.setError(StringResources.getString(activityHost, R.string.error_message_spam));
                                return;
                            }

                            // Each match is replaced with a space before trimming; the normalized
                            // text feeds every later check.
                            Pattern pattern2 = Pattern.compile("");
                            String replaced = pattern2.matcher(message).replaceAll(" ");
                            String normalized = replaced.trim();
                            // Fewer than 5 characters left after normalizing is treated as spam.
                            if (normalized.length() < 5) {
                                messageLayout.setError(StringResources.getString(activityHost, R.string.error_message_spam));
                                return;
                            }

                            Pattern pattern3 = Pattern.compile("");
                            // A normalized text that matches this pattern as a whole is rejected
                            // as spam.
                            if (pattern3.matcher(normalized).matches()) {
                                messageLayout.setError(StringResources.getString(activityHost, R.string.error_message_spam));
                                return;
                            }

                            Pattern pattern4 = Pattern.compile("");
                            // The second test counts newline characters as the length lost when
                            // they are removed; six newlines give 6 > 5, so the message is
                            // rejected.
                            if (pattern4.matcher(normalized).matches()
                                    || message.length() - message.replace("\n", "").length() > 5) {
                                messageLayout.setError(StringResources.getString(activityHost, R.string.error_message_spam));
                                return;
                            }

                            // Only the keys matter: the map records each distinct char of the
                            // normalized text once, so distinctChars ends as the number of
                            // distinct UTF-16 chars.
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
                                // Any ideograph in the ranges raises the required distinct-char
                                // ratio from 0.05 to 0.5; the scan stops at the first one or on an
                                // exception.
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
                            // Only texts longer than 100 chars are checked. For example, 120 chars
                            // with 5 distinct gives about 0.042, which is below 0.05 and rejected.
                            // With an ideograph present, the same 120 chars need at least 60
                            // distinct.
                            if (normalized.length() > 100 && (double) distinctChars / normalized.length() < minRatio) {
                                messageLayout.setError(StringResources.getString(activityHost, R.string.error_message_spam));
                                return;
                            }

                            // Splits the normalized text with this pattern and keeps only the
                            // non-empty parts; their count is tested below.
                            Iterable parts = Arrays.asList(Pattern.compile("").split(normalized));
                            ArrayList nonEmptyParts = new ArrayList<>();
                            for (Object element : parts) {
                                if (((String) element).length() > 0) {
                                    nonEmptyParts.add(element);
                                }
                            }
                            String[] array = (String[]) nonEmptyParts.toArray(new String[0]);
                            partCountCheck: {
                                // The labelled break jumps past the count test below; an exception
                                // ends the scan but leaves the test applied.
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
                                // Text longer than 10 chars that yields fewer than 3 non-empty
                                // parts is rejected: 12 chars in 2 parts fails, while 10 chars in
                                // 1 part passes.
                                if (array.length < 3 && normalized.length() > 10) {
                                    messageLayout.setError(StringResources.getString(activityHost, R.string.error_message_spam));
                                    return;
                                }
                            }
                            // Every check passed, so any earlier message error is cleared.
                            messageLayout.setError(null);
                        }
                        // Locale.ROOT keeps the lowercasing independent of the device language;
                        // the lowered address is what the form receives and what goes into the
                        // mail body.
                        String lowerEmail = email.toLowerCase(Locale.ROOT);
                        feedbackForm.fillEmailAddress(lowerEmail);
                        AppInstance sharedApp = DocumentsApplication.Companion;
                        FragmentActivity documentHost = feedbackForm.getActivity();
                        // Without an attached activity nothing is sent, but the dialog is still
                        // dismissed below.
                        if (documentHost != null) {
                            // Forms without isPro always send; a form with isPro sends only while
                            // the shared flag is unset, and every send sets it below.
                            if (!sharedApp.flagged || !feedbackForm.isPro) {
                                String header = feedbackForm.subject;
                                String uuid = DocumentsApplication.getDeviceUuid();
                                String footer = feedbackForm.details;
                                // The body lines come in this order: subject, Email line, UUID
                                // line, details, then the raw untrimmed message.
                                String body = new StringBuilder().append(header).append("\nEmail: ").append(lowerEmail)
                                        .append("\nUUID: ").append(uuid).append("\n").append(footer).append("\n").append(message).toString();
                                boolean notSignedIn = !feedbackForm.isPro;
                                // An Exception from the send is logged and stops neither the flag
                                // from being set nor the dialog from being dismissed.
                                try {
                                    int[] ints = {R.string.message_sent_success};
                                    boolean[] booleans = {false};
                                    Mailer.getInstance().send(body, new MailCallback(notSignedIn, ints, booleans, documentHost));
                                } catch (Exception e) {
                                    ErrorLogger.logError(e, false);
                                }
                                sharedApp.flagged = true;
                            }
                        }
                        // Reached only on the valid-address path; every message check failure
                        // returns before this line.
                        dialogInterface.dismiss();
                    }
                }
                return;
            }
        }
    }
}
