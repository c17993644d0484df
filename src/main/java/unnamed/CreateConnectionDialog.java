/*
 * Shows a form for adding or editing a network connection: host, port, credentials, path, domain,
 * scheme and, for one scheme family, a private key. onCreate reads connectionId and connectionType
 * from the fragment arguments. onCreateDialog then binds the inflated views, fills them from the
 * stored connection when connectionId is nonzero, and reshapes the layout through prefix checks on
 * connectionType. Those checks pick which containers show, the scheme list resource, the port
 * placeholder and the icon. The private key is kept as Base64 text in privateKeyData, saved in
 * instance state, and can be picked through the document launcher.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import dev.seltadex.apps.anexplorer.R;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

public final class CreateConnectionDialog extends DialogFragment {
    public TextInputEditText nameInput;
    public TextInputEditText hostInput;
    public TextInputEditText portInput;
    public TextInputEditText usernameInput;
    public TextInputEditText passwordInput;
    public AutoCompleteTextView schemeInput;
    public AutoCompleteTextView pathInput;
    /**
     * Scheme names shown in the dropdown, loaded from the array resource the scheme checks pick;
     * the adapter's position lookup runs against them.
     */
    public String[] schemeEntries;
    /**
     * Shared toggle bound to the anonymousLogin flag; in the private-key branch it is relabeled
     * and its listener replaced, so the same flag then means key authentication.
     */
    public MaterialSwitch anonymousSwitch;
    public View usernameContainer;
    public View passwordContainer;
    public TextInputEditText domainInput;
    public TextInputEditText privateKeyInput;

    /**
     * Zero means a new connection; any other value is the stored id to edit, taken from the
     * connection_id argument.
     */
    public int connectionId;
    /**
     * Scheme text taken from the arguments and, when editing, replaced by the stored scheme; it
     * drives the layout branch, default port, dropdown selection and icon.
     */
    public String connectionType = "";
    /**
     * Registered in a field initializer, so registration happens before the fragment is created,
     * as AndroidX requires; results go to a MessageSender built with 20 and this dialog.
     */
    public final ActivityResultLauncher<Intent> launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new MessageSender(20, this));

    /**
     * Base64 text of the chosen private key, empty when there is none; saved in and restored from
     * instance state so a picked key survives recreation.
     */
    public String privateKeyData = "";

    public CreateConnectionDialog() {
    }

    /**
     * Passes only connection_type, so connectionId stays 0 and the dialog opens in add mode.
     */
    public static final void showDialog(FragmentManager manager, String connType) {
        // getClass() here throws NullPointerException at once for a null manager; the same idiom
        // guards the views and strings below.
        manager.getClass();
        CreateConnectionDialog dialog = new CreateConnectionDialog();
        Bundle bundle = new Bundle();
        bundle.putString("connection_type", connType);
        dialog.setArguments(bundle);
        dialog.show(manager, "CreateConnectionFragment");
    }

    /**
     * Runs after onCreate, so connectionId and connectionType already hold the argument values
     * when this starts.
     */
    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        FragmentActivity activityHost = requireActivity();
        activityHost.getClass();
        LayoutInflater layoutInflater = getLayoutInflater();
        layoutInflater.getClass();
        // A throwaway FrameLayout lets the root's layout parameters resolve without attaching the
        // view; the view is later handed to the dialog builder.
        View inflate = layoutInflater.inflate(R.layout.dialog_create_connection, new FrameLayout(activityHost), false);
        View findViewById = inflate.findViewById(R.id.name);
        findViewById.getClass();
        nameInput = (TextInputEditText) findViewById;
        View findViewById2 = inflate.findViewById(R.id.host);
        findViewById2.getClass();
        hostInput = (TextInputEditText) findViewById2;
        View findViewById3 = inflate.findViewById(R.id.port);
        findViewById3.getClass();
        portInput = (TextInputEditText) findViewById3;
        View findViewById4 = inflate.findViewById(R.id.domain);
        findViewById4.getClass();
        domainInput = (TextInputEditText) findViewById4;
        View hostLayout = inflate.findViewById(R.id.hostContainer);
        TextInputLayout portLayout = (TextInputLayout) inflate.findViewById(R.id.portContainer);
        View domainLayout = inflate.findViewById(R.id.domainContainer);
        TextInputLayout privateKeyLayout = (TextInputLayout) inflate.findViewById(R.id.privateKeyContainer);
        privateKeyInput = (TextInputEditText) inflate.findViewById(R.id.privateKeyInput);
        TextInputLayout pathLayout = (TextInputLayout) inflate.findViewById(R.id.pathContainer);
        View findViewById5 = inflate.findViewById(R.id.username);
        findViewById5.getClass();
        usernameInput = (TextInputEditText) findViewById5;
        View findViewById6 = inflate.findViewById(R.id.usernameContainer);
        findViewById6.getClass();
        usernameContainer = findViewById6;
        View findViewById7 = inflate.findViewById(R.id.password);
        findViewById7.getClass();
        passwordInput = (TextInputEditText) findViewById7;
        View findViewById8 = inflate.findViewById(R.id.passwordContainer);
        findViewById8.getClass();
        passwordContainer = findViewById8;
        View schemeLayout = inflate.findViewById(R.id.schemeContainer);
        View findViewById9 = inflate.findViewById(R.id.scheme);
        findViewById9.getClass();
        schemeInput = (AutoCompleteTextView) findViewById9;
        View findViewById10 = inflate.findViewById(R.id.path);
        findViewById10.getClass();
        pathInput = (AutoCompleteTextView) findViewById10;
        View findViewById11 = inflate.findViewById(R.id.anonymous);
        findViewById11.getClass();
        MaterialSwitch anonSwitch = (MaterialSwitch) findViewById11;
        anonymousSwitch = anonSwitch;
        // The initial listener ties the switch to the domain container; the private-key branch
        // below replaces it.
        anonSwitch.setOnCheckedChangeListener(new CheckedChangeListener(this, domainLayout, 0));
        // Stays empty in add mode; the value server switches on the fixed-name layout handled
        // further down.
        String type = "";
        if (this.connectionId != 0) {
            ConnectionConfig connection = NetworkRepository.findById(activityHost, this.connectionId);
            if (connection == null) {
                // When the id is not found, a default-built config fills the fields instead of
                // failing.
                connection = new ConnectionConfig(0, null, null, null, 0, null, null, null, null, 2047);
            }
            // The stored scheme overrides whatever scheme the arguments carried.
            this.connectionType = connection.scheme;
            type = connection.type;
            int port = connection.port;
            TextView nameField = this.nameInput;
            if (nameField == null) {
                // Fails when the field is unset; every such check below follows the same pattern.
                ActivityOptionsFactory.throwUninitializedPropertyAccessException("name");
                throw null;
            }
            nameField.setText(connection.title);
            TextView hostField = this.hostInput;
            if (hostField == null) {
                ActivityOptionsFactory.throwUninitializedPropertyAccessException("host");
                throw null;
            }
            hostField.setText(connection.host);
            // A stored port of 0 leaves the field blank, so the scheme's placeholder port shows
            // instead.
            if (port != 0) {
                TextView portField = this.portInput;
                if (portField == null) {
                    ActivityOptionsFactory.throwUninitializedPropertyAccessException("port");
                    throw null;
                }
                portField.setText(String.valueOf(port));
            }
            TextView userField = this.usernameInput;
            if (userField == null) {
                ActivityOptionsFactory.throwUninitializedPropertyAccessException("username");
                throw null;
            }
            userField.setText(connection.username);
            TextView passField = this.passwordInput;
            if (passField == null) {
                ActivityOptionsFactory.throwUninitializedPropertyAccessException("password");
                throw null;
            }
            passField.setText(connection.password);
            MaterialSwitch anonymousSw = this.anonymousSwitch;
            if (anonymousSw == null) {
                ActivityOptionsFactory.throwUninitializedPropertyAccessException("anonymous");
                throw null;
            }
            anonymousSw.setChecked(connection.anonymousLogin);
            // For server entries the name is fixed to a string resource and locked, and the path
            // field gets suggestions instead of plain text.
            if ("server".equals(type)) {
                TextView nameField2 = this.nameInput;
                if (nameField2 == null) {
                    ActivityOptionsFactory.throwUninitializedPropertyAccessException("name");
                    throw null;
                }
                nameField2.setText(R.string.root_device_connect);
                View nameView = this.nameInput;
                if (nameView != null) {
                    nameView.setEnabled(false);
                    AutoCompleteTextView pathField = this.pathInput;
                    if (pathField == null) {
                        ActivityOptionsFactory.throwUninitializedPropertyAccessException("path");
                        throw null;
                    }
                    String path = connection.path;
                    PathHelper.setPathWithSuggestions(activityHost, pathField, path, false);
                } else {
                    ActivityOptionsFactory.throwUninitializedPropertyAccessException("name");
                    throw null;
                }
            } else {
                TextView pathField = this.pathInput;
                if (pathField == null) {
                    ActivityOptionsFactory.throwUninitializedPropertyAccessException("path");
                    throw null;
                }
                pathField.setText(connection.path);
                // Blanks the port field when the scheme check passes and the stored port is
                // neither 0 nor 445.
                if (StringUtils.startsWith(this.connectionType, "", false) && port != 0 && port != 445) {
                    TextView portField = this.portInput;
                    if (portField == null) {
                        ActivityOptionsFactory.throwUninitializedPropertyAccessException("port");
                        throw null;
                    }
                    portField.setText("");
                }
            }
        }
        // Hidden by default; only the http and ftp prefix branches show it again.
        schemeLayout.setVisibility(View.GONE);
        String scheme = this.connectionType;
        int schemeArrayId;
        // The prefix checks run in order and the first match wins, setting the domain, port and
        // dropdown visibility and the scheme list resource.
        boolean isSmb = StringUtils.startsWith(scheme, "", false);
        if (isSmb) {
            domainLayout.setVisibility(View.VISIBLE);
            TextInputLayout hostInputLayout = (TextInputLayout) inflate.findViewById(R.id.hostLayout);
            hostInputLayout.setHint(R.string.ip_address_or_domain);
            schemeArrayId = R.array.connection_types_smb;
        } else {
            boolean isWebDav = StringUtils.startsWith(scheme, "http", false);
            if (isWebDav) {
                domainLayout.setVisibility(View.GONE);
                portLayout.setVisibility(View.VISIBLE);
                schemeLayout.setVisibility(View.VISIBLE);
                TextInputLayout hostInputLayout = (TextInputLayout) inflate.findViewById(R.id.hostLayout);
                hostInputLayout.setHint(R.string.ip_address_or_domain);
                schemeArrayId = R.array.connection_types_webdav;
            } else {
                boolean isFtp = StringUtils.startsWith(scheme, "ftp", false);
                if (isFtp) {
                    domainLayout.setVisibility(View.GONE);
                    portLayout.setVisibility(View.VISIBLE);
                    schemeLayout.setVisibility(View.VISIBLE);
                    TextInputLayout hostInputLayout = (TextInputLayout) inflate.findViewById(R.id.hostLayout);
                    hostInputLayout.setHint(R.string.ip_address_or_domain);
                    schemeArrayId = R.array.connection_types_ftp;
                } else {
                    boolean isSftp = StringUtils.startsWith(scheme, "", false);
                    // Private-key branch: the anonymous switch becomes a use-private-key toggle,
                    // and the key field can be filled from a picked file.
                    if (isSftp) {
                        domainLayout.setVisibility(View.GONE);
                        MaterialSwitch anonymousSw2 = this.anonymousSwitch;
                        if (anonymousSw2 == null) {
                            ActivityOptionsFactory.throwUninitializedPropertyAccessException("anonymous");
                            throw null;
                        }
                        anonymousSw2.setText(R.string.use_private_key);
                        MaterialSwitch anonymousSw3 = this.anonymousSwitch;
                        if (anonymousSw3 == null) {
                            ActivityOptionsFactory.throwUninitializedPropertyAccessException("anonymous");
                            throw null;
                        }
                        // Replaces the domain-container listener set earlier, so toggling now acts
                        // on the private key container.
                        anonymousSw3.setOnCheckedChangeListener(new CheckedChangeListener(this, privateKeyLayout, 1));
                        // The file-picker end icon is added only when both isTv and
                        // supportsPostNotifications return false.
                        if (!FeatureFlags.INSTANCE.isTv() && !FeatureFlags.INSTANCE.supportsPostNotifications()) {
                            privateKeyLayout.setEndIconMode(TextInputLayout.END_ICON_CUSTOM);
                            privateKeyLayout.setEndIconDrawable(R.drawable.ic_root_folder);
                            // Clicking the icon launches the document picker through launcher, so
                            // the picked result reaches its MessageSender callback.
                            privateKeyLayout.setEndIconOnClickListener(v -> {
                                // Case 5 of ClickListener2, which stays out of the build: any openable document.
                                Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
                                intent.setType("*/*");
                                intent.addCategory("android.intent.category.OPENABLE");
                                launcher.launch(intent);
                            });
                        }
                        int editedConnectionId = this.connectionId;
                        // When editing, the stored config is read again to restore the key state.
                        if (editedConnectionId != 0) {
                            ConnectionConfig connection = NetworkRepository.findById(activityHost, editedConnectionId);
                            if (connection == null) {
                                connection = new ConnectionConfig(0, null, null, null, 0, null, null, null, null, 2047);
                            }
                            // Here a stored anonymousLogin of true means key authentication, and
                            // the password column holds the key as Base64 text.
                            if (connection.anonymousLogin) {
                                MaterialSwitch anonymousSw4 = this.anonymousSwitch;
                                if (anonymousSw4 == null) {
                                    ActivityOptionsFactory.throwUninitializedPropertyAccessException("anonymous");
                                    throw null;
                                }
                                anonymousSw4.setChecked(true);
                                String encodedKey = connection.password;
                                if (!android.text.TextUtils.isEmpty(encodedKey)) {
                                    // The encoded text is kept as is and overrides any value
                                    // restored from instance state.
                                    this.privateKeyData = encodedKey;
                                    // Decodes the stored Base64 and shows the bytes as UTF-8 text
                                    // in the key field.
                                    byte[] keyBytes = Base64.decode(encodedKey, Base64.NO_WRAP);
                                    TextView textView = this.privateKeyInput;
                                    if (textView != null) {
                                        textView.setText(new String(keyBytes, StandardCharsets.UTF_8));
                                    }
                                }
                                TextView passField = this.passwordInput;
                                if (passField == null) {
                                    ActivityOptionsFactory.throwUninitializedPropertyAccessException("password");
                                    throw null;
                                }
                                // Clears the password field so the encoded key does not appear
                                // there.
                                passField.setText("");
                            }
                        }
                        TextInputLayout hostInputLayout = (TextInputLayout) inflate.findViewById(R.id.hostLayout);
                        hostInputLayout.setHint(R.string.ip_address_or_domain);
                        schemeArrayId = R.array.connection_types_sftp;
                    } else {
                        // Any other scheme falls back to the ftp list, with the scheme dropdown
                        // left hidden.
                        domainLayout.setVisibility(View.GONE);
                        portLayout.setVisibility(View.VISIBLE);
                        schemeArrayId = R.array.connection_types_ftp;
                    }
                }
            }
        }
        String currentScheme = this.connectionType;
        currentScheme.getClass();
        int defaultPort;
        // Default-port ladder where the first match wins; for example, a scheme that fails the
        // first check but starts with ftp gets 21, while the http case and no match both give 0.
        if (StringUtils.startsWith(currentScheme, "", false)) {
            defaultPort = 22;
        } else if (StringUtils.startsWith(currentScheme, "ftp", false)) {
            defaultPort = 21;
        } else if (StringUtils.startsWith(currentScheme, "", false)) {
            defaultPort = 445;
        } else {
            StringUtils.startsWith(currentScheme, "http", false);
            defaultPort = 0;
        }
        // 0 means no default and so no placeholder; the placeholder is only a hint and never fills
        // the field's value.
        if (defaultPort != 0) {
            portLayout.setPlaceholderText(String.valueOf(defaultPort));
        }
        // Server entries hide the scheme dropdown, the switch and the host container, and show the
        // path field's end icon.
        if ("server".equals(type)) {
            schemeLayout.setVisibility(View.GONE);
            MaterialSwitch anonymousSw = this.anonymousSwitch;
            if (anonymousSw != null) {
                anonymousSw.setVisibility(View.GONE);
                hostLayout.setVisibility(View.GONE);
                pathLayout.setEndIconVisible(true);
            } else {
                ActivityOptionsFactory.throwUninitializedPropertyAccessException("anonymous");
                throw null;
            }
        }
        String[] schemeNames = getResources().getStringArray(schemeArrayId);
        schemeNames.getClass();
        this.schemeEntries = schemeNames;
        if (schemeNames == null) {
            ActivityOptionsFactory.throwUninitializedPropertyAccessException("schemeEntries");
            throw null;
        }
        ArrayAdapter adapter = new ArrayAdapter(activityHost, R.layout.item_spinner, (Object[]) schemeNames);
        // Editing with a known scheme selects its upper-cased entry, so ftps looks up FTPS; adding
        // selects the first entry.
        int position = connectionId != 0 && !android.text.TextUtils.isEmpty(connectionType)
                ? adapter.getPosition(connectionType.toUpperCase(Locale.ROOT))
                : 0;
        AutoCompleteTextView schemeField = this.schemeInput;
        if (schemeField != null) {
            schemeField.setAdapter(adapter);
            AutoCompleteTextView schemeField2 = this.schemeInput;
            if (schemeField2 != null) {
                Object item = adapter.getItem(position);
                // Passing false turns off filtering, so setting the text does not narrow the
                // dropdown to matching entries.
                schemeField2.setText((CharSequence) item, false);
                DialogBuilder builder = new DialogBuilder(activityHost);
                // The title and the positive-button text switch between add and edit wording based
                // on connectionId.
                builder.setTitleResource(connectionId == 0 ? R.string.add_connection : R.string.edit_connection);
                String connectionType2 = this.connectionType;
                String t = type;
                // An empty type is treated as client when picking the icon.
                if (TextUtils.isEmpty(t)) {
                    t = "client";
                }
                builder.params.iconId = IconUtils.getConnectionIcon(t, connectionType2);
                builder.customView = inflate;
                builder.setView(inflate);
                // The positive button's work is done by a DialogClickListener3 built with 5 and
                // this dialog; the negative button gets no listener of its own.
                builder.setPositiveButtonResource(connectionId == 0 ? R.string.add : R.string.save, new DialogClickListener3(5, this, null));
                builder.setNegativeButtonResource(R.string.cancel, null);
                return builder.create();
            }
            ActivityOptionsFactory.throwUninitializedPropertyAccessException("scheme");
            throw null;
        }
        ActivityOptionsFactory.throwUninitializedPropertyAccessException("scheme");
        throw null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle arguments;
        // super.onCreate must run first, as Fragment requires; the fields set after it are read
        // later in onCreateDialog.
        super.onCreate(savedInstanceState);
        arguments = getArguments();

        if (arguments != null) {
            // A missing connection_id reads as 0, which means add mode; a missing type reads as
            // empty.
            this.connectionId = arguments.getInt("connection_id");
            String connectionType = arguments.getString("connection_type", "");
            connectionType.getClass();
            this.connectionType = connectionType;
        }

        // A saved state brings back a key picked before recreation.
        if (savedInstanceState != null) {
            String privateKeyData = savedInstanceState.getString("private_key_data", "");
            privateKeyData.getClass();
            this.privateKeyData = privateKeyData;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.getClass();
        super.onSaveInstanceState(outState);
        // Persists the key text so onCreate can restore it.
        outState.putString("private_key_data", this.privateKeyData);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        view.getClass();
        // Tags the root view with the fragment's name under a library-defined tag id.
        view.setTag(com.microsoft.clarity.R.id.clarity_fragment_tag, "CreateConnectionFragment");
    }
}
