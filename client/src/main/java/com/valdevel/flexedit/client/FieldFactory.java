/*
 * Turns a form field into the object that edits it, in three settings: filling in a form, editing
 * a value compactly in place, and designing the field itself. The nested FieldType enum names
 * every field kind and resolves stored names back to kinds. The designer overload that takes a
 * FieldType builds a blank designer editor for one kind. The other three methods dispatch on the
 * runtime class of a FieldDefinition through ordered instanceof chains, and the two form-filling
 * methods read the Layout from the FormEnvironment once per call to choose a material or a classic
 * editor. Apart from the logger no state is shared, so the methods may be called in any order.
 */
package com.valdevel.flexedit.client;

import com.valdevel.flexedit.client.FormEnvironment.Layout;
import com.valdevel.flexedit.client.material.MaterialDesignCheckboxFieldEditor;
import com.valdevel.flexedit.client.material.MaterialDesignCheckboxesFieldEditor;
import com.valdevel.flexedit.client.material.MaterialDesignDateFieldEditor;
import com.valdevel.flexedit.client.material.MaterialDesignDateTimeFieldEditor;
import com.valdevel.flexedit.client.material.MaterialDesignDurationFieldEditor;
import com.valdevel.flexedit.client.material.MaterialDesignEmailFieldEditor;
import com.valdevel.flexedit.client.material.MaterialDesignGridFieldEditor;
import com.valdevel.flexedit.client.material.MaterialDesignListFieldEditor;
import com.valdevel.flexedit.client.material.MaterialDesignMultipleChoiceFieldEditor;
import com.valdevel.flexedit.client.material.MaterialDesignNumberFieldEditor;
import com.valdevel.flexedit.client.material.MaterialDesignPhoneFieldEditor;
import com.valdevel.flexedit.client.material.MaterialDesignScaleFieldEditor;
import com.valdevel.flexedit.client.material.MaterialDesignStringFieldEditor;
import com.valdevel.flexedit.client.material.MaterialDesignSwitchFieldEditor;
import com.valdevel.flexedit.client.material.MaterialDesignTableFieldEditor;
import com.valdevel.flexedit.client.material.MaterialDesignTextFieldEditor;
import com.valdevel.flexedit.client.material.MaterialDesignTimeFieldEditor;
import com.valdevel.flexedit.client.material.MaterialDesignURLFieldEditor;
import com.valdevel.flexedit.client.material.MaterialDesignUploadFieldEditor;
import com.valdevel.flexedit.shared.AddressFieldDefinition;
import com.valdevel.flexedit.shared.BooleanFieldDefinition;
import com.valdevel.flexedit.shared.CheckboxesFieldDefinition;
import com.valdevel.flexedit.shared.CompoundFieldDefinition;
import com.valdevel.flexedit.shared.CreditCardFieldDefinition;
import com.valdevel.flexedit.shared.DateFieldDefinition;
import com.valdevel.flexedit.shared.DateTimeFieldDefinition;
import com.valdevel.flexedit.shared.DurationFieldDefinition;
import com.valdevel.flexedit.shared.EmailFieldDefinition;
import com.valdevel.flexedit.shared.FieldDefinition;
import com.valdevel.flexedit.shared.GridFieldDefinition;
import com.valdevel.flexedit.shared.IFrameFieldDefinition;
import com.valdevel.flexedit.shared.ImageFieldDefinition;
import com.valdevel.flexedit.shared.JavaScriptFieldDefinition;
import com.valdevel.flexedit.shared.JsonFieldDefinition;
import com.valdevel.flexedit.shared.ListFieldDefinition;
import com.valdevel.flexedit.shared.MarkdownFieldDefinition;
import com.valdevel.flexedit.shared.MultipleChoiceFieldDefinition;
import com.valdevel.flexedit.shared.NameFieldDefinition;
import com.valdevel.flexedit.shared.NumberFieldDefinition;
import com.valdevel.flexedit.shared.OptionFieldDefinition;
import com.valdevel.flexedit.shared.OptionalSectionFieldDefinition;
import com.valdevel.flexedit.shared.ParagraphFieldDefinition;
import com.valdevel.flexedit.shared.PhoneFieldDefinition;
import com.valdevel.flexedit.shared.RepeatingSectionFieldDefinition;
import com.valdevel.flexedit.shared.ScaleFieldDefinition;
import com.valdevel.flexedit.shared.SectionFieldDefinition;
import com.valdevel.flexedit.shared.SelectableSectionFieldDefinition;
import com.valdevel.flexedit.shared.SignatureFieldDefinition;
import com.valdevel.flexedit.shared.StringFieldDefinition;
import com.valdevel.flexedit.shared.TableFieldDefinition;
import com.valdevel.flexedit.shared.TemplateFieldDefinition;
import com.valdevel.flexedit.shared.TextFieldDefinition;
import com.valdevel.flexedit.shared.TimeFieldDefinition;
import com.valdevel.flexedit.shared.TimerFieldDefinition;
import com.valdevel.flexedit.shared.URLFieldDefinition;
import com.valdevel.flexedit.shared.UploadFieldDefinition;
import com.valdevel.flexedit.shared.VideoFieldDefinition;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Static factory that maps field definitions and field types to their runtime editors, inline
 * editors and designer editors. The form layout decides between material and classic editors where
 * both exist.
 */
public class FieldFactory
{
  /**
   * Used only to report names that findByMsgCode cannot resolve.
   */
  private static final Logger logger = Logger.getLogger(FieldFactory.class.getName());

  /**
   * Every field type a form can hold. Each one has a msgCode used to look it up by name and a flag
   * saying whether it may be selected.
   */
  public static enum FieldType
  {
    /**
     * Only PARAGRAPH, JAVA_SCRIPT, JSON and TEMPLATE are not selectable. The BOOLEAN code is
     * "booleanValue", but "boolean" still resolves through the lower-cased constant name.
     */
    SECTION("section", true), MARKDOWN("markdown", true), SIGNATURE(
        "signature", true), PARAGRAPH("paragraph", false), IFRAME(
        "iframe", true), IMAGE("image", true), VIDEO(
        "video", true), REPEATING_SECTION("repeatingSection", true), OPTIONAL_SECTION(
        "optionalSection", true), SELECTABLE_SECTION(
        "selectableSection", true), STRING(
        "string", true), TEXT("text", true), EMAIL(
        "email", true), URL("url", true), PHONE(
        "phone", true), BOOLEAN("booleanValue", true), NUMBER(
        "number", true), DATE("date", true), TIME(
        "time", true), DATE_TIME("datetime",
        true), DURATION("duration", true), TIMER(
        "timer", true), OPTION("option", true), CHECKBOXES(
        "checkboxes", true), MULTIPLE_CHOICE(
        "multipleChoice", true), LIST("list", true), SCALE(
        "scale", true), GRID("grid", true), TABLE(
        "table", true), 
        /**
         * The code "javascript" and the lower-cased name "java_script" both resolve to this
         * constant.
         */
        JAVA_SCRIPT("javascript", false), 
        /**
         * JSON is one of the four kinds whose selectable flag is false. The designer overload
         * taking a FieldType still builds an editor for it, and no method in this class calls
         * isSelectable.
         */
        JSON("json", false), 
        /**
         * UPLOAD is found by its code "fileUpload" or by "upload", its lower-cased constant name.
         * "fileupload" matches neither, because the code comparison is case-sensitive.
         */
        UPLOAD("fileUpload", true), 
        /**
         * NAME, ADDRESS and CREDIT_CARD are handled by both createFieldDefinitionEditor overloads,
         * but neither createFieldEditor nor createInlineFieldEditor tests for NameFieldDefinition,
         * AddressFieldDefinition or CreditCardFieldDefinition by name.
         */
        NAME("name", true),
        ADDRESS("address", true), 
        /**
         * CREDIT_CARD resolves from "creditcard" (its code) or "credit_card" (its lowered name),
         * but not from "creditCard".
         */
        CREDIT_CARD("creditcard", true), 
        /**
         * TEMPLATE is the last constant. Of the four non-selectable kinds it is the only one that
         * createInlineFieldEditor handles.
         */
        TEMPLATE("template", false);

    /**
     * Both fields are set once in the constructor and never changed afterwards.
     */
    private String msgCode;
    /**
     * Private, and exposed only through isSelectable.
     */
    private boolean selectable;

    /**
     * Enum constructors are private by language rule, so the 36 constants declared above are the
     * only instances; each one passes its lookup code and its selectable flag here.
     */
    private FieldType(String msgCode, boolean selectable)
    {
      this.msgCode = msgCode;
      this.selectable = selectable;
    }

    /**
     * Returns the code given at construction. For every constant, passing this code to
     * findByMsgCode returns that same constant, because no code equals another constant's code or
     * lower-cased name. A new constant must keep that true, or a lookup of its code will resolve
     * to an earlier constant instead.
     */
    public String getMsgCode()
    {
      return msgCode;
    }

    /**
     * True for 32 of the 36 constants.
     */
    public boolean isSelectable()
    {
      return selectable;
    }

    /**
     * Resolves a stored or submitted type name to a constant; it never returns null.
     */
    public static FieldType findByMsgCode(String name)
    {
      // values() hands back a new array on each call, and the scan is linear. A single lookup may
      // therefore try all 36 constants, lower-casing the name of each one it reaches.
      for (FieldType value : FieldType.values())
      {
        // A name matches either the constant's msgCode or its lower-cased constant name, and the
        // input itself is compared exactly. So "datetime" and "date_time" both give DATE_TIME,
        // while "DateTime" matches neither. The first constant in declaration order that matches
        // is returned.
        if (value.getMsgCode().equals(name) || value.name().toLowerCase().equals(name))
        {
          // Example: "repeating_section" misses SECTION through VIDEO, then fails
          // REPEATING_SECTION's code "repeatingSection" but equals its lowered name, so
          // REPEATING_SECTION is returned here.
          return value;
        }
      }
      // A null or unknown name never throws. It is logged as SEVERE and resolved to STRING, so
      // callers cannot tell an unknown code from a real "string" field and will get a string field
      // instead.
      logger.log(Level.SEVERE, "Failed to find field type with name=" + name);
      // Example: "Email" equals neither the code "email" nor the lowered name "email", so it falls
      // through to STRING. Passed on to createFieldDefinitionEditor, that yields a
      // StringFieldDefinitionEditor with only the log entry to show the mismatch.
      return STRING;
    }
  }

  /**
   * Builds the full editor for a field definition. Most value types have a material and a classic
   * editor chosen by layout; sections, media and script types always get their classic editor.
   */
  public static <T> FieldEditor<T> createFieldEditor(
      FieldDefinition fieldDefinition, FormEnvironment environment)
  {
    // Only MATERIAL_DESIGN selects the material editors; any other layout value, including null,
    // gets the classic editor. A null environment fails here with a NullPointerException before
    // any type is checked.
    Layout layout = environment.getLayout();

    // Branches are tested top to bottom and the first instanceof that holds wins. A definition
    // type that extends another one here must be tested before its supertype, and moving a branch
    // can change which editor is built.
    if (fieldDefinition instanceof BooleanFieldDefinition)
    {
      // The casts to FieldEditor<T> are unchecked: T is chosen by the caller and erased at
      // runtime. A caller asking for the wrong value type gets no error here, only a
      // ClassCastException later when a value is read as T.
      return layout == Layout.MATERIAL_DESIGN ? (FieldEditor<T>) new MaterialDesignSwitchFieldEditor(
          fieldDefinition, environment) : (FieldEditor<T>) new BooleanFieldEditor(
          fieldDefinition, environment);
    }
    else if (fieldDefinition instanceof NumberFieldDefinition)
    {
      // Every two-way branch compares the same layout value, read once at the top, so a single
      // call never mixes material and classic choices. Only the pair of editor classes differs
      // from branch to branch.
      return layout == Layout.MATERIAL_DESIGN ? (FieldEditor<T>) new MaterialDesignNumberFieldEditor(
          fieldDefinition, environment) : (FieldEditor<T>) new NumberFieldEditor(
          fieldDefinition, environment);
    }
    else if (fieldDefinition instanceof PhoneFieldDefinition)
    {
      // Phone, URL and Email are all tested before Text and String. If any of them is a subtype of
      // StringFieldDefinition, moving the String branch above them would give those fields a plain
      // string editor.
      return layout == Layout.MATERIAL_DESIGN ? (FieldEditor<T>) new MaterialDesignPhoneFieldEditor(
          fieldDefinition, environment) : (FieldEditor<T>) new PhoneFieldEditor(fieldDefinition,
          environment);
    }
    else if (fieldDefinition instanceof URLFieldDefinition)
    {
      // Unlike createInlineFieldEditor, which casts to the concrete definition class before
      // constructing, every constructor call in this method passes the FieldDefinition exactly as
      // received.
      return layout == Layout.MATERIAL_DESIGN ? (FieldEditor<T>) new MaterialDesignURLFieldEditor(fieldDefinition,
          environment) : (FieldEditor<T>) new URLFieldEditor(fieldDefinition, environment);
    }
    else if (fieldDefinition instanceof EmailFieldDefinition)
    {
      // An email definition gets MaterialDesignEmailFieldEditor or EmailFieldEditor here, the same
      // two classes as in createInlineFieldEditor, where the classic one also carries the inline
      // overrides.
      return layout == Layout.MATERIAL_DESIGN ? (FieldEditor<T>) new MaterialDesignEmailFieldEditor(fieldDefinition,
          environment) : (FieldEditor<T>) new EmailFieldEditor(fieldDefinition, environment);
    }
    else if (fieldDefinition instanceof TextFieldDefinition)
    {
      // Text has a full editor in both layouts but no branch in createInlineFieldEditor, so asking
      // for a compact editor for a text definition returns null.
      return layout == Layout.MATERIAL_DESIGN ? (FieldEditor<T>) new MaterialDesignTextFieldEditor(fieldDefinition,
          environment) : (FieldEditor<T>) new TextFieldEditor(fieldDefinition, environment);
    }
    else if (fieldDefinition instanceof StringFieldDefinition)
    {
      // String comes after Text here but before Text in the FieldDefinition designer overload. A
      // definition that is both would get a text editor in forms and a string editor in the
      // designer.
      return layout == Layout.MATERIAL_DESIGN ? (FieldEditor<T>) new MaterialDesignStringFieldEditor(fieldDefinition,
          environment) : (FieldEditor<T>) new StringFieldEditor(fieldDefinition, environment);
    }
    else if (fieldDefinition instanceof DateTimeFieldDefinition)
    {
      // DateTime is tested before Time and Date here, while createInlineFieldEditor and the
      // FieldDefinition designer overload test Date first. A definition matching both Date and
      // DateTime would get a date-time editor here but a date editor in those two methods.
      return layout == Layout.MATERIAL_DESIGN ? (FieldEditor<T>) new MaterialDesignDateTimeFieldEditor(
          fieldDefinition, environment) : (FieldEditor<T>) new DateTimeFieldEditor(
          fieldDefinition, environment);
    }
    else if (fieldDefinition instanceof TimeFieldDefinition)
    {
      // The material and classic time editors get the same two arguments, so switching layouts
      // changes only the editor class, not what the editor receives.
      return layout == Layout.MATERIAL_DESIGN ? (FieldEditor<T>) new MaterialDesignTimeFieldEditor(
          fieldDefinition, environment) : (FieldEditor<T>) new TimeFieldEditor(fieldDefinition,
          environment);
    }
    else if (fieldDefinition instanceof DurationFieldDefinition)
    {
      // Duration has a full editor in both layouts but none in createInlineFieldEditor, which
      // returns null for it.
      return layout == Layout.MATERIAL_DESIGN ? (FieldEditor<T>) new MaterialDesignDurationFieldEditor(
          fieldDefinition, environment) : (FieldEditor<T>) new DurationFieldEditor(fieldDefinition,
          environment);
    }
    else if (fieldDefinition instanceof DateFieldDefinition)
    {
      // Reached only by a date definition that matched neither the DateTime nor the Time branch
      // above.
      return layout == Layout.MATERIAL_DESIGN ? (FieldEditor<T>) new MaterialDesignDateFieldEditor(fieldDefinition,
          environment) : (FieldEditor<T>) new DateFieldEditor(fieldDefinition, environment);
    }
    else if (fieldDefinition instanceof ScaleFieldDefinition)
    {
      // Scale, Grid, MultipleChoice, Checkboxes and Table, tested from here on, have full editors
      // in both layouts but no branch in createInlineFieldEditor.
      return layout == Layout.MATERIAL_DESIGN ? (FieldEditor<T>) new MaterialDesignScaleFieldEditor(fieldDefinition,
          environment) : (FieldEditor<T>) new ScaleFieldEditor(fieldDefinition, environment);
    }
    else if (fieldDefinition instanceof GridFieldDefinition)
    {
      return layout == Layout.MATERIAL_DESIGN ? (FieldEditor<T>) new MaterialDesignGridFieldEditor(fieldDefinition,
          environment) : (FieldEditor<T>) new GridFieldEditor(fieldDefinition, environment);
    }
    else if (fieldDefinition instanceof MultipleChoiceFieldDefinition)
    {
      // MultipleChoice is tested before Checkboxes here and in the FieldDefinition designer
      // overload, so the two methods agree for any definition that matches both.
      return layout == Layout.MATERIAL_DESIGN ? (FieldEditor<T>) new MaterialDesignMultipleChoiceFieldEditor(
          fieldDefinition, environment) : (FieldEditor<T>) new MultipleChoiceFieldEditor(
          fieldDefinition, environment);
    }
    else if (fieldDefinition instanceof CheckboxesFieldDefinition)
    {
      return layout == Layout.MATERIAL_DESIGN ? (FieldEditor<T>) new MaterialDesignCheckboxesFieldEditor(
          fieldDefinition, environment) : (FieldEditor<T>) new CheckboxesFieldEditor(fieldDefinition,
          environment);
    }
    else if (fieldDefinition instanceof TableFieldDefinition)
    {
      // Table is the last two-way branch that createFieldDefinitionEditor also places before
      // JavaScript, so the designer order and the form order agree up to this point only for these
      // types.
      return layout == Layout.MATERIAL_DESIGN ? (FieldEditor<T>) new MaterialDesignTableFieldEditor(fieldDefinition,
          environment) : (FieldEditor<T>) new TableFieldEditor(fieldDefinition, environment);
    }
    else if (fieldDefinition instanceof UploadFieldDefinition)
    {
      // Upload is the last two-way branch before the classic-only Option branch.
      return layout == Layout.MATERIAL_DESIGN ? (FieldEditor<T>) new MaterialDesignUploadFieldEditor(
          fieldDefinition, environment) : (FieldEditor<T>) new UploadFieldEditor(fieldDefinition,
          environment);
    }
    else if (fieldDefinition instanceof OptionFieldDefinition)
    {
      // Option definitions get the classic editor in every layout; so do all the branches below
      // except List.
      return (FieldEditor<T>) new OptionFieldEditor(fieldDefinition, environment);
    }
    else if (fieldDefinition instanceof ListFieldDefinition)
    {
      // Option is tested before List. If a list definition were also an OptionFieldDefinition, it
      // would get the classic OptionFieldEditor in every layout and never reach the material list
      // editor.
      return layout == Layout.MATERIAL_DESIGN ? (FieldEditor<T>) new MaterialDesignListFieldEditor(fieldDefinition,
          environment) : (FieldEditor<T>) new ListFieldEditor(fieldDefinition, environment);
    }
    else if (fieldDefinition instanceof JavaScriptFieldDefinition)
    {
      // From here on each type has one editor regardless of layout.
      return (FieldEditor<T>) new JavaScriptFieldEditor(fieldDefinition, environment);
    }
    else if (fieldDefinition instanceof JsonFieldDefinition)
    {
      // JSON and JavaScript definitions get editors here although their FieldType constants are
      // not selectable; this method never consults that flag.
      return (FieldEditor<T>) new JsonFieldEditor(fieldDefinition, environment);
    }
    else if (fieldDefinition instanceof MarkdownFieldDefinition)
    {
      // Markdown and Signature have one editor each. Neither appears in createInlineFieldEditor,
      // so a compact editor for them is null.
      return (FieldEditor<T>) new MarkdownFieldEditor(fieldDefinition, environment);
    }
    else if (fieldDefinition instanceof SignatureFieldDefinition)
    {
      return (FieldEditor<T>) new SignatureFieldEditor(fieldDefinition, environment);
    }
    else if (fieldDefinition instanceof SectionFieldDefinition)
    {
      // The four section kinds are tested in the order plain, optional, selectable, repeating. If
      // any of the last three extends SectionFieldDefinition, it would be caught here first and
      // given a plain SectionFieldEditor.
      return (FieldEditor<T>) new SectionFieldEditor(fieldDefinition, environment);
    }
    else if (fieldDefinition instanceof OptionalSectionFieldDefinition)
    {
      return (FieldEditor<T>) new OptionalSectionFieldEditor(fieldDefinition, environment);
    }
    else if (fieldDefinition instanceof SelectableSectionFieldDefinition)
    {
      return (FieldEditor<T>) new SelectableSectionFieldEditor(fieldDefinition, environment);
    }
    else if (fieldDefinition instanceof RepeatingSectionFieldDefinition)
    {
      return (FieldEditor<T>) new RepeatingSectionFieldEditor(fieldDefinition, environment);
    }
    else if (fieldDefinition instanceof ParagraphFieldDefinition)
    {
      // Paragraph, not selectable as a FieldType, still gets an editor here like any other matched
      // definition.
      return (FieldEditor<T>) new ParagraphFieldEditor(fieldDefinition, environment);
    }
    else if (fieldDefinition instanceof IFrameFieldDefinition)
    {
      // IFrame, Image and Video each map to a single classic editor, and none of them has an
      // inline form.
      return (FieldEditor<T>) new IFrameFieldEditor(fieldDefinition, environment);
    }
    else if (fieldDefinition instanceof ImageFieldDefinition)
    {
      return (FieldEditor<T>) new ImageFieldEditor(fieldDefinition, environment);
    }
    else if (fieldDefinition instanceof VideoFieldDefinition)
    {
      return (FieldEditor<T>) new VideoFieldEditor(fieldDefinition, environment);
    }
    else if (fieldDefinition instanceof CompoundFieldDefinition)
    {
      // CompoundFieldDefinition has a form editor only here. Neither createInlineFieldEditor nor
      // the FieldDefinition designer overload tests for it, and FieldType has no constant for it.
      return (FieldEditor<T>) new CompoundFieldEditor(fieldDefinition, environment);
    }
    else if (fieldDefinition instanceof TimerFieldDefinition)
    {
      // Timer comes after Compound here but directly after Duration in both designer overloads,
      // and it has no inline editor.
      return (FieldEditor<T>) new TimerFieldEditor(fieldDefinition, environment);
    }
    else if (fieldDefinition instanceof TemplateFieldDefinition)
    {
      // Template is tested last here but sixth in createInlineFieldEditor, between String and
      // Number.
      return (FieldEditor<T>) new TemplateFieldEditor(fieldDefinition, environment);
    }
    else
    {
      // Reached for a null definition as well as for any definition type without a branch above.
      throw new IllegalArgumentException("Unsupported field type");
    }
  }

  /**
   * Builds a compact editor for Boolean, URL, Email, Phone, String, Template, Number, Date, Time,
   * DateTime and List definitions. Every other definition, including null, falls through to a null
   * return instead of an exception, unlike createFieldEditor.
   */
  public static FieldEditor createInlineFieldEditor(
      FieldDefinition fieldDefinition, FormEnvironment environment)
  {
    // As in createFieldEditor, a null environment throws here before any type test, so a call with
    // a null definition and a null environment throws rather than returning null.
    Layout layout = environment.getLayout();

    // Each branch casts to the concrete definition class only after instanceof has matched it, so
    // the casts cannot fail. A null definition matches no branch and reaches the final return
    // null.
    if (fieldDefinition instanceof BooleanFieldDefinition)
    {
      if (layout == Layout.MATERIAL_DESIGN)
      {
        // The material inline editor for a boolean is a checkbox, whereas createFieldEditor gives
        // a material boolean field a switch.
        return new MaterialDesignCheckboxFieldEditor((BooleanFieldDefinition) fieldDefinition,
            environment);
      }
      else
      {
        // In the classic layout the inline editor is an anonymous subclass that turns off the
        // template editor, the JavaScript editor and null values, so the cell always holds a plain
        // value. The material variants are returned without these overrides.
        return new BooleanFieldEditor((BooleanFieldDefinition) fieldDefinition, environment)
        {
          // These three constant-false overrides never call super. The same three are repeated in
          // each of the ten classic branches here apart from Template, so changing the inline
          // behaviour means editing every copy.
          @Override
          public boolean isTemplateEditorSupported()
          {
            return false;
          }

          @Override
          public boolean isJavaScriptEditorSupported()
          {
            return false;
          }

          @Override
          public boolean isNullSupported()
          {
            return false;
          }
        };
      }
    }
    else if (fieldDefinition instanceof URLFieldDefinition)
    {
      // URL is tested second here, Phone and Email follow. createFieldEditor uses Phone, URL,
      // Email, and the FieldDefinition designer overload uses Email, Phone, URL. The order matters
      // only if one of these classes extends another.
      if (layout == Layout.MATERIAL_DESIGN)
      {
        return new MaterialDesignURLFieldEditor((URLFieldDefinition) fieldDefinition, environment);
      }
      else
      {
        // Each branch declares its own anonymous class, but every call constructs a fresh
        // instance, so no inline editor is shared between calls.
        return new URLFieldEditor((URLFieldDefinition) fieldDefinition, environment)
        {
          @Override
          public boolean isTemplateEditorSupported()
          {
            return false;
          }

          @Override
          public boolean isJavaScriptEditorSupported()
          {
            return false;
          }

          @Override
          public boolean isNullSupported()
          {
            return false;
          }
        };
      }
    }
    else if (fieldDefinition instanceof EmailFieldDefinition)
    {
      if (layout == Layout.MATERIAL_DESIGN)
      {
        return new MaterialDesignEmailFieldEditor((EmailFieldDefinition) fieldDefinition,
            environment);
      }
      else
      {
        // Email, URL and Phone all precede String here, so a definition of one of those types
        // reaches its own editor even if it also counts as a string definition.
        return new EmailFieldEditor((EmailFieldDefinition) fieldDefinition, environment)
        {
          @Override
          public boolean isTemplateEditorSupported()
          {
            return false;
          }

          @Override
          public boolean isJavaScriptEditorSupported()
          {
            return false;
          }

          @Override
          public boolean isNullSupported()
          {
            return false;
          }
        };
      }
    }
    else if (fieldDefinition instanceof PhoneFieldDefinition)
    {
      if (layout == Layout.MATERIAL_DESIGN)
      {
        return new MaterialDesignPhoneFieldEditor((PhoneFieldDefinition) fieldDefinition,
            environment);
      }
      else
      {
        return new PhoneFieldEditor((PhoneFieldDefinition) fieldDefinition, environment)
        {
          @Override
          public boolean isTemplateEditorSupported()
          {
            return false;
          }

          @Override
          public boolean isJavaScriptEditorSupported()
          {
            return false;
          }

          @Override
          public boolean isNullSupported()
          {
            return false;
          }
        };
      }
    }
    else if (fieldDefinition instanceof StringFieldDefinition)
    {
      // Only a StringFieldDefinition that matched none of Boolean, URL, Email or Phone reaches
      // this branch.
      if (layout == Layout.MATERIAL_DESIGN)
      {
        return new MaterialDesignStringFieldEditor((StringFieldDefinition) fieldDefinition,
            environment);
      }
      else
      {
        return new StringFieldEditor((StringFieldDefinition) fieldDefinition, environment)
        {
          @Override
          public boolean isTemplateEditorSupported()
          {
            return false;
          }

          @Override
          public boolean isJavaScriptEditorSupported()
          {
            return false;
          }

          @Override
          public boolean isNullSupported()
          {
            return false;
          }
        };
      }
    }
    else if (fieldDefinition instanceof TemplateFieldDefinition)
    {
      // Both layouts keep a template editor.
      // Only JavaScript and null support are turned off here. isTemplateEditorSupported is left
      // as inherited, unlike the other classic inline editors.
      return new TemplateFieldEditor((TemplateFieldDefinition) fieldDefinition, environment)
      {
        @Override
        public boolean isJavaScriptEditorSupported()
        {
          return false;
        }

        @Override
        public boolean isNullSupported()
        {
          return false;
        }
      };
    }
    else if (fieldDefinition instanceof NumberFieldDefinition)
    {
      // A number definition gets MaterialDesignNumberFieldEditor in material forms and an
      // anonymous NumberFieldEditor subclass otherwise: the same pairing as createFieldEditor,
      // apart from the overrides.
      if (layout == Layout.MATERIAL_DESIGN)
      {
        return new MaterialDesignNumberFieldEditor((NumberFieldDefinition) fieldDefinition,
            environment);
      }
      else
      {
        return new NumberFieldEditor((NumberFieldDefinition) fieldDefinition, environment)
        {
          @Override
          public boolean isTemplateEditorSupported()
          {
            return false;
          }

          @Override
          public boolean isJavaScriptEditorSupported()
          {
            return false;
          }

          @Override
          public boolean isNullSupported()
          {
            return false;
          }
        };
      }
    }
    else if (fieldDefinition instanceof DateFieldDefinition)
    {
      // Date is tested before Time and DateTime here, the opposite of createFieldEditor.
      if (layout == Layout.MATERIAL_DESIGN)
      {
        return new MaterialDesignDateFieldEditor((DateFieldDefinition) fieldDefinition, environment);
      }
      else
      {
        return new DateFieldEditor((DateFieldDefinition) fieldDefinition, environment)
        {
          @Override
          public boolean isTemplateEditorSupported()
          {
            return false;
          }

          @Override
          public boolean isJavaScriptEditorSupported()
          {
            return false;
          }

          @Override
          public boolean isNullSupported()
          {
            return false;
          }
        };
      }
    }
    else if (fieldDefinition instanceof TimeFieldDefinition)
    {
      if (layout == Layout.MATERIAL_DESIGN)
      {
        return new MaterialDesignTimeFieldEditor((TimeFieldDefinition) fieldDefinition, environment);
      }
      else
      {
        return new TimeFieldEditor((TimeFieldDefinition) fieldDefinition, environment)
        {
          @Override
          public boolean isTemplateEditorSupported()
          {
            return false;
          }

          @Override
          public boolean isJavaScriptEditorSupported()
          {
            return false;
          }

          @Override
          public boolean isNullSupported()
          {
            return false;
          }
        };
      }
    }
    else if (fieldDefinition instanceof DateTimeFieldDefinition)
    {
      // DateTime is reached only if the Date and Time tests above did not match.
      if (layout == Layout.MATERIAL_DESIGN)
      {
        return new MaterialDesignDateTimeFieldEditor((DateTimeFieldDefinition) fieldDefinition,
            environment);
      }
      else
      {
        return new DateTimeFieldEditor((DateTimeFieldDefinition) fieldDefinition, environment)
        {
          @Override
          public boolean isTemplateEditorSupported()
          {
            return false;
          }

          @Override
          public boolean isJavaScriptEditorSupported()
          {
            return false;
          }

          @Override
          public boolean isNullSupported()
          {
            return false;
          }
        };
      }
    }
    else if (fieldDefinition instanceof ListFieldDefinition)
    {
      // List is the last inline branch. Option, Text, Duration, Scale, Grid, Table, Upload and
      // every section, media and script kind apart from Template go on to return null.
      if (layout == Layout.MATERIAL_DESIGN)
      {
        return new MaterialDesignListFieldEditor((ListFieldDefinition) fieldDefinition, environment);
      }
      else
      {
        return new ListFieldEditor((ListFieldDefinition) fieldDefinition, environment)
        {
          @Override
          public boolean isTemplateEditorSupported()
          {
            return false;
          }

          @Override
          public boolean isJavaScriptEditorSupported()
          {
            return false;
          }

          @Override
          public boolean isNullSupported()
          {
            return false;
          }
        };
      }
    }
    // Callers must check for null: this is the result for any definition type not listed above and
    // for a null definition.
    return null;
  }

  /**
   * Builds an empty designer editor for a new field of the given type; no definition is set on it,
   * unlike the overload taking a FieldDefinition.
   */
  public static FieldDefinitionEditor createFieldDefinitionEditor(FieldType fieldType,
      FormDesignerEnvironment environment)
  {
    // Each test compares enum constants with ==, which is exact. Each of the 36 FieldType
    // constants has its own branch below, so only a null fieldType reaches the exception.
    if (fieldType == FieldType.EMAIL)
    {
      return new EmailFieldDefinitionEditor(environment);
    }
    else if (fieldType == FieldType.URL)
    {
      // Because these are equality checks on distinct constants, the order of this chain never
      // changes the result, unlike the instanceof chains elsewhere in this class.
      return new URLFieldDefinitionEditor(environment);
    }
    else if (fieldType == FieldType.PHONE)
    {
      return new PhoneFieldDefinitionEditor(environment);
    }
    else if (fieldType == FieldType.STRING)
    {
      return new StringFieldDefinitionEditor(environment);
    }
    else if (fieldType == FieldType.BOOLEAN)
    {
      return new BooleanFieldDefinitionEditor(environment);
    }
    else if (fieldType == FieldType.NUMBER)
    {
      return new NumberFieldDefinitionEditor(environment);
    }
    else if (fieldType == FieldType.TEXT)
    {
      return new TextFieldDefinitionEditor(environment);
    }
    else if (fieldType == FieldType.DATE_TIME)
    {
      return new DateTimeFieldDefinitionEditor(environment);
    }
    else if (fieldType == FieldType.TIME)
    {
      return new TimeFieldDefinitionEditor(environment);
    }
    else if (fieldType == FieldType.DATE)
    {
      return new DateFieldDefinitionEditor(environment);
    }
    else if (fieldType == FieldType.DURATION)
    {
      return new DurationFieldDefinitionEditor(environment);
    }
    else if (fieldType == FieldType.TIMER)
    {
      // TIMER gets a designer editor here although createInlineFieldEditor has no timer branch.
      return new TimerFieldDefinitionEditor(environment);
    }
    else if (fieldType == FieldType.SCALE)
    {
      return new ScaleFieldDefinitionEditor(environment);
    }
    else if (fieldType == FieldType.GRID)
    {
      return new GridFieldDefinitionEditor(environment);
    }
    else if (fieldType == FieldType.OPTION)
    {
      return new OptionFieldDefinitionEditor(environment);
    }
    else if (fieldType == FieldType.LIST)
    {
      return new ListFieldDefinitionEditor(environment);
    }
    else if (fieldType == FieldType.CHECKBOXES)
    {
      return new CheckboxesFieldDefinitionEditor(environment);
    }
    else if (fieldType == FieldType.MULTIPLE_CHOICE)
    {
      return new MultipleChoiceFieldDefinitionEditor(environment);
    }
    else if (fieldType == FieldType.TABLE)
    {
      return new TableFieldDefinitionEditor(environment);
    }
    else if (fieldType == FieldType.JAVA_SCRIPT)
    {
      // Non-selectable kinds such as JAVA_SCRIPT and JSON are accepted like any other constant;
      // the selectable flag is not checked.
      return new JavaScriptFieldDefinitionEditor(environment);
    }
    else if (fieldType == FieldType.JSON)
    {
      return new JsonFieldDefinitionEditor(environment);
    }
    else if (fieldType == FieldType.UPLOAD)
    {
      return new UploadFieldDefinitionEditor(environment);
    }
    else if (fieldType == FieldType.MARKDOWN)
    {
      return new MarkdownFieldDefinitionEditor(environment);
    }
    else if (fieldType == FieldType.SIGNATURE)
    {
      return new SignatureFieldDefinitionEditor(environment);
    }
    else if (fieldType == FieldType.SECTION)
    {
      return new SectionFieldDefinitionEditor(environment);
    }
    else if (fieldType == FieldType.PARAGRAPH)
    {
      return new ParagraphFieldDefinitionEditor(environment);
    }
    else if (fieldType == FieldType.IFRAME)
    {
      return new IFrameFieldDefinitionEditor(environment);
    }
    else if (fieldType == FieldType.IMAGE)
    {
      return new ImageFieldDefinitionEditor(environment);
    }
    else if (fieldType == FieldType.VIDEO)
    {
      return new VideoFieldDefinitionEditor(environment);
    }
    else if (fieldType == FieldType.OPTIONAL_SECTION)
    {
      return new OptionalSectionFieldDefinitionEditor(environment);
    }
    else if (fieldType == FieldType.SELECTABLE_SECTION)
    {
      return new SelectableSectionFieldDefinitionEditor(environment);
    }
    else if (fieldType == FieldType.REPEATING_SECTION)
    {
      return new RepeatingSectionFieldDefinitionEditor(environment);
    }
    else if (fieldType == FieldType.NAME)
    {
      // NAME, ADDRESS and CREDIT_CARD come last but one, each mapping to its own designer editor
      // class.
      return new NameFieldDefinitionEditor(environment);
    }
    else if (fieldType == FieldType.ADDRESS)
    {
      return new AddressFieldDefinitionEditor(environment);
    }
    else if (fieldType == FieldType.CREDIT_CARD)
    {
      return new CreditCardFieldDefinitionEditor(environment);
    }
    else if (fieldType == FieldType.TEMPLATE)
    {
      // TEMPLATE is the final constant checked; after it only null is left.
      return new TemplateFieldDefinitionEditor(environment);
    }
    else
    {
      // A null fieldType reaches this branch and throws instead of returning null.
      throw new IllegalArgumentException("Unsupported field type");
    }
  }

  /**
   * Builds the designer editor for an existing field and loads that definition into it before
   * returning. The instanceof order matters as in createFieldEditor: Email, Phone and URL are
   * tested before String.
   */
  public static FieldDefinitionEditor createFieldDefinitionEditor(
      FieldDefinition fieldDefinition, FormDesignerEnvironment environment)
  {
    // This overload dispatches on the definition's runtime class, so a definition that matches an
    // earlier instanceof gets that earlier editor, even if its own class is also listed further
    // down.
    if (fieldDefinition instanceof EmailFieldDefinition)
    {
      EmailFieldDefinitionEditor emailFieldDefinitionEditor =
          new EmailFieldDefinitionEditor(environment);
      // The definition is set after construction, because the constructor takes only the
      // environment. Each branch below follows the same two steps.
      emailFieldDefinitionEditor.setFieldDefinition(fieldDefinition);
      return emailFieldDefinitionEditor;
    }
    else if (fieldDefinition instanceof PhoneFieldDefinition)
    {
      PhoneFieldDefinitionEditor phoneFieldDefinitionEditor =
          new PhoneFieldDefinitionEditor(environment);
      phoneFieldDefinitionEditor.setFieldDefinition(fieldDefinition);
      return phoneFieldDefinitionEditor;
    }
    else if (fieldDefinition instanceof URLFieldDefinition)
    {
      URLFieldDefinitionEditor urlFieldDefinitionEditor =
          new URLFieldDefinitionEditor(environment);
      urlFieldDefinitionEditor.setFieldDefinition(fieldDefinition);
      return urlFieldDefinitionEditor;
    }
    else if (fieldDefinition instanceof StringFieldDefinition)
    {
      // String is tested before Text here, the reverse of createFieldEditor.
      StringFieldDefinitionEditor stringFieldDefinitionEditor =
          new StringFieldDefinitionEditor(environment);
      stringFieldDefinitionEditor.setFieldDefinition(fieldDefinition);
      return stringFieldDefinitionEditor;
    }
    else if (fieldDefinition instanceof BooleanFieldDefinition)
    {
      BooleanFieldDefinitionEditor booleanFieldDefinitionEditor =
          new BooleanFieldDefinitionEditor(environment);
      booleanFieldDefinitionEditor.setFieldDefinition(fieldDefinition);
      return booleanFieldDefinitionEditor;
    }
    else if (fieldDefinition instanceof NumberFieldDefinition)
    {
      NumberFieldDefinitionEditor numberFieldDefinitionEditor =
          new NumberFieldDefinitionEditor(environment);
      numberFieldDefinitionEditor.setFieldDefinition(fieldDefinition);
      return numberFieldDefinitionEditor;
    }
    else if (fieldDefinition instanceof TextFieldDefinition)
    {
      TextFieldDefinitionEditor textFieldDefinitionEditor =
          new TextFieldDefinitionEditor(environment);
      textFieldDefinitionEditor.setFieldDefinition(fieldDefinition);
      return textFieldDefinitionEditor;
    }
    else if (fieldDefinition instanceof DateFieldDefinition)
    {
      // Date precedes DateTime and Time here, as in createInlineFieldEditor but not
      // createFieldEditor.
      DateFieldDefinitionEditor dateFieldDefinitionEditor =
          new DateFieldDefinitionEditor(environment);
      dateFieldDefinitionEditor.setFieldDefinition(fieldDefinition);
      return dateFieldDefinitionEditor;
    }
    else if (fieldDefinition instanceof DateTimeFieldDefinition)
    {
      DateTimeFieldDefinitionEditor dateTimeFieldDefinitionEditor =
          new DateTimeFieldDefinitionEditor(environment);
      dateTimeFieldDefinitionEditor.setFieldDefinition(fieldDefinition);
      return dateTimeFieldDefinitionEditor;
    }
    else if (fieldDefinition instanceof TimeFieldDefinition)
    {
      TimeFieldDefinitionEditor timeFieldDefinitionEditor =
          new TimeFieldDefinitionEditor(environment);
      timeFieldDefinitionEditor.setFieldDefinition(fieldDefinition);
      return timeFieldDefinitionEditor;
    }
    else if (fieldDefinition instanceof DurationFieldDefinition)
    {
      DurationFieldDefinitionEditor durationFieldDefinitionEditor =
          new DurationFieldDefinitionEditor(environment);
      durationFieldDefinitionEditor.setFieldDefinition(fieldDefinition);
      return durationFieldDefinitionEditor;
    }
    else if (fieldDefinition instanceof TimerFieldDefinition)
    {
      // Timer follows Duration directly, the same position as in the FieldType overload.
      TimerFieldDefinitionEditor timerFieldDefinitionEditor =
          new TimerFieldDefinitionEditor(environment);
      timerFieldDefinitionEditor.setFieldDefinition(fieldDefinition);
      return timerFieldDefinitionEditor;
    }
    else if (fieldDefinition instanceof ScaleFieldDefinition)
    {
      ScaleFieldDefinitionEditor scaleFieldDefinitionEditor =
          new ScaleFieldDefinitionEditor(environment);
      scaleFieldDefinitionEditor.setFieldDefinition(fieldDefinition);
      return scaleFieldDefinitionEditor;
    }
    else if (fieldDefinition instanceof GridFieldDefinition)
    {
      GridFieldDefinitionEditor gridFieldDefinitionEditor =
          new GridFieldDefinitionEditor(environment);
      gridFieldDefinitionEditor.setFieldDefinition(fieldDefinition);
      return gridFieldDefinitionEditor;
    }
    else if (fieldDefinition instanceof OptionFieldDefinition)
    {
      // Option is tested before List, as in createFieldEditor.
      OptionFieldDefinitionEditor optionFieldDefinitionEditor =
          new OptionFieldDefinitionEditor(environment);
      optionFieldDefinitionEditor.setFieldDefinition(fieldDefinition);
      return optionFieldDefinitionEditor;
    }
    else if (fieldDefinition instanceof ListFieldDefinition)
    {
      ListFieldDefinitionEditor listFieldDefinitionEditor =
          new ListFieldDefinitionEditor(environment);
      listFieldDefinitionEditor.setFieldDefinition(fieldDefinition);
      return listFieldDefinitionEditor;
    }
    else if (fieldDefinition instanceof MultipleChoiceFieldDefinition)
    {
      MultipleChoiceFieldDefinitionEditor multipleChoiceFieldDefinitionEditor =
          new MultipleChoiceFieldDefinitionEditor(environment);
      multipleChoiceFieldDefinitionEditor.setFieldDefinition(fieldDefinition);
      return multipleChoiceFieldDefinitionEditor;
    }
    else if (fieldDefinition instanceof CheckboxesFieldDefinition)
    {
      CheckboxesFieldDefinitionEditor checkboxesFieldDefinitionEditor =
          new CheckboxesFieldDefinitionEditor(environment);
      checkboxesFieldDefinitionEditor.setFieldDefinition(fieldDefinition);
      return checkboxesFieldDefinitionEditor;
    }
    else if (fieldDefinition instanceof TableFieldDefinition)
    {
      TableFieldDefinitionEditor tableFieldDefinitionEditor =
          new TableFieldDefinitionEditor(environment);
      tableFieldDefinitionEditor.setFieldDefinition(fieldDefinition);
      return tableFieldDefinitionEditor;
    }
    else if (fieldDefinition instanceof JavaScriptFieldDefinition)
    {
      // JavaScript and JSON definitions are handled here just as in the FieldType overload.
      JavaScriptFieldDefinitionEditor javascriptFieldDefinitionEditor =
          new JavaScriptFieldDefinitionEditor(environment);
      javascriptFieldDefinitionEditor.setFieldDefinition(fieldDefinition);
      return javascriptFieldDefinitionEditor;
    }
    else if (fieldDefinition instanceof JsonFieldDefinition)
    {
      JsonFieldDefinitionEditor jsonFieldDefinitionEditor =
          new JsonFieldDefinitionEditor(environment);
      jsonFieldDefinitionEditor.setFieldDefinition(fieldDefinition);
      return jsonFieldDefinitionEditor;
    }
    else if (fieldDefinition instanceof UploadFieldDefinition)
    {
      UploadFieldDefinitionEditor uploadFieldDefinitionEditor =
          new UploadFieldDefinitionEditor(environment);
      uploadFieldDefinitionEditor.setFieldDefinition(fieldDefinition);
      return uploadFieldDefinitionEditor;
    }
    else if (fieldDefinition instanceof MarkdownFieldDefinition)
    {
      MarkdownFieldDefinitionEditor markdownFieldDefinitionEditor =
          new MarkdownFieldDefinitionEditor(environment);
      markdownFieldDefinitionEditor.setFieldDefinition(fieldDefinition);
      return markdownFieldDefinitionEditor;
    }
    else if (fieldDefinition instanceof SignatureFieldDefinition)
    {
      SignatureFieldDefinitionEditor signatureFieldDefinitionEditor =
          new SignatureFieldDefinitionEditor(environment);
      signatureFieldDefinitionEditor.setFieldDefinition(fieldDefinition);
      return signatureFieldDefinitionEditor;
    }
    else if (fieldDefinition instanceof SectionFieldDefinition)
    {
      // Sections are tested in the same order as in createFieldEditor: plain, optional,
      // selectable, repeating.
      SectionFieldDefinitionEditor sectionFieldDefinitionEditor =
          new SectionFieldDefinitionEditor(environment);
      sectionFieldDefinitionEditor.setFieldDefinition(fieldDefinition);
      return sectionFieldDefinitionEditor;
    }
    else if (fieldDefinition instanceof OptionalSectionFieldDefinition)
    {
      OptionalSectionFieldDefinitionEditor optionalSectionFieldDefinitionEditor =
          new OptionalSectionFieldDefinitionEditor(environment);
      optionalSectionFieldDefinitionEditor.setFieldDefinition(fieldDefinition);
      return optionalSectionFieldDefinitionEditor;
    }
    else if (fieldDefinition instanceof SelectableSectionFieldDefinition)
    {
      SelectableSectionFieldDefinitionEditor selectableSectionFieldDefinitionEditor =
          new SelectableSectionFieldDefinitionEditor(environment);
      selectableSectionFieldDefinitionEditor.setFieldDefinition(fieldDefinition);
      return selectableSectionFieldDefinitionEditor;
    }
    else if (fieldDefinition instanceof RepeatingSectionFieldDefinition)
    {
      RepeatingSectionFieldDefinitionEditor repeatingSectionFieldDefinitionEditor =
          new RepeatingSectionFieldDefinitionEditor(environment);
      repeatingSectionFieldDefinitionEditor.setFieldDefinition(fieldDefinition);
      return repeatingSectionFieldDefinitionEditor;
    }
    else if (fieldDefinition instanceof ParagraphFieldDefinition)
    {
      ParagraphFieldDefinitionEditor paragraphFieldDefinitionEditor =
          new ParagraphFieldDefinitionEditor(environment);
      paragraphFieldDefinitionEditor.setFieldDefinition(fieldDefinition);
      return paragraphFieldDefinitionEditor;
    }
    else if (fieldDefinition instanceof IFrameFieldDefinition)
    {
      IFrameFieldDefinitionEditor iframeFieldDefinitionEditor =
          new IFrameFieldDefinitionEditor(environment);
      iframeFieldDefinitionEditor.setFieldDefinition(fieldDefinition);
      return iframeFieldDefinitionEditor;
    }
    else if (fieldDefinition instanceof ImageFieldDefinition)
    {
      ImageFieldDefinitionEditor imageFieldDefinitionEditor =
          new ImageFieldDefinitionEditor(environment);
      imageFieldDefinitionEditor.setFieldDefinition(fieldDefinition);
      return imageFieldDefinitionEditor;
    }
    else if (fieldDefinition instanceof VideoFieldDefinition)
    {
      VideoFieldDefinitionEditor videoFieldDefinitionEditor =
          new VideoFieldDefinitionEditor(environment);
      videoFieldDefinitionEditor.setFieldDefinition(fieldDefinition);
      return videoFieldDefinitionEditor;
    }
    else if (fieldDefinition instanceof NameFieldDefinition)
    {
      // Name, Address and CreditCard are handled here and in the FieldType overload.
      // CompoundFieldDefinition, which createFieldEditor handles, has no branch here, so a
      // compound definition that matches none of these tests reaches the exception below.
      NameFieldDefinitionEditor nameFieldDefinitionEditor =
          new NameFieldDefinitionEditor(environment);
      nameFieldDefinitionEditor.setFieldDefinition(fieldDefinition);
      return nameFieldDefinitionEditor;
    }
    else if (fieldDefinition instanceof AddressFieldDefinition)
    {
      AddressFieldDefinitionEditor addressFieldDefinitionEditor =
          new AddressFieldDefinitionEditor(environment);
      addressFieldDefinitionEditor.setFieldDefinition(fieldDefinition);
      return addressFieldDefinitionEditor;
    }
    else if (fieldDefinition instanceof CreditCardFieldDefinition)
    {
      CreditCardFieldDefinitionEditor creditCardFieldDefinitionEditor =
          new CreditCardFieldDefinitionEditor(environment);
      creditCardFieldDefinitionEditor.setFieldDefinition(fieldDefinition);
      return creditCardFieldDefinitionEditor;
    }
    else if (fieldDefinition instanceof TemplateFieldDefinition)
    {
      // Template is the last type tested, matching its position in the FieldType overload.
      TemplateFieldDefinitionEditor templateFieldDefinitionEditor =
          new TemplateFieldDefinitionEditor(environment);
      templateFieldDefinitionEditor.setFieldDefinition(fieldDefinition);
      return templateFieldDefinitionEditor;
    }
    else
    {
      // Reached for a null definition and for any definition type not listed above.
      throw new IllegalArgumentException("Unsupported field type");
    }
  }

}
