/*
 * A field whose content is markdown, which getMarkup turns into HTML one line at a time. Each line
 * is classed as blank, heading, list item or paragraph text, and the block still open is closed
 * when the class changes. inline escapes each line's text before adding strong, em and link tags.
 */
package com.valdevel.flexedit.shared;

/**
 * A text written in markdown. getMarkup converts it to HTML: blank-line separated paragraphs,
 * "#" to "######" headings, "- " bullet lists, **bold**, *italic* and [text](url) links. The
 * text is HTML-escaped first, so markdown cannot carry its own tags.
 */
public class MarkdownFieldDefinition extends FieldDefinition {
    private static final long serialVersionUID = 1L;

    public final static String TYPE = "markdown";

    private String markdown;

    @Override
    public String getType() {
        return TYPE;
    }

    public String getMarkdown() {
        return markdown;
    }

    public void setMarkdown(String markdown) {
        this.markdown = markdown;
    }

    public String getMarkup() {
        if (markdown == null) {
            return "";
        }
        StringBuilder html = new StringBuilder();
        // The block still open: "p", "ul" or null.
        String open = null;
        // Dropping "\r" first makes "\r\n" split like "\n"; split also drops trailing empty
        // strings, so trailing blank lines add nothing.
        for (String line : markdown.replace("\r", "").split("\n")) {
            String text = line.trim();
            int level = 0;
            // Counts at most six leading '#'. For "####### seven" the count stops at 6 and the
            // next character is '#', not a space, so the line is paragraph text.
            while (level < 6 && level < text.length() && text.charAt(level) == '#') {
                level++;
            }
            // A heading needs a space right after the hashes. "#" alone fails the length check and
            // "#no" has no space, so both become paragraph text.
            boolean heading = level > 0 && level < text.length() && text.charAt(level) == ' ';
            String block = text.isEmpty() ? "" : heading ? "h" : text.startsWith("- ") ? "ul" : "p";
            // A blank line or a change of block closes the open one; headings are never left open.
            if (open != null && !open.equals(block)) {
                html.append("</").append(open).append(">");
                open = null;
            }
            if (heading) {
                html.append("<h" + level + ">" + inline(text.substring(level + 1).trim()) + "</h" + level + ">");
            } else if (block.equals("ul")) {
                // Only the first item of a run opens the list; later items are appended inside it.
                html.append(open == null ? "<ul>" : "").append("<li>" + inline(text.substring(2).trim()) + "</li>");
                open = block;
            } else if (block.equals("p")) {
                // Lines of one paragraph are joined by a single space.
                html.append(open == null ? "<p>" : " ").append(inline(text));
                open = block;
            }
        }
        if (open != null) {
            html.append("</").append(open).append(">");
        }
        return html.toString();
    }

    /**
     * '&' is escaped first so the entities made after it are not escaped again. Bold runs before
     * italic so "**" is not read as two single stars. The link pattern sees escaped text, so
     * "a=1&b=2" becomes "a=1&amp;b=2" in the href.
     */
    private static String inline(String text) {
        String html = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
        html = html.replaceAll("\\*\\*(.+?)\\*\\*", "<strong>$1</strong>");
        html = html.replaceAll("\\*(.+?)\\*", "<em>$1</em>");
        return html.replaceAll("\\[([^\\]]+)\\]\\(([^)\\s]+)\\)", "<a href=\"$2\">$1</a>");
    }
}
