/*
 * Callbacks for the parts of an XML document, implemented by XmlWriter to rebuild XML text.
 */
package welvatix;

public interface XmlListener {
    void endTag(EndTag endTag);

    void attribute(Attribute attribute);

    void namespace(XmlNamespace namespace);

    void startTag(StartTag startTag);
}
