/*
 * Builds a little-endian buffer of two resource entries and checks TypeReader decoding. A plain
 * entry gets its name from the key pool and its value from the value pool. A bag entry gives its
 * parent and one item. An entry whose offset is 0xFFFFFFFF gives null, as does an index past the
 * offsets array. Also checks ResourceTable lookup by type id, and XmlWriter output with tab
 * indentation, one namespace declaration and escaped attribute values.
 */
package welvatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WelvatixTest {

    private static TypeReader reader() {
        ByteBuffer buffer = ByteBuffer.allocate(64).order(ByteOrder.LITTLE_ENDIAN);
        // entry 0: a plain string value
        buffer.putShort((short) 8).putShort((short) 0).putInt(0);
        // Value header: size 8, a zero byte, type 0x03 (a string) and data 0, which indexes
        // "Money" in the value pool; the entry header before it has key index 0, giving
        // "app_name".
        buffer.putShort((short) 8).put((byte) 0).put((byte) 0x03).putInt(0);
        // entry 1, at 16: a bag with one integer item
        buffer.putShort((short) 16).putShort((short) 1).putInt(1).putInt(0x7f010000).putInt(1);
        // The one item: name 0x7f020000, then a value of type 0x10 (a decimal integer) holding 42.
        buffer.putInt(0x7f020000).putShort((short) 8).put((byte) 0).put((byte) 0x10).putInt(42);
        TypeChunk chunk = new TypeChunk(0x0201, 84, 64);
        chunk.setTypeId((short) 3);
        chunk.setKeyPool(new KeyPool("en", "US"));
        TypeReader reader = new TypeReader(chunk);
        reader.setBuffer(buffer);
        // Entry 2's offset is the no-entry marker, so getEntry(2) is null; index 3 lies past this
        // three-element array and is null too.
        reader.setOffsets(new long[]{0, 16, 0xFFFFFFFFL});
        reader.setStringPool(new StringPool("app_name", "theme"));
        reader.setValuePool(new StringPool("Money"));
        return reader;
    }

    @Test
    public void typeReaderReadsEntriesAndBagsAndNothingPastTheOffsets() {
        TypeReader reader = reader();
        ResEntry entry = reader.getEntry(0);
        assertEquals("app_name", entry.getName());
        assertEquals("Money", entry.getValue().toString());

        ComplexResEntry bag = (ComplexResEntry) reader.getEntry(1);
        assertEquals("theme", bag.getName());
        assertEquals(0x7f010000L, bag.getParent());
        assertEquals(1, bag.getValues().length);
        assertEquals(0x7f020000L, bag.getValues()[0].getNameIndex());

        assertNull(reader.getEntry(2));
        assertNull(reader.getEntry(3));
        // The locale joins the key pool's language and region with an underscore.
        assertEquals("en_US", reader.getLocale().toString());

        ResourceTable table = new ResourceTable();
        TypeEntry type = new TypeEntry(reader.getId());
        table.addEntry(type);
        // Lookup is by the type id 3 set on the chunk; id 4 was never added and gives null.
        assertSame(type, table.getEntry((short) 3));
        assertNull(table.getEntry((short) 4));
    }

    @Test
    public void xmlWriterIndentsNestedTagsDeclaresTheNamespaceOnceAndEscapes() {
        String android = "http://schemas.android.com/apk/res/android";
        XmlWriter writer = new XmlWriter();
        writer.namespace(new XmlNamespace("android", android));
        StartTag manifest = new StartTag();
        manifest.setName("manifest");
        manifest.setAttributes(new AttributeList(new XmlAttribute(null, "package", "a&b")));
        writer.startTag(manifest);
        StartTag app = new StartTag();
        app.setName("application");
        app.setAttributes(new AttributeList(new XmlAttribute(android, "label", "<Money>")));
        writer.startTag(app);
        EndTag endApp = new EndTag();
        endApp.setName("application");
        writer.endTag(endApp);
        EndTag endManifest = new EndTag();
        endManifest.setName("manifest");
        writer.endTag(endManifest);

        // The expected output puts the declaration first, writes the namespace attribute once on
        // the root tag, leaves the null-namespace attribute unprefixed, and indents the child by
        // one tab. The childless element closes as " />", and &, < and > are escaped.
        assertEquals("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
                + "<manifest xmlns:android=\"" + android + "\" package=\"a&amp;b\">\n"
                + "\t<application android:label=\"&lt;Money&gt;\" />\n"
                + "</manifest>\n", writer.getXml());
    }
}
