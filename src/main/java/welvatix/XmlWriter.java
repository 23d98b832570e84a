/*
 * Rebuilds indented XML text from XmlListener callbacks. depth drives the tab indentation. tagOpen
 * marks a start tag whose closing ">" is still pending, so an element with no children can be
 * written in self-closing form. Namespaces are pushed onto a NamespaceStack and used to resolve
 * prefixes. getXml returns the text so far, beginning with the XML declaration.
 */
package welvatix;

import android.text.TextUtils;

import java.util.List;

public class XmlWriter implements XmlListener {
	/**
	 * Current nesting level: startTag indents by it and then increments, endTag decrements first.
	 */
	private int depth;

	private StringBuilder buffer = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n");
	/**
	 * True right after a start tag is written; the next start or end tag decides whether to finish
	 * it with ">" or " />".
	 */
	private boolean tagOpen;
	private NamespaceStack namespaces = new NamespaceStack();

	private void writeIndent(int depth) {
		for (int i = 0; i < depth; i++) {
			buffer.append('\t');
		}
	}

	private void writeAttribute(XmlAttribute attribute) {
		buffer.append(' ');
		String prefix = namespaces.resolve(attribute.getPrefix());
		if (prefix == null) {
			prefix = attribute.getPrefix();
		}
		// A null or empty resolved prefix writes the attribute without a prefix.
		if (prefix != null && !TextUtils.isEmpty(prefix)) {
			buffer.append(prefix).append(':');
		}

		// Only the value is escaped; the attribute name is appended as given.
		String value = XmlEscaper.escape(attribute.getValue());
		buffer.append(attribute.getName()).append('=').append('"').append(value).append('"');
	}

	@Override
	public void endTag(EndTag endTag) {
		// Decremented before indenting, so a closing tag lines up with its start tag: a start at
		// depth 0 writes no tabs and raises depth to 1, and the matching end drops it back to 0.
		depth--;

		// No child since the start tag, so "<a x=\"1\"" is closed as "<a x=\"1\" />" instead of
		// getting a separate end tag.
		if (tagOpen) {
			buffer.append(" />\n");
		} else {
			writeIndent(depth);
			buffer.append("</");
			if (endTag.getPrefix() != null) {
				String prefix = namespaces.resolve(endTag.getPrefix());
				if (prefix != null) {
					buffer.append(prefix).append(':');
				} else {
					buffer.append(endTag.getPrefix()).append(':');
				}
			}
			buffer.append(endTag.getName());
			buffer.append(">\n");
		}
		tagOpen = false;
	}

	@Override
	public void attribute(Attribute attribute) {
		namespaces.add(attribute);
	}
	
	@Override
	public void namespace(XmlNamespace xmlNamespace) {
		namespaces.push(xmlNamespace);
	}

	@Override
	public void startTag(StartTag startTag) {
		// A start tag arriving while the previous one is still open means it has children, so that
		// tag is closed with ">".
		if (tagOpen) {
			buffer.append(">\n");
		}

		writeIndent(depth++);

		buffer.append('<');

		if (startTag.getPrefix() != null) {
			String prefix = namespaces.resolve(startTag.getPrefix());
			if (prefix != null) {
				buffer.append(prefix).append(':');
			} else {
				buffer.append(startTag.getPrefix()).append(':');
			}
		}

		buffer.append(startTag.getName());

		// Entries returned by getEntries are written as xmlns declarations on the tag.
		List<NamespaceStack.Entry> xmlns = namespaces.getEntries();
		if (!xmlns.isEmpty()) {
			for (NamespaceStack.Entry ns : xmlns) {
				buffer.append(" xmlns:").append(ns.prefix).append("=\"").append(ns.uri).append("\"");
			}
		}

		tagOpen = true;
		// Attributes follow the namespace declarations on the same line; tagOpen is set first so
		// the next callback finishes the tag.
		XmlAttribute[] attributes = startTag.getAttributes().toArray();
		for (XmlAttribute attribute : attributes) {
			writeAttribute(attribute);
		}
	}

	public String getXml() {
		return buffer.toString();
	}

}
