/*
 * Bundles many small one-argument callbacks into one class, where the index given at construction
 * picks which branch of invoke runs. Branches build inline SVG and HTML markup through
 * HtmlBuilder, configure client plugins for timeouts and logging, register JSON element
 * descriptors, set JSON options, test single characters, wrap a secret key, parse shell commands
 * and read rows from a Cursor. Some markup and plugin branches create further instances with other
 * indices: case 2 uses 3 and 4, case 23 uses 24 and 25, case 25 uses 6, and case 20 uses 21.
 * Builder-style branches return Unit.INSTANCE, and the others return the computed value, boxed
 * where primitive.
 */
package unnamed;

import android.database.Cursor;
import android.graphics.drawable.Drawable;

import dev.seltadex.apps.anexplorer.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import javax.crypto.SecretKey;

public final class DispatchingLambda implements ListContinuation {

    /**
     * Fixed at construction. Values 0 to 28 each have their own case, and any other value,
     * including 29, falls to the default branch.
     */
    public final int caseIndex;

    public DispatchingLambda(int index) {
        this.caseIndex = index;
    }

    /**
     * The second argument is accepted but not stored, so instances built with either constructor
     * behave the same for a given index.
     */
    public DispatchingLambda(int index, Object context) {
        this.caseIndex = index;
    }

    @Override
    public final Object invoke(Object param1) {
        // Most branches call getClass() on the cast argument only as a null check. A null argument
        // fails there with NullPointerException before any work is done, while a wrong type fails
        // earlier, at the cast, with ClassCastException.
        switch (this.caseIndex) {
            case 0:
                // Reads the three timeout values once, at install time, and hands them to the
                // TimeoutSendHandler registered on the send hook. Later assignments to those
                // config fields are not seen by that handler.
                ClientPluginBuilder timeoutBuilder = (ClientPluginBuilder) param1;
                timeoutBuilder.getClass();
                TimeoutConfig timeoutConfig = (TimeoutConfig) timeoutBuilder.config;
                Long l0 = timeoutConfig.requestTimeout;
                Long l1 = timeoutConfig.connectTimeout;
                Long l2 = timeoutConfig.socketTimeout;
                timeoutBuilder.on(WebFileIndex.sendHook, new TimeoutSendHandler(l0, l1, l2, null));
                return Unit.INSTANCE;
            case 1:
                // Emits two sibling path elements: the first from a two-entry attribute map with
                // fill set to none, the second carrying only its d attribute.
                HtmlBuilder htmlBuilder = (HtmlBuilder) param1;
                htmlBuilder.getClass();
                HtmlAttribute[] attributes = new HtmlAttribute[2];
                attributes[0] = new HtmlAttribute("d", "M0 0h24v24H0V0z");
                attributes[1] = new HtmlAttribute("fill", "none");
                HtmlBuilder.element(htmlBuilder, "path", null, null, null, ListUtils.toMap(attributes), null, 46);
                // singletonMap yields an immutable one-entry map that holds only the d attribute;
                // the getClass() after it cannot fail.
                Map singletonMap = Collections.singletonMap("d", "M19 11H7.83l4.88-4.88c.39-.39.39-1.03 0-1.42-.39-.39-1.02-.39-1.41 0l-6.59 6.59c-.39.39-.39 1.02 0 1.41l6.59 6.59c.39.39 1.02.39 1.41 0 .39-.39.39-1.02 0-1.41L7.83 13H19c.55 0 1-.45 1-1s-.45-1-1-1z");
                singletonMap.getClass();
                HtmlBuilder.element(htmlBuilder, "path", null, null, null, singletonMap, null, 46);
                return Unit.INSTANCE;
            case 2:
                HtmlBuilder htmlBuilder2 = (HtmlBuilder) param1;
                htmlBuilder2.getClass();
                // Each g element gets a fresh DispatchingLambda that fills it: case 3 adds a rect
                // and case 4 adds a path, in that order.
                HtmlBuilder.element(htmlBuilder2, "g", null, null, null, null, new DispatchingLambda(3), 30);
                HtmlBuilder.element(htmlBuilder2, "g", null, null, null, null, new DispatchingLambda(4), 30);
                return Unit.INSTANCE;
            case 3:
                HtmlBuilder htmlBuilder3 = (HtmlBuilder) param1;
                htmlBuilder3.getClass();
                HtmlAttribute[] rectAttributes = new HtmlAttribute[3];
                rectAttributes[0] = new HtmlAttribute("fill", "none");
                rectAttributes[1] = new HtmlAttribute("height", "24");
                rectAttributes[2] = new HtmlAttribute("width", "24");
                HtmlBuilder.element(htmlBuilder3, "rect", null, null, null, ListUtils.toMap(rectAttributes), null, 46);
                return Unit.INSTANCE;
            case 4:
                HtmlBuilder htmlBuilder4 = (HtmlBuilder) param1;
                htmlBuilder4.getClass();
                Map singletonMap2 = Collections.singletonMap("d", "M7.4,10h1.59v5c0,0.55,0.45,1,1,1h4c0.55,0,1-0.45,1-1v-5h1.59c0.89,0,1.34-1.08,0.71-1.71L12.7,3.7 c-0.39-0.39-1.02-0.39-1.41,0L6.7,8.29C6.07,8.92,6.51,10,7.4,10z M5,19c0,0.55,0.45,1,1,1h12c0.55,0,1-0.45,1-1s-0.45-1-1-1H6 C5.45,18,5,18.45,5,19z");
                singletonMap2.getClass();
                HtmlBuilder.element(htmlBuilder4, "path", null, null, null, singletonMap2, null, 46);
                return Unit.INSTANCE;
            case 5:
                // Same structure as case 1: a path with fill none, followed by a path carrying
                // only its own d data.
                HtmlBuilder htmlBuilder5 = (HtmlBuilder) param1;
                htmlBuilder5.getClass();
                HtmlAttribute[] attributes1 = new HtmlAttribute[2];
                attributes1[0] = new HtmlAttribute("d", "M0 0h24v24H0V0z");
                attributes1[1] = new HtmlAttribute("fill", "none");
                HtmlBuilder.element(htmlBuilder5, "path", null, null, null, ListUtils.toMap(attributes1), null, 46);
                Map singletonMap3 = Collections.singletonMap("d", "M12 8c1.1 0 2-.9 2-2s-.9-2-2-2-2 .9-2 2 .9 2 2 2zm0 2c-1.1 0-2 .9-2 2s.9 2 2 2 2-.9 2-2-.9-2-2-2zm0 6c-1.1 0-2 .9-2 2s.9 2 2 2 2-.9 2-2-.9-2-2-2z");
                singletonMap3.getClass();
                HtmlBuilder.element(htmlBuilder5, "path", null, null, null, singletonMap3, null, 46);
                return Unit.INSTANCE;
            case 6:
                HtmlBuilder htmlBuilder6 = (HtmlBuilder) param1;
                htmlBuilder6.getClass();
                Map singletonMap4 = Collections.singletonMap("d", "M19 6.41L17.59 5 12 10.59 6.41 5 5 6.41 10.59 12 5 17.59 6.41 19 12 13.41 17.59 19 19 17.59 13.41 12z");
                singletonMap4.getClass();
                HtmlBuilder.element(htmlBuilder6, "path", null, null, null, singletonMap4, null, 46);
                return Unit.INSTANCE;
            case 7:
                ContextOwner owner = (ContextOwner) param1;
                // Loads the drawable resource through the owner's context and converts it. If the
                // lookup returns null, throwIllegalState always throws, so the return null below
                // is never reached; it exists only because the helper is declared void.
                Drawable drawable = AndroidVersion.getDrawable(owner.context, R.drawable.ic_doc_image);
                if (drawable != null) {
                    return DrawableConverter.convert(drawable);
                }
                ThrowHelpers.throwIllegalState(DeviceUtils.joinMessage(R.drawable.ic_doc_image, "Invalid resource ID: "));
                return null;
            case 8:
                // Cases 8 to 13 are character predicates that unbox the Character argument and
                // return a boxed Boolean. Cases 8 and 9 are identical, as are cases 11 and 12.
                char charValue = ((Character) param1).charValue();
                return charValue == '-';
            case 9:
                char charValue2 = ((Character) param1).charValue();
                return charValue2 == '-';
            case 10:
                char charValue3 = ((Character) param1).charValue();
                return charValue3 == 'T' || charValue3 == 't';
            case 11:
                char charValue4 = ((Character) param1).charValue();
                return charValue4 == ':';
            case 12:
                char charValue5 = ((Character) param1).charValue();
                return charValue5 == ':';
            case 13:
                char charValue6 = ((Character) param1).charValue();
                // ':' is the character right after '9', so this half-open range accepts exactly
                // the ten ASCII digits. For example, '5' gives true, while ':' or a full-width
                // digit gives false.
                return '0' <= charValue6 && charValue6 < ':';
            case 14:
                SecretKey secretKey = (SecretKey) param1;
                secretKey.getClass();
                // Creates a new holder on every call; nothing is cached.
                return new SecretKeyHolder(secretKey);
            case 15:
                ClassDescriptorBuilder descriptorBuilder = (ClassDescriptorBuilder) param1;
                descriptorBuilder.getClass();
                // Adds five named elements in a fixed order. Each is backed by a
                // JsonDescriptorProvider with its own index, 14 to 18, wrapped in a
                // LazyDescriptor, so the providers are handed over rather than resolved here.
                JsonDescriptorProvider primitiveProvider = new JsonDescriptorProvider(14);
                ClassDescriptorBuilder.element(descriptorBuilder, "JsonPrimitive", new LazyDescriptor(primitiveProvider));
                JsonDescriptorProvider nullProvider = new JsonDescriptorProvider(15);
                ClassDescriptorBuilder.element(descriptorBuilder, "JsonNull", new LazyDescriptor(nullProvider));
                JsonDescriptorProvider literalProvider = new JsonDescriptorProvider(16);
                ClassDescriptorBuilder.element(descriptorBuilder, "JsonLiteral", new LazyDescriptor(literalProvider));
                JsonDescriptorProvider objectProvider = new JsonDescriptorProvider(17);
                ClassDescriptorBuilder.element(descriptorBuilder, "JsonObject", new LazyDescriptor(objectProvider));
                JsonDescriptorProvider arrayProvider = new JsonDescriptorProvider(18);
                ClassDescriptorBuilder.element(descriptorBuilder, "JsonArray", new LazyDescriptor(arrayProvider));
                return Unit.INSTANCE;
            case 16:
                Map.Entry<String, JsonElement> entry = (Map.Entry) param1;
                entry.getClass();
                String key = entry.getKey();
                JsonElement value = entry.getValue();
                // Renders one map entry as the key written by JsonStrings.printQuoted, then a
                // colon, then the value's toString. For a value that prints as 1, the text ends in
                // :1.
                StringBuilder sb = new StringBuilder();
                JsonStrings.printQuoted(key, sb);
                sb.append(':');
                sb.append(value);
                return sb.toString();
            case 17:
                JsonConfigBuilder jsonConfig = (JsonConfigBuilder) param1;
                jsonConfig.getClass();
                // Mutates the given builder in place: defaults are encoded, unknown keys are
                // ignored, lenient parsing and structured map keys are allowed, and null
                // properties are not written explicitly.
                jsonConfig.encodeDefaults = true;
                jsonConfig.ignoreUnknownKeys = true;
                jsonConfig.isLenient = true;
                jsonConfig.allowStructuredMapKeys = true;
                jsonConfig.explicitNulls = false;
                return Unit.INSTANCE;
            case 18:
                String str = (String) param1;
                str.getClass();
                // Cases 18 and 19 are identical: both null-check the string and return
                // ShellCommand.parse of it.
                return ShellCommand.parse(str);
            case 19:
                String str2 = (String) param1;
                str2.getClass();
                return ShellCommand.parse(str2);
            case 20:
                ClientPluginBuilder pluginBuilder = (ClientPluginBuilder) param1;
                pluginBuilder.getClass();
                LoggingConfig loggingConfig = (LoggingConfig) pluginBuilder.config;
                HttpLogger logger = loggingConfig.logger;
                // Falls back to a DefaultLogger when the config supplies none, so every handler
                // below receives a non-null logger.
                if (logger == null) {
                    int i = LoggerDefaults.initMarker;
                    logger = new DefaultLogger(19);
                }
                LogLevel level = loggingConfig.level;
                ArrayList list = loggingConfig.filters;
                ArrayList list2 = loggingConfig.sanitizers;
                // The request handler receives both the filter list and the sanitizer list. The
                // response and body handlers get sanitizers but no filters, and the receive
                // handler gets neither.
                LogRequestHandler requestHandler = new LogRequestHandler(false, logger, list, list2, level, pluginBuilder, null);
                ClientHook key0 = ClientHook.requestHook;
                pluginBuilder.on(key0, requestHandler);
                ClientHook key1 = ClientHook.responseHook;
                pluginBuilder.on(key1, new LogResponseHandler(false, logger, list2, level, pluginBuilder, null));
                pluginBuilder.on(SessionConfigSerializer.responseBodyHook, new LogBodyHandler(false, level, list2, null));
                pluginBuilder.on(WebFileIndex.receiveHook, new LogReceiveHandler(false, level, null));
                // A second, response-observer plugin is installed only when the level logs bodies;
                // otherwise only the four hooks above are registered.
                if (level.logsBody) {
                    PolymorphicHolder polymorphicHolder = ResponseObserverPlugins.plugin;
                    polymorphicHolder.getClass();
                    // Builds the observer's config from the plugin's own factory. Its filter
                    // becomes case 21, which is true for non-success statuses, and its handler
                    // becomes a CoroutineTask carrying the log level.
                    Object invocable = ((Invocable) polymorphicHolder.createConfig).invoke();
                    ((ResponseObserverConfig) invocable).getClass();
                    ((ResponseObserverConfig) invocable).filter = new DispatchingLambda(21);
                    ResponseObserverConfig observerConfig = (ResponseObserverConfig) invocable;
                    observerConfig.handler = new CoroutineTask(level, null, 26);
                    PluginKey pluginKey = (PluginKey) polymorphicHolder.key;
                    ListContinuation listContinuation = (ListContinuation) polymorphicHolder.body;
                    pluginKey.getClass();
                    invocable.getClass();
                    ClientHandle receiver = pluginBuilder.client;
                    // Installs the observer by hand: a new builder for the same client runs the
                    // plugin body, and then each registration left in its hookRegistrations is
                    // installed on that client. Without this loop, the body's hooks would never
                    // reach the client.
                    ClientPluginBuilder observerBuilder = new ClientPluginBuilder(pluginKey, receiver, invocable);
                    listContinuation.invoke(observerBuilder);
                    for (HookRegistration registration : (ArrayList<HookRegistration>) observerBuilder.hookRegistrations) {
                        registration.getClass();
                        registration.hook.install(receiver, registration.handler);
                    }
                }
                return Unit.INSTANCE;
            case 21:
                ResponseInfo response = (ResponseInfo) param1;
                response.getClass();
                // True exactly when StatusCodes.isSuccess rejects the status.
                return !StatusCodes.isSuccess(response.getStatus());
            case 22:
                Cursor cursor = (Cursor) param1;
                cursor.getClass();
                // Returns column 0 of the first row, or null when the cursor has no rows. The
                // cursor is moved here but not closed.
                return cursor.moveToFirst() ? cursor.getString(0) : null;
            case 23:
                HtmlBuilder htmlBuilder7 = (HtmlBuilder) param1;
                htmlBuilder7.getClass();
                // Builds a header: an h2 whose text comes from case 24, then a button whose
                // content comes from case 25. Clicking the button calls togglePlaylist() in the
                // page script.
                HtmlBuilder.element(htmlBuilder7, "h2", "font-nunito font-semibold text-lg text-foreground m-0", null, null, null, new DispatchingLambda(24), 28);
                HtmlBuilder.element(htmlBuilder7, "button", "p-2 rounded-full bg-transparent border-none text-foreground cursor-pointer hover:bg-surface inline-flex items-center justify-center", null, null, ListUtils.toMap(new HtmlAttribute("data-nav-item", ""), new HtmlAttribute("onclick", "togglePlaylist()"), new HtmlAttribute("aria-label", "Close playlist"), new HtmlAttribute("type", "button")), new DispatchingLambda(25), 12);
                return Unit.INSTANCE;
            case 24:
                HtmlBuilder htmlBuilder8 = (HtmlBuilder) param1;
                htmlBuilder8.getClass();
                htmlBuilder8.text("Playlist");
                return Unit.INSTANCE;
            case 25:
                HtmlBuilder htmlBuilder9 = (HtmlBuilder) param1;
                htmlBuilder9.getClass();
                HtmlAttribute[] attributes2 = new HtmlAttribute[6];
                attributes2[0] = new HtmlAttribute("xmlns", "http://www.w3.org/2000/svg");
                attributes2[1] = new HtmlAttribute("height", "24");
                attributes2[2] = new HtmlAttribute("viewBox", "0 0 24 24");
                attributes2[3] = new HtmlAttribute("width", "24");
                attributes2[4] = new HtmlAttribute("fill", "currentColor");
                attributes2[5] = new HtmlAttribute("aria-hidden", "true");
                // The class string is "fill-current " with a trailing space, since concatenating
                // an empty string adds nothing. The svg's single child path comes from case 6.
                HtmlBuilder.element(htmlBuilder9, "svg", "fill-current ".concat(""), null, null, ListUtils.toMap(attributes2), new DispatchingLambda(6), 12);
                return Unit.INSTANCE;
            case 26:
                Cursor cursor2 = (Cursor) param1;
                cursor2.getClass();
                // Cases 26, 27 and 28 hand the cursor to the MediaItems readers for entries, for a
                // single entry and for groups.
                return MediaItems.readEntries(cursor2);
            case 27:
                Cursor cursor3 = (Cursor) param1;
                cursor3.getClass();
                return MediaItems.readEntry(cursor3);
            case 28:
                Cursor cursor4 = (Cursor) param1;
                cursor4.getClass();
                return MediaItems.readGroups(cursor4);
            default:
                // Reached for index 29 and for any index outside 0 to 28. It reads entries like
                // case 26, so an unexpected index returns entries rather than failing.
                Cursor cursor5 = (Cursor) param1;
                cursor5.getClass();
                return MediaItems.readEntries(cursor5);
        }
    }
}
