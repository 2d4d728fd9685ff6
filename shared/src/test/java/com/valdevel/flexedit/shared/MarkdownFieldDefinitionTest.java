/*
 * Checks getMarkup on whole strings, one assertion per construct. The markup helper builds a fresh
 * definition for each call.
 */
package com.valdevel.flexedit.shared;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MarkdownFieldDefinitionTest {

    private static String markup(String markdown) {
        MarkdownFieldDefinition definition = new MarkdownFieldDefinition();
        definition.setMarkdown(markdown);
        return definition.getMarkup();
    }

    @Test
    public void convertsEachConstructAndEscapesText() {
        assertEquals("", markup(null));
        // "#no heading" lacks the space and seven hashes exceed six, so both lines join one
        // paragraph.
        assertEquals("<h1>Title</h1><h6>Small</h6><p>#no heading ####### seven</p>",
                markup("# Title\n###### Small\n#no heading\n####### seven"));
        // "\r\n" acts as a line end, and the line of spaces counts as blank, ending the paragraph.
        assertEquals("<p>first line second line</p><p>next</p>", markup("first line\r\nsecond line\n\n  \nnext"));
        assertEquals("<p>intro</p><ul><li>one</li><li><strong>two</strong></li></ul><p>after</p>",
                markup("intro\n- one\n- **two**\n\nafter"));
        // The '&' in the URL is escaped before the link tag is built.
        assertEquals("<p><strong>bold</strong> and <em>italic</em>, <a href=\"http://x.example/?a=1&amp;b=2\">link</a></p>",
                markup("**bold** and *italic*, [link](http://x.example/?a=1&b=2)"));
        // Raw tags are escaped, even inside a link label.
        assertEquals("<p>a &lt;b&gt; &amp; &quot;c&quot; <a href=\"u\">&lt;i&gt;</a></p>",
                markup("a <b> & \"c\" [<i>](u)"));
    }
}
