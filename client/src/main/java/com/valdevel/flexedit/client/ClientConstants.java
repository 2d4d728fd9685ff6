/*
 * Holds shared display constants for the client: icon glyphs written as HTML hexadecimal character
 * references, CSS hex colors, form field key strings and glyphs for form value formats. As
 * interface fields they are implicitly public, static and final, so any class that implements
 * ClientConstants can use them unqualified. Icons and colors are separate strings joined only by
 * their names, and nothing in this interface binds a given icon to a given color.
 */
package com.valdevel.flexedit.client;

/**
 * Declares no methods, only constant strings. Several names share one value, so code that maps a
 * string back to a constant name cannot tell those names apart.
 */
public interface ClientConstants {
  
  // main icons and colors
  String DEFAULT_COLOR = "#999999";
  /**
   * Icon values are character references meant to be inserted as HTML markup. Set as plain text,
   * they would show literally as the ampersand sequence.
   */
  String ULTRADOX_ICON = "&#xe611;";
  /**
   * Colors are six-digit CSS hex strings that can be used directly as a CSS color value.
   */
  String ULTRADOX_COLOR = "#dc0021";
  String EDIT_GOOGLE_DOCS_ICON = "&#xe91a;";
  String EDIT_WORD_ICON = "&#xe917;";
  String EDIT_LIBRE_OFFICE_ICON = "&#xe918;";
  String EDIT_HTML_ICON = "&#xe919;";
  String GOOGLE_SHEETS_ICON = "&#xe612;";
  String GOOGLE_SHEETS_COLOR = "#0f9612";
  String GOOGLE_SHEETS_ROW_ICON = "&#xe633;";
  String GOOGLE_SHEETS_CELLS_ICON = "&#xe632;";
  String UPDATE_SPREADSHEET_ICON = "&#xe61f;";
  String UPDATE_SPREADSHEET_COLOR = "#0f9612";
  String SCRIPT_ICON = "&#xe615;";
  String SCRIPT_COLOR = "#f49f00";
  String GOOGLE_APPS_SCRIPT_ICON = "&#xe61d;";
  String GOOGLE_APPS_SCRIPT_COLOR = "#4285f4";
  String GOOGLE_CONTACTS_ICON = "&#xe613;";
  String GOOGLE_CONTACTS_GROUP_ICON = "&#xe63a;";
  String GOOGLE_CONTACTS_COLOR = "#ff6600";
  String UPDATE_CONTACT_ICON = "&#xe621;";
  String UPDATE_CONTACT_COLOR = "#0f9612";
  String GENERATE_PDF_ICON = "&#xe61a;";
  String HTML_ICON = "&#xe619;";
  String HTML_COLOR = "#0f9d58";
  String PLAIN_TEXT_ICON = "&#xe90a;";
  String PLAIN_TEXT_COLOR = "#0f9d58";
  String GOOGLE_CLOUD_STORAGE_ICON = "&#xe908";
  String GOOGLE_CLOUD_STORAGE_COLOR = "#0751B0";
  String GOOGLE_DOCS_ICON = "&#xe614";
  String GOOGLE_DOCS_COLOR = "#4285f4";
  String LIBRE_OFFICE_ICON = "&#xe629;";
  String LIBRE_OFFICE_COLOR = "#035a83";
  String WORD_ICON = "&#xe628;";
  String WORD_COLOR = "#295498";
  String FORM_ICON = "&#xe61e;";
  String FORM_COLOR = "#000000";
  String GOOGLE_FORMS_ICON = "&#xe91b;";
  String GOOGLE_FORMS_FIELD_ICON = "&#xe638;";
  String GOOGLE_FORMS_COLOR = "#673ab7";
  String INPUT_PARAMETERS_ICON = "&#xe602;";
  String OUTPUT_PARAMETERS_ICON = "&#xe603;";
  String PARAMETERS_COLOR = "#000000";
  /**
   * Has the same value as GOOGLE_FORMS_ICON and FORMAT_FORM, so all three render the same glyph.
   */
  String IMPORT_GOOGLE_FORM_ICON = "&#xe91b;";
  String PRINT_ICON = "&#xe605;";
  String PRINT_COLOR = "#98bcd3";
  String GOOGLE_DRIVE_ICON = "&#xe600;";
  String GOOGLE_DRIVE_FILE_ICON = "&#xe639;";
  /**
   * Equal to FOLDER_ICON, declared further down. The two are independent constants, so changing
   * one leaves the other as it was.
   */
  String GOOGLE_DRIVE_FOLDER_ICON = "&#xe06b;";
  String GOOGLE_DRIVE_TEMPLATE_ICON = "&#xe641;";
  String GOOGLE_DRIVE_COLOR = "#d0a300";
  String MAIL_ICON = "&#xe60e;";
  String MAIL_COLOR = "#dc0021";
  String PROVIDER_ICON = "&#xe64f;";
  String PROVIDER_COLOR = "#000000";
  String TRACKING_ICON = "&#xe64e;";
  String TRACKING_COLOR = "#000000";
  String WEBHOOK_ICON = "&#xe1da;";
  String WEBHOOK_COLOR = "#000000";
  String SWITCH_USER_ICON = "&#xe62e;";
  String SWITCH_USER_COLOR = "#000000";
  String TIMER_ICON = "&#xe0b6;";
  String TIMER_COLOR = "#000000";
  /**
   * A single authorization icon is declared. The two colors below are the separate values
   * available for its required and authorized states.
   */
  String AUTHORIZE_ICON = "&#xe13c;";
  String AUTHORIZATION_REQUIRED_COLOR = "#ff0021";
  String AUTHORIZED_COLOR = "#000000";
  String COUNTER_ICON = "&#xe625;";
  String COUNTER_COLOR = "#000000";
  String STOP_ICON = "&#xe26d;";
  String SUSPEND_ICON = "&#xe26c;";
  String RESUME_ICON = "&#xe26b;";
  String SKIP_ICON = "&#xe26f;";
  String SKIP_END_ICON = "&#xe924;";
  String REPEAT_ICON = "&#xe64a;";
  String REPEAT_START_ICON = "&#xe925;";
  String REPEAT_END_ICON = "&#xe923;";
  /**
   * None of the flow icons from STOP_ICON to REPEAT_END_ICON has its own color constant;
   * FLOW_COLOR is the one color declared with them.
   */
  String FLOW_COLOR = "#000000";
  String LINK_ICON = "&#xe1dd;";
  String LINK_COLOR = "#dc0021";
  String ATTACHMENT_ICON = "&#xe91d;";
  String ATTACHMENTS_ICON = "&#xe91c;";
  
  // debug icons
  String DEBUG_SUSPEND_ICON = "&#xe649;";
  /**
   * The debug glyphs have no color constants of their own.
   */
  String DEBUG_RESUME_ICON = "&#xe647;";
  String DEBUG_STEP_ICON = "&#xe648;";
  String BREAKPOINT_OFF_ICON = "&#xe646;";
  String BREAKPOINT_ON_ICON = "&#xe645;";
      
  // action icons
  String OPEN_ICON = "&#xe29b;";
  /**
   * Action icons come without colors; only glyph strings are declared from here down to
   * REMOVE_ICON.
   */
  String CLOSE_ICON = "&#xe29c;";
  String MOVE_UP_ICON = "&#xe634;";
  String MOVE_DOWN_ICON = "&#xe635;";
  String CUT_ICON = "&#xe2ef;";
  String COPY_ICON = "&#xe05c;";
  String PASTE_ICON = "&#xe05e;";
  String PREFIX_ICON = "&#xe627;";
  String INTEGRATE_ICON = "&#xe1db;";
  String ADD_ACTION_ICON = "&#xe25e;";
  String SHOPPING_CART_ICON = "&#xe083;";
  String OFF_ICON = "&#xe61c;";
  String EDIT_ICON = "&#xe60f;";
  String EDIT_NEW_TAB_ICON = "&#xe637;";
  String SWITCH_ICON = "&#xe290;";
  String PREVIEW_ICON = "&#xe1ec;"; 
  String SETTINGS_ICON = "&#xe622;";
  String VARIABLES_ICON = "&#xe618;";
  String SINGLE_VARIABLE_ICON = "&#xe60a;";
  String LOOP_VARIABLE_ICON = "&#xe60b;";
  String CONDITION_VARIABLE_ICON = "&#xe610;";
  String JAVASCRIPT_ICON = "&#xe913;";
  /**
   * Holds the same value as TRASH_ICON.
   */
  String NULL_ICON = "&#xe193;";
  String COMMENT_ICON = "&#xe0eb;";
  String CHAT_ICON = "&#xe0ef;";
  String UNDO_ICON = "&#xe0dd;";
  String REDO_ICON = "&#xe0de;";
  String RELOAD_ICON = "&#xe617;";
  String NEXT_ICON = "&#xe60d;";
  String PREVIOUS_ICON = "&#xe609;";
  String CHECKED_ICON = "&#xe25a;";
  String REMOVE_ICON = "&#xe604;";
  
  // designer icons
  String POINTER_ICON = "&#xe014;";
  String UNDOCK_ICON = "&#xe015;";
  String SEARCH_ICON = "&#xe12d;";
  String WEBSITE_ICON = "&#xe017;";
  String STAR_ICON = "&#xe206;";
  String STARRED_ICON = "&#xe208;";
  
  String UP_ICON = "&#xe607;";
  String DOWN_ICON = "&#xe608;";
  
  String FOLDER_ICON = "&#xe06b;";
  String NEW_FOLDER_ICON = "&#xe066;";
  
  String HIDE_ICON = "&#xe167;";
  String SHOW_ICON = "&#xe166;";

  /**
   * Same value as DOWN_ICON. INPUT_VARIABLES_ICON and OUTPUT_VARIABLES_ICON likewise equal
   * INPUT_PARAMETERS_ICON and OUTPUT_PARAMETERS_ICON.
   */
  String DROPDOWN_ICON = "&#xe608;";   
  String INPUT_VARIABLES_ICON = "&#xe602;";
  String OUTPUT_VARIABLES_ICON = "&#xe603;";
  /**
   * Shares its value with CONDITION_VARIABLE_ICON and FORMAT_ANY.
   */
  String HELP_ICON = "&#xe610;";
  String PDF_ICON = "&#xe620;";
  String RUN_ICON = "&#xe601;";
  String BATCH_ICON = "&#xe616;";
  String GENERATE_ICON = "&#xe61b;";
  String DEBUG_ICON = "&#xe624;";
  String ACTIONTOOLBAR_ICON = "&#xe623;";  
  String CLEAR_ICON = "&#xe62a;";
  String SAVE_ICON = "&#xe62b;";
  String TEST_ICON = "&#xe62c;";
  
  // folder toolbar
  
  String MY_DRIVE_ICON = "&#xe651;";
  /**
   * Each folder toolbar icon is paired by name with a color. CREATE, UPDATE and DELETE have the
   * only non-black colors in this group.
   */
  String MY_DRIVE_COLOR = "#000000";
  String PUBLISHED_ICON = "&#xe650;";
  String PUBLISHED_COLOR = "#000000";
  String CREATE_ICON = "&#xe631;";
  String CREATE_COLOR = "#167916";
  String UPDATE_ICON = "&#xe62f;";
  String UPDATE_COLOR = "#B05B00";
  String DELETE_ICON = "&#xe630;";
  String DELETE_COLOR = "#9A0012";

  // filepanel
  
  String BATCH_ENABLED_ICON = "&#xe636;";
  /**
   * Every color in the file panel group is #000000.
   */
  String BATCH_ENABLED_COLOR = "#000000";
  String UPLOAD_ICON = "&#xe63b;";
  String UPLOAD_COLOR = "#000000";
  String DOWNLOAD_ICON = "&#xe63c;";
  String DOWNLOAD_COLOR = "#000000";
  String SHARE_ICON = "&#xe640;";
  String SHARE_COLOR = "#000000";
  String UNSHARE_ICON = "&#xe63f;";
  String UNSHARE_COLOR = "#000000";
  String FIND_ICON = "&#xe63d;";
  String FIND_COLOR = "#000000";
  String DUPLICATE_ICON = "&#xe63e;";
  String DUPLICATE_COLOR = "#000000";
  
  // node icons
  String HTML_EMAIL_ICON = "&#xe642;";
  String HTML_EMAIL_COLOR = "#000000";
  String DISPLAY_ICON = "&#xe64b;";
  String DISPLAY_COLOR = "#000000";
  String RETURN_ICON = "&#xe64c;";
  String RETURN_COLOR = "#000000";
  String REDIRECT_ICON = "&#xe64d;";
  String REDIRECT_COLOR = "#000000";
  String TRASH_ICON = "&#xe193;";
  String TRASH_COLOR = "#000000";
  
  String LIST_ICON = "&#xe652;";
  String LIST_COLOR = "#000000";
  
  // arrows
  
  String ARROW_LEFT_ICON = "&#xe2ad;";
  /**
   * The only white color declared in this interface.
   */
  String ARROW_LEFT_COLOR = "#ffffff";
  
  // form field names
  
  String EMAIL_FIELD = "email";
  String GENDER_FIELD = "gender";
  String NAME_FIELD = "fullName";
  String PREFIX_FIELD = "title";
  String FIRST_NAME_FIELD = "firstName";
  String LAST_NAME_NAME_FIELD = "lastName";
  String POSTAL_ADDRESS_FIELD = "postalAddress";
  String COMPANY_FIELD = "company";
  String STATUS_FIELD = "status";
  String DATE_FIELD = "date";
  String NOT_MATCHED = "notMatched";

  // form formats
  
  String FORMAT_ANY = "&#xe610;";
  /**
   * Several formats share a glyph, such as FORMAT_TEXT and FORMAT_PARAGRAPH, or FORMAT_IMAGE_URL,
   * FORMAT_IMAGE and FORMAT_IFRAME. The icon alone therefore does not identify a format.
   */
  String FORMAT_BOOLEAN = "&#xe2e6;";
  String FORMAT_STRING = "&#xe907;";
  String FORMAT_TEXT = "&#xe30e;";
  String FORMAT_NUMBER = "&#xe903;";
  String FORMAT_INTEGER = "&#xe906;";
  String FORMAT_FLOAT = "&#xe905;";
  String FORMAT_CURRENCY = "&#xe902;";
  String FORMAT_DATE = "&#xe0bc;";
  String FORMAT_TIME = "&#xe90f;";
  String FORMAT_DATE_TIME = "&#xe90e;";
  String FORMAT_ENUMERATION = "&#xe904;";
  String FORMAT_BINARY = "&#xe909;";
  String FORMAT_EMAIL = "&#xe900;";
  /**
   * Equal to LINK_ICON. FORMAT_FILE_ID, FORMAT_CONTACT_ID and FORMAT_JAVA_SCRIPT likewise reuse
   * GOOGLE_DRIVE_FILE_ICON, GOOGLE_CONTACTS_ICON and JAVASCRIPT_ICON.
   */
  String FORMAT_URL = "&#xe1dd;";
  String FORMAT_IMAGE_URL = "&#xe901;";
  String FORMAT_POSTAL_ADDRESS = "&#xe0a5;";
  String FORMAT_FILE_ID = "&#xe639;";
  String FORMAT_CONTACT_ID = "&#xe613;";
  String FORMAT_FORM = "&#xe91b;";
  String FORMAT_CHECKBOXES = "&#xe90c;";
  String FORMAT_MULTIPLE_CHOICE = "&#xe90d;";
  String FORMAT_SCALE = "&#xe90b;";
  String FORMAT_TABLE = "&#xe308;";
  String FORMAT_GRID = "&#xe911;";
  String FORMAT_DURATION = "&#xe910;";
  String FORMAT_LIST = "&#xe912;";
  String FORMAT_JAVA_SCRIPT = "&#xe913;";
  String FORMAT_JSON = "&#xe910;";
  String FORMAT_UPLOAD = "&#xe916;";
  String FORMAT_MARKDOWN = "&#xe921;";
  String FORMAT_SECTION = "&#xe921;";
  String FORMAT_PARAGRAPH = "&#xe30e;";
  String FORMAT_IMAGE = "&#xe901;";
  String FORMAT_IFRAME = "&#xe901;";
  String FORMAT_VIDEO = "&#xe922;";
  String FORMAT_CREDIT_CARD = "&#xe08e;";
  
  // admin icons
  String APP_ERROR = "&#xe23a;";
  
  // commerce icons
  String CREDIT_CARD = "&#xe08e;";
  String COMMERCE_COLOR = "#6772e5";
  
  // various

  String CIRCLE_SMALL = "&#xe91e;";
  String APP_SETTINGS = "&#xe915;";
  String CIRCLE_LARGE = "&#xe920;";
  String APP_ICON = "&#xe91f;";
  String CONFIGURATION_ERROR_ICON = "&#xe926;";
}
