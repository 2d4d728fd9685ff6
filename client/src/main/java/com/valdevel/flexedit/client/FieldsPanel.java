/*
 * Builds a scrollable palette of form field types, grouped into collapsible categories, from which
 * entries are dragged onto a form. The constructor creates each category with addFieldsCategory
 * and then fills it through addField. addField finds the category by its id in a shared map and
 * asks the environment for the entry's icon and color. Each entry becomes a draggable FieldPanel.
 * Starting a drag stores the field type's enum name as drag data and hands the panel to the
 * subclass through onDragStarted. A category must be added before any field or subcategory that
 * names it.
 */
package com.valdevel.flexedit.client;

import com.valdevel.appcore.client.OpenCloseIcon;
import com.valdevel.appcore.client.Toolbar;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.DragStartEvent;
import com.google.gwt.event.dom.client.DragStartHandler;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.FocusPanel;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.PushButton;
import com.google.gwt.user.client.ui.ScrollPanel;

import java.util.HashMap;
import java.util.Map;

public abstract class FieldsPanel extends Composite {
  /**
   * Category string passed to Toolbar.addButton with each help button, alongside that button's
   * action and label strings.
   */
  private static final String GA_CATEGORY = "BuildingBlocksPanel";

  private final LocalizedMessages messages;
  private final Resources resources;
  private final FormDesignerEnvironment environment;
  /**
   * Categories keyed by the id given to addFieldsCategory, such as "layout" or "text"; addField
   * and addFieldsSubcategory find their target category here.
   */
  private final Map<String, FieldsCategory> categories = new HashMap<>();
  /**
   * Holds the category widgets in the order they were added; it is wrapped in the scroll panel
   * that becomes this widget.
   */
  private final FlowPanel layout;

  /**
   * One palette entry; it carries its field type so the receiver of onDragStarted can tell which
   * kind of field is being dragged.
   */
  public static class FieldPanel extends FlowPanel {
    private FieldFactory.FieldType fieldType;

    public FieldPanel(FieldFactory.FieldType fieldType) {
      this.fieldType = fieldType;
    }

    public FieldFactory.FieldType getFieldType() {
      return fieldType;
    }
  }

  /**
   * Non-static so it can use the outer environment for icons and reach the outer onDragStarted. A
   * clickable toolbar header shows the icon and title, and clicking it toggles a list of entries
   * below it.
   */
  class FieldsCategory extends Composite {
    private Toolbar toolbar = new Toolbar();
    private FlowPanel fields = new FlowPanel();
    private OpenCloseIcon openCloseIcon;

    public FieldsCategory(String icon, String category, String title) {
      FlowPanel layout = new FlowPanel();
      FocusPanel toolbarWrapper = new FocusPanel(toolbar);
      // Clicking anywhere on the header flips the list's visibility and sets the icon to match;
      // the list starts hidden, so the first click opens it.
      toolbarWrapper.addClickHandler(new ClickHandler() {
        @Override
        public void onClick(ClickEvent clickEvent) {
          // The click is consumed here so it does not also reach widgets that enclose the
          // category.
          clickEvent.preventDefault();
          clickEvent.stopPropagation();
          boolean open = !fields.isVisible();
          // openCloseIcon is assigned further down in this constructor; that works because this
          // handler only runs later, on a click.
          openCloseIcon.setOpen(open);
          fields.setVisible(open);
        }
      });
      layout.add(toolbarWrapper);
      HTML fontIcon = new HTML(icon);
      fontIcon.setStyleName("fsc-FontIcon");
      fontIcon.addStyleName("fsfe-FieldIcon");
      // onOpen keeps the list's visibility in step with the icon's own open state.
      openCloseIcon = new OpenCloseIcon(fontIcon, environment.getOpenIcon(), environment.getCloseIcon(),
          29, 29, false) {
        @Override
        protected void onOpen(boolean open) {
          fields.setVisible(open);
        }
      };
      Style style = fontIcon.getElement().getStyle();
      style.setColor("#999");
      style.setTop(7, Style.Unit.PX);
      toolbar.add(openCloseIcon);

      HTML name = new HTML(title);
      name.setStyleName("fsfe-FieldName");
      toolbar.add(name);
      toolbar.addSpace();

      fields.setStyleName("fsfe-Fields");
      fields.setVisible(false);
      layout.add(fields);
      initWidget(layout);
    }

    /**
     * Appends a plain heading to the list, so it appears after entries already added and before
     * later ones.
     */
    public void addSubcategory(String text) {
      Label subcategory = new Label(text);
      subcategory.setStyleName("fsfe-FieldsSubcategory");
      fields.add(subcategory);
    }

    /**
     * Builds one entry: a 29 by 29 pixel colored icon, the title, and a help button when helpUrl
     * is non-null. It then makes the panel draggable and appends it to this category's list.
     */
    public void addFieldType(String icon, String color, String title, String helpUrl,
                             final FieldFactory.FieldType fieldType) {
      final FieldPanel fieldPanel = new FieldPanel(fieldType);
      fieldPanel.setStyleName("fsfe-FieldPanel");

      Toolbar toolbar = new Toolbar();

      HTML fontIcon = new HTML(icon);
      fontIcon.setStyleName("fsc-FontIcon");
      Style style = fontIcon.getElement().getStyle();
      style.setFontSize(16.0, Style.Unit.PX);
      // A line height equal to the 29 px box height centers the single 16 px glyph vertically.
      style.setLineHeight(29, Style.Unit.PX);
      style.setBackgroundColor(color);
      fontIcon.addStyleName("fsfe-FieldIcon");
      fontIcon.setSize("29px", "29px");
      toolbar.add(fontIcon);

      HTML name = new HTML(title);
      name.setStyleName("fsfe-FieldName");
      toolbar.add(name);

      // A null helpUrl gives an entry with neither a help button nor the spacer before it.
      if (helpUrl != null) {
        toolbar.addSpace();
        PushButton helpButton = toolbar.addButton(environment.getHelpIcon(),
            messages.showHelpTooltip(), GA_CATEGORY, "Building block help", "Open building block help",
            new ClickHandler() {
              @Override
              public void onClick(ClickEvent event) {
              }
            });
        helpButton.setStyleName("fsfe-HelpButton");
        helpButton.addStyleName("fsc-FontIcon");
      }

      fieldPanel.add(toolbar);

      // Turns on native HTML dragging for the entry's element; without it the drag start handler
      // below would not fire.
      fieldPanel.getElement().setDraggable("true");
      // FlowPanel has no drag handler method of its own, so the handler is attached as a DOM
      // handler.
      fieldPanel.addDomHandler(new DragStartHandler() {
        @Override
        public void onDragStart(DragStartEvent dragStartEvent) {
          // The data under "text" is the enum constant name, e.g. "STRING" for FieldType.STRING,
          // from which a drop target can recover the type.
          dragStartEvent.setData("text", fieldType.name());
          onDragStarted(fieldPanel);
        }
      }, DragStartEvent.getType());

      fields.add(fieldPanel);
    }
  }

  public FieldsPanel(FormDesignerEnvironment environment, LocalizedMessages messages, Resources resources) {
    this.environment = environment;
    this.messages = messages;
    this.resources = resources;

    // Must exist before the first addFieldsCategory call, which appends to it.
    layout = new FlowPanel();

    // Categories appear in the order of these calls: layout, text and number, date and time,
    // selections, compound. Each header borrows the icon of one of its own types, e.g. IMAGE for
    // layout.
    addFieldsCategory("layout", messages.categoryLayout(),
        environment.getFormatIcon(FieldFactory.FieldType.IMAGE));
    addField(environment, "layout", FieldFactory.FieldType.SECTION, messages.showHelpTooltip());
    addField(environment, "layout", FieldFactory.FieldType.MARKDOWN, messages.showHelpTooltip());
    addField(environment, "layout", FieldFactory.FieldType.IMAGE, messages.showHelpTooltip());
    addField(environment, "layout", FieldFactory.FieldType.VIDEO, messages.showHelpTooltip());
    addField(environment, "layout", FieldFactory.FieldType.IFRAME, messages.showHelpTooltip());
    addField(environment, "layout", FieldFactory.FieldType.REPEATING_SECTION, messages.showHelpTooltip());
    addField(environment, "layout", FieldFactory.FieldType.OPTIONAL_SECTION, messages.showHelpTooltip());
    addField(environment, "layout", FieldFactory.FieldType.SELECTABLE_SECTION, messages.showHelpTooltip());

    addFieldsCategory("text", messages.categoryTextNumber(),
        environment.getFormatIcon(FieldFactory.FieldType.TEXT));
    addField(environment, "text", FieldFactory.FieldType.STRING, messages.showHelpTooltip());
    addField(environment, "text", FieldFactory.FieldType.TEXT, messages.showHelpTooltip());
    addField(environment, "text", FieldFactory.FieldType.NUMBER, messages.showHelpTooltip());
    addField(environment, "text", FieldFactory.FieldType.EMAIL, messages.showHelpTooltip());
    addField(environment, "text", FieldFactory.FieldType.PHONE, messages.showHelpTooltip());
    addField(environment, "text", FieldFactory.FieldType.URL, messages.showHelpTooltip());
    addField(environment, "text", FieldFactory.FieldType.SIGNATURE, messages.showHelpTooltip());

    addFieldsCategory("date", messages.categoryDateTime(),
        environment.getFormatIcon(FieldFactory.FieldType.DATE));
    addField(environment, "date", FieldFactory.FieldType.DATE, messages.showHelpTooltip());
    addField(environment, "date", FieldFactory.FieldType.TIME, messages.showHelpTooltip());
    addField(environment, "date", FieldFactory.FieldType.DATE_TIME, messages.showHelpTooltip());
    addField(environment, "date", FieldFactory.FieldType.DURATION, messages.showHelpTooltip());
    addField(environment, "date", FieldFactory.FieldType.TIMER, messages.showHelpTooltip());

    addFieldsCategory("select", messages.categorySelections(),
        environment.getFormatIcon(FieldFactory.FieldType.CHECKBOXES));
    addField(environment, "select", FieldFactory.FieldType.BOOLEAN, messages.showHelpTooltip());
    addField(environment, "select", FieldFactory.FieldType.MULTIPLE_CHOICE, messages.showHelpTooltip());
    addField(environment, "select", FieldFactory.FieldType.CHECKBOXES, messages.showHelpTooltip());
    addField(environment, "select", FieldFactory.FieldType.LIST, messages.showHelpTooltip());
    addField(environment, "select", FieldFactory.FieldType.SCALE, messages.showHelpTooltip());
    addField(environment, "select", FieldFactory.FieldType.GRID, messages.showHelpTooltip());
    addField(environment, "select", FieldFactory.FieldType.TABLE, messages.showHelpTooltip());
    addField(environment, "select", FieldFactory.FieldType.UPLOAD, messages.showHelpTooltip());

    addFieldsCategory("compound", messages.categoryCompound(),
        environment.getFormatIcon(FieldFactory.FieldType.NAME));
    addField(environment, "compound", FieldFactory.FieldType.NAME, messages.showHelpTooltip());
    addField(environment, "compound", FieldFactory.FieldType.ADDRESS, messages.showHelpTooltip());
    addField(environment, "compound", FieldFactory.FieldType.CREDIT_CARD, messages.showHelpTooltip());

    // The scroll panel becomes this widget, so a long run of open categories scrolls inside it.
    ScrollPanel scrollPanel = new ScrollPanel(layout);
    scrollPanel.setStyleName("fsfe-FieldsPanel");

    initWidget(scrollPanel);
  }

  /**
   * Creates a header with the given title and icon, appends it to the palette and records it under
   * its id. Reusing an id replaces the map entry, so later fields go to the new category while the
   * old one stays on screen.
   */
  public FieldsCategory addFieldsCategory(String category, String name, String icon) {
    FieldsCategory fieldsCategory = new FieldsCategory(icon, category, name);
    layout.add(fieldsCategory);
    categories.put(category, fieldsCategory);
    return fieldsCategory;
  }

  /**
   * The title comes from LookupMessages via the type's message code, and the icon and color come
   * from the given environment. An id never passed to addFieldsCategory makes the map return null,
   * and the call then fails with a NullPointerException.
   */
  public void addField(FormDesignerEnvironment environment,
      String category, FieldFactory.FieldType fieldType, String helpUrl) {
    FieldsCategory buildingBlocksCategory = categories.get(category);
    buildingBlocksCategory.addFieldType(environment.getFormatIcon(fieldType),
        environment.getFormatColor(fieldType), LookupMessages.INSTANCE.getString(fieldType.getMsgCode()),
        helpUrl, fieldType);
  }

  /**
   * Same lookup rule as addField: the category id must already be registered.
   */
  public void addFieldsSubcategory(String category, String subcategory) {
    FieldsCategory fieldsCategory = categories.get(category);
    fieldsCategory.addSubcategory(subcategory);
  }

  /**
   * Called on each drag start with the dragged entry, after its type name has been set as drag
   * data.
   */
  protected abstract void onDragStarted(FieldPanel fieldPanel);
}
