/*
 * Passes a fixed list of field-name strings, such as usernames, addresses, card data, personal
 * names, phone numbers, birth dates and one-time codes, to KeyRegistry.create when the class is
 * initialized. Only the value created for "password" is kept, as PASSWORD_KEY. INSTANCE is
 * assigned before the block runs.
 */
package unnamed;

public final class FormFieldNames {
    public static final FormFieldNames INSTANCE = new FormFieldNames();
    public static final PackageFilterSet PASSWORD_KEY;

    static {
        KeyRegistry.create("username");
        PASSWORD_KEY = KeyRegistry.create("password");
        KeyRegistry.create("emailAddress");
        KeyRegistry.create("newUsername");
        KeyRegistry.create("newPassword");
        KeyRegistry.create("postalAddress");
        KeyRegistry.create("postalCode");
        KeyRegistry.create("creditCardNumber");
        KeyRegistry.create("creditCardSecurityCode");
        KeyRegistry.create("creditCardExpirationDate");
        KeyRegistry.create("creditCardExpirationMonth");
        KeyRegistry.create("creditCardExpirationYear");
        KeyRegistry.create("creditCardExpirationDay");
        KeyRegistry.create("addressCountry");
        KeyRegistry.create("addressRegion");
        KeyRegistry.create("addressLocality");
        KeyRegistry.create("streetAddress");
        KeyRegistry.create("extendedAddress");
        KeyRegistry.create("extendedPostalCode");
        KeyRegistry.create("personName");
        KeyRegistry.create("personGivenName");
        KeyRegistry.create("personFamilyName");
        KeyRegistry.create("personMiddleName");
        KeyRegistry.create("personMiddleInitial");
        KeyRegistry.create("personNamePrefix");
        KeyRegistry.create("personNameSuffix");
        KeyRegistry.create("phoneNumber");
        KeyRegistry.create("phoneNumberDevice");
        KeyRegistry.create("phoneCountryCode");
        KeyRegistry.create("phoneNational");
        KeyRegistry.create("gender");
        KeyRegistry.create("birthDateFull");
        KeyRegistry.create("birthDateDay");
        KeyRegistry.create("birthDateMonth");
        KeyRegistry.create("birthDateYear");
        KeyRegistry.create("smsOTPCode");
    }
}
