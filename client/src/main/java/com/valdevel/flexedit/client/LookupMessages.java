/*
 * Default English display texts for field types, person-name and address parts, card details, file
 * type filters, rounding directions and time intervals. As a GWT ConstantsWithLookup, each method
 * name doubles as a key: a text can be fetched by calling the method or by passing that name as a
 * string. Locale property files override the @DefaultStringValue text under the same key. Renaming
 * a method therefore changes its key, and string lookups and translations under the old name stop
 * matching.
 */
package com.valdevel.flexedit.client;

import com.google.gwt.core.client.GWT;
import com.google.gwt.i18n.client.ConstantsWithLookup;

public interface LookupMessages extends ConstantsWithLookup {
    /**
     * GWT.create supplies the implementation for the active locale; like any interface field, it
     * is implicitly static and final.
     */
    public final LookupMessages INSTANCE = GWT.create(LookupMessages.class);

    /**
     * Field type names start here. Several keys differ from their text, for example string() gives
     * "Text" while text() gives "Multiline Text", so lookups must use the key, not the displayed
     * label.
     */
    @DefaultStringValue("Text")
    String string();

    @DefaultStringValue("Number")
    String number();

    @DefaultStringValue("Multiline Text")
    String text();

    @DefaultStringValue("Email")
    String email();

    @DefaultStringValue("Telephone no.")
    String phone();

    @DefaultStringValue("Website URL")
    String url();

    @DefaultStringValue("Date")
    String date();

    @DefaultStringValue("Date and Time")
    String datetime();

    @DefaultStringValue("Time")
    String time();

    @DefaultStringValue("Duration")
    String duration();
    
    @DefaultStringValue("Timer")
    String timer();
    
    /**
     * The key option yields "Slider", and booleanValue yields "Yes/No Question".
     */
    @DefaultStringValue("Slider")
    String option();

    @DefaultStringValue("Yes/No Question")
    String booleanValue();

    @DefaultStringValue("Object")
    String object();

    /**
     * binary and fileUpload carry the same text, "File Upload", under different keys.
     */
    @DefaultStringValue("File Upload")
    String binary();

    @DefaultStringValue("Selection List")
    String list();

    @DefaultStringValue("Checkboxes")
    String checkboxes();

    @DefaultStringValue("Multiple Choice")
    String multipleChoice();

    @DefaultStringValue("Data Table")
    String table();

    @DefaultStringValue("Scale")
    String scale();

    @DefaultStringValue("Grid")
    String grid();

    @DefaultStringValue("JavaScript")
    String javascript();

    @DefaultStringValue("JSON")
    String json();

    @DefaultStringValue("Template")
    String template();

    @DefaultStringValue("File Upload")
    String fileUpload();

    /**
     * The key name yields "Text Field"; the person-name parts begin at givenName.
     */
    @DefaultStringValue("Text Field")
    String name();

    @DefaultStringValue("Field Set")
    String section();

    @DefaultStringValue("Signature")
    String signature();
    
    @DefaultStringValue("Markdown")
    String markdown();
    
    @DefaultStringValue("Optional Section")
    String optionalSection();
    
    @DefaultStringValue("Selectable Section")
    String selectableSection();
    
    @DefaultStringValue("Repeating Section")
    String repeatingSection();

    @DefaultStringValue("Paragraph")
    String paragraph();

    @DefaultStringValue("IFrame")
    String iframe();
    
    @DefaultStringValue("Image")
    String image();

    @DefaultStringValue("Video")
    String video();

    @DefaultStringValue("First and Given Name")
    String givenName();

    @DefaultStringValue("Family Name")
    String familyName();

    @DefaultStringValue("Name Prefix")
    String namePrefix();

    @DefaultStringValue("Additional Name")
    String additionalName();

    @DefaultStringValue("Name Suffix")
    String nameSuffix();

    /**
     * The address and its parts, followed by the credit card and its parts.
     */
    @DefaultStringValue("Address")
    String address();

    @DefaultStringValue("Street address")
    String addressLine1();
    
    @DefaultStringValue("Address line 2")
    String addressLine2();
    
    @DefaultStringValue("City / Locality / Town / Township / Village / Hamlet")
    String city();
    
    @DefaultStringValue("State / Directional prefix")
    String state();
    
    @DefaultStringValue("Zip Code")
    String postalCode();
    
    @DefaultStringValue("Country")
    String country();
    
    @DefaultStringValue("Credit Card")
    String creditcard();

    @DefaultStringValue("Card Holder")
    String cardholder();

    @DefaultStringValue("Card Number")
    String cardnumber();

    @DefaultStringValue("CVC/CVV")
    String cvc();

    @DefaultStringValue("Expiration date")
    String expiry();
    
    /**
     * Texts for file type filter choices.
     */
    @DefaultStringValue("Files of any type")
    String mimeTypeAny();
    
    @DefaultStringValue("Image files")
    String mimeTypeImage();
    
    @DefaultStringValue("PDF files")
    String mimeTypePdf();
    
    @DefaultStringValue("MS Word files")
    String mimeTypeWord();
    
    @DefaultStringValue("OO Writer files")
    String mimeTypeOdt();
    
    /**
     * Three rounding directions, then interval choices ranging from seconds up to four hours.
     */
    @DefaultStringValue("Round to closest")
    String closest();
    
    @DefaultStringValue("Round up to")
    String up();
    
    @DefaultStringValue("Round down to")
    String down();
    
    @DefaultStringValue("Seconds")
    String seconds();
    
    @DefaultStringValue("Minute")
    String minute();
    
    @DefaultStringValue("5 Minutes")
    String minutes5();
    
    @DefaultStringValue("6 Minutes")
    String minutes6();
    
    @DefaultStringValue("10 Minutes")
    String minutes10();
    
    @DefaultStringValue("12 Minutes")
    String minutes12();
    
    @DefaultStringValue("15 Minutes")
    String minutes15();
    
    @DefaultStringValue("30 Minutes")
    String minutes30();
    
    @DefaultStringValue("45 Minutes")
    String minutes45();
    
    @DefaultStringValue("Hour")
    String hour();
    
    @DefaultStringValue("2 Hours")
    String hours2();
    
    @DefaultStringValue("4 Hours")
    String hours4();
}
