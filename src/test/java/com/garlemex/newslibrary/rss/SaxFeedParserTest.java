/*
 * Feeds RSS documents through SaxFeedParser as encoded bytes and checks the fields read from each
 * item. One test drives RssHandler directly to check that split text is joined. Another checks
 * that a truncated document ends in an unchecked exception.
 */
package com.garlemex.newslibrary.rss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SaxFeedParserTest {

	/**
	 * The text is encoded with the given charset, so bytes and the declared encoding can be made
	 * to agree or be left undeclared.
	 */
	static List<RssNews> parse(String xml, java.nio.charset.Charset charset) {
		return new SaxFeedParser(new ByteArrayInputStream(xml.getBytes(charset))).parse();
	}

	@Test
	public void readsTheItemsInOrderAndSkipsTheChannelsOwnTags() {
		// The channel's own title and link come before any item, while the handler has no current
		// item, so they must not appear in the result.
		List<RssNews> items = parse("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?><rss><channel><title>Channel</title>"
				+ "<link>http://example.com</link><item><title>Caf\u00e9 &amp; bar</title><link>http://example.com/1</link>"
				+ "<description><![CDATA[<p>One</p>]]></description><pubDate>Mon, 02 Jun 2025</pubDate></item>"
				+ "<item><title>Two</title><link>http://example.com/2</link></item></channel></rss>",
				StandardCharsets.ISO_8859_1);
		assertEquals(2, items.size());
		assertEquals("Caf\u00e9 & bar", items.get(0).getTitle());
		assertEquals("http://example.com/1", items.get(0).getLink());
		assertEquals("<p>One</p>", items.get(0).getDescription());
		assertEquals("Mon, 02 Jun 2025", items.get(0).getDate());
		assertEquals("Two", items.get(1).getTitle());
		// A parsed item has never been stored, so its id is still the initial -1.
		assertEquals(-1, items.get(1).getId());
	}

	@Test
	public void readsAFeedWithoutADeclarationAndALowerCaseEncoding() {
		// With no XML declaration, the bytes are encoded as UTF-8.
		assertEquals("One", parse("<rss><channel><item><title>One</title></item></channel></rss>",
				StandardCharsets.UTF_8).get(0).getTitle());
		assertEquals("Caf\u00e9", parse("<?xml version=\"1.0\" encoding=\"iso-8859-1\"?><rss><channel><item>"
				+ "<title>Caf\u00e9</title></item></channel></rss>", StandardCharsets.ISO_8859_1).get(0).getTitle());
	}

	@Test
	public void joinsTextThatArrivesInChunks() {
		RssHandler handler = new RssHandler();
		handler.startElement("", "", "item", null);
		handler.startElement("", "", "title", null);
		handler.characters("Moto".toCharArray(), 0, 4);
		// Only the first 2 characters of "GP!" are passed, so the joined title is "MotoGP".
		handler.characters("GP!".toCharArray(), 0, 2);
		handler.endElement("", "", "title");
		handler.endElement("", "", "item");
		assertEquals("MotoGP", handler.getMessages().get(0).getTitle());
	}

	@Test
	public void aBrokenFeedFailsUnchecked() {
		// The document ends inside an item, so the expected exception is unchecked.
		assertThrows(RuntimeException.class, () -> parse("<rss><channel><item>", StandardCharsets.UTF_8));
	}
}
