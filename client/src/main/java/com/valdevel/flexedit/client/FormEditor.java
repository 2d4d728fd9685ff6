/*
 * Shows a form as a vertical list of rows, one per field definition. Only the row held in
 * currentField shows its full definition editor; every other row shows a preview built by
 * FieldFactory, with an overlay div on top. Rows can be reordered by dragging, and items dragged
 * in from FieldsPanel become new fields. A drag is registered by the row's dragstart handler or by
 * setDraggedWidget. Each dragover computes dropIndex and opens a margin gap, and drop then either
 * moves the row or adds the field. Any change to the rows or to currentField is followed by
 * updateFieldState, which re-renders every row and clears the gap.
 */
package com.valdevel.flexedit.client;

import com.valdevel.appcore.client.OkCancelDialog;
import com.valdevel.appcore.client.OnIfOffButton;
import com.valdevel.appcore.client.Toolbar;
import com.valdevel.flexedit.shared.FieldDefinition;
import com.valdevel.flexedit.shared.FormDefinition;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.dom.client.EventTarget;
import com.google.gwt.dom.client.NativeEvent;
import com.google.gwt.dom.client.Node;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.DragEndEvent;
import com.google.gwt.event.dom.client.DragEndHandler;
import com.google.gwt.event.dom.client.DragLeaveEvent;
import com.google.gwt.event.dom.client.DragLeaveHandler;
import com.google.gwt.event.dom.client.DragOverEvent;
import com.google.gwt.event.dom.client.DragOverHandler;
import com.google.gwt.event.dom.client.DragStartEvent;
import com.google.gwt.event.dom.client.DragStartHandler;
import com.google.gwt.event.dom.client.DropEvent;
import com.google.gwt.event.dom.client.DropHandler;
import com.google.gwt.event.dom.client.FocusEvent;
import com.google.gwt.event.dom.client.FocusHandler;
import com.google.gwt.event.logical.shared.CloseEvent;
import com.google.gwt.event.logical.shared.CloseHandler;
import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.FocusPanel;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.ListBox;
import com.google.gwt.user.client.ui.PopupPanel;
import com.google.gwt.user.client.ui.ScrollPanel;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.List;

/**
 * Editor for {@link FormDefinition}.
 *
 */
public class FormEditor extends Composite {
	/**
	 * Every child must be a FieldOrderEditor, because updateFieldState, getFormDefinition and
	 * setDraggedWidget cast each child to that type. Child order is the field order that
	 * getFormDefinition returns.
	 */
	private FlowPanel fieldsPanel = new FlowPanel();
	private FormDesignerEnvironment environment;
	/**
	 * This is the single row shown in edit mode, and null means every row is a preview. It is set
	 * by the row and form focus handlers, by setFormDefinition and by addField.
	 */
	private FieldOrderEditor currentField;
	private FocusPanel focusPanel;

	/**
	 * Wraps one FieldDefinitionEditor as a row. The row has a toolbar with the type icon and name,
	 * an optional required toggle, the on/if/off toggle and a remove button, and it switches
	 * between the definition editor and a preview.
	 */
	class FieldOrderEditor extends Composite {
		private final FlowPanel fieldDefinitionLayout = new FlowPanel();

		private final FieldDefinitionEditor fieldDefinitionEditor;

		private final ListBox morphTypeList = new ListBox();
		private final OnIfOffButton onIfOffButton;
		/**
		 * Holds either fieldDefinitionLayout in edit mode or a freshly built preview FieldEditor,
		 * as chosen by setEditable.
		 */
		private SimplePanel layout = new SimplePanel();
		private FlexTable previewEditorLayout = new FlexTable();
		/**
		 * An absolutely positioned overlay covering the top 250 px of the row. It is shown only in
		 * preview mode and clipped to the row by the panel's hidden overflow.
		 */
		private Element focusDiv;

		public FieldOrderEditor(
				final FieldDefinitionEditor fieldDefinitionEditor,
				final FormDesignerEnvironment environment) {
			this.fieldDefinitionEditor = fieldDefinitionEditor;

			Toolbar toolbar = new Toolbar();
			FieldFactory.FieldType selectedType;
			// The first instanceof test that matches picks the type, so where one editor class
			// extends another, the subclass test must come before the parent test.
			if (fieldDefinitionEditor instanceof BooleanFieldDefinitionEditor)
				selectedType = FieldFactory.FieldType.BOOLEAN;
			else if (fieldDefinitionEditor instanceof EmailFieldDefinitionEditor)
				selectedType = FieldFactory.FieldType.EMAIL;
			else if (fieldDefinitionEditor instanceof PhoneFieldDefinitionEditor)
				selectedType = FieldFactory.FieldType.PHONE;
			else if (fieldDefinitionEditor instanceof URLFieldDefinitionEditor)
				selectedType = FieldFactory.FieldType.URL;
			else if (fieldDefinitionEditor instanceof NameFieldDefinitionEditor)
				selectedType = FieldFactory.FieldType.NAME;
			else if (fieldDefinitionEditor instanceof AddressFieldDefinitionEditor)
				selectedType = FieldFactory.FieldType.ADDRESS;
			else if (fieldDefinitionEditor instanceof CreditCardFieldDefinitionEditor)
				selectedType = FieldFactory.FieldType.CREDIT_CARD;
			else if (fieldDefinitionEditor instanceof DurationFieldDefinitionEditor)
				selectedType = FieldFactory.FieldType.DURATION;
			else if (fieldDefinitionEditor instanceof DateTimeFieldDefinitionEditor)
				selectedType = FieldFactory.FieldType.DATE_TIME;
			else if (fieldDefinitionEditor instanceof TimeFieldDefinitionEditor)
				selectedType = FieldFactory.FieldType.TIME;
			else if (fieldDefinitionEditor instanceof DateFieldDefinitionEditor)
				selectedType = FieldFactory.FieldType.DATE;
			else if (fieldDefinitionEditor instanceof TimerFieldDefinitionEditor)
				selectedType = FieldFactory.FieldType.TIMER;
			else if (fieldDefinitionEditor instanceof NumberFieldDefinitionEditor)
				selectedType = FieldFactory.FieldType.NUMBER;
			else if (fieldDefinitionEditor instanceof TextFieldDefinitionEditor)
				selectedType = FieldFactory.FieldType.TEXT;
			else if (fieldDefinitionEditor instanceof StringFieldDefinitionEditor)
				selectedType = FieldFactory.FieldType.STRING;
			else if (fieldDefinitionEditor instanceof GridFieldDefinitionEditor)
				selectedType = FieldFactory.FieldType.GRID;
			else if (fieldDefinitionEditor instanceof ScaleFieldDefinitionEditor)
				selectedType = FieldFactory.FieldType.SCALE;
			else if (fieldDefinitionEditor instanceof OptionFieldDefinitionEditor)
				selectedType = FieldFactory.FieldType.OPTION;
			else if (fieldDefinitionEditor instanceof ListFieldDefinitionEditor)
				selectedType = FieldFactory.FieldType.LIST;
			else if (fieldDefinitionEditor instanceof MultipleChoiceFieldDefinitionEditor)
				selectedType = FieldFactory.FieldType.MULTIPLE_CHOICE;
			else if (fieldDefinitionEditor instanceof CheckboxesFieldDefinitionEditor)
				selectedType = FieldFactory.FieldType.CHECKBOXES;
			else if (fieldDefinitionEditor instanceof TableFieldDefinitionEditor)
				selectedType = FieldFactory.FieldType.TABLE;
			else if (fieldDefinitionEditor instanceof UploadFieldDefinitionEditor)
				selectedType = FieldFactory.FieldType.UPLOAD;
			else if (fieldDefinitionEditor instanceof OptionalSectionFieldDefinitionEditor)
				selectedType = FieldFactory.FieldType.OPTIONAL_SECTION;
			else if (fieldDefinitionEditor instanceof SelectableSectionFieldDefinitionEditor)
				selectedType = FieldFactory.FieldType.SELECTABLE_SECTION;
			else if (fieldDefinitionEditor instanceof RepeatingSectionFieldDefinitionEditor)
				selectedType = FieldFactory.FieldType.REPEATING_SECTION;
			else if (fieldDefinitionEditor instanceof SignatureFieldDefinitionEditor)
				selectedType = FieldFactory.FieldType.SIGNATURE;
			else if (fieldDefinitionEditor instanceof MarkdownFieldDefinitionEditor)
				selectedType = FieldFactory.FieldType.MARKDOWN;
			else if (fieldDefinitionEditor instanceof JsonFieldDefinitionEditor)
				selectedType = FieldFactory.FieldType.JSON;
			else if (fieldDefinitionEditor instanceof SectionFieldDefinitionEditor)
				selectedType = FieldFactory.FieldType.SECTION;
			else if (fieldDefinitionEditor instanceof ParagraphFieldDefinitionEditor)
				selectedType = FieldFactory.FieldType.PARAGRAPH;
			else if (fieldDefinitionEditor instanceof IFrameFieldDefinitionEditor)
				selectedType = FieldFactory.FieldType.IFRAME;
			else if (fieldDefinitionEditor instanceof ImageFieldDefinitionEditor)
				selectedType = FieldFactory.FieldType.IMAGE;
			else if (fieldDefinitionEditor instanceof VideoFieldDefinitionEditor)
				selectedType = FieldFactory.FieldType.VIDEO;
			else if (fieldDefinitionEditor instanceof JavaScriptFieldDefinitionEditor)
				selectedType = FieldFactory.FieldType.JAVA_SCRIPT;
			else if (fieldDefinitionEditor instanceof TemplateFieldDefinitionEditor)
				selectedType = FieldFactory.FieldType.TEMPLATE;
			
			else
				selectedType = null;
			// The icon comes from the environment and the label text from LookupMessages, using
			// the message code of the chosen type.
			HTML header = new HTML(environment.getFormatIcon(selectedType));
			header.setStyleName("fsfe-FormatIcon");
			header.addStyleName("fsc-FontIcon");
			toolbar.add(header);
			Label questionType = new Label(LookupMessages.INSTANCE.getString(selectedType.getMsgCode()));
			questionType.setStyleName("fsfe-QuestionType");
			toolbar.add(questionType);
			toolbar.addSpace();
			// Editors that return no required button get neither the button nor its separator.
			OnIfOffButton requiredButton = fieldDefinitionEditor.getRequiredButton();
			if (requiredButton != null) {
				toolbar.add(requiredButton);
				toolbar.addSeparator();
			}

			// On and off both clear any condition. "If" changes the editor only when the dialog
			// reports a condition through the callback; closing the dialog shows the field's state.
			onIfOffButton = new OnIfOffButton("on", "if", "off") {
				protected void onSelected() {
					fieldDefinitionEditor.setEnabled(true);
					fieldDefinitionEditor.setCondition(null);
					FieldOrderEditor.this.updateButtonState();
				};

				protected void offSelected() {
					fieldDefinitionEditor.setEnabled(false);
					fieldDefinitionEditor.setCondition(null);
					FieldOrderEditor.this.updateButtonState();
				};

				// The dialog opens pre-filled with the editor's current condition, so "if" can
				// edit an existing condition instead of starting over.
				protected void ifSelected() {
					OkCancelDialog conditionDialog = environment.getConditionDialog(
							fieldDefinitionEditor.getCondition(), new ConditionCallback() {
								@Override
								public void onCondition(String enabledCondition) {
									fieldDefinitionEditor.setCondition(enabledCondition);
									fieldDefinitionEditor.setEnabled(true);
									FieldOrderEditor.this.updateButtonState();
								}
							});
					// This runs whether the dialog was confirmed or cancelled. After a cancel, the
					// toggle falls back from "if" to whatever the editor still holds, for example
					// "on" when it is enabled with no condition.
					conditionDialog.addCloseHandler(new CloseHandler<PopupPanel>() {
						@Override
						public void onClose(CloseEvent<PopupPanel> event) {
							FieldOrderEditor.this.updateButtonState();
						}
					});
					conditionDialog.center();
				};
			};
			toolbar.add(onIfOffButton);
			// Sets the toggle to match the enabled flag and condition loaded into the editor
			// before the row is shown.
			updateButtonState();
			toolbar.addSeparator();
			// Removing only detaches the row from fieldsPanel, so the next getFormDefinition
			// leaves its field out.
			toolbar.addButton(environment.getRemoveIcon(), LocalizedMessages.INSTANCE.removeTooltip(),
					"FormEditor", "Remove", "Removing field", new ClickHandler() {

						@Override
						public void onClick(final ClickEvent event) {
							FieldOrderEditor.this.remove();
						}
					});

			fieldDefinitionLayout.add(toolbar);

			fieldDefinitionEditor.setStyleName("fsfe-FieldDefinitionEditor");
			fieldDefinitionLayout.add(fieldDefinitionEditor);

			previewEditorLayout.setCellPadding(0);
			previewEditorLayout.setCellSpacing(2);
			previewEditorLayout.setStyleName("fsfe-FieldEditor");
			previewEditorLayout.setWidth("100%");
			previewEditorLayout.getFlexCellFormatter().setStyleName(0, 0, "fsfe-Prompt");

			// This local panel belongs to the row and hides the outer FormEditor.focusPanel field.
			// Relative positioning makes focusDiv's absolute top 0 refer to the row itself.
			FocusPanel focusPanel = new FocusPanel(layout);
			focusPanel.setStyleName("fsfe-FieldOrderEditor");
			focusPanel.getElement().getStyle().setPosition(Style.Position.RELATIVE);
			focusPanel.getElement().getStyle().setOverflow(Style.Overflow.HIDDEN);

			// Focusing any part of a row makes it the current row. updateFieldState then puts that
			// row in edit mode and turns every other row back into a preview.
			focusPanel.addFocusHandler(new FocusHandler() {
				public void onFocus(final FocusEvent event) {
					currentField = FieldOrderEditor.this;
					updateFieldState();
				}
			});
			focusDiv = DOM.createDiv();
			focusDiv.getStyle().setPosition(Style.Position.ABSOLUTE);
			focusDiv.getStyle().setTop(0, Style.Unit.PX);
			focusDiv.getStyle().setWidth(100, Style.Unit.PCT);
			focusDiv.getStyle().setHeight(250, Style.Unit.PX);
			// Inserting the overlay as the sibling after layout's element places it over the
			// layout content inside the row.
			focusPanel.getElement().insertAfter(focusDiv, layout.getElement());
			initWidget(focusPanel);

			// Makes the whole row an HTML5 drag source, which is what fires the dragstart and
			// dragend handlers below.
			getElement().setDraggable("true");

			// Records this row as the dragged widget and looks up its current position in
			// fieldsPanel. A non-negative dragStartIndex is what makes the drop handler move the
			// row rather than add a field.
			addDomHandler(new DragStartHandler() {
				public void onDragStart(final DragStartEvent event) {
					FieldOrderEditor sourcePanel = (FieldOrderEditor) event.getSource();
					draggedWidget = sourcePanel;
					for (int i = 0; i < fieldsPanel.getWidgetCount(); i++)
						if (fieldsPanel.getWidget(i) == FieldOrderEditor.this) {
							dragStartIndex = i;
							break;
						}
					// Placeholder payload for the drag operation
					event.setData("text", "test");
					sourcePanel.addStyleName("fsfe-Dragging");
				}
			}, DragStartEvent.getType());

			addDomHandler(new DragEndHandler() {
				public void onDragEnd(final DragEndEvent event) {
					// The dragging style is removed when the drag ends, whether or not a drop took
					// place.
					FieldOrderEditor sourcePanel = (FieldOrderEditor) event.getSource();
					sourcePanel.removeStyleName("fsfe-Dragging");
				}
			}, DragEndEvent.getType());
		}

		public FieldDefinitionEditor getFieldDefinitionEditor() {
			return fieldDefinitionEditor;
		}

		public void delegateFocus() {
			fieldDefinitionEditor.setFocus();
		}

		/**
		 * FieldOrderEditor keeps no environment of its own, so `environment` here is FormEditor's
		 * field. Preview mode builds a new FieldEditor from the definition on every call, so the
		 * preview shows the latest edits.
		 */
		protected void setEditable(final boolean editMode) {
			if (editMode) {
				layout.setWidget(fieldDefinitionLayout);
				focusDiv.getStyle().setDisplay(Style.Display.NONE);
			} else {
				FieldEditor<?> fieldEditor = FieldFactory.createFieldEditor(
						fieldDefinitionEditor.getFieldDefintion(), environment);
				fieldEditor.setStyleName("fsfe-FieldDefinitionEditor");
				layout.setWidget(fieldEditor);
				focusDiv.getStyle().setDisplay(Style.Display.BLOCK);
			}
		}

		protected void remove() {
			fieldsPanel.remove(this);
		}

		/**
		 * If the field is enabled with a non-empty condition, the toggle shows "if" because setIf
		 * overrides the setOn just before it. Enabled with a null or empty condition shows "on".
		 * Disabled shows "off" whatever condition is stored.
		 */
		private void updateButtonState() {
			if (fieldDefinitionEditor.isEnabled()) {
				onIfOffButton.setOn();
				if (fieldDefinitionEditor.getCondition() != null && !fieldDefinitionEditor.getCondition().isEmpty())
					onIfOffButton.setIf();
			} else
				onIfOffButton.setOff();
		};
	}

	/**
	 * True when the gap sits below dropWidget, which happens only when the pointer is past the
	 * middle of the last row. False when the gap sits above it.
	 */
	private boolean dropAfter = false;

	public FormEditor(final FormDesignerEnvironment environment) {
		this.environment = environment;
		fieldsPanel.setStyleName("fsfe-FormFields");
		FlowPanel layout = new FlowPanel();
		layout.add(fieldsPanel);
		focusPanel = new FocusPanel(layout) {
			@Override
			protected void onAttach() {
				super.onAttach();
			}
		};
		focusPanel.setStyleName("fsfe-FormPanel");

		// Resets the gap and sets dragY to -1, so the next dragover recomputes the target even at
		// the same position. A dragleave bubbling up from a child while the pointer stays inside
		// the panel keeps the gap.
		focusPanel.addDragLeaveHandler(new DragLeaveHandler() {
			public void onDragLeave(final DragLeaveEvent event) {
				EventTarget related = event.getNativeEvent().getRelatedEventTarget();
				if (Node.is(related) && focusPanel.getElement().isOrHasChild(Node.as(related)))
					return;
				focusPanel.removeStyleName("fsfe-DragOver");
				if (dropWidget != null) {
					dropWidget.removeStyleName("fsfe-DragOver");
					dropWidget.getElement().getStyle().setMargin(0, Style.Unit.PX);
				}
				dropWidget = null;
				dragY = -1;
			}
		});

		// Stopping propagation keeps enclosing handlers from reacting to this dragover. Nothing
		// happens unless a drag was registered, and the target is recomputed only when the
		// pointer's Y changes, because dragover repeats continuously.
		focusPanel.addDragOverHandler(new DragOverHandler() {
			public void onDragOver(final DragOverEvent event) {
				event.stopPropagation();
				if (draggedWidget != null) {
					focusPanel.addStyleName("fsfe-DragOver");
					int y = event.getNativeEvent().getClientY();
					if (y != dragY) {
						dragY = y;
						// With no rows, the only possible target is index 0 and no gap widget is
						// needed.
						if (fieldsPanel.getWidgetCount() == 0) {
							setEffet(event.getNativeEvent(), "copy");
							dropIndex = 0;
						} else {
							// The target starts at row 0. Each row whose midpoint is at or above y
							// moves the target to the next row, unless that row is the dragged
							// one. Example with rows at tops 0, 100 and 200, each 100 px high, and
							// y=150: rows 0 and 1 qualify, so dropIndex is 2 with a gap above row
							// 2. At y=260 the last row qualifies, so its own row becomes the
							// target with after=true and dropIndex=3.
							dropIndex = 0;
							selectedWidget = null;
							boolean after = false;
							for (int i = 0; i < fieldsPanel.getWidgetCount(); i++) {
								Widget widget = fieldsPanel.getWidget(i);
								if (i == 0) {
									selectedWidget = widget;
								}
								if (y >= widget.getAbsoluteTop() + widget.getOffsetHeight() / 2) {
									if (i < fieldsPanel.getWidgetCount() - 1) {
										if (widget != draggedWidget) {
											selectedWidget = fieldsPanel.getWidget(i + 1);
											dropIndex = i + 1;
										}
									} else
										selectedWidget = null;
								}

								if (i == fieldsPanel.getWidgetCount() - 1 && selectedWidget == null) {
									selectedWidget = widget;
									after = true;
									dropIndex = i + 1;
								}
							}
							// The gap moves only when the target row or side changes and the
							// target is not the dragged row itself; in that case the old gap stays
							// while dropIndex still takes the new value. The margin equals the
							// dragged widget's height, so the gap matches what will be inserted.
							if (selectedWidget != draggedWidget
									&& (selectedWidget != dropWidget || after != dropAfter)) {
								if (dropWidget != null) {
									dropWidget.removeStyleName("fsfe-DragOver");
									dropWidget.getElement().getStyle().setMargin(0, Style.Unit.PX);
								}
								dropWidget = selectedWidget;
								dropAfter = after;
								setEffet(event.getNativeEvent(), "move");
								if (selectedWidget != null) {
									dropWidget.addStyleName("fsfe-DragOver");
									if (after)
										dropWidget.getElement().getStyle().setMarginBottom(draggedWidget.getOffsetHeight(), Style.Unit.PX);
									else
										dropWidget.getElement().getStyle().setMarginTop(draggedWidget.getOffsetHeight(), Style.Unit.PX);
								}
							}
						}
					}
				}
			}
		});

		// A dragStartIndex of -1 marks a palette item from setDraggedWidget, so a new field of its
		// type is inserted; otherwise the row moves. preventDefault stops the browser's own drop
		// handling. Clearing draggedWidget makes later dragovers do nothing until a new drag is
		// registered.
		focusPanel.addDropHandler(new DropHandler() {
			public void onDrop(final DropEvent event) {
				event.stopPropagation();
				if (draggedWidget != null && dropIndex != -1) {
					focusPanel.removeStyleName("fsfe-DragOver");
					if (dragStartIndex != -1) {
						event.preventDefault();
						move(dragStartIndex, dropIndex);
					} else {
						addField(((FieldsPanel.FieldPanel) draggedWidget).getFieldType(), dropIndex);
						event.preventDefault();
					}
					draggedWidget = null;
				}
			}
		});

		// Focusing the form itself, outside any row, clears the current row so every row shows as
		// a preview.
		focusPanel.addFocusHandler(new FocusHandler() {
			public void onFocus(final FocusEvent event) {
				currentField = null;
				updateFieldState();
			}
		});

		ScrollPanel scrollPanel = new ScrollPanel(focusPanel);
		scrollPanel.setStyleName("fsfe-FormEditor");
		initWidget(scrollPanel);
	}

	/**
	 * Called to set the {@link FormDefinition} for this editor.
	 * 
	 * @param formDefinition
	 *            the formDefinition to set
	 */
	public void setFormDefinition(final FormDefinition formDefinition) {
		// Rebuilds all rows from the given definition. A null definition leaves the form empty and
		// skips updateFieldState.
		fieldsPanel.clear();
		currentField = null;
		if (formDefinition != null) {
			List<FieldDefinition> fields = formDefinition.getFields();
			// A null or empty list becomes an empty list, so the loop and the size check below
			// work without a null check.
			if (fields == null || fields.isEmpty()) {
				fields = new ArrayList<FieldDefinition>();
			}
			for (FieldDefinition fieldDefinition : fields) {
				FieldDefinitionEditor fieldDefinitionEditor = FieldFactory
						.createFieldDefinitionEditor(fieldDefinition, environment);
				currentField = new FieldOrderEditor(fieldDefinitionEditor, environment);
				fieldsPanel.add(currentField);
			}
			// currentField is left at the last row built, so a form with exactly one field opens
			// that field in edit mode. With 0 fields it stays null, and with 2 or more it is
			// cleared so all rows start as previews.
			if (fields.size() > 1)
				currentField = null;
			updateFieldState();
		}
	}

	/**
	 * Focus is handed to the current row in a deferred command, which runs after the current
	 * browser event finishes.
	 */
	public void setFocus() {
		updateFieldState();
		if (currentField != null) {
			Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand() {
				@Override
				public void execute() {
					currentField.delegateFocus();
				}
			});
		}
	}

	/**
	 * Builds a new definition in the current row order, taking each row editor's current field
	 * definition.
	 */
	public FormDefinition getFormDefinition() {
		FormDefinition formDefinition = new FormDefinition();
		for (int i = 0; i < fieldsPanel.getWidgetCount(); i++) {
			formDefinition.addField(((FieldOrderEditor) fieldsPanel.getWidget(i))
					.getFieldDefinitionEditor().getFieldDefintion());
		}
		return formDefinition;
	}

	protected void onFormDefinitionChanged(final FormDefinition formDefinition) {
	}

	/**
	 * This holds either a FieldOrderEditor row for an internal move or a FieldsPanel.FieldPanel
	 * for a new field. The drop handler casts it to FieldPanel only when dragStartIndex is -1.
	 */
	private Widget draggedWidget;
	private Widget dropWidget;
	private Widget selectedWidget;
	private int dragStartIndex;
	/**
	 * The gap position, from 0 to the row count, numbered in the order from before the move. move
	 * adjusts it after removing the source row.
	 */
	private int dropIndex;
	/**
	 * The last pointer Y that was handled. A value of -1 forces the next dragover to recompute
	 * even if the pointer has not moved.
	 */
	private int dragY = -1;

	/**
	 * Registers a palette item as the current drag, with dragStartIndex -1 so that a drop adds a
	 * field. The item is also passed to each top-level repeating, optional or selectable section
	 * editor; rows of other types are skipped.
	 */
	public void setDraggedWidget(final FieldsPanel.FieldPanel fieldPanel) {
		this.draggedWidget = fieldPanel;
		dragStartIndex = -1;

		for (int i = 0; i < fieldsPanel.getWidgetCount(); i++) {
			FieldDefinitionEditor fieldDefinitionEditor = ((FieldOrderEditor) fieldsPanel
					.getWidget(i)).getFieldDefinitionEditor();
			if (fieldDefinitionEditor instanceof RepeatingSectionFieldDefinitionEditor) {
				((RepeatingSectionFieldDefinitionEditor) fieldDefinitionEditor)
						.setDraggedWidget(fieldPanel);
			} else if (fieldDefinitionEditor instanceof OptionalSectionFieldDefinitionEditor) {
				((OptionalSectionFieldDefinitionEditor) fieldDefinitionEditor)
						.setDraggedWidget(fieldPanel);
			} else if (fieldDefinitionEditor instanceof SelectableSectionFieldDefinitionEditor) {
				((SelectableSectionFieldDefinitionEditor) fieldDefinitionEditor)
						.setDraggedWidget(fieldPanel);
			}
		}
	}

	/**
	 * The target is the gap's index before the move. The source is removed before inserting, so a
	 * target past it shifts down by one, and a target at or past the shortened count appends.
	 * Example: with 3 fields, moving 0 to 3 leaves 2, so the field is added at the end.
	 */
	protected void move(final int from, int to) {
		Widget widget = fieldsPanel.getWidget(from);
		fieldsPanel.remove(from);
		if (to > from)
			to--;
		if (fieldsPanel.getWidgetCount() > to)
			fieldsPanel.insert(widget, to);
		else
			fieldsPanel.add(widget);
		// Re-renders every row and removes the gap margin left on the drop target.
		updateFieldState();
	}

	/**
	 * The index must lie between 0 and the row count, or FlowPanel.insert throws
	 * IndexOutOfBoundsException. The new row becomes current, so it opens in edit mode and
	 * receives focus straight away.
	 */
	protected void addField(final FieldFactory.FieldType fieldType, final int index) {
		FieldDefinitionEditor fieldDefinitionEditor = FieldFactory.createFieldDefinitionEditor(
				fieldType, environment);
		fieldDefinitionEditor.setEditable(true);
		currentField = new FieldOrderEditor(fieldDefinitionEditor, environment);
		fieldsPanel.insert(currentField, index);
		updateFieldState();
		currentField.delegateFocus();
	}

	/**
	 * Puts each row in edit mode only if it is currentField and marks it active; every other row
	 * gets a newly built preview. Clearing dropWidget afterwards removes any gap margin left from
	 * a drag.
	 */
	private void updateFieldState() {
		for (int i = 0; i < fieldsPanel.getWidgetCount(); i++) {
			FieldOrderEditor fieldOrderEditor = (FieldOrderEditor) fieldsPanel.getWidget(i);
			fieldOrderEditor.setEditable(fieldOrderEditor == currentField);
			if (fieldOrderEditor == currentField)
				fieldOrderEditor.addStyleName("fsfe-ActiveField");
			else
				fieldOrderEditor.removeStyleName("fsfe-ActiveField");
		}
		if (dropWidget != null) {
			dropWidget.removeStyleName("fsfe-DragOver");
			dropWidget.getElement().getStyle().setMargin(0, Style.Unit.PX);
		}
		dropWidget = null;
	}

	/**
	 * Sets the HTML5 dropEffect through JSNI, which sets the cursor the browser shows. The form
	 * uses "copy" when it is empty and "move" once a row is targeted.
	 */
	private final native void setEffet(NativeEvent event, String effect) /*-{
		event.dataTransfer.dropEffect = effect;
	}-*/;
}
